/*
 * Declares a package-private class with no members.
 */
package com.zenlalix.tianlaitheme.adapter;

class EmptyPlaceholder {
}
