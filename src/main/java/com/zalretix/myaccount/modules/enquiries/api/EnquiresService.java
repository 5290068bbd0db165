/*
 * Declares the Retrofit endpoints for enquiries, each resolved against the base URL of the
 * Retrofit instance that creates it. Each one returns the raw ResponseBody, so callers must read
 * and parse the JSON themselves.
 */
package com.zalretix.myaccount.modules.enquiries.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface EnquiresService {

    @GET("inquiries")
    Call<ResponseBody> getEnquires(@QueryMap Map<String, String> options);

    @GET("inquiries/{id}")
    Call<ResponseBody> getEnquiry(@Path("id") int id);

    @FormUrlEncoded
    @POST("inquiries")
    Call<ResponseBody> createEnquiry(@Field("createdata") String data);

    @FormUrlEncoded
    @PUT("inquiries/{id}")
    Call<ResponseBody> updateEnquiry(@Path("id") int id, @Field("updatedata") String data);

    @GET("iabstract")
    Call<ResponseBody> getEnquiresAbstract();

    /**
     * Uses the same path as the no-argument overload, with the map's entries sent as query
     * parameters.
     */
    @GET("iabstract")
    Call<ResponseBody> getEnquiresAbstract(@QueryMap Map<String, String> options);
}
