/*
 * Holds the web-service endpoint URLs, each formed by appending a path to one base URL, plus an
 * analytics API key.
 */
package com.zenvomex.davaaii.config;

public class Config {

    /** WebService BaseUrl, or the one that the system property davaaii.base_url gives */
    public static final String BASE_URL = System.getProperty("davaaii.base_url",
            "https://203.0.113.10/DavaaiService_Deploy/Service1.svc/");

    public static final String URL_VERIFY_PINCODE = BASE_URL + "CheckPincode/";

    public  static final String URL_REGISTER_USER = BASE_URL + "RegisterUser";

    public  static final String URL_LOGIN_USER = BASE_URL + "UserLogin";

    public static final String URL_UPLOAD_PRESCRIPTION = BASE_URL + "UploadPrescription";

    public static final String URL_TRACK_ORDER = BASE_URL + "TrackOrder/";

    public static final String URL_USER_CANCEL_ORDER = BASE_URL + "UserCancelOrder";

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
}
