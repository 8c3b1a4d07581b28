// Stand-in for Google Analytics v3's Tracker, an outside service that can't be had here: it
// takes the fields and hits the app gives it and sends nothing anywhere.
package com.google.analytics.tracking.android;

import java.util.Map;

public class Tracker {
	public void set(String key, String value) {
	}

	public void send(Map<String, String> hit) {
	}
}
