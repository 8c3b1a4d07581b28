/*
 * Receives download service callbacks, of which only error, progress and MD5 success act. Progress
 * posts a ProgressUpdateTask to the main-thread handler of the downloader tagged on the bean.
 * Success opens the installer, cancels the notification and schedules DelayHandler's cleanup
 * 300000 ms (five minutes) later.
 */
package cn.melvono.vip.feng.util;

import android.os.Message;

import com.sevensdk.ge.bean.DownBean;
import com.sevensdk.ge.bean.Task;
import com.sevensdk.ge.listener.DownLoadListener;
import com.sevensdk.ge.util.Downloader;

import java.io.File;

class DownloadProgressListener implements DownLoadListener {
	final AdDownloader owner;
	DownloadProgressListener(AdDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void onAppDownFirst(Downloader downloader) {
	}

	@Override
	public void onDownCanceled(Downloader downloader, Task task) {
	}

	@Override
	public void onDownError(Downloader downloader, int maxThread, int errorType) {
		try {
			owner.logDebug(new StringBuilder(String.valueOf(downloader
					.getDownBean().getTitle()))
					.append(" 下载失败，错误类型为: ").append(errorType).append("\n")
					.toString());
			// The failed download's own package, not owner's: a later download replaces the
			// service's listener, and with it owner.
			String failedPack = ((AdDownloader) downloader.getDownBean().getTag()).adsVo
					.getSoftPack();
			// Dropping the package lets the user start it again; otherwise startAdDownload would
			// keep reporting it as downloading.
			if (GlobalState.dataMap.get(failedPack) != null) {
				GlobalState.dataMap.remove(failedPack);
			}
			DownBean downBean = downloader.getDownBean();
			owner.cancelNotification(downBean);
		} catch (Exception e) {
			Logger2.error("DevLoader", e);
		}
	}

	@Override
	public void onDownProgressChange(Downloader downloader, int subSpeed,
			int progress, int maxSize) {
		DownBean downBean = downloader.getDownBean();
		// The bean id is the soft id as a string; it is recorded once in itemList.
		int adId = Integer
				.valueOf(downBean.getId());
		if (!GlobalState.itemList.contains(adId)) {
			GlobalState.itemList.add(Integer
					.valueOf(adId));
		}
		((AdDownloader) downBean.getTag()).handler.post(new ProgressUpdateTask(this, downBean,
				progress, maxSize, subSpeed));
	}

    @Override
    public void onHijackedIsGood(Downloader downloader) {

    }

    @Override
    public void onRequestHijacked(Downloader downloader) {

    }

    @Override
	public void onDownQueueOffer(Task task) {
	}

	@Override
	public void onDownStart(Downloader downloader) {
	}

	@Override
	public void onVerifyMd5(Downloader downloader) {
	}

	@Override
	public void onVerifyMd5Fail(Downloader downloader) {
	}

	@Override
	public void onVerifyMd5Success(Downloader downloader) {
		try {
			DownBean downBean = downloader.getDownBean();
			owner.logDebug(new StringBuilder(
					String.valueOf(downBean.getTitle())).append(" 下载完成\n")
					.toString());
			// Same name as the bean's save file name, e.g. "12_Foo.apk".
			String filename = new StringBuilder(
					String.valueOf(downBean.getTitle())).append(
					downBean.getPostfix()).toString();
			owner.logDebug(new StringBuilder("finish").append("--")
					.append(filename).toString());
			File apkFile = new File(owner.saveDir, filename);
			owner.installApk(apkFile, downBean);
			owner.cancelNotification(downBean);
			// Message 1 is the cleanup DelayHandler acts on.
			Message message = Message.obtain();
			message.what = 1;
			((AdDownloader) downBean.getTag()).handler.sendMessageDelayed(message, 300000L);
		} catch (Exception e) {
			Logger2.error("DevLoader", e);
		}
	}
}
