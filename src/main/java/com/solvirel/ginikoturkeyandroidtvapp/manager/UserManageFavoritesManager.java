/*
 * Adds one channel to the current user's favorites on the server, or removes it, as a Runnable
 * that can run off the caller's thread. The direction is fixed at construction by the boolean
 * flag, and the channel is passed with the global user to the session singleton. The server reply
 * is only logged and never inspected. On both paths the command handler is told to dismiss its
 * dialog once the call returns.
 */
package com.solvirel.ginikoturkeyandroidtvapp.manager;

import android.app.ProgressDialog;
import android.util.Log;

import com.solvirel.ginikoturkeyandroidtvapp.IAsyncCommandHandler;
import com.solvirel.ginikoturkeyandroidtvapp.dao.UserSessionManager;
import com.solvirel.ginikoturkeyandroidtvapp.dto.ChannelDTO;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

public class UserManageFavoritesManager implements Runnable
{
	/**
	 * True means add and false means remove; it starts as true, but the constructor always
	 * overwrites it.
	 */
	private boolean isAdding = true;  // either we will add or remove from fav. 
	private ChannelDTO channel = null; // Channel to be added to or removed from favorites.
	private String      sessionId 		  = null;
	private IAsyncCommandHandler commandHandler = null;
	private ProgressDialog initializingDialog = null;
	
	public UserManageFavoritesManager(IAsyncCommandHandler caller, String sessionID1, ProgressDialog progressDialog, boolean addRemove, ChannelDTO chnl)
	{
		commandHandler = caller;
		sessionId   = sessionID1;
		initializingDialog = progressDialog;
		isAdding	 = addRemove;
		channel		 = chnl;
	}
	
	@Override
	public void run()
	{
		System.out.println("UserManageFavoritesManager::run(): Called for isAdding "+isAdding);
		if(isAdding)
		{
			Log.i("UserManageFavoritesManager::run()"," Proceeding with Adding to Favorites");
			// Call the adding the channel to the User Favorites
			String addToFavServerResponse =UserSessionManager.getInstance().addChannelToFavorites(channel, GlobalSettings.getUser());
			Log.i("UserManageFavoritesManager::run()"," addToFavServerResponse "+addToFavServerResponse);
			System.out.println("UserManageFavoritesManager::run(): Exiting after Adding to Favorites...");
		}
		else
		{
			Log.i("UserManageFavoritesManager::run()"," Proceeding with Removal from Favorites");
			// Call the removal of this channel from the Favorites.
			String removeFromFavServerResponse = UserSessionManager.getInstance().removeChannelFromFavorites(channel, GlobalSettings.getUser());
			Log.i("UserManageFavoritesManager::run()"," removeFromFavServerResponse "+removeFromFavServerResponse);
			System.out.println("UserManageFavoritesManager::run(): Exiting after Removal From Favorites...");
		}
		// This runs after both branches, so the dialog closes whether or not the server accepted
		// the change, on whatever thread runs this.
		commandHandler.dismissDialog();
		System.out.println("UserManageFavoritesManager::run(): Exiting...");
	}
}
