/*
 * Stand-in for the app's TV server, which can't be had here. It is not that server: it keeps
 * accounts (stubs/users.txt, name:password), channels (stubs/channels.txt, id|name|streamUrl),
 * sessions and favorites in memory, answers the app's plain-text GETs and serves no video.
 * Run from the project's root: java stubs/tvserver/TvServer.java 8080
 */
package tvserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TvServer
{
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> channels = new LinkedHashMap<>(); // id -> the listing's line
	private final Map<String, String> sessions = new ConcurrentHashMap<>(); // session id -> user
	/** Each user's favorite channel ids, in the order added. */
	public final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
	private final HttpServer server;

	public static void main(String[] args) throws IOException
	{
		TvServer tv = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("TV server stand-in on port " + tv.port());
	}

	/** Starts on the given port; 0 takes a free one. */
	public static TvServer start(int port) throws IOException
	{
		return new TvServer(port);
	}

	private TvServer(int port) throws IOException
	{
		for (String line : Files.readAllLines(Path.of("stubs", "users.txt")))
		{
			String[] account = line.split(":", 2);
			if (account.length == 2)
				passwords.put(account[0], account[1]);
		}
		for (String line : Files.readAllLines(Path.of("stubs", "channels.txt")))
		{
			if (!line.isBlank())
				channels.put(line.split("\\|", 2)[0], line);
		}
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null)
		{
			for (String pair : rawQuery.split("&"))
			{
				String[] nameValue = pair.split("=", 2);
				query.put(nameValue[0], nameValue.length == 2 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String reply;
		String user = sessions.get(query.getOrDefault("session", ""));
		if (path.equals("/login"))
		{
			String name = query.getOrDefault("user", "");
			if (query.getOrDefault("password", "").equals(passwords.get(name)))
			{
				reply = UUID.randomUUID().toString();
				sessions.put(reply, name);
			}
			else
			{
				status = 403;
				reply = "Invalid user name or password";
			}
		}
		else if (user == null)
		{
			status = 403;
			reply = "Invalid session";
		}
		else if (path.equals("/channels"))
		{
			reply = String.join("\n", channels.values());
		}
		else if (path.equals("/keepalive"))
		{
			reply = "OK";
		}
		else if (path.equals("/logout"))
		{
			sessions.remove(query.get("session"));
			reply = "OK";
		}
		else if (path.equals("/favorites/add") || path.equals("/favorites/remove"))
		{
			String channel = query.getOrDefault("channel", "");
			Set<String> userFavorites = favorites.computeIfAbsent(user, u -> new LinkedHashSet<>());
			if (!channels.containsKey(channel))
			{
				status = 404;
				reply = "Unknown channel";
			}
			else
			{
				synchronized (userFavorites)
				{
					if (path.endsWith("add"))
						userFavorites.add(channel);
					else
						userFavorites.remove(channel);
					reply = String.join(",", userFavorites);
				}
			}
		}
		else
		{
			status = 404;
			reply = "Unknown request";
		}
		System.out.println("TvServer: " + path + " " + (user != null ? user : query.getOrDefault("user", "")) + " -> " + status + " " + reply.replace('\n', ';'));
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
