// Stand-in for the colour picker dialog: a preview swatch over sliders for red, green, blue (and
// alpha when setAlphaSliderVisible(true) is called); OK reports the colour to the listener.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks the colour with red, green and blue sliders and an OK button, unlike the library's dialog,
 * which offers a saturation-value square and hue bar and reports the colour when its new-colour
 * panel is tapped.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	public interface OnColorChangedListener {
		/** the chosen colour as an ARGB int */
		void onColorChanged(int color);
	}

	private final View preview;
	private final SeekBar[] bars = new SeekBar[4]; // alpha, red, green, blue
	private final LinearLayout alphaRow;
	private OnColorChangedListener listener;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		preview.setBackgroundColor(initialColor);
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		String[] labels = {"A", "R", "G", "B"};
		LinearLayout[] rows = new LinearLayout[4];
		for (int i = 0; i < 4; i++) {
			rows[i] = new LinearLayout(context);
			TextView label = new TextView(context);
			label.setText(labels[i]);
			rows[i].addView(label);
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(initialColor >>> (24 - 8 * i) & 0xff);
			bars[i].setOnSeekBarChangeListener(this);
			rows[i].addView(bars[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			layout.addView(rows[i]);
		}
		alphaRow = rows[0];
		alphaRow.setVisibility(View.GONE);
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
	}

	/** While the alpha slider is hidden the colour is opaque. */
	public void setAlphaSliderVisible(boolean visible) {
		alphaRow.setVisibility(visible ? View.VISIBLE : View.GONE);
		preview.setBackgroundColor(getColor());
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	private int getColor() {
		int alpha = alphaRow.getVisibility() == View.VISIBLE ? bars[0].getProgress() : 255;
		return Color.argb(alpha, bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress());
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		preview.setBackgroundColor(getColor());
	}

	public void onStartTrackingTouch(SeekBar bar) {
	}

	public void onStopTrackingTouch(SeekBar bar) {
	}

	public void onClick(View v) {
		if (listener != null)
			listener.onColorChanged(getColor());
		dismiss();
	}
}
