/*
 * Rotates a bitmap through a Matrix into a filtered copy. createBitmap sizes that copy to the
 * rotated bounds, so width and height swap at 90 or 270 degrees.
 */
package com.zenlalix.tianlaitheme.files;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /** A copy of bitmap turned by degrees clockwise. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
