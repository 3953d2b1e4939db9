/*
 * Edits or adds a delivery address. A non-empty "type" extra puts the screen into edit mode, which
 * fills the form from intent extras and shows a delete button. Tapping the location opens
 * AddressInputActivity for a result, and the returned coordinates are reverse-geocoded into
 * mPositionEntity. Confirming builds a JSON body and sends it to the update or add URL. Any
 * AdressModel reply with a success code closes the screen, including the reply to a delete.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.LatitLongiBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.model.AdressModel;
import com.tallevo.client.third.amap.OnRegeocodeListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.third.amap.RegeocodeTask;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private TextView mtxt_location;
	private EditText medit_address;
	private TextView mtxt_right;

	private List<LatitLongiBean> mAdressBean;
	private EditText medit_name;
	private EditText medit_phone;
	private String type;
	private ImageView mimg_left;
	private TextView mtxt_title;
	private TextView mtxt_sure;
	private LoadingDataDialog mDialog;

	/**
	 * Address text and coordinates from the last pick in AddressInputActivity; the coordinates
	 * default to 0 when the result lacks them.
	 */
	private String pickAddress;
	private double pickAddressLatitude, pickAddressLongitude;

	/**
	 * Filled in later by the reverse-geocode listener and null until that answer arrives; the
	 * confirm step picks its data source by whether it is set.
	 */
	PositionEntity mPositionEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newadress_activity);
		// type is read before init because init chooses between edit mode and add mode from it.
		type = getValue("type");
		init();
	}

	private void init() {
		mDialog = new LoadingDataDialog();
		medit_name = (EditText) findViewById(R.id.medit_name);
		medit_phone = (EditText) findViewById(R.id.medit_phone);
		medit_address = (EditText) findViewById(R.id.medit_address);
		mtxt_location = (TextView) findViewById(R.id.mtxt_location);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_right = (TextView) findViewById(R.id.mtxt_right);

		// Edit mode shows the delete button and fills the fields from the extras the caller passed
		// in.
		if (type != null && type.length() > 0) {
			mtxt_right.setVisibility(View.VISIBLE);
			mtxt_right.setText("刪除");
			medit_name.setText(getValue("name"));
			medit_phone.setText(getValue("phone"));
			medit_address.setText(getValue("address"));
			mtxt_location.setText(getValue("location"));
			mtxt_title.setText(getResources().getString(R.string.cydzxg));
		} else {
			mtxt_title.setText(getResources().getString(R.string.ndzi));
		}
		mtxt_sure = (TextView) findViewById(R.id.mtxt_sure);

		mtxt_sure.setOnClickListener(this);
		mtxt_right.setOnClickListener(this);
		mtxt_location.setOnClickListener(this);
		mimg_left.setOnClickListener(this);
	}

	/**
	 * Returns an empty string when the extra is absent, so callers can put the result into a view
	 * or a JSON body directly.
	 */
	private String getValue(String type) {
		Intent intent = getIntent();
		return intent.hasExtra(type) ? intent.getStringExtra(type) : "";
	}

	private void initRequestAddAddress() {
		AdressModel taskNumModel = null;
		JsonObject handshakeData = new JsonObject();
		// Edit mode always sends the addressId to the update URL. Only the source of the region
		// and coordinate fields changes.
		if (type != null & type.length() > 0) {
			handshakeData.addProperty("addressId", getValue("addressId"));
			// No new location was picked, so province, city, district and coordinates are re-sent
			// from the intent extras, while the contact fields come from the form.
			if (mPositionEntity == null) {
				handshakeData.addProperty("address",
						medit_address.getText().toString());
				handshakeData.addProperty("province", getValue("province"));
				handshakeData.addProperty("city", getValue("city"));
				handshakeData.addProperty("district", getValue("district"));
				handshakeData.addProperty("xCoordinate", getValue("xCoordinate"));
				handshakeData.addProperty("yCoordinate", getValue("yCoordinate"));
				handshakeData.addProperty("memberId", UserInfo.memberId);
				handshakeData.addProperty("contact", medit_name.getText()
						.toString());
				handshakeData.addProperty("contactTel", medit_phone.getText()
						.toString());
				taskNumModel = new AdressModel(URLConstant.UPADTAADDRESS,
						handshakeData);
			} else {
				handshakeData.addProperty("address",
						medit_address.getText().toString());
				handshakeData.addProperty("province",
						mPositionEntity.province);
				handshakeData.addProperty("city", mPositionEntity.city);
				handshakeData.addProperty("district",
						mPositionEntity.district);
				// Longitude goes into xCoordinate and latitude into yCoordinate, the same mapping
				// as in add mode below.
				handshakeData.addProperty("xCoordinate",
						mPositionEntity.longitude);
				handshakeData.addProperty("yCoordinate",
						mPositionEntity.latitue);
				handshakeData.addProperty("contact", medit_name.getText()
						.toString());
				handshakeData.addProperty("memberId", UserInfo.memberId);
				handshakeData.addProperty("contactTel", medit_phone.getText()
						.toString());
				taskNumModel = new AdressModel(URLConstant.UPADTAADDRESS,
						handshakeData);
			}
		} else {

			// Add mode needs a geocoded location, so it returns before the dialog is shown.
			// Confirming before the geocode answer arrives shows this toast too.
			if (mPositionEntity == null) {
				ToastUtil.show(this, "请选择省市区...");
				return;
			}
			handshakeData.addProperty("address",
					medit_address.getText().toString());
			handshakeData.addProperty("memberId", UserInfo.memberId);
			handshakeData.addProperty("province",
					mPositionEntity.province);
			handshakeData.addProperty("city", mPositionEntity.city);
			handshakeData.addProperty("district",
					mPositionEntity.district);
			handshakeData.addProperty("xCoordinate", mPositionEntity.longitude);
			handshakeData.addProperty("yCoordinate", mPositionEntity.latitue);
			handshakeData.addProperty("contact", medit_name.getText()
					.toString());
			handshakeData.addProperty("contactTel", medit_phone.getText()
					.toString());
			taskNumModel = new AdressModel(URLConstant.ADDRESS, handshakeData);

		}
		// The dialog opens only once a request is certain to be sent.
		mDialog.startProgressDialog(this);

		HttpDataRequest.request(taskNumModel, handler);
	}

	private void intiDeleAddress() {
		// The dialog is started before the type check. If the check fails, no request is sent and
		// nothing closes the dialog.
		mDialog.startProgressDialog(this);
		if (type != null & type.length() > 0) {
			JsonObject handshakeData = new JsonObject();
			handshakeData.addProperty("addressId", getValue("addressId"));
			AdressModel taskNumModel = new AdressModel(
					URLConstant.ADDRESSDELETE, handshakeData);
			HttpDataRequest.request(taskNumModel, handler);
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;

		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case -1:
			ToastUtil.show(this, "数据请求失败...");
			break;
		case 0:
			// A success reply for an add, an update or a delete closes the screen; a failure shows
			// a toast and leaves the form open.
			if (baseModel instanceof AdressModel) {
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtxt_sure:
			initRequestAddAddress();
			break;
		case R.id.mimg_left:
			finish();
			break;
		case R.id.mtxt_right:
			intiDeleAddress();
			break;
		case R.id.mtxt_location:
			Intent intent = new Intent(this, AddressInputActivity.class);
			// The request code is 10, but onActivityResult only looks at the result code.
			startActivityForResult(intent, 10);
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 means a place was picked. Any other code leaves the current location
		// and mPositionEntity as they are.
		if (resultCode == 1) {
			pickAddress = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS);
			pickAddressLatitude = data.getDoubleExtra(
					StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);
			pickAddressLongitude = data.getDoubleExtra(
					StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);
			mtxt_location.setText(pickAddress);
			// The geocode answer comes through the listener and replaces mPositionEntity, which
			// the next confirm reads for province, city, district and coordinates.
			RegeocodeTask location = new RegeocodeTask(this);
			location.search(pickAddressLatitude, pickAddressLongitude);
			location.setOnRegeocodeGetListener(new OnRegeocodeListener() {

				@Override
				public void onRegecodeGet(PositionEntity positionEntity) {
					mPositionEntity = positionEntity;
				}
			});

		}
	}

}
