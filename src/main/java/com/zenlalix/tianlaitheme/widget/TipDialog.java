package com.zenlalix.tianlaitheme.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

/**
 * Shows one tip of R.array.tips; OK records it as shown, so it does not come again.
 */
public class TipDialog extends AlertDialog implements DialogInterface.OnClickListener {
	int tip;

	public TipDialog(Context context) {
		super(context);
		setButton(BUTTON_POSITIVE, context.getString(R.string.f_btn_ok), this);
	}

	public void setTip(int index) {
		tip = index;
		setMessage(getContext().getResources().getStringArray(R.array.tips)[index]);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppPrefs.getInstance().setTipShown(tip);
	}
}
