// Stand-in for the ad SDK's network library (com.net.http), which can't be had here: every
// service type is the same plain HTTP client.
package com.net.http.factory;

import com.net.http.client.NetService;

public class NetServiceFactory {

	public static NetService getService(int type) {
		return new NetService();
	}
}
