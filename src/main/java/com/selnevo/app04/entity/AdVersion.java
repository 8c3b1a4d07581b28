/*
 * Carries the ad version string and URL read from an XML reply. parseAdVersion walks the bytes
 * with a pull parser, filling one shared instance from AndroidHaveAdVersion and AndroidHaveAdUrl
 * elements. The getters and setters turn null into "", so callers always get a string.
 */
package com.selnevo.app04.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdVersion {

    private String androidHaveAdVersion;
    private String androidHaveAdUrl;

    /**
     * Lazily replaces null with "", which also covers the empty object that parseAdVersion returns
     * for null input.
     */
    public String getAndroidHaveAdVersion() {

        if (androidHaveAdVersion == null) {
            androidHaveAdVersion = "";
        }
        return androidHaveAdVersion;
    }

    public void setAndroidHaveAdVersion(String androidHaveAdVersion) {

        this.androidHaveAdVersion = androidHaveAdVersion == null ? "" : androidHaveAdVersion;
    }

    public String getAndroidHaveAdUrl() {

        if (androidHaveAdUrl == null) {
            androidHaveAdUrl = "";
        }
        return androidHaveAdUrl;
    }

    public void setAndroidHaveAdUrl(String androidHaveAdUrl) {

        this.androidHaveAdUrl = androidHaveAdUrl == null ? "" : androidHaveAdUrl;
    }

    /**
     * Null input gives an empty object; otherwise the result is null until an AndroidHaveAdVersion
     * or AndroidHaveAdUrl tag appears, and parse or IO errors are only printed.
     */
    public static AdVersion parseAdVersion(byte[] data) {

        if (data == null) {
            return new AdVersion();
        } else {
            AdVersion adVersion = null;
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
                            if (tagName.equals("AndroidHaveAdVersion")) {
                                // Either tag creates the object, so the two may come in any order.
                                if (adVersion == null)
                                    adVersion = new AdVersion();
                                // Moves onto the element's content so getText reads its text; for
                                // an empty element the parser sits on END_TAG, getText gives null
                                // and the setter stores "".
                                pullParser.next();
                                adVersion.setAndroidHaveAdVersion(pullParser.getText());
                            } else if (tagName.equals("AndroidHaveAdUrl")) {
                                if (adVersion == null)
                                    adVersion = new AdVersion();
                                pullParser.next();
                                adVersion.setAndroidHaveAdUrl(pullParser.getText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }

                    // This next() moves past the text or end tag consumed above; if the same tag
                    // appears twice, the later value overwrites the earlier one.
                    eventType = pullParser.next();

                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return adVersion;
        }
    }
}
