/*
 * Robolectric tests that drive the online theme screen (ThemeActivity), opened from MainActivity's
 * menu, against a WebStandIn that serves files written under the temporary folder as host/path.
 * Before each test a two-item list.json is written and the server started; after it the server
 * stops. openOnline sets the shared fields main, activity and controller, so every helper that
 * reads them (page, grid, drawer, forum) needs it called first. Downloads and page loads finish
 * off the test thread, so poll keeps running the main looper until a condition holds, and each
 * test then asserts on views, toasts, started intents or files on disk.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenlalix.tianlaitheme.adapter.ThemeItem;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.widget.PullableListView;
import com.zenlalix.tianlaitheme2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Job 10, online themes: from MainActivity's menu against the web stand-in on list.json, a theme and forum pages made here. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnlineThemesTest {
	/**
	 * Its root is the web folder: TestSupport.serve writes each reply to root/host/path.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	web.WebStandIn web;
	MainActivity main;
	ThemeActivity activity;
	/**
	 * Kept so the detail test can recreate ThemeActivity through it.
	 */
	org.robolectric.android.controller.ActivityController<ThemeActivity> controller;

	/**
	 * A list entry with five placeholders: id, name, dwurl, dwdropurl and type. For example,
	 * String.format(ITEM, 2, "Blue sky", "", url, 2) gives a type-2 entry whose dwurl is empty and
	 * whose zip is only in dwdropurl.
	 */
	static final String ITEM = "{\"id\":%d,\"name\":\"%s\",\"author\":\"A\",\"authorlink\":\"\",\"dwurl\":\"%s\",\"dwdropurl\":\"%s\","
			+ "\"picurl\":\"\",\"picthumbnail\":\"https://files.example/t.png\",\"themeversion\":\"1\",\"type\":%d}";

	@Before
	public void serve() throws Exception {
		// The default list has one entry of each type, type 1 with a dwurl and type 2 with only a
		// dwdropurl, so the type counts and the fallback test can each expect exactly one item per
		// type.
		list(String.format(ITEM, 1, "Red cat", "https://files.example/red.zip", "", 1), String.format(ITEM, 2, "Blue sky", "", "https://files.example/blue.zip", 2));
		web = new web.WebStandIn(tmp.getRoot()).start();
	}

	@After
	public void stop() {
		web.stop();
	}

	void list(String... items) throws Exception {
		// Joins the entries with commas inside brackets, so a call with no entries writes "[]".
		TestSupport.serve(tmp.getRoot(), "files.example/list.json", "[" + String.join(",", items) + "]");
	}

	/**
	 * Runs at most rounds passes, each one idling the main looper and then sleeping 20 ms, and
	 * stops early once done is true. A last idle after the loop runs callbacks posted just before
	 * the final check. It never fails on a timeout; the caller's next assertion reports that. With
	 * 300 rounds the wait is at most about 6 seconds of sleep.
	 */
	static void poll(BooleanSupplier done, int rounds) throws InterruptedException {
		for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	void openOnline() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_onlineold);
		// The intent MainActivity started is taken off its queue and used to build ThemeActivity,
		// so the screen runs with the extras the menu gave it.
		controller = Robolectric.buildActivity(ThemeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		activity = controller.get();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Idling first lets pending fragment transactions commit before the lookup. An unknown tag
	 * gives a null fragment and a NullPointerException.
	 */
	View page(String tag) {
		ShadowLooper.idleMainLooper();
		return activity.getFragmentManager().findFragmentByTag(tag).getView();
	}

	GridView grid() throws Exception {
		GridView grid = page("fragment01").findViewById(R.id.gridChild);
		// The list load counts as done once no ProgressDialog is showing. The grid is looked up
		// before the wait; it is the same view afterwards.
		poll(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 300);
		return grid;
	}

	ListView drawer() {
		// The drawer list is taken as the second child of the content view's parent.
		return (ListView) ((ViewGroup) activity.findViewById(R.id.content).getParent()).getChildAt(1);
	}

	@Test
	public void listShowsThemesCountsAndFilters() throws Exception {
		openOnline();
		GridView grid = grid();
		assertEquals("Red cat", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtname)).getText());
		assertEquals("All (2)", activity.adapter.getItem(0));
		EditText search = page("fragment01").findViewById(R.id.editSearch);
		search.setText("sky");
		assertEquals(1, grid.getAdapter().getCount());
		search.setText("zzz");
		assertEquals(View.VISIBLE, page("fragment01").findViewById(R.id.txtmsg).getVisibility());
	}

	@Test
	public void detailDownloadsAndAppliesIntoSlot() throws Exception {
		// The served zip carries a manifest whose provider name and version the detail page should
		// show once it has been downloaded.
		File zip = TestSupport.themeZip(new File(tmp.getRoot(), "files.example/red.zip"),
				"{\"manifest\":{\"themeVersion\":\"5.0.0\",\"provider\":{\"name\":\"Ann\"}}}", "splash.png");
		openOnline();
		shadowOf(grid()).performItemClick(0);
		View detail = page("fragment02");
		assertEquals("Red cat", ((TextView) detail.findViewById(R.id.txtname)).getText());
		detail.findViewById(R.id.imgDw).performClick();
		// The author text changes to "Ann" only after the zip is downloaded and read, so that
		// change marks the download as finished.
		poll(() -> "Ann".contentEquals(((TextView) detail.findViewById(R.id.txtauthor)).getText()), 300);
		assertEquals("5.0.0", ((TextView) detail.findViewById(R.id.txtversion)).getText().toString());
		// The cached copy must be byte for byte as long as the served zip.
		assertEquals(zip.length(), new ThemeCacheDir(activity).getCacheFile("https://files.example/red.zip").length());
		// Two levels above the external cache dir is the folder that holds every app's folder; the
		// slot is a file inside the chat app's package folder there.
		File slot = new File(activity.getExternalCacheDir().getParentFile().getParent(), "jp.naver.line.android/theme/a/theme");
		// A 3-byte file is placed in the slot first, so the later length check shows that applying
		// overwrote it.
		Files.write(slot.toPath(), new byte[3]);
		detail.findViewById(R.id.btnA).performClick();
		// The second toast is awaited, and the latest one must be dlg_003 naming Slot A.
		poll(() -> ShadowToast.shownToastCount() == 2, 300);
		assertEquals(zip.length(), slot.length());
		assertEquals(activity.getString(R.string.dlg_003, "Slot A"), ShadowToast.getTextOfLatestToast());
		assertEquals("line://nv/themeSettings", shadowOf(activity).getNextStartedActivity().getDataString());
		// turned: the detail comes back with its download found
		controller.recreate();
		// After recreate the controller holds a new instance; the old reference would point at the
		// destroyed one.
		activity = controller.get();
		assertEquals("Slot A", ((TextView) page("fragment02").findViewById(R.id.txtapply)).getText().toString());
	}

	/** Rules: a slot folder that can't be made (the chat app's folder is a plain file) says dlg_006 instead of crashing. */
	@Test
	public void slotFolderThatCantBeMadeSaysDlg006() throws Exception {
		TestSupport.themeZip(new File(tmp.getRoot(), "files.example/red.zip"), "{\"manifest\":{\"themeVersion\":\"5.0.0\"}}");
		openOnline();
		// The package folder is deleted and an empty plain file is written under its name, so no
		// slot folder can be made beneath it.
		File line = new File(activity.getExternalCacheDir().getParentFile().getParent(), "jp.naver.line.android");
		com.zenlalix.tianlaitheme.files.FileUtils.deleteRecursive(line);
		Files.write(line.toPath(), new byte[0]);
		shadowOf(grid()).performItemClick(0);
		page("fragment02").findViewById(R.id.btnA).performClick();
		// Only Slot A is pressed and nothing is downloaded, so the first toast must already be
		// dlg_006.
		poll(() -> ShadowToast.shownToastCount() == 1, 300);
		assertEquals(activity.getString(R.string.dlg_006), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds a forum page: a script setting totalpage, then one link per topic to thread-<t>.html
	 * with t as its text. For example, forumPage(2, "a1", "a2") gives totalpage "2" and two links.
	 */
	static String forumPage(int total, String... topics) {
		StringBuilder html = new StringBuilder("<script>var totalpage=\"" + total + "\";</script>\n");
		for (String t : topics) html.append("<em><a>\u526f\u4e3b\u984c</a></em> <a href=\"thread-" + t + ".html\" class=\"s\">" + t + "</a>\n");
		return html.toString();
	}

	/**
	 * Opens the forum from ThemeActivity's menu and waits until the list holds the expected number
	 * of topics.
	 */
	PullableListView forum(int topics) throws Exception {
		openOnline();
		shadowOf(activity).clickMenuItem(R.id.action_apk);
		PullableListView list = page("fragment02").findViewById(R.id.pullData);
		poll(() -> list.getAdapter().getCount() == topics, 300);
		return list;
	}

	/** A pull at the end of the list, as the list view reports it. */
	static void pull(PullableListView list, int topics) throws Exception {
		// An idle scroll state is reported directly, as the list would report it at its end.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Only 50 rounds, about 1 second, because some callers expect no change and poll simply
		// waits out its rounds.
		poll(() -> list.getAdapter().getCount() == topics, 50);
	}

	@Test
	public void forumTopicsPageOnPullAndOpen() throws Exception {
		// Page 1 has two topics and page 2 one, and both say there are 2 pages.
		TestSupport.serve(tmp.getRoot(), "apk.tw/forum-543-1.html", forumPage(2, "a1", "a2"));
		TestSupport.serve(tmp.getRoot(), "apk.tw/forum-543-2.html", forumPage(2, "b1"));
		PullableListView list = forum(2);
		pull(list, 3);
		// A third pull is asked for a fourth topic that never comes, since totalpage is 2, so the
		// count stays at 3.
		pull(list, 4);
		assertEquals(3, list.getAdapter().getCount());
		// The item at position 2 has index 3, so item indexes count from 1.
		assertEquals(3, ((ThemeItem) list.getAdapter().getItem(2)).index);
		shadowOf(list).performItemClick(2);
		assertEquals("https://apk.tw/thread-b1.html", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void webStoreDownloadGoesIntoThemeFolder() throws Exception {
		TestSupport.serve(tmp.getRoot(), "app.themestore.example/dl/pink.zip", new byte[20000]);
		openOnline();
		// The drawer entry just after the type names opens the web store.
		shadowOf(drawer()).performItemClick(activity.typeNames.length);
		WebView store = page("fragment01").findViewById(R.id.webView);
		assertEquals("http://app.themestore.example/category/version500/", shadowOf(store).getLastLoadedUrl());
		// The download listener is called directly with a 20000-byte length, as the WebView would
		// on a link.
		shadowOf(store).getDownloadListener().onDownloadStart("http://app.themestore.example/dl/pink.zip", "Mozilla", "attachment", "application/zip", 20000);
		poll(() -> ShadowToast.shownToastCount() == 1, 300);
		assertEquals(activity.getString(R.string.dlg_005), ShadowToast.getTextOfLatestToast());
		assertEquals(20000, new File(AppPrefs.getInstance().getPath(), "pink.zip").length());
		// The MainActivity built by openOnline is still alive, and its second page lists the theme
		// folder, so the new zip should appear there.
		ListView files = ((android.app.Fragment) main.pages.get(1)).getView().findViewById(R.id.listView);
		poll(() -> files.getAdapter().getCount() == 1, 300);
		assertEquals("pink.zip", ((TextView) files.getAdapter().getView(0, null, files).findViewById(android.R.id.text1)).getText());
	}

	/** Rules: a web-store download answered 404 leaves no file; a removed theme folder ends it without a crash. */
	@Test
	public void webStoreFailedDownloadsLeaveNoFile() throws Exception {
		// Only pink.zip is served, so gone.zip gets a 404.
		TestSupport.serve(tmp.getRoot(), "app.themestore.example/dl/pink.zip", new byte[20]);
		openOnline();
		shadowOf(drawer()).performItemClick(activity.typeNames.length);
		WebView store = page("fragment01").findViewById(R.id.webView);
		File folder = new File(AppPrefs.getInstance().getPath());
		for (String name : new String[]{"gone.zip", "pink.zip"}) {
			// The theme folder is removed only before the second round, so the first round fails
			// on the 404 alone.
			if (name.equals("pink.zip")) com.zenlalix.tianlaitheme.files.FileUtils.deleteRecursive(folder);
			shadowOf(store).getDownloadListener().onDownloadStart("http://app.themestore.example/dl/" + name, "Mozilla", "attachment", "application/zip", 5);
			// The dialog shown by this download is captured before waiting for it to close.
			android.app.Dialog progress = ShadowDialog.getLatestDialog();
			poll(() -> !progress.isShowing(), 300);
			assertFalse(progress.isShowing());
			assertFalse(new File(folder, name).exists());
		}
	}

	/** Rules: counts per type (slot 0 all), a type shows only its items, an empty dwurl falls back to dwdropurl. */
	@Test
	public void typeCountsTypeChoiceAndDropUrlFallback() throws Exception {
		openOnline();
		// Called here only to wait for the list load.
		grid();
		assertEquals("Cute (1)", activity.adapter.getItem(1));
		assertEquals("Cool (1)", activity.adapter.getItem(2));
		// Drawer position 2 is the second type, "Cool", which should hold only Blue sky.
		shadowOf(drawer()).performItemClick(2);
		GridView grid = grid();
		assertEquals(1, grid.getAdapter().getCount());
		shadowOf(grid).performItemClick(0);
		// Idles so the detail fragment is committed before its arguments are read.
		page("fragment02");
		assertEquals("https://files.example/blue.zip", activity.getFragmentManager().findFragmentByTag("fragment02").getArguments().getString("dwurl"));
	}

	/** Rules: an entry missing a field ends parsing (earlier items stay, no counts sent); the cache is read first, else the download is cached. */
	@Test
	public void missingFieldAndCacheFirst() throws Exception {
		// The cached list, a "themelist" file in the app's files dir, holds one complete entry and
		// then one missing fields.
		File cache = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "themelist");
		Files.write(cache.toPath(), ("[" + String.format(ITEM, 3, "Cached", "u", "", 1) + ",{\"id\":4,\"name\":\"Broken\"}]").getBytes());
		openOnline();
		assertEquals(1, grid().getAdapter().getCount());
		// Parsing stopped at the broken entry, so the counts were never sent and the label still
		// reads 0.
		assertEquals("All (0)", activity.adapter.getItem(0));
		cache.delete();
		// With the cache deleted, choosing All again downloads list.json, which has two items, and
		// writes it to the cache.
		shadowOf(drawer()).performItemClick(0);
		assertEquals(2, grid().getAdapter().getCount());
		assertEquals(new String(Files.readAllBytes(new File(tmp.getRoot(), "files.example/list.json").toPath())), new String(Files.readAllBytes(cache.toPath())));
	}

	@Test
	public void guideShowsStepsWithDotsFollowingThePager() throws Exception {
		openOnline();
		shadowOf(activity).clickMenuItem(R.id.action_teachs);
		View guide = page("fragment02");
		assertEquals(activity.getString(R.string.action_teach), activity.getActionBar().getTitle());
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewpager);
		android.widget.LinearLayout dots = guide.findViewById(R.id.switchlayout);
		// Seven dots, one per guide page.
		assertEquals(7, dots.getChildCount());
		// Moving the pager to page 3 should mark only dot 3 as focused; dot 0 goes back to the
		// plain indicator.
		pager.setCurrentItem(3);
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
	}

	/** Rules: a 404, a reply without Content-Length and a redirect all say dlg_004 and leave no file in the cache. */
	@Test
	public void failedDownloadsSayDlg004AndLeaveNoFile() throws Exception {
		// Port 0 picks a free port. A length of 0 in sendResponseHeaders sends a chunked reply
		// with no Content-Length, then one byte.
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", ex -> { ex.sendResponseHeaders(200, 0); ex.getResponseBody().write(1); ex.close(); });
		chunked.start();
		HttpServer moved = TestSupport.redirect();
		// Three failing URLs: one with no file under the web folder, one chunked, one answered
		// with a redirect.
		String[] urls = {"https://files.example/gone.zip", "http://localhost:" + chunked.getAddress().getPort() + "/c.zip",
				"http://localhost:" + moved.getAddress().getPort() + "/m.zip"};
		list(String.format(ITEM, 1, "Gone", urls[0], "", 1), String.format(ITEM, 2, "Chunked", urls[1], "", 1), String.format(ITEM, 3, "Moved", urls[2], "", 1));
		try {
			openOnline();
			for (int i = 0; i < 3; i++) {
				shadowOf(grid()).performItemClick(i);
				page("fragment02").findViewById(R.id.imgDw).performClick();
				// i changes in the loop and can't be used inside the lambda, so its next value is
				// copied into n.
				int n = i + 1;
				// Each round adds one toast, so round i waits for i + 1.
				poll(() -> ShadowToast.shownToastCount() == n, 300);
				assertEquals(activity.getString(R.string.dlg_004), ShadowToast.getTextOfLatestToast());
				assertFalse(new ThemeCacheDir(activity).getCacheFile(urls[i]).exists());
				// Home returns to the grid, so the next round's grid() finds fragment01 again.
				shadowOf(activity).clickMenuItem(android.R.id.home);
			}
		} finally {
			// Both servers are stopped even when an assertion fails.
			chunked.stop(0);
			moved.stop(0);
		}
	}

	/** Rules: topic names decoded and links prefixed; the last totalpage on a page counts (here 1, so a pull loads nothing). */
	@Test
	public void forumParsers() throws Exception {
		// Page 1 says totalpage 9, then a second block with no topics says 1, so the later value
		// must win. The topic text is entity-escaped; the expected name turns &lt;, &gt; and &amp;
		// into characters and drops the quote entities.
		TestSupport.serve(tmp.getRoot(), "apk.tw/forum-543-1.html", forumPage(9, "x").replace("x</a>", "&lt;A&gt; &amp; &quot;B&quot;</a>") + forumPage(1));
		TestSupport.serve(tmp.getRoot(), "apk.tw/forum-543-2.html", forumPage(1, "y"));
		PullableListView list = forum(1);
		ThemeItem first = (ThemeItem) list.getAdapter().getItem(0);
		assertEquals("<A> & B", first.name);
		assertEquals("https://apk.tw/thread-x.html", first.url);
		// A pull asks for a second topic that page 2 would add; because the total was read as 1,
		// the count stays at 1.
		pull(list, 2);
		assertEquals(1, list.getAdapter().getCount());
	}
}
