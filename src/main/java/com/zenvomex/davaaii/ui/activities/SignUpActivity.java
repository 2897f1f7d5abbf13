/*
 * Registers a new account. The form is checked first, then an async GCM registration id is
 * requested and sent with the name, phone and password as JSON to the register endpoint. A reply
 * whose status is exactly the expected success text is saved as the current user. The app then
 * restarts at MainActivity with a cleared task. Any other reply, error or missing GCM id only
 * shows a toast and leaves the form filled in.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.TrackingActivity;
import com.zenvomex.davaaii.config.Config;
import com.zenvomex.davaaii.gcm.GCM;
import com.zenvomex.davaaii.network.RequestGenerator;
import com.zenvomex.davaaii.network.ResponseListener;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.utils.CustomDrawable;
import com.zenvomex.davaaii.utils.KeyBoardUtils;
import com.zenvomex.davaaii.validator.TextValidator;
import com.google.gson.Gson;

public class SignUpActivity extends TrackingActivity {


    private EditText mUserName;
    private EditText mPhone;
    private EditText mPassword;
    private EditText mRePassword;
    private Button mButtonSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setToolBar();
        initLayout();
        updateViews();
        setClickListeners();

    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // Clears the activity title while keeping the title display on, so the toolbar shows
            // no text.
            setTitle(null);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initLayout() {
        mUserName = findViewById(R.id.editText);
        mPhone = findViewById(R.id.editText2);
        mPassword = findViewById(R.id.editText3);
        mRePassword = findViewById(R.id.editText4);
        // The typeface is reset to default and the text is masked with a password transformation,
        // so both password fields hide their input.
        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mRePassword.setTypeface(Typeface.DEFAULT);
        mRePassword.setTransformationMethod(new PasswordTransformationMethod());
        mButtonSignup = findViewById(R.id.button);
    }

    private void updateViews() {
        mButtonSignup.setBackgroundDrawable(new CustomDrawable(this).setRadius((int) (getResources().getDimension(R.dimen.button_height) / 2)).setColor(R.color.secondary).build());
    }

    private void setClickListeners() {
        mButtonSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing reaches the network unless every field passes validation.
                if (validateDetails()) {
                    GCM gcm = new GCM(SignUpActivity.this);
                    // The id arrives asynchronously; the registration request is only built inside
                    // this callback, once the id is known.
                    gcm.requestNewRegisterationidAsync(new GCM.GcmCallback() {
                        @Override
                        public void setRegid(String regId) {
                            // An empty or null id stops the sign-up here with a toast, and no
                            // request is made.
                            if (TextUtils.isEmpty(regId)) {
                                Toast.makeText(SignUpActivity.this, "Invalid GCM key Please try again", Toast.LENGTH_SHORT).show();
                            } else {
                                UserRegister user = new UserRegister();
                                user.setName(mUserName.getText().toString());
                                user.setPhonenumber(mPhone.getText().toString());
                                user.setPassword(mPassword.getText().toString());
                                user.setRegistrationkeyandroid(regId);
                                // The iOS key is always sent as an empty string from this Android
                                // client.
                                user.setRegistrationkeyios("");
                                final Gson gson = new Gson();
                                final String json = gson.toJson(user); // Convert to String first
                                RequestGenerator.makePostRequest(SignUpActivity.this, Config.URL_REGISTER_USER, json, true, new ResponseListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        try {
                                            UserRegister userLogin = gson.fromJson(response, UserRegister.class);
                                            // Success is an exact, case-sensitive match on the
                                            // status string; any other status, including null,
                                            // goes to the else branch.
                                            if ("User Register Sucessfully".equals(userLogin.getStatus())) {
                                                // saveUser must report true before navigating,
                                                // otherwise the user stays here and can try again.
                                                if (UserRegister.saveUser(SignUpActivity.this, userLogin)) {

                                                    startMainActivity();
                                                } else
                                                    Toast.makeText(SignUpActivity.this, "Failed to save data,Please try again", Toast.LENGTH_SHORT).show();

                                            } else {
                                                // Shows the server's status text as the message, or
                                                // a generic retry text when the status is null.
                                                Toast.makeText(SignUpActivity.this, userLogin.getStatus() == null ? "Please try again" : userLogin.getStatus(), Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (Exception e) {

                                            // Covers a body Gson cannot parse and a null parse
                                            // result, since calling getStatus on null also lands
                                            // here.
                                            Toast.makeText(SignUpActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        Toast.makeText(SignUpActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }


                        }
                    });

                }


            }
        });

        // This link just closes sign-up and returns to the screen that opened it.
        findViewById(R.id.textView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void startMainActivity() {
        KeyBoardUtils.hideKeyboard(SignUpActivity.this);
        Intent mainIntent = new Intent(SignUpActivity.this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes sign-up and the screens below it, so Back from
        // MainActivity cannot return to this form.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SignUpActivity.this.startActivity(mainIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks a non-empty name, phone format, password rules and that both password fields match.
     * The chain's isValid result decides whether sign-up goes on.
     */
    private boolean validateDetails() {
        TextValidator validator = new TextValidator(this);


        return validator.validateNotEmpty(mUserName)
                .validatePhoneNumber(mPhone)
                .validatePassword(mPassword)
                .validateSameText(mPassword, mRePassword, "Password")
                .isValid();


    }

}
