/*
 * Builds a solid-colour GradientDrawable. Radius, colour resource and shape are set by chained
 * calls in any order, and build reads the colour through ContextCompat.
 */
package com.zenvomex.davaaii.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

public class CustomDrawable {

    private Context mContext;
    private int mRadius;
    /**
     * A colour resource id, not a colour value. setColor must be called before build, because the
     * resource lookup fails for the default 0.
     */
    private int mColorId;
    private int mShape = GradientDrawable.RECTANGLE;

    public CustomDrawable(Context context) {
        mContext = context;
    }

    public CustomDrawable setRadius(int radius) {
        mRadius = radius;
        return this;
    }

    public CustomDrawable setColor(int colorId) {
        mColorId = colorId;
        return this;
    }

    public CustomDrawable setShape(int shape) {
        mShape = shape;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(mShape);
        // The corner radius is in pixels.
        drawable.setCornerRadius(mRadius);
        drawable.setColor(ContextCompat.getColor(mContext, mColorId));
        return drawable;
    }
}
