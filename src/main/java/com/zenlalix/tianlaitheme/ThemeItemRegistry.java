/*
 * Lazily created singleton that builds ThemeItem objects from three parallel string-array
 * resources, read through the application context.
 */
package com.zenlalix.tianlaitheme;

import android.content.Context;

import com.zenlalix.tianlaitheme2.R;

public class ThemeItemRegistry {
    private static ThemeItemRegistry instance;
    private Context context;
    private ThemeItem[] items;

    /**
     * The public constructor skips loading, leaving context and items null, so getItems on such an
     * instance returns null.
     */
    public ThemeItemRegistry() {
        
    }

    private ThemeItemRegistry(Context context) {
        this.context = context;
        loadItems();
    }

    public static ThemeItemRegistry getInstance() {
        if (instance == null) {
            instance = new ThemeItemRegistry(TianLaiTheme.getContext());
        }
        return instance;
    }

    public ThemeItem[] getItems() {
        return items;
    }

    public void loadItems() {
        String[] folderNames = context.getResources().getStringArray(R.array.item_foldername);
        String[] itemNames = context.getResources().getStringArray(R.array.item_name);
        String[] itemFiles = context.getResources().getStringArray(R.array.item_filename);

        // The folder-name array sets the count; item_name and item_filename must be at least as
        // long, so five folder names need five names and five file names.
        int length = folderNames.length;
        items = new ThemeItem[length];

        for (int i=0; i < length; i++) {
            items[i] = new ThemeItem();
            items[i].folderName = folderNames[i];
            items[i].name = itemNames[i];
            items[i].fileName = itemFiles[i];
        }
    }
}
