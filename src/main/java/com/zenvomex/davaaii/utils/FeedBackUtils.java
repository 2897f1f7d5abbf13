/*
 * Restyles a Snackbar to a white background with primary-color message text, and does nothing when
 * either argument is null.
 */
package com.zenvomex.davaaii.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zenvomex.davaaii.R;

public class FeedBackUtils {


    public static void setDefaultTheme(Context context, Snackbar snackbar){
        if(context ==null ||snackbar==null){
            return;
        }
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.WHITE);
        // Looks up the message view by the design library's snackbar_text id.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
    }


}
