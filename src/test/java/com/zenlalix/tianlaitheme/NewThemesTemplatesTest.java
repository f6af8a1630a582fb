/*
 * Robolectric tests for the new online-theme screen and the two template screens. They cover lists
 * read from JSON, fetched or pre-written to the files dir, and search and type counts. They also
 * cover downloads into ThemeCacheDir stores and applying a picture archive to a slot folder in the
 * chat app's theme folder. Further tests build a theme from a template through ThemeGalleryAdapter
 * and check the installed, download and order states of template rows. Tests that fetch start
 * web.WebStandIn over a temporary folder and stop it in finally. waitFor polls the main looper,
 * and failures are checked through toasts and the files left behind.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.zenlalix.tianlaitheme.adapter.ThemeGalleryAdapter;
import com.zenlalix.tianlaitheme.files.*;
import com.zenlalix.tianlaitheme.files.billing.BillingHelper;
import com.zenlalix.tianlaitheme.widget.DownloadDialog;
import com.zenlalix.tianlaitheme.widget.PreviewDialog;
import com.zenlalix.tianlaitheme2.R;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.zip.*;

/** Jobs 11 (new online themes) and 12 (templates), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewThemesTemplatesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * PIC is item 7's picture archive and TPL is template 3's archive; their ThemeCacheDir cache
	 * files are where downloads land.
	 */
	static final String PIC = "https://files.example/7.zip", TPL = "https://files.example/tpl3.zip";
	/**
	 * The old and new template screens; the template tests repeat each check on both.
	 */
	static final List<Class<? extends Activity>> SCREENS = Arrays.asList(TemplateActivity.class, TemplateNewActivity.class);
	final Context app = RuntimeEnvironment.getApplication();

	/** An entry of the new-theme or template list. */
	static String entry(int id, String name, int type, String extra) {
		// Written with single quotes that become double quotes at the end, so names must not hold
		// a quote. The file name in dwurl is the id, or tpl plus the id for names starting with
		// Tpl: entry(7, "Sakura", ...) gives .../7.zip and tpl(3, 1) gives .../tpl3.zip, matching
		// PIC and TPL. extra goes just before the closing brace, so it must start with a comma.
		return String.format("{'id':%d,'name':'%s','author':'Ann','authorlink':'','dwurl':'https://files.example/%s.zip','dwdropurl':'','picurl':'https://files.example/tpl.png',"
				+ "'picthumbnail':'','themeversion':'5.1.0','type':%d%s}", id, name, name.startsWith("Tpl") ? "tpl" + id : "" + id, type, extra).replace('\'', '"');
	}

	static String tpl(int id, int type) {
		return entry(id, "Tpl" + id, type, ",'status':0");
	}

	/**
	 * Polls up to 300 times, 50 ms apart (about 15 s), draining the main looper before each check,
	 * and fails the test on time-out.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/**
	 * Waits until the latest toast reads exactly this text.
	 */
	static void toast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Checks the target class of the next started intent, then builds that activity from the same
	 * intent so its extras reach it.
	 */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The chat app's part: a theme file in the slot folder. */
	static File slot(Context c, String folder) {
		// Each slot starts with a 3-byte file, so a later length equal to the applied archive's
		// shows that the file was overwritten.
		File f = new File(c.getExternalCacheDir().getParentFile().getParent(), "jp.naver.line.android/theme/" + folder + "/theme");
		FileUtils.writeString("old", f.getPath());
		return f;
	}

	static ListView list(Activity a) throws InterruptedException {
		// The rows load in the background, so wait until the adapter has at least one before
		// returning the list.
		ListView list = AppStart.find(a.getWindow().getDecorView(), ListView.class);
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** A picture archive: images/splash_img.png only. */
	static void picture(File target) throws Exception {
		// Makes the parent folders first, since neither a ThemeCacheDir target nor a web-root host
		// path may exist yet.
		target.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
			zip.putNextEntry(new ZipEntry("images/splash_img.png"));
			zip.write(TestSupport.png(4, 4, 0xff0000ff));
		}
	}

	static int shown(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	/** Job 11: menu -> grid with type counts and search -> item -> download, straight apply, theme from a template, install. */
	@Test
	public void newOnlineThemes() throws Exception {
		File root = tmp.getRoot();
		// Item 7 is type 1 with a template and item 8 is type 2 without one; with one type-1 item,
		// the second type label reads "Cute (1)".
		TestSupport.serve(root, "files.example/list_new.json", "[" + entry(7, "Sakura", 1, ",'template':1") + "," + entry(8, "Night", 2, ",'template':0") + "]");
		picture(new File(root, "files.example/7.zip"));
		web.WebStandIn web = new web.WebStandIn(root).start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Template 3's archive is placed in the mytpl store and the template list written to
			// the files dir, so the gallery has a downloaded template without any fetch.
			TestSupport.themeZip(new ThemeCacheDir(main, "/mytpl").getCacheFile(TPL), "{}", "a.png");
			FileUtils.writeString("[" + tpl(3, 1) + "]", main.getFilesDir() + "/themetemplate");
			File slotA = slot(main, "a"), slotB = slot(main, "b");
			shadowOf(main).clickMenuItem(R.id.action_onlinenew);
			ThemeNewActivity act = started(main, ThemeNewActivity.class);
			AdapterView grid = act.findViewById(R.id.gridChild);
			// Wait for both items and the counted label; the fetched list is also cached as
			// themenewlist.
			waitFor(() -> grid.getAdapter().getCount() == 2 && act.typeNames[1].equals("Cute (1)"));
			assertTrue(new File(act.getFilesDir(), "themenewlist").isFile());
			((EditText) act.findViewById(R.id.editSearch)).setText("sak");
			assertEquals(1, grid.getAdapter().getCount());

			// The click opens the detail fragment tagged fragment02 once the looper has run.
			grid.performItemClick(null, 0, 0);
			ShadowLooper.idleMainLooper();
			View show = act.getFragmentManager().findFragmentByTag("fragment02").getView();
			assertEquals("Sakura", ((TextView) show.findViewById(R.id.txtname)).getText().toString());
			// Download saves the archive as the mypic cache file for PIC.
			show.findViewById(R.id.imgDw).performClick();
			toast("Download complete");
			File pic = new ThemeCacheDir(act, "/mypic").getCacheFile(PIC);
			assertTrue(pic.isFile());
			// Slot B receives the downloaded archive unchanged: its length equals the cached
			// file's, and the label names the slot.
			show.findViewById(R.id.btnB).performClick();
			toast("Theme applied to Slot B");
			assertEquals(pic.length(), slotB.length());
			assertEquals("Slot B", ((TextView) show.findViewById(R.id.txtapply)).getText().toString());

			// The template gallery is the detail view's first child; getView builds cell 0 so its
			// install button can be clicked.
			AdapterView gallery = (AdapterView) ((ViewGroup) show).getChildAt(0);
			View cell = gallery.getAdapter().getView(0, null, gallery);
			gallery.performItemClick(cell, 0, 0);
			// btnC, pressed before any theme has been built from the template, refuses with the
			// download-first toast.
			show.findViewById(R.id.btnC).performClick();
			toast("Download the theme before installing it");
			// file_trans builds a theme from picture 7 and template 3, named after the item id and
			// the template id: mytheme/7.3.
			cell.findViewById(R.id.file_trans).performClick();
			File made = new File(act.getExternalFilesDir(null), "mytheme/7.3");
			assertTrue(made.isFile());
			// The built theme also appears in the list of MainActivity's first page, which is
			// refreshed in the background.
			ListView mine = ((android.app.Fragment) main.pages.get(0)).getView().findViewById(R.id.listView);
			waitFor(() -> mine.getAdapter().getCount() == 1);
			// btnA now applies the built theme, so slot A's length equals that of mytheme/7.3.
			show.findViewById(R.id.btnA).performClick();
			toast("Theme applied to Slot A");
			assertEquals(made.length(), slotA.length());
		} finally {
			web.stop();
		}
	}

	/** Job 12: both template screens from the online-theme menus; list fetched and cached, rows, preview picture. */
	@Test
	public void templates() throws Exception {
		File root = tmp.getRoot();
		// The template list is served at the address the app fetches it from, and the preview
		// picture is an 8x8 PNG.
		TestSupport.serve(root, "dl.dropbox.com/s/xbw541h8yap96zo/TLT_ThemeTemplate.json", "[" + tpl(3, 1) + "]");
		TestSupport.serve(root, "files.example/tpl.png", TestSupport.png(8, 8, 0xff00ff00));
		web.WebStandIn web = new web.WebStandIn(root).start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(main).clickMenuItem(R.id.action_onlinenew);
			ThemeNewActivity news = started(main, ThemeNewActivity.class);
			// action_kikinote opens a template screen from either online-theme screen.
			shadowOf(news).clickMenuItem(R.id.action_kikinote);
			ListView list = list(started(news, TemplateNewActivity.class));
			View row = list.getAdapter().getView(0, null, list);
			// A row shows the name and themeversion; the fetched list is cached as themetemplate.
			assertEquals("Tpl3 5.1.0", ((TextView) row.findViewById(R.id.txtTitle)).getText() + " " + ((TextView) row.findViewById(R.id.txtVersion)).getText());
			assertTrue(new File(main.getFilesDir(), "themetemplate").isFile());
			// A row click opens a PreviewDialog titled with the name, and its picture then loads
			// from picurl asynchronously.
			list.performItemClick(row, 0, 0);
			Dialog preview = ShadowDialog.getLatestDialog();
			assertTrue(preview instanceof PreviewDialog);
			assertEquals("Tpl3", shadowOf(preview).getTitle());
			ImageView picture = AppStart.find(preview.getWindow().getDecorView(), ImageView.class);
			waitFor(() -> picture.getDrawable() != null);

			// The old online-theme screen leads to TemplateActivity, which reads the same cached
			// list.
			shadowOf(main).clickMenuItem(R.id.action_onlineold);
			ThemeActivity old = started(main, ThemeActivity.class);
			shadowOf(old).clickMenuItem(R.id.action_kikinote);
			list = list(started(old, TemplateActivity.class));
			assertEquals("Tpl3", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle)).getText());
		} finally {
			web.stop();
		}
	}

	/** Downloads that fail (404, a redirect, a store that can't be written) say dlg_004 and leave no file; a slot folder that can't be made says dlg_006. */
	@Test
	public void newThemeFailedDownloadsSayDlg004() throws Exception {
		// Item 6's dwurl points at a server that answers with a redirect, item 5's archive is
		// never served, and item 7's is.
		com.sun.net.httpserver.HttpServer moved = TestSupport.redirect();
		String redirect = "http://localhost:" + moved.getAddress().getPort() + "/6.zip";
		FileUtils.writeString("[" + entry(5, "Gone", 1, ",'template':0") + "," + entry(6, "Moved", 1, ",'template':0").replace("https://files.example/6.zip", redirect)
				+ "," + entry(7, "Sakura", 1, ",'template':0") + "]", app.getFilesDir() + "/themenewlist");
		picture(new File(tmp.getRoot(), "files.example/7.zip"));
		// store is the mypic folder; on the third pass it is replaced by an empty file, so item 7
		// can't be saved although the server has it.
		File store = new ThemeCacheDir(app, "/mypic").getCacheFile(PIC).getParentFile();
		web.WebStandIn web = new web.WebStandIn(tmp.getRoot()).start();
		try {
			ThemeNewActivity act = Robolectric.buildActivity(ThemeNewActivity.class).setup().get();
			AdapterView grid = act.findViewById(R.id.gridChild);
			waitFor(() -> grid.getAdapter().getCount() == 3);
			String[] urls = {"https://files.example/5.zip", redirect, PIC};
			for (int i = 0; i < 3; i++) {
				// The swap happens only when delete succeeds, that is, when the folder exists and
				// is empty.
				if (i == 2 && store.delete()) FileUtils.writeString("", store.getPath());
				grid.performItemClick(null, i, 0);
				ShadowLooper.idleMainLooper();
				act.getFragmentManager().findFragmentByTag("fragment02").getView().findViewById(R.id.imgDw).performClick();
				// Each failure shows dlg_004 and leaves no cache file for its URL; resetting the
				// toasts stops the next wait from matching this one.
				toast(act.getString(R.string.dlg_004));
				assertFalse(new ThemeCacheDir(act, "/mypic").getCacheFile(urls[i]).isFile());
				ShadowToast.reset();
				// Home returns from the detail fragment to the grid before the next item is
				// opened.
				shadowOf(act).clickMenuItem(android.R.id.home);
			}
			store.delete();
			// The chat app's package folder is replaced by an empty file, so the slot folder under
			// it can't be made and applying to slot B shows dlg_006.
			FileUtils.writeString("", new File(act.getExternalCacheDir().getParentFile().getParent(), "jp.naver.line.android").getPath());
			grid.performItemClick(null, 2, 0);
			ShadowLooper.idleMainLooper();
			act.getFragmentManager().findFragmentByTag("fragment02").getView().findViewById(R.id.btnB).performClick();
			toast(act.getString(R.string.dlg_006));
		} finally {
			web.stop();
			moved.stop(0);
		}
	}

	/** A template download answered with a redirect, or into a store that can't be written, leaves no file and no installed mark. */
	@Test
	public void failedTemplateDownloadLeavesNoFileOrMark() throws Exception {
		com.sun.net.httpserver.HttpServer moved = TestSupport.redirect();
		// Template 3's archive is served, so any failure comes only from the redirect or the
		// blocked store.
		TestSupport.themeZip(new File(tmp.getRoot(), "files.example/tpl3.zip"), "{}");
		ThemeActivity.initImageLoader();
		web.WebStandIn web = new web.WebStandIn(tmp.getRoot()).start();
		try {
			// The first pass points the template at the redirect; the second uses TPL with its
			// mytpl folder replaced by an empty file.
			for (String url : new String[]{"http://localhost:" + moved.getAddress().getPort() + "/tpl3.zip", TPL}) {
				FileUtils.writeString("[" + tpl(3, 1).replace(TPL, url) + "]", app.getFilesDir() + "/themetemplate");
				File file = new ThemeCacheDir(app, "/mytpl").getCacheFile(url);
				if (url.equals(TPL)) {
					file.getParentFile().delete();
					FileUtils.writeString("", file.getParent());
				}
				for (Class<? extends Activity> screen : SCREENS) {
					ListView list = list(Robolectric.buildActivity(screen).setup().get());
					View row = list.getAdapter().getView(0, null, list);
					row.findViewById(R.id.btnDW).performClick();
					Dialog progress = ShadowDialog.getLatestDialog();
					waitFor(() -> !progress.isShowing());
					assertFalse(file.exists());
					// getView with the old row rebinds it, so the visibility reflects the item's
					// state after the failed download.
					assertEquals(View.VISIBLE, shown(list.getAdapter().getView(0, row, list), R.id.btnDW));
				}
			}
		} finally {
			web.stop();
			moved.stop(0);
		}
	}

	/** The new list: an entry without "template" ends parsing; the items before it stay. */
	@Test
	public void newListEntryWithoutTemplateEndsParsing() throws Exception {
		// Entry 8 lacks "template"; parsing stops there, so entry 9 is dropped although it is
		// complete, and only Sakura remains.
		FileUtils.writeString("[" + entry(7, "Sakura", 1, ",'template':1") + "," + entry(8, "Night", 2, "") + "," + entry(9, "Dawn", 1, ",'template':0") + "]",
				app.getFilesDir() + "/themenewlist");
		ThemeNewActivity act = Robolectric.buildActivity(ThemeNewActivity.class).setup().get();
		// The list is read under a ProgressDialog; once that dialog has been dismissed, parsing
		// has finished.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
		AdapterView grid = act.findViewById(R.id.gridChild);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Sakura", ((com.zenlalix.tianlaitheme.adapter.ThemeItem) grid.getAdapter().getItem(0)).name);
	}

	/** applyTheme: mode 1 (the item's template) rewrites theme.json, mode 0 keeps it; an existing target is refused. */
	@Test
	public void applyThemeRewritesInModeOneAndRefusesExistingTarget() throws Exception {
		// In mode 1, splash loses its first two elements and the second, splash_img.png, becomes
		// normal; in mode 0 the JSON is kept as written.
		String json = "{\"splash\":[\"center\",\"splash_img.png\",\"x\"],\"normal\": \"\",\"y\":1}";
		picture(new ThemeCacheDir(app, "/mypic").getCacheFile(PIC));
		TestSupport.themeZip(new ThemeCacheDir(app, "/mytpl").getCacheFile(TPL), json, "a.png");
		ThemeActivity.initImageLoader();
		// Mode 1 runs twice: on the second run mytheme/p1.3 already exists, so installed stays
		// false and the file keeps the first run's rewritten JSON.
		for (int mode : new int[]{0, 1, 1}) {
			ThemeGalleryAdapter adapter = new ThemeGalleryAdapter(app, PIC, "Sakura", "p" + mode, mode);
			com.zenlalix.tianlaitheme.adapter.ThemeItem item = new com.zenlalix.tianlaitheme.adapter.ThemeItem();
			item.id = 3;
			item.url = TPL;
			adapter.addItem(item);
			// Output is mytheme/ plus the name given to the adapter, a dot and the template id,
			// here p0.3 or p1.3.
			File made = new File(app.getExternalFilesDir(null), "mytheme/p" + mode + ".3");
			boolean existed = made.exists();
			adapter.getView(0, null, null).findViewById(R.id.file_trans).performClick();
			assertEquals(!existed, item.installed);
			assertEquals(mode == 1 ? "{\"splash\":[\"x\"],\"normal\": \"splash_img.png\",\"y\":1}" : json,
					FileUtils.readStream(ArchiveUtils.openEntry(made.getPath(), "theme.json")));
		}
	}

	/** Download puts the template into mytpl with a progress dialog and marks it installed; delete asks, removes it, clears the mark. */
	@Test
	public void templateInstalledMarkFollowsDownloadAndDelete() throws Exception {
		TestSupport.themeZip(new File(tmp.getRoot(), "files.example/tpl3.zip"), "{}");
		FileUtils.writeString("[" + tpl(3, 1) + "]", app.getFilesDir() + "/themetemplate");
		// Template 3 is served and listed; file is its destination in the mytpl store.
		File file = new ThemeCacheDir(app, "/mytpl").getCacheFile(TPL);
		web.WebStandIn web = new web.WebStandIn(tmp.getRoot()).start();
		try {
			for (Class<? extends Activity> screen : SCREENS) {
				ListView list = list(Robolectric.buildActivity(screen).setup().get());
				View row = list.getAdapter().getView(0, null, list);
				row.findViewById(R.id.btnDW).performClick();
				Dialog progress = ShadowDialog.getLatestDialog();
				// The DownloadDialog is already showing right after the click, before the
				// background download ends.
				assertTrue(progress instanceof DownloadDialog && progress.isShowing());
				waitFor(() -> !progress.isShowing());
				assertTrue(file.isFile());
				row = list.getAdapter().getView(0, row, list);
				// Installed: delete is shown and download hidden with INVISIBLE, which keeps its
				// space in the row.
				assertEquals(View.VISIBLE, shown(row, R.id.btnDel));
				assertEquals(View.INVISIBLE, shown(row, R.id.btnDW));
				row.findViewById(R.id.btnDel).performClick();
				// Delete asks first, and confirming removes the file and clears the mark.
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				ShadowLooper.idleMainLooper();
				assertFalse(file.exists());
				row = list.getAdapter().getView(0, row, list);
				assertEquals(View.INVISIBLE, shown(row, R.id.btnDel));
				assertEquals(View.VISIBLE, shown(row, R.id.btnDW));
			}
		} finally {
			web.stop();
		}
	}

	/** A type-4 template shows order instead of download until the store has sold order_pay (recorded by the test only). */
	@Test
	public void typeFourTemplateNeedsOrderPurchase() throws Exception {
		// Template 4 is type 4 and needs order_pay, while template 3 is type 1 and can always be
		// downloaded.
		FileUtils.writeString("[" + tpl(3, 1) + "," + tpl(4, 4) + "]", app.getFilesDir() + "/themetemplate");
		try {
			for (boolean bought : new boolean[]{false, true}) {
				if (bought) BillingHelper.recordPurchaseForTest("order_pay");
				// A MainActivity launch applies the store inventory to the preferences that the
				// template screens then read.
				Robolectric.buildActivity(MainActivity.class).setup();
				for (Class<? extends Activity> screen : SCREENS) {
					ListView list = list(Robolectric.buildActivity(screen).setup().get());
					waitFor(() -> list.getAdapter().getCount() == 2);
					View plain = list.getAdapter().getView(0, null, list), paid = list.getAdapter().getView(1, null, list);
					assertEquals(View.VISIBLE, shown(plain, R.id.btnDW));
					// Unbought: download is hidden and order shown; bought: the reverse.
					assertEquals(bought ? View.VISIBLE : View.INVISIBLE, shown(paid, R.id.btnDW));
					assertEquals(bought ? View.INVISIBLE : View.VISIBLE, shown(paid, R.id.btnOrder));
				}
			}
		} finally {
			// This class has no @After hook, so the purchase recorded here is cleared in finally
			// to keep later tests unpaid.
			java.lang.reflect.Field recorded = BillingHelper.class.getDeclaredField("recorded");
			recorded.setAccessible(true);
			((Set) recorded.get(null)).clear();
		}
	}
}
