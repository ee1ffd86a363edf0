/*
 * Checks the blue key's logout. The server ends the session, the keep-alive thread stops and the
 * player finishes. With the splash-screen flag set, the login screen is also started. An empty
 * session id gives the error toast without reaching the server.
 */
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTestBase
{
	@Test
	public void blueEndsTheSessionStopsKeepAliveAndFinishesThePlayer()
	{
		VideoPlayerActivity player = openPlayer();
		UserDTO user = GlobalSettings.getUser();
		assertTrue(keepAliveThreadRunning());
		pressAndWait(player, KeyEvent.KEYCODE_PROG_BLUE);
		assertTrue(player.isFinishing());
		// With the flag false nothing new is started; the login screen beneath is what remains.
		assertNull(shadowOf(player).getNextStartedActivity());
		// The old session is now refused, so the logout reached the server.
		assertEquals("Invalid session", UserSessionManager.getInstance().doUserKeepAlive(user));
		// The interrupted thread can take a moment to end, so this waits instead of asserting at
		// once.
		waitUntil(() -> !keepAliveThreadRunning());
	}

	@Test
	public void fromTheSplashScreenBlueOpensTheLoginScreen()
	{
		VideoPlayerActivity player = openPlayer();
		GlobalSettings.setChannelListingLoadedFromSplashScreen(true);
		pressAndWait(player, KeyEvent.KEYCODE_PROG_BLUE);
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
		pressAndWait(player, KeyEvent.KEYCODE_PROG_BLUE);
		assertEquals("Error in logging user out!!!", ShadowToast.getTextOfLatestToast());
		assertFalse(player.isFinishing());
		// The real session still answers "OK", so no logout request was sent for it.
		assertEquals("OK", UserSessionManager.getInstance().doUserKeepAlive(user));
	}
}
