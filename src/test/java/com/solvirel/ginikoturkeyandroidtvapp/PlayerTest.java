/*
 * Drives the playbar with key presses and the slider's listener under Robolectric's
 * ShadowVideoView. It checks which button is highlighted through the drawable each background was
 * made from, plus the seek steps, the times shown, stopPosition and the bar's timed hide. open()
 * logs in afresh and opens a new player before each test.
 */
package com.solvirel.ginikoturkeyandroidtvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvirel.ginikoturkeyandroidtvapp.playbar.CustomPlaybar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestBase
{
	private VideoPlayerActivity player;
	private VideoView video;
	private ShadowVideoView shadowVideo;

	@Before
	public void open()
	{
		player = openPlayer();
		video = player.findViewById(R.id.videoPlayer);
		shadowVideo = shadowOf(video);
	}

	private void press(int keyCode)
	{
		// Sending both down and up mimics a full press through the activity's normal dispatch.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private int background(int id)
	{
		// A highlight shows as a swapped drawable, so the resource a background was created from
		// tells which button is selected.
		return shadowOf(player.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private String text(int id)
	{
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	private boolean barShowing() throws Exception
	{
		// playbar is a private field, so reflection reads it.
		Field playbar = VideoPlayerActivity.class.getDeclaredField("playbar");
		playbar.setAccessible(true);
		return ((CustomPlaybar) playbar.get(player)).isShowing();
	}

	@Test
	public void barKeysSeekToggleAndFade() throws Exception
	{
		View spinner = player.findViewById(R.id.pbBuffering);
		assertTrue(video.isPlaying());
		// The prepared listener is fired by hand; that alone must hide the spinner.
		shadowVideo.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, spinner.getVisibility());

		// One right press moves the highlight from pause to fast-forward.
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.drawable.player_forward_btn_selected, background(R.id.btnPBarFfwd));
		assertEquals(R.drawable.player_pause_btn, background(R.id.btnPBarPause));

		// 3725000 ms is 1 h 2 min 5 s, shown as "1:02:05"; positions under an hour show as mm:ss,
		// so 65000 becomes "01:05".
		shadowVideo.setDuration(3725000);
		video.seekTo(50000);
		// Center on fast-forward seeks 15 s ahead, from 50000 to 65000, and shows the spinner
		// again.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(65000, video.getCurrentPosition());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals("01:05", text(R.id.tvPBarCurrTime));
		assertEquals("1:02:05", text(R.id.tvPBarTotalDuration));
		assertEquals(65000, VideoPlayerActivity.stopPosition);
		// 65000 * 1000 / 3725000 = 17.45, cut to 17, so the slider spans 0 to 1000 over the
		// duration.
		assertEquals(17, ((SeekBar) player.findViewById(R.id.sliderPBarProgress)).getProgress());

		press(KeyEvent.KEYCODE_DPAD_LEFT);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(R.drawable.player_rewind_btn_selected, background(R.id.btnPBarRwd));
		assertEquals(R.drawable.player_forward_btn, background(R.id.btnPBarFfwd));
		// Center on rewind steps back 5 s, from 65000 to 60000.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(60000, video.getCurrentPosition());

		// Play-pause toggles playback and moves the highlight to the pause button, now drawn as
		// play; MEDIA_PLAY and MEDIA_PAUSE set the state directly.
		press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertFalse(video.isPlaying());
		assertEquals(R.drawable.player_play_btn_selected, background(R.id.btnPBarPause));
		assertEquals(R.drawable.player_rewind_btn, background(R.id.btnPBarRwd));
		press(KeyEvent.KEYCODE_MEDIA_PLAY);
		assertTrue(video.isPlaying());
		assertEquals(R.drawable.player_pause_btn_selected, background(R.id.btnPBarPause));
		press(KeyEvent.KEYCODE_MEDIA_PAUSE);
		assertFalse(video.isPlaying());
		assertEquals(R.drawable.player_play_btn_selected, background(R.id.btnPBarPause));
		// The media keys seek without first moving the highlight by hand: 60000 + 15000 = 75000,
		// then 75000 - 5000 = 70000.
		press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
		assertEquals(75000, video.getCurrentPosition());
		assertEquals(R.drawable.player_forward_btn_selected, background(R.id.btnPBarFfwd));
		press(KeyEvent.KEYCODE_MEDIA_REWIND);
		assertEquals(70000, video.getCurrentPosition());

		assertTrue(barShowing());
		// The bar is still up after 2900 ms of idle and gone 100 ms later, matching the 3000 ms in
		// show(3000).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertTrue(barShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(barShowing());
	}

	@Test
	public void highlightClampsAndSliderMapsThousandthsToMilliseconds()
	{
		// From pause, two left presses stop on rewind and three right presses stop on
		// fast-forward, so the highlight clamps at each end instead of wrapping.
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(R.drawable.player_rewind_btn_selected, background(R.id.btnPBarRwd));
		assertEquals(R.drawable.player_pause_btn, background(R.id.btnPBarPause));
		for (int i = 0; i < 3; i++)
			press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.drawable.player_forward_btn_selected, background(R.id.btnPBarFfwd));
		assertEquals(R.drawable.player_pause_btn, background(R.id.btnPBarPause));

		SeekBar slider = player.findViewById(R.id.sliderPBarProgress);
		// Down selects the slider and takes the highlight off fast-forward; up gives it back.
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(slider.isSelected());
		assertEquals(R.drawable.player_forward_btn, background(R.id.btnPBarFfwd));
		press(KeyEvent.KEYCODE_DPAD_UP);
		assertFalse(slider.isSelected());
		assertEquals(R.drawable.player_forward_btn_selected, background(R.id.btnPBarFfwd));

		shadowVideo.setDuration(360000);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(slider).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(slider);
		// A user drag to 250 with a 360000 ms duration seeks to 250 * 360000 / 1000 = 90000, shown
		// as "01:30".
		drag.onProgressChanged(slider, 250, true);
		assertEquals(90000, video.getCurrentPosition());
		assertEquals("01:30", text(R.id.tvPBarCurrTime));
		// A change with fromUser false must not seek.
		drag.onProgressChanged(slider, 500, false);
		assertEquals(90000, video.getCurrentPosition());
		drag.onStopTrackingTouch(slider);
		// stopPosition takes the slider's position when the drag ends.
		assertEquals(90000, VideoPlayerActivity.stopPosition);
	}
}
