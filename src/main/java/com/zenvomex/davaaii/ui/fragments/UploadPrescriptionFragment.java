/*
 * Lets the user pick prescription images with MultiImageSelectorActivity and forwards the chosen
 * file paths to RequestOrderActivity. Once the view is created, the button is found, given a round
 * primary-color background and wired to launch the picker. The picker's result comes back in
 * onActivityResult. A non-empty selection starts the request screen, and an empty one shows a
 * snackbar whose OK action opens the picker again. The Context stored in onAttach is used for
 * every intent, color lookup and snackbar.
 */
package com.zenvomex.davaaii.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.TrackingFragment;
import com.zenvomex.davaaii.ui.activities.RequestOrderActivity;
import com.zenvomex.davaaii.utils.CustomDrawable;
import com.zenvomex.davaaii.utils.FeedBackUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class UploadPrescriptionFragment extends TrackingFragment{


    /**
     * Passed to the picker as its maximum selection count, so at most five paths come back.
     */
    public static final int IMAGE_SELECTION_LIMIT = 5;

    /**
     * Both the picker and RequestOrderActivity are launched with this code, so an OK result from
     * either screen passes the check in onActivityResult.
     */
    public static final int INTENT_REQUEST_GET_IMAGES = 2123;

    private Context mContext;

    private ImageButton mAddPrescriptionButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_prescription, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout must come first, because updateViews and setClickListener both use
        // mAddPrescriptionButton, which it assigns.
        initLayout(view);
        updateViews();
        setClickListener();
    }


    private void setClickListener() {

        mAddPrescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                // Whether show camera
                intent.putExtra("show_camera", true);
                // Max image selection count
                intent.putExtra("max_select_count", IMAGE_SELECTION_LIMIT);
                // Select mode
                intent.putExtra("select_count_mode", 1);

                // The selection returns through onActivityResult under INTENT_REQUEST_GET_IMAGES.
                startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
            }
        });
    }

    private void initLayout(View view) {
        mAddPrescriptionButton = view.findViewById(R.id.ibtnAddPrescription);
    }

    private void updateViews() {
        // Posting queues the styling on the UI thread to run after the button is attached, rather
        // than during onViewCreated.
        mAddPrescriptionButton.post(new Runnable() {
            @Override
            public void run() {
                mAddPrescriptionButton.setBackgroundDrawable(new CustomDrawable(mContext).setColor(R.color.primary).setShape(GradientDrawable.OVAL).build());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {
            // The picker returns the chosen file paths as a string list under "select_result".
            ArrayList<String> path = data.getStringArrayListExtra("select_result");

            // A null or empty list counts as no selection and falls through to the snackbar.
            if (path != null && path.size() != 0) {

                Intent intent = new Intent(mContext, RequestOrderActivity.class);
                // The whole path list is passed on unchanged under this extra key.
                intent.putExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris", path);
                startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);

            } else {
                Snackbar snackbar =Snackbar
                        .make(mAddPrescriptionButton, "Select atleast one image", Snackbar.LENGTH_LONG)
                        .setActionTextColor(ContextCompat.getColor(mContext, R.color.secondary))
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Simulating a click on the button reopens the picker with the
                                // same extras as the first launch.
                                mAddPrescriptionButton.performClick();
                            }
                        });
                // The theme is applied before show so the snackbar first appears already restyled.
                FeedBackUtils.setDefaultTheme(mContext, snackbar);
                snackbar.show();
            }
        }
    }
}
