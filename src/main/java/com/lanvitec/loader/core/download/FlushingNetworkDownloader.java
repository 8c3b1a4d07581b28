package com.lanvitec.loader.core.download;

import com.lanvitec.loader.core.support.BufferedNetworkStream;

import java.io.InputStream;

public class FlushingNetworkDownloader implements StreamDownloader{
	   private final StreamDownloader delegate;
	    
	    public FlushingNetworkDownloader(StreamDownloader delegate) {
			this.delegate = delegate;
		}
	    
	    @Override
	    public InputStream getStream(String uri, Object extra) {
	    	InputStream is = this.delegate.getStream(uri, extra);
	    	// The delegate is always called first, then only HTTP and HTTPS streams are wrapped;
	    	// other schemes return the stream as delivered.
	    	switch(UriScheme.fromUri(uri)) {
	        case HTTP:
	        case HTTPS:
	        	is = new BufferedNetworkStream(is);
	        default:
	        	break;
	        }
	    	return is;
		}

}
