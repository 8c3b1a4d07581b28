package com.lanvitec.loader.core.support;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A network stream whose skip() does not stop early: on a slow connection the wrapped stream may
 * skip nothing while data is still on its way, so a byte is read instead until n are passed or
 * the stream ends.
 */
public class BufferedNetworkStream extends FilterInputStream {

	public BufferedNetworkStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long done = 0;
		while (done < n) {
			long skipped = in.skip(n - done);
			if (skipped == 0) {
				if (in.read() < 0) break;
				skipped = 1;
			}
			done += skipped;
		}
		return done;
	}
}
