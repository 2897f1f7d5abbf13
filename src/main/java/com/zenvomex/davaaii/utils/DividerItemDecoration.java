/*
 * Subclasses the support library's DividerItemDecoration under the same simple name, adding
 * nothing.
 */
package com.zenvomex.davaaii.utils;

import android.content.Context;

public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
