/*
 * Holds the ad display mode read from an XML reply: parseAdType scans the bytes for a ShowAdType
 * element and stores its text, and the getter supplies a default when nothing was set.
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdType {

    private String showType;

    /**
     * "2" is returned only while the field was never set; setShowType(null) stores "" instead, so
     * an explicit null and a missing value read differently.
     */
    public String getShowType() {

        if (showType == null) {
            showType = "2";
        }
        return showType;
    }

    public void setShowType(String showType) {

        this.showType = showType == null ? "" : showType;
    }

    /**
     * Null input gives a fresh object whose type reads as "2". Non-null input yields null unless a
     * ShowAdType tag is seen, and if several appear the last one wins.
     */
    public static AdType parseAdType(byte[] data) {

        if (data == null) {
            return new AdType();
        } else {
            AdType adType = null;
            XmlPullParser pullParser = Xml.newPullParser();

            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            try {
                pullParser.setInput(inputStream, "UTF-8");

                int eventType = pullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagName = pullParser.getName();
                            if (tagName.equals("ShowAdType")) {
                                adType = new AdType();
                                // Steps to the token after the start tag; for
                                // <ShowAdType>1</ShowAdType> that is the text "1". An empty
                                // element lands on END_TAG, whose getText is null, and null is
                                // stored as "".
                                pullParser.next();
                                adType.setShowType(pullParser.getText());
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
            return adType;
        }
    }
}
