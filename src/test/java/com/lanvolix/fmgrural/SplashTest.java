/*
 * Drives the launcher splash screen against the local data server. On the first launch it must
 * fetch and cache an image, show that same image, record the day and then open Home. A second
 * launch on the same day must skip straight to Home. A separate test checks that the cache helpers
 * round-trip text that is not plain ASCII.
 */
package com.lanvolix.fmgrural;

import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lanvolix.fmgrural.activity.home.HomeActivity;
import com.lanvolix.fmgrural.util.MiscUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Job 1: the splash screen from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    /**
     * Starts the data server before each test and stops it after, so the splash image fetch gets
     * an answer.
     */
    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    @Test
    public void showsServerImageKeepsItAndGoesHomeThenSkipsSameDay() {
        // setup() runs create, start and resume, but the image download finishes off the main
        // thread, so the test polls until the cache file appears.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(() -> MiscUtils.fileExists(splash, Splash.INTERNAL_SPLASH_FILENAME));

        Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.splash_screen_image)).getDrawable()).getBitmap();
        Bitmap cached = android.graphics.BitmapFactory.decodeFile(splash.getFileStreamPath(Splash.INTERNAL_SPLASH_FILENAME).getPath());
        // Matching one pixel of the shown bitmap against the decoded cache file shows that the
        // view displays the image written to the cache.
        assertEquals(cached.getPixel(5, 5), shown.getPixel(5, 5));

        // The 2 s fallback timer records the day; the 3.1 s delay then opens Home.
        waitUntil(() -> splash.getSharedPreferences(Splash.PREFS_NAME, Context.MODE_PRIVATE).getLong("dayViewed", 0) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("Back from Home must not return to the splash", splash.isFinishing());

        // A fresh splash in the same process sees today's dayViewed value, so it must start Home
        // during setup, never inflate the image view and finish at once.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(again.findViewById(R.id.splash_screen_image));
        assertTrue(again.isFinishing());
        assertTrue(Splash.hasSplashScreenBeenViewedToday(again));
    }

    @Test
    public void cachedTextKeepsMultiByteCharacters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The leading escape is a character that UTF-8 encodes in more than one byte, so the read
        // must decode the whole byte stream as UTF-8 to get the same string back.
        MiscUtils.saveFileToInternalCache(context, "\u014Ctorohanga".getBytes("UTF-8"), "indicator");
        assertEquals("\u014Ctorohanga", MiscUtils.readStringFromInternalCacheFile(context, "indicator"));
    }
}
