/*
 * Builds a prescription order from picked image paths and a delivery address, then posts it as
 * JSON. The launching intent supplies the first image paths and the last saved address fills the
 * address card. If no address is saved, the change-address screen opens at once. Re-picking images
 * and changing the address both come back through onActivityResult and update mImageDatas or
 * mAddress. Order Now needs at least one image and an address. It scales and base64-encodes each
 * image, serializes everything with Gson and sends it on a new thread.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.adapter.PrisImageAdapter;
import com.zenvomex.davaaii.baseclass.BaseActivity;
import com.zenvomex.davaaii.config.Config;
import com.zenvomex.davaaii.network.RequestGenerator;
import com.zenvomex.davaaii.network.ResponseListener;
import com.zenvomex.davaaii.pojo.Address;
import com.zenvomex.davaaii.pojo.ImageData;
import com.zenvomex.davaaii.pojo.Prescription;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.ui.fragments.UploadPrescriptionFragment;
import com.zenvomex.davaaii.utils.BitmapUtil;
import com.zenvomex.davaaii.utils.CustomDrawable;
import com.zenvomex.davaaii.utils.FeedBackUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class RequestOrderActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Horizontal strip of picked prescription images, backed by mImageDatas through
     * mPrisImageAdapter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Single source of truth for the selected images; the adapter, the picker's preselection and
     * the upload all read this same list.
     */
    private ArrayList<ImageData> mImageDatas = new ArrayList<>();
    private PrisImageAdapter mPrisImageAdapter;
    private Button mOrderNow;
    private TextView mChangeAddress;
    private TextView mName;
    private TextView mPhoneNo;
    private TextView mTvAddress;
    private TextView mPincode;
    /**
     * Opens the multi-image picker; handed to the adapter and reused by the Snackbar action, so it
     * must be assigned before the adapter is built.
     */
    private View.OnClickListener mAddImageListener;
    private CardView mCardView;
    /**
     * Address the order will be sent to; stays null until loadAddress receives a non-null address,
     * and Order Now refuses to submit while it is null.
     */
    private Address mAddress;
    /**
     * Shown instead of the address card when no address is loaded; it only forwards to the
     * change-address flow.
     */
    private Button mAdd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_order);
        setToolBar();
        initLayout();
        // Must run before updateViews, because updateViews passes mAddImageListener into the
        // adapter; swapping the two calls would give the adapter a null listener.
        setClickListeners();
        updateViews();

    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.images));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initLayout() {
        mName = findViewById(R.id.textView1);
        mPhoneNo = findViewById(R.id.textView2);
        mPincode = findViewById(R.id.textView4);
        mTvAddress = findViewById(R.id.textView3);
        mChangeAddress = findViewById(R.id.textView8);
        mOrderNow = findViewById(R.id.button1);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCardView = findViewById(R.id.cardView);
        mAdd = findViewById(R.id.button2);
    }

    private void updateViews() {
        mOrderNow.setBackgroundDrawable(new CustomDrawable(this).setRadius((int) (getResources().getDimension(R.dimen.button_height) / 2)).setColor(R.color.secondary).build());
        mAdd.setBackgroundDrawable(new CustomDrawable(this).setRadius((int) (getResources().getDimension(R.dimen.button_height) / 2)).setColor(R.color.secondary).build());
        // Image paths chosen on the launching screen; when this extra is missing, no adapter is
        // created and no address is loaded.
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris");
        if (imagePaths != null) {
            for (String imagePath : imagePaths) {
                ImageData imageData = new ImageData();
                imageData.setImagePath(imagePath);
                mImageDatas.add(imageData);
            }

            mRecyclerView.setHasFixedSize(true);
            // The selection limit lets the adapter cap how many images it accepts, matching the
            // max_select_count sent to the picker.
            mPrisImageAdapter = new PrisImageAdapter(this, mImageDatas, UploadPrescriptionFragment.IMAGE_SELECTION_LIMIT, mAddImageListener);
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            mRecyclerView.setAdapter(mPrisImageAdapter);
            mRecyclerView.setLayoutManager(llm);

            // Pre-fills the most recently used address; when none is stored, the click below sends
            // the user straight to ChangeAddressActivity.
            Address address = UserRegister.getRecentAddress(this);
            if (!loadAddress(address)) {
                mChangeAddress.performClick();
            }


        }

    }

    /**
     * Returns true and shows the card and Order Now only for a non-null address; on null it hides
     * the card, makes Order Now invisible and shows mAdd, leaving any earlier mAddress untouched.
     */
    private boolean loadAddress(Address address) {
        boolean addressLoaded = false;
        if (address != null) {
            mAddress = address;
            mName.setText(address.getName());
            mPhoneNo.setText(address.getPhoneNo());
            mTvAddress.setText(address.getAddress());
            mPincode.setText(address.getPincode());
            mOrderNow.setVisibility(View.VISIBLE);
            mCardView.setVisibility(View.VISIBLE);
            mAdd.setVisibility(View.GONE);
            addressLoaded = true;
        } else {
            mOrderNow.setVisibility(View.INVISIBLE);
            mCardView.setVisibility(View.GONE);
            mAdd.setVisibility(View.VISIBLE);
        }
        return addressLoaded;
    }

    private void setClickListeners() {

        mAddImageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At or above the limit the tap does nothing; with a limit of 3 and 3 images, the
                // picker never opens.
                if (mImageDatas.size() < UploadPrescriptionFragment.IMAGE_SELECTION_LIMIT) {
                    Intent intent = new Intent(RequestOrderActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", UploadPrescriptionFragment.IMAGE_SELECTION_LIMIT);
                    // Sends the current paths as the default list so they start out checked; the
                    // picker's result is then the full new selection, not only the additions.
                    intent.putExtra("select_count_mode", 1);

                    ArrayList<String> resultList = new ArrayList<>();
                    for (ImageData imageData : mImageDatas) {
                        resultList.add(imageData.getImagePath());
                    }
                    intent.putStringArrayListExtra("default_list", resultList);
                    startActivityForResult(intent, UploadPrescriptionFragment.INTENT_REQUEST_GET_IMAGES);
                }
            }
        };

        mOrderNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mImageDatas.size() > 0) {
                    if(mAddress!=null) {
                        // The address is stored as the recent one before the pincode is checked,
                        // so it is kept even when the upload is then rejected.
                        UserRegister.saveRecentAddress(RequestOrderActivity.this, mAddress);
                        Prescription prescription = new Prescription();
                        prescription.setPhonenumber(mAddress.getPhoneNo());
                        prescription.setName(mAddress.getName());
                        prescription.setAddress(mAddress.getAddress());
                        int pincode;
                        // The pincode is parsed from the on-screen text rather than from mAddress.
                        // For example "110001" becomes 110001, while an empty or non-numeric text
                        // throws, shows the invalid-pincode toast and returns before anything is
                        // sent.
                        try {
                            pincode = Integer.valueOf(mPincode.getText().toString());
                        } catch (Exception e) {
                            Toast.makeText(RequestOrderActivity.this, getResources().getString(R.string.toast_invalid_pincode), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        prescription.setPincode(pincode);
                        // user is not declared here and comes from the BaseActivity superclass.
                        prescription.setUserid(user.getId());

                        ArrayList<Prescription.Image> base64ImageList = new ArrayList<>();
                        for (ImageData imageData : mImageDatas) {
                            // Each image is decoded and scaled only once; the bitmap stays on its
                            // ImageData, so a second Order Now tap reuses it.
                            if (imageData.getBitmap() == null)
                                imageData.setBitmap(BitmapUtil.getScaledBitmap(imageData.getImagePath()));
                            Prescription.Image image = new Prescription.Image();
                            // Each image is sent as a base64 string together with its file
                            // extension and its original local path.
                            image.setImage(BitmapUtil.getBase64String(imageData.getBitmap()));
                            image.setFileextension(BitmapUtil.getFileExtension(imageData.getImagePath()));
                            image.setAndroidimages(imageData.getImagePath());
                            base64ImageList.add(image);
                        }
                        prescription.setImages(base64ImageList);
                        final Gson gson = new Gson();
                        // The JSON is built on the calling thread; the new thread below only
                        // carries out the request.
                        final String jsonString = gson.toJson(prescription);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                RequestGenerator.makePostRequest(RequestOrderActivity.this, Config.URL_UPLOAD_PRESCRIPTION, jsonString, true, new ResponseListener() {
                                    @Override
                                    public void onSuccess(String response) {

                                        try {

                                            Prescription prescription = gson.fromJson(response, Prescription.class);
                                            // Both outcomes close the screen with onBackPressed;
                                            // only a response Gson cannot parse keeps the user
                                            // here with a retry toast.
                                            if (prescription.getStatus()) {
                                                Toast.makeText(RequestOrderActivity.this, prescription.getError(), Toast.LENGTH_SHORT).show();
                                                onBackPressed();
                                            } else {
                                                Toast.makeText(RequestOrderActivity.this, "uploaded not successfull", Toast.LENGTH_SHORT).show();
                                                onBackPressed();
                                            }

                                        } catch (Exception e) {
                                            System.out.println("e---->>" + e.toString());
                                            Toast.makeText(RequestOrderActivity.this, getResources().getString(R.string.toast_please_try_again), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        Toast.makeText(RequestOrderActivity.this, getResources().getString(R.string.toast_please_try_again), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).start();
                    }else
                        Toast.makeText(RequestOrderActivity.this, "Please select proper address", Toast.LENGTH_SHORT).show();
                } else if (mImageDatas.size() <= 0) {

                    // With no images, a Snackbar offers OK, which opens the picker directly.
                    Snackbar snackbar = Snackbar.make(mRecyclerView,
                            "Select atleast one image", Snackbar.LENGTH_LONG)
                            .setActionTextColor(ContextCompat.getColor(RequestOrderActivity.this, R.color.secondary))
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The picker listener never reads its View argument, so
                                    // passing null works.
                                    mAddImageListener.onClick(null);
                                }
                            });
                    FeedBackUtils.setDefaultTheme(RequestOrderActivity.this, snackbar);
                    snackbar.show();
                }


            }
        });

        mChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(RequestOrderActivity.this, ChangeAddressActivity.class), ChangeAddressActivity.REQUEST_CODE);
            }
        });

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeAddress.performClick();
            }
        });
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires RESULT_OK and non-null data, so a cancelled picker leaves the current images
        // and address as they were.
        if (resultCode == RESULT_OK && requestCode == UploadPrescriptionFragment.INTENT_REQUEST_GET_IMAGES && data != null) {
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            // Replaces the list instead of appending, because the picker returns the whole
            // selection including the preselected paths.
            mImageDatas.clear();
            for (String s : path) {
                ImageData imageData = new ImageData();
                imageData.setImagePath(s);
                mImageDatas.add(imageData);
            }

            mPrisImageAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK && requestCode == ChangeAddressActivity.REQUEST_CODE && data != null) {
            Address address = data.getParcelableExtra(ChangeAddressActivity.TAG_ADDRESS);
            // A null address from the result hides the card again, but mAddress keeps its previous
            // value.
            loadAddress(address);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
