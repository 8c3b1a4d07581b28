// Part of the stand-in content server (see StubServer): the app's own API under /api and its
// pages, answered from the XML data files in stubs/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class ContentApi {

	static void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		switch (path) {
		case "api/androidad.ashx":
			StubServer.sendText(exchange, "text/xml", "<root><ShowAdType>1</ShowAdType></root>");
			break;
		default:
			StubServer.send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}
}
