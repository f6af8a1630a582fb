/*
 * Orders theme map entries by the text of their keys, so populateList shows top-level rows sorted.
 * compareTo is case-sensitive, so "Zeta" sorts before "alpha".
 */
package com.zenlalix.tianlaitheme.fragment;

import java.util.Comparator;
import java.util.Map;

//  排序  
class EntryComparator implements Comparator {
	final EditFragment owner;
	
	EntryComparator(EditFragment fragment) {
		owner = fragment;
	}
    
    public int compare(Object left, Object right) {  
    	Map.Entry map1 = (Map.Entry) left;  
        Map.Entry map2 = (Map.Entry) right;    
        return map1.getKey().toString().compareTo((String) map2.getKey());  
    }  
}
