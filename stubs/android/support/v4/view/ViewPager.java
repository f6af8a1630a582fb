// Stand-in for the support library's ViewPager: a FrameLayout that creates every page of its adapter
// at once and keeps them all, showing only the current one.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	private PagerAdapter adapter;
	private Object[] pages;
	private int current;
	private OnPageChangeListener listener;

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	/** Does nothing unless overridden. */
	public static class SimpleOnPageChangeListener implements OnPageChangeListener {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		adapter.startUpdate(this);
		pages = new Object[adapter.getCount()];
		for (int i = 0; i < pages.length; i++)
			pages[i] = adapter.instantiateItem(this, i);
		adapter.finishUpdate(this);
		showCurrent();
	}

	public void setCurrentItem(int item) {
		if (item == current || item < 0 || (pages != null && item >= pages.length))
			return;
		current = item;
		showCurrent();
		if (listener != null)
			listener.onPageSelected(item);
	}

	public int getCurrentItem() {
		return current;
	}

	/** Every page is kept alive whatever the limit. */
	public void setOffscreenPageLimit(int limit) {
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void showCurrent() {
		for (int i = 0; i < getChildCount(); i++)
			show(getChildAt(i));
	}

	private void show(View child) {
		child.setVisibility(pages != null && current < pages.length && adapter.isViewFromObject(child, pages[current]) ? VISIBLE : GONE);
	}

	// Fragment pages attach their views later, when the fragment manager runs the transaction.
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		show(child);
	}
}
