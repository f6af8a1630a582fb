/*
 * Sort keys read by FileItemComparator: by name, newest date first, or folders before files.
 */
package com.zenlalix.tianlaitheme.adapter;

public enum SortType {
    name, date, type
}
