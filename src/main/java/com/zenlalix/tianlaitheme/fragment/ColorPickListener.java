/*
 * Turns a colour chosen in the picker into a one-pixel PNG that overwrites the fragment's
 * transparentPath, then shows that file as the new image. It reaches the fragment through the
 * ToolbarClickListener it was built with. It sets changedFile, so later steps use the generated
 * file.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme2.R;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class ColorPickListener implements ColorPickerDialog.OnColorChangedListener {
    ColorPickListener(ToolbarClickListener okListener) {
        this.toolbarListener = okListener;
    }

    final ToolbarClickListener toolbarListener;

    @Override
    public void onColorChanged(int i) {
        // A colour of 0 is ignored, so nothing is drawn or written for it.
        if (i != 0) {
            // Eight hex digits come out alpha first: 0xFF3366CC formats as ff3366cc and becomes
            // #3366cc, which Color.parseColor reads as fully opaque.
            String hex = String.format("%08x", i);
            // drop the alpha part of the picked colour
            String colorString = "#" + hex.substring(2, hex.length());
            try {
                Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.parseColor(colorString));
                canvas.drawRect(0.0f, 0.0f, 1.0f, 1.0f, paint);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                // The file at transparentPath is replaced each time a colour is picked.
                File file = new File(this.toolbarListener.fragment.transparentPath);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                // changedFile is set only after the PNG is written, so a failed write leaves it
                // unchanged.
                this.toolbarListener.fragment.changedFile = new File(this.toolbarListener.fragment.transparentPath);
                // The saved file is read back so the preview shows what was written; any exception
                // below is swallowed, and the views keep their old content.
                FileInputStream in = new FileInputStream(this.toolbarListener.fragment.changedFile);
                Drawable createFromStream = Drawable.createFromStream(in, null);
                in.close();
                int width = ((BitmapDrawable) createFromStream).getBitmap().getWidth();
                int height = ((BitmapDrawable) createFromStream).getBitmap().getHeight();
                ((ImageView) this.toolbarListener.fragment.rootView.findViewById(R.id.imageShowNew)).setImageDrawable(createFromStream);
                ((TextView) this.toolbarListener.fragment.rootView.findViewById(R.id.txtShowNew)).setText(String.format("w:%s h:%s", width, height));
            } catch (Exception e) {
            }
        }
    }
}
