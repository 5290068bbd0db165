/*
 * Retrofit call that fetches one employee by numeric id as a raw ResponseBody.
 */
package com.zalretix.myaccount.modules.myaccount;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MyAccountService {
    @GET("employees/{id}")
    retrofit2.Call<ResponseBody> getEmployee(@Path("id") int id);
}
