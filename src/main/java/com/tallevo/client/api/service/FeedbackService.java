package com.tallevo.client.api.service;

import com.tallevo.client.api.BaseCallModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 帮助反馈 request of FeedbackActivity.
 */
public interface FeedbackService {

    /**
     * Sends a member's feedback; form {@code {content, contactTel}}.
     */
    @FormUrlEncoded
    @POST("/api/member/member_feedback.do")
    Call<BaseCallModel<Void>> submitFeedback(@Field("param") String param);
}
