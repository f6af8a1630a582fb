/*
 * Wraps a private raw HashMap that the constructor creates empty.
 */
package com.zenlalix.tianlaitheme.data;

import java.util.HashMap;

public class ThemeCache{
    
    private HashMap cache;

    public ThemeCache() {
        cache = new HashMap();
    }
    
}
