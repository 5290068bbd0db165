/*
 * Retrofit declarations: uploadCalls posts one form field, createdata, to icallsbulk, and
 * getCallerInfo GETs callers/{number}; both return the raw body unparsed.
 */
package com.zalretix.myaccount.calls.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CallService
{
    @FormUrlEncoded
    @POST("icallsbulk")
    Call<ResponseBody> uploadCalls(@Field("createdata") String createData);

    @GET("callers/{number}")
    Call<ResponseBody> getCallerInfo(@Path("number") String number);

}
