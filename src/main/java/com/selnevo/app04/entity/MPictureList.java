/*
 * Parses a picture-set reply into one MPictureList. The root element's attributes describe the set
 * as an MPicture, and each article element adds the value of its p attribute to picStrings, in
 * document order. Both accessors replace null with a new empty object, so callers always get a
 * usable picture and list.
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MPictureList {

    private MPicture picture;

    private ArrayList<String> picStrings;

    public MPicture getPicture() {

        if (picture == null) {
            picture = new MPicture();
        }
        return picture;
    }

    public void setPicture(MPicture picture) {

        this.picture = picture == null ? new MPicture() : picture;
    }

    public ArrayList<String> getPicStrings() {

        if (picStrings == null) {
            picStrings = new ArrayList<String>();
        }
        return picStrings;
    }

    public void setPicStrings(ArrayList<String> picStrings) {

        this.picStrings = picStrings == null ? new ArrayList<String>() : picStrings;
    }

    /**
     * The result is created at START_DOCUMENT, so any parsed document gives a non-null object,
     * even with no root or article elements; only an error in setInput leaves it null. Parse or IO
     * errors later return what was collected up to that point.
     */
    public static MPictureList parseMPictureList(byte[] data) {

        MPictureList pictureList = null;
        XmlPullParser pullParser = Xml.newPullParser();

        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            pullParser.setInput(inputStream, "UTF-8");

            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        pictureList = new MPictureList();

                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();

                        // Only the root element's attributes are read; a second element named root
                        // would replace the picture.
                        if (tagName.equals("root")) {
                            MPicture mPicture = new MPicture();
                            //添加属性；
                            String value = pullParser.getAttributeValue(null, "n");
                            mPicture.setN(value);
                            value = pullParser.getAttributeValue(null, "t");
                            mPicture.setT(value);
                            // The XML names this attribute picid, and it is stored through setId.
                            value = pullParser.getAttributeValue(null, "picid");
                            mPicture.setId(value);
                            value = pullParser.getAttributeValue(null, "TopicID");
                            mPicture.setTopicID(value);
                            value = pullParser.getAttributeValue(null, "url");
                            mPicture.setUrl(value);
                            value = pullParser.getAttributeValue(null, "date");
                            mPicture.setDate(value);
                            value = pullParser.getAttributeValue(null, "classes");
                            mPicture.setClasses(value);

                            pictureList.setPicture(mPicture);
                        } else if (tagName.equals("article") && pictureList != null && pictureList.getPicStrings() != null) {
                            String value = pullParser.getAttributeValue(null, "p");
                            pictureList.getPicStrings().add(value);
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
        return pictureList;
    }
}
