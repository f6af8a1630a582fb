/*
 * Runnable that makes TemplateActivity reload its templates through refreshTemplates when
 * executed.
 */
package com.zenlalix.tianlaitheme;

class TemplateRefreshRunnable implements Runnable {
    final TemplateActivity activity;

    TemplateRefreshRunnable(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshTemplates();
    }
}
