/*
 * Covers the My themes and Theme files pages of MainActivity, the theme detail with applying to a
 * slot, and the preview pages. It also tests name-to-gravity parsing, the JSON codec and the check
 * for archives that aren't themes. Tests write zips under mytheme or the AppPrefs path, and slot
 * files into another package's theme folders. They start MainActivity, broadcast the mainview
 * action to reload its lists, then drive rows, long-press menus and dialogs. After a row is
 * opened, TianLaiTheme's shared code and map are checked, and the detail and preview are built
 * from the intents each step starts.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.zenlalix.tianlaitheme.data.*;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.fragment.ThemeListFragment4;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.zip.*;

/** Jobs 2, 3, 5, 6: My themes, Theme files, theme detail with apply to a slot, preview. */
@RunWith(RobolectricTestRunner.class)
public class ThemeLibraryTest {
	/**
	 * Every value here is read by a preview page: splash colour and image, navigation title
	 * colour, tab bar image and the more-menu tint. Version 5.1.0 passes the preview's version
	 * check.
	 */
	static final String THEME = "{\"manifest\":{\"themeVersion\":\"5.1.0\",\"provider\":{\"name\":\"Ann\"}},"
			+ "\"splash\":{\"background.color\":\"#336699\",\"splash.background.image\":{\"normal\":\"s.png\"}},"
			+ "\"navigationBar\":{\"title.text.color\":\"#00AA00\"},\"tabBar\":{\"background.image\":\"s.png\"},"
			+ "\"moreMenu.view\":{},\"moreMenu.item\":{},\"moreMenu.lower.item\":{\"icon.tintcolor\":\"#00C000\"}}";
	MainActivity main;

	void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Page 0 is My themes and page 1 is Theme files.
	 */
	ListView list(int tab) {
		return (ListView) ((Fragment) main.pages.get(tab)).getView().findViewById(R.id.listView);
	}

	void reload() {
		// The same action the detail sends after applying a theme; idling lets the receivers
		// reload the lists.
		main.sendBroadcast(new Intent("com.zenlalix.tianlaitheme.mainview"));
		ShadowLooper.idleMainLooper();
	}

	static String row(ListView list, int i) {
		// Joins the texts of a freshly built row view, for example "t.zip Slot B".
		return AppStart.texts(list.getAdapter().getView(i, null, list)).trim();
	}

	File slot(String folder) {
		// Climbs from the external cache dir to the folder that holds package folders, then into
		// another package's theme/<folder>/theme file; folders a, b and c are slots A to C.
		return new File(main.getExternalCacheDir().getParentFile().getParent(), "jp.naver.line.android/theme/" + folder + "/theme");
	}

	static void longPress(ListView list, int row, int action) {
		// Calls the listener directly with a null view. The tests use action 0 for rename, 1 for
		// delete and 2 for send.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
		ShadowLooper.idleMainLooper();
	}

	static void confirm(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null text skips typing, for confirm dialogs that have no EditText.
		if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Checks that the next started intent targets type before building it, and idles so its first
	 * load has run.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T t = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return t;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 10 ms sleep, about 2 s. Each round only runs due main-looper work
		// and doesn't move its clock forward.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Tapped in My themes, a new archive opens its detail. */
	MainShowActivity openDetail(String json) throws IOException {
		start();
		// The archive is written after MainActivity starts, so reload is what makes row 0 appear.
		TestSupport.themeZip(new File(main.getExternalFilesDir(null), "mytheme/a.zip"), json, "s.png");
		reload();
		list(0).performItemClick(null, 0, 0);
		return next(main, MainShowActivity.class);
	}

	/** A zip with no entry named like "theme". */
	static File notTheme(File f) throws IOException {
		// One entry, images/a.png, with no bytes.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			zip.putNextEntry(new ZipEntry("images/a.png"));
		}
		return f;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View showPage(ShowActivity show, int index) {
		// After switching pages, the first visible pager child is taken as the shown page; null
		// when none is visible.
		ViewPager pager = (ViewPager) show.findViewById(R.id.viewpager);
		pager.setCurrentItem(index);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
		return null;
	}

	@Test
	public void job2MyThemesNewestFirstReloadRenameDeleteOpen() throws Exception {
		start();
		ListView list = list(0);
		// The empty view shows while mytheme holds nothing.
		assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.empty_view).getVisibility());
		File dir = new File(main.getExternalFilesDir(null), "mytheme");
		File old = TestSupport.themeZip(new File(dir, "old.zip"), THEME);
		File fresh = TestSupport.themeZip(new File(dir, "new.zip"), THEME);
		// Giving old.zip an older timestamp puts new.zip first, since rows sort newest first.
		old.setLastModified(1000000000000L);
		reload();
		assertEquals("new.zip", row(list, 0));
		assertEquals("old.zip", row(list, 1));
		longPress(list, 1, 0);
		confirm("Spring");
		assertEquals("Spring", row(list, 1));
		// Rename changes only the shown name; the archive keeps its file name on disk.
		assertTrue(old.exists());
		longPress(list, 0, 1);
		assertFalse(fresh.exists());
		assertEquals("new.zip deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// Opening a row stores the archive's path as the theme code, and the detail shows the
		// renamed title.
		assertEquals(old.getPath(), TianLaiTheme.getThemeCode());
		assertEquals("Spring", text(next(main, MainShowActivity.class), R.id.txtname));
	}

	@Test
	public void job3ThemeFilesSlotMarkOpenRenameSendClearTemp() throws Exception {
		// Clears the Theme files folder so files left by other tests don't add rows.
		FileUtils.deleteRecursive(new File(AppPrefs.getInstance().getPath()));
		start();
		File dir = new File(AppPrefs.getInstance().getPath());
		File theme = TestSupport.themeZip(new File(dir, "sub/t.zip"), THEME, "s.png");
		notTheme(new File(dir, "notes.zip"));
		theme.setLastModified(1000000000000L);
		// An identical copy in slot b is what marks the row "Slot B".
		Files.copy(theme.toPath(), slot("b").toPath());
		reload();
		Fragment page = (Fragment) main.pages.get(1);
		// the page's view made again, as a pager does for a page it scrolled away: no row twice
		main.getFragmentManager().beginTransaction().detach(page).commitNow();
		main.getFragmentManager().beginTransaction().attach(page).commitNow();
		ListView list = list(1);
		assertEquals(2, list.getAdapter().getCount());
		// notes.zip sorts first because t.zip was given the older timestamp.
		assertEquals("notes.zip", row(list, 0));
		assertEquals("t.zip Slot B", row(list, 1));
		// Tapping an archive with no theme entry only toasts and starts nothing.
		list.performItemClick(null, 0, 0);
		assertEquals("Not a theme file", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(null, 1, 1);
		assertEquals(MainShowActivity.class.getName(), started(main));
		assertEquals(theme.getPath(), TianLaiTheme.getThemeCode());

		// Unlike My themes, renaming here renames the file on disk, and the slot mark survives
		// because the bytes are unchanged.
		longPress(list, 1, 0);
		confirm("spring.zip");
		File renamed = new File(dir, "sub/spring.zip");
		assertTrue(renamed.exists() && !theme.exists());
		assertEquals("spring.zip Slot B", row(list, 1));
		longPress(list, 1, 2);
		// Send goes through a chooser whose wrapped SEND intent streams the renamed file's Uri.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(renamed), send.getParcelableExtra(Intent.EXTRA_STREAM));

		File temp = new File(main.getExternalFilesDir(null), "themetemp/images");
		temp.mkdirs();
		((View) list.getParent()).findViewById(R.id.imgEdit).performClick();
		assertFalse(temp.getParentFile().exists());
	}

	@Test
	public void job5DetailAppliesToSlotOfflineOffersWirelessOnlinePreviewsEdits() throws Exception {
		MainShowActivity detail = openDetail(THEME);
		assertEquals("a.zip", text(detail, R.id.txtname));
		assertEquals("5.1.0", text(detail, R.id.txtversion));
		assertEquals("Ann", text(detail, R.id.txtauthor));
		assertNotNull(((ImageView) detail.findViewById(R.id.img_img)).getDrawable());

		ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, applying to slot A ends with the dlg_006 toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		detail.findViewById(R.id.btnA).performClick();
		assertEquals("Apply this theme to Slot A?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm(null);
		waitFor(() -> detail.getString(R.string.dlg_006).equals(ShadowToast.getTextOfLatestToast()));
		// Slot b first holds 3 unrelated bytes; applying replaces them with the archive's exact
		// bytes.
		Files.write(slot("b").toPath(), new byte[3]);
		detail.findViewById(R.id.btnB).performClick();
		confirm(null);
		waitFor(() -> "Theme applied to Slot B".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(Files.readAllBytes(new File(TianLaiTheme.getThemeCode()).toPath()), Files.readAllBytes(slot("b").toPath()));
		assertEquals("line://nv/themeSettings", shadowOf(detail).getNextStartedActivity().getDataString());
		assertEquals("Slot B", text(detail, R.id.txtapply));
		List<Intent> sent = shadowOf(detail.getApplication()).getBroadcastIntents();
		assertEquals("com.zenlalix.tianlaitheme.mainview", sent.get(sent.size() - 1).getAction());

		// With wifi connected, slot C shows the msg_036 prompt, and confirming opens the wireless
		// settings.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		detail.findViewById(R.id.btnC).performClick();
		assertEquals(detail.getString(R.string.msg_036), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm(null);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());

		detail.findViewById(R.id.btnTheme).performClick();
		assertEquals("line://nv/themeSettings", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.btnView).performClick();
		assertEquals(ShowActivity.class.getName(), started(detail));
		detail.findViewById(R.id.imgEdit).performClick();
		assertEquals(ThemeEditActivity.class.getName(), started(detail));
		// Opening the editor unpacks the theme's images into themetemp.
		assertTrue(new File(main.getExternalFilesDir(null), "themetemp/images/s.png").exists());
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void job6PreviewStylesPagesFromThemeTintsIconsDotsFollowPager() throws Exception {
		MainShowActivity detail = openDetail(THEME);
		detail.findViewById(R.id.btnView).performClick();
		ShowActivity show = next(detail, ShowActivity.class);
		ViewGroup dots = (ViewGroup) show.findViewById(R.id.switchlayout);
		// Nine preview pages, each with its own dot.
		assertEquals(9, ((ViewGroup) show.findViewById(R.id.viewpager)).getChildCount());
		assertEquals(9, dots.getChildCount());
		View splash = showPage(show, 0);
		// "#336699" becomes the opaque 0xFF336699.
		assertEquals(0xFF336699, ((ColorDrawable) splash.findViewById(R.id.splash_color).getBackground()).getColor());
		assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.img_img)).getDrawable()).getBitmap().getPixel(0, 0));

		View more = showPage(show, 5);
		assertEquals(0xFF00AA00, ((TextView) more.findViewById(R.id.pageTitle)).getCurrentTextColor());
		Bitmap icon = ((BitmapDrawable) ((ImageView) more.findViewById(R.id.imageview14)).getDrawable()).getBitmap();
		// The tint fills the icon's centre, while its corner stays fully transparent.
		assertEquals(0xFF00C000, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
		assertEquals(0, Color.alpha(icon.getPixel(0, 0)));
		// After showing page 5, its dot uses the focused drawable and the others the plain one.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(5).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		show.findViewById(R.id.imageclose2).performClick();
		assertEquals(View.GONE, show.findViewById(R.id.adv2).getVisibility());
	}

	@Test
	public void previewNeedsThemeVersion5OrMore() throws Exception {
		MainShowActivity detail = openDetail(THEME);
		String[] versions = {"5.0.0", "12.3.4", "5.1", "4.9.9", "4.9.10", "", "5.0.0b"};
		for (int i = 0; i < versions.length; i++) {
			((Map) TianLaiTheme.getThemeMap().get("manifest")).put("themeVersion", versions[i]);
			ShadowToast.reset();
			detail.findViewById(R.id.btnView).performClick();
			// Only the first three open the preview: "5.0.0", "12.3.4" and "5.1". "4.9.9",
			// "4.9.10", "" and "5.0.0b" instead show the msg_009 toast.
			assertEquals(versions[i], i < 3, shadowOf(detail).getNextStartedActivity() != null);
			assertEquals(versions[i], i < 3 ? null : detail.getString(R.string.msg_009), ShadowToast.getTextOfLatestToast());
		}
	}

	static int gravity(View v) {
		return ((FrameLayout.LayoutParams) v.findViewById(R.id.img_img).getLayoutParams()).gravity;
	}

	@Test
	public void gravityFromNamePlacesSplashTopImage() throws Exception {
		ThemeViewSetter setter = new ThemeViewSetter(TianLaiTheme.getContext());
		String[] names = {"top|right", "left", "bottom", "top", "center", "middle"};
		int[] gravity = {Gravity.RIGHT, Gravity.LEFT, Gravity.BOTTOM, Gravity.TOP, Gravity.CENTER, 0};
		// "top|right" yields only RIGHT, and an unknown name such as "middle" yields 0.
		for (int i = 0; i < names.length; i++) assertEquals(names[i], gravity[i], setter.getGravityFromName(names[i]));

		// The splash image given as a "top" array with gravity ["right"] is placed right, both in
		// the detail and in the preview's splash page.
		MainShowActivity detail = openDetail(THEME.replace("\"normal\":\"s.png\"", "\"top\":[\"s.png\"],\"gravity\":[\"right\"]"));
		assertEquals(Gravity.RIGHT, gravity(detail.findViewById(android.R.id.content)));
		assertNotNull(((ImageView) detail.findViewById(R.id.img_img)).getDrawable());
		detail.findViewById(R.id.btnView).performClick();
		View splash = showPage(next(detail, ShowActivity.class), 0);
		assertEquals(Gravity.RIGHT, gravity(splash));
		assertNotNull(((ImageView) splash.findViewById(R.id.img_img)).getDrawable());
	}

	@Test
	public void jsonCodecRoundTripKeepsThreeLevelsAsMapsDeeperAsJson() throws Exception {
		// Levels down to provider come back as Maps, while the fourth level, deep, stays a
		// JSONObject. Encoding and decoding again gives the same string.
		Map map = ThemeJsonCodec.fromJson("{\"manifest\":{\"v\":\"5.1.0\",\"provider\":{\"name\":\"Ann\",\"deep\":{\"x\":1}}}}");
		Map provider = (Map) ((Map) map.get("manifest")).get("provider");
		assertEquals("Ann", provider.get("name"));
		assertTrue(provider.get("deep") instanceof JSONObject);
		assertEquals(map.toString(), ThemeJsonCodec.fromJson(ThemeJsonCodec.toJson(map)).toString());
	}

	@Test
	public void appliedSlotMatchesBySizeAndArchiveWithoutThemeEntryIsNoTheme() throws Exception {
		FileUtils.deleteRecursive(new File(AppPrefs.getInstance().getPath()));
		start();
		File dir = new File(AppPrefs.getInstance().getPath());
		File theme = TestSupport.themeZip(new File(dir, "t.zip"), THEME);
		// Slot C holds zeros of the archive's exact length and is marked, while slot A, one byte
		// longer, isn't; the match goes by size, not content.
		Files.write(slot("c").toPath(), new byte[(int) theme.length()]);
		Files.write(slot("a").toPath(), new byte[(int) theme.length() + 1]);
		reload();
		assertEquals("t.zip Slot C", row(list(1), 0));

		ThemeListFragment4 files = (ThemeListFragment4) main.pages.get(1);
		assertFalse(files.isNotThemeFile(theme.getPath()));
		assertTrue(files.isNotThemeFile(notTheme(new File(dir, "notes.zip")).getPath()));
		File plain = new File(dir, "plain.zip");
		Files.write(plain.toPath(), "not a zip".getBytes());
		// Bytes that aren't a zip also count as not a theme.
		assertTrue(files.isNotThemeFile(plain.getPath()));
	}

	@Test
	public void previewPageOfThemeLackingSectionIsBuiltAndStyledUpToTheGap() throws Exception {
		// tabBar is renamed to "other", and a friendlist.category section is added before the
		// final brace.
		MainShowActivity detail = openDetail(THEME.replace("\"tabBar\"", "\"other\"").replaceFirst("}$", ",\"friendlist.category\":{\"text.color\":\"#0000AA\"}}"));
		detail.findViewById(R.id.btnView).performClick();
		ShowActivity show = next(detail, ShowActivity.class);
		View more = showPage(show, 5);
		assertEquals(0xFF00AA00, ((TextView) more.findViewById(R.id.pageTitle)).getCurrentTextColor());
		// Without tabBar, the page keeps the title colour set before that section but leaves
		// imageview14 without a picture.
		assertNull(((ImageView) more.findViewById(R.id.imageview14)).getDrawable());
		// sections the theme lacks (addFriend.tab.addGroup, view.common) are no gap: the page goes on
		assertEquals(0xFF0000AA, ((TextView) showPage(show, 1).findViewById(R.id.textView7)).getCurrentTextColor());
	}
}
