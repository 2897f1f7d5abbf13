/*
 * Callback pair for a Volley request: the response text or the error.
 */
package com.zenvomex.davaaii.network;

import com.android.volley.VolleyError;

public interface ResponseListener
{
    public void onSuccess(String response);
    public void onError(VolleyError error);
}
