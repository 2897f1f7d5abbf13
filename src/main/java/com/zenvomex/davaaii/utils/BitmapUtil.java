/*
 * Image helpers: decode a file scaled down by powers of two until its longer side is at most
 * MAX_SIDE, compress a bitmap to Base64 JPEG text, and read a path's file extension.
 */
package com.zenvomex.davaaii.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    private static final int MAX_SIDE = 1024;

    public static Bitmap getScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits. For 4000×3000, 4000/1 and 4000/2 are
        // too large and 4000/4 is 1000, so inSampleSize is 4 and the result is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String getBase64String(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 80; the source bitmap is left as it was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        // NO_WRAP leaves out line breaks, so the result is one continuous string.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        // "photo.JPG" gives "jpg", and a path with no dot gives "".
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
    }
}
