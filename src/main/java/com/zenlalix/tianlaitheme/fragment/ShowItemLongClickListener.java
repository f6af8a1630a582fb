package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.AdapterView;

class ShowItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ThemeListFragment3 owner;

    ShowItemLongClickListener(ThemeListFragment3 fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        owner.showItemMenu(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
