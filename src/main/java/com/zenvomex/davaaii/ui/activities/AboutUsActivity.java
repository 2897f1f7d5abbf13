/*
 * Shows the static about-us layout under a toolbar whose up arrow, through BaseActivity, closes
 * the screen. The title and up arrow are set only when an action bar is present.
 */
package com.zenvomex.davaaii.ui.activities;

import android.os.Bundle;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.about_us));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
