/*
 * Registers the device for Google Cloud Messaging and caches the token in a private
 * SharedPreferences file named by TAG. The file also keeps the app version code the token was
 * obtained under and a flag for whether it has reached the server. getRegistrationId reads the
 * cache and treats a token from another version as absent. requestNewRegisterationid checks Play
 * Services, then tries the blocking register call up to three times and stores a fresh token.
 * requestNewRegisterationidAsync runs that on the AsyncTask thread pool and hands the result,
 * possibly null, to a GcmCallback on the main thread.
 */
package com.zenvomex.davaaii.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GCM
{
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String TAG = "GCM";
    /**
     * Used as a Context for preferences and Play Services, and as an Activity for runOnUiThread
     * and the error dialog.
     */
    private Activity context;
    public static final String EXTRA_MESSAGE = "message";
    private static final String PREREF_KEY_REGID = "RegId";
    private static final String PREREF_KEY_SAVED_ON_SERVER = "PREREF_KEY_SAVED_ON_SERVER";
    /**
     * The Play Services error dialog starts its resolution with this request code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public GCM(Activity context) {
        this.context = context;
    }


    /**
     * The static flag helpers and the instance methods share this one file, so they see the same
     * values.
     */
    private static SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * Returns false until setKeySavedOnServer(true) is called. Storing a new token resets it to
     * false.
     */
    public static boolean isKeySavedOnServer(Activity activity) {
        return getGCMPreferences(activity).getBoolean(PREREF_KEY_SAVED_ON_SERVER, false);
    }

    public static void setKeySavedOnServer(Activity activity, boolean status) {
        getGCMPreferences(activity).edit().putBoolean(PREREF_KEY_SAVED_ON_SERVER, status).apply();
    }

    private boolean checkPlayServices()
    {
        boolean status = false;

        // This may run off the main thread inside the async task, so any failure UI is posted to
        // the UI thread. The method returns false at once, without waiting for the user.
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                        GooglePlayServicesUtil.getErrorDialog(resultCode, context,
                                PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    } else {
                        Toast.makeText(context, "Update Google Play Services", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
           status = true;
        }
        return status;
    }

   /**
    * A missing package becomes an unchecked exception. On the async path that exception is caught
    * and logged.
    */
   private int getAppVersion(Activity context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * Returns an empty string, never null, when no token is cached or the cached one was stored
     * under another version code. For example, a token saved at version 3 gives "" once the app is
     * at 4.
     */
    public String getRegistrationId() {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PREREF_KEY_REGID, "");
        if (registrationId.isEmpty()) {
            registrationId = "";
        } else {
            // With Integer.MIN_VALUE as the default, a token that has no stored version is treated
            // as stale.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            if (registeredVersion != currentVersion) {
                registrationId = "";
            }
        }
        return registrationId;
    }


    /**
     * Makes a blocking network call, so run it off the main thread. Returns null if Play Services
     * is unavailable or all attempts fail.
     */
    public String requestNewRegisterationid() {
        String registrationid = null;
        if (checkPlayServices()) {
            int count = 0;
            // The loop repeats while no token exists and count < 3. An IOException or an empty
            // token leads to another try, so at most three register calls are made.
            do {
                try {
                    count++;
                    String token = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    if (!TextUtils.isEmpty(token)) {
                        registrationid = token;
                        final SharedPreferences prefs = getGCMPreferences(context);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(PREREF_KEY_REGID, token);
                        editor.putInt(PROPERTY_APP_VERSION, getAppVersion(context));
                        // A freshly stored token has not been sent to the server yet, so the flag
                        // is cleared even if an older token had been sent.
                        editor.putBoolean(PREREF_KEY_SAVED_ON_SERVER, false);
                        editor.apply();
                        break;
                    }
                } catch (IOException e) {
                    Log.i(TAG, e.getMessage());
                }
            } while (TextUtils.isEmpty(registrationid) && count < 3);
        }
        return registrationid;
    }


    /**
     * The callback gets null on any failure, including a RuntimeException from getAppVersion.
     */
    public void requestNewRegisterationidAsync(final GcmCallback callback) {
        AsyncTask<GcmCallback, Void, String> regisrationTask = new AsyncTask<GcmCallback, Void, String>()
        {
            @Override
            protected String doInBackground(GcmCallback... params) {
                String registrationId = null;
                try {
                    registrationId = requestNewRegisterationid();
                } catch (Exception e) {
                    Log.e(TAG, "Registration failed", e);
                }
                return registrationId;
            }

            @Override
            protected void onPostExecute(String regId) {
                super.onPostExecute(regId);
                callback.setRegid(regId);
            }
        };
        // The thread pool executor lets this run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        regisrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callback);
    }

    /**
     * setRegid is invoked on the main thread from onPostExecute.
     */
    public interface GcmCallback {
        public void setRegid(String regid);
    }


}
