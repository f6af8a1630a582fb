package com.zenlalix.tianlaitheme.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenlalix.tianlaitheme.StoragePaths;
import com.zenlalix.tianlaitheme.TianLaiTheme;

/**
 * The app's settings in the default SharedPreferences. Folder paths end with "/", since callers
 * append file names to them.
 */
public class AppPrefs {
    private static final AppPrefs instance = new AppPrefs();

    public static AppPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(TianLaiTheme.getContext());
    }

    /** Folder of the theme files. */
    public String getPath() {
        return prefs().getString("themepath", StoragePaths.externalPath + "/TianLaiTheme/theme/");
    }

    /** Folder for downloads. */
    public String getDWPath() {
        return prefs().getString("dwpath", StoragePaths.externalPath + "/TianLaiTheme/download/");
    }

    /** Where the SD browser starts. */
    public String getStartPath() {
        return prefs().getString("startpath", StoragePaths.externalPath + "/");
    }

    /** Preview pages in order, as comma-separated page numbers. */
    public String getShowSort() {
        return prefs().getString("showsort", "0,1,2,3,4,5,6,7,8");
    }

    /** When the recommend dialog last showed, in ms. */
    public long getRecommend() {
        return prefs().getLong("recommend", 0);
    }

    public void setRecommend(long time) {
        prefs().edit().putLong("recommend", time).apply();
    }

    /** True while ads show (the ad-free purchase is not owned). */
    public boolean isADV() {
        return prefs().getBoolean("adv", true);
    }

    public boolean isAdEnabled() {
        return isADV();
    }

    public void setADV(boolean adv) {
        prefs().edit().putBoolean("adv", adv).apply();
    }

    public boolean isOrderTemplate() {
        return prefs().getBoolean("ordertemplate", false);
    }

    public void setOrderTemplate(boolean order) {
        prefs().edit().putBoolean("ordertemplate", order).apply();
    }

    public void setThemeVersion(int version) {
        prefs().edit().putInt("themeversion", version).apply();
    }

    public boolean isBackgroundTaskEnabled() {
        return prefs().getBoolean("backgroundtask", true);
    }

    public boolean isAPKThumbnail() {
        return prefs().getBoolean("apkthumbnail", true);
    }

    public boolean isTipShown(int index) {
        return prefs().getBoolean("tip" + index, false);
    }

    public void setTipShown(int index) {
        prefs().edit().putBoolean("tip" + index, true).apply();
    }
}
