/*
 * Base for Robolectric tests. Before each test it starts the service stub and empties its users
 * and prescriptions. It offers helpers to start activities, read and type text by view id, sign a
 * user in, and wait for asynchronous results. waitFor polls the main looper until a condition
 * holds or about five seconds pass, then asserts the condition, so a timeout fails as an assertion
 * rather than a hang.
 */
package com.zenvomex.davaaii;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.service.ServiceStub;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the service stand-in, and waiting for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ServiceStub service;

    @Before
    public void startService() throws IOException {
        service = ServiceStub.start();
        // Both lists are cleared so every test begins with no users and no prescriptions.
        service.users.clear();
        service.prescriptions.clear();
    }

    /** Runs the main looper, where Volley and AsyncTask hand their answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give roughly five seconds, plus looper time, before
        // giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked again after the loop so that running out of rounds fails the
        // test.
        assertTrue(condition.getAsBoolean());
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity, Class<?> expected) throws InterruptedException {
        // Waits because the start may follow a network reply. getNextStartedActivity then removes
        // the intent, so a later call sees the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A user known to the service and signed in on the device. */
    protected UserRegister signIn() {
        ServiceStub.User known = knownUser("Asha", "9876543210");
        UserRegister user = new UserRegister();
        user.setId(known.id);
        user.setName(known.name);
        user.setPhonenumber(known.phonenumber);
        // Saved before any activity starts, so BaseActivity.onCreate reads it as the signed-in
        // user.
        UserRegister.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    protected ServiceStub.User knownUser(String name, String phonenumber) {
        ServiceStub.User user = new ServiceStub.User();
        // Ids follow the list size from 1000: the first user gets 1000 and the second 1001. They
        // stay unique only while users are not removed.
        user.id = 1000 + service.users.size();
        user.name = name;
        user.phonenumber = phonenumber;
        service.users.add(user);
        return user;
    }
}
