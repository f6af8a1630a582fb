package com.zenlalix.tianlaitheme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A GridView that asks its LoadListener for more items once its last item is on screen, and not
 * again until loadComplete() is called.
 */
public class GridViewWithHeaderAndFooter extends GridView implements AbsListView.OnScrollListener {
    private LoadListener loadListener;
    private boolean loading;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void loadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadListener != null && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            loadListener.onLoad(this);
        }
    }
}
