/*
 * Drives an on-screen transport bar for a VideoView from TV remote keys: three buttons (rewind,
 * play/pause, forward), a seek slider, and elapsed and total time labels. The highlight is an
 * index into three parallel arrays of buttons, normal drawables and selected drawables, whose
 * slots follow the enum ordinals. Key presses move that index, click the highlighted button or
 * toggle playback, and clicks seek or pause and then call show. show and the seek listener feed an
 * internal Handler that refreshes the slider about once a second while the bar is shown and the
 * video plays, and that posts a fade-out calling hide after a timeout.
 */
package com.solvirel.ginikoturkeyandroidtvapp.playbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvirel.ginikoturkeyandroidtvapp.R;
import com.solvirel.ginikoturkeyandroidtvapp.VideoPlayerActivity;

import java.util.Formatter;
import java.util.Locale;

public class CustomPlaybar 
{
	private static final String tagAppClass = "CustomPlaybar";
	// Private Member Variables
    private View             mRoot;
    private ProgressBar      mProgress;
    private StringBuilder    mFormatBuilder;
    private Formatter        mFormatter;
    private VideoView        videoPlayer;
    /**
     * Set only by show once an anchor view exists, and cleared by hide; the once-a-second refresh
     * stops rescheduling itself while it is false.
     */
    private boolean          mShowing;
    private TextView         mEndTime;
    private TextView         mCurrentTime;
    /**
     * True while the user drags the slider; it stops the periodic refresh from rescheduling, so
     * the refresh does not move the thumb during the drag.
     */
    private boolean          mDragging;
    private Context          mContext;
    private View             mAnchor;
    private VideoPlayerActivity refVideoPlayerActivity = null; 
    
    /**
     * Ordinals 0, 1 and 2 double as indexes into the three button arrays and as values of
     * currentButton.
     */
    private enum EPBButton
    {
    	PB_BUTTON_REW,
    	PB_BUTTON_PLAY_PAUSE,
    	PB_BUTTON_FORWARD
    };
    
    /**
     * Index of the highlighted button, always kept between 0 and 2. It keeps its value while focus
     * sits on the slider, so DPAD_UP returns to the same button.
     */
    private int currentButton;
    
	/**
	 * Milliseconds the bar stays up after a key press or click before FADE_OUT is delivered.
	 */
	private static final int  sDefaultTimeout 		 = 3000;
    /**
     * These are the what codes handled by mHandler.
     */
    private static final int  FADE_OUT                   = 1;
    private static final int  SHOW_PROGRESS              = 2;
    
	private Button btnCurrentlySelected;    
	/**
	 * A slot stays null when its view id is not found in the layout.
	 */
	private Button[] arrayPBarButtons = new Button[3];
	private int[] arrayPBarButtonNormalStateResc = new int[3]; 
	private int[] arrayPBarButtonSelectedStateResc = new int[3];
	private Button mPauseButton;
    private Button mFfwdButton;
    private Button mRewButton;
    
    public CustomPlaybar(View viewRoot, VideoView videoView, VideoPlayerActivity refActivity)
	{
    	Log.i(tagAppClass, "CustomPlaybar():: Called");
    	mRoot = viewRoot;
    	videoPlayer = videoView;
    	refVideoPlayerActivity = refActivity;
    	initControllerView(mRoot);
    	currentButton = EPBButton.PB_BUTTON_PLAY_PAUSE.ordinal();
    	Log.i(tagAppClass, "CustomPlaybar():: Exiting");
	}
    
    /**
     * Moves the highlight one button to the left. At rewind (0) the index drops to -1 and is
     * clamped back to 0 with no repaint. Otherwise, for example from play/pause (1) to rewind (0),
     * the old button gets its normal drawable and the new one its selected drawable.
     */
    private void gotoPreviousButton()
    {
    	int prevButton = currentButton;
    	currentButton--;
    	if(currentButton < 0 )
    		currentButton = 0;
    	else
    	{
    		// Get the previous button and change its Skin to normal from selected.
    		arrayPBarButtons[prevButton].setBackgroundResource(arrayPBarButtonNormalStateResc[prevButton]);
    		
    		// Get the current button and change the skin to selected state.
    		btnCurrentlySelected = arrayPBarButtons[currentButton];
    		btnCurrentlySelected.setBackgroundResource(arrayPBarButtonSelectedStateResc[currentButton]);
    	}
    }
    
    /**
     * Mirror of gotoPreviousButton: at forward (2) the index is clamped back to 2 and nothing is
     * repainted.
     */
    private void gotoNextButton()
    {
    	int prevButton = currentButton;
    	currentButton++;
    	if(currentButton > (EPBButton.PB_BUTTON_FORWARD.ordinal()))
    		currentButton = ((EPBButton.PB_BUTTON_FORWARD.ordinal()));
    	else
    	{
    		// Get the previous button and change its Skin to normal from selected.
    		arrayPBarButtons[prevButton].setBackgroundResource(arrayPBarButtonNormalStateResc[prevButton]);
    		
    		// Get the current button and change the skin to selected state.
    		btnCurrentlySelected = arrayPBarButtons[currentButton];
    		btnCurrentlySelected.setBackgroundResource(arrayPBarButtonSelectedStateResc[currentButton]);
    	}
    }
    
    /**
     * Jumps the highlight straight to a given button for the media keys. Unlike the stepping
     * methods it always repaints. When the target is already current, the same button is set to
     * normal and then to selected, so it ends highlighted.
     */
    private void showButtonAsSelectedByState(EPBButton eSpecialButton)
    {
    	int prevButton = currentButton;
    	currentButton = eSpecialButton.ordinal();
    	
    	Log.i(tagAppClass, "showButtonAsSelectedByState():: Called with prevButton "+prevButton+
    			" this.currentButton "+currentButton);
    	
    	// Get the previous button and change its Skin to normal from selected.
		arrayPBarButtons[prevButton].setBackgroundResource(arrayPBarButtonNormalStateResc[prevButton]);
		
		// Get the current button and change the skin to selected state.
		btnCurrentlySelected = arrayPBarButtons[currentButton];
		btnCurrentlySelected.setBackgroundResource(arrayPBarButtonSelectedStateResc[currentButton]);
    }
    
    /**
     * Dispatches remote keys, and every branch, including keys not listed, returns true, so the
     * caller sees every key as consumed. Left and right step the highlight, down moves it to the
     * slider, up moves it back, center clicks the highlighted button, and the media keys act on
     * the player directly.
     */
    public boolean handleKeyEvents(int keyCode, KeyEvent event)
    {	
    	Log.i(tagAppClass, "handleKeyEvents():: Called with "+keyCode+" this.currentButton "+currentButton);
    	// Check if this is the Left Arrow Key
    	if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_DPAD_LEFT "+
    				"this.currentButton "+currentButton);
    		gotoPreviousButton();
    	}
    	else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			Log.i(tagAppClass, "successMessage():: Handling KEYCODE_DPAD_RIGHT "+
					"this.currentButton "+currentButton);
			gotoNextButton();
		}
    	else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_DPAD_DOWN "+
    				"this.currentButton "+currentButton);
    		// Hide the button as not selected.
    		btnCurrentlySelected.setBackgroundResource(arrayPBarButtonNormalStateResc[currentButton]);
    		// currentButton is left untouched so that DPAD_UP can restore this same button.
    		btnCurrentlySelected.clearFocus();
    		btnCurrentlySelected.setSelected(false);
    		
    		// Highlight the progress Bar slider as selected.
    		mProgress.requestFocus();
    		mProgress.setSelected(true);
    		mProgress.requestFocus();
    	}
    	else if(keyCode == KeyEvent.KEYCODE_DPAD_UP)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling  KEYCODE_DPAD_UP " +
    				"this.currentButton "+currentButton);
    		// Show the current button as selected.
    		btnCurrentlySelected.setBackgroundResource(arrayPBarButtonSelectedStateResc[currentButton]);
    		btnCurrentlySelected.requestFocus();
    		
    		// Stop Highlighting the Progress Bar.
    		mProgress.setSelected(false); 
    	}
    	else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
    	{
    		// performClick runs the same listener as a touch, so center on rewind seeks back 5 s,
    		// on forward seeks ahead 15 s, and on play/pause toggles playback.
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_DPAD_CENTER");
    		// call the performClick function for the highlighted button.  
    		btnCurrentlySelected.performClick();
    	}
    	else if(keyCode == KeyEvent.KEYCODE_HEADSETHOOK 
    			|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE 
    			|| keyCode == KeyEvent.KEYCODE_SPACE)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_MEDIA_PLAY_PAUSE");
    		// The toggle comes before show, so the refresh chain that show starts already sees the
    		// new playing state. The highlight then moves to play/pause so the toggled button is
    		// the one shown selected.
    		doPauseResume();
    		show(sDefaultTimeout);
    		if(mPauseButton != null)
    		{
    			mPauseButton.requestFocus();
    			showButtonAsSelectedByState(EPBButton.PB_BUTTON_PLAY_PAUSE);
    		}
    	}
    	else if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_MEDIA_PLAY");
    		// Play acts only when the video is not playing; during playback this key just returns
    		// true.
    		if (!videoPlayer.isPlaying())
        	{
    			// Call Play on the Video Class
    			videoPlayer.start();
				
    			// Set focus to the Pause button and highlight( not selected ) it .
    			mPauseButton.requestFocus();
    			showButtonAsSelectedByState(EPBButton.PB_BUTTON_PLAY_PAUSE);
    			
    			// Now update the Pause play images of the pause button itself.
    			updatePausePlay(true);
    			
				// Show the pause play progress bar for default time in case it was not.        	
    			show(sDefaultTimeout);
        	}
    	}
    	else if(keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_MEDIA_PAUSE||KEYCODE_MEDIA_STOP");
    		// Stop is handled exactly like pause, and nothing happens when the video is already
    		// paused.
    		if (videoPlayer.isPlaying())
        	{
    			// this will ensure the Pause button becomes highlighted 
        		videoPlayer.pause();
        		updatePausePlay(true);
        		show(sDefaultTimeout);
        		mPauseButton.requestFocus();
        		showButtonAsSelectedByState(EPBButton.PB_BUTTON_PLAY_PAUSE);
        	}
    		return true;
    	}
    	else if(keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_MEDIA_REWIND");
    		// Moving the highlight first makes btnCurrentlySelected the rewind button, so the
    		// click below runs the rewind listener; fast forward works the same way.
    		showButtonAsSelectedByState(EPBButton.PB_BUTTON_REW);
    		mRewButton.requestFocus();
    		btnCurrentlySelected.performClick();
    	}
    	else if(keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
    	{
    		Log.i(tagAppClass, "successMessage():: Handling KEYCODE_MEDIA_FAST_FORWARD");
    		showButtonAsSelectedByState(EPBButton.PB_BUTTON_FORWARD);
    		mFfwdButton.requestFocus();
    		btnCurrentlySelected.performClick();
        }
    	return true;
    }
    
    /**
     * Wires up the layout: slot 0 is rewind, 1 play/pause and 2 forward, matching the enum
     * ordinals, each with a normal and a selected drawable. At start the current button is
     * play/pause, but focus and the selected state are on the slider.
     */
    private void initControllerView(View v) 
	{
    	Log.i(tagAppClass, "initControllerView():: Called");
    	
    	arrayPBarButtonNormalStateResc[0] 		= R.drawable.player_rewind_btn;
    	arrayPBarButtonSelectedStateResc[0] = R.drawable.player_rewind_btn_selected;

    	arrayPBarButtonNormalStateResc[1] 		= R.drawable.player_pause_btn;
    	arrayPBarButtonSelectedStateResc[1] = R.drawable.player_pause_btn_selected;
    	
    	arrayPBarButtonNormalStateResc[2] 		= R.drawable.player_forward_btn;
    	arrayPBarButtonSelectedStateResc[2] = R.drawable.player_forward_btn_selected;
    	
        mRewButton = v.findViewById(R.id.btnPBarRwd);
        if (mRewButton != null) 
        {
        	Log.i(tagAppClass, "initControllerView():: RewindButton Found...");
        	arrayPBarButtons[0] = mRewButton;
            mRewButton.setOnClickListener(mRewListener);
        }

        mPauseButton = v.findViewById(R.id.btnPBarPause);
        if (mPauseButton != null) 
        {
        	Log.i(tagAppClass, "initControllerView():: PauseButton Found...");
            arrayPBarButtons[1] = mPauseButton;
            btnCurrentlySelected = mPauseButton;
        	mPauseButton.setOnClickListener(mPauseListener);
        }

        mFfwdButton = v.findViewById(R.id.btnPBarFfwd);
        if (mFfwdButton != null) 
        {
        	Log.i(tagAppClass, "initControllerView():: ForwardButton Found...");
        	arrayPBarButtons[2] = mFfwdButton;
            mFfwdButton.setOnClickListener(mFfwdListener);
        }

        mProgress = v.findViewById(R.id.sliderPBarProgress);
        if (mProgress != null)
        {
            if (mProgress instanceof SeekBar) 
            {
            	Log.i(tagAppClass, "initControllerView():: SliderButton Found...");
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
            }
            // A max of 1000 makes slider positions thousandths of the duration; setProgress and
            // the seek listener both scale by this 1000.
            mProgress.setMax(1000);
        }
        mProgress.requestFocus();
        mProgress.setSelected(true);

        mEndTime 	 = v.findViewById(R.id.tvPBarTotalDuration);
        mCurrentTime = v.findViewById(R.id.tvPBarCurrTime);
        mFormatBuilder = new StringBuilder();
        // The formatter appends into mFormatBuilder, so stringForTime clears the builder before
        // each use.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        btnCurrentlySelected = mPauseButton;
        currentButton = EPBButton.PB_BUTTON_PLAY_PAUSE.ordinal();
        Log.i(tagAppClass, "initControllerView():: Exiting");
    }
	
    /**
     * Shared by a touch click and by DPAD_CENTER through performClick.
     */
    private OnClickListener mPauseListener = new OnClickListener() 
    {
        public void onClick(View v) 
        {
            doPauseResume();
        }
    };
    
    private OnClickListener mRewListener = new OnClickListener() {
        public void onClick(View v) 
        {   
        	if (videoPlayer == null)
            {
                return;
            }
            
            // Steps back 5000 ms from the current position (for example 65000 becomes 60000), then
            // repaints the slider and restarts the 3 s fade timer.
            int pos = videoPlayer.getCurrentPosition();
            pos -= 5000; // milliseconds
            videoPlayer.seekTo(pos);
            refVideoPlayerActivity.showBufferProgressBar();
        	
            setProgress();
            show(sDefaultTimeout);
        }
    };
    
    private OnClickListener mFfwdListener = new OnClickListener() 
    {
        public void onClick(View v) 
        {   
        	if (videoPlayer == null)
            {
                return;
            }
            
            // Same as rewind but 15000 ms ahead, so 65000 becomes 80000.
            int pos = videoPlayer.getCurrentPosition();
            pos += 15000; // milliseconds
            videoPlayer.seekTo(pos);
            refVideoPlayerActivity.showBufferProgressBar();
            setProgress();
            show(sDefaultTimeout);
        }
    };

	/**
	 * Built with the no-argument constructor, so it is tied to the looper of the thread that
	 * creates the playbar, and both message kinds run there.
	 */
	private Handler mHandler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {
            int pos;
            switch (msg.what) 
            {
                case FADE_OUT:
                    hide();
                    break;
                    
                case SHOW_PROGRESS:
                    pos = setProgress();
                    if (!mDragging && mShowing && videoPlayer.isPlaying())
                    {
                        // Reschedules itself only while the bar is shown, not being dragged, and
                        // playing. The delay lands the next tick on the next whole second of
                        // playback: at 12345 ms, 12345 % 1000 is 345, so it waits 655 ms.
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Pushes the player's position into the slider, the buffer bar and both labels, records it in
     * VideoPlayerActivity.stopPosition, and returns it in milliseconds for the handler's timing.
     */
    private int setProgress() 
    {
        int position = videoPlayer.getCurrentPosition();
        int duration = videoPlayer.getDuration();
        VideoPlayerActivity.stopPosition = position;
        
        if (mProgress != null)
        {
            // With duration 120000 and position 30000 the slider gets 1000*30000/120000 = 250, and
            // a duration of zero or less leaves the slider where it was. The long multiply keeps
            // 1000*position from overflowing int past about 2147483 ms, roughly 35 minutes.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                mProgress.setProgress( (int) pos);
            }
            // The buffer percentage (0 to 100) times 10 fits the 0 to 1000 scale, so 40 percent
            // gives 400.
            int percent = videoPlayer.getBufferPercentage();
            mProgress.setSecondaryProgress(percent * 10);
        }
        
        if (mEndTime != null)
            mEndTime.setText(stringForTime(duration));
        
        if (mCurrentTime != null)
            mCurrentTime.setText(stringForTime(position));

        return position;
    }
    
    /**
     * The icon follows whether the player is actually playing: while playing it shows the pause
     * drawables, and while paused the play drawables. Slot 1 of both arrays is overwritten so
     * later highlight moves paint the right icon, and the button is repainted now as selected or
     * normal, depending on whether it is currentButton.
     */
    public void updatePausePlay(boolean showPlay)
	{
    	if(videoPlayer.isPlaying())
    	{
    		// Video is being played so the button should show pause state.
    		arrayPBarButtonNormalStateResc[1] = R.drawable.player_pause_btn;
    		arrayPBarButtonSelectedStateResc[1] = R.drawable.player_pause_btn_selected;
    	}
    	else
    	{
    		// Video is paused so the button should show play state.
    		arrayPBarButtonNormalStateResc[1] = R.drawable.player_play_btn;
    		arrayPBarButtonSelectedStateResc[1] = R.drawable.player_play_btn_selected;
    	}
    	
    	if(EPBButton.PB_BUTTON_PLAY_PAUSE.ordinal() == currentButton)
    	{
    		mPauseButton.setBackgroundResource(arrayPBarButtonSelectedStateResc[1]);
    	}
    	else
    		mPauseButton.setBackgroundResource(arrayPBarButtonNormalStateResc[1]);
	}
    
    /**
     * Toggles the player and then refreshes the play/pause icon to match; it returns early when
     * there is no player.
     */
    private void doPauseResume() 
    {
        if (videoPlayer == null)
        {
            return;
        }

        if (videoPlayer.isPlaying())
            videoPlayer.pause();
        else
            videoPlayer.start();
        
        updatePausePlay(mPauseButton.isFocused() | mPauseButton.isSelected());
    }
    
    /**
     * The first call after setAnchorView marks the bar as showing and refreshes it. Every call
     * then posts one immediate refresh and one a second later. Unless timeout is 0, it restarts
     * the fade-out: removing any pending FADE_OUT first means each call pushes the hide back to
     * timeout ms from now, for example 3000 ms after the latest key.
     */
    public void show(int timeout) 
    {
    	Log.i(tagAppClass, "show():: Called with mShowing "+mShowing);
        if (!mShowing && mAnchor != null) {
            Log.i(tagAppClass, "Calling setProgress()");
            setProgress();
            
            mShowing = true;
        }

        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS,1000);

        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) 
        {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }
    public boolean isShowing() 
    {
        return mShowing;
    }

    
    private OnSeekBarChangeListener mSeekListener = new OnSeekBarChangeListener() 
    {
        private int lastProgressChange;

        // An hour-long timeout keeps the bar from fading during a drag, and pending refreshes are
        // removed so they cannot move the thumb mid-drag.
        public void onStartTrackingTouch(SeekBar bar) 
        {
            show(3600000);
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) 
        {
            if (videoPlayer == null) 
            {
                return;
            }

            // setProgress moves the slider from code, so without this check each refresh would
            // trigger a seek to the position it just read.
            if (!fromuser) 
            {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Maps the 0 to 1000 slider value back to milliseconds, so progress 250 on a 120000 ms
            // video seeks to 30000. The long cast keeps duration*progress from overflowing.
            long newposition = (long) videoPlayer.getDuration() * progress / 1000L;
            videoPlayer.seekTo( (int) newposition);
            refVideoPlayerActivity.showBufferProgressBar();
            
            if (mCurrentTime != null)
                mCurrentTime.setText(stringForTime( (int) newposition));
            lastProgressChange = progress;
        }

        // Clears the drag flag before show so the refresh chain it starts can reschedule again,
        // and swaps the hour-long timeout for the 3 s fade-out.
        public void onStopTrackingTouch(SeekBar bar) 
        {
            mDragging = false;
            setProgress();
            updatePausePlay(false);
            show(sDefaultTimeout);

            // Restart the periodic progress updates.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    /**
     * Must be called before show can set mShowing, and before hide does anything, because hide
     * returns early when there is no anchor.
     */
    public void setAnchorView(View view) 
    { 
        mAnchor = view;
    }
    
    /**
     * Formats milliseconds as mm:ss under an hour, else h:mm:ss, so 65000 gives 01:05 and 3725000
     * gives 1:02:05. The shared builder must be reset here, because the formatter appends to it
     * and would otherwise return every earlier string glued together.
     */
    private String stringForTime(int timeMs) 
    {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Stops the once-a-second refresh and marks the bar hidden, but a pending FADE_OUT is not
     * cancelled here; without an anchor it does nothing.
     */
    public void hide()
    {
    	if (mAnchor == null)
    	{
    		return;
    	}
    	
        try 
        {
            mHandler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) 
        {
            Log.w("MediaController", "already removed");
        }
        mShowing = false;
    }
}
