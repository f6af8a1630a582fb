package com.zenlalix.tianlaitheme.fragment;

class GridRefreshRunnable implements Runnable {
    GridRefreshRunnable(EditPicFragment outer) {
        this.outer = outer;
    }

    final EditPicFragment outer;

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing until filteredList exists, so the child grid keeps its current items.
        if (this.outer.filteredList != null) {
            this.outer.childAdapter.setItems(this.outer.filteredList);
            this.outer.childAdapter.notifyDataSetChanged();
        }
    }
}
