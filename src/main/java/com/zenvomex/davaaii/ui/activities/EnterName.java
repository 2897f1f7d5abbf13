/*
 * Restores the pending login from JSON passed in the Intent, then shows the name dialog once. The
 * dialog's answer comes back through the OnNameSetDialogListener that this class implements.
 */
package com.zenvomex.davaaii.ui.activities;

import android.os.Bundle;

import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.ui.fragments.GetNameDialog;
import com.google.gson.Gson;

/** Asks a new user's name, then registers it through Login_OneActivity.onNameSet. */
public class EnterName extends Login_OneActivity implements GetNameDialog.OnNameSetDialogListener {

    /**
     * Intent extra key for the UserRegister, serialized to JSON with Gson.
     */
    public static final String USER_LOGIN = "userLogin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed on every creation, including recreation, so userLogin is set whenever the dialog
        // answers.
        userLogin = new Gson().fromJson(getIntent().getStringExtra(USER_LOGIN), UserRegister.class);
        // After recreation the FragmentManager restores the dialog itself, so showing it only on
        // first creation avoids two copies.
        if (savedInstanceState == null) {
            GetNameDialog.newInstance().show(getSupportFragmentManager(), GetNameDialog.class.getSimpleName());
        }
    }
}
