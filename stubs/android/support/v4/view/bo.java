// Stand-in for the support library's PagerAdapter (obfuscated name bo): the pages ViewPager shows.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

public abstract class bo {

	/** getCount */
	public abstract int b();

	/** isViewFromObject */
	public abstract boolean a(View view, Object object);

	/** instantiateItem: adds the page at position to container and returns its key */
	public Object a(View container, int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	/** destroyItem */
	public void a(View container, int position, Object object) {
	}

	/** startUpdate */
	public void a(View container) {
	}

	/** finishUpdate */
	public void b(View container) {
	}

	/** saveState */
	public Parcelable a() {
		return null;
	}

	/** restoreState */
	public void a(Parcelable state, ClassLoader loader) {
	}

	/** getPageTitle */
	public CharSequence c(int position) {
		return null;
	}
}
