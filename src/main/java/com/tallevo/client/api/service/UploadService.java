/*
 * Declares a Retrofit multipart endpoint that uploads one image and reads the result into
 * UploadBean.
 */
package com.tallevo.client.api.service;

import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.bean.UploadBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {
    /**
     * The quotes in the part name yield Content-Disposition name="file"; filename="1.png" for
     * every upload.
     */
    @Multipart
    @POST("/api/other/image_imgUp.do")
    Call<BaseCallModel<UploadBean>> uploadFile(@Part("file\"; filename=\"1.png") RequestBody file);

}
