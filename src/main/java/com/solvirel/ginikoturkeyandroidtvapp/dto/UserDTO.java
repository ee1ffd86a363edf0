package com.solvirel.ginikoturkeyandroidtvapp.dto;

/**
 * The logged-in user: the user name and the session id that the server gave at login.
 */
public class UserDTO
{
	private String userName  = null;
	private String sessionId = null;

	public UserDTO(String userName1, String sessionID1)
	{
		userName  = userName1;
		sessionId = sessionID1;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getSessionId()
	{
		return sessionId;
	}
}
