package com.zenlalix.tianlaitheme.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is able to transform <code>Map<String,Map<String,Map<String,Object>>></code>
 * objects into JSON strings and vice versa.
 * 
 * It will not convert <code>Map</code>s nested deeper than 3 levels.
 */
public class ThemeJsonCodec {	

	/**
	 * Converts a <code>Map<String,Map<String,Map<String,Object>>></code> instance into a JSON string.
	 * 
	 * @param contents <code>Map<String,Map<String,Map<String,Object>>></code> to be transformed.
	 * @return JSON representation of the <code>contents</code>, or "{}" if it is null.
	 * @throws JSONException
	 */
	public static String toJson(Map contents) throws JSONException {
		String rtnStr = "{}";
		if (contents == null) {
			return rtnStr;
		}
		
		JSONObject rtnObj = new JSONObject();
		Set set1 = contents.keySet();
		for (Iterator it = set1.iterator();it.hasNext();) {
			String tag1 = (String)it.next();
			Map contentsTag1 = (Map)contents.get(tag1);
			JSONObject tag1Json = new JSONObject();
			Set set2 = contentsTag1.keySet();
			for (Iterator itt = set2.iterator();itt.hasNext();) {
				String tag2 = (String)itt.next();
				try {
					Map content = (Map)contentsTag1.get(tag2);
					JSONObject tag2Json = new JSONObject();
					Set set3 = content.keySet();
					for (Iterator ittt = set3.iterator();ittt.hasNext();) {
						String tag3 = (String)ittt.next();
						try {
							tag2Json.put(tag3, (Map)content.get(tag3));
						} catch (Exception ex) {
							tag2Json.put(tag3, content.get(tag3));
						}
					}
					tag1Json.put(tag2, tag2Json);
				} catch (Exception ex) {
					tag1Json.put(tag2, contentsTag1.get(tag2));
				}
			}
			rtnObj.put(tag1, tag1Json);
		}
		
		rtnStr = rtnObj.toString();
		return rtnStr;
	}
	
	/**
	 * Converts JSON representation of a file into a <code>Map</code>.
	 * 
	 * @param json A JSON string form of a file.
	 * @return <code>Map</code> representation of the <code>json</code>, empty if it is null.
	 * @throws JSONException
	 */
	public static Map fromJson(String json) throws JSONException {
		HashMap rtn = new HashMap();
		if (json == null) {
			return rtn;
		}
		JSONObject jsonObj = new JSONObject(json);
		
		Iterator ittTag1 = jsonObj.keys();
		while (ittTag1.hasNext()) {
			String tag1 = (String) ittTag1.next();
			HashMap content1 = new HashMap();
			JSONObject jsonObj1 = jsonObj.getJSONObject(tag1);
			
			Iterator ittTag2 = jsonObj1.keys();
			while (ittTag2.hasNext()) {
				String tag2 = (String) ittTag2.next();
				JSONObject jsonObj2 = jsonObj1.optJSONObject(tag2);
				if (jsonObj2 == null) {
					content1.put(tag2, jsonObj1.get(tag2));
				} else {
					HashMap content = new HashMap();
					Iterator ittTag3 = jsonObj2.keys();
					while (ittTag3.hasNext()) {
						String tag3 = (String) ittTag3.next();
						content.put(tag3, jsonObj2.get(tag3));
					}
					content1.put(tag2, content);
				}
			}
			rtn.put(tag1, content1);
		}
		return rtn;
	}
}
