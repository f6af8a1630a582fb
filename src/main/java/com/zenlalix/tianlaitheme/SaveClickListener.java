/*
 * On the save button, it scales the image to the activity's target size, applies the current
 * effect level and writes the result as a PNG to savePath. It then hands savePath back to the
 * calling activity and closes the editor. Any exception while scaling, applying the effect or
 * writing ends the click early.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存按钮设置
 */
class SaveClickListener implements View.OnClickListener{
	final PngEditActivity activity;

	SaveClickListener(PngEditActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
    	switch (view.getId()) {
    	case R.id.btnSave:
    		try { 
    			// targetWidth and targetHeight are the values the size seek bar listener last
    			// computed.
    			Bitmap resize = PngEditActivity.scaleBitmap(
    					activity,
    					activity.targetWidth, activity.targetHeight);
				Bitmap result = activity.applyEffect(resize, activity.effectLevel);
    			File f = new File(activity.savePath);
    			FileOutputStream out = new FileOutputStream(f);
				// PNG is lossless, so Bitmap.compress ignores the quality value of 100.
				result.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
    		} catch (Exception e) {
    			// nothing was saved: the editor stays open and returns no result
    			return;
    		}
    	
    		// The caller gets savePath under the key "changepic".
    		Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("changepic", activity.savePath);
			intent.putExtras(bundle);
   	     	// 根据上下文是否有父活动来决定数据携带方式
			if (activity.getParent() == null) {
   	     		activity.setResult(Activity.RESULT_OK, intent);
   	     		} else {
   	     			activity.getParent().setResult(Activity.RESULT_OK, intent);
   	     		}
   	     	activity.finish();
   	     	break;
    	default:
    		break;
    	}
	}
}
