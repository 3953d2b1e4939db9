/*
 * A Retrofit callback that turns each response or transport failure into a call to onSuc or onFail
 * for subclasses, and ends the session on HTTP 401. Success needs both HTTP 200 and a body whose
 * code is 99. Other body codes pass the server's info and code through, while null bodies, other
 * HTTP statuses and transport errors report code -1. On 401 it can clear stored login data and the
 * shared token before reporting the failure.
 */
package com.tallevo.client.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.util.Log;
import com.tallevo.client.util.WipeUserInfoUtil;
import com.tallevo.communication.Interim;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SERVICE成功或失败的状态的响应callback
 * 1. onSuc  成功执行
 * 2. onFail
 * 2.1网络失败
 * 2.2API文档定义的错误
 *
 * @param <T> 响应数据类型
 */

public abstract class MyCallback<T extends BaseCallModel> implements Callback<T> {

    private Context mContext;
    /**
     * The code sent to onFail for every failure that does not come with a server body code.
     */
    private int defaultFailCode = -1;

    /**
     * @param context 授权失败时用于跳转登录界面
     */
    public MyCallback(@NonNull Context context) {
        this.mContext = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only exactly 200 counts as success, so a 201 or 204 falls to the last branch and is
        // reported as an HTTP error with code -1.
        int httpStatusCode = response.raw().code();

        if (httpStatusCode == 200) {
            // 网络链接成功
            if (response.body() != null) {
                // For example, body code 99 calls onSuc with the whole Response, while body code
                // 10 with info "x" calls onFail("x", 10).
                if (response.body().code == 99) {
                    // API文档的成功
                    onSuc(response);
                }

                else {
                    // API文档的失败
                    onFail(response.body().info, response.body().code);
                }
            } else {
                onFail("服务端API未知的错误", defaultFailCode);
            }

        }
        else if (httpStatusCode == 401) {
            onErrorAuth(response);
        } else {
            // 其他HTTP错误
            onFail(Error.buildError(response).getErrorMessage(), defaultFailCode);
        }
    }

    /**
     * 当onFailure返回的时候 判断是网络不好的错误
     * 需要区别onCallCancel 是取消的错误
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call reaches onCallCancel and then still gets onFail, so a subclass that
        // overrides only onFail also sees cancellations as failures.
        if (call.isCanceled()) {
            onCallCancel();
        }
        onFail(Error.buildError(t).getErrorMessage(), defaultFailCode);
    }

    /**
     * 请求被取消
     */
    public void onCallCancel() {

    }


    /**
     * 授权失败的时候，我们需要使用安全方式退出当前帐号，并且回到登录界面
     *
     * @param response
     */
    private void onErrorAuth(Response<T> response) {
        //isLoginShow = true, 当前是登录界面
        Boolean isLoginShow = PreferencesUtils.getBoolean(mContext, "login_is_active");

        String message = "当前登录信息失效，请重新登录";
        // The toast, the login screen and the cleanup run only when a context exists and the
        // stored login_is_active flag is false.
        if (mContext != null && !isLoginShow) {
            ToastUtil.show(mContext,message);
            LoginActivity.startLoginActivity(mContext);

            //清除登录信息
            PreferencesUtils.remove(mContext, "memberId");
            PreferencesUtils.remove(mContext, "memberType");
            PreferencesUtils.remove(mContext, "pcode");
            PreferencesUtils.remove(mContext, "realName");
            PreferencesUtils.remove(mContext, "sToken");

            // Once UserInfo.sToken is empty, TokenInterceptor and SignatureInterceptor skip their
            // headers, since each checks it with TextUtils.isEmpty.
            UserInfo.sToken = "";
            Interim.sToken="";

            //抹除推送设置
            PreferencesUtils.remove(mContext, "jpush_alias_tag_set_flag");
            //抹除登录数据
            WipeUserInfoUtil.wipeUserInfo();
        } else {
            Log.i(this.getClass().getSimpleName(), "onErrorAuth but mContext is null not start LoginActivity");
        }
        // Runs on both branches, so after a 401 the caller gets onFail with an empty message and
        // code -1.
        onFail("", defaultFailCode);
    }


    public abstract void onSuc(Response<T> response);

    public abstract void onFail(String errMsg, int errCode);

}
