// Part of the stand-in content server (see StubServer): the stream URLs of a movie and the
// version check, from stubs/data (movieurl.txt, version.xml; {base} is this server's address as
// the request named it).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class VideoApi {

	/** The three qualities' playlists of a movie of movies.xml, joined by '^'; 404 for another id. */
	static void movieUrl(HttpExchange exchange, Map<String, String> query, String base) throws IOException {
		if (ContentApi.byId("movies.xml", query.get("id")).isEmpty())
			StubServer.send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		else
			StubServer.sendText(exchange, "text/plain", StubServer.readData("movieurl.txt").trim().replace("{base}", base));
	}

	/** The newest version of the app and the URL of its APK. */
	static void version(HttpExchange exchange, String base) throws IOException {
		StubServer.sendText(exchange, "text/xml", StubServer.readData("version.xml").replace("{base}", base));
	}
}
