package com.solvirel.ginikoturkeyandroidtvapp.dao;

import android.util.Log;

import com.solvirel.ginikoturkeyandroidtvapp.dto.ChannelDTO;
import com.solvirel.ginikoturkeyandroidtvapp.dto.UserDTO;
import com.solvirel.ginikoturkeyandroidtvapp.util.GlobalSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the TV server with plain-text HTTP GETs, on the caller's thread.
 */
public class UserSessionManager
{
	private static final String tagAppClass = "UserSessionManager";
	private static final UserSessionManager instance = new UserSessionManager();

	/** The reply text of the last call that the server refused. */
	private volatile String lastError = null;

	public static UserSessionManager getInstance()
	{
		return instance;
	}

	/**
	 * Returns the user with the server's new session id, or null when the server refuses the login.
	 */
	public UserDTO doUserLogin(String userName, String password)
	{
		String sessionId = request("/login", "user", userName, "password", password);
		return sessionId == null ? null : new UserDTO(userName, sessionId);
	}

	/**
	 * One channel a line, as id|name|streamUrl; an empty list when the server refuses.
	 */
	public List<ChannelDTO> getChannelListing(UserDTO user)
	{
		List<ChannelDTO> channels = new ArrayList<ChannelDTO>();
		String listing = request("/channels", "session", user.getSessionId());
		if (listing != null)
		{
			for (String line : listing.split("\n"))
			{
				String[] fields = line.split("\\|", 3);
				if (fields.length == 3)
					channels.add(new ChannelDTO(fields[0], fields[1], fields[2]));
			}
		}
		return channels;
	}

	public String doUserKeepAlive(UserDTO user)
	{
		return reply(request("/keepalive", "session", user.getSessionId()));
	}

	public String doUserLogout(UserDTO user)
	{
		return reply(request("/logout", "session", user.getSessionId()));
	}

	public String addChannelToFavorites(ChannelDTO channel, UserDTO user)
	{
		return reply(request("/favorites/add", "session", user.getSessionId(), "channel", channel.getId()));
	}

	public String removeChannelFromFavorites(ChannelDTO channel, UserDTO user)
	{
		return reply(request("/favorites/remove", "session", user.getSessionId(), "channel", channel.getId()));
	}

	public String getLastError()
	{
		return lastError;
	}

	private String reply(String text)
	{
		return text == null ? lastError : text;
	}

	/**
	 * GETs path with the given name, value pairs. Returns the reply text, or null when the server
	 * refuses or can't be reached; lastError then holds why.
	 */
	private String request(String path, String... params)
	{
		StringBuilder url = new StringBuilder(GlobalSettings.getServerUrl()).append(path);
		try
		{
			for (int i = 0; i < params.length; i += 2)
			{
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			try
			{
				int status = connection.getResponseCode();
				boolean ok = status == HttpURLConnection.HTTP_OK;
				String text = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
				Log.i(tagAppClass, "request():: " + path + " -> " + status + " " + text);
				if (ok)
					return text;
				lastError = text;
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException ex)
		{
			Log.e(tagAppClass, "request():: " + path + " failed", ex);
			lastError = "Server not reachable: " + ex.getMessage();
		}
		return null;
	}

	private static String readAll(InputStream in) throws IOException
	{
		if (in == null)
			return "";
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				out.write(buffer, 0, n);
			return out.toString("UTF-8").trim();
		}
		finally
		{
			in.close();
		}
	}
}
