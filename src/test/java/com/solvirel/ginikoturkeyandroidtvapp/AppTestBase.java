package com.solvirel.ginikoturkeyandroidtvapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import tvserver.TvServer;

/** Starts the server stand-in on a free port and drives the app from its login screen. */
public abstract class AppTestBase
{
	protected TvServer server;

	@Before
	public void startServer() throws Exception
	{
		server = TvServer.start(0);
		System.setProperty("server.url", "http://localhost:" + server.port());
	}

	@After
	public void stopServer()
	{
		GlobalSettings.stopUserKeepAliveThread();
		server.stop();
	}

	/** Fills in the login screen, clicks login and returns the screen once its worker has reported. */
	protected UserLoginScreenActivity login(String userName, String password)
	{
		final UserLoginScreenActivity activity = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etUserName)).setText(userName);
		((EditText) activity.findViewById(R.id.etPassword)).setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	/** Logs in as demo and opens the player that the login screen started. */
	protected VideoPlayerActivity openPlayer()
	{
		Intent playerIntent = shadowOf(login("demo", "demo123")).getNextStartedActivity();
		return Robolectric.buildActivity(VideoPlayerActivity.class, playerIntent).setup().get();
	}

	/** Presses a colour key on the player and returns the dialog it showed, once its worker has dismissed it. */
	protected static Dialog pressAndWait(VideoPlayerActivity player, int keyCode)
	{
		player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		final Dialog dialog = ShadowDialog.getLatestDialog();
		waitUntil(() -> !dialog.isShowing());
		return dialog;
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	protected static void waitUntil(BooleanSupplier condition)
	{
		long deadline = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				fail("timed out");
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException ex)
			{
				throw new AssertionError(ex);
			}
		}
	}

	protected static boolean keepAliveThreadRunning()
	{
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("UserKeepAlive") && t.isAlive());
	}
}
