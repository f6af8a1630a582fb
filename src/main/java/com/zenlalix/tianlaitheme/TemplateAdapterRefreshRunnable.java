/*
 * Tells TemplateActivity's adapter its data changed, wrapped as a Runnable so the refresh can be
 * posted.
 */
package com.zenlalix.tianlaitheme;

class TemplateAdapterRefreshRunnable implements Runnable {
    final TemplateActivity activity;

    TemplateAdapterRefreshRunnable(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
