/*
 * Pulls attribute values out of an XML stream. For each start tag whose name is in startTags and
 * that has at least one attribute, it joins all of that tag's attribute values into one string and
 * adds it to the result in document order.
 */
package com.huawei.smarthome.service.base.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 定义XmlUtil类，想要分析xml文件中的内容
 */
public class XmlUtil {
    public List<String> parseXmlFile(InputStream inputXml, List<String> startTags, String splitChar) {
        XmlPullParser pullParser = Xml.newPullParser();
        List<String> resultList = new ArrayList<String>();
        try {
            pullParser.setInput(inputXml, "UTF-8");
            int parseEvent = pullParser.getEventType();
            while (parseEvent != XmlPullParser.END_DOCUMENT) {
                switch (parseEvent) {
                    case XmlPullParser.START_TAG:
                        for (int i = 0; i < startTags.size(); i++) {
                            String tag = startTags.get(i);
                            int xcount=pullParser.getAttributeCount();
                            if ((tag.equals(pullParser.getName()))&&(0<xcount)) {
                                StringBuilder stringBuilder= new StringBuilder(100);
                                for(int j=0;j<xcount;j++){
                                    // Each value is followed by splitChar, so <item a="x" b="y"/>
                                    // with "," gives "x,y,". A tag name listed twice in startTags
                                    // adds the same entry twice.
                                    stringBuilder.append(pullParser.getAttributeValue(j)).append(splitChar);
                                }
                                resultList.add(stringBuilder.toString());
                            }
                        }
                        break;
                    default:
                        break;
                }
                parseEvent = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A parse or read error ends the scan, but the entries gathered up to that point are still
        // returned.
        return resultList;
    }
}
