/*
 * Checks sign-in, registration and sign-up end to end against the ServiceStub in service, then
 * reads what UserRegister saved on the device. LoginActivity reuses one EditText, one button and
 * one prompt TextView for every step. So a test types into editText, clicks button and waits for
 * the prompt text to change to learn which step it reached.
 */
package com.zenvomex.davaaii;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenvomex.davaaii.gcm.GCM;
import com.zenvomex.davaaii.pojo.UserRegister;
import com.zenvomex.davaaii.service.ServiceStub;
import com.zenvomex.davaaii.ui.activities.EnterName;
import com.zenvomex.davaaii.ui.activities.LoginActivity;
import com.zenvomex.davaaii.ui.activities.Login_OneActivity;
import com.zenvomex.davaaii.ui.activities.MainActivity;
import com.zenvomex.davaaii.ui.activities.SignUpActivity;
import com.zenvomex.davaaii.ui.fragments.GetNameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    private LoginActivity signInWith(String phonenumber) {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.editText, phonenumber);
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    @Test
    public void knownNumberSignsInWithTheCodeAndOpensMain() throws Exception {
        ServiceStub.User known = knownUser("Asha", "9876543210");
        LoginActivity activity = signInWith("9876543210");
        // The OTP step is reached only after the service answers, so the test waits on the prompt
        // instead of asserting at once.
        waitFor(() -> "Enter OTP".equals(text(activity, R.id.textView)));
        type(activity, R.id.editText, "0000");
        activity.findViewById(R.id.button).performClick();

        // A wrong code gets a toast and starts nothing; the right code is the otp that ServiceStub
        // holds for this user.
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, R.id.editText, String.valueOf(known.otp));
        activity.findViewById(R.id.button).performClick();

        nextStarted(activity, MainActivity.class);
        UserRegister saved = UserRegister.getUser(activity);
        assertEquals(known.id, saved.getId());
        assertEquals("Asha", saved.getName());
        // The GCM registration id on the device must be non-empty and match both the saved user
        // and the key the service stored.
        String key = new GCM(activity).getRegistrationId();
        assertFalse(key.isEmpty());
        assertEquals(key, saved.getRegistrationkeyandroid());
        assertEquals(key, known.registrationkeyandroid);
    }

    @Test
    public void newNumberAsksTheNameAndRegisters() throws Exception {
        LoginActivity activity = signInWith("9123456789");
        waitFor(() -> "Enter your name.".equals(text(activity, R.id.textView)));
        type(activity, R.id.editText, "Ravi");
        activity.findViewById(R.id.button).performClick();

        nextStarted(activity, MainActivity.class);
        // get(0) relies on the new user being the only one the service holds.
        ServiceStub.User registered = service.users.get(0);
        assertEquals("Ravi", registered.name);
        assertEquals("9123456789", registered.phonenumber);
        assertEquals(registered.id, UserRegister.getUser(activity).getId());
    }

    @Test
    public void loginOneRegistersANewNumberThroughEnterName() throws Exception {
        Login_OneActivity activity = start(Login_OneActivity.class);
        type(activity, R.id.etPhoneNumber, "9000000001");
        activity.findViewById(R.id.btnSignIn).performClick();

        EnterName enterName = start(EnterName.class, nextStarted(activity, EnterName.class));
        // EnterName shows GetNameDialog under a tag equal to its simple class name, so the test
        // finds the dialog by that tag.
        GetNameDialog dialog = (GetNameDialog) enterName.getSupportFragmentManager()
                .findFragmentByTag(GetNameDialog.class.getSimpleName());
        EditText name = dialog.getView().findViewById(R.id.txt_your_name);
        name.setText("Meena");
        // The Done editor action on the name field is what submits the name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);

        nextStarted(enterName, MainActivity.class);
        assertEquals("Meena", service.users.get(0).name);
        assertEquals("9000000001", UserRegister.getUser(enterName).getPhonenumber());
    }

    private SignUpActivity signUp(String phonenumber) {
        SignUpActivity activity = start(SignUpActivity.class);
        type(activity, R.id.editText, "Kiran");
        type(activity, R.id.editText2, phonenumber);
        // secret1 passes TextValidator's password rules: seven characters with a letter and a
        // digit, and the confirmation matches.
        type(activity, R.id.editText3, "secret1");
        type(activity, R.id.editText4, "secret1");
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    @Test
    public void signUpRegistersWithThePasswordAndGcmKey() throws Exception {
        SignUpActivity activity = signUp("9111111111");

        nextStarted(activity, MainActivity.class);
        UserRegister saved = UserRegister.getUser(activity);
        assertEquals(service.users.get(0).id, saved.getId());
        assertEquals("secret1", service.users.get(0).password);
        assertFalse(saved.getRegistrationkeyandroid().isEmpty());
    }

    @Test
    public void signUpWithARegisteredNumberShowsTheServiceStatus() throws Exception {
        knownUser("Asha", "9111111111");
        SignUpActivity activity = signUp("9111111111");

        // The toast text comes from the service's answer for a number it already holds, and no
        // next screen starts.
        waitForToast("Phone Number Already Exists");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nineDigitNumberIsRefusedBeforeAnyRequest() {
        // Nine digits fail phone validation, so the prompt stays on the phone step and no activity
        // starts.
        LoginActivity activity = signInWith("987654321");

        assertEquals("Enter 10 digit number", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter your phone no.", text(activity, R.id.textView));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableServiceShowsTryAgain() throws Exception {
        // Stopping the service makes requests fail. The finally block starts it again so later
        // tests find it running even when an assertion here fails.
        service.stop();
        try {
            LoginActivity activity = signInWith("9876543210");
            waitForToast("Please try again");
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ServiceStub.start();
        }
    }
}
