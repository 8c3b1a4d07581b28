/*
 * Reads menu-style entries from the bundled setting.xml asset. parseItemList scans the file for
 * elements with the given tag name and turns their show, show_search, title and id attributes into
 * DIYItem objects. It stops early at the first end tag matching name2, so one file can hold
 * several sections. Only items marked as shown are returned, and in search mode they must also
 * carry show_search.
 */
package com.selnevo.app04.entity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DIYItem {

    private String typeString;
    private String titleString;
    private boolean show;

    public String getTypeString() {

        if (typeString == null) {
            typeString = "";
        }
        return typeString;
    }

    public void setTypeString(String typeString) {

        this.typeString = typeString == null ? "" : typeString;
    }

    public String getTitleString() {

        if (titleString == null) {
            titleString = "";
        }
        return titleString;
    }

    public void setTitleString(String titleString) {

        this.titleString = titleString == null ? "" : titleString;
    }

    public boolean isShow() {

        return show;
    }

    public void setShow(boolean show) {

        this.show = show;
    }

    /**
     * Matching on name is case sensitive, but the stop test on name2 ignores case; e.g. name
     * "item" and name2 "tabs" collect item elements until </tabs> or </TABS> closes. The list is
     * created at START_DOCUMENT, so if the asset can't be opened or setInput fails, null is
     * returned. A later failure returns the items gathered so far.
     */
    public static ArrayList<DIYItem> parseItemList(Activity context, String name, String name2, boolean isSearch) {

        ArrayList<DIYItem> data = null;
        XmlPullParser pullParser = Xml.newPullParser();
        boolean hasEnd = false;
        InputStream in = null;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("setting.xml");
            pullParser.setInput(in, "UTF-8");

            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT && !hasEnd) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        data = new ArrayList<DIYItem>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();

                        if (tagName.equals(name)) {
                            DIYItem item = new DIYItem();
                            // Boolean.parseBoolean is true only for "true" in any letter case, so
                            // a missing or misspelled attribute counts as false.
                            String value = pullParser.getAttributeValue(null, "show");
                            item.setShow(Boolean.parseBoolean(value));
                            value = pullParser.getAttributeValue(null, "show_search");
                            item.setShowOther(Boolean.parseBoolean(value));
                            value = pullParser.getAttributeValue(null, "title");
                            item.setTitleString(value);
                            value = pullParser.getAttributeValue(null, "id");
                            item.setTypeString(value);

                            // Hidden items are dropped in every mode; e.g. show="true"
                            // show_search="false" appears in the normal list but not when isSearch
                            // is true.
                            if (item.isShow()) {

                                if (!isSearch) {
                                    data.add(item);
                                } else {
                                    if (item.isShowOther()) {
                                        data.add(item);
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (pullParser.getName().equalsIgnoreCase(name2)) {
                            hasEnd = true;
                        }
                        break;
                }

                eventType = pullParser.next();

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Set from the show_search attribute and read only to filter results in search mode.
     */
    private boolean showOther;

    public boolean isShowOther() {
        return showOther;
    }

    public void setShowOther(boolean showOther) {
        this.showOther = showOther;
    }
}
