// Part of the stand-in content server (see StubServer): the app's own API under /api and its
// pages, answered from the XML data files in stubs/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class ContentApi {

	static void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		switch (path) {
		case "api/androidad.ashx":
			StubServer.sendText(exchange, "text/xml", "<root><ShowAdType>1</ShowAdType></root>");
			break;
		case "api/category.ashx":
			List<Element> topics = new ArrayList<>();
			for (Element e : items("topics.xml"))
				if (e.getAttribute("topicid").equals(query.get("topicid")))
					topics.add(e);
			StubServer.sendText(exchange, "text/xml", root(topics, base));
			break;
		case "api/news.ashx":
			StubServer.sendText(exchange, "text/xml", root(page(items("news.xml"), query), base));
			break;
		case "api/pictures.ashx":
			StubServer.sendText(exchange, "text/xml", root(page(items("pictures.xml"), query), base));
			break;
		case "api/movies.ashx":
			StubServer.sendText(exchange, "text/xml", root(page(items("movies.xml"), query), base));
			break;
		case "api/newsdetail.ashx":
			StubServer.sendText(exchange, "text/xml", root(byId("news.xml", query.get("id")), base));
			break;
		case "api/moviedetail.ashx":
			StubServer.sendText(exchange, "text/xml", root(byId("movies.xml", query.get("id")), base));
			break;
		case "api/picturedetail.ashx":
			StubServer.sendText(exchange, "text/xml", pictureSet(byId("pictures.xml", query.get("id")), base));
			break;
		case "m/detail/newsdetails.aspx":
			ReadingApi.newsPage(exchange, query, base);
			break;
		case "flashinterface/getnewsdetailsnew.ashx":
			ReadingApi.newsNative(exchange, query, base);
			break;
		case "api/leavemessage.ashx":
			FeedbackApi.leaveMessage(exchange, query);
			break;
		case "api/movieurl.ashx":
			VideoApi.movieUrl(exchange, query, base);
			break;
		case "api/androidversion.ashx":
			VideoApi.version(exchange, base);
			break;
		default:
			StubServer.send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The element children of a data file's root. */
	static List<Element> items(String file) {
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(StubServer.dataDir(), file)).getDocumentElement().getChildNodes();
			List<Element> list = new ArrayList<>();
			for (int i = 0; i < nodes.getLength(); i++)
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
					list.add((Element) nodes.item(i));
			return list;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static List<Element> byId(String file, String id) {
		List<Element> found = new ArrayList<>();
		for (Element e : items(file))
			if (e.getAttribute("id").equals(id))
				found.add(e);
		return found;
	}

	/**
	 * Filters by topic id, topic (classes) and a title keyword, then gives page `page` (from 1) of
	 * `size` items, or `size` items in random order for mode 5.
	 */
	static List<Element> page(List<Element> all, Map<String, String> q) {
		List<Element> hits = new ArrayList<>();
		String classes = q.getOrDefault("classes", ""), title = q.getOrDefault("title", "").toLowerCase();
		for (Element e : all)
			if ((q.getOrDefault("topicid", "").isEmpty() || e.getAttribute("TopicID").equals(q.get("topicid")))
					&& (classes.isEmpty() || e.getAttribute("classes").equals(classes))
					&& e.getAttribute("t").toLowerCase().contains(title))
				hits.add(e);
		int size = Integer.parseInt(q.getOrDefault("size", "20"));
		if ("5".equals(q.get("mode"))) {
			Collections.shuffle(hits);
			return hits.subList(0, Math.min(size, hits.size()));
		}
		int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * size;
		return from >= hits.size() ? new ArrayList<>() : hits.subList(from, Math.min(from + size, hits.size()));
	}

	static String root(List<Element> items, String base) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>\n");
		for (Element e : items)
			sb.append(tag(e, base)).append("/>\n");
		return sb.append("</root>").toString();
	}

	/** A picture set as MPictureList reads it: the set's attributes on root, one article a picture. */
	static String pictureSet(List<Element> found, String base) {
		if (found.isEmpty())
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root/>";
		Element set = found.get(0);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root picid=\"")
				.append(set.getAttribute("id")).append('"').append(tag(set, base).substring("<article".length()))
				.append(">\n");
		NodeList pics = set.getElementsByTagName("pic");
		for (int i = 0; i < pics.getLength(); i++)
			sb.append(tag((Element) pics.item(i), base).replace("<pic", "<article")).append("/>\n");
		return sb.append("</root>").toString();
	}

	/** The element's start tag without its closing bracket, with {base} put in the values. */
	static String tag(Element e, String base) {
		StringBuilder sb = new StringBuilder("<").append(e.getTagName());
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			sb.append(' ').append(attrs.item(i).getNodeName()).append("=\"")
					.append(attrs.item(i).getNodeValue().replace("{base}", base).replace("&", "&amp;")
							.replace("\"", "&quot;").replace("<", "&lt;"))
					.append('"');
		return sb.toString();
	}
}
