// Stand-in for the support library's DrawerLayout: a FrameLayout whose children with a layout_gravity
// (start/left/end/right) are drawers, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drawers appear and vanish at once by visibility and fire the listener immediately, unlike the
 * support library, which slides them and reports once settled.
 */
public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (isDrawer(child))
			child.setVisibility(GONE);
	}

	private boolean isDrawer(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity; // -1 when unset
		return gravity > 0 && (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0;
	}

	/** The drawer child on the side of gravity (e.g. Gravity.START). */
	private View drawer(int gravity) {
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isDrawer(child) && (Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side)
				return child;
		}
		return null;
	}

	public boolean isDrawerOpen(int gravity) {
		// No drawer on that side throws NullPointerException here; the support library returns
		// false.
		return isDrawerOpen(drawer(gravity));
	}

	public void openDrawer(int gravity) {
		openDrawer(drawer(gravity));
	}

	public void closeDrawer(int gravity) {
		closeDrawer(drawer(gravity));
	}

	public boolean isDrawerOpen(View drawer) {
		return drawer.getVisibility() == VISIBLE;
	}

	public void openDrawer(View drawer) {
		if (isDrawerOpen(drawer))
			return;
		drawer.setVisibility(VISIBLE);
		drawer.bringToFront();
		if (listener != null)
			listener.onDrawerOpened(drawer);
	}

	public void closeDrawer(View drawer) {
		if (!isDrawerOpen(drawer))
			return;
		drawer.setVisibility(GONE);
		if (listener != null)
			listener.onDrawerClosed(drawer);
	}
}
