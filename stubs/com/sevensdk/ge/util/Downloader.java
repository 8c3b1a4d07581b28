// Stand-in for the download SDK com.sevensdk.ge, which can't be had here: one running
// download of a DownBean: its link over HTTP into savePath/saveFileName, told to the listener.
package com.sevensdk.ge.util;

import com.sevensdk.ge.bean.DownBean;
import com.sevensdk.ge.listener.DownLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader implements Runnable {
	private final DownBean downBean;
	private final DownLoadListener listener;
	private volatile boolean canceled = false;

	public Downloader(DownBean downBean, DownLoadListener listener) {
		this.downBean = downBean;
		this.listener = listener;
	}

	public DownBean getDownBean() {
		return downBean;
	}

	public void cancel() {
		canceled = true;
	}

	/** Start, progress (bytes per second, bytes, total), then complete or error (HTTP status, 0 for I/O). */
	@Override
	public void run() {
		File file = new File(downBean.getSavePath(), downBean.getSaveFileName());
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downBean.getLink()).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				listener.onDownError(this, 1, conn.getResponseCode());
				return;
			}
			int maxSize = conn.getContentLength();
			file.getParentFile().mkdirs();
			listener.onDownStart(this);
			long start = System.currentTimeMillis();
			int progress = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; !canceled && (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					progress += n;
					long ms = Math.max(1, System.currentTimeMillis() - start);
					listener.onDownProgressChange(this, (int) (progress * 1000L / ms), progress, maxSize);
				}
			}
			if (canceled) {
				file.delete();
			} else {
				listener.onVerifyMd5Success(this);
			}
		} catch (IOException e) {
			file.delete();
			listener.onDownError(this, 1, 0);
		}
	}
}
