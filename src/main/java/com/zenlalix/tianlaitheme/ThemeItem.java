/*
 * Mutable record holding a folder name, a name and a file name.
 */
package com.zenlalix.tianlaitheme;

public class ThemeItem {
    public String folderName;
    public String name;
    public String fileName;
}
