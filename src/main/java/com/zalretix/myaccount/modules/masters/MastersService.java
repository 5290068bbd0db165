/*
 * Declares Retrofit GET calls for lookup and work lists. Each asks for an unpaged result through
 * pagination=false and returns the raw ResponseBody for the caller to parse. Several endpoints
 * come in two forms, and the QueryMap form adds caller-chosen query parameters next to the fixed
 * pagination one.
 */
package com.zalretix.myaccount.modules.masters;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MastersService {
    @GET("istypes?pagination=false")
    retrofit2.Call<ResponseBody> getStatuses();

    /**
     * Each map entry becomes one more query parameter after pagination=false, and Retrofit
     * URL-encodes keys and values by default.
     */
    @GET("istypes?pagination=false")
    retrofit2.Call<ResponseBody> getStatuses(@QueryMap Map<String, String> options);

    @GET("musers?pagination=false")
    retrofit2.Call<ResponseBody> getMusers();

    /**
     * Reads the isources endpoint, whatever the method name suggests.
     */
    @GET("isources?pagination=false")
    retrofit2.Call<ResponseBody> getResources();

    @GET("iproducts?pagination=false")
    retrofit2.Call<ResponseBody> getProducts();

    @GET("iwos?pagination=false")
    retrofit2.Call<ResponseBody> getIwos();

    @GET("iwos?pagination=false")
    retrofit2.Call<ResponseBody> getIwos(@QueryMap Map<String, String> options);

    @GET("drwtypes?pagination=false")
    retrofit2.Call<ResponseBody> getDailyWorkTypes();

    @GET("drwtypes?pagination=false")
    retrofit2.Call<ResponseBody> getDailyWorkTypes(@QueryMap Map<String, String> options);

    @GET("dworks?pagination=false")
    retrofit2.Call<ResponseBody> getDailyWorks();

    @GET("dworks?pagination=false")
    retrofit2.Call<ResponseBody> getDailyWorks(@QueryMap Map<String, String> options);
}
