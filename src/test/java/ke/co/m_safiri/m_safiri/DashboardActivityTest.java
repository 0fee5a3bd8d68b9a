/*
 * Opens DashboardActivity with MERCHANT signed in before each test. It checks bottom-bar switching
 * by the activity title and the side menu's toasts, home link and logout. It compares the home
 * grid with the back end's full advert list and checks the merchant's own adverts and messages and
 * a settings tap. show selects a bar item and waits until that fragment's view exists.
 */
package ke.co.m_safiri.m_safiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The dashboard: its home grid, menu, my adverts, messages and settings. */
public class DashboardActivityTest extends AppTesting {
    DashboardActivity dash;
    BottomNavigationView bar;

    @Before
    public void open() {
        signIn(MERCHANT);
        dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        bar = dash.findViewById(R.id.navigation);
    }

    void show(int item, int view) {
        bar.setSelectedItemId(item);
        // Fragment transactions commit later on the main looper, so the view only appears after a
        // few polling rounds.
        waitFor(() -> dash.findViewById(view) != null);
    }

    @Test
    public void bottomBarSwitchesScreensAndOpensNewAdvert() {
        int[] items = {R.id.nav_ads, R.id.nav_messages, R.id.nav_settings, R.id.nav_acc};
        String[] titles = {"My Adverts", "Messages", "Settings", "Home"};
        // The dashboard opens on its home screen, whose title is set in onViewCreated.
        waitFor(() -> "Home".contentEquals(dash.getTitle()));
        for (int i = 0; i < 4; i++) {
            bar.setSelectedItemId(items[i]);
            String title = titles[i];
            waitFor(() -> title.contentEquals(dash.getTitle()));
        }
        // This item starts NewAdActivity instead of swapping a fragment.
        bar.setSelectedItemId(R.id.nav_add);
        started(NewAdActivity.class);
    }

    @Test
    public void menuSaysLaterGoesHomeAndLogsOut() {
        shadowOf(dash).clickMenuItem(R.id.nav_share);
        shadowOf(dash).clickMenuItem(R.id.nav_send);
        // Both items show the same text, so a count of 2 proves each one showed its own toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("To be added Later", ShadowToast.getTextOfLatestToast());
        shadowOf(dash).clickMenuItem(R.id.nav_home);
        started(MainActivity.class);
        shadowOf(dash).clickMenuItem(R.id.nav_out);
        // Logout removes the stored phone, finishes the dashboard and returns to MainActivity.
        assertFalse(prefs().contains(Constants.kphone));
        assertTrue(dash.isFinishing());
        started(MainActivity.class);
    }

    @Test
    public void homeGridShowsEveryAdvert() throws Exception {
        // The home grid exists right after setup because it is the default screen.
        RecyclerView grid = dash.findViewById(R.id.homeList);
        List<String> titles = titles(grid);
        // The expected count comes from fetching the same endpoint directly, so the check follows
        // whatever the seed data holds.
        assertEquals(new JSONArray(new String(get(API + "getAdverts.php"))).length(), titles.size());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void myAdvertsListsOnlyTheMerchantsOwn() {
        show(R.id.nav_ads, R.id.myAdverts);
        RecyclerView list = dash.findViewById(R.id.myAdverts);
        // The list comparison also fixes the order of the merchant's adverts.
        assertEquals(List.of("Travel: Nairobi shuttle", "Travel: Taveta border bus", "Accommodation: Taveta lodge"),
                titles(list));
        tap(list, 2);
        // Tapping the third row must open the advert at that same position.
        assertEquals("Accommodation: Taveta lodge", started(AdActivity.class).getStringExtra("Title"));
    }

    @Test
    public void messagesListsOnlyTheMerchantsOwn() {
        show(R.id.nav_messages, R.id.messagesList);
        RecyclerView list = dash.findViewById(R.id.messagesList);
        // MERCHANT has two messages; child 1 is the second of them.
        waitFor(() -> list.getChildCount() == 2);
        TextView text = list.getChildAt(1).findViewById(R.id.msgText);
        assertEquals("Do you take M-Pesa?", text.getText().toString());
        // Switching the stored phone and reselecting the item builds a new MessagesFragment, which
        // reads the new phone.
        signIn("0722222222");
        bar.setSelectedItemId(R.id.nav_messages);
        waitFor(() -> {
            RecyclerView other = dash.findViewById(R.id.messagesList);
            // A RecyclerView that differs from the old one, with an adapter but no rows, shows
            // that 0722222222 receives an empty list.
            return other != null && other != list && other.getAdapter() != null && other.getAdapter().getItemCount() == 0;
        });
    }

    @Test
    public void settingsTapShowsItsLabel() {
        show(R.id.nav_settings, R.id.fragSettingsList);
        ListView settings = dash.findViewById(R.id.fragSettingsList);
        // Position 2 is the third settings row, and tapping it toasts its label.
        settings.performItemClick(settings.getAdapter().getView(2, null, settings), 2, 2);
        assertEquals("Privacy", ShadowToast.getTextOfLatestToast());
    }
}
