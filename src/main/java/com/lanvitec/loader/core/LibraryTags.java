package com.lanvitec.loader.core;

public final class LibraryTags {
	/** Tag of the loader's log lines. */
	public static final String TAG = "ImageLoader";

	private LibraryTags() {
	}
}
