package com.selnevo.app04.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Full article: its header plus ordered body parts, which are CDATA text and p-tag classe values.
 */
public class MNewContent implements Serializable {

    private static final long serialVersionUID = -5849102285641115194L;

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
     * The article tag must come before any p tag or CDATA; until it does, the result is null, and
     * adding a part throws.
     */
    public static MNewContent parseTopics(byte[] data) {

        MNewContent arrayList = null;
        XmlPullParser pullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            pullParser.setInput(inputStream, "UTF-8");

            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    // Only reported because nextToken is used below; next() would merge CDATA into
                    // TEXT and this case would never fire.
                    case XmlPullParser.CDSECT:
                        arrayList.getContentsArrayList().add(pullParser.getText());
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();

                        if (tagName.equals("article")) {
                            // A second article tag replaces the object and discards any parts
                            // already collected.
                            arrayList = new MNewContent();
                            arrayList.setmNew(new MNew());
                            //添加属性；
                            String categoryid = pullParser.getAttributeValue(null, "categoryid");
                            arrayList.mNew.setCategoryid(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "classes");
                            arrayList.mNew.setClasses(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "date");
                            arrayList.mNew.setDate(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "form");
                            arrayList.mNew.setForm(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "id");
                            arrayList.mNew.setId(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "ishot");
                            arrayList.mNew.setIshot(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "n");
                            arrayList.mNew.setN(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "p");
                            arrayList.mNew.setP(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "t");
                            arrayList.mNew.setT(categoryid);
                            categoryid = pullParser.getAttributeValue(null, "TopicID");
                            arrayList.mNew.setTopicID(categoryid);
                        } else if (tagName.equals("p")) {
                            String string = pullParser.getAttributeValue(null, "classe");
                            // Adds null if the p tag has no classe attribute.
                            arrayList.getContentsArrayList().add(string);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }

                eventType = pullParser.nextToken();

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

}
