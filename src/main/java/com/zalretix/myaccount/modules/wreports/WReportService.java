/*
 * Declares the Retrofit calls for reports and their attachments. Create and update send a JSON
 * string as one form field, while the getters return the raw body for the caller to parse.
 */
package com.zalretix.myaccount.modules.wreports;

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

public interface WReportService {

    @FormUrlEncoded
    @POST("dreports")
    Call<ResponseBody> createReport(@Field("createdata") String jsonData);

    /**
     * Update uses its own form key, "updatedata", rather than "createdata", and puts the id in the
     * path.
     */
    @FormUrlEncoded
    @PUT("dreports/{id}")
    Call<ResponseBody> updateReport(@Path("id") int id, @Field("updatedata") String jsonData);

    @FormUrlEncoded
    @POST("drattachments")
    Call<ResponseBody> createAttachment(@Field("createdata") String jsonData);

    @GET("dreports/{id}")
    Call<ResponseBody> getReport(@Path("id") int id);

    @GET("dreports")
    Call<ResponseBody> getReports(@QueryMap Map<String, String> params);

}
