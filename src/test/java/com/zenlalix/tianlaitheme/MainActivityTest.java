/*
 * Launches MainActivity under Robolectric and checks its start-up work. The action-bar tabs must
 * match the view_title array and drive the pager. The app's folders and one theme folder per
 * registry item must exist. Preferences must end at the unpaid store inventory (ads on, order
 * templates off), whatever was stored before the launch.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;

import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Job 1: three tabs over the pager, the folders made, and the unpaid store's inventory applied. */
	@Test
	public void startShowsTabsMakesFoldersAndAppliesUnpaidInventory() {
		// Start from the opposite of the unpaid state, so the final asserts prove that the
		// inventory overwrote both flags.
		AppPrefs.getInstance().setADV(false);
		AppPrefs.getInstance().setOrderTemplate(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();

		ActionBar bar = activity.getActionBar();
		String[] titles = activity.getResources().getStringArray(R.array.view_title);
		String[] shown = new String[bar.getTabCount()];
		for (int i = 0; i < shown.length; i++) shown[i] = bar.getTabAt(i).getText().toString();
		assertArrayEquals(titles, shown);

		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

		assertTrue(new File(AppPrefs.getInstance().getPath()).isDirectory());
		assertTrue(new File(AppPrefs.getInstance().getDWPath()).isDirectory());
		// The external cache dir's parent is this app's package folder, and its grandparent holds
		// every package's folder, so the theme folders sit beside this app's own folder.
		File themes = new File(activity.getExternalCacheDir().getParentFile().getParent(), "jp.naver.line.android/theme");
		for (ThemeItem item : ThemeItemRegistry.getInstance().getItems())
			assertTrue(item.folderName, new File(themes, item.folderName).isDirectory());

		assertTrue(AppPrefs.getInstance().isADV());
		assertFalse(AppPrefs.getInstance().isOrderTemplate());
	}
}
