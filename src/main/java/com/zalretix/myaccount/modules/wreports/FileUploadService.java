/*
 * Retrofit call that posts one multipart request, made of a description part plus one file part,
 * to the attachment upload path and returns the raw response body.
 */
package com.zalretix.myaccount.modules.wreports;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService {

    @Multipart
    @POST("/xattachments/upload_dr_attachments")
    Call<ResponseBody>
    upload(@Part("description") RequestBody id,
           @Part MultipartBody.Part file);
}
