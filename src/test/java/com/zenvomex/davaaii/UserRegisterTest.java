/*
 * Checks UserRegister's device storage of the signed-in user, the address list and the recent
 * address, using a plain Activity as the Context. Each test relies on starting with nothing
 * stored.
 */
package com.zenvomex.davaaii;

import android.app.Activity;

import com.zenvomex.davaaii.pojo.Address;
import com.zenvomex.davaaii.pojo.UserRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own created Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    /**
     * Varying only the id and phone number lets the validity test break one rule at a time, while
     * the other fields are read back by the storage test.
     */
    private static UserRegister user(int id, String phonenumber) {
        UserRegister user = new UserRegister();
        user.setId(id);
        user.setName("Asha");
        user.setPhonenumber(phonenumber);
        user.setRegistrationkeyandroid("key");
        return user;
    }

    @Test
    public void savedUserIsReadBack() {
        assertTrue(UserRegister.saveUser(activity, user(7, "9876543210")));
        UserRegister saved = UserRegister.getUser(activity);
        assertEquals(7, saved.getId());
        assertEquals("Asha", saved.getName());
        assertEquals("9876543210", saved.getPhonenumber());
        assertEquals("key", saved.getRegistrationkeyandroid());
    }

    @Test
    public void validUserNeedsAnIdAndAPhoneNumber() {
        assertTrue(UserRegister.isValidUser(user(7, "9876543210")));
        assertFalse(UserRegister.isValidUser(null));
        assertFalse(UserRegister.isValidUser(user(0, "9876543210")));
        assertFalse(UserRegister.isValidUser(user(7, "")));
        // With nothing saved, getUser's result fails validation; clearForgetsUserAndAddresses
        // shows it is then a user with id 0.
        assertFalse(UserRegister.isValidUser(UserRegister.getUser(activity)));
    }

    @Test
    public void addressesAreSavedAndReadBack() {
        assertTrue(UserRegister.getAddress(activity).isEmpty());
        assertNull(UserRegister.getRecentAddress(activity));

        Address home = new Address("Asha", "9876543210", "12 MG Road", "560001");
        Address work = new Address("Asha", "9876543210", "4 Park Street", "700016");
        assertTrue(UserRegister.saveAddress(activity, new ArrayList<>(Arrays.asList(home, work))));
        // The recent address is stored apart from the list: saving it adds no third entry, as the
        // size check shows.
        assertTrue(UserRegister.saveRecentAddress(activity, work));

        ArrayList<Address> addresses = UserRegister.getAddress(activity);
        assertEquals(2, addresses.size());
        // The list reads back in the order it was saved.
        assertEquals("12 MG Road", addresses.get(0).getAddress());
        assertEquals("700016", addresses.get(1).getPincode());
        assertEquals("4 Park Street", UserRegister.getRecentAddress(activity).getAddress());
    }

    @Test
    public void clearForgetsUserAndAddresses() {
        UserRegister.saveUser(activity, user(7, "9876543210"));
        UserRegister.saveRecentAddress(activity, new Address("Asha", "9876543210", "12 MG Road", "560001"));

        assertTrue(UserRegister.clear(activity));
        // After clear, getUser returns a user with id 0 instead of null, and the recent address is
        // gone.
        assertEquals(0, UserRegister.getUser(activity).getId());
        assertNull(UserRegister.getRecentAddress(activity));
    }
}
