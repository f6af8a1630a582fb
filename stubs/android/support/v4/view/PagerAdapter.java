// Stand-in for the support library's PagerAdapter: the pages ViewPager shows.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/** Adds the page at position to container and returns its key. */
	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	public void destroyItem(View container, int position, Object object) {
	}

	public void startUpdate(View container) {
	}

	public void finishUpdate(View container) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public CharSequence getPageTitle(int position) {
		return null;
	}
}
