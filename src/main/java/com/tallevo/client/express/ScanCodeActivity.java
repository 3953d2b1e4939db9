package com.tallevo.client.express;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.WaybillBean;
import com.tallevo.client.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描运单号. The camera scanner is a device feature, so this stand-in screen has a field to type
 * the waybill number and a confirm button instead; the number is handed back the way the callers
 * read a scan result (RESULT_OK):
 * <ul>
 * <li>"flag" = "Waybill_list" (WaybillListActivity): the number as the "waybill_number" extra;</li>
 * <li>"flag" = "order_detail" (OrderDetailsActivity, which passes its waybills as
 * "Waybill_list"): the newly added waybill as a one-element list under "Waybill_list", which the
 * caller appends to its own. A number the order already has is refused.</li>
 * </ul>
 */
public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {
	private static final String FLAG_WAYBILL_LIST = "Waybill_list";
	private static final String FLAG_ORDER_DETAIL = "order_detail";

	private EditText etCode;
	private String flag;
	private List<WaybillBean> existingList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code);
		((TextView) findViewById(R.id.mtxt_title)).setText("扫描运单号");
		findViewById(R.id.mimg_left).setOnClickListener(this);
		findViewById(R.id.scan_code_btn_sure).setOnClickListener(this);
		etCode = (EditText) findViewById(R.id.scan_code_et_code);
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		Serializable list = intent.getSerializableExtra("Waybill_list");
		if (list instanceof List) {
			existingList = (List<WaybillBean>) list;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.scan_code_btn_sure:
			confirm();
			break;
		default:
			break;
		}
	}

	private void confirm() {
		String code = etCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(getThis(), "请输入运单号");
			return;
		}
		Intent data = new Intent();
		if (FLAG_ORDER_DETAIL.equals(flag)) {
			if (existingList != null) {
				for (WaybillBean bean : existingList) {
					if (bean != null && code.equals(bean.getMailNo())) {
						ToastUtil.show(getThis(), "该运单已添加");
						return;
					}
				}
			}
			ArrayList<WaybillBean> added = new ArrayList<WaybillBean>();
			added.add(newWaybill(code));
			data.putExtra(FLAG_WAYBILL_LIST, added);
		} else {
			data.putExtra("waybill_number", code);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * A waybill that so far only has its number, built from the same JSON shape the server sends
	 * ("mailNo").
	 */
	private WaybillBean newWaybill(String mailNo) {
		JsonObject json = new JsonObject();
		json.addProperty("mailNo", mailNo);
		return new Gson().fromJson(json, WaybillBean.class);
	}

	@Override
	public void handleCallBack(Message msg) {
	}
}
