/*
 * Builds the one HttpClient the program shares on first call and hands out the same instance
 * after, with its connections kept in a pool that many threads may use at once.
 */
package com.selnevo.app04.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The one shared client, with pooled connections that any thread may use.
 */
public class HttpClientHelper {
	private static HttpClient httpClient;

	/**
	 * Synchronized so two threads calling first cannot each build a client.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			// Connecting fails after 10 seconds, and waiting for data fails after 20 seconds
			// without bytes.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
			// At most 20 open connections in all, and 10 to any one host.
			cm.setMaxTotal(20);
			cm.setDefaultMaxPerRoute(10);
			httpClient = new DefaultHttpClient(cm, params);
		}
		return httpClient;
	}
}
