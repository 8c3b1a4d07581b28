// Part of the stand-in server (see StubServer): the ad SDK's server under /ad, a plain stand-in
// for an ad service answering in the JSON the SDK's parsers read, from stubs/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ad lists of stubs/data/ad/ads.json, per endpoint. A request must carry a known developer key
 * (uid) and a token, else the answer is "Null". Apps whose points a device (token) has claimed
 * are left out of the ad lists and marked installed on the wall; a list with nothing left answers
 * status 0. Downloads get the app id as "did" unless the app's data refuses them; claims
 * ("success", or "customone" with a did) grant the app's egg once per device, a sign-in (signid)
 * each time.
 */
class AdApi {
	private static final Set<String> claimed = Collections.synchronizedSet(new HashSet<String>());

	static void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		try {
			JSONObject data = new JSONObject(StubServer.readData("ad/ads.json"));
			String token = query.get("token");
			String answer;
			if (!data.getJSONObject("developers").has(String.valueOf(query.get("uid"))) || token == null
					|| token.isEmpty())
				answer = "Null";
			else if (path.equals("success") || (path.equals("customone") && query.containsKey("did")))
				answer = claim(data, token, query.get("did"), query.containsKey("signid"));
			else if (path.equals("download"))
				answer = download(data, query.get("appid"));
			else if (data.has(path))
				answer = list(data, path, token, query.get("offset"), base);
			else {
				StubServer.send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			StubServer.sendText(exchange, "application/json", answer);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject app(JSONObject data, String appid) throws JSONException {
		JSONArray apps = data.getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++)
			if (String.valueOf(apps.getJSONObject(i).getInt("appid")).equals(appid))
				return apps.getJSONObject(i);
		return null;
	}

	private static String list(JSONObject data, String name, String token, String offset, String base)
			throws JSONException {
		JSONArray ids = data.getJSONArray(name);
		// offset: how many ads the client shows; none or 0 means all
		int max = offset == null || Integer.parseInt(offset) <= 0 ? ids.length() : Integer.parseInt(offset);
		JSONObject items = new JSONObject();
		for (int i = 0; i < ids.length() && items.length() < max; i++) {
			JSONObject app = new JSONObject(app(data, ids.getString(i)).toString());
			boolean installed = claimed.contains(token + "/" + app.getInt("appid"));
			if (name.equals("recommend"))
				app.put("install", installed ? 1 : app.getInt("install"));
			else if (installed)
				continue;
			if (name.equals("customone"))
				app.put("appimage", app.get("diyimage"));
			if (name.equals("tableplaque"))
				app.put("appimage", app.get("tableimage"));
			items.put(String.valueOf(items.length() + 1), resolve(app, base));
		}
		if (items.length() == 0)
			return new JSONObject().put("status", 0).toString();
		return new JSONObject().put("status", 1).put("data", items).toString();
	}

	/** Points the data's "/files/..." addresses at this server. */
	private static JSONObject resolve(JSONObject item, String base) throws JSONException {
		JSONArray keys = item.names();
		for (int i = 0; i < keys.length(); i++) {
			String key = keys.getString(i);
			Object value = item.get(key);
			if (value instanceof JSONObject)
				resolve((JSONObject) value, base);
			else if (value instanceof String && ((String) value).startsWith("/files/"))
				item.put(key, base + ((String) value).substring(1));
		}
		return item;
	}

	private static String download(JSONObject data, String appid) throws JSONException {
		JSONObject app = app(data, appid);
		if (app == null)
			return "Null";
		if (app.has("downloadrefused"))
			return new JSONObject().put("status", 0).put("did", 0).put("message", app.getString("downloadrefused")).toString();
		return new JSONObject().put("status", 1).put("did", app.getInt("appid")).toString();
	}

	private static String claim(JSONObject data, String token, String did, boolean signIn) throws JSONException {
		JSONObject app = app(data, did);
		if (app == null)
			return "Null";
		if (app.has("claimrefused"))
			return new JSONObject().put("status", 0).put("message", app.getString("claimrefused")).toString();
		if (!claimed.add(token + "/" + did) && !signIn)
			return new JSONObject().put("status", 2).put("message", "积分已领取过").toString();
		return new JSONObject().put("status", 1).put("egg", app.getInt("egg")).toString();
	}
}
