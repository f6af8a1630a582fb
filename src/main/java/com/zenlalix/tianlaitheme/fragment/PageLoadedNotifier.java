/*
 * Tells the grid that its page load finished; PageLoader posts this after every run.
 */
package com.zenlalix.tianlaitheme.fragment;

class PageLoadedNotifier implements Runnable {
    final PageLoader task;

    PageLoadedNotifier(PageLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.footer.loadComplete();
    }
}
