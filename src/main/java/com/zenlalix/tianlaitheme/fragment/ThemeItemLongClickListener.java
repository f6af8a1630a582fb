package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemLongClickListener implements
        android.widget.AdapterView.OnItemLongClickListener {

    final ThemeListFragment4 owner;

    ThemeItemLongClickListener(ThemeListFragment4 fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        owner.showThemeActions(position);
        return true;
    }
}
