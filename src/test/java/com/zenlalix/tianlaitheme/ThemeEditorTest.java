/*
 * Drives the theme editor end to end under Robolectric. Each test writes a theme archive to the
 * app's mytheme folder, opens My themes and taps the first row, then follows the detail's edit
 * button into ThemeEditActivity. From there it clicks through sections, value dialogs, the picture
 * fragment and PngEditActivity. Helpers find rows by their key label, set the colour picker's
 * sliders, confirm text dialogs and poll with waitFor for work finished off the main thread.
 * Results are read back from the shared map in TianLaiTheme, from files under themetemp and
 * mytheme, and from the views shown. The fields main and editor are set only by openEditor, so
 * tests that use editor call it first.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.adapter.ThemeItem;
import com.zenlalix.tianlaitheme2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

/** Jobs 7, 8 and 9: from My themes, the detail's edit button opens the theme editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThemeEditorTest {
	/**
	 * The fixture theme has a manifest and one section, addFriend.tab.icon, whose keys cover each
	 * value kind the tests open: color, padding, text, an empty shadow, and an image map with
	 * gravity, file and name. The editor therefore lists exactly two sections, and bg.png is the
	 * picture packed beside it.
	 */
	static final String JSON = "{\"manifest\":{\"themeVersion\":\"5.0.0\",\"provider\":{\"name\":\"me\"}},"
			+ "\"addFriend.tab.icon\":{\"color\":\"#112233\",\"padding\":\"1,2\",\"text\":\"abc\",\"shadow\":\"\","
			+ "\"image\":{\"gravity\":\"left\",\"file\":\"bg.png\",\"name\":\"none\"}}}";

	/**
	 * Gives each test fresh files and folders for picked pictures and served pages; JUnit deletes
	 * them after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by openEditor and read by the section, picture and gallery helpers, so openEditor must
	 * run before them.
	 */
	MainActivity main;
	ThemeEditActivity editor;

	/** My themes lists mytheme/t1; tap → MainShowActivity → edit → ThemeEditActivity. */
	void openEditor() throws Exception {
		openEditor(JSON);
	}

	void openEditor(String json) throws Exception {
		// The archive is written before MainActivity is built, so My themes lists it as row 0 when
		// the page first loads.
		File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		TestSupport.themeZip(new File(files, "mytheme/t1"), json, "bg.png");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView themes = ((Fragment) main.pages.get(0)).getView().findViewById(R.id.listView);
		themes.performItemClick(null, 0, 0);
		// Each activity is built from the intent its predecessor started, so it carries whatever
		// extras the app put on it.
		MainShowActivity show = Robolectric.buildActivity(MainShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		show.findViewById(R.id.imgEdit).performClick();
		editor = Robolectric.buildActivity(ThemeEditActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
		// Runs posted work, such as the section list loading, before the tests read the editor's
		// views.
		ShadowLooper.idleMainLooper();
	}

	/** Taps the first section (addFriend.tab.icon); returns EditFragment's view. */
	View openSection() {
		((ListView) editor.findViewById(R.id.listData)).performItemClick(null, 0, 0);
		// The tap commits a fragment transaction; idling first makes the lookup by the tag
		// "fragment02" find the new fragment.
		ShadowLooper.idleMainLooper();
		return editor.getFragmentManager().findFragmentByTag("fragment02").getView();
	}

	/** Taps the image value "bg.png"; returns EditPicFragment's view. */
	View openPic() {
		// Tapping the value of the image's file key switches to the picture fragment, tagged
		// "fragment_png".
		value(openSection(), "file").performClick();
		ShadowLooper.idleMainLooper();
		return editor.getFragmentManager().findFragmentByTag("fragment_png").getView();
	}

	/**
	 * Scans every view for a file_name label whose text equals key and returns the valueShow
	 * beside it in the same parent. A key with no row throws an AssertionError carrying that key.
	 */
	static TextView value(View rows, String key) {
		for (View v : all(rows))
			if (v.getId() == R.id.file_name && key.equals(text(v)))
				return ((View) v.getParent()).findViewById(R.id.valueShow);
		throw new AssertionError(key);
	}

	/**
	 * Flattens the tree depth first with each parent before its children, so callers see views in
	 * layout order; pick depends on that order for its sliders.
	 */
	static List<View> all(View v) {
		List<View> out = new ArrayList<>();
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Returns the live section map, not a copy, so edits made through the dialogs show here at
	 * once.
	 */
	static Map section() {
		return (Map) TianLaiTheme.getThemeMap().get("addFriend.tab.icon");
	}

	/** Sets the colour picker's A, R, G, B sliders and presses its OK. */
	static void pick(int... argb) {
		// The latest dialog's SeekBars take the values in order A, R, G, B. Passing fewer values
		// than there are SeekBars throws ArrayIndexOutOfBoundsException.
		List<View> views = all(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		int i = 0;
		for (View v : views) if (v instanceof SeekBar) ((SeekBar) v).setProgress(argb[i++]);
		// Every Button in the dialog is clicked, not only one.
		for (View v : views) if (v instanceof Button) v.performClick();
	}

	static void okWith(String typed) {
		// Expects the latest AlertDialog's custom view to be an EditText. The positive click is
		// followed by an idle so the value is stored before the caller checks it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(typed);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 300 rounds. Each round sleeps 20 ms of real time so background threads
		// progress, then advances the main looper 20 ms so delayed posts run. That is about 6 s at
		// most before the final assert fails.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Joins each FileItem name with spaces and trims the result, so items 111, 222 and 333 give
	 * "111 222 333" and an empty grid gives "".
	 */
	static String names(AdapterView<?> grid) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) s.append(((FileItem) grid.getAdapter().getItem(i)).name).append(' ');
		return s.toString().trim();
	}

	/**
	 * Makes missing parent folders and returns f, so calls can nest inside addPicture and the file
	 * literals.
	 */
	static File write(File f, Bitmap b) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static Bitmap png(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/**
	 * decodeByteArray returns null for bytes it can't decode, so a missing or broken picture fails
	 * the caller with a NullPointerException on getWidth.
	 */
	static Bitmap decode(String path) throws Exception {
		byte[] b = java.nio.file.Files.readAllBytes(new File(path).toPath());
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/**
	 * The folder under StoragePaths.externalPath that the picture fragment scans for local sticker
	 * folders; tests create 111/1.png inside it.
	 */
	static File stickers() {
		return new File(StoragePaths.externalPath, "Android/data/jp.naver.line.android/stickers");
	}

	/** Add: the gallery stand-in registered for ACTION_GET_CONTENT answers with the file. */
	void addPicture(View pic, File picked) {
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery";
		gallery.activityInfo.name = "gallery.Pick";
		shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), gallery);
		pic.findViewById(R.id.imageAdd).performClick();
		// The add button starts a chooser that wraps the GET_CONTENT intent in EXTRA_INTENT rather
		// than starting it directly.
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// Feeds RESULT_OK with a file Uri back to the editor against the chooser intent, as if
		// that file had been chosen.
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	}

	/** Job 7: sections listed and searchable, a colour and a text edited, saved into My themes. */
	@Test
	public void editColourAndTextThenSaveListsTheThemeInMyThemes() throws Exception {
		openEditor();
		ListView sections = editor.findViewById(R.id.listData);
		// The two rows are manifest and addFriend.tab.icon, and the icon section is listed first.
		assertEquals(2, sections.getAdapter().getCount());
		ThemeItem first = (ThemeItem) sections.getAdapter().getItem(0);
		assertEquals("addFriend.tab.icon stricks", first.name + " " + first.tag);
		// Filtering runs asynchronously, so the count is awaited instead of being read at once.
		sections.setFilterText("manif");
		waitFor(() -> sections.getAdapter().getCount() == 1);
		assertEquals("manifest", ((ThemeItem) sections.getAdapter().getItem(0)).name);
		sections.clearTextFilter();
		waitFor(() -> sections.getAdapter().getCount() == 2);

		View rows = openSection();
		value(rows, "color").performClick();
		// A=0xff, R=0xff, G=0x22, B=0x33 is stored as "#ff2233": six hex digits with no alpha,
		// written to both the map and the row.
		pick(0xff, 0xff, 0x22, 0x33);
		assertEquals("#ff2233", section().get("color"));
		assertEquals("#ff2233", text(value(rows, "color")));
		value(rows, "text").performClick();
		okWith("xyz");
		assertEquals("xyz", section().get("text"));

		// Home is pressed before OK. The OK item then asks for a theme name through a text dialog.
		shadowOf(editor).clickMenuItem(android.R.id.home);
		ShadowLooper.idleMainLooper();
		shadowOf(editor).clickMenuItem(R.id.action_ok);
		okWith("mine");
		assertEquals("mine saved", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		// The saved theme is a zip named exactly as typed, with no extension. It keeps the
		// original image and holds the edited values in theme.json.
		try (ZipFile zip = new ZipFile(new File(editor.getExternalFilesDir(null), "mytheme/mine"))) {
			assertNotNull(zip.getEntry("images/bg.png"));
			String json = new String(zip.getInputStream(zip.getEntry("theme.json")).readAllBytes());
			assertTrue(json, json.contains("\"color\":\"#ff2233\"") && json.contains("\"text\":\"xyz\""));
		}
		ListView themes = ((Fragment) main.pages.get(0)).getView().findViewById(R.id.listView);
		// My themes now lists both t1 and mine, so the list has already reloaded by the time the
		// editor finishes.
		assertEquals(2, themes.getAdapter().getCount());
	}

	/** The section search matches folded names (full-width letters and brackets) and keeps those sections. */
	@Test
	public void sectionSearchKeepsFullWidthNames() throws Exception {
		// replaceFirst on "}$" replaces the final closing brace, adding a third top-level section
		// made of full-width characters.
		openEditor(JSON.replaceFirst("}$", ",\"\uff54\uff41\uff42\uff08\uff12\uff09\":{}}"));
		ListView sections = editor.findViewById(R.id.listData);
		// addFriend.tab.icon contains "tab" but not "tab(", so a count of 1 shows that the search
		// folded the added name to plain letters and brackets.
		sections.setFilterText("tab(2");
		waitFor(() -> sections.getAdapter().getCount() == 1);
		sections.clearTextFilter();
		waitFor(() -> sections.getAdapter().getCount() == 3);
	}

	/** editValue's dispatch by kind; colours lose alpha and 0 is ignored; a typed image gets a placeholder; cancel saves nothing. */
	@Test
	public void eachValueKindOpensItsEditor() throws Exception {
		openEditor();
		View rows = openSection();
		// Pairs each key with the message of the dialog it opens; "picker" stands for the colour
		// picker, which is checked as not being an AlertDialog.
		String[][] kinds = {{"color", "picker"}, {"shadow", "picker"}, {"padding", "Padding"}, {"gravity", "Gravity"},
				{"name", "Image file name"}, {"text", "Value"}};
		for (String[] kind : kinds) {
			value(rows, kind[0]).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(kind[1], d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage().toString() : "picker");
			d.dismiss();
		}
		value(rows, "color").performClick();
		// The alpha of 0x05 is dropped, giving "#336699". The all-zero pick on shadow leaves it
		// "", so the joined string ends in a space.
		pick(0x05, 0x33, 0x66, 0x99);
		value(rows, "shadow").performClick();
		pick(0, 0, 0, 0);
		assertEquals("#336699 ", section().get("color") + " " + section().get("shadow"));
		value(rows, "name").performClick();
		// Typing a name for an image that doesn't exist yet creates a placeholder file 1 pixel
		// wide under themetemp/images.
		okWith("new.png");
		assertEquals("new.png", ((Map) section().get("image")).get("name"));
		assertEquals(1, decode(editor.getExternalFilesDir(null) + "/themetemp/images/new.png").getWidth());
		value(rows, "file").performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(editor.getFragmentManager().findFragmentByTag("fragment_png"));

		// Two pops go back past the picture fragment and the section page to the section list
		// before OK.
		editor.getFragmentManager().popBackStackImmediate();
		editor.getFragmentManager().popBackStackImmediate();
		shadowOf(editor).clickMenuItem(R.id.action_ok);
		// Cancelling the name dialog still finishes the editor, but no archive is written: mytheme
		// holds only t1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(editor.isFinishing());
		assertEquals(1, new File(editor.getExternalFilesDir(null), "mytheme").list().length);
	}

	/** Job 8: size and hint, add, transparent, a local sticker picked, OK copies it and the editor reloads. */
	@Test
	public void replaceImageFromAddTransparentAndStickerFolder() throws Exception {
		// A local sticker folder 111 holding one 8x6 blue picture.
		write(new File(stickers(), "111/1.png"), png(8, 6, Color.BLUE));
		openEditor();
		View pic = openPic();
		// The current bg.png reads as 4x4, and the hint suggests 90x92 for this key.
		assertEquals("w:4 h:4 Suggested size: w:90 h:92", text(pic.findViewById(R.id.txtShow)) + " " + text(pic.findViewById(R.id.txtMsg)));
		addPicture(pic, write(tmp.newFile("picked.png"), png(5, 3, Color.GREEN)));
		assertEquals("w:5 h:3", text(pic.findViewById(R.id.txtShowNew)));
		// Transparent opens the colour picker and replaces the new picture with a 1x1 bitmap of
		// the picked colour. Alpha is kept here, unlike in map values, and the bitmap is saved as
		// "transparent" in the files dir.
		pic.findViewById(R.id.imageTransparent).performClick();
		pick(0xff, 0x33, 0x66, 0x99);
		assertEquals("w:1 h:1", text(pic.findViewById(R.id.txtShowNew)));
		assertEquals(0xff336699, decode(editor.getExternalFilesDir(null) + "/transparent").getPixel(0, 0));

		AdapterView<?> folders = pic.findViewById(R.id.gridData);
		// The folder grid fills asynchronously, hence the wait.
		waitFor(() -> names(folders).equals("111"));
		folders.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		AdapterView<?> images = pic.findViewById(R.id.gridChild);
		assertEquals("1.png", names(images));
		images.performItemClick(null, 0, 0);
		assertEquals("w:8 h:6", text(pic.findViewById(R.id.txtShowNew)));

		// The picture OK item copies the chosen 8x6 sticker over themetemp/images/bg.png and pops
		// the picture fragment. The section row's preview then shows the new width.
		shadowOf(editor).clickMenuItem(R.id.action_picok);
		ShadowLooper.idleMainLooper();
		assertEquals(8, decode(editor.getExternalFilesDir(null) + "/themetemp/images/bg.png").getWidth());
		assertNull(editor.getFragmentManager().findFragmentByTag("fragment_png"));
		// The parent of valueShow holds the label and value; its parent is the row that also holds
		// imageShow.
		View row = (View) value(editor.getFragmentManager().findFragmentByTag("fragment02").getView(), "file").getParent().getParent();
		assertEquals(8, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageShow)).getDrawable()).getBitmap().getWidth());
	}

	/** Search modes cycle official → creators → sticker ID; shop pages parsed, the next page fetched on scroll. */
	@Test
	public void searchModesCycleAndShopPagesAreParsed() throws Exception {
		write(new File(stickers(), "111/1.png"), png(8, 6, Color.BLUE));
		File root = tmp.newFolder();
		// %1$s appears twice, so one id fills both the product link and the image URL.
		String item = "<li><a href=\"/stickershop/product/%1$s/en\"><img src=\"https://store.line.me/img/%1$s.png\"></a></li>\n";
		String shop = "store.line.me/stickershop/search/";
		// Page 1 lists 111 and 222 and links to page 2 through an anchor of class Next. Page 2
		// lists 333.
		TestSupport.serve(root, shop + "en?page=1&q=cat", String.format(item, 111) + String.format(item, 222)
				+ "<a class=\"Next\" href=\"?q=cat&page=2\">Next</a>");
		TestSupport.serve(root, shop + "en?page=2&q=cat", String.format(item, 333));
		TestSupport.serve(root, shop + "creators/en?page=1&q=cat", String.format(item, 444));
		web.WebStandIn web = new web.WebStandIn(root).start();
		try {
			openEditor();
			View pic = openPic();
			AdapterView<?> grid = pic.findViewById(R.id.gridData);
			TextView mode = pic.findViewById(R.id.btnStatus), search = pic.findViewById(R.id.editSearch);
			waitFor(() -> names(grid).equals("111"));
			search.setText("cat");
			pic.findViewById(R.id.imageButtonSearch).performClick();
			// 111 appears once, with a null imageFile, as the local folder's entry; page 2's 333
			// arrives without another search click.
			waitFor(() -> names(grid).equals("111 222 333"));
			assertNull(((FileItem) grid.getAdapter().getItem(0)).imageFile);
			assertEquals("https://store.line.me/img/222.png", ((FileItem) grid.getAdapter().getItem(1)).imageFile);

			mode.performClick();
			assertEquals("Creators Search stickers", text(mode) + " " + search.getHint());
			pic.findViewById(R.id.imageButtonSearch).performClick();
			// Creators mode searches the creators path, and the grid shows only its result, 444.
			waitFor(() -> names(grid).equals("444"));

			mode.performClick();
			assertEquals("Sticker ID Sticker ID", text(mode) + " " + search.getHint());
			search.setText("111");
			pic.findViewById(R.id.imageButtonSearch).performClick();
			// Sticker ID mode opens the shop's detail URI for the typed ID instead of searching.
			// The grid then goes back to the local folders.
			assertEquals("line://shop/detail/111", shadowOf(editor).getNextStartedActivity().getDataString());
			ShadowLooper.idleMainLooper();
			assertEquals("1.png", names(grid));
			// A fourth click wraps the cycle back to Official.
			mode.performClick();
			assertEquals("Official", text(mode));
		} finally {
			// Stops the server even when an assertion above fails.
			web.stop();
		}
	}

	/** Job 9: from the image editor's edit button: panels, rotate, flip, reset, size, transparency, save, result. */
	@Test
	public void pngEditorEditsAndReturnsThePicture() throws Exception {
		openEditor();
		View pic = openPic();
		// A 4x2 picture: left half red, right half blue, and a green top-left pixel that marks
		// orientation.
		Bitmap redBlue = png(4, 2, Color.RED);
		for (int x = 2; x < 4; x++) for (int y = 0; y < 2; y++) redBlue.setPixel(x, y, Color.BLUE);
		redBlue.setPixel(0, 0, Color.GREEN);
		addPicture(pic, write(tmp.newFile("rb.png"), redBlue));
		pic.findViewById(R.id.imageEdit).performClick();
		Intent edit = shadowOf(editor).getNextStartedActivity();
		// The image editor is built from the intent the edit button started, which carries the
		// picture.
		PngEditActivity png = Robolectric.buildActivity(PngEditActivity.class, edit).setup().get();
		assertEquals("w:4 h:2", text(png.findViewById(R.id.txtMsg)));
		// The crop button shows the crop panel and hides the effects panel.
		png.findViewById(R.id.imageCrop).performClick();
		assertEquals(View.VISIBLE, png.findViewById(R.id.layoutCrop).getVisibility());
		assertEquals(View.GONE, png.findViewById(R.id.layoutFx).getVisibility());

		png.findViewById(R.id.btnRotate).performClick();
		// Rotation maps (x, y) to (y, w-1-x), so 4x2 becomes 2 wide and green moves from (0,0) to
		// (0,3).
		assertEquals("2 " + Color.GREEN, shown(png).getWidth() + " " + shown(png).getPixel(0, 3));
		png.findViewById(R.id.btnReset).performClick();
		// Flip mirrors left to right: green goes to (3,0), and blue from (3,0) comes to (0,0).
		png.findViewById(R.id.btnFlip).performClick();
		assertEquals(Color.GREEN, shown(png).getPixel(3, 0));
		assertEquals(Color.BLUE, shown(png).getPixel(0, 0));
		png.findViewById(R.id.btnReset).performClick();
		assertEquals(Color.GREEN, shown(png).getPixel(0, 0));

		((SeekBar) png.findViewById(R.id.sbSize)).setProgress(3);
		assertEquals("w:6 h:3", text(png.findViewById(R.id.txtMsg)));
		png.findViewById(R.id.imageFx).performClick();
		((SeekBar) png.findViewById(R.id.sbTransparency)).setProgress(4);
		ShadowLooper.idleMainLooper();
		assertEquals(105, Color.alpha(shown(png).getPixel(0, 0)));
		png.findViewById(R.id.btnSave).performClick();
		assertTrue(png.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(png).getResultCode());
		Intent result = shadowOf(png).getResultIntent();
		// The result's "changepic" extra is a path to the saved PNG.
		Bitmap saved = decode(result.getStringExtra("changepic"));
		assertEquals("6x3 105", saved.getWidth() + "x" + saved.getHeight() + " " + Color.alpha(saved.getPixel(0, 0)));
		// Feeding that result back to the editor updates the new-picture size label.
		shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, result);
		assertEquals("w:6 h:3", text(pic.findViewById(R.id.txtShowNew)));

		// A fresh editor from the same intent starts from the original 4x2 picture, not the 6x3
		// save, so rotating gives 2x4.
		png = Robolectric.buildActivity(PngEditActivity.class, edit).setup().get();
		png.findViewById(R.id.btnRotate).performClick();
		assertEquals("w:2 h:4", text(png.findViewById(R.id.txtMsg)));
		png.findViewById(R.id.btnSave).performClick();
		saved = decode(shadowOf(png).getResultIntent().getStringExtra("changepic"));
		assertEquals("2x4 " + Color.GREEN + " " + Color.BLUE, saved.getWidth() + "x" + saved.getHeight() + " " + saved.getPixel(0, 3) + " " + saved.getPixel(1, 0));
	}

	/** Size: h = progress - w/2 + h0, w = h * w0/h0 truncated; transparency: level = progress * 25 + 5. */
	@Test
	public void pngEditorSizeAndAlphaArithmetic() throws Exception {
		// For this 4x10 picture, progress 4 gives h = 4 - 2 + 10 = 12 and w = 12 * 4/10 = 4.
		// Progress 0 gives h = 8 and w = 3.2, truncated to 3.
		File tall = write(tmp.newFile("tall.png"), png(4, 10, Color.RED));
		PngEditActivity png = Robolectric.buildActivity(PngEditActivity.class, new Intent().putExtra("newpic", tall.getPath())).setup().get();
		SeekBar size = png.findViewById(R.id.sbSize), alpha = png.findViewById(R.id.sbTransparency);
		size.setProgress(4);
		assertEquals("w:4 h:12", text(png.findViewById(R.id.txtMsg)));
		size.setProgress(0);
		assertEquals("w:3 h:8", text(png.findViewById(R.id.txtMsg)));
		// Progress 0 is the lowest level: 0 * 25 + 5 = 5.
		alpha.setProgress(0);
		ShadowLooper.idleMainLooper();
		assertEquals(5, Color.alpha(shown(png).getPixel(0, 0)));
		png.findViewById(R.id.btnSave).performClick();
		Bitmap saved = decode(shadowOf(png).getResultIntent().getStringExtra("changepic"));
		assertEquals("3x8 5", saved.getWidth() + "x" + saved.getHeight() + " " + Color.alpha(saved.getPixel(0, 0)));

		// a size of nothing can't be saved: no result, the editor stays open
		File wide = write(tmp.newFile("wide.png"), png(10, 4, Color.RED));
		// For 10x4, progress 1 gives h = 1 - 10/2 + 4 = 0, hence w = 0.
		png = Robolectric.buildActivity(PngEditActivity.class, new Intent().putExtra("newpic", wide.getPath())).setup().get();
		((SeekBar) png.findViewById(R.id.sbSize)).setProgress(1);
		png.findViewById(R.id.btnSave).performClick();
		assertEquals("w:0 h:0 false", text(png.findViewById(R.id.txtMsg)) + " " + png.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(png).getResultCode());
	}

	/**
	 * Casts the shown drawable to BitmapDrawable; any other drawable fails with
	 * ClassCastException.
	 */
	static Bitmap shown(PngEditActivity png) {
		return ((BitmapDrawable) ((ImageView) png.findViewById(R.id.imageView)).getDrawable()).getBitmap();
	}
}
