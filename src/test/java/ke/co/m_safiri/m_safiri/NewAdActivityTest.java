/*
 * Posts an advert as phone 0744444444 through NewAdActivity and reads it back. Each of the four
 * picture slots starts a gallery pick, which is answered with a local PNG. Text, the Restaurants
 * option and Voi are then chosen, and the form is submitted. The advert must then appear in
 * LocationFilterActivity for Voi with category "3", and in the merchant endpoint, where the fourth
 * stored image is JPEG.
 */
package ke.co.m_safiri.m_safiri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Posting an advert with four pictures from the gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewAdActivityTest extends AppTesting {

    @Test
    public void postedAdvertIsListedUnderItsCategoryTownAndMerchant() throws Exception {
        signIn("0744444444");
        NewAdActivity newAd = Robolectric.buildActivity(NewAdActivity.class).setup().get();
        int[] slots = {R.id.mainPic, R.id.picTwo, R.id.picThree, R.id.picFour};
        String[] colours = {"blue", "orange", "red", "purple"};
        for (int i = 0; i < 4; i++) {
            newAd.findViewById(slots[i]).performClick();
            // Each slot click must start an activity for result. The test takes that request and
            // checks it targets the external image store.
            ShadowActivity.IntentForResult pick = shadowOf(newAd).getNextStartedActivityForResult();
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
            Uri picture = Uri.fromFile(new File("stubs/pictures/" + colours[i] + ".png").getAbsoluteFile());
            // RESULT_OK with the file URI is delivered as if the user had picked that picture.
            shadowOf(newAd).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        }
        fill(newAd, R.id.title, "Restaurants: Voi chips", R.id.price, "250", R.id.description, "Chips and chicken");
        newAd.findViewById(R.id.radioRestaurants).performClick();
        ((Spinner) newAd.findViewById(R.id.spinner)).setSelection(List.of(Constants.locations).indexOf("Voi"));
        // The spinner's choice reaches newAd.town through its listener on the main looper, so the
        // test waits for it.
        waitFor(() -> "Voi".equals(newAd.town));
        newAd.findViewById(R.id.loginAD).performClick();
        // Saving goes to the back end, so the test polls for the toast instead of reading it at
        // once.
        waitForToast("Advert saved");

        LocationFilterActivity filter = Robolectric.buildActivity(LocationFilterActivity.class,
                new Intent().putExtra("town", "Voi").putExtra("category", "3")).setup().get();
        assertEquals(List.of("Restaurants: Voi chips"), titles(filter.findViewById(R.id.locationFilterList)));
        // The merchant endpoint is fetched directly so the saved fields can be checked without the
        // app.
        JSONObject mine = new JSONArray(new String(get(API + "fetchMerchantAd.php?merchant=0744444444"))).getJSONObject(0);
        assertEquals("Restaurants: Voi chips", mine.getString("Advert_Title"));
        byte[] jpeg = get(mine.getString("Image_Four"));
        assertEquals(0xFF, jpeg[0] & 0xFF);
        // The first two bytes, 0xFF then 0xD8, mark a JPEG, so the PNG that was picked comes back
        // stored as JPEG.
        assertEquals(0xD8, jpeg[1] & 0xFF);
    }
}
