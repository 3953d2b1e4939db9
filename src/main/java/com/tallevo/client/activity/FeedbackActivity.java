/*
 * Collects a feedback text and a contact phone and posts them to FeedbackService.submitFeedback;
 * the phone field starts with UserInfo.phone and can be edited. The submit button runs submit(),
 * which checks the text, shows the loading dialog and sends the request. Both callbacks close the
 * dialog through stopDialog(). Success thanks the member and closes the screen, while failure
 * shows the error message and keeps what was typed. The service-phone row opens the dialer with
 * Constant.CUSTOMER_SERVICE_PHONE.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.FeedbackService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 帮助反馈: the member writes a feedback text (and a phone to reach them, the member's own by
 * default) and sends it; the customer-service number can be dialled from here as well.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText etContent;
	private EditText etPhone;
	private LoadingDataDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		((TextView) findViewById(R.id.mtxt_title)).setText("帮助反馈");
		findViewById(R.id.mimg_left).setOnClickListener(this);
		findViewById(R.id.feedback_btn_submit).setOnClickListener(this);
		findViewById(R.id.feedback_tv_service_phone).setOnClickListener(this);
		etContent = (EditText) findViewById(R.id.feedback_et_content);
		etPhone = (EditText) findViewById(R.id.feedback_et_phone);
		// The member's own number is the default, so most members can submit without typing a
		// phone.
		etPhone.setText(UserInfo.phone);
		mDialog = new LoadingDataDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.feedback_tv_service_phone:
			// ACTION_DIAL only opens the dialer with the number filled in; the member still has to
			// start the call.
			Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(Constant.CUSTOMER_SERVICE_PHONE));
			startActivity(dial);
			break;
		case R.id.feedback_btn_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String content = etContent.getText().toString().trim();
		// Only the content is required; a trimmed blank text stops here with a toast and sends no
		// request.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(getThis(), "请输入反馈内容");
			return;
		}
		// The dialog is shown before the request goes out, and each callback below stops it.
		mDialog.startProgressDialog(getThis());
		Retrofit retrofit = RetrofitClient.getInstance();
		FeedbackService feedbackService = retrofit.create(FeedbackService.class);
		// The form object goes inside a BaseEntity, and the whole thing is sent to the service as
		// one Gson-serialized JSON string.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("content", content);
		jsonObject.addProperty("contactTel", etPhone.getText().toString().trim());
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<Void>> call = feedbackService.submitFeedback(new Gson().toJson(baseEntity));
		call.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<Void>> response) {
				stopDialog();
				ToastUtil.show(getThis(), "感谢您的反馈");
				// On success the screen closes right after the thank-you toast.
				finish();
			}

			@Override
			public void onFail(String errMsg, int errCode) {
				// On failure the screen stays open with both fields as typed, so the member can
				// submit again.
				stopDialog();
				ToastUtil.show(getThis(), errMsg);
			}
		});
	}

	private void stopDialog() {
		// The dialog is only stopped while it is showing, so a second call does nothing.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
	}

	@Override
	public void handleCallBack(Message msg) {
	}
}
