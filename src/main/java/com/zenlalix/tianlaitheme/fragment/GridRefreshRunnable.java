/*
 * Pushes the fragment's filteredList into childAdapter and redraws the child grid.
 */
package com.zenlalix.tianlaitheme.fragment;

class GridRefreshRunnable implements Runnable {
    GridRefreshRunnable(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    final EditPicFragment fragment;

    @Override // java.lang.Runnable
    public void run() {
        // A null filteredList leaves the child grid showing its current items.
        if (this.fragment.filteredList != null) {
            this.fragment.childAdapter.setItems(this.fragment.filteredList);
            this.fragment.childAdapter.notifyDataSetChanged();
        }
    }
}
