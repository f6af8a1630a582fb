/*
 * Confirmation dialog for a sponsor purchase: setSku puts the SKU into the message, and the OK
 * button calls the registered confirm listener.
 */
package com.zenlalix.tianlaitheme.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenlalix.tianlaitheme2.R;

/**
 * Offers a SKU; OK hands on to the confirm listener.
 */
public class PurchaseDialog extends AlertDialog implements DialogInterface.OnClickListener {
	OnDialogConfirmListener confirmListener;

	public PurchaseDialog(Context context) {
		super(context);
		setTitle(R.string.action_sponsor);
		setButton(BUTTON_POSITIVE, context.getString(R.string.f_btn_ok), this);
		// Cancel gets no listener and just closes the dialog.
		setButton(BUTTON_NEGATIVE, context.getString(R.string.f_btn_cancel), (DialogInterface.OnClickListener) null);
	}

	public void setSku(String sku) {
		setMessage(getContext().getString(R.string.msg_sponsor, sku));
	}

	public void setOnConfirmListener(OnDialogConfirmListener listener) {
		confirmListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only OK is wired to this method, so which is always BUTTON_POSITIVE; the listener must
		// be set before OK is pressed.
		confirmListener.onConfirm();
	}
}
