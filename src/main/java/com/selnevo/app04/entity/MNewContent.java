/*
 * Parses the body of one news article. parseMNewContent builds the MNewContent at the article
 * element, copying the same attributes as MNew into its nested MNew. It then appends a string to
 * contentsArrayList for each CDATA section and for each p element's classe attribute, in document
 * order. The returned object pairs article metadata with an ordered list of body pieces.
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MNewContent implements Serializable {

    private static final long serialVersionUID = -5849102285641115194L;

    /**
     * Never null through the accessors: both the getter and the setter put an empty MNew in place
     * of null.
     */
    private MNew mNew;

    public MNew getmNew() {

        if (mNew == null) {
            mNew = new MNew();
        }
        return mNew;
    }

    public void setmNew(MNew mNew) {

        this.mNew = mNew == null ? new MNew() : mNew;
    }

    /**
     * Holds CDATA text and p attribute values in the order they were met in the document.
     */
    private ArrayList<String> contentsArrayList = new ArrayList<String>();

    public ArrayList<String> getContentsArrayList() {

        if (contentsArrayList == null) {
            contentsArrayList = new ArrayList<String>();
        }
        return contentsArrayList;
    }

    public void setContentsArrayList(ArrayList<String> contentsArrayList) {

        this.contentsArrayList = contentsArrayList == null ? new ArrayList<String>()
                : contentsArrayList;
    }

    /**
     * Returns null unless an article element is seen. If several article elements appear, each
     * starts a fresh MNewContent and only the last one is returned, with the pieces read after it.
     */
    public static MNewContent parseMNewContent(byte[] data) {

        MNewContent content = null;
        XmlPullParser pullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            pullParser.setInput(inputStream, "UTF-8");

            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    // CDSECT is reported only because the loop advances with nextToken(); next()
                    // would fold CDATA into plain TEXT events, and this case would never fire.
                    case XmlPullParser.CDSECT:
                        content.getContentsArrayList().add(pullParser.getText());
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();

                        if (tagName.equals("article")) {
                            content = new MNewContent();
                            content.setmNew(new MNew());
                            //添加属性；
                            String value = pullParser.getAttributeValue(null, "categoryid");
                            content.mNew.setCategoryid(value);
                            value = pullParser.getAttributeValue(null, "classes");
                            content.mNew.setClasses(value);
                            value = pullParser.getAttributeValue(null, "date");
                            content.mNew.setDate(value);
                            value = pullParser.getAttributeValue(null, "form");
                            content.mNew.setForm(value);
                            value = pullParser.getAttributeValue(null, "id");
                            content.mNew.setId(value);
                            value = pullParser.getAttributeValue(null, "ishot");
                            content.mNew.setIshot(value);
                            value = pullParser.getAttributeValue(null, "n");
                            content.mNew.setN(value);
                            value = pullParser.getAttributeValue(null, "p");
                            content.mNew.setP(value);
                            value = pullParser.getAttributeValue(null, "t");
                            content.mNew.setT(value);
                            value = pullParser.getAttributeValue(null, "TopicID");
                            content.mNew.setTopicID(value);
                        } else if (tagName.equals("p")) {
                            // getAttributeValue returns null when classe is absent, so the list
                            // can hold null entries alongside the CDATA strings.
                            String string = pullParser.getAttributeValue(null, "classe");
                            content.getContentsArrayList().add(string);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }

                // nextToken() also reports comments, whitespace and entity references as their own
                // events; all of them fall through the switch untouched.
                eventType = pullParser.nextToken();

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

}
