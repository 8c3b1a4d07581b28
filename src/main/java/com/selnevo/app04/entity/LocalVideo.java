package com.selnevo.app04.entity;

/**
 * A downloaded video (a row of MLocalVideo). Unset values stay null: DataManager tells a missing
 * row by a null video name.
 */
public class LocalVideo {
	/**
	 * Unlike MPicture, nothing turns null into "", so any getter may return null.
	 */
	private String downloadId;
	/**
	 * DataManager reads a null here as "no such row"; keep it null when unset.
	 */
	private String videoName;
	private String videoImage;
	private String videoParent;

	public String getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoParent() {
		return videoParent;
	}

	public void setVideoParent(String videoParent) {
		this.videoParent = videoParent;
	}
}
