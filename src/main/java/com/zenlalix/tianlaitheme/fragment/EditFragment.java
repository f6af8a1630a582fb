/*
 * Shows every entry of one named theme as an editable list and sends taps to a matching editor.
 * onCreate reads the theme name, creates the ThemeViewSetter store and registers a ThemeReceiver
 * built around EditHandler. onCreateView inflates the layout and calls populateList, which builds
 * one row per entry of TianLaiTheme's map for that theme. Row listeners call editValue, which
 * opens a color picker, a text dialog or EditPicFragment. The picker and text listeners write
 * through themeStore and update the row in place. When EditHandler gets message 0, it clears the
 * rows and runs populateList again.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.data.ThemeViewSetter;
import com.zenlalix.tianlaitheme.service.ThemeReceiver;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class EditFragment extends Fragment {
	/**
	 * Key into TianLaiTheme.getThemeMap() and into every themeStore write. It is kept across
	 * recreation through the "name" bundle entry.
	 */
	String themeName;

	/**
	 * Set in onCreateView. populateList and EditHandler both look up R.id.root in it, so they
	 * depend on onCreateView having run.
	 */
	View contentView;

	// The handler used to refresh the list
	private Handler refreshHandler;

	/**
	 * Created in onCreate. Every write-back listener stores edited values through it.
	 */
	ThemeViewSetter themeStore;

	/**
	 * Registered on the activity in onCreate and unregistered in onDestroy.
	 */
	private ThemeReceiver themeReceiver;

	public EditFragment() {
		super();
		// Created in the constructor, so it already exists when onCreate passes it to the
		// ThemeReceiver.
		this.refreshHandler = new EditHandler(this);
	}

	/**
	 * Populate the list with the entries of the current theme
	 */
	@SuppressWarnings("unchecked")
	final void populateList() {

		// Init Ui
		LinearLayout rootView;

		// Any exception during the build is swallowed, and the rows added before it stay on
		// screen.
		try {
			rootView = (LinearLayout) contentView.findViewById(R.id.root);

			// Get the list, sort it, and then add its elements to the list
			List<Map.Entry> entryList = new ArrayList<Map.Entry>(((Map) TianLaiTheme
					.getThemeMap().get(themeName)).entrySet());
			Collections.sort(entryList, new EntryComparator(this));

			for (Map.Entry<Object, Object> entry : entryList) {
				Object key = entry.getKey();
				Object value = entry.getValue();
				Object inValue = ((Map) TianLaiTheme.getThemeMap().get(themeName))
						.get(key);
				// A nested Map marks a group. It gets a list_edit2 header, with one list_edit
				// child row per sub-entry added to its subView container.
				if (inValue instanceof Map) {
					View view = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_edit2, null);
					((TextView) view.findViewById(R.id.file_name))
							.setText(key.toString());
					Set<Map.Entry> set = ((Map) inValue).entrySet();
					// Sub-entries are not sorted. Their listeners get the group key as the parent,
					// so editValue receives the group key as key and the sub-entry key as key2.
					for (Map.Entry entry2 : set) {
						Object key2 = entry2.getKey();
						Object value2 = entry2.getValue();

						View view2 = LayoutInflater.from(getActivity()).inflate(
								R.layout.list_edit, null);
						((TextView) view2.findViewById(R.id.file_name))
								.setText(key2.toString());
						((TextView) view2.findViewById(R.id.valueShow))
								.setText(value2.toString());
						((TextView) view2.findViewById(R.id.valueShow))
								.setOnClickListener(new MapValueClickListener(
										this, key2, value2, view2, key));

						// Any value containing "#" is treated as a color. If it fails to parse,
						// the error is only logged and the swatch stays empty.
						if (value2.toString().contains("#")) {
							try {
								((ImageView) view2.findViewById(R.id.imageShow)).setBackgroundColor(Color.parseColor(value2.toString()));
							} catch (Exception e) {
								Log.e("color", e.getMessage());
							}
						} else if (!value2.toString().contains("[")
								&& !value2.toString().contains("]")) {
							// A single file name containing .png or .jpg is loaded from
							// themetemp/images under the app's external files path. If loading
							// fails, the image is left empty.
							if (value2.toString().contains(".png")
									|| value2.toString().contains(".jpg")) {
								String path = FileUtils
										.getExternalFilesPath(getActivity().getPackageName())
										.concat("themetemp/images");
								FileInputStream stream;
								Drawable bitmap;
								try {
									stream = new FileInputStream(new File(path,
											value2.toString()));
									bitmap = Drawable.createFromStream(stream, null);
									stream.close();
									((ImageView) view2.findViewById(R.id.imageShow))
											.setImageDrawable(bitmap);
								} catch (Exception e) {

								}
							}
						} else {
							/* 对应格式：[007.png,008.png] 二值图片属性 */
							if (value2.toString().contains("png")
									|| value2.toString().contains("jpg")) {
								// A bracketed value naming pictures is cast to a JSONArray of file
								// names. Only the first two names are shown.
								JSONArray array = (JSONArray) value2;
								for (int k = 0; k < array.length(); k++) {
									String file;
									try {
										file = array.get(k).toString();
										String path = FileUtils
												.getExternalFilesPath(
														getActivity().getPackageName())
												.concat("themetemp/images");
										FileInputStream stream;
										Drawable bitmap;
										try {
											stream = new FileInputStream(
													new File(path, file));
											bitmap = Drawable
													.createFromStream(stream,
															null);
											stream.close();
											// The first file fills the main text and image, and
											// taps on it go to ImageClickListener.
											if (k == 0) {
												((TextView) view2
														.findViewById(R.id.valueShow))
														.setText(file);
												((TextView) view2
														.findViewById(R.id.valueShow))
														.setOnClickListener(new ImageClickListener(
																this,
																key2,
																file,
																view2, key));
												((ImageView) view2
														.findViewById(R.id.imageShow))
														.setImageDrawable(bitmap);
											}
											// The second file reveals the hidden second text and
											// image, with SecondImageClickListener. Files after
											// index 1 are opened but never displayed.
											if (k == 1) {
												((TextView) view2
														.findViewById(R.id.valueShow2))
														.setVisibility(View.VISIBLE);
												((TextView) view2
														.findViewById(R.id.valueShow2))
														.setText(file);
												((TextView) view2
														.findViewById(R.id.valueShow2))
														.setOnClickListener(new SecondImageClickListener(
																this,
																key2,
																file,
																view2, key));
												((ImageView) view2
														.findViewById(R.id.imageShow2))
														.setImageDrawable(bitmap);
												((ImageView) view2
														.findViewById(R.id.imageShow2))
														.setVisibility(View.VISIBLE);
											}
										} catch (Exception e) {

										}

									} catch (JSONException e) {

									}
								}
							}
						}
						LinearLayout ll = (LinearLayout) view
								.findViewById(R.id.subView);
						// The child row goes inside the group's subView container, not directly
						// under the root.
						ll.addView(view2);

					}
					rootView.addView(view);
				} else {
					// Top-level rows get the same color and single-picture handling, with no
					// bracketed-list case. PlainValueClickListener passes no parent key.
					View view = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_edit, null);
					((TextView) view.findViewById(R.id.file_name))
							.setText(key.toString());
					((TextView) view.findViewById(R.id.valueShow))
							.setText(value.toString());
					((TextView) view.findViewById(R.id.valueShow))
							.setOnClickListener(new PlainValueClickListener(
									this, key, value, view));
					// Here a color that fails to parse is skipped silently, with no log.
					if (value.toString().contains("#")) {
						try {
							((ImageView) view.findViewById(R.id.imageShow))
									.setBackgroundColor(Color.parseColor(value
											.toString()));
						} catch (Exception e) {

						}
					} else if (value.toString().contains(".png")
							|| value.toString().contains(".jpg")) {
						String path = FileUtils
								.getExternalFilesPath(getActivity().getPackageName())
								.concat("themetemp/images");
						FileInputStream stream;
						Drawable bitmap;
						try {
							stream = new FileInputStream(new File(path, value
									.toString()));
							bitmap = Drawable.createFromStream(stream, null);
							stream.close();
							((ImageView) view.findViewById(R.id.imageShow))
									.setImageDrawable(bitmap);
						} catch (Exception e) {

						}
					}
					rootView.addView(view);
				}
			}
		} catch (Exception e) {
		}
	}

	private ActionBar actionBar() {
		return getActivity().getActionBar();
	}

	/**
	 * key is the top-level or group key, and key2 is the sub-entry key, or "" for a top-level
	 * entry. The checks run in order, so a value containing "#" opens the color picker even when
	 * the key names padding or image.
	 */
	void editValue(View view, String key, String key2, String value) {
		// Editors start from the text currently shown in the row, which may differ from value
		// after an earlier edit on this screen.
		String valueShow = ((TextView) view.findViewById(R.id.valueShow))
				.getText().toString();
		if (value.toString().contains("#")) {// 颜色属性
			// Only short color strings open the picker. "#ff0000" (7 characters) does, but
			// "#80ff0000" (9 characters) falls through, and then nothing opens.
			if (value.length() <= 8) {// 仅支持普通色
				ColorPickerDialog pickerDialog = new ColorPickerDialog(
						getActivity(), Color.parseColor(valueShow));
				pickerDialog.setAlphaSliderVisible(true);
				pickerDialog.setOnColorChangedListener(new ColorPickedListener(this, key2, key, view));
				pickerDialog.show();
			}
		} else if (key.contains("padding") || key2.contains("padding")) {// 边距属性
			// Padding keys get a text dialog of type 0.
			showEditDialog(view, key, key2, valueShow, 0);
		} else if (key.contains("image") || key2.contains("image")) {
			// 其他可跳转修改的属性
			if (value.contains("png") || value.contains("jpg")) {
				// An image key with a png or jpg value opens EditPicFragment over the activity
				// content. It receives key, key2, the theme name and the file name as "key3".
				// Adding it to the back stack lets Back close it.
				EditPicFragment dialog = new EditPicFragment();
				Bundle bundle = new Bundle();
				bundle.putString("key", key);
				bundle.putString("key2", key2);
				bundle.putString("name", themeName);
				bundle.putString("key3", value);
				dialog.setArguments(bundle);

				FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.add(android.R.id.content, dialog, "fragment_png");
				ft.addToBackStack("fragment_png");
				ft.commit();
			} else {
				// Image keys without a picture value get a text dialog: type 1 for gravity, type 2
				// otherwise.
				if (key2.equals("gravity")) {
					showEditDialog(view, key, key2, valueShow, 1);
				} else {
					showEditDialog(view, key, key2, valueShow, 2);
				}
			}
		} else if (key.contains("shadow") && value.equals("")) {// 阴影颜色
			// A shadow key with an empty value opens a picker that starts at white and writes
			// through ShadowColorPickedListener.
			ColorPickerDialog pickerDialog = new ColorPickerDialog(
					getActivity(), Color.parseColor("#FFFFFF"));
			pickerDialog.setAlphaSliderVisible(true);
			pickerDialog.setOnColorChangedListener(new ShadowColorPickedListener(this, key2, key, view));
			pickerDialog.show();
		} else {// 其他属性
			// Every other case gets a text dialog of type 4.
			showEditDialog(view, key, key2, valueShow, 4);
		}
	}

	private void showEditDialog(View view, String key, String key2,
			String value, int type) {
		// type only chooses the dialog message. Types 2 and 3 keep this default, and a type
		// outside 0 to 4 sets 0.
		int title = R.string.msg_024;
		switch (type) {
		case 0: // 边距属性
			title = R.string.msg_019;
			break;
		case 1: // gravity属性
			title = R.string.msg_020;
			break;
		case 2:
		case 3: // 背景图片资源
			break;
		case 4:
			title = R.string.msg_025;
			break;
		default:
			title = 0;
			break;
		}

		// The field is prefilled with the current value. OK hands the text to InputOkListener
		// along with both keys and the row, and Cancel just closes the dialog.
		EditText inputValue = new EditText(getActivity());
		inputValue.setText(value);

		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setMessage(
				title).setView(inputValue);
		dialog.setPositiveButton(R.string.f_btn_ok, new InputOkListener(
				this, inputValue, key2, key, view));

		dialog.setNegativeButton(R.string.f_btn_cancel, null);
		dialog.show();
	}

	/**
	 * 创建1x1的黑色png图片
	 */
	void saveBlankPng(String path) {
		try {
			// Writes a 1x1 black PNG to path, replacing any existing file. Any failure is ignored.
			Bitmap bt = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bt);
			Paint paint = new Paint();

			paint.setColor(Color.parseColor("#000000"));
			canvas.drawRect(0, 0, 1, 1, paint);
			// The save and restore pair leaves the canvas state as it was, after the rectangle has
			// been drawn.
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			File file = new File(path);
			FileOutputStream fos = new FileOutputStream(file);

			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bt.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it, since the framework attaches the returned
		// view.
		contentView = inflater.inflate(R.layout.fragment_edit, container, false);
		if (AppPrefs.getInstance().isADV()) {
			ThemeHelper.showAd(getActivity(), contentView);
		}

		// The list is rebuilt each time the view is created, from the theme map as it is at that
		// moment.
		populateList();

		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On first creation the name comes from the arguments. Afterwards it comes from the bundle
		// written by onSaveInstanceState.
		if (savedInstanceState == null) {
			themeName = getArguments().getString("name");
		} else {
			themeName = savedInstanceState.getString("name");
		}

		this.setHasOptionsMenu(true);
		themeStore = new ThemeViewSetter(getActivity());

		/* Register broadcastReceiver */
		themeReceiver = new ThemeReceiver(refreshHandler);
		IntentFilter filter = new IntentFilter("com.zenlalix.tianlaitheme.editbview");
		// Registration is on the activity, so it lasts until the matching unregister in onDestroy.
		getActivity().registerReceiver(themeReceiver, filter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Hides the menu's action_ok item while this fragment is shown.
		menu.findItem(R.id.action_ok).setVisible(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		actionBar().setDisplayHomeAsUpEnabled(true);
		actionBar().setHomeButtonEnabled(true);
		actionBar().setTitle(themeName);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("name", themeName);
	}

	/* lifecycle */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is only unregistered if onCreate got far enough to create it.
		if (themeReceiver != null) {
			getActivity().unregisterReceiver(themeReceiver);
		}
	}
}
