/*
 * Drives the rain radar screen under Robolectric, with its AsyncTasks held in a queue so each test
 * decides when list fetches and frame downloads finish. That lets a test assert what the player
 * does while a frame is still downloading. start() opens the activity for an option and the
 * Kaikohe subregion and settles once, and advance() moves the main looper's clock to fire playback
 * ticks. The cases cover the tab lists and keys, the frame timer, stepping with wrap-around, play
 * and pause, the key and zoom toggles, a null first answer, the downloader's progress view and the
 * server-down dialog.
 */
package com.lanvolix.fmgrural.activity.radars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.dto.radars.imagecache.ImageDownloader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Queue;

/** Job 10: rain radar and rain forecast player, opened from Home with an option and a subregion. */
@RunWith(RobolectricTestRunner.class)
public class RainRadarActivityTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    /**
     * These are the Kaikohe frame titles in served order. The title view shows one of them
     * followed by " - Kaikohe".
     */
    private static final String[] KAIKOHE = {"Thursday 17 Dec 6:00pm", "Thursday 17 Dec 6:15pm",
            "Thursday 17 Dec 6:30pm", "Thursday 17 Dec 6:45pm"};

    /** Background work (list fetches, frame downloads), run only when settle() says so. */
    private final Queue<Runnable> background = new ArrayDeque<>();
    private RainRadarActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every AsyncTask is added to the queue instead of being run, so no fetch or download
        // happens until settle() drains it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    private void start(int option) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RainRadarActivity.class)
                .putExtra("extra_option", option).putExtra("extra_location", "northland-kaikohe");
        activity = Robolectric.buildActivity(RainRadarActivity.class, intent).setup().get();
        settle();
    }

    /**
     * Finishes the queued background work and what it posts back. Idling draws frames, which may
     * move the clock on a few tens of ms, so the timings below keep that margin.
     */
    private void settle() {
        // This loops because running a task, or idling the looper that delivers its result, can
        // queue more work, such as a list fetch whose result starts frame downloads. It ends only
        // when an idle leaves the queue empty.
        do {
            while (!background.isEmpty()) {
                background.poll().run();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (!background.isEmpty());
    }

    /**
     * This runs every main-looper task that falls due within the given time, which is what fires
     * the player's frame timer.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.rain_radar_image_title_text)).getText().toString();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Returns the resource id the current drawable was created from, so icons are compared by
     * resource and not by pixels.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void eachTabLoadsItsListAndPlaysFramesEveryGapWhileNotDownloading() {
        // Options 1 and 2 are the two forecast tabs. Each shows New Zealand frames and its own key
        // image, and hides the zoom button.
        String[][] firstFrames = {{"Thursday 17 Dec rain forecast - New Zealand", "Friday 18 Dec rain forecast - New Zealand"},
                {"Thursday 17 Dec extended outlook - New Zealand", "Friday 18 Dec extended outlook - New Zealand"}};
        int[] keys = {R.drawable.key_3_day, R.drawable.key_5_day};
        for (int option = 1; option <= 2; option++) {
            start(option);
            assertEquals(firstFrames[option - 1][0], title());
            assertEquals(keys[option - 1], icon(R.id.rain_radar_key_image_view));
            assertEquals(View.INVISIBLE, shown(R.id.rain_radar_zoom_btn));
            advance(1500);
            assertEquals(firstFrames[option - 1][1], title());
        }

        // Option 0 is the local radar, with Kaikohe frames, the player key and a visible zoom
        // button.
        start(0);
        assertEquals(KAIKOHE[0] + " - Kaikohe", title());
        assertEquals(R.drawable.box_rainplayer_key, icon(R.id.rain_radar_key_image_view));
        assertEquals(View.VISIBLE, shown(R.id.rain_radar_zoom_btn));
        // The first frame still shows at 1000 ms and has stepped by 1500 ms, so one gap falls
        // between those two times.
        advance(1000);
        assertEquals(KAIKOHE[0] + " - Kaikohe", title());
        advance(500);
        assertEquals(KAIKOHE[1] + " - Kaikohe", title());
        // The second frame is still downloading at the next tick: no step, another look 0.5 s later.
        advance(1500);
        assertEquals(KAIKOHE[1] + " - Kaikohe", title());
        // Finishing the pending download lets the half-second re-check step to the third frame.
        settle();
        advance(500);
        assertEquals(KAIKOHE[2] + " - Kaikohe", title());
        // Each settle finishes the next frame's download, so that the following tick can step.
        settle();
        advance(1500);
        assertEquals(KAIKOHE[3] + " - Kaikohe", title());
        settle();
        // On the last frame playback stops and play is offered.
        advance(1500);
        assertEquals(KAIKOHE[3] + " - Kaikohe", title());
        assertEquals(View.VISIBLE, shown(R.id.rain_radar_play_btn));
        assertEquals(View.GONE, shown(R.id.rain_radar_pause_btn));
    }

    @Test
    public void pausePlayAndStepsWrapThenCloseFinishes() {
        start(0);
        // Pause swaps the play button in and stops the timer, so 3000 ms, two full gaps, still
        // leaves frame 0 on screen.
        click(R.id.rain_radar_pause_btn);
        assertEquals(View.VISIBLE, shown(R.id.rain_radar_play_btn));
        assertEquals(View.GONE, shown(R.id.rain_radar_pause_btn));
        advance(3000);
        assertTrue(title().startsWith(KAIKOHE[0]));

        click(R.id.rain_radar_right_btn);
        assertTrue(title().startsWith(KAIKOHE[1]));
        click(R.id.rain_radar_right_btn); // dropped: frame 1 is still downloading
        assertTrue(title().startsWith(KAIKOHE[1]));
        // Once the downloads finish, left from frame 1 reaches frame 0, left from 0 wraps to frame
        // 3, and right from 3 wraps back to 0.
        settle();
        click(R.id.rain_radar_left_btn);
        settle();
        assertTrue(title().startsWith(KAIKOHE[0]));
        click(R.id.rain_radar_left_btn);
        settle();
        assertTrue(title().startsWith(KAIKOHE[3]));
        click(R.id.rain_radar_right_btn);
        settle();
        assertTrue(title().startsWith(KAIKOHE[0]));
        click(R.id.rain_radar_left_btn);
        settle();
        assertTrue(title().startsWith(KAIKOHE[3]));
        // Stepping by hand leaves playback paused, with play still offered.
        assertEquals(View.VISIBLE, shown(R.id.rain_radar_play_btn));

        // Play on the last frame starts again from the first.
        click(R.id.rain_radar_play_btn);
        assertTrue(title().startsWith(KAIKOHE[0]));
        assertEquals(View.VISIBLE, shown(R.id.rain_radar_pause_btn));
        // The first frame's download has to finish before one 1500 ms gap can step the player to
        // frame 1.
        settle();
        advance(1500);
        assertTrue(title().startsWith(KAIKOHE[1]));

        // The close item in the options menu finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.menu_single_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyButtonTogglesKeyAndZoomSwitchesLocalAndNationalRadar() {
        start(0);
        View key = activity.findViewById(R.id.rain_radar_key_image_view);
        // The key button shows and hides the key image. Its own icon reads close while the key is
        // open and open while it is hidden.
        click(R.id.rain_radar_key_btn);
        assertEquals(View.VISIBLE, key.getVisibility());
        assertEquals(R.drawable.icon_key_close, icon(R.id.rain_radar_key_btn));
        click(R.id.rain_radar_key_btn);
        assertEquals(View.GONE, key.getVisibility());
        assertEquals(R.drawable.icon_key_open, icon(R.id.rain_radar_key_btn));

        // Zoom switches the local radar to the national one, and the icon flips to plus at once.
        // After the new list loads, the title shows a New Zealand frame. Zooming again brings the
        // Kaikohe frames back, with the minus icon.
        click(R.id.rain_radar_zoom_btn);
        assertEquals(R.drawable.icon_zoom_plus, icon(R.id.rain_radar_zoom_btn));
        settle();
        assertEquals("Thursday 17 Dec 5:00pm - New Zealand", title());
        assertEquals(View.VISIBLE, shown(R.id.rain_radar_zoom_btn));
        click(R.id.rain_radar_zoom_btn);
        assertEquals(R.drawable.icon_zoom_minus, icon(R.id.rain_radar_zoom_btn));
        settle();
        assertEquals(KAIKOHE[0] + " - Kaikohe", title());
    }

    @Test
    public void stepsAndPlayAfterAFirstAnswerWithNoDataDoNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RainRadarActivity.class)
                .putExtra("extra_option", 0).putExtra("extra_location", "northland-kaikohe");
        // The activity is built without settle(), so the queued fetch never runs and
        // updateViews(null) stands as the first answer. Every control must then cope with having
        // no frames.
        activity = Robolectric.buildActivity(RainRadarActivity.class, intent).setup().get();
        activity.updateViews(null);
        click(R.id.rain_radar_right_btn);
        click(R.id.rain_radar_left_btn);
        click(R.id.rain_radar_pause_btn);
        click(R.id.rain_radar_play_btn);
        // Play pressed with no frames does not switch the screen to pause.
        assertEquals(View.VISIBLE, shown(R.id.rain_radar_play_btn));
    }

    @Test
    public void cachedFrameShownWhileAnotherDownloadsHidesTheProgress() {
        // ImageDownloader is used directly with bare views. After frame 1 is cached, a request for
        // frame 2 shows the progress view. A new request for the cached frame 1 must hide it
        // again, even though frame 2 is still queued.
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        View progress = new View(RuntimeEnvironment.getApplication());
        ImageDownloader downloader = new ImageDownloader();
        // The frame URLs point at the local data server on port 8089.
        String frame = "http://localhost:8089/images/radar/kaikohe-";
        downloader.download(frame + "1.png", image, progress);
        settle();
        downloader.download(frame + "2.png", image, progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        downloader.download(frame + "1.png", image, progress);
        settle();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void serverDownShowsServerErrorWhoseOkFinishes() {
        // With the server stopped, the first fetch fails and a dialog with the server error text
        // appears. Its neutral button finishes the activity once the main looper has been idled.
        server.stop();
        start(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("The server could not be contacted."));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
