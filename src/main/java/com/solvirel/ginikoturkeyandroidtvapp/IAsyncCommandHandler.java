package com.solvirel.ginikoturkeyandroidtvapp;

/**
 * Implemented by an activity that hands a task to a worker thread; the task calls back when it is done.
 */
public interface IAsyncCommandHandler
{
	/** Dismisses the activity's dialog and finishes it. */
	void activityCleanup();

	/** Dismisses the activity's dialog. */
	void dismissDialog();
}
