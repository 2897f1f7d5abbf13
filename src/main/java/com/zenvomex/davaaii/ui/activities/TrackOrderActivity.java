/*
 * Shows the progress of one order as a list of status rows and lets the user cancel it. onCreate
 * reads the order from the launching intent and finishes at once if it or its first Lstto entry is
 * missing. Only after that are the toolbar, views, rows and click handler set up. getOrderList
 * turns the result's status and the entry's dates into Order rows, each with an icon, colour, text
 * and a relative time from getElapsedTime, and updateViews inflates one row per Order. The cancel
 * button posts a UserCancel request and, on a positive reply, returns RESULT_OK to the caller and
 * closes.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.BaseActivity;
import com.zenvomex.davaaii.config.Config;
import com.zenvomex.davaaii.network.RequestGenerator;
import com.zenvomex.davaaii.network.ResponseListener;
import com.zenvomex.davaaii.pojo.TrackOrder;
import com.zenvomex.davaaii.pojo.UserCancel;
import com.zenvomex.davaaii.utils.CustomDrawable;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrackOrderActivity extends BaseActivity {

    /**
     * Public request code for callers; nothing in this class reads it.
     */
    public static final int REQUEST_CODE = 7788;
    /**
     * Thirty days in milliseconds, 2,592,000,000. The 1000L literal makes the product a long,
     * since this value exceeds the int maximum of 2,147,483,647.
     */
    private static long MONTH_IN_MILLIS = 1000L * 60 * 60 * 24 * 30;
    private LinearLayout mLinearLayout;
    private Button mButtonCancel;
    private TrackOrder.TrackOrderResult mTrackOrderResult;
    /**
     * First entry of the result's Lstto list. Its dates and chemist name drive the rows, and its
     * order id goes into the cancel request.
     */
    private TrackOrder.TrackOrderResult.Lstto mLstto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        // getTrackOrderDetails has already called finish() when it returns false, so stop here
        // before any setup reads the missing data.
        if (!getTrackOrderDetails())
            return;

        setToolBar();
        initLayout();
        updateViews();
        setClickListener();

    }

    private void setToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.track_order));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Loads mTrackOrderResult from the parcelable extra keyed by the TrackOrderResult simple class
     * name and keeps its first Lstto entry. A null intent, a missing extra, or a null or empty
     * list finishes the activity and returns false.
     */
    private boolean getTrackOrderDetails() {

        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return false;
        }

        mTrackOrderResult = intent.getParcelableExtra(TrackOrder.TrackOrderResult.class.getSimpleName());
        if (mTrackOrderResult == null) {
            finish();
            return false;
        }

        ArrayList<TrackOrder.TrackOrderResult.Lstto> trackOrder = mTrackOrderResult.getLstto();
        if (trackOrder == null || trackOrder.size() == 0) {
            finish();
            return false;
        }

        mLstto = trackOrder.get(0);
        return true;
    }

    private void initLayout() {
        mLinearLayout = findViewById(R.id.linearLayout);
        mButtonCancel = findViewById(R.id.button);
    }

    private void updateViews() {

        ArrayList<Order> orderArrayList = getOrderList();

        // A canceled order hides the button. getOrderList returns no rows for a canceled order, so
        // the loop below never shows the button again.
        if (mTrackOrderResult != null && !"Canceled".equals(mTrackOrderResult.getStatus())) {
            mButtonCancel.setBackgroundDrawable(new CustomDrawable(TrackOrderActivity.this)
                    .setRadius((int) (getResources().getDimension(R.dimen.button_height) / 2))
                    .setColor(R.color.secondary)
                    .build());
        } else {
            mButtonCancel.setVisibility(View.GONE);
        }

        // Each pass overwrites the visibility set by the pass before, so the last row decides: a
        // final row of out for delivery or delivered hides the button, and any other final row
        // shows it. With no rows, the choice made above stands.
        for (final Order order : orderArrayList) {

            if (order.getStatus().equals("Your order out for delivery") || order.getStatus().equals("Order delivered"))
                mButtonCancel.setVisibility(View.GONE);
            else
                mButtonCancel.setVisibility(View.VISIBLE);

            // Inflated with attachToRoot false so the row gets the LinearLayout's layout params;
            // it is then added explicitly below, in list order.
            final View itemLayout = LayoutInflater.from(TrackOrderActivity.this).inflate(R.layout.item_track_order, mLinearLayout, false);
            final TextView tvStatus = itemLayout.findViewById(R.id.textView1);
            final TextView tvElapsedTime = itemLayout.findViewById(R.id.textView2);
            final FloatingActionButton floatingActionButton = itemLayout.findViewById(R.id.FAB);
            // Order holds colour and drawable resource ids, so the colour is resolved to an int
            // here before the tint is built.
            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(TrackOrderActivity.this, order.getColorId())));
            floatingActionButton.setImageResource(order.getDrawableId());
            tvStatus.setText(order.getStatus());
            tvElapsedTime.setText(order.getElapsedTime());


            mLinearLayout.addView(itemLayout);

        }
    }

    private void setClickListener() {
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request body pairs the entry's order id with the result's prescription id,
                // and Gson serializes it to JSON.
                final UserCancel userCancel = new UserCancel();
                userCancel.setOrderid(mLstto.getOrderid());
                userCancel.setPrescriptionid(mTrackOrderResult.getPrescriptionid());

                final Gson gson = new Gson();
                final String jsonParams = gson.toJson(userCancel);

                RequestGenerator.makePostRequest(TrackOrderActivity.this, Config.URL_USER_CANCEL_ORDER, jsonParams, true, new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The reply is parsed into the same UserCancel type. Its message is
                            // toasted whatever the status, with a null message shown as empty
                            // text.
                            final UserCancel userCancel = gson.fromJson(response, UserCancel.class);
                            Toast.makeText(TrackOrderActivity.this, userCancel.getMessage() == null ? "" : userCancel.getMessage(), Toast.LENGTH_SHORT).show();

                            // Only a positive status returns RESULT_OK to the launching screen and
                            // closes it; a negative status leaves the screen open.
                            if (userCancel.isStatus()) {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or reading the reply ends here, and the
                            // screen stays open.
                            Toast.makeText(TrackOrderActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(TrackOrderActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });
    }

    /**
     * Builds the rows in a fixed order: placed, confirmed, out for delivery, delivered. A missing
     * or canceled result yields an empty list. The placed row appears only while the entry's
     * status is exactly "Order Placed", and each later row appears only when Order.isValidDate
     * accepts its date. For example, an entry with valid in-process and shipped dates, no valid
     * delivery date and another status gives two rows: confirmed, then out for delivery.
     */
    private ArrayList<Order> getOrderList() {
        final ArrayList<Order> orderList = new ArrayList<>();

        if (mTrackOrderResult == null)
            return orderList;

        if ("Canceled".equals(mTrackOrderResult.getStatus()))
            return orderList;

        if (mTrackOrderResult.getLstto().get(0).getStatus().equals("Order Placed")) {

            final Order orderPlaced = new Order();
            orderPlaced.setDrawableId(R.drawable.ic_check);
            orderPlaced.setElapsedTime("");
            orderPlaced.setStatus("Order yet to be confirm");
            orderPlaced.setColorId(R.color.green);
            orderList.add(orderPlaced);
        }


        if (Order.isValidDate(mLstto.getInprocessdate())) {
            final Order orderConfirmed = new Order();
            orderConfirmed.setDrawableId(R.drawable.ic_check);
            orderConfirmed.setElapsedTime(getElapsedTime(mLstto.getInprocessdate()));
            // The confirmed row names the chemist. With no chemist name, the whole status text
            // becomes "Not available".
            orderConfirmed.setStatus(TextUtils.isEmpty(mLstto.getChemistname()) ? "Not available" : ("Order confirmed by " + mLstto.getChemistname()));
            orderConfirmed.setColorId(R.color.orange);
            orderList.add(orderConfirmed);
        }

        if (Order.isValidDate(mLstto.getShippeddate())) {
            final Order outForDelivery = new Order();
            outForDelivery.setDrawableId(R.drawable.ic_out_for_delivery);
            outForDelivery.setElapsedTime(getElapsedTime(mLstto.getShippeddate()));
            outForDelivery.setStatus("Your order out for delivery");
            outForDelivery.setColorId(R.color.green);
            orderList.add(outForDelivery);
        }

        if (Order.isValidDate(mLstto.getDeliverydate())) {
            final Order orderDelivered = new Order();
            orderDelivered.setDrawableId(R.drawable.ic_delivered);
            orderDelivered.setElapsedTime(getElapsedTime(mLstto.getDeliverydate()));
            orderDelivered.setStatus("Order delivered");
            orderDelivered.setColorId(R.color.blue);
            orderList.add(orderDelivered);
        }

        return orderList;
    }

    /**
     * Turns a date string in the pattern below into a relative label. It picks the largest unit
     * the elapsed time reaches and divides with whole-number truncation. For example, 90 minutes
     * gives "1 hour ago", 10 days gives "1 week ago" and 45 days gives "1 month ago". A future
     * date returns "Invalid Date", and text that does not parse falls through to "Not available".
     */
    private String getElapsedTime(String givenDate) {

        // hh is the 12-hour clock, so the aa marker is needed to tell morning from afternoon.
        // Locale.ENGLISH makes that marker match English AM/PM text whatever the device locale.
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
        try {
            Date date = format.parse(givenDate);
            long timeInMillis = date.getTime();
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - timeInMillis;

            long diff;

            if (elapsedTime < 0) {
                return "Invalid Date";
            } else if (elapsedTime < DateUtils.MINUTE_IN_MILLIS) {
                return "Just Now";
            } else if (elapsedTime < DateUtils.MINUTE_IN_MILLIS) {
                diff = elapsedTime / DateUtils.SECOND_IN_MILLIS;
                return diff + (diff > 1 ? " secs" : " sec") + " ago";
            } else if (elapsedTime < DateUtils.HOUR_IN_MILLIS) {
                diff = elapsedTime / DateUtils.MINUTE_IN_MILLIS;
                // The singular is used only for exactly 1, so "1 min ago" but "2 mins ago".
                return diff + (diff > 1 ? " mins" : " min") + " ago";
            } else if (elapsedTime < DateUtils.DAY_IN_MILLIS) {
                diff = elapsedTime / DateUtils.HOUR_IN_MILLIS;
                return diff + (diff > 1 ? " hours" : " hour") + " ago";
            } else if (elapsedTime < DateUtils.WEEK_IN_MILLIS) {
                diff = elapsedTime / DateUtils.DAY_IN_MILLIS;
                return diff + (diff > 1 ? " days" : " day") + " ago";
            } else if (elapsedTime < MONTH_IN_MILLIS) {
                diff = elapsedTime / DateUtils.WEEK_IN_MILLIS;
                return diff + (diff > 1 ? " weeks" : " week") + " ago";
            } else if (elapsedTime < DateUtils.YEAR_IN_MILLIS) {
                diff = elapsedTime / MONTH_IN_MILLIS;
                return diff + (diff > 1 ? " months" : " month") + " ago";
            } else {
                diff = elapsedTime / DateUtils.YEAR_IN_MILLIS;
                return diff + (diff > 1 ? " years" : " year") + " ago";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "Not available";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the details action handled below.
        getMenuInflater().inflate(R.menu.menu_track_order, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_details) {
            // Opens the detail screen with the result's android image list as the IMAGELIST extra;
            // other items get the default handling.
            final Intent intent = new Intent(TrackOrderActivity.this, DavaaiiDetailsActivity.class);
            intent.putStringArrayListExtra(DavaaiiDetailsActivity.IMAGELIST, mTrackOrderResult.getAndroidimages());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
