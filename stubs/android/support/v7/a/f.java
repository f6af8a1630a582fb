// Stand-in for appcompat's ActionBarActivity (obfuscated name f): an android.app.Activity whose
// h() and f() give the action bar and fragment manager wrappers.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.ak;

public class f extends Activity {
	private a_2 actionBar;

	/** getSupportActionBar */
	public a_2 h() {
		if (actionBar == null)
			actionBar = new a_2(getActionBar());
		return actionBar;
	}

	/** getSupportFragmentManager */
	public ak f() {
		return new ak(getFragmentManager());
	}
}
