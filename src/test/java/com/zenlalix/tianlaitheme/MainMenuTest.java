/*
 * Robolectric tests for MainActivity's start-up network work and its menu. They cover the update
 * check and APK download, the recommend dialog with its cached and downloaded lists, two in-app
 * purchases against a store that refuses them, and the screens and intents each menu item starts.
 * Fetches go to web.WebStandIn, which is started lazily over a temporary folder; serve writes each
 * body there under a host-named path. Background work is awaited by polling the main looper. The
 * static set of recorded purchases in BillingHelper is cleared after each test, so a purchase
 * recorded by one test never reaches the next.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.files.RecommendParser;
import com.zenlalix.tianlaitheme.files.billing.BillingHelper;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.update.UpdateChecker;
import com.zenlalix.tianlaitheme.widget.RecommendDialog;
import com.zenlalix.tianlaitheme2.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/** Jobs 16-19 from MainActivity: update, recommend, purchases, menu actions. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainMenuTest {
	/**
	 * A fresh folder per test, so files served by one test are gone in the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Null until the first serve call, so stop() shuts it down only in tests that served
	 * something.
	 */
	web.WebStandIn web;

	/**
	 * Body of version.xml; %s takes the version number that is compared with the manifest's
	 * versionCode 1.
	 */
	static final String VERSION = "<u><version>%s</version><url>https://updates.example/t.apk</url><name>t.apk</name></u>";
	static final String LIST = "<l><i><icon>https://dl.dropbox.com/i.png</icon><name>%s</name><content>Nice</content><link>https://app.example/%1$s</link></i></l>";

	@After
	public void stop() throws Exception {
		if (web != null) web.stop();
		// The recorded purchases live in a static set that outlives each activity; clearing it by
		// reflection stops an earlier recordPurchaseForTest from making later tests see a paid
		// store.
		Field recorded = BillingHelper.class.getDeclaredField("recorded");
		recorded.setAccessible(true);
		((Set) recorded.get(null)).clear();
	}

	/**
	 * Polls up to 200 times, 50 ms apart (about 10 s), running posted main-looper work before each
	 * check; a null or Boolean.FALSE result means not ready, and any other value is returned.
	 */
	static <T> T await(Supplier<T> what) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			T t = what.get();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Starts the web root on first use and writes the body at hostPath under it; the returned File
	 * can be rewritten later to change what is served.
	 */
	File serve(String hostPath, String body) throws Exception {
		if (web == null) web = new web.WebStandIn(tmp.getRoot()).start();
		return TestSupport.serve(tmp.getRoot(), hostPath, body);
	}

	/**
	 * Drains the main looper after the click, so the dismissal or the next dialog posted by the
	 * button has happened before the caller checks.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Job 16: a newer version.xml offers the update; Update downloads the APK and hands it to the installer. */
	@Test
	public void updateDownloadsApkForInstaller() throws Exception {
		// Reports external storage as mounted before the download, which saves under the external
		// files dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Version 2 is above versionCode 1, so the offer dialog appears.
		serve("updates.example/version.xml", String.format(VERSION, 2));
		// 50000 bytes with one non-zero byte at index 7, so the byte-for-byte comparison at the
		// end tells a real copy from a truncated or zero-filled one.
		byte[] apk = new byte[50000];
		apk[7] = 7;
		TestSupport.serve(tmp.getRoot(), "updates.example/t.apk", apk);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The offer comes only after the background check, so wait for an alert dialog before
		// pressing Update.
		click(await(ShadowAlertDialog::getLatestAlertDialog), AlertDialog.BUTTON_POSITIVE);
		// After Update, the latest alert is the download progress dialog.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.findViewById(R.id.update_progress) instanceof android.widget.ProgressBar);

		// The installer intent is started only once the download finishes; await returns it as
		// soon as getNextStartedActivity is non-null.
		Intent install = await(shadowOf(activity)::getNextStartedActivity);
		File saved = new File(activity.getExternalFilesDir(null), "download/t.apk");
		assertEquals(Uri.fromFile(saved).getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		// The progress dialog must be dismissed once the APK has been handed over.
		await(() -> !progress.isShowing());
	}

	/** Job 17: the cached list at start (download missing), the downloaded one from the menu; a row opens its link. */
	@Test
	public void recommendShowsCachedThenDownloadedList() throws Exception {
		// Seeds the recommend cache before start, so the start-up dialog has rows even though its
		// download finds nothing.
		File cache = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "recommend");
		Files.write(cache.toPath(), String.format(LIST, "Cached").getBytes());
		// Serving an unrelated path starts the web root while the list's own path stays missing,
		// so the first pass can only show the cached list.
		serve("dl.dropbox.com/none", "");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first pass checks the dialog shown at start; the second serves a fresh list and
		// reopens the dialog from the menu.
		for (String name : new String[] {"Cached", "Fresh"}) {
			if (name.equals("Fresh")) {
				serve("dl.dropbox.com/s/example/recommend.xml", String.format(LIST, "Fresh"));
				shadowOf(activity).clickMenuItem(R.id.action_recommend);
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			ViewGroup rows = dialog.findViewById(R.id.content);
			// Rows fill in asynchronously; wait until exactly one row carries this pass's title.
			await(() -> rows.getChildCount() == 1 && name.equals(((TextView) rows.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString()));
			assertEquals("Nice", ((TextView) rows.getChildAt(0).findViewById(R.id.txtContent)).getText());
			rows.getChildAt(0).performClick();
			assertEquals("https://app.example/" + name, shadowOf(activity).getNextStartedActivity().getDataString());
			dialog.findViewById(R.id.dialog_about_btn_ok).performClick();
			assertFalse(dialog.isShowing());
		}
		// The downloaded list overwrote the cache file seeded at the start.
		assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("Fresh"));
	}

	/** Job 18: sponsor offers adv_pay, order-template shows the inventory; both purchases fail, nothing is granted. */
	@Test
	public void purchasesOfferedButUnpaidStoreGrantsNothing() {
		// Nothing has been bought, so each confirmed purchase is refused; the only traces are log
		// lines, and the flags keep their unpaid values.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_sponsor);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The sponsor message names the product through its format argument, here adv_pay.
		assertEquals(activity.getString(R.string.msg_sponsor, "adv_pay"), shadowOf(offer).getMessage());
		click(offer, AlertDialog.BUTTON_POSITIVE);
		shadowOf(activity).clickMenuItem(R.id.action_ordertemplate);
		AlertDialog restore = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.msg_order), shadowOf(restore).getMessage());
		click(restore, AlertDialog.BUTTON_POSITIVE);

		// The refusals show up only under the BillingHelper log tag.
		String log = ShadowLog.getLogsForTag("BillingHelper").toString();
		assertTrue(log, log.contains("adv_pay refused") && log.contains("order_pay refused"));
		assertTrue(AppPrefs.getInstance().isADV());
		assertFalse(AppPrefs.getInstance().isOrderTemplate());
	}

	/** Job 19: each menu item starts what it names; the interstitial reaches the ad stand-in; back pops, then finishes. */
	@Test
	public void menuItemsStartTheirScreensAndIntents() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity a = shadowOf(activity);
		// ids and screens are parallel arrays: the i-th menu item must start the i-th activity.
		int[] ids = {R.id.action_onlinenew, R.id.action_onlineold, R.id.action_sd, R.id.action_settings};
		Class[] screens = {ThemeNewActivity.class, ThemeActivity.class, FileViewActivity.class, SettingActivity.class};
		for (int i = 0; i < ids.length; i++) {
			a.clickMenuItem(ids[i]);
			assertEquals(screens[i].getName(), a.getNextStartedActivity().getComponent().getClassName());
		}
		// A result coming back from the old online-theme screen shows the interstitial ad, which
		// ThemeHelper reports in its log.
		a.receiveResult(new Intent(activity, ThemeActivity.class), 0, null);
		assertTrue(ShadowLog.getLogsForTag("ThemeHelper").toString().contains("interstitial stand-in shown"));

		a.clickMenuItem(R.id.action_share);
		// Share and contact wrap their real intent in a chooser, so it is read back from
		// EXTRA_INTENT.
		Intent share = a.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
		a.clickMenuItem(R.id.action_contact);
		Intent mail = a.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// Without activity checking, the market: URI is started as is; once checkActivities is on
		// and only the store web page resolves, the second click falls back to that page.
		a.clickMenuItem(R.id.action_comment);
		assertEquals("market", a.getNextStartedActivity().getData().getScheme());
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, new android.content.pm.ResolveInfo());
		a.clickMenuItem(R.id.action_comment);
		assertEquals(page.getData(), a.getNextStartedActivity().getData());

		// Opening recommend from the menu shows the dialog but does not store a show time, so the
		// stored value stays 0.
		a.clickMenuItem(R.id.action_recommend);
		assertTrue(ShadowDialog.getLatestDialog() instanceof RecommendDialog);
		assertEquals(0, AppPrefs.getInstance().getRecommend());

		android.app.FragmentManager fm = activity.getFragmentManager();
		// With one back-stack entry, the first back press pops it and keeps the activity; the
		// second, with an empty stack, finishes it.
		fm.beginTransaction().add(new android.app.Fragment(), "x").addToBackStack(null).commit();
		fm.executePendingTransactions();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		fm.executePendingTransactions();
		assertEquals(0, fm.getBackStackEntryCount());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());
	}

	/** Only a version above the manifest's versionCode 1 is offered (Later closes it); equal or unreadable: none. */
	@Test
	public void updateOffersOnlyHigherVersion() throws Exception {
		// Version 2 against versionCode 1 brings the offer; Later (the negative button) dismisses
		// it.
		File xml = serve("updates.example/version.xml", String.format(VERSION, 2));
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog offer = await(ShadowAlertDialog::getLatestAlertDialog);
		click(offer, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(offer.isShowing());
		// Rewriting the served file: version 1 equals versionCode 1, and unparsable text cannot be
		// read, so both give no new version.
		for (String doc : new String[] {String.format(VERSION, 1), "not xml"}) {
			Files.write(xml.toPath(), doc.getBytes());
			assertFalse(new UpdateChecker(RuntimeEnvironment.getApplication(), null).hasNewVersion());
		}
	}

	/** The recommend dialog shows at start only over 5 days after it last showed, and stores the time. */
	@Test
	public void recommendShowsAtStartAfterFiveDays() {
		// Show times are in milliseconds; 4 days ago is under the 5-day gap and 6 days ago is over
		// it.
		long day = 24L * 60 * 60 * 1000, now = System.currentTimeMillis();
		AppPrefs.getInstance().setRecommend(now - 4 * day);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(ShadowDialog.getLatestDialog() instanceof RecommendDialog);
		AppPrefs.getInstance().setRecommend(now - 6 * day);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RecommendDialog);
		// Showing the dialog stores the current time, which is at or after the now read before the
		// launch.
		assertTrue(AppPrefs.getInstance().getRecommend() >= now);
	}

	/** One parser reads the recommend list (a map per item) and version.xml (one map). */
	@Test
	public void parserReadsRecommendListAndVersion() throws Exception {
		RecommendParser parser = new RecommendParser();
		// Appends a second item that has only a name; a missing field does not stop parsing, so 2
		// maps come back.
		List<Map> items = parser.parse(new ByteArrayInputStream(String.format(LIST, "A").replace("</l>", "<i><name>B</name></i></l>").getBytes()));
		assertEquals(2, items.size());
		assertEquals("https://app.example/A", items.get(0).get("link"));
		assertEquals("B", items.get(1).get("name"));
		Map version = parser.parseVersion(new ByteArrayInputStream(String.format(VERSION, 3).getBytes()));
		// The three version fields are compared at once as one list string.
		assertEquals("[3, https://updates.example/t.apk, t.apk]", List.of(version.get("version"), version.get("url"), version.get("name")).toString());
	}

	/** Unpaid: ads on, no order templates, sponsor shown. Purchases recorded in the store: ads off, templates on, sponsor hidden. */
	@Test
	public void inventorySetsPreferencesFromRecordedPurchases() {
		// With nothing recorded, the inventory turns ads on and templates off, and it keeps the
		// sponsor item visible.
		MainActivity unpaid = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppPrefs.getInstance().isADV());
		assertFalse(AppPrefs.getInstance().isOrderTemplate());
		RoboMenu menu = new RoboMenu(unpaid);
		unpaid.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_sponsor).isVisible());

		// Adds both products to the static recorded set, which the next activity's inventory
		// reads; stop() empties the set afterwards.
		BillingHelper.recordPurchaseForTest("adv_pay");
		BillingHelper.recordPurchaseForTest("order_pay");
		MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(AppPrefs.getInstance().isADV());
		assertTrue(AppPrefs.getInstance().isOrderTemplate());
		// A fresh menu is used so the visibility comes from the paid activity alone.
		paid.onCreateOptionsMenu(menu = new RoboMenu(paid));
		assertFalse(menu.findItem(R.id.action_sponsor).isVisible());
		shadowOf(paid).clickMenuItem(R.id.action_ordertemplate);
		// With templates already bought, order-template shows msg_033 instead of the purchase
		// offer.
		assertEquals(paid.getString(R.string.msg_033), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
