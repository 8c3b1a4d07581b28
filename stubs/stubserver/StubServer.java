// Stand-in for the app's own content server and the ad SDK's server, which can't be had here: a
// small HTTP server on this machine (127.0.0.1, the port of the base_url_sting string) answering
// the app's URL templates from the data files under stubs/data. Tests and the start command
// start it; the app never does.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
	private static HttpServer server;

	/**
	 * Starts the server on 127.0.0.1 at the port of baseUrl, once. A server already bound to that
	 * port (started from another class loader of the same JVM) is left to answer.
	 */
	public static synchronized void start(String baseUrl) {
		if (server != null)
			return;
		int port = URI.create(baseUrl).getPort();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod()))
				query.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (path.startsWith("/files/")) {
				File file = new File(dataDir(), path.substring(1));
				if (file.isFile())
					send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
				else
					send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/ad/")) {
				AdApi.handle(exchange, path.substring(4), query);
			} else {
				ContentApi.handle(exchange, path.substring(1), query);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The folder of the data files, stubs/data of the project unless stub.data names another. */
	static File dataDir() {
		return new File(System.getProperty("stub.data", "stubs/data"));
	}

	static String readData(String name) {
		try {
			return new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static void sendText(HttpExchange exchange, String contentType, String body) throws IOException {
		send(exchange, 200, contentType + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, String> parse(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw == null || raw.isEmpty())
			return map;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String type(String name) {
		if (name.endsWith(".png"))
			return "image/png";
		if (name.endsWith(".m3u8"))
			return "application/vnd.apple.mpegurl";
		if (name.endsWith(".html"))
			return "text/html; charset=UTF-8";
		return "application/octet-stream";
	}
}
