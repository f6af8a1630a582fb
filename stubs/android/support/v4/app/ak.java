// Stand-in for the support library's FragmentManager under its obfuscated name ak: all members are in FragmentManager.
package android.support.v4.app;

public class ak extends FragmentManager {
	public ak(android.app.FragmentManager fm) {
		super(fm);
	}
}
