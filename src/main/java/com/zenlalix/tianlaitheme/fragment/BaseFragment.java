package com.zenlalix.tianlaitheme.fragment;

import android.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zenlalix.tianlaitheme.adapter.FileItemComparator;
import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Shared base for the theme list fragments. It holds the theme list, one reusable toast and the
 * empty-view toggle.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private Toast toast;

    protected ArrayList themes = new ArrayList();

    abstract void refreshAdapter();

    /**
     * Sorts the list in place, then leaves it to each subclass to decide how the adapter is
     * refreshed.
     */
    public void sortThemes(FileItemComparator comparator) {
        Collections.sort(themes, comparator.getComparator());
        refreshAdapter();
    }

    public void showToast(String str) {
        // The toast is made once and reused, so repeated messages replace its text rather than
        // stacking new toasts.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(str);
        toast.show();
    }

    public void setEmptyViewVisible(boolean isVisible) {
        View emptyView = rootView.findViewById(R.id.empty_view);
        // A layout without empty_view is allowed. The call then does nothing.
        if (emptyView != null) {
            emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    // True when no entry name of the archive contains "theme".
    public boolean isNotThemeFile(String path) {
        boolean ifTheme = true;
        // Any failure while listing is swallowed and leaves the result true, so an unreadable
        // archive counts as not a theme. An empty archive also gives true.
        try {
            Iterator iterator = ArchiveUtils.listEntries(new File(path)).iterator();
            while (iterator.hasNext()) {
                if (((String) iterator.next()).contains("theme")) {
                    ifTheme = false;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return ifTheme;
    }

}
