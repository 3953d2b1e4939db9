/*
 * Fetches delivery records and decodes the rows array of the reply into a list of
 * DeliverGoodsBean. getParam sends only memberId beside the caller's form, with none of the other
 * session fields, and logs that id. parsModel(String) checks the code, walks data then rows, and
 * stores the list that getResult returns.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.DeliverGoodsBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderManagerModel extends BaseModel {

	private JsonObject form;
	private List<DeliverGoodsBean> mDeliverGoodsBean;
	public String path;

	public OrderManagerModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("memberId", UserInfo.memberId); // 会员ID
			Log.i("TAG", "memberId:"+UserInfo.memberId );
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();

	}

	@Override
	public Object getResult() {
		return mDeliverGoodsBean;
	}

	@Override
	public void parsModel(JsonObject j) {

	}

	@Override
	public void parsModel(String jsonObject) {
		// A JSON object with code "99" gives the parsed rows and code 0. A non-object reply or any
		// other code gives an empty list and code -1.
		if (JsonUtil.isJsonObject_String(jsonObject)) {
			String code = JsonUtil.getKeyToString(jsonObject, "code");
			if (code.equals("99")) {
				String data = JsonUtil.getKeyToString(jsonObject, "data");
				String rows_info = JsonUtil.getKeyToString(data, "rows");
				// Because getClasslist turns a parse error into an empty list, a "99" reply with a
				// malformed rows array still ends with setCode(0).
				mDeliverGoodsBean = getClasslist(rows_info);
				super.setCode(0);
			} else {
				mDeliverGoodsBean = new ArrayList<DeliverGoodsBean>();
				super.setCode(-1);
			}
		} else {
			mDeliverGoodsBean = new ArrayList<DeliverGoodsBean>();
			super.setCode(-1);
		}
	}

	// 把 JSON 数组解析为列表，失败时返回空列表
	public  List<DeliverGoodsBean> getClasslist(String json) {
		List<DeliverGoodsBean> list;
		try {
			// The TypeToken carries the generic type ArrayList<DeliverGoodsBean>, so Gson builds
			// DeliverGoodsBean elements instead of maps.
			Type type = new TypeToken<ArrayList<DeliverGoodsBean>>() {
			}.getType();
			list =  new Gson()
					.fromJson(json, type);
		} catch (Exception e) {
			list = new ArrayList<DeliverGoodsBean>();
		}
		return list;
	}

}
