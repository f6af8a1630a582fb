/*
 * Calls its OnLoadListener in two cases: whenever a scroll callback sees zero items, and when
 * scrolling stops with the last row visible. The loading flag lets only one request run until
 * finishLoading() is called.
 */
package com.zenlalix.tianlaitheme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Asks its listener for the first page while empty and for the next page when pulled at the end.
 */
public class PullableListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadListener listener;
    private boolean loading;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void finishLoading() {
        loading = false;
    }

    private void load() {
        if (listener != null && !loading) {
            loading = true;
            listener.onLoad(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() - 1 is the last position; for example, with 20 rows, stopping with row 19 on
        // screen asks for more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            load();
        }
    }
}
