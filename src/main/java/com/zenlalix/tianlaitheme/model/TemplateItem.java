/*
 * Extends the adapter's ThemeItem with one public integer status field.
 */
package com.zenlalix.tianlaitheme.model;

import com.zenlalix.tianlaitheme.adapter.ThemeItem;

public class TemplateItem extends ThemeItem {
    public int status;
}
