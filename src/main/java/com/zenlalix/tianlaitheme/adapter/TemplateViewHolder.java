/*
 * Caches a template row's icon, title and version views, along with its three action buttons.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class TemplateViewHolder{
	ImageView icon;
	TextView title;
	TextView version;
	Button downloadButton;
	Button deleteButton;
	Button orderButton;
}
