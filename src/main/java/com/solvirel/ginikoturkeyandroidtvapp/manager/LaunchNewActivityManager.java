package com.solvirel.ginikoturkeyandroidtvapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

/**
 * Run on the UI thread: dismisses the dialog, starts the new activity and finishes the one that
 * launched it.
 */
public class LaunchNewActivityManager implements Runnable
{
	private Intent         newActivityIntent  = null;
	private Activity       parentActivity     = null;
	private ProgressDialog initializingDialog = null;

	public LaunchNewActivityManager(Intent intent, Activity parent, ProgressDialog progressDialog)
	{
		newActivityIntent  = intent;
		parentActivity     = parent;
		initializingDialog = progressDialog;
	}

	@Override
	public void run()
	{
		initializingDialog.dismiss();
		parentActivity.startActivity(newActivityIntent);
		parentActivity.finish();
	}
}
