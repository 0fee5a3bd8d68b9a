package ke.co.m_safiri.m_safiri;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start; run.sh start runs this test alone, and its picture of the screen reached is the start's. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest extends AppTesting {

    @Test
    public void splashOpensMainActivityOnTravel() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        RecyclerView strip = main.findViewById(R.id.travelList);
        waitFor(() -> strip.getChildCount() > 0);
        // Glide swaps the nopic placeholder, a BitmapDrawable, for each advert's picture, then fades it in.
        for (int i = 0; i < strip.getChildCount(); i++) {
            ImageView picture = strip.getChildAt(i).findViewById(R.id.topViewPic);
            waitFor(() -> !(picture.getDrawable() instanceof BitmapDrawable));
        }

        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture)); // starts the fades, which end before the second drawing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(picture));
        File file = new File("target/screens/main.png");
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
