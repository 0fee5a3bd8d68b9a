/*
 * Before each test, opens AdActivity with a Title and a MERCHANT extra. It then checks the Map and
 * Report menu items and the Call button. The Call button is pressed twice: first without
 * CALL_PHONE, when only a toast appears, and then after the permission is granted through the
 * shadow application, when an ACTION_CALL intent starts.
 */
package ke.co.m_safiri.m_safiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The advert's menu and its Call button. */
public class AdActivityTest extends AppTesting {
    AdActivity ad;

    @Before
    public void open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                .putExtra("Title", "Travel: Nairobi shuttle").putExtra("Merchant", MERCHANT);
        ad = Robolectric.buildActivity(AdActivity.class, i).setup().get();
    }

    @Test
    public void mapOpensTheMapScreenAndReportSaysLater() {
        shadowOf(ad).clickMenuItem(R.id.nav_map);
        // The captured intent is used to build a real Maps activity, which proves the map screen
        // inflates its MapView.
        Maps maps = Robolectric.buildActivity(Maps.class, started(Maps.class)).setup().get();
        assertNotNull(maps.findViewById(R.id.map));
        shadowOf(ad).clickMenuItem(R.id.report);
        assertEquals("Will be added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callDialsTheMerchantOnlyWithThePermission() {
        ad.findViewById(R.id.callMerchant).performClick();
        assertEquals("The app requires permissions to complete call", ShadowToast.getTextOfLatestToast());
        // Without the permission no intent is queued, so nextStarted returns null.
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ad.findViewById(R.id.callMerchant).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI carries the Merchant extra unchanged, giving "tel:0711111111" for MERCHANT.
        assertEquals("tel:" + MERCHANT, call.getDataString());
    }
}
