// Stand-in for appcompat's ActionBar.TabListener (obfuscated name e).
package android.support.v7.a;

import android.support.v4.app.ay;

public interface e {
	/** onTabSelected */
	void a(d tab, ay ft);

	/** onTabUnselected */
	void b(d tab, ay ft);

	/** onTabReselected */
	void c(d tab, ay ft);
}
