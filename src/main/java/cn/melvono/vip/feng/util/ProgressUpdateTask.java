/*
 * Runs on the main thread for each progress callback and redraws the download notification with a
 * percentage and a determinate bar, logging speed and sizes in test mode.
 */
package cn.melvono.vip.feng.util;

import com.sevensdk.ge.bean.DownBean;

class ProgressUpdateTask implements Runnable {
	final DownloadProgressListener listener;
	private final DownBean bean;
	private final int progress;
	private final int total;
	private final int speed;

	ProgressUpdateTask(DownloadProgressListener progressListener, DownBean bean,
			int progress, int total, int speed) {
		listener = progressListener;
		this.bean = bean;
		this.progress = progress;
		this.total = total;
		this.speed = speed;
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	public void run() {
		try {
			AdDownloader adDownloader = (AdDownloader) bean.getTag();
			// E.g. 512000 of 1024000 gives 0.5, shown as "50%". A total of 0 yields NaN or
			// Infinity, which the int casts below turn into 0 or Integer.MAX_VALUE.
			float downPercent = (float) progress / total;
			// Integer division: 3000 bytes per second shows as "2KB/S".
			String down_speed = new StringBuilder(String
					.valueOf(speed / 1024)).append("KB/S").toString();
			String down_value = new StringBuilder(
					String.valueOf(adDownloader.formatSize(progress)))
					.append("/").append(adDownloader.formatSize(total))
					.toString();
			listener.owner.logDebug(new StringBuilder(String
					.valueOf(listener.owner.adsVo.getSoftPack())).append("\t")
					.append(downPercent).append("\t")
					.append(down_speed).append("\t").append(down_value)
					.append("\t").append(bean.getId()).toString());
			// Copies this download's notification into the listener's owner, which may be a later
			// downloader, so the edits below act on the right notification.
			listener.owner.notification = adDownloader.notification;
			if (listener.owner.notification != null) {
				listener.owner.notification.contentView.setTextViewText(
								ServerUrls.getResourceId(adDownloader.context, "id",
										"genotidownTitle"),
								new StringBuilder(String.valueOf(adDownloader.adsVo.getSoftName()))
										.append(" ").append((int) (downPercent * 100))
										.append("%").toString());
				listener.owner.notification.contentView.setProgressBar(ServerUrls
						.getResourceId(adDownloader.context, "id",
								"genotidownProgress"), 100, (int) (downPercent * 100),
						false);
				// Reusing the soft id replaces the existing notification instead of adding one.
				adDownloader.notificationManager.notify(adDownloader.adsVo
								.getSoftID(), listener.owner.notification);
			}
		} catch (Exception e) {
			Logger2.error("Devloader", e);
		}
	}
}
