/*
 * Forwards a tapped list position in ThemeActivity to its handleItemClick; the view, parent and id
 * are not used.
 */
package com.zenlalix.tianlaitheme;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeActivity activity;

    ThemeItemClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.handleItemClick(position);
    }
}
