/*
 * PurchaseDialog calls this when its OK button is pressed.
 */
package com.zenlalix.tianlaitheme.widget;

public interface OnDialogConfirmListener {
	void onConfirm();
}
