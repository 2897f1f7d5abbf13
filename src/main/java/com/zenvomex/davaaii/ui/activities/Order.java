/*
 * Holds display data for one order status step: status text, colour and drawable resource ids, and
 * elapsed-time text. It also checks whether a string parses in the "MM/dd/yyyy hh:mm:ss aa"
 * format.
 */
package com.zenvomex.davaaii.ui.activities;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Order {

    private String status;
    private int colorId;
    private int drawableId;
    private String elapsedTime;

    /**
     * Null or empty strings and text that fails to parse return false. Only success matters; the
     * parsed value is discarded.
     */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            // A new formatter is created per call because SimpleDateFormat is not thread-safe.
            // Locale.ENGLISH keeps the AM/PM marker parseable on devices set to other languages.
            new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
