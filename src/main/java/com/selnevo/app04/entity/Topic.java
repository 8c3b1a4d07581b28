/*
 * Holds one topic entry read from XML and parses lists of them. Fields are kept non-null the same
 * way as the video record: null becomes "", except isRSS, which becomes "false". parseTopics makes
 * one Topic per "category" start tag, turns each "^1^" in the link attribute back into "&", and
 * marks every parsed topic with isRSS "true". Parse errors are printed and swallowed, so the
 * caller can receive null or a partial list.
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Topic {
	/*
	 *title:标题  
	 *image:图片 
	 *link:就是自定义链接。 
	 *link:当网页地址包含有&的时候，要替换成^1^。
	 */

	private String title; // 标题
	private String image; // 图片
	private String topicid;
	private String typeid;
	private String id;
	/**
	 * Kept as a string rather than a boolean; null and unset both read as "false".
	 */
	private String isRSS;
	private String link; //就是自定义链接。

	public String getLink() {
		if (link == null) {
			link = "";
		}
		return link;
	}

	public void setLink(String link) { 
		this.link = (link == null ? "" : link);
	}


	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = (title == null ? "" : title);
	}

	public String getImage() {
		if (image == null) {
			image = "";
		}
		return image;
	}

	public void setImage(String image) {
		this.image = (image == null ? "" : image);
	}

	public String getTopicid() {
		if (topicid == null) {
			topicid = "";
		}
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = (topicid == null ? "" : topicid);
	}

	public String getTypeid() {
		if (typeid == null) {
			typeid = "";
		}
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = (typeid == null ? "" : typeid);
	}

	public String getId() {
		if (id == null) {
			id = "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = (id == null ? "" : id);
	}

	public String getIsRSS() {
		if (isRSS == null) {
			isRSS = "false";
		}
		return isRSS;
	}

	public void setIsRSS(String isRSS) {
		this.isRSS = (isRSS == null ? "false" : isRSS);
	}

	@Override
	public String toString() {
		// The link field is not included in this text.
		return "Topic [title=" + title + ", image=" + image + ", topicid="
				+ topicid + ", typeid=" + typeid + ", id=" + id + ", isRSS="
				+ isRSS + "]";
	}

	public static ArrayList<Topic> parseTopics(byte[] bytes) {
		// Stays null until START_DOCUMENT is seen, so a failing setInput leaves the method
		// returning null.
		ArrayList<Topic> topics = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		InputStream inputStream = new ByteArrayInputStream(bytes);

		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int currentEvent = xmlParser.getEventType();

			while (currentEvent != XmlPullParser.END_DOCUMENT) {
				switch (currentEvent) {
				case XmlPullParser.START_DOCUMENT:
					topics = new ArrayList<Topic>();
					break;
				case XmlPullParser.START_TAG:
					if (xmlParser.getName().equals("category")) {
						Topic topic = new Topic();
						topic.setId(xmlParser.getAttributeValue(null, "id"));
						topic.setImage(xmlParser.getAttributeValue(null, "image"));
						topic.setTitle(xmlParser.getAttributeValue(null, "title"));
						topic.setTopicid(xmlParser.getAttributeValue(null, "topicid"));
						topic.setTypeid(xmlParser.getAttributeValue(null, "typeid"));
						// Only a present link is stored; without one the field stays null and
						// getLink returns "". For example "a.php?x=1^1^y=2" is stored as
						// "a.php?x=1&y=2".
						if (xmlParser.getAttributeValue(null, "link") != null){
							topic.setLink(xmlParser.getAttributeValue(null, "link").replace("^1^", "&"));
						}
						// Every topic from this parser is marked "true", whatever attributes the
						// tag carries.
						topic.setIsRSS("true");
						topics.add(topic);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				}
				currentEvent = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Errors are only printed; topics added before the failure are still returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return topics;

	}

}
