package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.MainShowActivity;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.adapter.FileItem;

class ThemeItemClickListener3 implements AdapterView.OnItemClickListener {

    final ThemeListFragment3 owner;

    ThemeItemClickListener3(ThemeListFragment3 paramThemeListFragment3) {
        owner = paramThemeListFragment3;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The selection and first visible row are stored on the fragment before the theme is
        // opened.
        owner.selectedPosition = owner.themeList.getSelectedItemPosition();
        owner.pendingPosition = owner.themeList.getFirstVisiblePosition();
        // paramInt indexes owner.themes directly, so the list must be in the same order as the
        // adapter.
        FileItem localFileItem = (FileItem) owner.themes.get(paramInt);
        TianLaiTheme.setThemeName(localFileItem.name);
        TianLaiTheme.setThemeCode(localFileItem.path);
        // The file size is what gets passed as the version.
        TianLaiTheme.setVersion(localFileItem.size);
        Intent localIntent = new Intent();
        localIntent.setClass(owner.getActivity(), MainShowActivity.class);
        owner.startActivity(localIntent);
    }
}
