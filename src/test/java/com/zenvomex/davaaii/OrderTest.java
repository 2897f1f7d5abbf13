/*
 * Drives the prescription order flow through real activities under Robolectric and checks what
 * reached the ServiceStub held in service. It writes picture files, saves a recent address, ticks
 * images in MultiImageSelectorActivity and places the order from RequestOrderActivity. A result
 * from an activity started for a result is not delivered by itself. So each test takes the pending
 * request from the shadow activity, starts the target with that intent and hands the target's
 * result code and intent back through receiveResult.
 */
package com.zenvomex.davaaii;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvomex.davaaii.pojo.Address;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.service.ServiceStub;
import com.zenvomex.davaaii.ui.activities.ChangeAddressActivity;
import com.zenvomex.davaaii.ui.activities.MainActivity;
import com.zenvomex.davaaii.ui.activities.RequestOrderActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /** Pictures of a prescription in the device's Pictures folder. */
    static ArrayList<String> pictures(String... names) throws IOException {
        // This is the public Pictures folder on Robolectric's simulated external storage; mkdirs's
        // result is ignored because it is false when the folder already exists.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file holds a blank 40x60 PNG whatever its extension, so page2.jpg holds PNG
                // data too. The try block closes the stream before the path is recorded.
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    static void saveRecentAddress(String pincode) {
        Activity activity = start(Activity.class);
        UserRegister.saveRecentAddress(activity, new Address("Asha", "9876543210", "12 MG Road", pincode));
    }

    /**
     * Builds the RequestOrderActivity intent by hand, with the chosen paths under this extra key,
     * skipping MainActivity and the image selector.
     */
    static RequestOrderActivity requestOrder(ArrayList<String> paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestOrderActivity.class);
        intent.putExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris", paths);
        return start(RequestOrderActivity.class, intent);
    }

    /** Ticks the given rows of the image selector and returns its answer to the activity that started it. */
    static void pick(Activity from, int... rows) {
        // This must run right after the click that opens the selector, because
        // getNextStartedActivityForResult removes the request from the queue and a second call
        // would find a later request or nothing.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        MultiImageSelectorActivity selector = start(MultiImageSelectorActivity.class, request.intent);
        // The selector's first content child is its layout: child 0 is the image list and child 1
        // the button that returns the ticked rows. Any change to that layout breaks these casts.
        ViewGroup layout = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) layout.getChildAt(0);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        layout.getChildAt(1).performClick();
        // Delivers the selector's result to the starter as onActivityResult would, passing the
        // original request intent so the request code matches.
        shadowOf(from).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void prescriptionFromPickedImagesToPlacedOrder() throws Exception {
        UserRegister user = signIn();
        ArrayList<String> paths = pictures("page1.png", "page2.jpg", "page3.png");
        saveRecentAddress("560001");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ibtnAddPrescription).performClick();
        // Ticks rows 0 and 2 of three pictures; the androidimages assertion below expects them to
        // be the first and third paths, page1.png and page3.png.
        pick(main, 0, 2);

        Intent order = shadowOf(main).getNextStartedActivityForResult().intent;
        RequestOrderActivity activity = start(RequestOrderActivity.class, order);
        assertEquals("560001", text(activity, R.id.textView4));
        activity.findViewById(R.id.button1).performClick();

        // The order is placed only once the service answers, so the test waits for the activity to
        // finish before reading the toast and the service.
        waitFor(activity::isFinishing);
        assertEquals("Prescription uploaded, your order is placed", ShadowToast.getTextOfLatestToast());
        ServiceStub.Prescription placed = service.prescriptions.get(0);
        assertEquals(user.getId(), placed.userid.intValue());
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), placed.androidimages);
        assertEquals(560001, placed.pincode);
        assertEquals("Order Placed", placed.lstto.get(0).status);
    }

    @Test
    public void addressIsAddedAndPicked() throws Exception {
        signIn();
        // With no recent address saved, RequestOrderActivity opens ChangeAddressActivity for a
        // result as soon as it starts, which is why the pending request is taken without any
        // click.
        RequestOrderActivity activity = requestOrder(pictures("page1.png"));
        Intent change = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChangeAddressActivity addresses = start(ChangeAddressActivity.class, change);
        type(addresses, R.id.editText1, "Asha");
        type(addresses, R.id.editText2, "9876543210");
        type(addresses, R.id.editText3, "12 MG Road");
        type(addresses, R.id.editText4, "560001");
        addresses.findViewById(R.id.button).performClick();
        assertEquals(1, UserRegister.getAddress(addresses).size());

        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(activity).receiveResult(change, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        assertEquals("Asha", text(activity, R.id.textView1));
        assertEquals("12 MG Road", text(activity, R.id.textView3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button2).getVisibility());
    }

    @Test
    public void orderNowWithoutImagesShowsSnackbarAndSendsNothing() throws Exception {
        signIn();
        saveRecentAddress("560001");
        RequestOrderActivity activity = requestOrder(pictures("page1.png"));
        RecyclerView images = activity.findViewById(R.id.recyclerView);
        // One picture gives two rows: the picture itself and, at index 1, the item whose imageView
        // opens the selector, as pick checks.
        waitFor(() -> images.getChildCount() == 2);
        images.getChildAt(1).findViewById(R.id.imageView).performClick();
        // With row 0 ticked in the selector, the test expects RequestOrderActivity to be left with
        // no image to send.
        pick(activity, 0);

        activity.findViewById(R.id.button1).performClick();
        // The refusal is a Snackbar, not a toast, so the test searches the window's views for its
        // text until it appears.
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, "Select atleast one image", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertTrue(service.prescriptions.isEmpty());
    }

    @Test
    public void pincodeThatIsNotANumberShowsInvalidPincode() throws Exception {
        signIn();
        // The pincode has the letter O in place of zeros, so it is no number; the refusal comes
        // before any request, so no waiting is needed.
        saveRecentAddress("56OOO1");
        RequestOrderActivity activity = requestOrder(pictures("page1.png"));
        activity.findViewById(R.id.button1).performClick();

        assertEquals("Invalid pincode", ShadowToast.getTextOfLatestToast());
        assertTrue(service.prescriptions.isEmpty());
    }

    @Test
    public void emptyPincodeIsRefusedWhenAddingAnAddress() {
        // No sign-in is needed, since the pincode check runs inside ChangeAddressActivity before
        // anything is saved; editText4 is left empty.
        ChangeAddressActivity addresses = start(ChangeAddressActivity.class);
        type(addresses, R.id.editText1, "Asha");
        type(addresses, R.id.editText2, "9876543210");
        type(addresses, R.id.editText3, "12 MG Road");
        addresses.findViewById(R.id.button).performClick();

        assertEquals("Pincode cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(UserRegister.getAddress(addresses).isEmpty());
    }
}
