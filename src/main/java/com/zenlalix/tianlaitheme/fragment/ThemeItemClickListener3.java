package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.MainShowActivity;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.adapter.FileItem;

class ThemeItemClickListener3 implements AdapterView.OnItemClickListener {

    final ThemeListFragment3 owner;

    ThemeItemClickListener3(ThemeListFragment3 fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection and first visible row are stored on the fragment before the theme is
        // opened.
        owner.selectedPosition = owner.themeList.getSelectedItemPosition();
        owner.pendingPosition = owner.themeList.getFirstVisiblePosition();
        // position indexes owner.themes directly, so the list must be in the same order as the
        // adapter.
        FileItem item = (FileItem) owner.themes.get(position);
        TianLaiTheme.setThemeName(item.name);
        TianLaiTheme.setThemeCode(item.path);
        // The file size is what gets passed as the version.
        TianLaiTheme.setVersion(item.size);
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), MainShowActivity.class);
        owner.startActivity(intent);
    }
}
