package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.MainShowActivity;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme2.R;

/**
 * Opens a theme only if its archive has an entry name containing "theme". Otherwise it shows
 * msg_008.
 */
class ThemeFileClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ThemeListFragment4 owner;

    ThemeFileClickListener(ThemeListFragment4 fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The list position is stored on the fragment before either outcome.
        owner.savedSelectedPosition = owner.themeListView.getSelectedItemPosition();
        owner.savedFirstVisible = owner.themeListView.getFirstVisiblePosition();
        FileItem selectedFile = (FileItem) owner.themes.get(position);
        // This is also true when the archive cannot be read, so such files only show the toast.
        if ((owner.isNotThemeFile(selectedFile.path))) {
            owner.showToast(owner.getString(
                    R.string.msg_008));
        } else {
            TianLaiTheme.setThemeName(selectedFile.name);
            TianLaiTheme.setThemeCode(selectedFile.path);
            // The name, path and size are passed as theme name, code and version.
            TianLaiTheme.setVersion(selectedFile.size);
            Intent intent = new Intent();
            intent.setClass(owner.getActivity(), MainShowActivity.class);
            owner.startActivity(intent);
        }
    }
}
