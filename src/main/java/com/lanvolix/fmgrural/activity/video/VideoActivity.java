/*
 * Fetches a set of video playlists, resolves them through a Brightcove catalog and plays the first
 * video of each playlist in a BrightcoveVideoView. On creation the activity wires player events,
 * builds the catalog and starts an asynchronous chain: the playlist service reads VideoPlaylists,
 * a BrightcoveDeferredTask turns them into Playlist objects, and the first one starts playing.
 * When a video completes, an end panel offers a replay of the current playlist and, if another
 * follows in the list, the next one. A failure or an empty result opens a dialog whose OK button
 * closes the activity.
 */
package com.lanvolix.fmgrural.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Playlist;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveVideoView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.dto.video.VideoPlaylists;
import com.lanvolix.fmgrural.si.ErrorType;
import com.lanvolix.fmgrural.si.factory.ICECapRetrieverFactory;
import com.lanvolix.fmgrural.si.factory.VideoIcecapRetreiverFactoryImpl;
import com.lanvolix.fmgrural.util.MiscUtils;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.springframework.web.client.RestTemplate;

public class VideoActivity extends Activity implements View.OnClickListener {

	private static final String TAG = VideoActivity.class.getSimpleName();

	/**
	 * Dialog ids passed to showDialog and mapped to messages in onCreateDialog.
	 */
	private static final int DIALOG_ERROR_DATA = 0;
	private static final int DIALOG_ERROR_SERVER = 1;
	private static final int DIALOG_NO_VIDEOS = 4;

	private final ICECapPlaylistService playlistService;

	private BrightcoveVideoView bcVideoView;
	private ProgressBar spinner;

	private RelativeLayout endPanel;
	/**
	 * Stays null until the retrieval chain finishes; its order decides which playlist counts as
	 * next.
	 */
	private List<Playlist> availablePlaylists;

	/**
	 * Null until the first playPlaylist call; playPlaylist uses it to know whether the view
	 * already holds a video.
	 */
	private Playlist currentPlaylist;
	private Catalog catalog;

	private FirebaseAnalytics mTracker;

	public VideoActivity() {
		this.playlistService = new ICECapPlaylistService(this,
				new VideoIcecapRetreiverFactoryImpl(), new RestTemplate());
	}

	/**
	 * Lets the caller supply the retriever factory and RestTemplate instead of the defaults used
	 * by the no-argument constructor.
	 */
	public VideoActivity(ICECapRetrieverFactory<VideoPlaylists> retrieverFactory,
			RestTemplate template) {
		this.playlistService = new ICECapPlaylistService(this, retrieverFactory,
				template);
	}

	private Dialog createErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Whichever dialog uses this, pressing OK ends the whole video screen, not only the
		// dialog.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		};
		return builder.setMessage(message)
				.setNeutralButton("OK", onClickListener)
				.create();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.video_play_next_btn) {
			Playlist nextPlaylist = getNextPlaylist();
			if (nextPlaylist != null) {
				playPlaylist(nextPlaylist);
			}
		} else if (view.getId() == R.id.video_replay_btn && currentPlaylist != null) {
			playPlaylist(currentPlaylist);
		}
		// Checked separately from the chain above, so the close button finishes the activity
		// regardless of the other branches.
		if (view.getId() == R.id.video_player_close_btn) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		bcVideoView = (BrightcoveVideoView) findViewById(R.id.video_player_view);
		spinner = (ProgressBar) findViewById(R.id.video_spinner);
		endPanel = (RelativeLayout) findViewById(R.id.video_player_endpanel);

		// Obtain the shared Tracker instance.
		MainApplication application = (MainApplication) getApplication();
		mTracker = application.getDefaultTracker();

		EventEmitter eventEmitter = bcVideoView.getEventEmitter();
		// When a video ends, the panel's contents are rebuilt before it is shown, so the next and
		// replay buttons reflect the current position in the list.
		eventEmitter.on(EventType.COMPLETED, new EventListener() {

			@Override
			public void processEvent(Event e) {
				Log.d(TAG, "COMPLETED");
				setupVideoPlayOptionsPanel();
				toggleVideoPlayOptionsPanel(true);
			}
		});
		// The spinner shown by playPlaylist stays up until playback has actually begun.
		eventEmitter.on(EventType.DID_PLAY, new EventListener() {

			@Override
			public void processEvent(Event e) {
				Log.d(TAG, "DID_PLAY");
				toggleSpinner(false);
			}
		});

		// The catalog must be assigned before retrieval starts, because the pipe step reads this
		// field when the service result arrives.
		catalog = new Catalog(eventEmitter, getString(R.string.brightcove_account),
				getString(R.string.brightcove_policy));

		startIcecapDataRetrieval();

		findViewById(R.id.video_play_next_btn).setOnClickListener(this);
		findViewById(R.id.video_replay_btn).setOnClickListener(this);
		findViewById(R.id.video_player_close_btn).setOnClickListener(this);

	}

	private void toggleSpinner(boolean visible) {
		// INVISIBLE rather than GONE keeps the spinner's layout space reserved.
		int visibility = visible ? View.VISIBLE : View.INVISIBLE;
		spinner.setVisibility(visibility);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_ERROR_DATA:
				return createErrorDialog(getResources().getString(R.string.dialog_server_data_error));
			case DIALOG_ERROR_SERVER:
				return createErrorDialog(getResources().getString(R.string.dialog_video_error));
			case DIALOG_NO_VIDEOS:
				return createErrorDialog(getResources().getString(
						R.string.dialog_error_videos_not_available));
		}
		// Any id other than the three constants yields no dialog from this method.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.close_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_single_close:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Adding send analytics
		MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Video");

	}

	private void playPlaylist(Playlist playlist) {
		toggleSpinner(true);
		// The view is kept at one video: the previous one at index 0 is removed before the new one
		// is added.
		if (currentPlaylist != null) {
			bcVideoView.remove(0);
		}

		currentPlaylist = playlist;
		// Only the first video of a playlist is played; a playlist with no videos makes get(0)
		// throw IndexOutOfBoundsException.
		bcVideoView.add(playlist.getVideos().get(0));
		bcVideoView.start();
		toggleVideoPlayOptionsPanel(false);
	}

	private void setNoNextVideo() {
		toggleNextButton(false);
	}

	public void setReplayButtonText(String text) {
		((TextView) findViewById(R.id.video_replay_text)).setText(text);
	}

	private void setTheShowNextBackgroundVideo(Playlist playlist) {

		((ImageButton) findViewById(R.id.video_play_next_btn))
				.setImageResource(getImageForVideoPlaylist(playlist));

	}

	private void setTheShowReplayBackgroundVideo(Playlist playlist) {

		((ImageButton) findViewById(R.id.video_replay_btn))
				.setImageResource(getImageForVideoPlaylist(playlist));
	}

	private int getImageForVideoPlaylist(Playlist playlist) {
		// Matching is case-insensitive, so "Rural" and "RURAL" both pick the rural image; any
		// other name falls back to the default drawable.
		String videoPlaylistName = playlist.getStringProperty("name");
		if (videoPlaylistName.equalsIgnoreCase("severe"))
			return R.drawable.video_warnings;
		else if (videoPlaylistName.equalsIgnoreCase("rural"))
			return R.drawable.video_rural;
		else if (videoPlaylistName.equalsIgnoreCase("national"))
			return R.drawable.video_national;
		else
			return R.drawable.icon_observations_to_reload;
	}

	private void setupReplay() {
		// Reads currentPlaylist, so this is only meaningful after a playlist has been played.
		String videoName = currentPlaylist.getVideos().get(0)
				.getStringProperty("name");
		setReplayButtonText(getResources().getString(R.string.videos_replay_btn_text) + " " +
				videoName);
		setTheShowReplayBackgroundVideo(this.currentPlaylist);
		toggleReplayButton(true);
	}

	private void setupShowNextVideo(Playlist playlist) {
		// The label shows the name of the next playlist's first video, the same video playPlaylist
		// would start.
		Video video = playlist.getVideos().get(0);
		((TextView) findViewById(R.id.video_play_next_text)).setText(video
				.getStringProperty("name"));
		setTheShowNextBackgroundVideo(playlist);
		toggleNextButton(true);
	}

	private void setupVideoPlayOptionsPanel() {
		Playlist nextPlaylist = getNextPlaylist();
		if (nextPlaylist != null) {
			setupShowNextVideo(nextPlaylist);
		}
		else {
			setNoNextVideo();
		}
		setupReplay();
	}

	private Playlist getNextPlaylist() {
		// indexOf gives -1 when currentPlaylist is absent from the list, so the increment yields 0
		// and the first playlist is returned. With three playlists and the current one at index 2,
		// the position becomes 3, which is not less than size 3, so null is returned and the next
		// button is hidden.
		int posCurrentPlaylist = availablePlaylists.indexOf(currentPlaylist);
		posCurrentPlaylist++;
		if (availablePlaylists.size() > posCurrentPlaylist) {
			return availablePlaylists.get(posCurrentPlaylist);
		}
		return null;
	}

	private void showErrorDialog(ErrorType errorType) {
		// The enum's ordinal is used directly as the dialog id, so it only opens a dialog when
		// that ordinal equals one of the ids handled in onCreateDialog.
		showDialog(errorType.ordinal());
	}

	private void showErrorDialog(int errorDialogId) {
		showDialog(errorDialogId);
	}

	private void toggleNextButton(boolean visible) {
		TextView nextTextView = (TextView) findViewById(R.id.video_play_next_text);
		ImageButton nextButton = (ImageButton) findViewById(R.id.video_play_next_btn);
		if (visible) {
			nextButton.setVisibility(View.VISIBLE);
			nextTextView.setVisibility(View.VISIBLE);
		}
		else {
			nextButton.setVisibility(View.GONE);
			nextTextView.setVisibility(View.GONE);
		}
	}

	private void toggleReplayButton(boolean visible) {
		TextView replayTextView = (TextView) findViewById(R.id.video_replay_text);
		ImageButton replayButton = (ImageButton) findViewById(R.id.video_replay_btn);
		if (visible) {
			replayButton.setVisibility(View.VISIBLE);
			replayTextView.setVisibility(View.VISIBLE);
		}
		else {
			replayButton.setVisibility(View.GONE);
			replayTextView.setVisibility(View.VISIBLE);
		}
	}

	private void toggleVideoPlayOptionsPanel(boolean visible) {
		if (visible)
			endPanel.setVisibility(View.VISIBLE);
		else
			endPanel.setVisibility(View.GONE);
	}

	private void startIcecapDataRetrieval() {

		// AndroidDeferredManager delivers callbacks on the UI thread by default, which the done
		// and fail callbacks rely on because they change views and show dialogs.
		new AndroidDeferredManager()
				.<VideoPlaylists, String, Void> when(playlistService.read())
				.then(
						new DonePipe<VideoPlaylists, List<Playlist>, String, Void>() {

							@Override
							public Promise<List<Playlist>, String, Void> pipeDone(
									VideoPlaylists result) {
								// Chains a second promise onto the first; a rejection from either
								// the service read or the Brightcove lookup reaches the fail
								// callback below.
								return new BrightcoveDeferredTask(catalog).process(result);
							}
						})
				.done(new DoneCallback<List<Playlist>>() {

					@Override
					public void onDone(List<Playlist> result) {
						// With no playlist the no-videos dialog is shown. Otherwise the first one
						// starts playing at once.
						availablePlaylists = result;
						if (availablePlaylists.isEmpty()) {
							showErrorDialog(DIALOG_NO_VIDEOS);
						} else {
							playPlaylist(availablePlaylists.get(0));
						}

					}
				})
				.fail(new FailCallback<String>() {
					@Override
					public void onFail(String result) {
						// Every failure in the chain is reported with the DATA error type,
						// whatever its message string says.
						showErrorDialog(ErrorType.DATA);
					}
				});
	}

}
