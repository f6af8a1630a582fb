/*
 * Keeps a ThemeListFragment2 list in step with a search box: every text change re-filters the
 * owner's adapter by the whole current text and toggles the empty-result message.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenlalix.tianlaitheme2.R;

class SearchTextWatcher implements TextWatcher {
    SearchTextWatcher(ThemeListFragment2 owner) {
        this.owner = owner;
    }

    final ThemeListFragment2 owner;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.adapter.filter(s.toString());
        // txtmsg shows only while the filter leaves zero rows, for example after typing a name no
        // theme has.
        owner.rootView.findViewById(R.id.txtmsg).setVisibility(owner.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
