// Stand-in for appcompat's ActionBar under its obfuscated name a_2: all members are in android.support.v7.app.ActionBar.
package android.support.v7.a;

import android.support.v7.app.ActionBar;

public class a_2 extends ActionBar {
	public a_2(android.app.ActionBar bar) {
		super(bar);
	}
}
