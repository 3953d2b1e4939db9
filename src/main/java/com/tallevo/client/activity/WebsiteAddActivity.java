/*
 * Form that creates a new entry. Pressing save shows a loading dialog and sends the typed name,
 * phone and address, plus empty province, city and district and fixed line, zone and coordinate
 * values. handleCallBack treats a result code of 99 as success and closes the screen; any other
 * code, or a what of -1, shows a failure toast and keeps the form open for another try.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.model.WebsiteAddModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

public class WebsiteAddActivity extends BaseActivity implements View.OnClickListener
{
	private TextView titleTextView;

	private EditText websiteName;
	private TextView websiteAppr;
	private EditText websiteAddr;
	private EditText websitePhone;

	private Button saveBtn;

	private ImageView backImageView;
	private ImageView apprImageView;
	
	private LoadingDataDialog mDialog;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_websiteadd);
		initView();
		setListener();
	}

	private void initView()
	{
		backImageView = (ImageView)findViewById(R.id.im_back); //网点添加的返回键
		titleTextView = (TextView)findViewById(R.id.mtxt_title);
		
		websiteName = (EditText)findViewById(R.id.websiteadd_second_branch); //网点名称
		websiteAddr = (EditText)findViewById(R.id.websiteadd_second_place); //网点地址
		websitePhone = (EditText)findViewById(R.id.websiteadd_fourth_place);//网点电话
		
		saveBtn = (Button)findViewById(R.id.websiteadd_save); //网点的保存按钮
	}

	private void setListener()
	{
		titleTextView.setText("添加网点");
		// The save button and the back arrow are registered here.
		saveBtn.setOnClickListener(this);
		backImageView.setOnClickListener(this);
	}

	private void sendRequest()
	{
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);

		JsonObject handshakeData = new JsonObject();
		// Prepending "" turns each field's Editable into a String; an empty field is sent as "".
		handshakeData.addProperty("dotName", ""+websiteName.getText());
		handshakeData.addProperty("dotTel", ""+websitePhone.getText());
		handshakeData.addProperty("dotAddress", ""+websiteAddr.getText());
		// These six fields do not come from the form: province, city and district are always
		// empty, and the rest are constants.
		handshakeData.addProperty("province", "");
		handshakeData.addProperty("city", "");
		handshakeData.addProperty("district", "");
		handshakeData.addProperty("lineId", "44929236750800000147");
		handshakeData.addProperty("czoneId", "1100");
		handshakeData.addProperty("xCoordinate", "32.8712");
		handshakeData.addProperty("yCoordinate", "193.982");

		WebsiteAddModel websiteAddModel = new WebsiteAddModel(URLConstant.WENSITE_ADD, handshakeData);
		HttpDataRequest.request(websiteAddModel,handler);
	}

	@Override public void handleCallBack(Message msg)
	{
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel)
		{
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is stopped on any callback, before the result is checked.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what)
		{
		case 0:
			if(baseModel instanceof WebsiteAddModel){
				WebsiteAddModel model = (WebsiteAddModel) baseModel;
				// The result is unboxed as an Integer, and only the value 99 counts as success.
				int code = (Integer) model.getResult();
				Log.i("TAG","code == "+code);
				if(99==code){
					ToastUtil.show(this, "网点提交成功！");
					finish();
				}else {
					ToastUtil.show(this, "网点提交失败！");
				}
			}
			break;
		case -1:
		    ToastUtil.show(this, "网点提交失败！");
			break;
		default:
			break;
		}
	}

	@Override public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.websiteadd_save:
			sendRequest();
			break;
		case R.id.im_back:
			finish();
			break;
		default:
			break;
		}
	}

}
