/*
 * Collects an enterprise's bank-card details, checks them locally and sends a bind request to the
 * member service. Views are looked up in onViewCreated, which also starts a background refresh of
 * the province/city cache when none is stored. Tapping the city text or arrow builds a two-level
 * province/city picker from the cached data and stores the chosen names in provinceName and
 * cityName. The spinner writes the selected bank name into the shared result map. The confirm
 * button runs the checks in a fixed order and, only if every one passes, calls requestData, which
 * reads all of that state.
 */
package com.tallevo.client.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.ProvinceCity;
import com.tallevo.client.interim.AreaOptionsPickerView;
import com.tallevo.client.util.ConfigUtil;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that handles its own clicks: the city label, the city arrow and the confirm button all
 * route to onClick.
 */
public class MyBankCardEnterpriseFargment extends BaseFragment implements View.OnClickListener {


    private EditText enterpriseNameEdtTxt;
    private EditText subBranchEdtTxt;
    private EditText bankAccountNumberEdtTxt;
    private EditText signedNameEdtTxt;
    private EditText idCardEdtTxt;
    private EditText bindMobileEdtTxt;
    private Spinner bankNameSpiner;
    private Button affirmBtn;
    private Activity mActivity;
    private boolean flag = true;
    /**
     * Static, so a bank name chosen in one instance is still present in the next instance of this
     * fragment; it holds only the "bankName" key.
     */
    private static Map<String, String> result = new HashMap<String, String>();
    private LoadingDataDialog mDialog;

    private TextView TextName;
    private ImageView moreCity;
    /**
     * Province names for the picker's first column, rebuilt on every picker open; static, so
     * shared by all instances.
     */
    private static ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * City lists in the same order as options1Items, so index i here holds the cities of province
     * i.
     */
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();

    /**
     * Set only by the picker callback; stays null until a city is chosen, and is sent as-is in the
     * bind request.
     */
    private String provinceName;
    private String cityName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_bankcardbind_enterprise, container, false);
        return rootView;
    }

    /**
     * Views must be looked up before init runs, since initView attaches listeners to affirmBtn and
     * bankNameSpiner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        injectView(view);
        init();
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void injectView(View view) {
        enterpriseNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_enterpriseName);
        bankNameSpiner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_bank_enp);
        subBranchEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_bank_subbranch_enp);
        bankAccountNumberEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_cardAccount_enp);
        signedNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderName_enp);
        idCardEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderID_enp);
        bindMobileEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderPhone_enp);
        affirmBtn = (Button) view.findViewById(R.id.bankcardBind_affirm_enp);
        TextName = (TextView) view.findViewById(R.id.tv_city_name);
        moreCity = (ImageView) view.findViewById(R.id.img_more_city);
        TextName.setOnClickListener(this);
        moreCity.setOnClickListener(this);
    }

    /**
     * The dialog is created here so requestData can show it later; the network refresh runs only
     * when the cached province list is missing or empty.
     */
    private void init() {

        mDialog = new LoadingDataDialog();

        initView();
        List<ProvinceCity.ProvinceEntity> mList = ConfigUtil.getProviceData(mActivity);
        if (mList == null || mList.size() == 0) {
            reqeustCacheCityData();
        }

    }

    /**
     * Sends the locally stored area version so the server can compare it with its own; the reply
     * is written to preferences only when it is newer and carries data.
     */
    private void reqeustCacheCityData() {
        /*当前版本号*/
        final int currentVersion = PreferencesUtils.getInt(mActivity,
                "config_area_version_code_key");
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity requestBean = new BaseEntity<ProvinceCity>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("areaVersion", currentVersion);//上传到服务区，做版本比较
        requestBean.setForm(jsonObject);

        Call<BaseCallModel<ProvinceCity>> call = memberService.getCityList(requestBean);
        call.enqueue(new MyCallback<BaseCallModel<ProvinceCity>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {
                BaseCallModel<ProvinceCity> baseBody = response.body();
                ProvinceCity body = baseBody.data;
                int severVersion = body.getAreaVersion();
                List<ProvinceCity.ProvinceEntity> mList = body.getProvince();
                // Example: local version 3, server version 5 and a non-empty list store version 5
                // plus the list serialized with fastjson; an equal or older server version, or an
                // empty list, leaves the cache unchanged.
                if (currentVersion < severVersion && mList != null
                        && mList.size() > 0) {//update local cache data
                    PreferencesUtils.putInt(mActivity,
                            "config_area_version_code_key", severVersion);
                    PreferencesUtils.putString(mActivity,
                            "config_area_data_key", JSON.toJSONString(mList));
                }

            }

            // Failures are ignored; the picker then stays unavailable until cached data exists.
            @Override
            public void onFail(String message, int failCode) {

            }
        });
    }

    private void initView() {
        affirmBtn.setOnClickListener(this);
        bankNameSpiner.setOnItemSelectedListener(new BankNameSpinnerItemSelectedLinstener());
    }


    /**
     * Dispatches on the view id; the city label and the arrow share one branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_name:
            case R.id.img_more_city:
                List<ProvinceCity.ProvinceEntity> mList = ConfigUtil.getProviceData(mActivity);
                // city data not cached yet
                if (mList == null) {
                    break;
                }
                // Clearing first keeps repeated opens from appending a second copy of every
                // province.
                options1Items.clear();
                options2Items.clear();
                for (ProvinceCity.ProvinceEntity provinceEntity : mList) {
                    options1Items.add(provinceEntity.getName());
                    List<ProvinceCity.ProvinceEntity.CityEntity> cityList = provinceEntity.getCity();

                    ArrayList<String> cityNameList = new ArrayList<String>();
                    // Assumes each province's city list is non-null; the loop would throw
                    // otherwise.
                    for (ProvinceCity.ProvinceEntity.CityEntity cityEntiy : cityList) {
                        cityNameList.add(cityEntiy.getName());
                    }
                    options2Items.add(cityNameList);
                }

                AreaOptionsPickerView pvOptions = new AreaOptionsPickerView(mActivity);
                pvOptions.setPicker(options1Items, options2Items, true);//联动效果
                //设置不循环
                pvOptions.setCyclic(false, false, false);
                //默认选中第1项
                pvOptions.setSelectOptions(0, 0, 0);
                //监听确定选择按钮
                pvOptions.setOnoptionsSelectListener(new AreaOptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        provinceName = options1Items.get(options1);
                        cityName = options2Items.get(options1).get(option2);
                        TextName.setText(provinceName + cityName);
                    }
                });

                pvOptions.show();

                break;
            // Checks run top to bottom and stop at the first failure, showing one toast per tap.
            case R.id.bankcardBind_affirm_enp:
                if (TextUtils.isEmpty(enterpriseNameEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写开户企业名称");
                } else if (TextUtils.isEmpty(TextName.getText().toString().trim())) {
                    ToastUtil.show(mActivity, "请选择开户地省市");
                } else if (TextUtils.isEmpty(result.get("bankName"))) {
                    ToastUtil.show(mActivity, "请选择开户银行");
                } else if (TextUtils.isEmpty(subBranchEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写开户支行信息");
                } else if (TextUtils.isEmpty(bankAccountNumberEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写银行账号");
                } else if (!TextUtils.isEmpty(bankAccountNumberEdtTxt.getText()) && bankAccountNumberEdtTxt.getText().toString().trim().length() < 10) {
                    ToastUtil.show(mActivity, "请填写正确的银行账号");
                } else if (TextUtils.isEmpty(signedNameEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写公司法定人签名");
                } else if (TextUtils.isEmpty(idCardEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写开户人身份证号");
                } else if (!TextUtils.isEmpty(idCardEdtTxt.getText()) && idCardEdtTxt.getText().toString().trim().length() < 15) {
                    ToastUtil.show(mActivity, "请填写正确的身份证号");
                } else {
                    String number = bindMobileEdtTxt.getText().toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        ToastUtil.show(mActivity, "请输入手机号码");
                    } else if (!number.matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][34578][0-9]{9}$")) {
                        ToastUtil.show(mActivity, "请输入正确格式的手机号码");
                    } else {
                        requestData();
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * 发送绑卡请求
     */
    private void requestData() {
        if (mDialog != null) {
            mDialog.startProgressDialog(getActivity());
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject jsonObject = new JsonObject();
        // The user id comes from the static UserInfo field; nothing here checks that it is set.
        jsonObject.addProperty("ucenterId", UserInfo.ucenterId);
        jsonObject.addProperty("channelCode", "zallfh");
        jsonObject.addProperty("bankName", result.get("bankName"));
        jsonObject.addProperty("bankAccountType", "PUBLIC");
        jsonObject.addProperty("customerType", "ENTERPRISE");
        // Field text is sent untrimmed, although the checks above trimmed before measuring length.
        jsonObject.addProperty("accountName", enterpriseNameEdtTxt.getText().toString());
        jsonObject.addProperty("bankProvince", provinceName);//银行省份
        jsonObject.addProperty("bankCity", cityName);
        jsonObject.addProperty("branchBank", "");
        jsonObject.addProperty("subBranch", subBranchEdtTxt.getText().toString());
        jsonObject.addProperty("bankCardType", "CASH");
        jsonObject.addProperty("bankAccountNumber", bankAccountNumberEdtTxt.getText().toString());
        jsonObject.addProperty("signedName", signedNameEdtTxt.getText().toString());
        jsonObject.addProperty("idCard", idCardEdtTxt.getText().toString());
        jsonObject.addProperty("bindMobile", bindMobileEdtTxt.getText().toString());

        BaseEntity requestBean = new BaseEntity();
        requestBean.setForm(jsonObject);

        // Unlike the city-list call, this request is serialized to a JSON string before it is
        // passed to the service.
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);

        Call<BaseCallModel> cityCall = memberService.bindBankcard(json);
        cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.stopProgressDialog();
                Toast.makeText(mActivity, "银行卡绑定成功！", Toast.LENGTH_SHORT).show();
                // The event lets other screens listening on the default EventBus reload the
                // bank-card list before this activity closes.
                EventBus.getDefault().post(new EventBusBean("event_refesh_bankcard_list"));
                // Uses the activity captured in onViewCreated, so it still has an activity to
                // finish even if the fragment has detached.
                mActivity.finish();

            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.stopProgressDialog();

                // Uses getActivity(), which is null if the fragment has detached before the reply
                // arrives.
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    @Override
    public void handleCallBack(Message msg) {

    }


    /**
     * 下拉框内容选择方法
     */
    private class BankNameSpinnerItemSelectedLinstener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // The array is read on every selection, and a position past its end would throw.
            String[] bankName = getResources().getStringArray(R.array.bankName);
            result.put("bankName", bankName[position]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

}
