/*
 * Runs search() when the search box reports editor action id 6. It returns false for every action,
 * so the default editor handling still runs.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
    private final EditPicFragment fragment;

    SearchEditorActionListener(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case 6:
                fragment.search();
                break;
        }
        return false;
    }
}
