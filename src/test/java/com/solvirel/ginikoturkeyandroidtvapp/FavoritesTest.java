package com.solvirel.ginikoturkeyandroidtvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.solvirel.ginikoturkeyandroidtvapp.dto.UserDTO;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTestBase
{
	@Test
	public void greenAddsAndRedRemovesTheChannelBeingWatched()
	{
		VideoPlayerActivity player = openPlayer();
		pressAndWait(player, KeyEvent.KEYCODE_PROG_GREEN);
		// "1" is the id of the first listed channel, the one openPlayer plays.
		assertEquals(List.of("1"), List.copyOf(server.favorites.get("demo")));
		pressAndWait(player, KeyEvent.KEYCODE_PROG_RED);
		assertEquals(List.of(), List.copyOf(server.favorites.get("demo")));
		assertFalse(player.isFinishing());
	}

	@Test
	public void aRefusedCallStillDismissesTheDialog()
	{
		VideoPlayerActivity player = openPlayer();
		// Swapping the stored user makes the next call send a session the server does not know; it
		// answers 403 and never creates a favorites set.
		GlobalSettings.setUser(new UserDTO("demo", "no-such-session"));
		assertFalse(pressAndWait(player, KeyEvent.KEYCODE_PROG_GREEN).isShowing());
		assertEquals(null, server.favorites.get("demo"));
	}
}
