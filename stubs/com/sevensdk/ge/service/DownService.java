// Stand-in for the download SDK com.sevensdk.ge, which can't be had here: the download
// service, bound through its binder; each down() runs on its own thread and reports to the
// listener set before it.
package com.sevensdk.ge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.sevensdk.ge.bean.DownBean;
import com.sevensdk.ge.listener.DownLoadListener;
import com.sevensdk.ge.util.Downloader;

import java.util.ArrayList;
import java.util.List;

public class DownService extends Service {
	private final DownServiceBinder binder = new DownServiceBinder();
	private final List<Downloader> downloaders = new ArrayList<>();
	private DownLoadListener listener;

	public class DownServiceBinder extends Binder {
		public DownService getDownService(int type) {
			return DownService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void setListener(DownLoadListener listener) {
		this.listener = listener;
	}

	public void down(DownBean downBean) {
		Downloader downloader = new Downloader(downBean, listener);
		synchronized (downloaders) {
			downloaders.add(downloader);
		}
		new Thread(downloader).start();
	}

	public void cancelDownAll() {
		synchronized (downloaders) {
			for (Downloader downloader : downloaders) {
				downloader.cancel();
			}
			downloaders.clear();
		}
	}
}
