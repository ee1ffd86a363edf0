package com.solvirel.ginikoturkeyandroidtvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.solvirel.ginikoturkeyandroidtvapp.dao.UserSessionManager;
import com.solvirel.ginikoturkeyandroidtvapp.dto.UserDTO;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTestBase
{
	private void pressBlue(VideoPlayerActivity player)
	{
		player.onKeyDown(KeyEvent.KEYCODE_PROG_BLUE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_BLUE));
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void blueEndsTheSessionStopsKeepAliveAndFinishesThePlayer()
	{
		VideoPlayerActivity player = openPlayer();
		UserDTO user = GlobalSettings.getUser();
		assertTrue(keepAliveThreadRunning());
		pressBlue(player);
		assertTrue(player.isFinishing());
		assertNull(shadowOf(player).getNextStartedActivity());
		assertEquals("Invalid session", UserSessionManager.getInstance().doUserKeepAlive(user));
		waitUntil(() -> !keepAliveThreadRunning());
	}

	@Test
	public void fromTheSplashScreenBlueOpensTheLoginScreen()
	{
		VideoPlayerActivity player = openPlayer();
		GlobalSettings.setChannelListingLoadedFromSplashScreen(true);
		pressBlue(player);
		Intent next = shadowOf(player).getNextStartedActivity();
		assertEquals(UserLoginScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(player.isFinishing());
	}

	@Test
	public void anEmptySessionIdReportsAnErrorWithoutCallingTheServer()
	{
		VideoPlayerActivity player = openPlayer();
		UserDTO user = GlobalSettings.getUser();
		GlobalSettings.setUser(new UserDTO("demo", ""));
		pressBlue(player);
		assertEquals("Error in logging user out!!!", ShadowToast.getTextOfLatestToast());
		assertFalse(player.isFinishing());
		assertEquals("OK", UserSessionManager.getInstance().doUserKeepAlive(user));
	}
}
