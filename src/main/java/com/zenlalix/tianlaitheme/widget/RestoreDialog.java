/*
 * Shows the order-template purchase state from an Inventory and passes dismissal on to an
 * OnDialogDismissListener.
 */
package com.zenlalix.tianlaitheme.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenlalix.tianlaitheme.files.billing.Inventory;
import com.zenlalix.tianlaitheme2.R;

/**
 * Says whether the order-template purchase is held; closing it hands on to the dismiss listener.
 */
public class RestoreDialog extends AlertDialog implements DialogInterface.OnDismissListener {
	OnDialogDismissListener dismissListener;

	public RestoreDialog(Context context) {
		super(context);
		setTitle(R.string.action_ordertemplate);
		setButton(BUTTON_POSITIVE, context.getString(R.string.f_btn_ok), (DialogInterface.OnClickListener) null);
		// Registers itself through the framework setter, since this class's own
		// setOnDismissListener takes a different type and only stores the target.
		super.setOnDismissListener(this);
	}

	public void setInventory(Inventory inventory) {
		// Uses msg_033 when the "order_pay" purchase is present and msg_order otherwise.
		setMessage(getContext().getString(inventory.hasPurchase("order_pay") ? R.string.msg_033 : R.string.msg_order));
	}

	public void setOnDismissListener(OnDialogDismissListener listener) {
		dismissListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// dismissListener must be set before the dialog closes.
		dismissListener.onDismiss();
	}
}
