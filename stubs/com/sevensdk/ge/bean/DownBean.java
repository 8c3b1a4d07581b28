// Stand-in for the download SDK com.sevensdk.ge, which can't be had here: what one download
// is: where from, where to, and the caller's tag.
package com.sevensdk.ge.bean;

public class DownBean {
	private String dataType, id, packageName, postfix, savePath, title, link, saveFileName;
	private Object tag;

	public void setDataType(String dataType) { this.dataType = dataType; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getPostfix() { return postfix; }
	public void setPostfix(String postfix) { this.postfix = postfix; }
	public String getSavePath() { return savePath; }
	public void setSavePath(String savePath) { this.savePath = savePath; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getSaveFileName() { return saveFileName; }
	public void setSaveFileName(String saveFileName) { this.saveFileName = saveFileName; }
	public Object getTag() { return tag; }
	public void setTag(Object tag) { this.tag = tag; }
}
