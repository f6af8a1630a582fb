package com.zenlalix.tianlaitheme.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one picture, loaded from its URL by the image loader.
 */
public class PreviewDialog extends Dialog {
	final ImageView image;

	public PreviewDialog(Context context) {
		super(context);
		image = new ImageView(context);
		setContentView(image);
	}

	public void setPicUrl(String url) {
		ImageLoader.getInstance().displayImage(url, image);
	}
}
