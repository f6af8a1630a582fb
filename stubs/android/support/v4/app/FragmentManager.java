// Stand-in for the support library's FragmentManager (short name ak): wraps android.app.FragmentManager.
package android.support.v4.app;

import java.util.List;

public class FragmentManager {
	final android.app.FragmentManager fm;

	public FragmentManager(android.app.FragmentManager fm) {
		this.fm = fm;
	}

	/** beginTransaction */
	public ay a() {
		return new ay(fm.beginTransaction());
	}

	/** popBackStack */
	public void c() {
		fm.popBackStack();
	}

	/** getBackStackEntryCount */
	public int e() {
		return fm.getBackStackEntryCount();
	}

	/** the added fragments, in the order they were added */
	public List f() {
		return fm.getFragments();
	}
}
