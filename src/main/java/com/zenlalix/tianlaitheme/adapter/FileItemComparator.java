package com.zenlalix.tianlaitheme.adapter;

import java.util.Comparator;

/**
 * Orders FileItems: name (A to Z), date (newest first) or type (folders first, then by name).
 */
public class FileItemComparator implements Comparator<FileItem> {
    private SortType sortType = SortType.name;

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public Comparator<FileItem> getComparator() {
        return this;
    }

    @Override
    public int compare(FileItem a, FileItem b) {
        if (sortType == SortType.date)
            return Long.compare(b.lastModified, a.lastModified);
        if (sortType == SortType.type && a.isDir != b.isDir)
            return a.isDir ? -1 : 1;
        return a.name.compareToIgnoreCase(b.name);
    }
}
