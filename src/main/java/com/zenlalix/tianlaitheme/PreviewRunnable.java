/*
 * A one-shot preview step posted by the effect seek bar. It sets effectLevel and shows the
 * filtered bitmap without storing it in the activity's drawable, so later edits and saves still
 * start from the unfiltered image.
 */
package com.zenlalix.tianlaitheme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenlalix.tianlaitheme2.R;

	/**
	 * 用一次性的Runnable来更新效果
	 * @see Runnable
	 */
	class PreviewRunnable implements Runnable {
		final ProgressSeekBarListener owner;
		final int progress;

		PreviewRunnable(ProgressSeekBarListener owner, int progress) {
			this.owner = owner;
			this.progress = progress;
		}

		public void run() {
	        // 底图
			Bitmap origin = ((BitmapDrawable) owner.activity.drawable).getBitmap();

			// delta
			owner.activity.effectLevel = progress * 25 + 5;
			// effectLevel is progress * 25 + 5, so progress 0 gives 5 and progress 2 gives 55.
			// Saving reuses this stored level.
			Bitmap fx = owner.activity.applyEffect(origin, owner.activity.effectLevel);
			// change image
			BitmapDrawable back = new BitmapDrawable(owner.activity.getResources(), fx);
			ImageView imageView = (ImageView) owner.activity.findViewById(R.id.imageView);
			imageView.setImageDrawable(back);
		}
	}
