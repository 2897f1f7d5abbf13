/*
 * Provides a single-screen sign-in. The button posts the typed phone number and a fixed
 * registration key to the login endpoint, then acts on the status text in the reply. "Succesfully
 * Login" saves the parsed user and opens MainActivity with a cleared task. "Phone Number Does Not
 * Exists" hands the raw reply to EnterName. Any other status does nothing visible. Of the
 * LoginFragment callbacks, only onNameSet has a body, and it registers the stored reply under the
 * given name.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.TrackingActivity;
import com.zenvomex.davaaii.config.Config;
import com.zenvomex.davaaii.network.RequestGenerator;
import com.zenvomex.davaaii.network.ResponseListener;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.ui.fragments.LoginFragment;
import com.zenvomex.davaaii.utils.KeyBoardUtils;
import com.google.gson.Gson;

public class Login_OneActivity extends TrackingActivity implements
        LoginFragment.OnTextSetListener {

    Context context;
    /**
     * Sent as registrationkeyandroid with every sign-in request; assigned once in onCreate.
     */
    String testKey;
    private TextView etPhoneNumber;
    private Button btnSignIn;
    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_one);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        btnSignIn = findViewById(R.id.btnSignIn);
        // Read once at creation, before the user types; the click handler reads the field again
        // and does not use this value.
        number = etPhoneNumber.getText().toString();
        testKey = "test Key";
        btnSignIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh UserRegister is built on each click from the field's current text, so
                // edits made between taps are picked up.
                final UserRegister userRegister = new UserRegister();
                userRegister.setPhonenumber(etPhoneNumber.getText().toString());
                userRegister.setRegistrationkeyandroid(testKey);
                // The request is issued from a newly started thread, one per tap, so repeated taps
                // send repeated requests.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final Gson gson = new Gson();
                        final String json = gson.toJson(userRegister);
                        RequestGenerator.makePostRequest(Login_OneActivity.this,
                                Config.URL_LOGIN_USER, json, true, new ResponseListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            userLogin = gson.fromJson(result,
                                                    UserRegister.class);
                                            // Statuses are compared ignoring case here, unlike
                                            // onNameSet, which needs an exact match.
                                            if ("Succesfully Login"
                                                    .equalsIgnoreCase(userLogin
                                                            .getStatus())) {
                                                if (UserRegister
                                                        .saveUser(
                                                                Login_OneActivity.this,
                                                                userLogin)) {
                                                    startMainActivity();
                                                } else {
                                                    Toast.makeText(
                                                            Login_OneActivity.this,
                                                            "Failed to save data,Please try again",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            } else if ("Phone Number Does Not Exists"
                                                    .equalsIgnoreCase(userLogin
                                                            .getStatus())) {
                                                Intent i = new Intent(
                                                        Login_OneActivity.this,
                                                        EnterName.class);
                                                // EnterName receives the unparsed JSON reply under
                                                // its USER_LOGIN key, not the parsed object.
                                                i.putExtra(EnterName.USER_LOGIN, result);
                                                startActivity(i);
                                                Toast.makeText(
                                                        Login_OneActivity.this,
                                                        "Else login pass",
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        } catch (Exception ex) {
                                            Toast.makeText(
                                                    Login_OneActivity.this,
                                                    "Please try again",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(
                                            VolleyError volleyError) {
                                        Toast.makeText(Login_OneActivity.this,
                                                "Please try again",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }
                }).start();
            }
        });

    }

    /**
     * Filled by the sign-in reply; onNameSet reads it and does nothing while it is null.
     */
    public UserRegister userLogin;

    /**
     * Empty because this screen takes the phone number from its own field, not from a fragment.
     */
    @Override
    public void onPhoneNumberSet(String phoneNo) {
    }

    /**
     * Adds the name to the stored sign-in reply and posts it to the registration endpoint; only a
     * reply with exactly "User Register Sucessfully" counts as success.
     */
    @Override
    public void onNameSet(String name) {
        if (userLogin != null) {
            userLogin.setName(name);
            final Gson gson = new Gson();
            final String json = gson.toJson(userLogin);
            RequestGenerator.makePostRequest(Login_OneActivity.this, Config.URL_REGISTER_USER, json,
                    true, new ResponseListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                UserRegister userRegister = gson.fromJson(
                                        result, UserRegister.class);
                                if ("User Register Sucessfully"
                                        .equals(userRegister.getStatus())) {
                                    // MainActivity opens only after saveUser reports success; this
                                    // path starts it directly and does not hide the keyboard the
                                    // way startMainActivity does.
                                    if (UserRegister.saveUser(
                                            Login_OneActivity.this,
                                            userRegister)) {
                                        Intent intent = new Intent(
                                                Login_OneActivity.this,
                                                MainActivity.class);
                                        // Clearing the task drops this screen from the back stack.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(
                                                Login_OneActivity.this,
                                                "Failed to save data,Please try again",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Other statuses are shown as they are; a null status falls
                                    // back to the generic retry text.
                                    Toast.makeText(
                                            Login_OneActivity.this,
                                            userRegister.getStatus() == null ? getResources()
                                                    .getString(
                                                            R.string.toast_please_try_again)
                                                    : userRegister.getStatus(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                Toast.makeText(
                                        Login_OneActivity.this,
                                        getResources().getString(
                                                R.string.toast_please_try_again),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Toast.makeText(
                                    Login_OneActivity.this,
                                    getResources().getString(
                                            R.string.toast_please_try_again),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Empty because this screen has no OTP step.
     */
    @Override
    public void onOTPSet(String otp) {
    }

    /**
     * Hides the keyboard and then replaces the task with MainActivity, so Back cannot return here.
     */
    private void startMainActivity() {
        KeyBoardUtils.hideKeyboard(Login_OneActivity.this);
        Intent intent = new Intent(Login_OneActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
