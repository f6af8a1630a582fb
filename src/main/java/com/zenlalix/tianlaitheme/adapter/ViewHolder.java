package com.zenlalix.tianlaitheme.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one row of the 'list_template' layout.
 */
class ViewHolder {
    /**
     * These are filled once when a row is inflated and kept as its tag, so a reused row skips
     * findViewById.
     */
    TextView titleView;
    TextView versionView;
    ImageView thumbView;
    Button downloadButton;
    Button deleteButton;
    Button orderButton;
}
