/*
 * Runs every app test on RobolectricTestRunner and supplies shared helpers. They poll the paused
 * main looper while background downloads finish, read and write the app preferences, check which
 * activity was started, type into fields, read advert titles from whichever adapter a list
 * received, tap rows and fetch back-end URLs directly. MERCHANT is the phone the tests treat as a
 * merchant with adverts and messages.
 */
package ke.co.m_safiri.m_safiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the app's tests share; the back end (stubs/Backend.java) runs with src/test/resources/seed.tsv. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTesting {
    static final String MERCHANT = "0711111111";
    static final String API = "http://admin.travelads.example/android-apis/";

    /** Runs the main looper, while background work goes on, until done holds. */
    static void waitFor(BooleanSupplier done) {
        // There is a 20-second limit; after it the assertion fails with "timed out" instead of
        // letting the test hang.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round advances the main looper 20 ms so posted work such as adapter binding and
            // toasts runs. It then sleeps 20 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // done is checked before the deadline, so a condition that becomes true in the last
            // round still passes.
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
    }

    static void signIn(String phone) {
        // commit writes synchronously, so the phone is visible to the next activity that is built.
        prefs().edit().putString(Constants.kphone, phone).commit();
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // once and a later call returns the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent started(Class<?> activity) {
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        // Classes are compared by the intent's component, so this expects an explicit intent.
        assertEquals(activity.getName(), i.getComponent().getClassName());
        return i;
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into EditTexts: an id, then its text, and so on. */
    static void fill(Activity a, Object... idsAndTexts) {
        // Steps through the array in pairs: fill(a, idA, "x", idB, "y") runs i=0 and i=2. An
        // odd-length array fails on the final id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** The titles of the adverts that adParser bound to rv, once it has. */
    static List<String> titles(RecyclerView rv) {
        // An adapter is set only after the download has been parsed, so waiting for one waits for
        // the data.
        waitFor(() -> rv.getAdapter() != null);
        RecyclerView.Adapter<?> a = rv.getAdapter();
        // The three adapter types are tried in turn, and any other adapter fails the cast to
        // OneAdAdapter.
        List<advert> ads = a instanceof adAdapter ? ((adAdapter) a).data
                : a instanceof top_ad_adapter ? ((top_ad_adapter) a).data : ((OneAdAdapter) a).data;
        List<String> titles = new ArrayList<>();
        for (advert ad : ads) titles.add(ad.getTitle());
        return titles;
    }

    /** Taps the row at position as a finger would: down, then up, on its middle. */
    static void tap(RecyclerView rv, int position) {
        // position is a child index among the laid-out rows, so 2 means the third visible row.
        waitFor(() -> rv.getChildCount() > position);
        View row = rv.getChildAt(position);
        // This is the row's centre; for example left 0 and width 360 give x 180.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN 50 ms later at the same point, well within GestureDetector's long-press
        // timeout, so it counts as a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body, so tests can compare the app's lists with what the
            // back end returns.
            return in.readAllBytes();
        }
    }
}
