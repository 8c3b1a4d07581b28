/*
 * Downloads an advertised APK when the user asks, shows its progress in a status-bar notification
 * and opens the system installer when it finishes. startAdDownload refuses a package already in
 * GlobalState.dataMap. Sign type 1 goes straight to queueDownload; any other type first sends a
 * background server check, and SoftIdCallback queues the download only if parseDid returns a
 * nonzero id. queueDownload records the ad in dataMap and builds a DownBean tagged with this
 * downloader. It registers a DownloadProgressListener on the shared AdsManager.downService and
 * posts a notification whose id is the soft id. context and notificationManager are static, so the
 * newest instance's values are shared by all.
 */
package cn.melvono.vip.feng.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.vo.DevAdsVo;

import com.sevensdk.ge.bean.DownBean;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广告下载处理
 *         用于 用户安装广告处理下载 （如积分墙）
 */

public class AdDownloader {
    /**
     * Overwritten by every constructor; SoftIdRequest reads it statically, so server checks use
     * the most recently supplied context.
     */
    @SuppressWarnings("static-access")
    static Context context = null;
    /**
     * Also static and replaced by each constructor; ProgressUpdateTask reaches it through the
     * downloader tagged on a bean.
     */
    static NotificationManager notificationManager = null;
    /** This downloader's own: its delayed cleanup removes this downloader's ad. */
    Handler handler = null;
    /**
     * Built by showNotification; ProgressUpdateTask rewrites its title and bar on each progress
     * callback.
     */
    Notification notification = null;
    /**
     * DownloadProgressListener rebuilds the finished APK's path from this folder plus title and
     * postfix, so it must match the DownBean save path.
     */
    String saveDir = Environment.getExternalStorageDirectory() + "/download/";
    /**
     * Null until startAdDownload; every later step reads the ad from here.
     */
    DevAdsVo adsVo = null;
    LinearLayout layout = null;

    public AdDownloader(Context context) {
        this.context = context;
        // Runs after the static context is set, because DelayHandler takes its looper from that
        // context.
        handler = new DelayHandler(this, AdDownloader.context);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the shared collections here lets later code call containsKey and add on them
        // without null checks.
        if (GlobalState.dataMap == null)
            GlobalState.dataMap = new HashMap<>();
        if (GlobalState.imageMap == null)
            GlobalState.imageMap = new HashMap<>();
        if (GlobalState.cacheMap == null)
            GlobalState.cacheMap = new HashMap<>();
        if (GlobalState.itemList == null)
            GlobalState.itemList = new ArrayList<>();
    }

    @SuppressWarnings("null")
    int parseDid(final String content) {
        int did = 0;
        try {
            if (content != null) {
                if (content.equals("Null")) {
                    throw new Exception("服务器返回的字符串为空 >" + "content:" + content);
                }
                String message = "";
                JSONObject jsonObj = new JSONObject(content);
                int status = jsonObj.getInt("status");
                Logger2.debugWithTag("DevLoader", "此软件安装状态" + status);
                switch (status) {
                    case 1:
                        Logger2.debugWithTag("DevLoader", "未安装");
                        did = jsonObj.getInt("did");
                        break;
                    default:
                        if (jsonObj.has("message")) {
                            message = jsonObj.getString("message");
                        } else {
                            message = "此设备已安装过此应用";
                        }
                        ServerUrls.showToast(context, message);
                        break;
                }
            } else {
                throw new Exception("服务器返回的字符串为空 >" + "content:" + content);
            }
        } catch (Exception e) {
            Logger2.error("DevLoader", e);
        }
        return did;
    }

    /**
     * Converts a byte count to text: 2048 becomes "2.0K", 3145728 (3072 K, over 1024) becomes
     * "3.00M", and 512 becomes ".5K" because the pattern has no forced leading digit. Zero or
     * negative input returns "".
     */
    public static String formatSize(double size) {
        String formatSize = "";
        if (size > 0) {
            DecimalFormat df = new DecimalFormat("#.0");
            double new_size = size / 1024;
            if (new_size > 1024) {
                df = new DecimalFormat("#.00");
                BigDecimal scaledSize = new BigDecimal(new_size / 1024);
                formatSize = df.format(scaledSize) + "M";
            } else {
                BigDecimal scaledSize = new BigDecimal(new_size);
                formatSize = df.format(scaledSize) + "K";
            }
        }
        return formatSize;
    }

    /**
     * 检测当前的下载地址是否可以获取积分
     *
     * @param softid
     */
    private void fetchSoftId(int softid) {
        // Runs off the calling thread; the answer comes back through SoftIdCallback.
        SoftIdRequest softIdDownRequest = new SoftIdRequest(this, softid);
        TaskExecutor.getInstance().execute(softIdDownRequest);
    }

    void cancelNotification(DownBean downBean) {
        try {
            // Uses the soft id of the downloader tagged on the bean, the same id passed to notify,
            // so it removes that download's notification.
            notificationManager.cancel(((AdDownloader) downBean.getTag()).adsVo.getSoftID());
        } catch (Exception e) {
            Logger2.error("Devlog", e);
        }
    }

    final void installApk(File apkFile, DownBean downBean) {
        Intent intent = new Intent();
        // Needed because the context may not be an Activity; starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Logs only in test mode; the tag is the simple class name taken after the last dot.
     */
    void logDebug(String info) {
        if (AdsManager.isDevOpenTest) {
            Log.e(this.getClass().toString()
                            .substring(this.getClass().toString().lastIndexOf(".") + 1,
                                    this.getClass().toString().length()),
                    info);
        }
    }

    /**
     * Starts at 0% with an indeterminate bar; ProgressUpdateTask switches it to a determinate bar.
     */
    private void showNotification(DownBean downBean) {
        notification = new Notification();
        notification.icon = ServerUrls.getResourceId(context, "drawable", "ge_icon");
        notification.when = System.currentTimeMillis();
        notification.tickerText = adsVo.getSoftComm();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView = new RemoteViews(context.getPackageName(), ServerUrls.getResourceId(context,
                "layout", "mobile7_ge_notidown"));
        if (adsVo.getSoftIcon() != null) {
            notification.contentView.setImageViewBitmap(ServerUrls
                    .getResourceId(context, "id", "genotidownIcon"), adsVo.getSoftIcon());
        }
        notification.contentView.setTextViewText(ServerUrls.getResourceId(context,
                "id", "genotidownTitle"), new StringBuilder(String.valueOf(adsVo.getSoftName())).append(" ")
                .append(0).append("%").toString());
        notification.contentView.setProgressBar(ServerUrls.getResourceId(context, "id", "genotidownProgress"), 100,
                0, true);
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        // Keyed by soft id, so each ad has its own notification and later notify calls replace it.
        notificationManager.notify(((AdDownloader) downBean.getTag()).adsVo.getSoftID(), notification);
    }

    final void queueDownload() {
        boolean isDownload = false;
        Logger2.debugWithTag("Devloader", "安装ing列表是否为空:" + (GlobalState.dataMap == null ? "空"
                : "不为空"));
        // true when this package is already in the downloading map
        isDownload = GlobalState.dataMap != null && GlobalState.dataMap.containsKey(adsVo.getSoftPack()) ? true
                : false;
        if (isDownload == false) {// 进度条 与标志设置
            // Resets install and score flags before the ad is recorded as downloading.
            adsVo.setInstalled(0);
            adsVo.setSoftScoreState(0);
            if (GlobalState.dataMap != null) {
                GlobalState.dataMap.put(adsVo.getSoftPack(), adsVo);
            }
            startDownloadTask();
        } else {
            ServerUrls.showToast(context, new StringBuilder(String.valueOf(adsVo.getSoftName())).append("正在下载中。。")
                    .toString());
        }
    }

    private void startDownloadTask() {
        if (AdsManager.downService != null) {
            // Signmark 1 gets a plain start toast; otherwise a score toast appears only when the
            // integral-wall flag is on and the ad can earn score.
            if (AdsManager.isDevShowRemindScore) {
                if (adsVo.getSignmark() == 1) {
                    ServerUrls.showToast(context, "开始下载");
                } else {
                    if (AdsManager.isDevOpenIntegralWallScore && adsVo.isCanGetScore()) {
                        ServerUrls.showToast(context, "恭喜你此次下载可以获得积分");
                    }
                }
            }
            DownBean downBean = new DownBean();
            downBean.setDataType("1");
            downBean.setId(String.valueOf(adsVo.getSoftID()));
            logDebug("softDID=" + downBean.getId());
            downBean.setPackageName(adsVo.getSoftPack());
            downBean.setPostfix(".apk");
            downBean.setSavePath(saveDir);
            // The file name becomes "<softId>_<softName>.apk", e.g. id 12 and name "Foo" give
            // "12_Foo.apk"; onVerifyMd5Success rebuilds the same name.
            downBean.setTitle(new StringBuilder(String.valueOf(adsVo.getSoftID())).append("_")
                    .append(adsVo.getSoftName()).toString());
            downBean.setLink(adsVo.getSoftDown());
            logDebug(new StringBuilder(String.valueOf(adsVo.getSoftDown())).append("\t").append(downBean.getId())
                    .toString());
            downBean.setSaveFileName(new StringBuilder(String.valueOf(downBean.getTitle())).append(downBean.getPostfix())
                    .toString());
            // Listener callbacks cast this tag back to AdDownloader to find the right handler,
            // notification and ad.
            downBean.setTag(this);
            // The service holds one listener, so each new download replaces the previous one; it
            // is set before down() so this download's callbacks reach it.
            setDownloadListener();
            AdsManager.downService.down(downBean);
            showNotification(downBean);
        } else if (GlobalState.dataMap != null) {
            // no service to download with: the ad is not left marked as downloading
            GlobalState.dataMap.remove(adsVo.getSoftPack());
        }
    }

    private void setDownloadListener() {
        AdsManager.downService.setListener(new DownloadProgressListener(this));
    }

    /**
     * 开始广告下载
     * 请求能否获取积分的下载地址
     *
     * @param adsVo
     */
    public void startAdDownload(DevAdsVo adsVo) {
        // Reaches dataMap without a null check, relying on the constructor having created it.
        this.adsVo = adsVo;
        if (this.adsVo != null) {
            if (GlobalState.dataMap.containsKey(this.adsVo.getSoftPack())) {
                ServerUrls.showToast(context, "广告正在下载中..");
            } else if (this.adsVo != null && this.adsVo.getSignType() == 1) {
                // Sign type 1 skips the server check and is marked as scoring.
                adsVo.setCanGetScore(true);
                queueDownload();
            } else {
                fetchSoftId(this.adsVo.getSoftID());
            }
        } else {
            ServerUrls.showToast(context, "广告下载失败，请重试");
        }
    }
}
