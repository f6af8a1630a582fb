/*
 * Forwards each effect seek bar change to the activity's handler as a PreviewRunnable that carries
 * the progress, so the preview is redrawn where the handler runs. Touch start and stop are
 * ignored.
 */
package com.zenlalix.tianlaitheme;

import android.widget.SeekBar;

/**
* 拖动拖动条事件
* @see SeekBar.OnSeekBarChangeListener
*/
class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final PngEditActivity activity;

	ProgressSeekBarListener(PngEditActivity activity) {
		this.activity = activity;
	}
		
	/**
     * 重载事件响应
     */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
	        // 用拉动的值更新预览
	        activity.handler.post(new PreviewRunnable(this, progress));
	}

	public void onStartTrackingTouch(SeekBar arg0) {
	}

	public void onStopTrackingTouch(SeekBar arg0) {

	}

}
