/*
 * Checks MainActivity's public screens. Each category strip may hold only adverts whose titles
 * start with that category's prefix. A town tapped in the Travel list opens LocationFilterActivity
 * with only matching adverts. A tapped advert opens exactly one AdActivity with its fields and
 * four pictures, even after the strip was reloaded. The post-ad button leads to login until a
 * phone is stored.
 */
package ke.co.m_safiri.m_safiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The category screens, their towns, their adverts and the post-ad button. */
public class MainActivityTest extends AppTesting {
    MainActivity main;

    @Before
    public void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachCategoryStripShowsOnlyItsAdverts() {
        int[] items = {R.id.nav_travel, R.id.nav_accommodation, R.id.nav_restaurants, R.id.nav_entertainment};
        int[] strips = {R.id.travelList, R.id.accList, R.id.restList, R.id.entList};
        // Advert titles carry these prefixes followed by a colon, and the entertainment category
        // uses "Ent joints".
        String[] names = {"Travel", "Accommodation", "Restaurants", "Ent joints"};
        BottomNavigationView bar = main.findViewById(R.id.navigation);
        for (int i = 0; i < 4; i++) {
            bar.setSelectedItemId(items[i]);
            int strip = strips[i];
            waitFor(() -> main.findViewById(strip) != null);
            List<String> titles = titles(main.findViewById(strip));
            assertFalse(names[i], titles.isEmpty());
            // A single advert from another category in a strip fails on its own title.
            for (String title : titles) assertTrue(title, title.startsWith(names[i] + ":"));
        }
    }

    @Test
    public void townWithASpaceListsOnlyItsAdvertsOfTheCategory() {
        // Travel is shown on launch, so its town list exists without any bar selection.
        ListView towns = main.findViewById(R.id.fragTravelList);
        // The list position is taken from Constants.locations, so this relies on the list showing
        // that array in its order.
        int position = Arrays.asList(Constants.locations).indexOf("Taita Taveta");
        towns.performItemClick(towns.getAdapter().getView(position, null, towns), position, position);
        LocationFilterActivity filter = Robolectric.buildActivity(LocationFilterActivity.class,
                started(LocationFilterActivity.class)).setup().get();
        // The title joins the category and the town, and the two-word town must reach the query
        // intact for only the Taveta bus to match.
        assertEquals("Travel in Taita Taveta", filter.getSupportActionBar().getTitle());
        assertEquals(List.of("Travel: Taveta border bus"), titles(filter.findViewById(R.id.locationFilterList)));
    }

    @Test
    public void tappingAnAdvertOpensItsPageOnceEvenAfterAReload() {
        RecyclerView strip = main.findViewById(R.id.travelList);
        titles(strip);
        RecyclerView.Adapter<?> first = strip.getAdapter();
        // This second download binds a new adapter to the same strip.
        new adDownloader(main, API + "getAdverts.php?category=1", strip, "top_ads").execute();
        // The test waits until the reload's adapter replaces the first one.
        waitFor(() -> strip.getAdapter() != first);
        tap(strip, 0);
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, started(AdActivity.class)).setup().get();
        // After the single tap no second intent is queued, so the reload did not make one tap open
        // two pages.
        assertNull(nextStarted());
        assertEquals("Travel: Nairobi shuttle", ad.getSupportActionBar().getTitle());
        int[] views = {R.id.ad_desc, R.id.merchant_value, R.id.price_value, R.id.date_value};
        String[] texts = {"Daily shuttle to Mombasa", MERCHANT, "1500", LocalDate.now().toString()};
        for (int i = 0; i < 4; i++) assertEquals(texts[i], ((TextView) ad.findViewById(views[i])).getText().toString());
        for (int id : new int[]{R.id.picMain, R.id.secondpic, R.id.thirdPic, R.id.fourTwo}) {
            ImageView picture = ad.findViewById(id);
            // Each picture loads asynchronously, so the test waits for every view to receive a
            // drawable.
            waitFor(() -> picture.getDrawable() != null);
        }
    }

    @Test
    public void postAdButtonAsksForLoginUntilSignedIn() {
        main.findViewById(R.id.btnTravel).performClick();
        // With no stored phone, the button sends the user to login.
        started(LoginActivity.class);
        signIn(MERCHANT);
        // The same button is clicked without rebuilding the activity, so the stored phone is
        // checked at the time of the click.
        main.findViewById(R.id.btnTravel).performClick();
        started(NewAdActivity.class);
    }
}
