/*
 * Models one news article from an XML feed. Every field is a string, and the getters and setters
 * keep it non-null by turning null into "", so parsed objects can be shown or stored without null
 * checks. parseMNews reads each article element's attributes into a new MNew and appends it to the
 * returned list. It also hands each one to the application's manager through addMNewHistory with
 * the save type "nomal".
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import com.selnevo.app04.SelriTraApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MNew implements Serializable {

    /**
     * Fixed so that serialized objects can still be read back; changing it makes earlier
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = -8708421288843597546L;

    private String t;
    private String n;
    private String id;
    private String categoryid;
    private String classes;
    private String p;
    private String date;
    private String form;
    private String ishot;

    private String TopicID;

    /**
     * Each getter stores "" back into its field on the first null, so after one call toString
     * shows "" rather than null for that field.
     */
    public String getT() {
        if (t == null) {
            t = "";
        }
        return t;
    }

    public void setT(String t) {
        this.t = t == null ? "" : t;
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

    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getCategoryid() {
        if (categoryid == null) {
            categoryid = "";
        }
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid == null ? "" : categoryid;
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

    public String getP() {
        if (p == null) {
            p = "";
        }
        return p;
    }

    public void setP(String p) {
        this.p = p == null ? "" : p;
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

    public String getForm() {
        if (form == null) {
            form = "";
        }
        return form;
    }

    public void setForm(String form) {
        this.form = form == null ? "" : form;
    }

    public String getIshot() {
        if (ishot == null) {
            ishot = "";
        }
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot == null ? "" : ishot;
    }

    public String getTopicID() {
        if (TopicID == null) {
            TopicID = "";
        }
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID == null ? "" : topicID;
    }

    /**
     * Reads the fields directly, not through the getters, so a field that was never set or read
     * prints as null.
     */
    @Override
    public String toString() {
        return "New [t=" + t + ", n=" + n + ", id=" + id + ", categoryid="
                + categoryid + ", classes=" + classes + ", p=" + p + ", date="
                + date + ", form=" + form + ", ishot=" + ishot + ", TopicID="
                + TopicID + "]";
    }

    /**
     * The list is created at START_DOCUMENT, so a document with no article elements gives an empty
     * list; only a failing setInput leaves it null. A later parse or IO error returns whatever was
     * collected before it. Only attributes are read, and nested text and child elements are
     * skipped.
     */
    public static ArrayList<MNew> parseMNews(byte[] data) {

        ArrayList<MNew> arrayList = null;
        XmlPullParser pullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            pullParser.setInput(inputStream, "UTF-8");

            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        arrayList = new ArrayList<MNew>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();

                        // Tag names match case sensitively, so <Article> is skipped; attributes
                        // missing from the element become "" through the setters.
                        if (tagName.equals("article")) {
                            MNew mNew = new MNew();

                            //添加属性；
                            String value = pullParser.getAttributeValue(null, "categoryid");
                            mNew.setCategoryid(value);
                            value = pullParser.getAttributeValue(null, "classes");
                            mNew.setClasses(value);
                            value = pullParser.getAttributeValue(null, "date");
                            mNew.setDate(value);
                            value = pullParser.getAttributeValue(null, "form");
                            mNew.setForm(value);
                            value = pullParser.getAttributeValue(null, "id");
                            mNew.setId(value);
                            value = pullParser.getAttributeValue(null, "ishot");
                            mNew.setIshot(value);
                            value = pullParser.getAttributeValue(null, "n");
                            mNew.setN(value);
                            value = pullParser.getAttributeValue(null, "p");
                            mNew.setP(value);
                            value = pullParser.getAttributeValue(null, "t");
                            mNew.setT(value);
                            value = pullParser.getAttributeValue(null, "TopicID");
                            mNew.setTopicID(value);

                            arrayList.add(mNew);
                            // Each article is passed on as soon as it is read, so a parse that
                            // fails midway has already handed over the earlier articles.
                            SelriTraApplication.application.manager.addMNewHistory(mNew, "nomal");
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }

                eventType = pullParser.next();

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

}
