/*
 * RestoreDialog calls this whenever it is dismissed.
 */
package com.zenlalix.tianlaitheme.widget;

public interface OnDialogDismissListener {
	void onDismiss();
}
