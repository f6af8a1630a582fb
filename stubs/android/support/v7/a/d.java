// Stand-in for appcompat's ActionBar.Tab (obfuscated name d): wraps android.app.ActionBar.Tab.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.support.v4.app.ay;

public class d {
	public final ActionBar.Tab tab;

	public d(ActionBar.Tab tab) {
		this.tab = tab;
	}

	/** setText */
	public d a(CharSequence text) {
		tab.setText(text);
		return this;
	}

	/** setTabListener: the framework's callbacks reach listener with this tab */
	public d a(final e listener) {
		tab.setTabListener(new ActionBar.TabListener() {
			public void onTabSelected(ActionBar.Tab t, FragmentTransaction ft) {
				listener.a(d.this, new ay(ft));
			}

			public void onTabUnselected(ActionBar.Tab t, FragmentTransaction ft) {
				listener.b(d.this, new ay(ft));
			}

			public void onTabReselected(ActionBar.Tab t, FragmentTransaction ft) {
				listener.c(d.this, new ay(ft));
			}
		});
		return this;
	}

	/** getPosition */
	public int a() {
		return tab.getPosition();
	}
}
