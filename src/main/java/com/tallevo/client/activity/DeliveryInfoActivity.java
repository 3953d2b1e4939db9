package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CommonAddressBeean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.util.ToastUtil;

/**
 * 地址信息: the contact, phone and address of one stop of a same-city order.
 * <p>
 * Opened two ways:
 * <ul>
 * <li>for a result by LogisticsFragment, with the stop's current values ("startAddress",
 * "contact", "telephone", "province", "cityReturn", "district", "pickAddressLongitude",
 * "pickAddressLatitude", "cityCode") and the result code to answer with ("resultcode": 8216
 * start, 8232 via, 8248 destination). On confirm the stop goes back under the StringManager
 * keys NAME, PHONE, PICK_ADDRESS, PICK_ADDRESS_LATITUDE/LONGITUDE (doubles),
 * PICK_ADDRESS_PROVINCE, PICK_ADDRESS_CITY, PICK_ADDRESS_DISTRICT and PICK_ADDRESS_CITYCODE;</li>
 * <li>by DeliveryAddressActivity / CommonAddressListActivity with a chosen address under the
 * PICK_ keys and a non-empty "emptyAddressFlag". Nobody waits for a result then, so on confirm
 * the stop is left in StringManager.LOCATION_BEAN, which LogisticsFragment applies on resume.</li>
 * </ul>
 * Tapping the address opens DeliveryAddressActivity (search / history) to choose another one.
 */
public class DeliveryInfoActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_ADDRESS = 0x2040;

	private TextView tvAddress;
	private EditText etContact;
	private EditText etPhone;

	private String address;
	private String province;
	private String city;
	private String district;
	private String cityCode;
	private double latitude;
	private double longitude;
	private int resultCode;
	private String emptyAddressFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_info);
		initView();
		initData();
	}

	private void initView() {
		ImageView ivLeft = (ImageView) findViewById(R.id.mimg_left);
		((TextView) findViewById(R.id.mtxt_title)).setText("地址信息");
		tvAddress = (TextView) findViewById(R.id.delivery_info_tv_address);
		etContact = (EditText) findViewById(R.id.delivery_info_et_contact);
		etPhone = (EditText) findViewById(R.id.delivery_info_et_phone);
		ivLeft.setOnClickListener(this);
		tvAddress.setOnClickListener(this);
		findViewById(R.id.delivery_info_ll_address).setOnClickListener(this);
		findViewById(R.id.delivery_info_btn_sure).setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		StringManager sm = StringManager.INSTANCE;
		resultCode = intent.getIntExtra("resultcode", RESULT_OK);
		emptyAddressFlag = intent.getStringExtra("emptyAddressFlag");
		if (intent.hasExtra(sm.PICK_ADDRESS)) {
			// An address chosen in the address book or search.
			readPickedAddress(intent);
			etContact.setText(intent.getStringExtra(sm.PICK_CONTACT));
			etPhone.setText(intent.getStringExtra(sm.PICK_CONTACTTEL));
		} else {
			// The stop as the order form shows it; coordinates come as strings there.
			address = intent.getStringExtra("startAddress");
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("cityReturn");
			district = intent.getStringExtra("district");
			cityCode = intent.getStringExtra("cityCode");
			longitude = StringUtil.stringTodouble(intent.getStringExtra("pickAddressLongitude"));
			latitude = StringUtil.stringTodouble(intent.getStringExtra("pickAddressLatitude"));
			etContact.setText(intent.getStringExtra("contact"));
			etPhone.setText(intent.getStringExtra("telephone"));
		}
		tvAddress.setText(address);
	}

	/**
	 * Reads an address in the form DeliveryAddressActivity hands out (city under CITYRETURN).
	 */
	private void readPickedAddress(Intent data) {
		StringManager sm = StringManager.INSTANCE;
		address = data.getStringExtra(sm.PICK_ADDRESS);
		province = data.getStringExtra(sm.PICK_ADDRESS_PROVINCE);
		city = data.getStringExtra(sm.PICK_ADDRESS_CITYRETURN);
		district = data.getStringExtra(sm.PICK_ADDRESS_DISTRICT);
		cityCode = data.getStringExtra(sm.PICK_ADDRESS_CITYCODE);
		latitude = data.getDoubleExtra(sm.PICK_ADDRESS_LATITUDE, 0);
		longitude = data.getDoubleExtra(sm.PICK_ADDRESS_LONGITUDE, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.delivery_info_tv_address:
		case R.id.delivery_info_ll_address:
			Intent intent = new Intent(this, DeliveryAddressActivity.class);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.delivery_info_btn_sure:
			confirm();
			break;
		default:
			break;
		}
	}

	private void confirm() {
		String contact = etContact.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			ToastUtil.show(getThis(), "请选择地址");
			return;
		}
		if (TextUtils.isEmpty(contact)) {
			ToastUtil.show(getThis(), "请填写联系人");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getThis(), "请填写联系电话");
			return;
		}
		if (!TextUtils.isEmpty(emptyAddressFlag)) {
			StringManager.INSTANCE.LOCATION_BEAN = new LocationBean(address, province, city, district,
					longitude + "", latitude + "", contact, phone, StringManager.INSTANCE.ADDRESS_TYPE,
					cityCode, "6");
		} else {
			StringManager sm = StringManager.INSTANCE;
			Intent data = new Intent();
			data.putExtra(sm.NAME, contact);
			data.putExtra(sm.PHONE, phone);
			data.putExtra(sm.PICK_ADDRESS, address);
			data.putExtra(sm.PICK_ADDRESS_LATITUDE, latitude);
			data.putExtra(sm.PICK_ADDRESS_LONGITUDE, longitude);
			data.putExtra(sm.PICK_ADDRESS_PROVINCE, province);
			data.putExtra(sm.PICK_ADDRESS_CITY, city);
			data.putExtra(sm.PICK_ADDRESS_DISTRICT, district);
			data.putExtra(sm.PICK_ADDRESS_CITYCODE, cityCode);
			setResult(resultCode, data);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// DeliveryAddressActivity answers with result code 1.
		if (requestCode == REQUEST_ADDRESS && resultCode == 1 && data != null) {
			readPickedAddress(data);
			tvAddress.setText(address);
			String contact = data.getStringExtra(StringManager.INSTANCE.PICK_CONTACT);
			String phone = data.getStringExtra(StringManager.INSTANCE.PICK_CONTACTTEL);
			// A history address brings its contact along; a POI does not, so the typed one stays.
			if (!TextUtils.isEmpty(contact)) {
				etContact.setText(contact);
			}
			if (!TextUtils.isEmpty(phone)) {
				etPhone.setText(phone);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// CommonAddressListActivity, opened from here through DeliveryAddressActivity, leaves the
		// picked common address in CHOISE_ADDRESS_LIST.
		StringManager sm = StringManager.INSTANCE;
		if (!sm.CHOISE_ADDRESS_LIST.isEmpty()) {
			CommonAddressBeean bean = sm.CHOISE_ADDRESS_LIST.get(0);
			sm.CHOISE_ADDRESS_LIST.clear();
			address = bean.getAddress();
			province = bean.getProvince();
			city = bean.getCity();
			district = bean.getDistrict();
			cityCode = bean.getCityCode();
			latitude = StringUtil.stringTodouble(bean.getyCoordinate());
			longitude = StringUtil.stringTodouble(bean.getxCoordinate());
			tvAddress.setText(address);
			etContact.setText(bean.getContact());
			etPhone.setText(bean.getContactTel());
		}
	}

	@Override
	public void handleCallBack(Message msg) {
	}
}
