/*
 * PullableListView calls this to ask for a first or next page.
 */
package com.zenlalix.tianlaitheme.widget;

public interface OnLoadListener {
    void onLoad(PullableListView listView);
}
