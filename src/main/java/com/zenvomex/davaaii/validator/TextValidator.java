/*
 * Fluent validator that chains checks on EditText fields and stops at the first failure. Each
 * validate method runs only while mContinueValidation is true and returns this, so calls can be
 * chained and the result read with isValid(). The first error clears the flag, focuses and selects
 * the field, asks for the keyboard and toasts the message, so only one error is ever shown.
 * Nothing sets the flag back to true, so an instance serves one validation pass.
 */
package com.zenvomex.davaaii.validator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvomex.davaaii.R;

import java.util.regex.Pattern;

public class TextValidator {


    /**
     * The leading and trailing .* let a full-string match succeed when the text contains at least
     * one letter anywhere; PATTERN_NUMBER does the same for a digit.
     */
    private static final String PATTERN_ALPHABETS = ".*[a-zA-Z].*";
    private static final String PATTERN_NUMBER = ".*[0-9].*";
    private static final String PATTERN_ONLY_NUMBER = "[0-9]+";

    private Context mContext;

    /**
     * Starts true. showErrorMessage is the only code that sets it false.
     */
    private boolean mContinueValidation = true;

    /**
     * Kept private so every instance gets a Context, which both error messages and toasts need.
     */
    private TextValidator() {
    }

    public TextValidator(Context context) {
        mContext = context;
    }

    public TextValidator validateNotEmpty(EditText editText) {

        if (mContinueValidation) {
            String errorMessage = null;
            // A null field counts as a failure and gets the generic try-again message instead of a
            // field-specific one.
            if (editText == null) {
                errorMessage = mContext.getString(R.string.toast_please_try_again);
            } else if (TextUtils.isEmpty(editText.getText().toString())) {
                errorMessage =  "Field cannot be empty";
            }
            showErrorMessage(editText, errorMessage);
        }
        return this;
    }

    public TextValidator validatePhoneNumber(EditText editText) {
        if (mContinueValidation) {
            String errorMessage = null;
            if (editText == null) {
                errorMessage = mContext.getString(R.string.toast_please_try_again);
            } else if (TextUtils.isEmpty(editText.getText().toString())) {
                errorMessage = "Phone number cannot be empty";
            }  else if (editText.getText().toString().length() != 10) {
                errorMessage = "Enter 10 digit number";
            } else if (!Patterns.PHONE.matcher(editText.getText().toString()).matches()) {
                errorMessage = "Invalid phone number";
            }
            showErrorMessage(editText, errorMessage);
        }
        return this;
    }

    public TextValidator validatePassword(EditText editText) {

        if (mContinueValidation) {
            String errorMessage = null;
            if (editText == null) {
                errorMessage = mContext.getString(R.string.toast_please_try_again);
            } else if (TextUtils.isEmpty(editText.getText().toString())) {
                errorMessage = "Password cannot be empty" ;
            } else if (editText.getText().toString().length() < 6) {
                errorMessage = "Password should be minimum 6 characters long" ;
            } else if (!Pattern.compile(PATTERN_NUMBER).matcher(editText.getText().toString()).matches()) {
                errorMessage = "Password must contain a number" ;
            } else if (!Pattern.compile(PATTERN_ALPHABETS).matcher(editText.getText().toString()).matches()) {
                errorMessage = "Password must contain a alphabet" ;
            }
            showErrorMessage(editText, errorMessage);
        }

        return this;
    }

    public TextValidator validateSameText(EditText source, EditText destination, String filedName){

        if (mContinueValidation) {
            String errorMessage = null;

            // If either field is null, the generic message is used. Otherwise the texts are
            // compared exactly, so case and spaces must match.
            if(source!=null && destination!=null){
                if (!source.getText().toString().equals(destination.getText().toString())) {
                    errorMessage = filedName+" should be same";
                }
            }else{
                errorMessage = mContext.getString(R.string.toast_please_try_again);
            }

            // The error is tied to the destination field; if that field is null, only the toast is
            // shown.
            showErrorMessage(destination, errorMessage);
        }
        return this;
    }

    public TextValidator validatePincode(EditText editText) {

        if (mContinueValidation) {
            String errorMessage = null;
            if (editText == null) {
                errorMessage = mContext.getString(R.string.toast_please_try_again);
            } else if (TextUtils.isEmpty(editText.getText().toString())) {
                // A pincode is only checked for being non-empty, with no length or digit rule.
                errorMessage = "Pincode cannot be empty" ;
            }
            showErrorMessage(editText, errorMessage);
        }
        return this;
    }

    private void showErrorMessage(EditText editText, String errorMessage) {
        // A null message means the check passed, and no state changes.
        if (errorMessage!=null) {
            // Every later validate call in the chain now skips its checks.
            mContinueValidation = false;
            if (editText != null) {
                editText.requestFocus();
                editText.selectAll();
                showKeyboard(mContext, editText);
            }
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when no check has failed, including when no check has been run.
     */
    public boolean isValid(){
        return mContinueValidation;
    }

    public static void showKeyboard(Context context, EditText editText){
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService can return null, so the keyboard request is skipped in that case.
        if(inputManager!=null)
            inputManager.showSoftInput(editText,0);
    }

    public static void hideKeyboard(Context context, EditText editText){
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding needs the field's window token; when the field is not attached to a window, the
        // token is null.
        if(inputManager!=null)
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
