package com.zenlalix.tianlaitheme;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * The application. It also holds the theme being viewed or edited: its archive path, name, size
 * and theme.json as a map.
 */
public class TianLaiTheme extends Application {
    private static TianLaiTheme instance;
    private static Map themeMap;
    private static String themeName;
    private static String themePath;
    private static long version;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static TianLaiTheme getInstance() {
        return instance;
    }

    public static Map getThemeMap() {
        return themeMap;
    }

    public static void setThemeMap(Map map) {
        themeMap = map;
    }

    public static String getThemeName() {
        return themeName;
    }

    public static void setThemeName(String name) {
        themeName = name;
    }

    /** The theme archive's path. */
    public static String getThemeCode() {
        return themePath;
    }

    public static void setThemeCode(String path) {
        themePath = path;
    }

    /** The theme file's size in bytes. */
    public static long getVersion() {
        return version;
    }

    public static void setVersion(long size) {
        version = size;
    }
}
