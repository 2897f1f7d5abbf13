/*
 * One input screen is reused for three steps (name, phone number and OTP), chosen by the Option
 * passed in the fragment arguments. initLayout sets the prompt, hint, input type and button text
 * for that Option. Both the button and the keyboard's done action go through getText, which checks
 * the field by the Option's rule and calls the matching OnTextSetListener method on the host
 * activity. The host must implement that interface, which is checked at attach time.
 */
package com.zenvomex.davaaii.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.TrackingFragment;
import com.zenvomex.davaaii.utils.CustomDrawable;
import com.zenvomex.davaaii.validator.TextValidator;

public class LoginFragment extends TrackingFragment implements TextView.OnEditorActionListener {

    public static final String OPTION = "OPTION";

    private TextView mTextView;
    private EditText mEditText;
    private Button mButton;
    private Option option;

    private OnTextSetListener onTextSetListener;

    /**
     * Stores the Option in the arguments Bundle, so initLayout reads it back and it survives
     * fragment re-creation. A fragment created another way leaves option null, and the switch
     * there throws.
     */
    public static LoginFragment newInstance(Option option) {

        final Bundle args = new Bundle();
        args.putSerializable(OPTION, option);

        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnTextSetListener fails here with a
            // ClassCastException naming the activity.
            onTextSetListener = (OnTextSetListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " activity should implements "
                    + OnTextSetListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
        initClickListener();
    }

    private void initClickListener() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getText();
            }
        });
    }

    private void initLayout(View view) {
        mTextView = view.findViewById(R.id.textView);
        mEditText = view.findViewById(R.id.editText);
        mEditText.requestFocus();
        // Sets the host activity's window soft input mode, so the keyboard shows with focus in the
        // field.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mEditText.setOnEditorActionListener(this);
        mButton = view.findViewById(R.id.button);
        // Pill-shaped background: the corner radius is half the button height.
        mButton.setBackgroundDrawable(new CustomDrawable(getActivity())
                .setRadius((int) (getResources().getDimension(R.dimen.button_height) / 2))
                .setColor(R.color.secondary)
                .build());


        // Must run before the switch; every later switch on option depends on this assignment.
        option = (Option) getArguments().getSerializable(OPTION);

        switch (option) {

            case NAME:
                mTextView.setText("Enter your name.");
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                mButton.setText("Save");
                mEditText.setHint("Name");
                break;
            // Phone input keeps the button text from the layout, since only NAME and OTP set one.
            case PHONE_NO:
                mTextView.setText("Enter your phone no.");
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                mEditText.setHint("Phone number");

                break;
            // OTP keeps the input type set in the layout.
            case OTP:
                mTextView.setText("Enter OTP");
                mButton.setText("Verify");
                mEditText.setHint("OTP");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Done runs the same path as the button and always consumes the key, even when validation
        // fails; other actions return false.
        if (EditorInfo.IME_ACTION_DONE == actionId) {

            getText();
            return true;
        }
        return false;

    }

    /**
     * Checks by the current Option, with non-empty for NAME and OTP and validatePhoneNumber for
     * PHONE_NO. The host is called only when the check passes.
     */
    private void getText() {

        switch (option) {

            case NAME:
                if (new TextValidator(getActivity()).validateNotEmpty(mEditText).isValid()) {
                    onTextSetListener.onNameSet(mEditText.getText().toString());
                }
                break;
            case PHONE_NO:

                if (new TextValidator(getActivity()).validatePhoneNumber(mEditText).isValid()) {
                    onTextSetListener.onPhoneNumberSet(mEditText.getText().toString());
                }
                break;
            case OTP:
                if (new TextValidator(getActivity()).validateNotEmpty(mEditText).isValid()) {
                    onTextSetListener.onOTPSet(mEditText.getText().toString());
                }
                break;
        }
    }

    public interface OnTextSetListener {
        void onNameSet(String name);

        void onPhoneNumberSet(String mobileNumber);

        void onOTPSet(String otp);
    }

    /**
     * Each constant carries a label that toString returns, so PHONE_NO prints as PhoneNo rather
     * than its constant name.
     */
    public enum Option {
        NAME("Name"),
        PHONE_NO("PhoneNo"),
        OTP("OTP");

        private final String option;

        Option(String option) {
            this.option = option;
        }

        @Override
        public String toString() {
            return option;
        }
    }
}
