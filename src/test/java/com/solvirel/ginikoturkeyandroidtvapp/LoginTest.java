/*
 * Checks login end to end. A wrong password toasts the server's reply, starts nothing and stores
 * no user. The right password opens the player on the first listed channel and leaves the
 * keep-alive thread running.
 */
package com.solvirel.ginikoturkeyandroidtvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvirel.ginikoturkeyandroidtvapp.dao.UserSessionManager;
import com.solvirel.ginikoturkeyandroidtvapp.dto.ChannelDTO;
import com.solvirel.ginikoturkeyandroidtvapp.dto.UserDTO;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase
{
	@Test
	public void loginOpensThePlayerOnTheFirstChannelAndARefusalStays()
	{
		UserLoginScreenActivity refused = login("demo", "wrong");
		// This is the 403 body that request() kept in lastError and the worker then toasted.
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(refused).getNextStartedActivity());
		assertNull(GlobalSettings.getUser());

		UserLoginScreenActivity loginScreen = login("demo", "demo123");
		Intent playerIntent = shadowOf(loginScreen).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), playerIntent.getComponent().getClassName());
		ChannelDTO channel = (ChannelDTO) playerIntent.getSerializableExtra("channel");
		assertEquals("1", channel.getId());
		// The server runs on a free port, so this address is the listing line's own text, passed
		// through unchanged.
		assertEquals("http://localhost:8080/streams/news.m3u8", channel.getStreamUrl());
		assertFalse(loginScreen.isFinishing());

		UserDTO user = GlobalSettings.getUser();
		assertEquals("demo", user.getUserName());
		// An "OK" here shows that the stored session id is one the server issued at login.
		assertEquals("OK", UserSessionManager.getInstance().doUserKeepAlive(user));
		assertFalse(GlobalSettings.isChannelListingLoadedFromSplashScreen());
		assertTrue(keepAliveThreadRunning());
	}
}
