/*
 * Plain mutable record of one theme entry, with public fields and no logic. NewShowOpenListener
 * copies several of these fields into fragment arguments, and ThumbnailLoadThread reads url.
 */
package com.zenlalix.tianlaitheme.adapter;

public class ThemeItem {
    public int id;
    public int index;
    public int type;
    public int category;
    public int template;
    public String name;
    public String title;
    public String tag;
    public String author;
    public String authorLink;
    public String url;
    public String downloadUrl;
    public String picUrl;
    public String thumbnailUrl;
    public String imageUrl;
    public String imagePath;
    public String version;
    public String themeVersion;
    public boolean installed;
    public boolean selected;
}
