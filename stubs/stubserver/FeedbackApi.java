// Part of the stand-in content server (see StubServer): the leave-message endpoint. Each message
// is appended as one line "topicid<TAB>mail<TAB>content" to the file named by the system property
// stub.feedback (target/leavemessage.txt by default), where a test reads it back.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Map;

public class FeedbackApi {

	public static File file() {
		return new File(System.getProperty("stub.feedback", "target/leavemessage.txt"));
	}

	static synchronized void leaveMessage(HttpExchange exchange, Map<String, String> query) throws IOException {
		String line = query.get("topicid") + "\t" + query.get("mail") + "\t"
				+ String.valueOf(query.get("content")).replace('\n', ' ') + "\n";
		Files.write(file().toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
		StubServer.sendText(exchange, "text/xml", "<root><result>1</result></root>");
	}
}
