/*
 * Stores per-theme details in the private "themeinfo" preferences file, with one key per field
 * made from the theme file name plus a suffix; for example, "blue.zip" gives "blue.zip.name".
 */
package com.zenlalix.tianlaitheme.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlalix.tianlaitheme.TianLaiTheme;

/**
 * Display name, author and preview picture of each theme, keyed by the theme file's name. An
 * unknown theme gives "".
 */
public class ThemeInfoPrefs {
    private static final ThemeInfoPrefs instance = new ThemeInfoPrefs();

    public static ThemeInfoPrefs getInstance() {
        return instance;
    }

    /**
     * Fetched on each call from the application context, so the singleton holds no Context itself.
     */
    private SharedPreferences prefs() {
        return TianLaiTheme.getContext().getSharedPreferences("themeinfo", Context.MODE_PRIVATE);
    }

    public String getThemeName(String file) {
        return prefs().getString(file + ".name", "");
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory map updates at once, so a get right
     * afterwards sees the new value.
     */
    public void setThemeName(String file, String name) {
        prefs().edit().putString(file + ".name", name).apply();
    }

    public void setThemeAuthor(String file, String author) {
        prefs().edit().putString(file + ".author", author).apply();
    }

    public String getThemePic(String file) {
        return prefs().getString(file + ".pic", "");
    }

    public void setThemePic(String file, String pic) {
        prefs().edit().putString(file + ".pic", pic).apply();
    }
}
