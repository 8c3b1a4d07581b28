// Part of the stand-in server (see StubServer): the ad SDK's server under /ad, a plain stand-in
// for an ad service answering in the JSON the SDK's parsers read, from stubs/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class AdApi {

	static void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		StubServer.send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}
}
