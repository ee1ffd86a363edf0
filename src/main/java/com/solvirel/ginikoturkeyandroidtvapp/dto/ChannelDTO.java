package com.solvirel.ginikoturkeyandroidtvapp.dto;

import java.io.Serializable;

/**
 * One channel of the server's listing; passed to the player as the intent extra "channel".
 */
public class ChannelDTO implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String id        = null;
	private String name      = null;
	private String streamUrl = null;

	public ChannelDTO(String id1, String name1, String streamUrl1)
	{
		id        = id1;
		name      = name1;
		streamUrl = streamUrl1;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getStreamUrl()
	{
		return streamUrl;
	}
}
