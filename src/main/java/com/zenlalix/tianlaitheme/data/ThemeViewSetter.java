/*
 * Applies values from the shared theme map returned by TianLaiTheme.getThemeMap to Android views:
 * strings become colors, or file names under images/ in the current theme's archive. A value is
 * found by two keys (section, entry) or three (section, group, entry), following the nested map
 * shape. The string-keyed setters resolve a value with getString, convert it, then pass it to the
 * int or Drawable setters, which find the view by id and cast it by a type code. Nearly every
 * setter swallows exceptions, so a missing key, id or bad value leaves the view as it was.
 */
package com.zenlalix.tianlaitheme.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.files.PaletteImage;

import java.io.InputStream;
import java.util.Map;

public class ThemeViewSetter {

	/**
	 * Used only to open app assets in setTintSvgImage; theme images come from the archive instead.
	 */
	private Context context;

	public ThemeViewSetter(Context context) {
		this.context = context;
	}
	/**
	 * Returns null, after logging, when the archive entry can't be opened; callers pass that null
	 * on to the view.
	 */
	public Drawable loadDrawable(String Url){
		Drawable d = null;
		try{
			//从档案中读取图形
			InputStream is = ArchiveUtils.openEntry(TianLaiTheme.getThemeCode(),"images/".concat(Url));
			//取得图形
			d = Drawable.createFromStream(is, null);
		}catch(Exception e){
			Log.e("getDrawable",e.getMessage());
		}

		return d;
	}
	public FrameLayout findFrameLayout(View v, int resId) {
		return (FrameLayout) v.findViewById(resId);
	}	
	
	/**
	 * Type codes: 0 TextView, 1 ImageView, 2 LinearLayout, 3 RelativeLayout, 5 any View; other
	 * codes do nothing. A missing id or a view of another class throws inside the try and is
	 * ignored.
	 */
	public void setBackgroundColor(int type, View v, int id, int color){
		switch(type){
		case 0:
			try{
				findTextView(v, id).setBackgroundColor(color);
			}catch(Exception e){
			};
			break;
		case 1:
			try{
				findImageView(v, id).setBackgroundColor(color);
			}catch(Exception e){
			};
			break;
		case 2:
			try{
				findLinearLayout(v, id).setBackgroundColor(color);
			}catch(Exception e){
			};
			break;
		case 3:
			try{
				findRelativeLayout(v, id).setBackgroundColor(color);
			}catch(Exception e){
			};
			break;
		case 5:
			try{
				findView(v, id).setBackgroundColor(color);
			}catch(Exception e){
			};
			break;
		}
	}
	
	/**
	 * Same type codes as setBackgroundColor except that 5 is not handled, so code 5 sets nothing.
	 */
	public void setBackgroundDrawable(int type, View v, int id, Drawable d){
		switch(type){
		case 0:
			try{
				findTextView(v, id).setBackgroundDrawable(d);
			}catch(Exception e){
			};
			break;
		case 1:
			try{
				findImageView(v, id).setBackgroundDrawable(d);
			}catch(Exception e){
			};
			break;
		case 2:
			try{
				findLinearLayout(v, id).setBackgroundDrawable(d);
			}catch(Exception e){
			};
			break;
		case 3:
			try{
				findRelativeLayout(v, id).setBackgroundDrawable(d);
			}catch(Exception e){
			};
			break;
		}
	}
	
	/**
	 * Color.parseColor takes forms like #RRGGBB; an unparsable value throws here and the view
	 * keeps its color.
	 */
	public void setBackgroundColor(int type, View v, int id, String key1, String key2){
		try{
			setBackgroundColor(type, v, id ,Color.parseColor(getString(key1, key2)));
		}catch(Exception e){
		};
	}
	
	public void setBackgroundColor(int type, View v, int id, String key1, String key2, String key3){
		try{
			setBackgroundColor(type, v, id ,Color.parseColor(getString(key1, key2 ,key3)));
		}catch(Exception e){
		};
	}
	
	public void setTextColor(View v, int id, String key1, String key2){
		try{
			int color = Color.parseColor(getString(key1, key2));
			findTextView(v, id).setTextColor(color);
		}catch(Exception e){
		};
	}
	
	public void setTextColor(View v, int id, String key1, String key2, String key3){
		try{
			int color = Color.parseColor(getString(key1, key2, key3));
			findTextView(v, id).setTextColor(color);
		}catch(Exception e){
		};
	}
	
	/**
	 * Reads the image from the app's assets, not the theme archive, and sets every palette index
	 * to one theme color, giving a single-color tint. A null key3 selects the two-key lookup.
	 */
	public void setTintSvgImage(View v, int id, String key1, String key2, String key3, String resoucepath) {
		try{
			InputStream in1 = context.getAssets().open(resoucepath);
			PaletteImage svg = PaletteImage.fromStream(in1);
			
			int targetColor;
			if (key3 == null) {
				targetColor = Color.parseColor(getString(key1, key2));
			} else {
				targetColor = Color.parseColor(getString(key1, key2, key3));
			}
			
			int colorCount = svg.getColorCount();
			for(int i = 0; i < colorCount; i++) {
				svg.setColor(i, targetColor);
			}
			Drawable sketch = svg.getDrawable();
			findImageView(v, id).setImageDrawable(sketch);
		}catch(Exception e){
		};
	}
	
	public void setBackgroundDrawable(int type, View v, int id, String key1, String key2){
		try{
			setBackgroundDrawable(type, v, id ,loadDrawable(getString(key1, key2)));
		}catch(Exception e){
		};
	}
	
	public void setBackgroundDrawable(int type, View v, int id, String key1, String key2, String key3){
		try{
			setBackgroundDrawable(type, v, id ,loadDrawable(getString(key1, key2, key3)));
		}catch(Exception e){
		};
	}
	
	public void setImageDrawable(View v, int id, String key1, String key2){
		try{
			Drawable d = loadDrawable(getString(key1, key2));
			findImageView(v, id).setImageDrawable(d);
		}catch(Exception e){
		};
	}
	
	public void setImageDrawable(View v, int id, String key1, String key2, String key3){
		try{
			Drawable d = loadDrawable(getString(key1, key2, key3));
			findImageView(v, id).setImageDrawable(d);
		}catch(Exception e){
		};
	}

	
	/**
	 * True when section key1 exists and holds key2; the value itself may still be null or a plain
	 * string.
	 */
	public boolean hasSection(String key1, String key2){
		boolean result = false;
		Map Section = TianLaiTheme.getThemeMap();
		Section = (Map) Section.get(key1);
		result = Section != null && Section.containsKey(key2);
		return result;
	}
	
	/**
	 * Unlike hasSection this casts the key2 value to a Map, so an entry that holds a plain value
	 * throws ClassCastException.
	 */
	public boolean hasEntry(String key1, String key2, String key3){
		boolean result = false;
		Map Section = TianLaiTheme.getThemeMap();
		Section = (Map) Section.get(key1);
		if(Section != null && Section.containsKey(key2)){
			Section = (Map) Section.get(key2);
			result = Section.containsKey(key3);
		}
		return result;
	}
	
	/**
	 * Writes into the shared map, so later getString calls see the new value; a missing section or
	 * group is logged under setString and nothing is written.
	 */
	public void putString(String key1, String key2, String key3, String value){
		try{
			if(TianLaiTheme.getThemeMap() != null){
				Map Section = TianLaiTheme.getThemeMap();
				Section = (Map) Section.get(key1);
				Section = (Map) Section.get(key2);
				Section.put(key3, value);
			}
		} catch (Exception e) {
			Log.e("setString",e.getMessage());
		}
	}
	
	public void putString(String key1, String key2, String value){
		try{
			if(TianLaiTheme.getThemeMap() != null){
				Map Section = TianLaiTheme.getThemeMap();
				Section = (Map) Section.get(key1);
				Section.put(key2, value);
			}
		} catch (Exception e) {
			Log.e("setString",e.getMessage());
		}
	}

	
	/**
	 * Checks substrings in the order right, left, bottom, top, center and returns the first
	 * match's constant, so bottom_right gives the right value; no match gives 0. The key must not
	 * be null.
	 */
	public int getGravityFromName(String key){
		int result = 0;
		if(key.contains("right")){
			result = 0x00000005;
		}
		else if(key.contains("left")){
			result = 0x00000003;
		}
		else if(key.contains("bottom")){
			result = 0x00000050;
		}
		else if(key.contains("top")){
			result = 0x00000030;
		}
		else if(key.contains("center")){
			result = 0x00000011;
		}
		return result;
	}
	public LinearLayout findLinearLayout(View v, int resId) {
		return (LinearLayout) v.findViewById(resId);
	}
	/**
	 * Strips double quotes and square brackets from the value's text, so an array value printed as
	 * ["#FF0000"] becomes #FF0000. A missing key2 gives null through the catch; a missing key1
	 * section throws NullPointerException to the caller.
	 */
	public String getString(String key1, String key2){
		String result = null;
		Object o = null;
		
		if(TianLaiTheme.getThemeMap() != null){
			Map Section = TianLaiTheme.getThemeMap();
			Section = (Map) Section.get(key1);
			o = Section.get(key2);
		}
		
		try{
			result = o.toString().replace("\"","").replace("[","").replace("]","");
		} catch (Exception e) {
			result = (String) o;
		}
		return result;
	}
	public RelativeLayout findRelativeLayout(View v, int resId) {
		return (RelativeLayout) v.findViewById(resId);
	}
	/**
	 * Same stripping as the two-key form, but any failure along the path, including a missing
	 * section or group, returns null.
	 */
	public String getString(String key1, String key2, String key3){
		String result = null;
		Object o = null;
		
		try{
			if(TianLaiTheme.getThemeMap() != null){
				Map Section = TianLaiTheme.getThemeMap();
				Section = (Map) Section.get(key1);
				Section = (Map) Section.get(key2);
				o = Section.get(key3);
			}
			result = o.toString().replace("\"","").replace("[","").replace("]","");
		} catch (Exception e) {
			result = (String) o;
		}
		return result;
	}
	public ImageView findImageView(View v, int resId) {
		return (ImageView) v.findViewById(resId);
	}
	public TextView findTextView(View v, int resId) {
		return (TextView) v.findViewById(resId);
	}
	public View findView(View v, int resId) {
		return (View) v.findViewById(resId);
	}
	
}
