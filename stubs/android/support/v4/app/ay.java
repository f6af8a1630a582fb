// Stand-in for the support library's FragmentTransaction (obfuscated name ay): wraps android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class ay {
	final FragmentTransaction ft;

	public ay(FragmentTransaction ft) {
		this.ft = ft;
	}

	/** setCustomAnimations(enter, exit, popEnter, popExit) */
	public ay a(int enter, int exit, int popEnter, int popExit) {
		ft.setCustomAnimations(enter, exit, popEnter, popExit);
		return this;
	}

	/** setTransition */
	public ay a(int transit) {
		ft.setTransition(transit);
		return this;
	}

	/** add */
	public ay a(int containerId, Fragment fragment, String tag) {
		ft.add(containerId, fragment, tag);
		return this;
	}

	/** replace */
	public ay b(int containerId, Fragment fragment, String tag) {
		ft.replace(containerId, fragment, tag);
		return this;
	}

	/** addToBackStack */
	public ay a(String name) {
		ft.addToBackStack(name);
		return this;
	}

	/** commit */
	public int b() {
		return ft.commit();
	}
}
