/*
 * Plain record for one file or folder in the browser and sticker lists; its fields are public and
 * filled by the code that builds those lists.
 */
package com.zenlalix.tianlaitheme.adapter;

public class FileItem {
    public String name;
    public String fileName;
    public String path;
    public String themeName;
    public String imageFile;
    public boolean isDir;
    public int childCount;
    public long size;
    public long lastModified;
}
