/*
 * Wraps another downloader and, for HTTP and HTTPS URIs only, wraps the stream it returns in a
 * FlushedInputStream; streams for any other scheme are returned unchanged.
 */
package com.lanvitec.loader.core.download;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class FlushingNetworkDownloader implements ImageDownloader{
	   private final ImageDownloader delegate;
	    
	    public FlushingNetworkDownloader(ImageDownloader delegate) {
			this.delegate = delegate;
		}
	    
	    @Override
	    public InputStream getStream(String uri, Object extra) throws IOException {
	    	// The delegate is called for every scheme before the scheme check, so any IOException
	    	// it throws propagates as is.
	    	InputStream is = this.delegate.getStream(uri, extra);
	    	switch(Scheme.ofUri(uri)) {
	        case HTTP:
	        case HTTPS:
	        	is = new FlushedInputStream(is);
	        default:
	        	break;
	        }
	    	return is;
		}

}
