// Stand-in for the support library's FragmentPagerAdapter for framework fragments: each page is a
// fragment, added to the pager's container through the fragment manager.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager fm;
	private FragmentTransaction transaction;

	public FragmentPagerAdapter(FragmentManager fm) {
		this.fm = fm;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(View container, int position) {
		Fragment fragment = getItem(position);
		if (!fragment.isAdded()) {
			if (transaction == null)
				transaction = fm.beginTransaction();
			transaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position);
		}
		return fragment;
	}

	@Override
	public void finishUpdate(View container) {
		if (transaction != null) {
			transaction.commit();
			transaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
