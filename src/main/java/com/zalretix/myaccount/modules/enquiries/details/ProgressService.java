/*
 * Retrofit endpoints for progress: a GET lists one inquiry's status entries unpaged, and a form
 * POST sends new status data as a single createdata string.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ProgressService {
    @GET("inquiries/{id}/istatuses?pagination=false")
    retrofit2.Call<ResponseBody> getEnquiryProgress(@Path("id") int id);

    @FormUrlEncoded
    @POST("istatuses")
    retrofit2.Call<ResponseBody> createEnquiryStatus(@Field("createdata") String val);
}
