/*
 * Sends the caller's form inside the member-identity envelope and ignores the reply: both parse
 * methods do nothing and getResult always returns null, so the model carries no response data
 * back.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;

public class BanGongModel extends BaseModel {

	public String path;

	private JsonObject form;

	public BanGongModel(String path, JsonObject form2) {
		this.path = path;
		this.form = form2;

	}

	@Override
	public String getPath() {

		return path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {

			handshakeData.addProperty("pcode", UserInfo.pcode);
			handshakeData.addProperty("memberId", UserInfo.memberId);
			handshakeData.addProperty("terminalType", UserInfo.memberType);
			handshakeData.addProperty("version", "1");
			handshakeData.addProperty("platform", "1");
			handshakeData.addProperty("ifId", "6");
			handshakeData.add("form", this.form);
			// Prints the full envelope to standard output; on failure, the catch prints what was
			// built so far before it is returned.
			System.out.println("param===" + handshakeData.toString());

		} catch (Exception e) {
			System.out.println("handshakeData===" + handshakeData.toString());
			e.printStackTrace();
		}

		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		return null;
	}

	@Override
	public void parsModel(String data) {

	}

	@Override
	public void parsModel(JsonObject data) {

	}
}
