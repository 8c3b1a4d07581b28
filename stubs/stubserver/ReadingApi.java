// Part of the stand-in content server (see StubServer): the news detail page (HTML) and the
// native news detail (CDATA-wrapped XML), built from the article of news.xml and its body parts
// in newsbody.xml.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ReadingApi {
	/** m/detail/newsdetails.aspx?id=: the article as a web page; its pictures are links to the files. */
	static void newsPage(HttpExchange exchange, Map<String, String> query, String base) throws IOException {
		Element article = article(query.get("id"));
		if (article == null) {
			notFound(exchange);
			return;
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(esc(article.getAttribute("t"))).append("</title></head><body><h1>")
				.append(esc(article.getAttribute("t"))).append("</h1><p>").append(esc(article.getAttribute("date")))
				.append(' ').append(esc(article.getAttribute("form"))).append("</p>");
		for (Element part : parts(article)) {
			String value = part.getTextContent().trim().replace("{base}", base);
			if (part.getTagName().equals("p"))
				html.append("<p><a href=\"").append(esc(value)).append("\"><img src=\"").append(esc(value)).append("\"></a></p>");
			else if (part.getTagName().equals("t"))
				html.append("<p>").append(esc(value)).append("</p>");
		}
		StubServer.sendText(exchange, "text/html", html.append("</body></html>").toString());
	}

	/**
	 * flashinterface/getnewsdetailsnew.ashx?typeid=5&id=: the article in a CDATA wrapper, each body
	 * part a p element whose classe is the kind (t text, p picture, v video) and whose CDATA is the
	 * value.
	 */
	static void newsNative(HttpExchange exchange, Map<String, String> query, String base) throws IOException {
		Element article = "5".equals(query.get("typeid")) ? article(query.get("id")) : null;
		if (article == null) {
			notFound(exchange);
			return;
		}
		StringBuilder xml = new StringBuilder("<![CDATA[<root>").append(ContentApi.tag(article, base)).append('>');
		for (Element part : parts(article))
			xml.append("<p classe=\"").append(part.getTagName()).append("\"><![CDATA[")
					.append(part.getTextContent().trim().replace("{base}", base)).append("]]></p>");
		StubServer.sendText(exchange, "text/xml", xml.append("]]></article></root>").toString());
	}

	/** The article's summary as the first paragraph, then its own body or the default one. */
	private static List<Element> parts(Element article) {
		List<Element> list = new ArrayList<>();
		Element summary = article.getOwnerDocument().createElement("t");
		summary.setTextContent(article.getAttribute("n"));
		list.add(summary);
		Element body = null;
		for (Element b : ContentApi.items("newsbody.xml"))
			if (b.getAttribute("id").equals(article.getAttribute("id")) || (body == null && b.getAttribute("id").equals("default")))
				body = b;
		for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.add((Element) n);
		return list;
	}

	private static Element article(String id) {
		List<Element> found = ContentApi.byId("news.xml", id);
		return found.isEmpty() ? null : found.get(0);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		StubServer.send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}
}
