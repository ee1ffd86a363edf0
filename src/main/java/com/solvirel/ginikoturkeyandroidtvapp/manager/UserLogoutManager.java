/*
 * Logs the current user out on a worker thread, then sends the app either back to the login screen
 * or into the parent activity's cleanup. The constructor raises the global logging-out flag as
 * soon as the object is built, before run executes. run stops the keep-alive thread, asks the
 * session singleton to log the user out, and picks the next screen by whether the channel listing
 * came from the splash screen. An empty session id skips all of this and posts an error message to
 * the supplied handler instead.
 */
package com.solvirel.ginikoturkeyandroidtvapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvirel.ginikoturkeyandroidtvapp.IAsyncCommandHandler;
import com.solvirel.ginikoturkeyandroidtvapp.UserLoginScreenActivity;
import com.solvirel.ginikoturkeyandroidtvapp.dao.UserSessionManager;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

public class UserLogoutManager implements Runnable
{
	private String      sessionId 		  = null;
	private Handler     handler     	  = null;
	private Activity    parentActivity    = null;
	private ProgressDialog initializingDialog = null;
	
	public UserLogoutManager(Activity caller,Handler handler1,String sessionID1, ProgressDialog progressDialog)
	{
		parentActivity = caller;
		handler   	 = handler1;
		sessionId   = sessionID1;
		initializingDialog = progressDialog;
		GlobalSettings.setLoggingOut(true);
	}
	
	@Override
	public void run()
	{
		System.out.println("UserLogoutManager::run(): logging out... "+sessionId);
		if(!sessionId.isEmpty()&& !sessionId.equals(""))
		{
			Log.i("UserLogoutManager::run()"," Proceeding with logout/");
			// Stop the Keep Alive thread that was started on successful login.
			GlobalSettings.stopUserKeepAliveThread();
			
			// Log the user out on the server.
			String logoutServerResponse
			= UserSessionManager.getInstance().doUserLogout(GlobalSettings.getUser());
			Log.i("UserLogoutManager::run()"," logoutServerResponse "+logoutServerResponse);
			
			// If the channel listing was loaded from the SPLASH screen, launch the
			// login screen; otherwise let the parent activity clean up.
			if(GlobalSettings.isChannelListingLoadedFromSplashScreen())
			{
				Intent LoginActivityIntent = new Intent(parentActivity, UserLoginScreenActivity.class);
				// runOnUiThread makes the login activity start on the UI thread whatever thread
				// runs this, and the progress dialog is handed over along with the intent.
				parentActivity.runOnUiThread(new LaunchNewActivityManager(LoginActivityIntent,parentActivity, initializingDialog));
			}
			else
			{
				((IAsyncCommandHandler)parentActivity).activityCleanup();
			}
			System.out.println("LaunchLoginActivity::run(): Exiting after Auto Login...");
		}
		else
		{
			Bundle b1 = new Bundle();
			b1.putString("error_msg","Error in logging user out!!!");
			// The message carries only the bundle under the key error_msg, and its what field is
			// left at its default of zero.
			Message msgError = new Message();
			msgError.setData(b1);
			handler.sendMessage(msgError);
			System.out.println("LaunchLoginActivity::run(): Exiting after Login Screen Activity Launched...");
		}
	}
}
