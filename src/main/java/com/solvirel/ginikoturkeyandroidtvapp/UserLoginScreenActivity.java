/*
 * Logs in on a worker thread so the network calls stay off the UI thread, then posts the outcome
 * back with runOnUiThread: a toast with the server's refusal, or the start of the player. On
 * success the worker stores the user in GlobalSettings, clears the splash-screen flag and starts
 * the keep-alive thread, all before the player opens.
 */
package com.solvirel.ginikoturkeyandroidtvapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.solvirel.ginikoturkeyandroidtvapp.dao.UserSessionManager;
import com.solvirel.ginikoturkeyandroidtvapp.dto.ChannelDTO;
import com.solvirel.ginikoturkeyandroidtvapp.dto.UserDTO;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

import java.util.List;

/**
 * The launcher: logs the user in, loads the channel listing and opens the player on its first
 * channel. It stays beneath the player, so a logout that finishes the player comes back here.
 */
public class UserLoginScreenActivity extends Activity
{
	private static final String tagAppClass = "UserLoginScreenActivity";
	private EditText etUserName;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_screen);
		etUserName = findViewById(R.id.etUserName);
		etPassword = findViewById(R.id.etPassword);
		findViewById(R.id.btnLogin).setOnClickListener(mLoginListener);
	}

	private OnClickListener mLoginListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			// The fields are read here on the UI thread and handed in as finals, so the worker
			// needs no access to the views.
			final String userName = etUserName.getText().toString();
			final String password = etPassword.getText().toString();
			// The worker gets the dialog so that the runnable it posts on either path can dismiss
			// it.
			final ProgressDialog dialog = ProgressDialog.show(UserLoginScreenActivity.this, "", "Logging in...");
			new Thread(new Runnable()
			{
				public void run()
				{
					login(userName, password, dialog);
				}
			}).start();
		}
	};

	/**
	 * Runs on a worker thread; what it shows is posted to the UI thread.
	 */
	private void login(String userName, String password, final ProgressDialog dialog)
	{
		Log.i(tagAppClass, "login():: Called for " + userName);
		UserSessionManager sessionManager = UserSessionManager.getInstance();
		UserDTO user = sessionManager.doUserLogin(userName, password);
		// Null means request() failed, by a non-200 reply or an IOException, and lastError then
		// holds the server's reply text or the "Server not reachable" message.
		if (user == null)
		{
			// Read now on the worker, since lastError is one shared field that a later call could
			// overwrite before the posted runnable runs.
			final String refusal = sessionManager.getLastError();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					dialog.dismiss();
					Toast.makeText(UserLoginScreenActivity.this, refusal, Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		List<ChannelDTO> channels = sessionManager.getChannelListing(user);
		// The user is stored first because startUserKeepAliveThread copies whatever user
		// GlobalSettings holds at the moment it is called.
		GlobalSettings.setUser(user);
		GlobalSettings.setChannelListingLoadedFromSplashScreen(false);
		GlobalSettings.startUserKeepAliveThread();

		final Intent playerIntent = new Intent(this, VideoPlayerActivity.class);
		// ChannelDTO is Serializable, which is how it travels as the "channel" extra.
		playerIntent.putExtra("channel", channels.get(0));
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				dialog.dismiss();
				startActivity(playerIntent);
			}
		});
	}
}
