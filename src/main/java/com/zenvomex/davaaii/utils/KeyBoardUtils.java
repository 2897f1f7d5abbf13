/*
 * Hides the soft keyboard for whichever view in the activity has focus. It does nothing when no
 * view has focus or the input service is unavailable.
 */
package com.zenvomex.davaaii.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && inputManager != null) {
            // Flag 0 hides the keyboard however it was shown.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
