package com.solvirel.ginikoturkeyandroidtvapp.util;

import android.util.Log;

import com.solvirel.ginikoturkeyandroidtvapp.dao.UserSessionManager;
import com.solvirel.ginikoturkeyandroidtvapp.dto.UserDTO;

/**
 * The app's shared state: the logged-in user, the logout flag, where the channel listing came from,
 * the keep-alive thread and the server's address.
 */
public class GlobalSettings
{
	private static final String tagAppClass = "GlobalSettings";
	private static final long   sKeepAliveInterval = 60000; // milliseconds

	private static volatile UserDTO user = null;
	private static volatile boolean loggingOut = false;
	private static volatile boolean channelListingLoadedFromSplashScreen = false;
	private static Thread userKeepAliveThread = null;

	/**
	 * The server's base URL: the system property server.url, else http://localhost:8080.
	 */
	public static String getServerUrl()
	{
		return System.getProperty("server.url", "http://localhost:8080");
	}

	public static UserDTO getUser()
	{
		return user;
	}

	public static void setUser(UserDTO user1)
	{
		user = user1;
	}

	public static void setLoggingOut(boolean isLoggingOut)
	{
		loggingOut = isLoggingOut;
	}

	public static boolean isChannelListingLoadedFromSplashScreen()
	{
		return channelListingLoadedFromSplashScreen;
	}

	public static void setChannelListingLoadedFromSplashScreen(boolean loadedFromSplashScreen)
	{
		channelListingLoadedFromSplashScreen = loadedFromSplashScreen;
	}

	/**
	 * Tells the server every minute that the logged-in user's session is still in use.
	 */
	public static synchronized void startUserKeepAliveThread()
	{
		stopUserKeepAliveThread();
		final UserDTO keptUser = user;
		userKeepAliveThread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					while (true)
					{
						Thread.sleep(sKeepAliveInterval);
						Log.i(tagAppClass, "keepAlive:: " + UserSessionManager.getInstance().doUserKeepAlive(keptUser));
					}
				}
				catch (InterruptedException ex)
				{
					Log.i(tagAppClass, "keepAlive:: stopped");
				}
			}
		}, "UserKeepAlive");
		userKeepAliveThread.setDaemon(true);
		userKeepAliveThread.start();
	}

	public static synchronized void stopUserKeepAliveThread()
	{
		if (userKeepAliveThread != null)
		{
			userKeepAliveThread.interrupt();
			userKeepAliveThread = null;
		}
	}
}
