/*
 * GridViewWithHeaderAndFooter calls this to ask for the next batch of items.
 */
package com.zenlalix.tianlaitheme.widget;

public interface LoadListener {
    void onLoad(GridViewWithHeaderAndFooter view);
}
