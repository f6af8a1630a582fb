/*
 * Robolectric tests of FileViewActivity opened from MainActivity's menu. open builds a folder tree
 * under AppPrefs' start path, starts the browser from the intent MainActivity sent and taps into
 * that folder; it also sets the fields sd, view and list, which menu and back read, so it runs
 * first in every test. Rows are found by their text through TestSupport.row, with folders shown as
 * "name/". Actions go through the long-press menu and its dialogs, and the tests check files on
 * disk, toasts, started activities and the path label.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 13: the SD browser from MainActivity's menu, on a folder made in AppPrefs' start path. */
@RunWith(RobolectricTestRunner.class)
public class SdBrowserTest {
	/**
	 * The test folder inside the start path that open enters.
	 */
	private File sd;
	private FileViewActivity view;
	private ListView list;

	/** Makes start/folder (b_dir/inner, Z_dir, .hdir, browsed.zip, c.txt, .hidden), opens the browser, taps folder. */
	private void open(String folder) throws Exception {
		// Turned off before MainActivity is built, so it is already off when MainActivity starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("backgroundtask", false).apply();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		sd = new File(AppPrefs.getInstance().getStartPath(), folder);
		new File(sd, "b_dir/inner").mkdirs();
		new File(sd, "Z_dir").mkdirs();
		new File(sd, ".hdir").mkdirs();
		Files.write(new File(sd, "c.txt").toPath(), "new".getBytes());
		Files.write(new File(sd, ".hidden").toPath(), "x".getBytes());
		TestSupport.themeZip(new File(sd, "browsed.zip"), "{}");
		shadowOf(main).clickMenuItem(R.id.action_sd);
		// Built from the intent MainActivity started for the SD menu item.
		view = Robolectric.buildActivity(FileViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		list = view.findViewById(R.id.file_path_list);
		// Folder rows end in "/", so the folder is found as "name/".
		shadowOf(list).performItemClick(TestSupport.row(list, folder + "/"));
	}

	/** Long-presses the row and picks action (0 open, 1 copy, 2 rename, 3 delete) from the file menu. */
	private void menu(String row, int action) {
		// Position comes from the row text; the view is null and the id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, TestSupport.row(list, row), 0);
		// The latest dialog is the file menu the long press just showed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work the click posted before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private File back() {
		// Only a key-down is sent. The return value is the path label read back as a File.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		return new File(((TextView) view.findViewById(R.id.current_path_view)).getText().toString());
	}

	@Test
	public void menuOpensBrowserWhereFilesOpenCopyRenameAndDelete() throws Exception {
		open("sd1");
		assertEquals(sd.getPath(), ((TextView) view.findViewById(R.id.current_path_view)).getText().toString());
		menu("browsed.zip", 0);
		assertEquals(MainShowActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
		// Opening the zip also sets its full path as TianLaiTheme's theme code.
		assertEquals(new File(sd, "browsed.zip").getPath(), TianLaiTheme.getThemeCode());
		menu("c.txt", 0);
		assertEquals(view.getString(R.string.msg_008), ShadowToast.getTextOfLatestToast());

		menu("browsed.zip", 1);
		assertTrue(new File(AppPrefs.getInstance().getPath(), "browsed.zip").isFile());
		assertEquals(view.getString(R.string.msg_004), ShadowToast.getTextOfLatestToast());
		// A copy also sends a broadcast with this action, presumably so the main screen can
		// refresh its list.
		assertEquals("com.zenlalix.tianlaitheme.mainview", shadowOf(view.getApplication()).getBroadcastIntents().get(0).getAction());

		menu("c.txt", 2);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("d.txt");
		ok(rename);
		assertTrue(new File(sd, "d.txt").isFile());
		assertEquals(view.getString(R.string.msg_003), ShadowToast.getTextOfLatestToast());

		menu("d.txt", 3);
		assertFalse(new File(sd, "d.txt").exists());
		assertEquals(view.getString(R.string.msg_002, "d.txt"), ShadowToast.getTextOfLatestToast());
		// Three rows are left: b_dir/, Z_dir/ and browsed.zip, with the hidden entries never
		// counted.
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Hidden files and folders are left out; folders come first, then names A to Z (case ignored). */
	@Test
	public void listLeavesOutHiddenAndSortsByType() throws Exception {
		open("sd2");
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(AppStart.texts(list.getAdapter().getView(i, null, list)).trim());
		// b_dir/ comes before Z_dir/ only because case is ignored; a plain comparison would put
		// the capital Z first.
		assertEquals("[b_dir/, Z_dir/, browsed.zip, c.txt]", rows.toString());
	}

	/** Tap and up both push history; back walks it in reverse, one folder a press (row counts differ), then finishes. */
	@Test
	public void backWalksHistoryThenFinishes() throws Exception {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		open("sd3");
		// Written after open but before b_dir is entered, so each folder is listed with its own
		// row count: b_dir 2, inner 3.
		for (String f : new String[]{"b_dir/one.txt", "b_dir/inner/1.txt", "b_dir/inner/2.txt", "b_dir/inner/3.txt"})
			Files.write(new File(sd, f).toPath(), "1".getBytes());
		for (String row : new String[]{"b_dir/", "inner/"}) {
			shadowOf(list).performItemClick(TestSupport.row(list, row));
			ShadowLooper.idleMainLooper();
		}
		// Going up from inner to b_dir also pushes inner onto the history, so the first back
		// returns to inner.
		view.findViewById(R.id.path_pane_up_level).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(new File(sd, "b_dir/inner"), back());
		assertEquals(new File(sd, "b_dir"), back());
		assertEquals(sd, back());
		assertEquals(new File(AppPrefs.getInstance().getStartPath()), back());
		// After four backs the browser is at the start path and still open; the fifth back
		// finishes it.
		assertFalse(view.isFinishing());
		back();
		assertTrue(view.isFinishing());
	}

	/** Copy over an existing file asks first and overwrites on OK; a folder is copied, or msg_005 when it can't be. */
	@Test
	public void copyConfirmsOverwriteAndCopiesFolders() throws Exception {
		open("sd4");
		File target = new File(AppPrefs.getInstance().getPath(), "c.txt");
		// The copy target already exists with "old", which makes the copy ask before overwriting.
		Files.write(target.toPath(), "old".getBytes());
		menu("c.txt", 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(view.getString(R.string.msg_007), shadowOf(confirm).getTitle());
		// Nothing is written until the dialog is confirmed.
		assertEquals("old", new String(Files.readAllBytes(target.toPath())));
		ok(confirm);
		assertEquals("new", new String(Files.readAllBytes(target.toPath())));

		menu("Z_dir/", 1);
		assertTrue(new File(AppPrefs.getInstance().getPath(), "Z_dir").isDirectory());
		assertEquals(view.getString(R.string.msg_004), ShadowToast.getTextOfLatestToast());
		Files.write(new File(sd, "b_dir/f.txt").toPath(), "f".getBytes());
		// A plain file named b_dir in the theme folder blocks the folder copy, which should report
		// msg_005.
		Files.write(new File(AppPrefs.getInstance().getPath(), "b_dir").toPath(), "a file".getBytes());
		menu("b_dir/", 1);
		assertEquals(view.getString(R.string.msg_005), ShadowToast.getTextOfLatestToast());
	}
}
