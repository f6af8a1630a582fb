package com.zenlalix.tianlaitheme.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name and thumbnail of a list_apk row.
 */
class ListViewHolder {
	TextView name;
	ImageView thumbnail;
}
