/*
 * Pairs an image's file path with its decoded bitmap; PrisImageAdapter fills in the bitmap the
 * first time the image is shown.
 */
package com.zenvomex.davaaii.pojo;

import android.graphics.Bitmap;

public class ImageData {

    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
