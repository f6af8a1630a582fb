// Stand-in for the support library's FragmentPagerAdapter (obfuscated name aw): each page is a fragment,
// added to the pager's container through the fragment manager.
package android.support.v4.app;

import android.support.v4.view.bo;
import android.view.View;

public abstract class aw extends bo {
	private final FragmentManager fm;
	private ay transaction;

	public aw(FragmentManager fm) {
		this.fm = fm;
	}

	/** getItem */
	public abstract Fragment a(int position);

	@Override
	public Object a(View container, int position) {
		Fragment fragment = a(position);
		if (!fragment.isAdded()) {
			if (transaction == null)
				transaction = fm.a();
			transaction.a(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position);
		}
		return fragment;
	}

	@Override
	public void b(View container) {
		if (transaction != null) {
			transaction.b();
			transaction = null;
		}
	}

	@Override
	public boolean a(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
