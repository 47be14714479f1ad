/*
 * Robolectric tests for the video screen, backed by the DataServer rule's playlist feed and by
 * catalog data in which each video runs 60 s. The main scenario plays the rural, severe and
 * national playlists in turn, checking the end panel's next and replay captions and then the
 * replay and close buttons. Other cases cover a stopped server, a direct run of
 * BrightcoveDeferredTask on a feed with one playlist, and an empty feed served from a temporary
 * folder. waitUntil bridges the asynchronous loads in each case.
 */
package com.lanvolix.fmgrural.activity.video;

import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.model.Playlist;
import com.google.gson.Gson;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.dto.video.VideoPlaylists;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.icecap.IcecapServer;

/** Job 11: the video screen plays the server's playlists, highest priority first. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private VideoActivity activity;

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Lets the playing video (60 s long in the catalog data) run to its end. */
    private static void playToEnd() {
        // Sixty seconds of main-looper time matches the video's length, so the end panel is due by
        // the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void playsRuralThenSevereThenNationalOfferingNextAndReplay() {
        start();
        // The spinner turning INVISIBLE marks the playlists as loaded and playback as started.
        waitUntil(() -> view(R.id.video_spinner).getVisibility() == View.INVISIBLE);
        View endPanel = view(R.id.video_player_endpanel);
        assertEquals(View.GONE, endPanel.getVisibility());

        // When the rural video ends, the panel offers the severe briefing next and a replay of the
        // rural outlook.
        playToEnd();
        assertEquals(View.VISIBLE, endPanel.getVisibility());
        assertEquals("Severe Weather Briefing: Northland Heavy Rain", text(R.id.video_play_next_text));
        assertEquals("Replay Rural Outlook: Week of 17 December", text(R.id.video_replay_text));

        view(R.id.video_play_next_btn).performClick();
        assertEquals(View.GONE, endPanel.getVisibility());
        playToEnd();
        assertEquals("National Forecast for Thursday", text(R.id.video_play_next_text));
        assertEquals("Replay Severe Weather Briefing: Northland Heavy Rain", text(R.id.video_replay_text));

        // When the last playlist ends there is nothing to follow, so the next button and its
        // caption are GONE and only replay is offered.
        view(R.id.video_play_next_btn).performClick();
        playToEnd();
        assertEquals(View.VISIBLE, endPanel.getVisibility());
        assertEquals(View.GONE, view(R.id.video_play_next_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.video_play_next_text).getVisibility());
        assertEquals("Replay National Forecast for Thursday", text(R.id.video_replay_text));

        // Replay hides the panel again, and close finishes the screen.
        view(R.id.video_replay_btn).performClick();
        assertEquals(View.GONE, endPanel.getVisibility());
        view(R.id.video_player_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownShowsDataErrorWhoseOkFinishes() {
        // A stopped server produces the data error message. Its OK finishes the activity after the
        // looper is idled.
        server.stop();
        start();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_server_data_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedWithOnlyTheRuralPlaylistStillSettles() {
        // This feed names only the rural playlist, by id 1001, with no severe or national entry.
        VideoPlaylists feed = new Gson().fromJson("{\"playlists\": [{\"name\": \"rural\", \"playlistid\": \"1001\"}]}",
                VideoPlaylists.class);
        List<List<Playlist>> settled = new ArrayList<>();
        String account = RuntimeEnvironment.getApplication().getString(R.string.brightcove_account);
        // process returns a deferred whose done callback receives the resolved playlists. The
        // first entry's name shows the rural playlist resolved even though the other two are
        // absent.
        new BrightcoveDeferredTask(new Catalog(null, account, "")).process(feed).done(settled::add);
        waitUntil(() -> !settled.isEmpty());
        assertEquals("Rural", settled.get(0).get(0).getStringProperty("name"));
    }

    @Test
    public void noPlaylistsShowsNoVideosDialog() throws IOException {
        // Stops the rule's server and serves an empty playlist array from a temporary publicData
        // folder on the same port, 8089, so the app's feed URL reaches it.
        server.stop();
        Files.write(folder.newFolder("publicData").toPath().resolve("mobileVideoPlaylist"),
                "{\"playlists\": []}".getBytes(StandardCharsets.UTF_8));
        HttpServer emptyFeed = IcecapServer.start(8089, folder.getRoot().toPath());
        try {
            start();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(activity.getString(R.string.dialog_error_videos_not_available),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // A delay of 0 closes the stub server without waiting for open exchanges, which frees
            // the port.
            emptyFeed.stop(0);
        }
    }
}
