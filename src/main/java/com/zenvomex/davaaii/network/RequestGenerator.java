/*
 * Sends HTTP requests through one shared Volley queue and reports the raw string reply to a
 * ResponseListener. Both request builders wrap the listener in Volley callbacks: success strings
 * go to onSuccess and VolleyErrors go to onError, and Volley delivers both on the main thread.
 * POST requests carry a caller-built JSON string as a UTF-8 body.
 */
package com.zenvomex.davaaii.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;

public class RequestGenerator {

    /**
     * Created lazily on first use and kept for the life of the process.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so two first calls from different threads cannot create two queues.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            // The application context is used so the static queue does not hold on to an Activity.
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    public static void makePostRequest(Context context, String url, final String json, boolean shouldCache, ResponseListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, onSuccess(listener), onError(listener)) {
            @Override
            public String getBodyContentType() {
                // This header must match the UTF-8 encoding used in getBody.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return json.getBytes(Charset.forName("UTF-8"));
            }
        };
        // When false, Volley neither serves this request from its cache nor stores the reply.
        request.setShouldCache(shouldCache);
        getRequestQueue(context).add(request);
    }

    public static void makeGetRequest(Context context, String url, boolean shouldCache, ResponseListener listener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, onSuccess(listener), onError(listener));
        request.setShouldCache(shouldCache);
        getRequestQueue(context).add(request);
    }

    private static Response.Listener<String> onSuccess(final ResponseListener listener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        };
    }

    private static Response.ErrorListener onError(final ResponseListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        };
    }
}
