// Stand-in for the ad SDK's network library (com.net.http), which can't be had here: plain HTTP
// over HttpURLConnection, a form POST for strings and a GET for bytes.
package com.net.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class NetService {

	/** Posts names[i]=values[i] as a form to url and returns the answer's text. */
	public String fetchString(String url, String[] names, String[] values) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; names != null && i < names.length; i++) {
			if (i > 0)
				form.append('&');
			String value = values[i] == null ? "" : values[i];
			form.append(URLEncoder.encode(names[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new String(read(conn), StandardCharsets.UTF_8);
	}

	/** GETs url and returns the body. */
	public byte[] fetchBytes(String url) throws IOException {
		return read(open(url));
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static byte[] read(HttpURLConnection conn) throws IOException {
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
