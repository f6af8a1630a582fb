/*
 * Activity that puts a FileBrowserFragment in the content area under the tag "main" and sends
 * every back-key press to that fragment's onKeyDown, returning its answer unchanged.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenlalix.tianlaitheme.fragment.FileBrowserFragment;

/**
 * Hosts the SD browser, which is handed the back key.
 */
public class FileViewActivity extends Activity {
	FileBrowserFragment fragment = new FileBrowserFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a restore the framework re-adds the old fragment, so the field is pointed at that
		// instance instead of the fresh one the initializer made.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "main").commit();
		else
			fragment = (FileBrowserFragment) getFragmentManager().findFragmentByTag("main");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return fragment.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
}
