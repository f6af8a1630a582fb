package com.zenlalix.tianlaitheme;

/**
 * Posted 1500 ms after ShowActivity starts (ads on): loads the interstitial stand-in.
 */
class DelayedAdLoader implements Runnable {

    final ShowActivity owner;

    DelayedAdLoader(ShowActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        ThemeHelper.getInstance().loadInterstitial(owner);
    }
}
