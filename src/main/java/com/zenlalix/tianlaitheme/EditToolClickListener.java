/*
 * Handles the image editor's rotate, flip and reset buttons by replacing the activity's shared
 * drawable. After any click it recomputes imageWidth and imageHeight from that drawable, reruns
 * the size listener so the target size and label match, and shows the drawable in the image view.
 * The activity's drawable must hold a BitmapDrawable, because the code after the switch casts it
 * on every click.
 */
package com.zenlalix.tianlaitheme;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenlalix.tianlaitheme.files.BitmapUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.FileInputStream;
import java.io.IOException;

/**
* 编辑工具的点击事件监听
* @see View.OnClickListener
*/
class EditToolClickListener implements View.OnClickListener{
	final PngEditActivity activity;

	EditToolClickListener(PngEditActivity activity) {
		this.activity = activity;
	}
	
	/**
     * 重载事件响应
     * @param view
     */
    public void onClick(View view) {
    	Bitmap origin;

        switch (view.getId()) {
        case R.id.btnRotate: // 旋转图片
    		origin = ((BitmapDrawable) activity.drawable).getBitmap();
    		// Works on the current drawable's bitmap, so repeated presses build on the earlier
    		// turns.
    		origin = BitmapUtils.rotateBitmap(origin, activity.rotation - 90);
    		activity.drawable = new BitmapDrawable((origin));
    		break;
        case R.id.btnFlip: // 翻转
    		origin = ((BitmapDrawable) activity.drawable).getBitmap();
    		Matrix mirror = new Matrix();
    		// preScale(-1, 1) mirrors the image horizontally and leaves y unchanged; createBitmap
    		// then applies it over the full width and height, with filtering.
    		mirror.preScale(-1, 1);
    		origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), mirror, true);
    		activity.drawable = new BitmapDrawable((origin));
    		break;
        case R.id.btnReset: // 重置
    		try {
    			// Reset reloads the drawable from imagePath. If that file is missing, the
    			// current drawable stays.
    			FileInputStream fis = new FileInputStream(activity.imagePath);
    			activity.drawable = Drawable.createFromStream(fis, null);
    			fis.close();
    		} catch (IOException e) {
    		}
    		break;
        default:
        }
        
        // reset image size
        activity.imageWidth = ((BitmapDrawable) activity.drawable).getBitmap().getWidth();
        activity.imageHeight = ((BitmapDrawable) activity.drawable).getBitmap().getHeight();        		
        // the label and the save size follow the new image size
        SeekBar size = (SeekBar) activity.findViewById(R.id.sbSize);
        // Reusing the bar's current progress keeps the user's offset while the base size
        // underneath it changes.
        new SizeSeekBarListener(activity).onProgressChanged(size, size.getProgress(), false);
        //reset imageview
		ImageView imageView = (ImageView) activity.findViewById(R.id.imageView);
		imageView.setImageDrawable(activity.drawable);
    }
}
