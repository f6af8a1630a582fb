package com.zenlalix.tianlaitheme.files;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the recommend list (root, then one element per item whose child elements icon, name,
 * content and link become the item's map) and version.xml (root whose children version, url and
 * name become one map).
 */
public class RecommendParser {

	public List parse(InputStream is) throws Exception {
		return read(is, 2);
	}

	public HashMap parseVersion(InputStream is) throws Exception {
		return (HashMap) read(is, 1).get(0);
	}

	// One map per element at itemDepth, holding the texts of its child elements by name.
	private static List read(InputStream is, int itemDepth) throws Exception {
		List items = new ArrayList();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) continue;
			if (parser.getDepth() == itemDepth) items.add(new HashMap());
			else if (parser.getDepth() == itemDepth + 1)
				((HashMap) items.get(items.size() - 1)).put(parser.getName(), parser.nextText().trim());
		}
		is.close();
		return items;
	}
}
