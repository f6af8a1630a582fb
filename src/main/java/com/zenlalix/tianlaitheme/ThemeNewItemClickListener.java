/*
 * Forwards a tapped list position in ThemeNewActivity to its handleItemClick; the view, parent and
 * id are ignored.
 */
package com.zenlalix.tianlaitheme;

import android.view.View;
import android.widget.AdapterView;

class ThemeNewItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeNewActivity activity;

    ThemeNewItemClickListener(ThemeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.handleItemClick(position);
    }
}
