/*
 * Runs a phone-number login through one LoginFragment whose mode is swapped between the PHONE_NO,
 * OTP and NAME steps. After the number is entered, a GCM registration id is fetched and sent with
 * it to the login endpoint. The parsed response is kept in userLogin, and its status decides
 * whether the OTP step or the name step follows. The OTP step compares the typed code with the one
 * in that response and either saves the user or moves to the name step, and the name step posts a
 * registration request. Every successful save ends in MainActivity with the login task cleared.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.TrackingActivity;
import com.zenvomex.davaaii.config.Config;
import com.zenvomex.davaaii.gcm.GCM;
import com.zenvomex.davaaii.network.RequestGenerator;
import com.zenvomex.davaaii.network.ResponseListener;
import com.zenvomex.davaaii.pojo.FragmentContainer;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.ui.fragments.LoginFragment;
import com.zenvomex.davaaii.utils.KeyBoardUtils;
import com.google.gson.Gson;

/**
 * Each step's input from the fragment arrives here through the OnTextSetListener callbacks.
 */
public class LoginActivity extends TrackingActivity implements
        LoginFragment.OnTextSetListener {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initLayout();
        updateViews();
    }

    /**
     * Shared exit for both successful paths: a matching OTP for a known user, and a successful
     * registration.
     */
    private void startMainActivity() {
        KeyBoardUtils.hideKeyboard(LoginActivity.this);

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity does not
        // return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initLayout() {
        FragmentContainer fragmentContainer = new FragmentContainer(LoginFragment.newInstance(LoginFragment.Option.PHONE_NO), LoginFragment.class.getSimpleName(), false);
        addFragment(fragmentContainer);
    }

    private void updateViews() {

    }

    @Override
    public void onPhoneNumberSet(final String phoneNo) {

        // A registration id is needed before the login call, so the request is sent only from the
        // callback once the id arrives.
        GCM googleCloudMessaging = new GCM(LoginActivity.this);
        googleCloudMessaging.requestNewRegisterationidAsync(new GCM.GcmCallback() {
            @Override
            public void setRegid(String key) {
                // An empty or null key stops the flow with a toast and leaves the phone step on
                // screen for a retry.
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(LoginActivity.this, "Invalid GCM key Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    UserRegister userRegister = new UserRegister();
                    userRegister.setPhonenumber(phoneNo);
                    userRegister.setRegistrationkeyandroid(key);
                    final Gson gson = new Gson();
                    final String json = gson.toJson(userRegister);
                    RequestGenerator.makePostRequest(LoginActivity.this, Config.URL_LOGIN_USER, json, true, new ResponseListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Kept in the field because the later OTP and name steps read and
                                // reuse this response.
                                userLogin = gson.fromJson(result, UserRegister.class);
                                // Any status other than this exact text, including null, leads to
                                // the OTP step; only this status sends the number to the name
                                // step.
                                if (!"Phone Number Does Not Exists".equals(userLogin.getStatus())) {
                                    FragmentContainer fragmentContainer = new FragmentContainer(LoginFragment.newInstance(LoginFragment.Option.OTP), R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right, null, false);
                                    replaceFragment(fragmentContainer);
                                } else {
                                    FragmentContainer fragmentContainer = new FragmentContainer(LoginFragment.newInstance(LoginFragment.Option.NAME), R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right, null, false);
                                    replaceFragment(fragmentContainer);
                                }
                            }catch (Exception ex){
                                Toast.makeText(LoginActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Toast.makeText(LoginActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

    }

    /**
     * Set only by the login response; until then onNameSet and onOTPSet do nothing because of
     * their null checks.
     */
    private UserRegister userLogin;

    @Override
    public void onNameSet(String name) {
        if (userLogin != null) {
            userLogin.setName(name);
            final Gson gson = new Gson();
            final String json = gson.toJson(userLogin);
            RequestGenerator.makePostRequest(LoginActivity.this, Config.URL_REGISTER_USER, json, true, new ResponseListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        UserRegister userRegister =gson.fromJson(result, UserRegister.class);
                        // Success is recognised only by this exact status text; any other status
                        // is shown to the user as it is, or a generic message when it is null.
                        if ("User Register Sucessfully".equals(userRegister.getStatus())) {
                            // saveUser's boolean decides whether to continue; when it returns
                            // false the user stays on the name step.
                            if (UserRegister.saveUser(LoginActivity.this, userRegister)) {
                                startMainActivity();
                            } else {
                                Toast.makeText(LoginActivity.this, "Failed to save data,Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, userRegister.getStatus()==null?getResources().getString(R.string.toast_please_try_again):userRegister.getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_please_try_again), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_please_try_again), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onOTPSet(String otp) {
        if (userLogin != null) {
            // The code is checked locally against the value from the login response: an OTP of
            // 4821 matches only the typed string "4821".
            if (otp.equals(String.valueOf(userLogin.getOtp()))) {
                // A flag in the login response separates a known user, who is saved and sent to
                // MainActivity, from one who still has to register through the name step.
                if (userLogin.isIslogin()) {
                    if (UserRegister.saveUser(LoginActivity.this, userLogin)) {
                        startMainActivity();
                    } else {
                        Toast.makeText(LoginActivity.this, "Failed to save data,Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    FragmentContainer fragmentContainer = new FragmentContainer(LoginFragment.newInstance(LoginFragment.Option.NAME), R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right, null, false);
                    replaceFragment(fragmentContainer);
                }
            } else {
                Toast.makeText(LoginActivity.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
