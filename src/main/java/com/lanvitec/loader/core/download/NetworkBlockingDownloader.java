package com.lanvitec.loader.core.download;

import java.io.InputStream;

public class NetworkBlockingDownloader implements StreamDownloader{
    private final StreamDownloader delegate;
    
    public NetworkBlockingDownloader(StreamDownloader delegate) {
		this.delegate = delegate;
	}
    
    @Override
    public InputStream getStream(String uri, Object extra) {
    	// HTTP and HTTPS URIs are refused with an exception; every other scheme passes straight
    	// through to the delegate.
    	switch(UriScheme.fromUri(uri)) {
        case HTTP:
        case HTTPS:
        	throw new IllegalStateException();
        default:
        	return this.delegate.getStream(uri, extra);
        }
	}

}
