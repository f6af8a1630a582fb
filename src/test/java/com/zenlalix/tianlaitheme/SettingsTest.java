/*
 * Robolectric tests for SettingActivity opened from MainActivity's menu, and for the
 * FolderActivity chooser that some of its preferences start. Preferences are tapped by key through
 * the settings list. Robolectric does not pass results back on its own, so a chooser's result is
 * handed to the settings screen with receiveResult. The tests then read the stored values back
 * through AppPrefs. The update check is served by a WebStandIn over the site folder.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 14 and 15: settings from MainActivity's menu, and the folder chooser they open. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsTest {
	/**
	 * Root for the update server's files, written as host/path.
	 */
	@Rule
	public TemporaryFolder site = new TemporaryFolder();

	private SettingActivity openSettings() {
		// Set to false before MainActivity starts; the settings test later expects one tap to turn
		// it on.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("backgroundtask", false).apply();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		// Built from the intent MainActivity started, then idled so the preference list is filled.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return settings;
	}

	/** Taps the preference's row in the settings list. */
	private static void tap(PreferenceActivity settings, String key) {
		ListView list = settings.getListView();
		// Clicks every row whose key matches; an unknown key clicks nothing and raises no error.
		// Each adapter item is cast to Preference.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) shadowOf(list).performItemClick(i);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles so the button's posted work runs before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private static void newFolder(FolderActivity chooser, String name) {
		// The new-folder dialog's view is the EditText that takes the name.
		chooser.findViewById(R.id.btnNew).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void folderChooserEntersCreatesDeletesAndReturnsPath() throws Exception {
		SettingActivity settings = openSettings();
		// The tree is made under StoragePaths.externalPath, and old holds a child folder x.
		File base = new File(StoragePaths.externalPath, "fc1");
		new File(base, "old/x").mkdirs();
		tap(settings, "themepath");
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		FolderActivity chooser = Robolectric.buildActivity(FolderActivity.class, started.intent).setup().get();
		ListView list = chooser.findViewById(R.id.listView);
		shadowOf(list).performItemClick(TestSupport.row(list, "fc1"));
		// The label shows the folder with a trailing slash.
		assertEquals(base.getPath() + "/", ((TextView) chooser.findViewById(R.id.current_path_view)).getText().toString());

		newFolder(chooser, "made");
		assertTrue(new File(base, "made").isDirectory());
		assertEquals("made " + chooser.getString(R.string.f_msg_003), ShadowToast.getTextOfLatestToast());
		// Making the same name again should report that it already exists (f_msg_004) rather than
		// f_msg_003.
		newFolder(chooser, "made");
		assertEquals("made " + chooser.getString(R.string.f_msg_004), ShadowToast.getTextOfLatestToast());

		list.getOnItemLongClickListener().onItemLongClick(list, null, TestSupport.row(list, "old"), 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE); // its OK button
		// old still held x, so the delete removes a non-empty folder, and only "made" remains
		// listed.
		assertFalse(new File(base, "old").exists());
		assertEquals(1, list.getAdapter().getCount());

		chooser.findViewById(R.id.btnOk).performClick();
		// The chooser's result code and intent are delivered to the settings screen, which stores
		// the path with its trailing slash.
		shadowOf(settings).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals(base.getPath() + "/", AppPrefs.getInstance().getPath());
	}

	@Test
	public void settingsChangePreferencesClearCacheAndCheckForUpdate() throws Exception {
		SettingActivity settings = openSettings();
		tap(settings, "startpath");
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(FolderActivity.class.getName(), started.intent.getComponent().getClassName());
		// An intent with a "path" extra stands for the chooser's answer; the start path is saved
		// exactly as given.
		shadowOf(settings).receiveResult(started.intent, SettingActivity.RESULT_OK, new Intent().putExtra("path", "/sd/x/"));
		assertEquals("/sd/x/", AppPrefs.getInstance().getStartPath());
		tap(settings, "backgroundtask");
		// One tap flips the preference from false to true.
		assertTrue(AppPrefs.getInstance().isBackgroundTaskEnabled());

		File cached = new File(settings.getExternalCacheDir(), "junk");
		assertTrue(cached.createNewFile());
		tap(settings, "clearcache");
		// Waits up to about 2 seconds for the cache to be cleared.
		for (int i = 0; i < 100 && cached.exists(); i++) Thread.sleep(20);
		assertFalse(cached.exists());

		TestSupport.serve(site.getRoot(), "updates.example/version.xml",
				"<update><version>2</version><url>https://updates.example/app.apk</url><name>app.apk</name></update>");
		web.WebStandIn server = new web.WebStandIn(site.getRoot()).start();
		try {
			tap(settings, "checkupdate");
			// Stops as soon as any alert dialog exists, so the assertion checks the first dialog
			// the update check shows.
			for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
				Thread.sleep(25);
				ShadowLooper.idleMainLooper();
			}
			assertEquals(settings.getString(R.string.soft_update_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		} finally {
			server.stop();
		}
		tap(settings, "showsort");
		((EditTextPreference) settings.findPreference("showsort")).getEditText().setText("8,0,1");
		// The new text is saved only when the dialog's positive button is pressed.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("8,0,1", AppPrefs.getInstance().getShowSort());
	}

	/** Hidden folders and plain files are not listed; a folder that can't be written refuses a new one. */
	@Test
	public void chooserLeavesOutHiddenAndRefusesUnwritableFolder() throws Exception {
		File base = new File(StoragePaths.externalPath, "fc3");
		// Of the three entries only "gone" should be listed: .hid is hidden and file.txt is not a
		// folder.
		new File(base, ".hid").mkdirs();
		new File(base, "gone").mkdirs();
		new File(base, "file.txt").createNewFile();
		// Built without an intent, unlike the chooser opened from settings.
		FolderActivity chooser = Robolectric.buildActivity(FolderActivity.class).setup().get();
		ListView list = chooser.findViewById(R.id.listView);
		shadowOf(list).performItemClick(TestSupport.row(list, "fc3"));
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(TestSupport.row(list, "gone"));
		// The folder goes away (as root, mode bits never make a folder unwritable), so it can't be written.
		new File(base, "gone").delete();
		newFolder(chooser, "n");
		assertEquals("n " + chooser.getString(R.string.f_msg_002), ShadowToast.getTextOfLatestToast());
		// The refused name is not created either.
		assertFalse(new File(base, "gone/n").exists());
	}

	/** A changed preference is kept: a new settings screen and AppPrefs read it back. */
	@Test
	public void changedPreferenceSurvivesRestart() {
		// The first screen is fully destroyed after the tap, so the second one can only see the
		// value through storage.
		ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
		ShadowLooper.idleMainLooper();
		tap(first.get(), "apkthumbnail");
		first.pause().stop().destroy();
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The box starts checked, so one tap must leave it unchecked.
		assertFalse(((CheckBoxPreference) again.findPreference("apkthumbnail")).isChecked());
		assertFalse(AppPrefs.getInstance().isAPKThumbnail());
	}
}
