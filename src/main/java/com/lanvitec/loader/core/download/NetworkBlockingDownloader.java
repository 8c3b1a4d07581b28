/*
 * Wraps another downloader but refuses network URIs: HTTP and HTTPS requests throw
 * IllegalStateException without reaching the delegate, and every other scheme is passed straight
 * to it.
 */
package com.lanvitec.loader.core.download;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class NetworkBlockingDownloader implements ImageDownloader{
    private final ImageDownloader delegate;
    
    public NetworkBlockingDownloader(ImageDownloader delegate) {
		this.delegate = delegate;
	}
    
    @Override
    public InputStream getStream(String uri, Object extra) throws IOException {
    	switch(Scheme.ofUri(uri)) {
        case HTTP:
        case HTTPS:
        	// This is an unchecked exception, so callers that catch only IOException will not
        	// catch it.
        	throw new IllegalStateException();
        default:
        	return this.delegate.getStream(uri, extra);
        }
	}

}
