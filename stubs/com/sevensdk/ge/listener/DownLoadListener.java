// Stand-in for the download SDK com.sevensdk.ge, which can't be had here: what a download
// reports to its listener.
package com.sevensdk.ge.listener;

import com.sevensdk.ge.bean.Task;
import com.sevensdk.ge.util.Downloader;

public interface DownLoadListener {
	void onAppDownFirst(Downloader downloader);

	void onDownCanceled(Downloader downloader, Task task);

	void onDownError(Downloader downloader, int maxThread, int errorType);

	void onDownProgressChange(Downloader downloader, int subSpeed, int progress, int maxSize);

	void onHijackedIsGood(Downloader downloader);

	void onRequestHijacked(Downloader downloader);

	void onDownQueueOffer(Task task);

	void onDownStart(Downloader downloader);

	void onVerifyMd5(Downloader downloader);

	void onVerifyMd5Fail(Downloader downloader);

	void onVerifyMd5Success(Downloader downloader);
}
