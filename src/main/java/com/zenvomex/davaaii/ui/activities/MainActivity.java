/*
 * Home screen with a side drawer. Creation first checks the saved user: without a valid one it
 * starts LoginActivity and finishes, never inflating the layout. Otherwise the toolbar's
 * navigation icon is set to toggle the drawer. On first creation UploadPrescriptionFragment is
 * placed in the container.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.BaseActivity;
import com.zenvomex.davaaii.pojo.FragmentContainer;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.ui.fragments.UploadPrescriptionFragment;

public class MainActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserRegister.isValidUser(user)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // This return is needed: without it, setContentView and the fragment commit would run
            // on an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
        // After recreation the FragmentManager restores the fragment already present, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(new FragmentContainer(new UploadPrescriptionFragment(),
                    UploadPrescriptionFragment.class.getSimpleName(), false));
        }
    }

    public void toggleMenu() {
        // isDrawerVisible is true even while the drawer is partly open, so a tap during the slide
        // closes it.
        if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
