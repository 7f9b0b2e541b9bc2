/*
 * Turns the photo ImageView's drawable into JPEG bytes for an upload body.
 */
package com.lorverio.rrblood.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class AppHelper {

    // The photo ImageView holds a BitmapDrawable (setImageBitmap); its bitmap is sent as JPEG.
    public static byte[] getFileDataFromDrawable(Context context, Drawable drawable) {
        // Only a BitmapDrawable works: any other drawable fails this cast with ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 80 on the 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
