/*
 * Smoke test that starts MainActivity, prints each action-bar tab title and the text of each row
 * in the first page's list, then renders the whole window to a 480 by 800 PNG.
 */
package com.zenlalix.tianlaitheme;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host's part only. Launches MainActivity under Robolectric with the real
 * Application, manifest and resources, prints the first screen and saves it as target/start.png.
 * With -Dstandin.root=FOLDER the web stand-in serves FOLDER while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStart {

	@Test
	public void start() throws Exception {
		String root = System.getProperty("standin.root");
		// A blank or unset standin.root skips the WebStandIn; once started, it is stopped in the
		// finally block whatever happens.
		web.WebStandIn web = root == null || root.isEmpty() ? null : new web.WebStandIn(new File(root)).start();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Runs work posted to the main looper, so lists and tabs are filled before they are
			// read.
			ShadowLooper.idleMainLooper();
			ActionBar bar = activity.getActionBar();
			for (int i = 0; i < bar.getTabCount(); i++)
				System.out.println("tab " + i + ": " + bar.getTabAt(i).getText());
			View page = ((android.app.Fragment) activity.pages.get(0)).getView();
			// Takes the first AbsListView found depth-first; a page without one prints no rows.
			AbsListView list = find(page, AbsListView.class);
			for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
				System.out.println("row " + i + ": " + texts(list.getAdapter().getView(i, null, list)));
			View screen = activity.getWindow().getDecorView();
			// Exact 480x800 specs give the window a size, since no real display lays it out.
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			screen.draw(new android.graphics.Canvas(bitmap));
			// The target folder must already exist, or the FileOutputStream fails.
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: target/start.png");
		} finally {
			if (web != null) web.stop();
		}
	}

	/**
	 * Pre-order depth-first search: returns v itself when it matches, otherwise the first match
	 * among its children in order, or null.
	 */
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		return null;
	}

	static String texts(View v) {
		// Each TextView contributes its text and a space, and a ViewGroup joins its children's
		// text; for example, a row with "Blue" and "Ann" gives "Blue Ann ".
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}
}
