package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the wallpaper app's server, which can't be had here. It answers the app's GET
 * paths on localhost from the data files beside it: rows.tsv (the wallpapers), tags.properties
 * (the display-check flags, read on every request), apps.tsv (the apps list), images/ and icons/.
 * Download and rating counts it is told of are kept in memory while it runs.
 *
 * Run: java stubs/server/WallpaperServer.java [port, default 8080] [data folder, default stubs/server]
 */
public class WallpaperServer {
	static final String[] COLUMNS = { "_id", "filename", "title", "downloads", "ratings", "category", "icheck" };

	final File dataDir;
	final List<Map<String, String>> rows = new ArrayList<>();

	WallpaperServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		for (String line : Files.readAllLines(new File(dataDir, "rows.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (line.startsWith("#") || fields.length < COLUMNS.length) {
				continue;
			}
			Map<String, String> row = new HashMap<>();
			for (int i = 0; i < COLUMNS.length; i++) {
				row.put(COLUMNS[i], fields[i]);
			}
			rows.add(row);
		}
	}

	public static HttpServer start(int port, File dataDir) throws IOException {
		WallpaperServer wallpaperServer = new WallpaperServer(dataDir);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", wallpaperServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/server");
		HttpServer server = start(port, dataDir);
		System.out.println("Stand-in server on http://localhost:" + server.getAddress().getPort() + "/");
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		try {
			String body;
			synchronized (this) {
				body = answer(exchange, path, query);
			}
			if (body != null) {
				send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The JSON answer of a path, or null where a file was sent instead. */
	String answer(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		switch (path) {
		case "apps.json":
			return apps(exchange);
		case "db_sync_downloads_remote.php":
			return counts("downloads", query);
		case "db_sync_ratings_remote.php":
			return counts("ratings", query);
		case "db_sync_remote.php": {
			int maxId = Integer.parseInt(query.getOrDefault("maxId", "0"));
			List<Map<String, String>> newer = new ArrayList<>();
			for (Map<String, String> row : rows) {
				if (Integer.parseInt(row.get("_id")) > maxId) {
					newer.add(row);
				}
			}
			return "{\"success\":\"1\",\"wps\":" + array(newer, COLUMNS) + "}";
		}
		case "db_set_downloads_remote.php":
			return addOne("downloads", query.get("filename"));
		case "db_set_favorite_remote.php":
			return addOne("ratings", query.get("filename"));
		case "db_sync_tags_remote.php": {
			Properties tags = new Properties();
			try (FileInputStream in = new FileInputStream(new File(dataDir, "tags.properties"))) {
				tags.load(in);
			}
			return "{\"success\":\"1\",\"showWPS4Check\":" + quote(tags.getProperty("showWPS4Check", "0"))
					+ ",\"showWPS4USCheck\":" + quote(tags.getProperty("showWPS4USCheck", "0"))
					+ ",\"showAD4Check\":" + quote(tags.getProperty("showAD4Check", "0")) + "}";
		}
		}
		String[] parts = path.split("/", 2);
		if (parts.length == 2 && !parts[1].contains("..")) {
			File file = null;
			if (parts[0].equals("thumbs") || parts[0].equals("images")) {
				file = new File(new File(dataDir, "images"), parts[1]);
			} else if (parts[0].equals("icons")) {
				file = new File(new File(dataDir, "icons"), parts[1]);
			}
			if (file != null && file.isFile()) {
				send(exchange, 200, parts[1].endsWith(".png") ? "image/png" : "image/jpeg",
						Files.readAllBytes(file.toPath()));
				return null;
			}
		}
		send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		return null;
	}

	String apps(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		List<Map<String, String>> apps = new ArrayList<>();
		for (String line : Files.readAllLines(new File(dataDir, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (line.startsWith("#") || fields.length < 3) {
				continue;
			}
			apps.add(Map.of("name", fields[0], "pkg", fields[1], "rank", fields[2]));
		}
		return "{\"appsURL\":" + quote("http://" + host + "/icons/") + ",\"apps\":"
				+ array(apps, new String[] { "name", "pkg", "rank" }) + "}";
	}

	/** Rows of the category ("All": every one) by the count, highest first, up to 108 from startIndex. */
	String counts(String column, Map<String, String> query) {
		String category = query.getOrDefault("category", "All");
		int start = Integer.parseInt(query.getOrDefault("startIndex", "0"));
		List<Map<String, String>> chosen = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (category.equals("All") || category.equals(row.get("category"))) {
				chosen.add(row);
			}
		}
		chosen.sort(Comparator.comparingInt((Map<String, String> row) -> Integer.parseInt(row.get(column))).reversed());
		List<Map<String, String>> page = chosen.subList(Math.min(start, chosen.size()), Math.min(start + 108, chosen.size()));
		return "{\"success\":\"1\",\"wps\":" + array(page, new String[] { "filename", column }) + "}";
	}

	String addOne(String column, String filename) {
		for (Map<String, String> row : rows) {
			if (row.get("filename").equals(filename)) {
				row.put(column, String.valueOf(Integer.parseInt(row.get(column)) + 1));
				return "{\"success\":\"1\"}";
			}
		}
		return "{\"success\":\"0\"}";
	}

	static String array(List<Map<String, String>> list, String[] keys) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> map : list) {
			json.append(json.length() > 1 ? ",{" : "{");
			for (int i = 0; i < keys.length; i++) {
				json.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(map.get(keys[i])));
			}
			json.append('}');
		}
		return json.append(']').toString();
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
