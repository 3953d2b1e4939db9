/*
 * Wraps a caller's form in the member-identity envelope to fetch saved addresses, and parses
 * data.rows of a code "99" reply into CommonAdressBeean entries. parsModel records success as code
 * 0 and failure as -1. getResult returns the current list, which starts empty.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.CommonAdressBeean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdressModel extends BaseModel {

    public String path;

    private JsonObject form;
    private List<CommonAdressBeean> mCommonAdressBean;

    public AdressModel(String path, JsonObject form2) {
        this.path = path;
        this.form = form2;
        // Starting with an empty list keeps getResult non-null before parsing and after a failed
        // reply, because failures below do not replace it.
        mCommonAdressBean = new ArrayList<CommonAdressBeean>();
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
            // Prints the whole envelope, member identity included, to standard output on every
            // call.
            System.out.println("param===" + handshakeData.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return handshakeData.toString();
    }

    @Override
    public Object getResult() {
        return mCommonAdressBean;
    }

    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {

            // Code "99" replaces the list and sets code 0. Any other code, or a reply that is not
            // JSON, sets code -1 but keeps the previous list, so after an earlier success a failed
            // refresh still returns the old entries.
            if (JsonUtil.getKeyToString(data, "code").equals("99")) {

                String newdata_1 = JsonUtil.getKeyToString(data, "data");
                String newdata_ = JsonUtil.getKeyToString(newdata_1, "rows");

                mCommonAdressBean = getClasslist(newdata_);
                setCode(0);
            } else {
                setCode(-1);
            }
        } else {
            setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject data) {

    }

    public List<CommonAdressBeean> getClasslist(String date) {
        List<CommonAdressBeean> mCommonAdressBeean = null;
        try {

            Type type = new TypeToken<ArrayList<CommonAdressBeean>>() {

            }.getType();
            // A Gson failure becomes an empty list.
            mCommonAdressBeean = new Gson().fromJson(date, type);
        } catch (Exception e) {

            mCommonAdressBeean = new ArrayList<CommonAdressBeean>();
        }

        return mCommonAdressBeean;
    }
}
