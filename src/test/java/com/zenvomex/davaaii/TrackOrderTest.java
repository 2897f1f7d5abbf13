/*
 * Covers order tracking. My Orders in MainActivity lists a user's prescriptions from ServiceStub,
 * and a row opens TrackOrderActivity, which turns an order's dates into steps and offers
 * cancelling; a details screen pages through the images. Prescriptions are built as ServiceStub
 * objects and converted to the app's TrackOrder.TrackOrderResult through a Gson round trip, so
 * both types must share field names. A prescription can be changed and passed to track again to
 * show a later state.
 */
package com.zenvomex.davaaii;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.davaaii.pojo.TrackOrder;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.service.ServiceStub;
import com.zenvomex.davaaii.ui.activities.DavaaiiDetailsActivity;
import com.zenvomex.davaaii.ui.activities.MainActivity;
import com.zenvomex.davaaii.ui.activities.Order;
import com.zenvomex.davaaii.ui.activities.TrackOrderActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackOrderTest extends AppTest {

    private static String hoursAgo(int hours) {
        // The long constant keeps the product in long arithmetic, so large hour counts cannot
        // overflow; hoursAgo(3) subtracts 10,800,000 ms. The result uses ServiceStub.DATE_FORMAT.
        return new SimpleDateFormat(ServiceStub.DATE_FORMAT).format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }

    /** A prescription that the service holds for the user, with its order just placed. */
    private ServiceStub.Prescription placed(int userid, String... images) {
        ServiceStub.Prescription prescription = new ServiceStub.Prescription();
        // Ids grow with the list size, so the first prescription gets 500 with order 900 and the
        // second 501 with 901, keeping them apart.
        prescription.prescriptionid = 500 + service.prescriptions.size();
        prescription.userid = userid;
        prescription.status = "Pending";
        prescription.androidimages.addAll(Arrays.asList(images));
        ServiceStub.Order order = new ServiceStub.Order();
        order.orderid = 900 + service.prescriptions.size();
        order.status = "Order Placed";
        prescription.lstto.add(order);
        // Adding it to the service's list is what lets My Orders receive it.
        service.prescriptions.add(prescription);
        return prescription;
    }

    /** The prescription as MyOrderFragment reads it from the service. */
    private static TrackOrderActivity track(ServiceStub.Prescription prescription) {
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackOrderActivity.class);
        // Converts through JSON because the activity reads a TrackOrderResult from the
        // TrackOrderResult extra, not a ServiceStub object.
        intent.putExtra("TrackOrderResult", gson.fromJson(gson.toJson(prescription), TrackOrder.TrackOrderResult.class));
        return start(TrackOrderActivity.class, intent);
    }

    private static List<String> steps(TrackOrderActivity activity) {
        LinearLayout linearLayout = activity.findViewById(R.id.linearLayout);
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // Each step is a child of linearLayout, with its title in textView1 and its time in
            // textView2.
            steps.add(((TextView) linearLayout.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
        }
        return steps;
    }

    private static RecyclerView myOrders(MainActivity main, int rows) throws InterruptedException {
        // Opens My Orders through MainTest.choose, then waits until the list has the expected
        // number of rows, since it fills only after the service answers.
        MainTest.choose(main, 2);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void myOrdersListsTheUsersOrders() throws Exception {
        UserRegister user = signIn();
        ServiceStub.Prescription mine = placed(user.getId());
        // This prescription belongs to another user id and must not be listed, so the list has
        // exactly one row.
        placed(user.getId() + 1);
        MainActivity main = start(MainActivity.class);

        RecyclerView list = myOrders(main, 1);
        View row = list.getChildAt(0);
        assertEquals("Prescription #" + mine.prescriptionid, ((TextView) row.findViewById(R.id.textView1)).getText());
        assertEquals("Order Placed", ((TextView) row.findViewById(R.id.textView3)).getText());
        row.performClick();
        // The row starts TrackOrderActivity for a result, carrying the prescription as a
        // parcelable extra.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        TrackOrder.TrackOrderResult result = intent.getParcelableExtra("TrackOrderResult");
        assertEquals(mine.prescriptionid, result.getPrescriptionid());
    }

    @Test
    public void stepsFollowTheOrderAndCancelHidesOnceOutForDelivery() {
        ServiceStub.Prescription prescription = placed(1);
        ServiceStub.Order order = prescription.lstto.get(0);
        order.chemistname = "City Chemist";
        order.inprocessdate = hoursAgo(3);
        TrackOrderActivity confirmed = track(prescription);
        // With only inprocessdate and a chemist set, two steps show and cancelling is still
        // offered; the second step's time reads 3 hours ago.
        assertEquals(Arrays.asList("Order yet to be confirm", "Order confirmed by City Chemist"), steps(confirmed));
        assertEquals("3 hours ago", ((TextView) ((LinearLayout) confirmed.findViewById(R.id.linearLayout))
                .getChildAt(1).findViewById(R.id.textView2)).getText());
        assertEquals(View.VISIBLE, confirmed.findViewById(R.id.button).getVisibility());

        // Adding shipped and delivered dates to the same order and tracking again gives all four
        // steps and hides the cancel button.
        order.shippeddate = hoursAgo(2);
        order.deliverydate = hoursAgo(1);
        TrackOrderActivity delivered = track(prescription);
        assertEquals(Arrays.asList("Order yet to be confirm", "Order confirmed by City Chemist",
                "Your order out for delivery", "Order delivered"), steps(delivered));
        assertEquals(View.GONE, delivered.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void cancellingMarksItCanceledAndReloadsMyOrders() throws Exception {
        UserRegister user = signIn();
        ServiceStub.Prescription prescription = placed(user.getId());
        MainActivity main = start(MainActivity.class);
        RecyclerView list = myOrders(main, 1);
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();

        TrackOrderActivity activity = start(TrackOrderActivity.class, request.intent);
        activity.findViewById(R.id.button).performClick();
        // Cancelling completes after the service answers: the activity finishes, a toast confirms
        // it, and the prescription's status in the service becomes Canceled.
        waitFor(activity::isFinishing);
        waitForToast("Order canceled");
        assertEquals("Canceled", prescription.status);

        // Passing the result back makes MainActivity reload My Orders, whose row then shows
        // Canceled.
        shadowOf(main).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor(() -> "Canceled".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.textView2)).getText()));
        // A canceled prescription shows no steps at all.
        assertTrue(steps(track(prescription)).isEmpty());
    }

    @Test
    public void detailsPagesThroughTheImages() throws Exception {
        ArrayList<String> images = OrderTest.pictures("page1.png", "page2.png");
        TrackOrderActivity activity = track(placed(1, images.get(0), images.get(1)));
        shadowOf(activity).clickMenuItem(R.id.action_details);

        // The action_details menu item starts DavaaiiDetailsActivity. The indicator counts pages
        // from 1, so page index 1 reads 2 of 2.
        DavaaiiDetailsActivity details = start(DavaaiiDetailsActivity.class, nextStarted(activity, DavaaiiDetailsActivity.class));
        ViewPager pager = details.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 of 2", text(details, R.id.tvPageIndicator));
        pager.setCurrentItem(1);
        assertEquals("2 of 2", text(details, R.id.tvPageIndicator));
    }

    @Test
    public void validDatesAreInTheServiceForm() {
        assertTrue(Order.isValidDate("12/14/2026 09:30:00 AM"));
        assertFalse(Order.isValidDate(null));
        assertFalse(Order.isValidDate(""));
        // Null, empty and ISO-style text are refused; only the slash form with seconds and AM/PM
        // is accepted here.
        assertFalse(Order.isValidDate("2026-12-14T09:30:00"));
    }

    @Test
    public void trackOrderResultSurvivesAParcel() {
        ServiceStub.Prescription prescription = placed(7, "/pictures/page1.png");
        prescription.lstto.get(0).amount = 249.5;
        prescription.lstto.get(0).chemistname = "City Chemist";
        Gson gson = new Gson();
        TrackOrder.TrackOrderResult result = gson.fromJson(gson.toJson(prescription), TrackOrder.TrackOrderResult.class);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before reading, or createFromParcel would begin
        // after the written data.
        parcel.setDataPosition(0);
        TrackOrder.TrackOrderResult copy = TrackOrder.TrackOrderResult.CREATOR.createFromParcel(parcel);
        // Comparing the Gson output checks every field of the copy at once. The amount check uses
        // delta 0 because the value must come back exactly.
        assertEquals(gson.toJson(result), gson.toJson(copy));
        assertEquals(Integer.valueOf(7), copy.getUserid());
        assertEquals(249.5, copy.getLstto().get(0).getAmount(), 0);
    }
}
