/*
 * Plays one channel's stream in a VideoView and routes remote keys: each colour key shows a
 * progress dialog and starts a worker thread, back goes to Activity's default handling, and every
 * other key goes to the playbar. Workers report back through dismissDialog, activityCleanup or the
 * main-looper handler, so all three reach the UI thread. All three dismiss the dialog held in
 * progressDialog, which each colour key replaces with a new one.
 */
package com.solvirel.ginikoturkeyandroidtvapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.solvirel.ginikoturkeyandroidtvapp.dto.ChannelDTO;
import com.solvirel.ginikoturkeyandroidtvapp.manager.UserLogoutManager;
import com.solvirel.ginikoturkeyandroidtvapp.manager.UserManageFavoritesManager;
import com.solvirel.ginikoturkeyandroidtvapp.playbar.CustomPlaybar;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

/**
 * Plays the channel in its intent (extra "channel") under the control bar. The colour keys add the
 * channel to favorites (green), remove it (red) and log out (blue).
 */
public class VideoPlayerActivity extends Activity implements IAsyncCommandHandler
{
	private static final String tagAppClass = "VideoPlayerActivity";
	/** The playback position in milliseconds; CustomPlaybar writes it, onResume seeks back to it. */
	public static int stopPosition = 0;

	private VideoView      videoPlayer;
	private ProgressBar    bufferProgressBar;
	private CustomPlaybar  playbar;
	private ChannelDTO     channel;
	private ProgressDialog progressDialog;

	/** Reports a worker's failure: shows its "error_msg" and dismisses the dialog. */
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The handler is bound to the main looper, so this runs on the UI thread even when a
			// worker sends the message; the message's data must carry "error_msg".
			Toast.makeText(VideoPlayerActivity.this, msg.getData().getString("error_msg"), Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		// The intent must carry a "channel" extra, as the login screen sets it.
		channel = (ChannelDTO) getIntent().getSerializableExtra("channel");
		setTitle(channel.getName());
		Log.i(tagAppClass, "onCreate():: Playing " + channel.getStreamUrl());

		bufferProgressBar = findViewById(R.id.pbBuffering);
		videoPlayer = findViewById(R.id.videoPlayer);
		// Both listeners hide the buffering spinner: once when the stream is prepared, and again
		// whenever buffering ends; showBufferProgressBar makes it visible again.
		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			public void onPrepared(MediaPlayer mp)
			{
				bufferProgressBar.setVisibility(View.GONE);
			}
		});
		videoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
		{
			public boolean onInfo(MediaPlayer mp, int what, int extra)
			{
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
					bufferProgressBar.setVisibility(View.GONE);
				// False reports that this listener did not handle the info event.
				return false;
			}
		});
		videoPlayer.setVideoURI(Uri.parse(channel.getStreamUrl()));
		videoPlayer.start();

		View playbarRoot = findViewById(R.id.layoutPlaybar);
		playbar = new CustomPlaybar(playbarRoot, videoPlayer, this);
		playbar.setAnchorView(playbarRoot);
		// PlayerTest checks this timing: the bar is still showing after 2900 ms of idle and gone
		// after 3000.
		playbar.show(3000);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate, so even a first start seeks to whatever the
		// static stopPosition holds at that point.
		videoPlayer.seekTo(stopPosition);
	}

	public void showBufferProgressBar()
	{
		bufferProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_PROG_GREEN:
				manageFavorites(true);
				return true;
			case KeyEvent.KEYCODE_PROG_RED:
				manageFavorites(false);
				return true;
			case KeyEvent.KEYCODE_PROG_BLUE:
				progressDialog = ProgressDialog.show(this, "", "Logging out...");
				// The session id is read from GlobalSettings at press time, so whichever user is
				// stored there is the one logged out.
				new Thread(new UserLogoutManager(this, handler, GlobalSettings.getUser().getSessionId(), progressDialog)).start();
				return true;
			case KeyEvent.KEYCODE_BACK:
				return super.onKeyDown(keyCode, event);
			default:
				// The playbar's return value tells the system whether it consumed the key.
				return playbar.handleKeyEvents(keyCode, event);
		}
	}

	private void manageFavorites(boolean add)
	{
		progressDialog = ProgressDialog.show(this, "", add ? "Adding to favorites..." : "Removing from favorites...");
		new Thread(new UserManageFavoritesManager(this, GlobalSettings.getUser().getSessionId(), progressDialog, add, channel)).start();
	}

	public void dismissDialog()
	{
		// Workers call this from their own threads, so the dismissal is posted to the UI thread.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.dismiss();
			}
		});
	}

	public void activityCleanup()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.dismiss();
				// Finishing returns to the activity beneath, which is the login screen when that
				// screen started the player.
				finish();
			}
		});
	}
}
