/*
 * Reads a plist-style XML list of emoticons with a pull parser. Each dict block holds key/string
 * pairs; the text of a key element selects which field the following string fills (chs or png).
 * getEmotionMap turns entries into a chs to image-name map, getEmotionList keeps them as objects.
 */
package com.ixvovex.mall.utils;

import android.util.Xml;

import com.ixvovex.mall.bean.EmotionKeyVal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PullUtil {
	/**
	 * Example: a dict holding key "chs", string "ab", key "png", string "x.png" yields the entry
	 * "ab" to "x". A later dict with the same chs overwrites the earlier one.
	 */
	public static Map<String, String> getEmotionMap(InputStream instream) throws Exception {
		EmotionKeyVal emotion = null;
		Map<String, String> map = null;
		String tag = "";
		// 得到pull解析器
		XmlPullParser parser = Xml.newPullParser();
		// 设置解析的数据源
		parser.setInput(instream, "UTF-8");
		// 得到产生的事件
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始
				map = new HashMap<String, String>();
				break;
			case XmlPullParser.START_TAG:// 开始元素事件
				String name = parser.getName();
				// Elements outside a dict are ignored because emotion stays null until a dict
				// opens.
				if (name.equals("dict")) 
					emotion = new EmotionKeyVal();
				if (emotion != null) {
					if ("key".equals(name)) {
						// tag survives past the key element, so a string always pairs with the
						// most recent key; strings under any other key are dropped.
						tag = parser.nextText();
					}else if ("string".equals(name)) {
						if(tag.equals("chs")) emotion.chs = parser.nextText();
						else if(tag.equals("png")) emotion.png = parser.nextText();
					}
				}
				break;
			case XmlPullParser.END_TAG: // 结束元素事件
				// The finished entry is stored only when its dict closes, then emotion is reset so
				// text between dicts is not attributed to it.
				if ("dict".equals(parser.getName())) {
					if (emotion != null) {
						String key = emotion.chs;
						// The ".png" suffix is stripped here, at store time, whereas
						// getEmotionList strips it while reading.
						String val = emotion.png.replace(".png", "");
						map.put(key, val);
					}
					emotion = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return map;
	}
	
	/**
	 * Same parsing as getEmotionMap, but keeps every entry in document order, duplicates included,
	 * with ".png" stripped when read.
	 */
	public static ArrayList<EmotionKeyVal> getEmotionList(InputStream instream) throws Exception {
		ArrayList<EmotionKeyVal> emotions = null;
		EmotionKeyVal emotion = null;
		String tag = "";
		// 得到pull解析器
		XmlPullParser parser = Xml.newPullParser();
		// 设置解析的数据源
		parser.setInput(instream, "UTF-8");
		// 得到产生的事件
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始
				// START_DOCUMENT is the parser's first event, so the list exists before any dict
				// is seen.
				emotions = new ArrayList<EmotionKeyVal>();
				break;
			case XmlPullParser.START_TAG:// 开始元素事件
				String name = parser.getName();
				if (name.equals("dict")) 
					emotion = new EmotionKeyVal();
				if (emotion != null) {
					if ("key".equals(name)) {
						tag = parser.nextText();
					}else if ("string".equals(name)) {
						if(tag.equals("chs")) emotion.chs = parser.nextText();
						else if(tag.equals("png")) emotion.png = parser.nextText().replace(".png", "");
					}
				}
				break;
			case XmlPullParser.END_TAG: // 结束元素事件
				if ("dict".equals(parser.getName())) {
					if (emotion != null) {
						emotions.add(emotion);
					}
					emotion = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return emotions;
	}

}
