// Stand-in for appcompat's ActionBar (short name a_2): wraps the activity's android.app.ActionBar.
package android.support.v7.app;

import android.support.v7.a.d;

public class ActionBar {
	protected final android.app.ActionBar bar;

	public ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	/** setSelectedNavigationItem */
	public void a(int position) {
		bar.setSelectedNavigationItem(position);
	}

	/** setTitle */
	public void a(CharSequence title) {
		bar.setTitle(title);
	}

	/** setTitle */
	public void b(int titleRes) {
		bar.setTitle(titleRes);
	}

	/** addTab */
	public void a(d tab) {
		bar.addTab(tab.tab);
	}

	/** newTab */
	public d b() {
		return new d(bar.newTab());
	}

	/** setNavigationMode */
	public void c(int mode) {
		bar.setNavigationMode(mode);
	}

	/** setDisplayHomeAsUpEnabled */
	public void b(boolean enabled) {
		bar.setDisplayHomeAsUpEnabled(enabled);
	}

	/** setHomeButtonEnabled */
	public void c(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}

	/** setDisplayShowHomeEnabled */
	public void d(boolean enabled) {
		bar.setDisplayShowHomeEnabled(enabled);
	}

	/** setDisplayShowTitleEnabled */
	public void f(boolean enabled) {
		bar.setDisplayShowTitleEnabled(enabled);
	}
}
