package com.lanvitec.loader.core.download;

import java.util.Locale;

/**
 * The scheme of an image URI; UNKNOWN for every scheme the downloaders don't treat apart.
 */
public enum UriScheme {
	HTTP("http"), HTTPS("https"), UNKNOWN("");

	private final String prefix;

	UriScheme(String scheme) {
		prefix = scheme + "://";
	}

	public static UriScheme fromUri(String uri) {
		if (uri != null) {
			String lower = uri.toLowerCase(Locale.US);
			for (UriScheme s : values()) {
				if (s != UNKNOWN && lower.startsWith(s.prefix)) return s;
			}
		}
		return UNKNOWN;
	}
}
