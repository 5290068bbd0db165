/*
 * Declares the form-encoded POST to "login" that carries username and password and returns the raw
 * JSON body.
 */
package com.zalretix.myaccount.modules.auth;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Field("username") String username, @Field("password") String password);
}
