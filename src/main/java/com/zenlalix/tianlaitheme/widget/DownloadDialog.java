package com.zenlalix.tianlaitheme.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenlalix.tianlaitheme2.R;

/**
 * The progress box shown while a template downloads.
 */
public class DownloadDialog extends ProgressDialog {
	public DownloadDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.dlg_002));
		setProgressStyle(STYLE_HORIZONTAL);
	}
}
