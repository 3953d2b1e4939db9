/*
 * Submits an order form and extracts the new order id from the reply. getParam wraps the form in
 * the handshake envelope, with UserInfo.memberId as the member id. When "code" is "99", parsModel
 * takes the "data" object from the reply and reads its "orderId" with org.json. It sets code 0
 * only when that lookup succeeds.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TJOrderModel extends BaseModel{

    private String orderId;

    public String path;

    public TJOrderModel(String path, JsonObject form) {

        this.path = path;
        this.form = form;
    }


    private JsonObject form;

    @Override
    public String getPath() {

        return path;
    }

    @Override
    public Object getParam() {

        JsonObject handshakeData = new JsonObject(); //参数对象
        try {

            handshakeData.addProperty("pcode", "");

            handshakeData.addProperty("memberId", UserInfo.memberId);
            handshakeData.addProperty("terminalType", "1");
            handshakeData.addProperty("version", "1");
            handshakeData.addProperty("platform", "1");
            handshakeData.addProperty("ifId", "6");


            handshakeData.add("form", form);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return handshakeData.toString();
    }

    @Override
    public Object getResult() {

        return orderId;
    }

    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {

            String ret_code = JsonUtil.getKeyToString(data, "code");

            if (ret_code.equals("99")) {

                String rows = JsonUtil.getKeyToString(data, "data");
                JSONObject jsonObj = null;

                try {
                    // org.json throws JSONException when data is not an object or has no orderId.
                    // That case sets code -1 and leaves orderId as it was.
                    jsonObj = new JSONObject(rows);

                    orderId = jsonObj.getString("orderId");
                    this.setCode(0);
                } catch (JSONException e) {

                    this.setCode(-1);
                    e.printStackTrace();
                }

            } else {

                // A non-success code clears orderId to an empty string. A reply that is not a JSON
                // object leaves orderId unchanged, which is null if nothing was parsed before.
                orderId = "";
                this.setCode(-1);
            }


        } else {

            this.setCode(-1);
        }


    }

    @Override
    public void parsModel(JsonObject json) {

    }

}
