/*
 * Builds the request body for a list query and turns the server's reply into a list of
 * WebsiteListBean objects. getParam wraps the current UserInfo.memberId and the caller's form
 * object into one JSON string. parsModel(String) accepts only a JSON reply whose "code" is "99":
 * it reads the "rows" text inside "data" through Gson, then calls setCode(0). Any other reply
 * gives an empty list and setCode(-1). getResult returns null until parsModel(String) has run.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.WebsiteListBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WebsiteListModel extends BaseModel
{
    /**
     * Returned unchanged by getPath, so the caller's path decides where the request is sent.
     */
    public String path;
    private List<WebsiteListBean> mWebsiteListBeans;
    private JsonObject form;

    public WebsiteListModel(String path, JsonObject form)
    {
        this.path = path;
        this.form = form;
    }

    @Override
    public String getPath()
    {
        return path;
    }

    @Override
    public Object getParam()
    {
        // The form is nested as a JSON object under "form", not as a string; if adding a property
        // throws, whatever was built so far is still serialized.
        JsonObject handshakeData = new JsonObject();
        try
        {
            handshakeData.addProperty("memberId", UserInfo.memberId);
            Log.i("TAG", "memberId:" + UserInfo.memberId);
            handshakeData.add("form", form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return handshakeData.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<WebsiteListBean> getResult()
    {
        return mWebsiteListBeans;
    }

    @Override
    public void parsModel(JsonObject json)
    {

    }

    @Override
    public void parsModel(String data)
    {
        if (JsonUtil.isJsonObject_String(data))
        {
            String code = JsonUtil.getKeyToString(data, "code");
            // The success test is an exact string match on "99"; a numeric 99 only passes if
            // JsonUtil gives it back as the text "99".
            if (code.equals("99"))
            {
                String info = JsonUtil.getKeyToString(data, "data");
                // "rows" is read from the text of "data", so the list comes from data.rows, e.g.
                // {"code":"99","data":{"rows":[...]}}.
                String info_new = JsonUtil.getKeyToString(info, "rows");
                mWebsiteListBeans = getClasslist(info_new);
                setCode(0);
            } else
            {
                mWebsiteListBeans = new ArrayList<WebsiteListBean>();
                setCode(-1);
            }
        } else
        {
            mWebsiteListBeans = new ArrayList<WebsiteListBean>();
            setCode(-1);
        }

    }

    public List<WebsiteListBean> getClasslist(String data)
    {
        List<WebsiteListBean> Classs = null;
        try
        {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // WebsiteListBean objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<WebsiteListBean>>()
            {
            }.getType();
            Gson gson = new Gson();
            Classs = gson.fromJson(data, listType);
        } catch (Exception e)
        {
            // A parse failure gives an empty list instead of an exception.
            Classs = new ArrayList<WebsiteListBean>();
        }
        return Classs;

    }
}
