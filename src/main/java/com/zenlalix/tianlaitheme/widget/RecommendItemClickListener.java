/*
 * Click handler for a recommend row: opens the row's "link" string with ACTION_VIEW, using the
 * dialog's context.
 */
package com.zenlalix.tianlaitheme.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

/**
 * Opens the row's link.
 */
class RecommendItemClickListener implements View.OnClickListener {
	final RecommendDialog dialog;
	final HashMap item;

	RecommendItemClickListener(RecommendDialog dialog, HashMap item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The "link" value must be a String, or the cast fails.
		dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) item.get("link"))));
	}
}
