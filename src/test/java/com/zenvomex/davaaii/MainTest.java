/*
 * Robolectric tests of the home screen's routing. A fresh install is sent to login. The side menu
 * switches between the upload and orders fragments and opens settings. Each settings entry opens
 * about-us, the website or the feedback form, or signs out. Choices are made by clicking list
 * positions, and drawer state is checked after settle has advanced time.
 */
package com.zenvomex.davaaii;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.ui.activities.AboutUsActivity;
import com.zenvomex.davaaii.ui.activities.FeedbackActivity;
import com.zenvomex.davaaii.ui.activities.LoginActivity;
import com.zenvomex.davaaii.ui.activities.MainActivity;
import com.zenvomex.davaaii.ui.activities.SettingActivity;
import com.zenvomex.davaaii.ui.fragments.MyOrderFragment;
import com.zenvomex.davaaii.ui.fragments.UploadPrescriptionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    @Test
    public void newInstallLandsOnLogin() throws Exception {
        // No user is saved, so MainActivity redirects during onCreate.
        MainActivity activity = start(MainActivity.class);

        nextStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    static void openMenu(MainActivity activity) {
        ArrayList<View> menuButton = new ArrayList<>();
        // The toolbar's navigation button is found by its content description "Menu", since it has
        // no id to look up.
        activity.findViewById(R.id.toolbar).findViewsWithText(menuButton, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menuButton.get(0).performClick();
        // Settles the drawer so the caller can check that it is open.
        settle(activity);
    }

    /** The side menu's list stands under the id of its fragment. */
    static void choose(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.menu)).performItemClick(null, position, position);
        // Settles so the drawer has finished closing before callers check it.
        settle(activity);
    }

    /** Robolectric draws no frames, and the drawer slides as it draws: the slide is run here. */
    static void settle(MainActivity activity) {
        // One second of looper time runs queued fragment commits and timers; computeScroll then
        // moves the drawer as a drawn frame would.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).computeScroll();
    }

    @Test
    public void menuOpensUploadOrdersAndSettings() throws Exception {
        // Signs in before starting so MainActivity passes its user check.
        signIn();
        MainActivity activity = start(MainActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UploadPrescriptionFragment);
        // The header shows the name saved by signIn.
        assertEquals("Asha", text(activity, R.id.textView));

        openMenu(activity);
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        // Position 2 opens orders, 1 opens upload and 3 opens settings, as the assertions after
        // each choice show.
        choose(activity, 2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyOrderFragment);
        // Choosing an entry also closes the drawer.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        choose(activity, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UploadPrescriptionFragment);
        choose(activity, 3);
        // Settings opens as a separate activity, not as a fragment.
        nextStarted(activity, SettingActivity.class);
    }

    /**
     * Starts a fresh settings screen and clicks one entry: 0 about us, 1 website, 2 feedback, 3
     * sign out.
     */
    private static SettingActivity chooseSetting(int position) {
        SettingActivity activity = start(SettingActivity.class);
        ((ListView) activity.findViewById(R.id.listSetting)).performItemClick(null, position, position);
        return activity;
    }

    @Test
    public void aboutUsOpens() throws Exception {
        // Robolectric records a started activity without launching it, so the recorded intent is
        // used to build a real AboutUsActivity.
        AboutUsActivity about = start(AboutUsActivity.class, nextStarted(chooseSetting(0), AboutUsActivity.class));
        assertEquals("About us", about.getTitle().toString());
    }

    @Test
    public void visitWebsiteViewsTheAddress() {
        // No wait is needed because the website intent is started directly by the click.
        Intent intent = shadowOf(chooseSetting(1)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.medstore.example"), intent.getData());
    }

    @Test
    public void feedbackRefusesEmptyTextAndHandsOnTheText() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class, nextStarted(chooseSetting(2), FeedbackActivity.class));
        feedback.findViewById(R.id.button).performClick();
        // An empty field shows the validator's toast and starts nothing.
        assertEquals("Field cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        type(feedback, R.id.editText, "Quick delivery, thanks");
        feedback.findViewById(R.id.button).performClick();
        // The started activity is the chooser; the mail intent sits inside it under EXTRA_INTENT.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Quick delivery, thanks", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signOutForgetsTheUser() throws Exception {
        signIn();
        // Sign-out should send the user to login and remove the saved user.
        SettingActivity settings = chooseSetting(3);

        nextStarted(settings, LoginActivity.class);
        // The user is read back from storage to prove it was removed there.
        assertFalse(UserRegister.isValidUser(UserRegister.getUser(settings)));
    }
}
