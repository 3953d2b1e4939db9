/*
 * Shows a centered, dialog-sized two-column province and city picker and saves the chosen city as
 * the user's register city. The province and city list comes from a cache read through ConfigUtil.
 * When that cache is empty, a versioned request fetches the list, stores it in preferences if the
 * server's version is newer, and then builds the picker. Picking a city fills the names and codes
 * from parallel lists and posts the city code to the member service. On success the code is
 * recorded under register_city_code and the screen closes.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ProvinceCity;
import com.tallevo.client.bean.ProvinceCity.ProvinceEntity;
import com.tallevo.client.bean.ProvinceCity.ProvinceEntity.CityEntity;
import com.tallevo.client.interim.SelectRegisterCityPickerView;
import com.tallevo.client.util.ConfigUtil;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SelectRegisterCityActivity extends BaseActivity {
    /**
     * Province names in picker order. These lists are static, so every instance shares them;
     * initView clears all four before refilling them.
     */
    private static ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * City names per province: options2Items.get(p) holds the cities of options1Items.get(p), so
     * both picker wheels index the same positions.
     */
    private static ArrayList<ArrayList<String>> options2Items =
            new ArrayList<ArrayList<String>>();
    /**
     * Province codes, index-aligned with options1Items; options2ItemsCode mirrors options2Items
     * the same way, so a picked position maps straight to its code.
     */
    private static ArrayList<String> options1ItemsCode = new ArrayList<String>();
    private static ArrayList<ArrayList<String>> options2ItemsCode =
            new ArrayList<ArrayList<String>>();

    private String provinceName;
    private String cityName;
    /**
     * Codes of the last picked province and city; only registerCityCode is sent to the server and
     * saved.
     */
    private String registerProvinceCode;
    private String registerCityCode;
    /**
     * Stays null until initView finds data; the city-list reply checks it to know whether the
     * picker still has to be built.
     */
    private SelectRegisterCityPickerView pvOptions;
    private LoadingDataDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_register_city);
        Window window = this.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The window takes 90% of the screen width, e.g. 972 px on a 1080 px wide display, while
        // its height follows the content.
        int mWidth = (int) (metric.widthPixels * 0.9);
        int mHeight = (int) (metric.heightPixels * 0.8);
        window.setLayout(mWidth,
                WindowManager.LayoutParams.WRAP_CONTENT); //设置宽度
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // initData runs before initView creates mDialog, so no progress dialog is shown for the
        // city-list request. initView reads the cache right away; when it held no list, the
        // request's reply builds the picker from the fetched data.
        initData();
        initView();
    }

    private void initView() {
        mDialog = new LoadingDataDialog();
        List<ProvinceCity.ProvinceEntity> list = ConfigUtil.getProviceData(mActivity);
        options1Items.clear();
        options2Items.clear();
        options1ItemsCode.clear();
        options2ItemsCode.clear();
        // With no cached data, no picker is created yet and pvOptions stays null.
        if (list != null) {
            for (ProvinceEntity provinceEntity : list) {
                options1Items.add(provinceEntity.getName());
                options1ItemsCode.add(provinceEntity.getCode());
                List<CityEntity> cityList = provinceEntity.getCity();
                ArrayList<String> cityNameList = new ArrayList<String>();
                ArrayList<String> cityCodeList = new ArrayList<String>();

                // Each province's city list is iterated directly, so each ProvinceEntity is
                // expected to return a list; an empty list gives that province an empty city
                // column.
                for (CityEntity cityEntiy : cityList) {
                    cityNameList.add(cityEntiy.getName());
                    cityCodeList.add(cityEntiy.getCode());
                }

                options2Items.add(cityNameList);
                options2ItemsCode.add(cityCodeList);
            }
            pvOptions = new SelectRegisterCityPickerView(this);
            pvOptions.setPicker(options1Items, options2Items, true);
            //设置是否循环滚动
            pvOptions.setCyclic(false, false, false);
            // Both wheels start on the first province and its first city.
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.setOnoptionsSelectListener(new SelectRegisterCityPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    provinceName = options1Items.get(options1);
                    cityName = options2Items.get(options1).get(option2);
                    registerProvinceCode = options1ItemsCode.get(options1);
                    registerCityCode = options2ItemsCode.get(options1).get(option2);
                    Log.e("keven", "registerCityCode is:" + registerCityCode);
                    setRegisterCityCode();
                }
            });
            pvOptions.show();
        }
    }

    /**
     * An empty code only shows a toast and sends nothing. Otherwise the code goes in the form as
     * registerCityCode and a progress dialog is shown. The reply either saves the code and closes
     * the picker and screen, or toasts the server message and leaves both open.
     */
    private void setRegisterCityCode() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService service = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject js = new JsonObject();
        if (TextUtils.isEmpty(registerCityCode)) {
            ToastUtil.show(SelectRegisterCityActivity.this, getString(R.string.no_register_city));
        } else {
            js.addProperty("registerCityCode", registerCityCode);
            baseEntity.setForm(js);
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.startProgressDialog(this);
            }
            Call<BaseCallModel> call = service.setRegisterCityCode(baseEntity);
            call.enqueue(new MyCallback<BaseCallModel>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    // Only a confirmed server update writes the local register_city_code
                    // preference.
                    PreferencesUtils.putString(mActivity, "register_city_code", registerCityCode);
                    if (pvOptions != null) {
                        pvOptions.dismiss();
                    }
                    finish();
                }

                @Override
                public void onFail(String message, int failCode) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    ToastUtil.show(mActivity, message);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning before super.onKeyDown means the base class never handles this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回按钮,啥事不干
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The network fetch runs only when the cache yields no province list, null or empty; a
     * non-empty cache is used as it stands, with no version check.
     */
    private void initData() {
        List<ProvinceCity.ProvinceEntity> list = ConfigUtil.getProviceData(mActivity);
        if (list == null || list.size() == 0) {
            reqeustCacheCityData();
        }
    }

    private void reqeustCacheCityData() {
        // The stored area version goes in the request as areaVersion and is compared with the
        // reply's version below.
        final int currentVersion = PreferencesUtils.getInt(mActivity,
                "config_area_version_code_key");
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService service = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject js = new JsonObject();
        js.addProperty("areaVersion", currentVersion);
        baseEntity.setForm(js);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.startProgressDialog(this);
        }
        Call<BaseCallModel<ProvinceCity>> call = service.getCityList(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel<ProvinceCity>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<ProvinceCity> baseBody = response.body();
                ProvinceCity provinceCity = baseBody.data;
                int serverVersion = provinceCity.getAreaVersion();
                List<ProvinceEntity> listProvince = provinceCity.getProvince();
                // The cache is replaced only when the server's version is newer and the list is
                // non-empty. For example, stored 3 and server 5 with provinces writes version 5
                // and the list as JSON; stored 5 and server 5 writes nothing.
                if (currentVersion < serverVersion) {
                    if (listProvince != null && listProvince.size() > 0) {
                        PreferencesUtils.putInt(mActivity, "config_area_version_code_key", serverVersion);
                        PreferencesUtils.putString(mActivity, "config_area_data_key", JSON.toJSONString(listProvince));
                    }
                }
                // The picker is built only if none exists yet. initView rereads the list through
                // ConfigUtil rather than using listProvince, and leaves pvOptions null if that
                // read still gives nothing.
                if (pvOptions == null) {
                    initView();
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(mActivity, message);
            }
        });
    }
}
