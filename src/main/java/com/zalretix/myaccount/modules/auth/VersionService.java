/*
 * Retrofit endpoint that sends a GET to path "android" and returns the raw body.
 */
package com.zalretix.myaccount.modules.auth;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionService {
    @GET("android")
    Call<ResponseBody> getAppVersion();
}
