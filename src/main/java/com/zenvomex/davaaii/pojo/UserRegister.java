/*
 * User model plus static helpers that keep the user, an address list and a most recent address in
 * one private SharedPreferences file named "UserRegister". saveUser and getUser store and read
 * only id, name, phone number and the Android registration key. The other fields are not stored.
 * Addresses are stored as Gson JSON under keys taken from ChangeAddressActivity. The storage
 * helpers return null, false or an empty list when the context is null.
 */
package com.zenvomex.davaaii.pojo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvomex.davaaii.ui.activities.ChangeAddressActivity;
import com.zenvomex.davaaii.ui.activities.LoginActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UserRegister {

    private int id;
    private boolean islogin;
    private String name;
    private int otp;
    private String phonenumber;
    private String password;
    private String registrationkeyandroid;
    private String registrationkeyios;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOtp() {
        return otp;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegistrationkeyandroid() {
        return registrationkeyandroid;
    }

    public void setRegistrationkeyandroid(String registrationkeyandroid) {
        this.registrationkeyandroid = registrationkeyandroid;
    }

    public String getRegistrationkeyios() {
        return registrationkeyios;
    }

    public void setRegistrationkeyios(String registrationkeyios) {
        this.registrationkeyios = registrationkeyios;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Returns null for a null context. Every caller here checks for that before use.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context == null ? null : context.getSharedPreferences("UserRegister",
                Context.MODE_PRIVATE);
    }


    /**
     * Fields that are not stored come back as defaults. On a fresh install this gives id 0 and
     * empty strings, which isValidUser rejects.
     */
    public static UserRegister getUser(Context context) {

        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return null;
        }

        UserRegister userRegister = new UserRegister();
        userRegister.setId(preferences.getInt("userRegister.id", 0));
        userRegister.setRegistrationkeyandroid(preferences.getString("userRegister.registrationkeyandroid", ""));
        userRegister.setPhonenumber(preferences.getString("userRegister.phonenumber", ""));
        userRegister.setName(preferences.getString("userRegister.name", ""));
        return userRegister;
    }

    public static boolean saveUser(Context context, UserRegister userRegister) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("userRegister.id", userRegister.getId());
        editor.putString("userRegister.name", userRegister.getName());
        editor.putString("userRegister.phonenumber", userRegister.getPhonenumber());
        editor.putString("userRegister.registrationkeyandroid", userRegister.getRegistrationkeyandroid());

        // commit writes synchronously and returns whether it succeeded, and that result is passed
        // back to the caller.
        return editor.commit();

    }

    /**
     * Removes every key in the file, so the saved and recent addresses are deleted along with the
     * user fields.
     */
    public static boolean clear(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences != null && preferences.edit().clear().commit();

    }

    /**
     * For example, id 5 with phone "" fails, while id 5 with a non-empty phone passes. A null user
     * returns false without dereferencing.
     */
    public static boolean isValidUser(UserRegister user) {
        return user != null && user.getId() > 0 && !TextUtils.isEmpty(user.getPhonenumber());
    }

    public static void signOut(Activity activity) {
        clear(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes the existing task, so Back cannot return to
        // screens opened before sign-out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

    }


    /**
     * Replaces the whole stored list. A null list leaves storage untouched and returns false.
     */
    public static boolean saveAddress(Activity activity, ArrayList<Address> addressArrayList) {
        SharedPreferences preferences = getSharedPreferences(activity);
        boolean result = false;
        if (addressArrayList != null && preferences != null) {
            Gson gson = new Gson();
            result = preferences.edit().putString(ChangeAddressActivity.TAG_ADDRESS,
                    gson.toJson(addressArrayList)).commit();
        }
        return result;
    }

    /**
     * Parses the array with org.json, then each element with Gson. A missing key or malformed JSON
     * yields an empty list, never null.
     */
    public static ArrayList<Address> getAddress(Activity activity) {
        SharedPreferences preferences = getSharedPreferences(activity);
        ArrayList<Address> addressArrayList = new ArrayList<>();
        if (preferences != null) {
            String json = preferences.getString(ChangeAddressActivity.TAG_ADDRESS, null);
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    JSONArray jsonArray = new JSONArray(json);
                    addressArrayList = new ArrayList<Address>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonString = jsonArray.get(i).toString();
                        Address address = gson.fromJson(jsonString, Address.class);
                        addressArrayList.add(address);
                    }
                } catch (JSONException e) {
                    addressArrayList = new ArrayList<>();
                }
            }
        }
        return addressArrayList;
    }

    /**
     * Overwrites any previous recent address. A null address returns false and stores nothing.
     */
    public static boolean saveRecentAddress(Activity activity, Address address) {
        SharedPreferences preferences = getSharedPreferences(activity);
        boolean result = false;
        if (address != null && preferences != null) {
            Gson gson = new Gson();
            result = preferences.edit().putString(ChangeAddressActivity.TAG_RECENT_ADDRESS,
                    gson.toJson(address)).commit();
        }
        return result;
    }

    /**
     * Returns null when nothing is saved, the context is null or parsing fails, because any
     * exception is swallowed.
     */
    public static Address getRecentAddress(Activity activity) {
        SharedPreferences preferences = getSharedPreferences(activity);
        Address userAddress = null;
        if (preferences != null) {
            String json = preferences.getString(ChangeAddressActivity.TAG_RECENT_ADDRESS, null);
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    userAddress = gson.fromJson(json, Address.class);
                } catch (Exception e) {

                }
            }
        }
        return userAddress;
    }
}
