/*
 * A plain holder of three image view references, with no behavior.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView thumbnail;
	ImageView preview;
	ImageView badge;
}
