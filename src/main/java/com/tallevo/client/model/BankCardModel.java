/*
 * Requests bank card data and turns the reply into a BankCardBindBean. getParam wraps the caller's
 * form in fixed client metadata: terminal type "1", version "1.0.0", platform "Android" and ifId
 * "6". parsModel(String) sets the base result code: 0 when the server answers "99", and -1
 * otherwise. After any parse, getResult returns a bean, never null.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.BankCardBindBean;
import com.tallevo.util.JsonUtil;

public class BankCardModel extends BaseModel {
	private String url;
	private JsonObject parameter;
	private BankCardBindBean mBanCardBindBean;

	public BankCardModel(String url, JsonObject jsonObject) {
		this.url = url;
		this.parameter = jsonObject;
	}

	@Override
	public String getPath() {
		return this.url;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("pcode", "");
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", "1");
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", this.parameter);

		return requestData.toString();
	}

	@Override
	public Object getResult() {
		return mBanCardBindBean;
	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");
			Log.i("TAG", "code:===" + code);
			// Only the string "99" counts as success. Any other code, for example "10", falls to
			// the else branch.
			if (code.equals("99")) {
				String info = JsonUtil.getKeyToString(data, "data");
				Log.i("TAG", "data:===" + info);

				// Only the "data" member is turned into the bean. Keys in the reply outside "data"
				// are ignored.
				mBanCardBindBean = JsonUtil.fromJson(info,
						BankCardBindBean.class);
				setCode(0);

			} else {
				// The server's "info" message is only logged. The caller receives an empty bean
				// and code -1, so it cannot show this text.
				String info = JsonUtil.getKeyToString(data, "info");
				Log.i("TAG", "info:===" + info);
				mBanCardBindBean = new BankCardBindBean();
				setCode(-1);
			}
		} else {
			// A reply that is not a JSON object is treated like a server failure: empty bean and
			// code -1.
			mBanCardBindBean = new BankCardBindBean();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject json) {

	}
}
