/*
 * A dialog that cannot be cancelled asks for an OTP and hands a non-empty entry to the host
 * activity. The host must implement EditPhoneNumberDialogListener, which is checked when the
 * dialog attaches. Pressing the keyboard's done action validates the field, calls
 * onFinishEditDialog with the text, then dismisses.
 */
package com.zenvomex.davaaii.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.validator.TextValidator;

public class CheckOTPDialog extends DialogFragment implements TextView.OnEditorActionListener {

    private EditText mEditText;
    private EditPhoneNumberDialogListener mEditPhoneNumberDialogListener;

    public static CheckOTPDialog newInstance() {
        CheckOTPDialog checkOTPDialog = new CheckOTPDialog();
        // Not cancelable, so back or an outside tap cannot close it; only a valid entry dismisses
        // it.
        checkOTPDialog.setCancelable(false);
        return checkOTPDialog;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails here with a ClassCastException naming
        // the activity, not later on done.
        try {
            mEditPhoneNumberDialogListener = (EditPhoneNumberDialogListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " activity should implements "
                    + EditPhoneNumberDialogListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp, container);
        mEditText = view.findViewById(R.id.txt_your_name);
        getDialog().setTitle("Enter OTP");

        mEditText.requestFocus();
        // Shows the soft keyboard as soon as the dialog window appears, with focus already in the
        // field.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mEditText.setOnEditorActionListener(this);
        return view;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (EditorInfo.IME_ACTION_DONE == actionId) {

            TextValidator textValidator = new TextValidator(getActivity());
            if (textValidator.validateNotEmpty(mEditText)
                    .isValid()) {
                mEditPhoneNumberDialogListener.onFinishEditDialog(mEditText.getText()
                        .toString());
                dismiss();
            }
            // Returns true even when validation fails, so the done key is consumed and the dialog
            // stays open for correction. Other actions return false and keep their default
            // handling.
            return true;
        }
        return false;

    }

    public interface EditPhoneNumberDialogListener {
        void onFinishEditDialog(String mOTP);
    }
}
