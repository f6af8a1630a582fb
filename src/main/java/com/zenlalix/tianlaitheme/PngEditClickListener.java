/*
 * Routes taps in the PNG editor to its tools by view id: the crop icon opens tool 1, the fx icon
 * tool 2, and any other view does nothing.
 */
package com.zenlalix.tianlaitheme;

import android.view.View;

import com.zenlalix.tianlaitheme2.R;

class PngEditClickListener implements View.OnClickListener {
    final PngEditActivity activity;

    PngEditClickListener(PngEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageCrop:
                activity.openTool(1);
                return;
            case R.id.imageFx:
                activity.openTool(2);
                return;
            default:
                return;
        }
    }
}
