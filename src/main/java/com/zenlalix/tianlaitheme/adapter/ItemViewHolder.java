/*
 * A plain holder for the four text views of a searchable list row.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.widget.TextView;

class ItemViewHolder {
	TextView id;
	TextView name;
	TextView author;
	TextView version;
}
