// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here: its helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
