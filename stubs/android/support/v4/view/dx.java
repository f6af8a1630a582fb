// Stand-in for the support library's ViewPager.SimpleOnPageChangeListener (obfuscated name dx): does nothing unless overridden.
package android.support.v4.view;

public class dx implements dt {
	public void a(int position) {
	}

	public void a(int position, float offset, int offsetPixels) {
	}

	public void b(int state) {
	}
}
