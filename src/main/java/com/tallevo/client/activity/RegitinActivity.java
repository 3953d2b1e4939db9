/*
 * Registration screen: the user enters a phone number, verification code, name and password twice,
 * picks a city from a province/city picker, and submits all of it with device location and app
 * metadata to the member service. onCreate calls init() to wire the views, then initData() to
 * create the progress dialog, fill the set of highlighted city codes and start location updates
 * that fill longitude/latitue in the background. The picker state lives in four parallel lists
 * that showCityDialog rebuilds on every open, and its selection callback sets registerCityCode,
 * which registerRequest needs before it sends anything. On success the user info is saved, an
 * update event is posted, and the activity finishes with RESULT_OK.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.MapUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.BaseUserInfoSave;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.BaseBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.ProvinceCity;
import com.tallevo.client.interim.AreaOptionsPickerView;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.ConfigUtil;
import com.tallevo.client.util.CountDownButtonHelper;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.util.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 注册
 */
public class RegitinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initData(), which runs after init(), so it is still null while init() runs.
     */
    private LoadingDataDialog mDialog;
    private EditText edit_phone;
    private EditText edit_yzm;
    private EditText medit_name;
    private EditText medit_pass;
    private EditText medit_repass;
    private Button bu_zhuce;
    private Button mbut_getyzm;
    private CheckBox checkBox1;
    private ImageView mimg_left;
    private ImageView mimg_right;
    private TextView mtxt_title;
    private TextView mtxt_right;
    private TextView tvReginCity;

    // 所选城市名
    private String registerProvinceName;
    /**
     * These three fields and registerProvinceName are set only by the picker callback in
     * showCityDialog; registerCityCode stays null until a city is confirmed, and registerRequest
     * refuses to submit while it is empty.
     */
    private String registerCityName;
    private String registerProvinceCode;
    private String registerCityCode; // 所选城市编号
    /**
     * Defaults to 0.0 until the first location callback arrives, so a quick submit sends "0.0" for
     * both coordinates.
     */
    private double longitude;
    private double latitue;
    private CountDownButtonHelper countDownButtonHelper;
    /**
     * These four static lists are shared by every instance of this activity and run in parallel:
     * index i of options1Items and options1ItemsCode is one province, and options2Items.get(i) and
     * options2ItemsCode.get(i) hold that province's city names and codes in the same order.
     */
    private static ArrayList<String> options1Items = new ArrayList<>();
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private static ArrayList<String> options1ItemsCode = new ArrayList<>();
    private static ArrayList<ArrayList<String>> options2ItemsCode = new ArrayList<>();
    /**
     * City codes whose label shows only the city name; initZCity fills it.
     */
    private ArrayList<String> zCityCode = new ArrayList<>();
    private LinearLayout llXiexi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regin);
        // init() has to run before initData(), because it looks up the views that later steps
        // write into; it also calls initCityData, so any city-list request starts before mDialog
        // exists.
        init();
        initData();
    }

    private void initData() {
        mDialog = new LoadingDataDialog();
        initZCity();
        initLocation();
    }

    private void initLocation() {
        LocationTask locationTask = LocationTask.getInstance(getThis());
        // The listener only stores the coordinates; registerRequest reads whatever values are
        // there when it is called.
        locationTask.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity positionEntity) {
                longitude = positionEntity.longitude;
                latitue = positionEntity.latitue;

            }
        });
        locationTask.startLocate(true);
    }

    private void init() {
        bu_zhuce = (Button) findViewById(R.id.bu_zhuce);
        mbut_getyzm = (Button) findViewById(R.id.mbut_getyzm);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        bu_zhuce.setOnClickListener(this);
        mbut_getyzm.setOnClickListener(this);
        mimg_left = (ImageView) findViewById(R.id.mimg_left);
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_left.setOnClickListener(this);
        mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_right = (TextView) findViewById(R.id.mtxt_right);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_yzm = (EditText) findViewById(R.id.edit_yzm);
        medit_pass = (EditText) findViewById(R.id.medit_pass);
        medit_name = (EditText) findViewById(R.id.medit_name);
        medit_repass = (EditText) findViewById(R.id.medit_repass);
        tvReginCity = (TextView) findViewById(R.id.regin_city_code);
        llXiexi = (LinearLayout) findViewById(R.id.ll_xiexi);
        mtxt_title.setText("注  册");
        mtxt_right.setVisibility(View.VISIBLE);
        mtxt_right.setText("已有账号");
        mtxt_right.setOnClickListener(this);
        llXiexi.setOnClickListener(this);
        // 1秒一跳
        countDownButtonHelper = new CountDownButtonHelper(mbut_getyzm, "获取验证码", Constant.SIXTY, 1);
        initCityData();
        findViewById(R.id.regin_ll_city_code).setOnClickListener(this);
    }

    private void saveUserInfo(Context context, BaseBean userInfo) {
        BaseUserInfoSave useInfo = new BaseUserInfoSave(context);
        // The phone number is read from the field at the moment of saving, which is after the
        // server has accepted the registration.
        useInfo.saveUserInfo(context, userInfo, edit_phone.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mbut_getyzm: {
                // The regex accepts exactly 11 digits, starting with 1 and then a digit from 2 to
                // 9: "13812345678" passes, while "10812345678" and "1381234567" fail.
                if (!edit_phone.getText().toString().trim().matches("^[1][23456789][0-9]{9}$")) {
                    ToastUtil.show(this, "请输入正确格式的手机号码");
                } else {
                    sendVerificationCode();
                }

            }
            break;
            case R.id.regin_ll_city_code: // 所在城市
                showCityDialog();
                break;
            case R.id.bu_zhuce: {
                // isHasEmpty shows its own toast for the first failing check, so nothing else is
                // needed here when it returns true.
                boolean isEmpty = isHasEmpty();
                if (!isEmpty) { // 没有空的
                    registerRequest();
                }
            }
            break;
            case R.id.ll_xiexi:
                Intent intent = new Intent(this, XieYiActivity.class);
                intent.putExtra("title", "用户注册及服务协议");
                intent.putExtra("type", "01");
                startActivity(intent);
                break;
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                finish();
                break;

        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The dialog opens before the network check, so the no-network branch below must close it
        // before returning.
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        final JsonObject js_regis = new JsonObject();
        js_regis.addProperty("mobile", edit_phone.getText().toString());
        js_regis.addProperty("mesType", "01");
        // The sign is computed from mobile and mesType only, and added afterwards, so it never
        // covers itself; any field added before this line changes the sign.
        Map<String, String> stringHashMap = JsonUtil.toHashMap(js_regis);
        MapUtil mapUtil = new MapUtil();
        String sign = mapUtil.createSign(stringHashMap);
        js_regis.addProperty("sign", sign);
        if (!AppUtil.isNetworkConnected(this)) {
            mDialog.stopProgressDialog();
            ToastUtil.show(this, getResources().getString(R.string.nonetwork));
            return;
        }
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(js_regis);
        Call<BaseCallModel> cityCall = memberService.sendVerifyCode(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), "发送验证码成功");
                // The countdown starts only on success; after a failure the button stays usable
                // for another try.
                countDownButtonHelper.start();

            }

            @Override
            public void onFail(String failMsg, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), failMsg);

            }
        });
    }

    private void registerRequest() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        final JsonObject js_regis = new JsonObject();
        js_regis.addProperty("mobile", edit_phone.getText().toString());
        js_regis.addProperty("password", medit_pass.getText().toString());
        js_regis.addProperty("realName", medit_name.getText().toString());
        js_regis.addProperty("verifyCode", edit_yzm.getText().toString());
        js_regis.addProperty("sourceType", "3");
        js_regis.addProperty("appVersion", AppUtil.getVersionName(this)); // app 版本号
        js_regis.addProperty("osVersion", AppUtil.getBuildVersion()); // os 版本号
        js_regis.addProperty("os", "android");
        js_regis.addProperty("enrolChannel", AppUtil.getMetaData(mAppContext, "UMENG_CHANNEL")); // 渠道
        // Appending "" turns the double into its decimal string, e.g. 116.4 becomes "116.4".
        js_regis.addProperty("longitude", longitude + ""); // 经度
        js_regis.addProperty("latitude", latitue + ""); // 纬度
        // Unlike sendVerificationCode, no dialog is open yet, so this branch only shows a toast.
        if (!AppUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.nonetwork));
            return;
        }
        // Three checks run in order before sending: network, a picked registration city, then a
        // city code for the request header. Each one returns with a toast on failure, and the
        // dialog opens only once all have passed.
        if (!TextUtils.isEmpty(registerCityCode)) {
            js_regis.addProperty("registerCityCode", registerCityCode);
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.setForm(js_regis);
            // UserInfo.mCityCode is separate from the picked registerCityCode. When it is empty,
            // it is restored from the "selected_city_code" preference; if that is empty too, the
            // request is dropped.
            if (TextUtils.isEmpty(UserInfo.mCityCode)) {
                String selectedCityCode = PreferencesUtils.getString(this, "selected_city_code", "");
                if (!TextUtils.isEmpty(selectedCityCode)) {
                    UserInfo.mCityCode = selectedCityCode;
                } else {
                    ToastUtil.show(this, "您选择的城市信息可能丢失，请返回首页重新选择...");
                    return;
                }
            }
            baseEntity.setCityCode(UserInfo.mCityCode);
            mDialog.startProgressDialog(getThis());

            Call<BaseCallModel<BaseBean>> cityCall = memberService.registerByUser(baseEntity);
            cityCall.enqueue(new MyCallback<BaseCallModel<BaseBean>>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel<BaseBean>> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    BaseCallModel baseCallModel = response.body();
                    // The raw BaseCallModel gives an untyped data field, so it is cast back to
                    // BaseBean before saving.
                    BaseBean data = (BaseBean) baseCallModel.data;
                    saveUserInfo(getThis(), data);
                    MobclickAgent.onEvent(mAppContext, EventId.LOGIN_PAGE_LOGIN_BUTTON_FINISH_CLICK);
                    ToastUtil.show(RegitinActivity.this, "注册成功");
                    // Other screens listening on the default EventBus get
                    // "event_update_memberinfo" and can refresh member data, and the caller sees
                    // RESULT_OK once finish() runs.
                    EventBus.getDefault().post(new EventBusBean("event_update_memberinfo"));
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(String failMsg, int failCode) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    ToastUtil.show(getThis(), failMsg);

                }
            });

        } else {
            ToastUtil.show(this, getResources().getString(R.string.no_register_city));
        }
    }

    // 是否有空值
    private boolean isHasEmpty() {
        // Checks run in order and stop at the first failure, so only one toast is shown per tap;
        // the phone rule is the same regex as the code button.
        if (!edit_phone.getText().toString().trim().matches("^[1][23456789][0-9]{9}$")) {
            ToastUtil.show(this, "请输入正确格式的手机号码");
            return true;
        }
        if (TextUtils.isEmpty(edit_yzm.getText())) {
            ToastUtil.show(this, "请输入验证码");
            return true;
        }
        if (TextUtils.isEmpty(medit_name.getText())) {
            ToastUtil.show(this, "请输入姓名");
            return true;
        }
        if (TextUtils.isEmpty(medit_pass.getText())) {
            ToastUtil.show(this, "请输入密码");
            return true;
        }
        // TextUtils.equals compares the two field contents character by character, so "abc"
        // against "abc" passes even though the Editable objects differ.
        if (!TextUtils.equals(medit_pass.getText(), medit_repass.getText())) {
            ToastUtil.show(this, "你输入的密码不一致");
            return true;
        }
        if (TextUtils.isEmpty(edit_yzm.getText())) {
            ToastUtil.show(this, "请点击获取验证码按钮获得验证码");
            return true;
        }
        // The agreement box is checked last, so it is only reported once every field is valid.
        if (!checkBox1.isChecked()) {
            ToastUtil.show(this, "请勾选用户注册及服务协议");
            return true;
        }

        return false;
    }

    /**
     * 显示城市列表
     */
    public void showCityDialog() {
        // Clearing the shared lists first keeps indices matching the data returned now; if it
        // returns null, the lists stay cleared and no picker is shown.
        List<ProvinceCity.ProvinceEntity> provinceCityList = ConfigUtil.getProviceData(mActivity);
        options1Items.clear();
        options2Items.clear();
        options1ItemsCode.clear();
        options2ItemsCode.clear();

        if (provinceCityList != null) {
            for (ProvinceCity.ProvinceEntity provinceEntity : provinceCityList) {
                options1Items.add(provinceEntity.getName());
                options1ItemsCode.add(provinceEntity.getCode());
                List<ProvinceCity.ProvinceEntity.CityEntity> cityList = provinceEntity.getCity();
                ArrayList<String> cityNameList = new ArrayList<>();
                ArrayList<String> cityCodeList = new ArrayList<>();
                // Each province's city names and codes are appended in the same loop, which keeps
                // the two inner lists aligned by index.
                for (ProvinceCity.ProvinceEntity.CityEntity cityEntiy : cityList) {
                    cityNameList.add(cityEntiy.getName());
                    cityCodeList.add(cityEntiy.getCode());
                }
                options2Items.add(cityNameList);
                options2ItemsCode.add(cityCodeList);
            }

            //条件选择器
            AreaOptionsPickerView pvOptions = new AreaOptionsPickerView(mActivity);
            pvOptions.setPicker(options1Items, options2Items, true);
            pvOptions.setCyclic(false, false, false);
            //设置默认选中的项目
            pvOptions.setSelectOptions(0, 0, 0);
            //监听确定选择按钮
            pvOptions.setOnoptionsSelectListener(new AreaOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The picker returns indices into the parallel lists. For example, options1=2
                    // and option2=0 give province options1Items.get(2) and city code
                    // options2ItemsCode.get(2).get(0).
                    registerProvinceName = options1Items.get(options1); // 省名称
                    registerCityName = options2Items.get(options1).get(option2); // 市名
                    registerProvinceCode = options1ItemsCode.get(options1); // 省编号
                    registerCityCode = options2ItemsCode.get(options1).get(option2);//市编号

                    // If the chosen city code is in zCityCode, only the city name is shown;
                    // otherwise the province and city names are joined with no separator.
                    if (zCityCode != null && zCityCode.size() > 0 && zCityCode.contains(registerCityCode)) {
                        tvReginCity.setText(registerCityName);
                    } else {
                        tvReginCity.setText(registerProvinceName + registerCityName);
                    }
                }
            });

            pvOptions.show();
        }

    }

    private void initCityData() {
        List<ProvinceCity.ProvinceEntity> provinceCityList = ConfigUtil.getProviceData(mActivity);
        // A network request runs only when no province data is available locally; otherwise the
        // request is skipped.
        if (provinceCityList == null || provinceCityList.size() == 0) {
            reqeustCacheCityData();
        }
    }

    //发送网络请求，请求城市列表
    private void reqeustCacheCityData() {

        // The stored area version is sent so the server can compare it with its own; the same
        // value is compared again in onSuc.
        final int currentVersion = PreferencesUtils.getInt(mActivity, "config_area_version_code_key");
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService service = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject js = new JsonObject();
        js.addProperty("areaVersion",
                currentVersion);
        baseEntity.setForm(js);
        // When called from onCreate through init(), mDialog is still null, so this check skips the
        // dialog; the null checks in the callbacks cover the same case.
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
                ProvinceCity bodyContent = baseBody.data;
                int serverVersion = bodyContent.getAreaVersion();
                List<ProvinceCity.ProvinceEntity> listProvince = bodyContent.getProvince();
                // The cache is overwritten only when the server version is newer and the province
                // list is non-empty: stored 3 against server 5 with provinces updates both keys,
                // while server 3, or an empty list, leaves them unchanged.
                if (currentVersion < serverVersion &&
                        listProvince != null && listProvince.size() > 0) {
                    PreferencesUtils.putInt(mActivity, "config_area_version_code_key",
                            serverVersion);
                    // The province list is stored as a fastjson string under
                    // "config_area_data_key", next to the version saved just above.
                    PreferencesUtils.putString(mActivity, "config_area_data_key",
                            JSON.toJSONString(listProvince));
                }
            }

            @Override
            public void onFail(String msg, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(mActivity, msg);
            }

        });
    }

    public void initZCity() {
        // Clearing first means repeated calls do not add duplicate codes.
        zCityCode.clear();
        zCityCode.add("110000");
        zCityCode.add("120000");
        zCityCode.add("310000");
        zCityCode.add("500000");
    }
}
