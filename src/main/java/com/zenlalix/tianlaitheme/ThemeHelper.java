/*
 * Ad helper that works without network. Each banner method ends in loadBannerIntoWithSize, which
 * adds a light grey View sized from the AdSize to the R.id.adv box under the given root. The
 * interstitial is one flag on the singleton: loading sets it, and showing logs whether it was set,
 * then clears it.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.zenlalix.tianlaitheme2.R;

/**
 * Ads, as a stand-in without network: a banner is a plain grey view of the banner's size put into
 * the R.id.adv box of the screen (nothing when the screen has none); an interstitial is only
 * logged.
 */
public class ThemeHelper {
    private static final ThemeHelper instance = new ThemeHelper();
    private boolean interstitialLoaded;

    public static ThemeHelper getInstance() {
        return instance;
    }

    public static void loadBannerIntoWithSize(Activity activity, View root, AdSize size) {
        // A null root, or a box that is missing or not a ViewGroup, means no banner is added.
        View box = root == null ? null : root.findViewById(R.id.adv);
        if (!(box instanceof ViewGroup)) return;
        // Sizes are in dp and scaled by density: a 320 by 50 size at density 2.0 gives 640 by 100
        // px. SMART_BANNER reports non-positive sizes, so it gets the full width and the 50 dp
        // default height.
        float density = activity.getResources().getDisplayMetrics().density;
        View banner = new View(activity);
        banner.setBackgroundColor(Color.LTGRAY);
        ((ViewGroup) box).addView(banner, new ViewGroup.LayoutParams(
                size.getWidth() > 0 ? (int) (size.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((size.getHeight() > 0 ? size.getHeight() : 50) * density)));
    }

    public static void loadBannerAd(Activity activity, AdSize size) {
        // The window's whole decor view is searched, so an R.id.adv box anywhere on the screen is
        // used.
        loadBannerIntoWithSize(activity, activity.getWindow().getDecorView(), size);
    }

    public static void loadBanner(Activity activity) {
        loadBannerAd(activity, AdSize.SMART_BANNER);
    }

    public static void showAd(Activity activity, View root) {
        loadBannerIntoWithSize(activity, root, AdSize.SMART_BANNER);
    }

    public void loadInterstitial(Activity activity) {
        interstitialLoaded = true;
    }

    public void showInterstitial() {
        Log.i("ThemeHelper", interstitialLoaded ? "interstitial stand-in shown" : "no interstitial loaded");
        // The flag is cleared after each show, so a second show without a new load logs that none
        // is loaded.
        interstitialLoaded = false;
    }
}
