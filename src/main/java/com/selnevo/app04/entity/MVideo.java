/*
 * Holds one video record read from XML and builds lists of such records. Every string field is
 * kept non-null: setters store "" for null, and getters replace a still-null field with "" on
 * first read, so callers can compare or display values without null checks. parseMVideos walks a
 * byte array with a pull parser and makes one record per "article" start tag from that tag's
 * attributes. It also hands each record to the application's manager through addMovieHistory with
 * the tag "nomal" as it parses. The class is Serializable, so records can be passed whole.
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import com.selnevo.app04.SelriTraApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MVideo implements Serializable {
	/**
	 * Fixed so instances serialized earlier still deserialize; changing it makes those fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4169939063538297186L;
	private String t; // 标题
	private String classes; //分类
	private String id; // 资源ID
	private String p; //图片
	private String date; //日期
	private String ding; //点赞数
	private String startlight; //明星
	private String click; //点击次数
	private String actor; //主演
	private String area; //地区
	private String release; //发行年份
	private String ishot; //标注
	private String TopicID; //专题ID

	public String getT() {
		// A field is only null here if it was never set, such as on a freshly constructed record;
		// after this first read it stays "".
		if (t == null) {
			t = "";
		}
		return t;
	}

	public void setT(String t) {
		this.t = (t == null ? "" : t);
	}

	public String getClasses() {
		if (classes == null) {
			classes = "";
		}
		return classes;
	}

	public void setClasses(String classes) {
		this.classes = (classes == null ? "" : classes);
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

	public String getP() {
		if (p == null) {
			p = "";
		}
		return p;
	}

	public void setP(String p) {
		this.p = (p == null ? "" : p);
	}

	public String getDate() {
		if (date == null) {
			date = "";
		}
		return date;
	}

	public void setDate(String date) {
		this.date = (date == null ? "" : date);
	}

	public String getDing() {
		if (ding == null) {
			ding = "";
		}
		return ding;
	}

	public void setDing(String ding) {
		this.ding = (ding == null ? "" : ding);
	}

	public String getStartlight() {
		if (startlight == null) {
			startlight = "";
		}
		return startlight;
	}

	public void setStartlight(String startlight) {
		this.startlight = (startlight == null ? "" : startlight);
	}

	public String getClick() {
		if (click == null) {
			click = "";
		}
		return click;
	}

	public void setClick(String click) {
		this.click = (click == null ? "" : click);
	}

	public String getActor() {
		if (actor == null) {
			actor = "";
		}
		return actor;
	}

	public void setActor(String actor) {
		this.actor = (actor == null ? "" : actor);
	}

	public String getArea() {
		if (area == null) {
			area = "";
		}
		return area;
	}

	public void setArea(String area) {
		this.area = (area == null ? "" : area);
	}

	public String getRelease() {
		if (release == null) {
			release = "";
		}
		return release;
	}

	public void setRelease(String release) {
		this.release = (release == null ? "" : release);
	}

	public String getIshot() {
		if (ishot == null) {
			ishot = "";
		}
		return ishot;
	}

	public void setIshot(String ishot) {
		this.ishot = (ishot == null ? "" : ishot);
	}

	public String getTopicID() {
		if (TopicID == null) {
			TopicID = "";
		}
		return TopicID;
	}

	public void setTopicID(String topicID) {
		// The field name is capitalised and the parameter is not, so the assignment needs no
		// "this.".
		TopicID = (topicID == null ? "" : topicID);
	}
	

	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so a field that was never set
		// or read prints as "null", not as empty.
		return "Video [t=" + t + ", classes=" + classes + ", id=" + id
				+ ", p=" + p + ", date=" + date + ", ding=" + ding
				+ ", startlight=" + startlight + ", click=" + click + ", actor="
				+ actor + ", area=" + area + ", release=" + release + ", ishot="
				+ ishot + ", TopicID=" + TopicID + "]";
	}

	public static ArrayList<MVideo> parseMVideos(byte[] bytes) {
		// Stays null until the START_DOCUMENT event; if setInput throws before that, the method
		// returns null instead of an empty list.
		ArrayList<MVideo> mVideos = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		InputStream inputStream = new ByteArrayInputStream(bytes);

		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int currentEvent = xmlParser.getEventType();

			while (currentEvent != XmlPullParser.END_DOCUMENT) {
				switch (currentEvent) {
				case XmlPullParser.START_DOCUMENT:
					// The first event from getEventType is START_DOCUMENT, so the list exists
					// before any START_TAG can add to it.
					mVideos = new ArrayList<MVideo>();
					break;
				case XmlPullParser.START_TAG:
					// Only "article" tags become records and others are skipped. A missing
					// attribute comes back null and the setter stores "", so <article t="A"/>
					// gives a record with t "A" and every other field "".
					if (xmlParser.getName().equals("article")) {
						MVideo mVideo = new MVideo();
						mVideo.setT(xmlParser.getAttributeValue(null, "t"));
						mVideo.setClasses(xmlParser.getAttributeValue(null, "classes"));
						mVideo.setId(xmlParser.getAttributeValue(null, "id"));
						mVideo.setP(xmlParser.getAttributeValue(null, "p"));
						mVideo.setDate(xmlParser.getAttributeValue(null, "date"));
						mVideo.setDing(xmlParser.getAttributeValue(null, "ding"));
						mVideo.setStartlight(xmlParser.getAttributeValue(null, "startlight"));
						mVideo.setClick(xmlParser.getAttributeValue(null, "click"));
						mVideo.setActor(xmlParser.getAttributeValue(null, "actor"));
						mVideo.setArea(xmlParser.getAttributeValue(null, "area"));
						mVideo.setRelease(xmlParser.getAttributeValue(null, "release"));
						mVideo.setIshot(xmlParser.getAttributeValue(null, "ishot"));
						mVideo.setTopicID(xmlParser.getAttributeValue(null, "TopicID"));
						mVideos.add(mVideo);
						
						// Runs once for each parsed record, so parsing a list also records every
						// entry through the shared manager.
						SelriTraApplication.application.manager.addMovieHistory(mVideo, "nomal");
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				}
				// The loop stops once next() returns END_DOCUMENT, so the END_DOCUMENT case inside
				// the switch is never reached.
				currentEvent = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and read errors are only printed, so the caller gets whatever records were
			// added before the failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mVideos;

	}

}
