/*
 * Stand-in for Google Cloud Messaging, a sign-in/messaging service that can't be had here:
 * register hands back a new registration token for the sender, never an empty one.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        // Token made locally from the first sender; real GCM registers online.
        return senderIds[0] + ":" + UUID.randomUUID();
    }
}
