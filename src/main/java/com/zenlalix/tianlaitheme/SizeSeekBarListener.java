package com.zenlalix.tianlaitheme;

import android.widget.SeekBar;

/**
* 拖动拖动条事件
* @see SeekBar.OnSeekBarChangeListener
*/
class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final PngEditActivity activity;

	SizeSeekBarListener(PngEditActivity activity) {
		this.activity = activity;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Height moves by progress - defaultSize around imageHeight, and width keeps the aspect
		// ratio, truncated to int. For a 200x400 image at progress defaultSize+50: h=450, w=225.
		activity.targetHeight = progress - activity.defaultSize + activity.imageHeight;
		activity.targetWidth = (int) ((float) activity.targetHeight / activity.imageHeight * activity.imageWidth);
		activity.infoText.setText(String.format("w:%s h:%s", activity.targetWidth, activity.targetHeight));
	}

	public void onStartTrackingTouch(SeekBar arg0) {
	}

	public void onStopTrackingTouch(SeekBar arg0) {

	}

}
