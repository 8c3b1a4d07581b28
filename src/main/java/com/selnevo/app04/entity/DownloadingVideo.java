/*
 * Plain holder for one video download, with no logic in its accessors. Its fields line up with the
 * MDownload table columns (download_id, video_name, down_url, video_parent, count, down_count,
 * video_pic, down_now, down_now_count). Two int constants, 1 and 0, are declared next to the
 * downNow field.
 */
package com.selnevo.app04.entity;

public class DownloadingVideo {

    private String downloadId;

    private String videoNamme;

    private String videoParent;

    private String videoUrl;

    /**
     * count and downCount are raw ints with no range check here, and nothing in this class ties
     * one to the other.
     */
    private int count;

    private int downCount;

    //封面图片
    private String videoPic;

    private int downNow;
    private int downNowCount;

    /**
     * Nothing in this class checks that downNow holds one of these two values; setDownNow accepts
     * any int.
     */
    public static final int DOWN_NOW = 1;
    public static final int DOWN_CANCLE = 0;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getVideoNamme() {
        return videoNamme;
    }

    public void setVideoNamme(String videoNamme) {
        this.videoNamme = videoNamme;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoParent() {
        return videoParent;
    }

    public void setVideoParent(String videoParent) {
        this.videoParent = videoParent;
    }

    public int getDownNow() {
        return downNow;
    }

    public void setDownNow(int downNow) {
        this.downNow = downNow;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public int getDownNowCount() {
        return downNowCount;
    }

    public void setDownNowCount(int downNowCount) {
        this.downNowCount = downNowCount;
    }
}
