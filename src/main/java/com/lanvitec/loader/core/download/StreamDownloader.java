package com.lanvitec.loader.core.download;

import java.io.InputStream;

/**
 * Gives the stream of an image by its URI. Failures are thrown unchecked.
 */
public interface StreamDownloader {
	InputStream getStream(String uri, Object extra);
}
