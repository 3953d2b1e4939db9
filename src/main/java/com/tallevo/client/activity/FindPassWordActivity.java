/*
 * Drives the password-reset screen: the user enters a phone number, requests an SMS code, then
 * submits the number, the code and a new password. The isCode flag is shared by the click handler,
 * the network callbacks and a background countdown thread. A successful code request clears the
 * flag and starts run(), which ticks once a second and posts what-748 messages that handleCallBack
 * turns into the button label. When the count reaches zero, run() sets the flag back.
 * resetPassword runs only after chickEmptyView passes, and its result opens either a success
 * dialog or, for server code 23, a user-not-exist dialog.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.MapUtil;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.ResetSuccessDialog;
import com.tallevo.client.view.UserNoExistDialog;
import com.tallevo.util.JsonUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @Description 找回密码界面
 *
 */
public class FindPassWordActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, Runnable {
    //标题栏左侧图片
    private ImageView imgLeft;
    //密码明文密文转换
    private CheckBox cbxPlainToPassword;
    //输入密码
    private EditText editPsd;
    //获取验证码
    private TextView txtGetCode;
    //输入手机号码
    private EditText editNumber;
    //提交请求
    private TextView txtSubmit;
    //输入验证码
    private TextView editCode;
    //请求验证码计数
    private int time = 60;
    //是否可获取验证码
    private boolean isCode;
    //等待dialog
    private LoadingDataDialog mDialog;
    //倒计时线程
    private Thread countdownThread;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initView();
        initData();
        initListen();
    }

    /**
     * Interrupting the countdown makes Thread.sleep in run throw, which ends its loop; otherwise
     * the thread would keep posting label updates after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        super.onDestroy();
    }

    private void initView() {
        TextView mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_title.setText("找回密码");
        imgLeft = (ImageView) findViewById(R.id.iv_left);
        cbxPlainToPassword = (CheckBox) findViewById(R.id.cb_plain_to_password);
        editPsd = (EditText) findViewById(R.id.et_psd);
        txtGetCode = (TextView) findViewById(R.id.tv_get_code);
        editNumber = (EditText) findViewById(R.id.et_number);
        txtSubmit = (TextView) findViewById(R.id.tv_submit);
        editCode = (TextView) findViewById(R.id.et_code);
    }

    private void initData() {
        // Starts true so the first tap on the get-code button may send a request; it becomes false
        // only while a countdown runs.
        isCode = true;
        mDialog = new LoadingDataDialog();
    }

    private void initListen() {
        imgLeft.setOnClickListener(this);
        cbxPlainToPassword.setOnCheckedChangeListener(this);
        txtGetCode.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
    }

    /**
     * Runs on countdownThread, which is started from the send-code success callback after isCode
     * is cleared. Each pass lowers time and posts it, so starting from 60 the first message
     * carries 59. When time drops from 1 to 0 it is reset to 60 and isCode is set true, so that
     * last message restores the label and the loop stops after its final one-second sleep.
     */
    @Override
    public void run() {
        try {
            while (!isCode) {
                time--;
                if (time < 1) {
                    time = 60;
                    isCode = true;
                }
                Message msg = new Message();
                msg.what = 748;
                msg.arg1 = time;
                handler.sendMessage(msg);
                Thread.sleep(1000);
            }
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(editNumber.getText().toString().trim())) {
                    ToastUtil.show(this, "手机号不能为空");
                    return;
                }
                if (!(AppUtil.isNetworkConnected(this))) {
                    ToastUtil.show(this, getResources().getString(R.string.nonetwork));
                    return;
                }
                String number = editNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    // Accepts exactly 11 digits that start with 1 followed by a digit from 2 to 9,
                    // e.g. 13812345678 passes while 10012345678 fails on its second digit.
                    if (!number.matches("^[1][23456789][0-9]{9}$")) {
                        // 判断手机格式是否正确
                        ToastUtil.show(this, "请输入正确格式的手机号码");
                        return;
                    }
                    // While a countdown is running isCode is false, so further taps do nothing and
                    // show no message.
                    if (isCode) {
                        sendVerificationCode();
                    }
                } else {
                    ToastUtil.show(this, "手机号码不能为空...");
                }
                break;
            // 提交数据
            case R.id.tv_submit:
                boolean chick = chickEmptyView();
                if (chick) {
                    resetPassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description 检测空数据
     */
    private boolean chickEmptyView() {
        // Checks run in order and only the first failure is toasted; true is returned only when
        // all five pass. The password rule needs six or more ASCII letters or digits, so both
        // 'abc12' (too short) and 'abc12!' (symbol) are rejected.
        boolean isChick = false;
        if (TextUtils.isEmpty(editNumber.getText().toString().trim())) {
            ToastUtil.show(this, "手机号不能为空...");
        } else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
            ToastUtil.show(this, "验证码不能为空...");
        } else if (TextUtils.isEmpty(editPsd.getText().toString().trim())) {
            ToastUtil.show(this, "密码不能为空...");
        } else if (!editNumber.getText().toString().trim().matches("^[1][23456789][0-9]{9}$")) {
            ToastUtil.show(this, "请输入正确格式的手机号码");
        } else if (!editPsd.getText().toString().trim().matches("^[0-9A-Za-z]{6,}$")) {
            // 6位以上的数字和字母组合
            ToastUtil.show(this, "密码长度不能小于6位");
        } else {
            isChick = true;
        }
        return isChick;
    }

    @Override
    public void handleCallBack(final Message msg) {
        switch (msg.what) {
            case 748:
                // The label is chosen by isCode rather than arg1, so the tick that resets time to
                // 60 shows the get-code text instead of a seconds count.
                if (isCode) {
                    txtGetCode.setText("获取验证码");
                } else {
                    txtGetCode.setText(msg.arg1 + "秒");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Checked shows the password as plain text, unchecked masks it; either way the selection
        // is moved to the end of the text after the switch.
        if (isChecked) {
            editPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editPsd.setSelection(editPsd.getText().toString().length());
        } else {
            editPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editPsd.setSelection(editPsd.getText().toString().length());
        }
    }

    /**
     * @Description 发送验证码
     */
    private void sendVerificationCode() {
        // The dialog is shown before the network check, so the no-network branch has to stop it
        // again.
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject js_code = new JsonObject();
        js_code.addProperty("mobile", editNumber.getText().toString().trim());
        js_code.addProperty("mesType", "09");
        // 校验网络连接
        if (!(AppUtil.isNetworkConnected(this))) {
            mDialog.stopProgressDialog();
            ToastUtil.show(this, getResources().getString(R.string.nonetwork));
        } else {
            // The sign is computed from a map of mobile and mesType only and is added to the JSON
            // afterwards, so it is not one of the signed fields.
            Map<String, String> map = JsonUtil.toHashMap(js_code);
            MapUtil mapUtil = new MapUtil();
            String sign = mapUtil.createSign(map);
            js_code.addProperty("sign", sign);
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.setForm(js_code);
            Call<BaseCallModel> cityCall = memberService.sendVerifyCode(baseEntity);
            cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {

                @Override
                public void onSuc(Response<BaseCallModel> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    // isCode must be cleared before the thread starts, because run loops only
                    // while it is false; a thread that started first could see true and exit at
                    // once.
                    isCode = false;
                    countdownThread = new Thread(FindPassWordActivity.this);
                    countdownThread.start();
                    txtGetCode.setClickable(true);
                }

                @Override
                public void onFail(String message, int code) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    // On failure isCode stays true, so the user can request a code again right
                    // away.
                    ToastUtil.show(getThis(), message);
                }

            });
        }

    }

    /**
     * @Description 处理提交数据
     */
    private void resetPassword() {
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject js = new JsonObject();
        js.addProperty("mobile", editNumber.getText().toString().trim());
        js.addProperty("password", editPsd.getText().toString().trim());
        js.addProperty("verifyCode", editCode.getText().toString().trim());
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(js);
        // Unlike the code request, no sign field is added and the entity is passed as a Gson JSON
        // string rather than as an object.
        Call<BaseCallModel> cityCall = memberService.doPasswordReset(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                //重置密码成功dialog
                new ResetSuccessDialog(FindPassWordActivity.this).startProgressDialog(handler, "");
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // Server code 23 opens the user-not-exist dialog; any other failure shows the
                // server message as a toast.
                if (code == 23) {
                    //该用户不存在dialog
                    new UserNoExistDialog(FindPassWordActivity.this).startProgressDialog(handler, "");
                } else {
                    ToastUtil.show(getThis(), message);
                }
            }

        });
    }

}
