/*
 * Reads a server answer of article tags into picture set summaries, one per tag, each keeping the
 * tag's attributes as strings. The getters and setters turn null into "", so a tag without an
 * attribute gives "" for that value and callers need no null checks. The result can be passed
 * between screens through Java serialization.
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One picture set summary, serializable so it can be passed between screens; every getter and
 * setter turns null into "".
 */
public class MPicture implements Serializable {

    /**
     * A fixed id keeps saved or passed objects readable while the class's fields stay the same.
     */
    private static final long serialVersionUID = 4081460862253465731L;

    private String id;
    private String t;
    private String classes;
    private String n;
    private String date;
    private String url;
    private String TopicID;

    /**
     * A null id here comes from an object built or deserialized without the setter, and is
     * replaced by "" once read.
     */
    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getT() {
        if (t == null) {
            t = "";
        }
        return t;
    }

    public void setT(String t) {
        this.t = t == null ? "" : t;
    }

    public String getClasses() {
        if (classes == null) {
            classes = "";
        }
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes == null ? "" : classes;
    }

    public String getN() {
        if (n == null) {
            n = "";
        }
        return n;
    }

    public void setN(String n) {
        this.n = n == null ? "" : n;
    }

    public String getDate() {
        if (date == null) {
            date = "";
        }
        return date;
    }

    public void setDate(String date) {
        this.date = date == null ? "" : date;
    }

    public String getUrl() {
        if (url == null) {
            url = "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getTopicID() {
        if (TopicID == null) {
            TopicID = "";
        }
        return TopicID;
    }

    public void setTopicID(String TopicID) {
        this.TopicID = TopicID == null ? "" : TopicID;
    }

    /**
     * Parses a list of article tags, one picture set each. On a parse error, the entries read so
     * far are returned.
     */
    public static ArrayList<MPicture> parsePictures(byte[] data) {
        ArrayList<MPicture> arrayList = new ArrayList<MPicture>();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            // The bytes are decoded as UTF-8, whatever the XML declaration in them names.
            pullParser.setInput(new ByteArrayInputStream(data), "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags named article make an entry; any enclosing or other tags are
                // stepped over.
                if (eventType == XmlPullParser.START_TAG && pullParser.getName().equals("article")) {
                    MPicture picture = new MPicture();
                    // A missing attribute comes back null and the setter stores "", so a tag with
                    // only id="7" gives id "7" and "" for the other six values.
                    picture.setId(pullParser.getAttributeValue(null, "id"));
                    picture.setT(pullParser.getAttributeValue(null, "t"));
                    picture.setClasses(pullParser.getAttributeValue(null, "classes"));
                    picture.setN(pullParser.getAttributeValue(null, "n"));
                    picture.setDate(pullParser.getAttributeValue(null, "date"));
                    picture.setUrl(pullParser.getAttributeValue(null, "url"));
                    picture.setTopicID(pullParser.getAttributeValue(null, "TopicID"));
                    arrayList.add(picture);
                }
                // Advancing here, after the check, also moves past tags that made no entry, so the
                // loop ends at END_DOCUMENT.
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse error after two article tags still returns those two entries; callers cannot
            // tell a cut answer from a short one.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
