/*
 * Worker-thread job for grid paging: it fetches the next result page if one is known, then posts
 * PageLoadedNotifier.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.widget.EditText;

import com.zenlalix.tianlaitheme.widget.GridViewWithHeaderAndFooter;
import com.zenlalix.tianlaitheme2.R;

class PageLoader implements Runnable{

    private final EditPicFragment fragment;
    final GridViewWithHeaderAndFooter footer;

    PageLoader(EditPicFragment fragment, GridViewWithHeaderAndFooter footer) {
        this.fragment = fragment;
        this.footer = footer;
    }

    @Override
    public void run() {
        // With loadedPage 1 and pageCount 2, page 2 is fetched and loadedPage becomes 2; later
        // runs fetch nothing until NextPageParser raises pageCount.
        if (fragment.loadedPage < fragment.pageCount) {
            EditText editText = (EditText) fragment.rootView.findViewById(R.id.editSearch);
            String keyword = editText.getText().toString();
            fragment.fetchPage(fragment.pageCount, keyword);
            fragment.loadedPage = fragment.pageCount;
        }
        fragment.handler.post(new PageLoadedNotifier(this));
    }
}
