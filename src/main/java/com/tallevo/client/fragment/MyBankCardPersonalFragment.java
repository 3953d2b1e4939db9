/*
 * Personal bank card binding form: the user enters account holder details, picks a province and
 * city from a picker, and picks a bank from a spinner, and a confirm tap checks the fields one at
 * a time before posting a bind request. onViewCreated runs injectView and then init, which creates
 * the loading dialog, attaches listeners and makes sure province and city data is cached. The
 * picker reads that cached data through ConfigUtil and fills two static option lists, and its
 * selection callback stores the chosen province and city names. On a successful bind, a refresh
 * event is posted on EventBus and the host activity is finished.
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
 * One onClick serves the city label, the city arrow and the confirm button, branching on the view
 * id.
 */
public class MyBankCardPersonalFragment extends BaseFragment implements View.OnClickListener {

    private EditText accountNameEdtTxt;//账户姓名

    private EditText subBranchEdtTxt;//支行

    private EditText bankAccountNumberEdtTxt;//银行账号

    private EditText signedNameEdtTxt;//签名

    private EditText idCardEdtTxt;//身份证号

    private EditText bindMobileEdtTxt;//绑定手机号

    private Button affirmBtn;//立即绑定

    private Spinner bankNameSpiner;

    private Activity mActivity;

    private boolean flag = false;

    /**
     * Holds only the "bankName" key. The spinner listener writes it, and the validation and the
     * request read it. Because it is static, every instance of this fragment shares one value.
     */
    private static Map<String, String> result = new HashMap<>();

    private TextView TextName;

    private ImageView moreCity;

    /**
     * Set only by the picker's selection callback, so it stays null until the user confirms a
     * choice; requestData sends it as bankProvince.
     */
    private String provinceName;

    private String cityName;

    /**
     * Parallel lists: options2Items.get(i) holds the city names of the province at
     * options1Items.get(i). Both are static and are rebuilt each time the picker opens.
     */
    private static ArrayList<String> options1Items = new ArrayList<>();
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private LoadingDataDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment machinery adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_bankcardbind_personal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured before init because the preference reads, the network callbacks and the toasts
        // all use this activity.
        mActivity = getActivity();
        injectView(view);
        // Must follow injectView, since initView attaches listeners to the views found there.
        init();
    }

    private void injectView(View view) {
        accountNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_personalName);
        bankNameSpiner = (Spinner) view.findViewById(R.id.bankcardBind_spinner_bank_per);
        subBranchEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_bank_subbranch_per);
        bankAccountNumberEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_cardAccount_per);
        signedNameEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderName_per);
        idCardEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderID_per);
        bindMobileEdtTxt = (EditText) view.findViewById(R.id.bankcardBind_holderPhone_per);
        affirmBtn = (Button) view.findViewById(R.id.bankcardBind_affirm_per);
        TextName = (TextView) view.findViewById(R.id.tv_city_name);
        moreCity = (ImageView) view.findViewById(R.id.img_more_city);

        TextName.setOnClickListener(this);
        moreCity.setOnClickListener(this);
    }

    private void init() {
        // Created before any request can start, so requestData and its callbacks find it non-null.
        mDialog = new LoadingDataDialog();
        initView();
        initData();
    }

    /**
     * 请求缓存城市数据
     */
    private void reqeustCacheCityData() {
        // Kept final so the async callback can compare it with the server's version.
        final int currentVersion = PreferencesUtils.getInt(mActivity, "config_area_version_code_key");
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService service = retrofit.create(MemberService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        JsonObject js = new JsonObject();
        // The locally stored area version is sent as areaVersion in the request form.
        js.addProperty("areaVersion", currentVersion);
        baseEntity.setForm(js);
        Call<BaseCallModel<ProvinceCity>> call = service.getCityList(baseEntity);

        // Runs asynchronously; nothing is cached until onSuc fires, so a picker opened before then
        // still finds no data.
        call.enqueue(new MyCallback<BaseCallModel<ProvinceCity>>(mActivity) {


            @Override
            public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {
                BaseCallModel<ProvinceCity> baseBody = response.body();
                ProvinceCity provinceCity = baseBody.data;
                int serverVersion = provinceCity.getAreaVersion();
                List<ProvinceCity.ProvinceEntity> listProvince = provinceCity.getProvince();
                //本地版本比服务器版本低
                if (currentVersion < serverVersion) {
                    // An empty list neither saves data nor raises the version, so the next start,
                    // still finding no cache, requests again.
                    if (listProvince != null && listProvince.size() > 0) {
                        PreferencesUtils.putInt(mActivity, "config_area_version_code_key", serverVersion);
                        // The province list is saved as a fastjson string alongside the new
                        // version number.
                        PreferencesUtils.putString(mActivity, "config_area_data_key", JSON.toJSONString(listProvince));
                    }
                }
            }

            // Failures are ignored; the picker simply has no data to show.
            @Override
            public void onFail(String msg, int errorCode) {
            }
        });
    }

    /**
     * 初始化城市数据
     */
    private void initData() {
        //本地没有城市数据时，请求城市数据
        List<ProvinceCity.ProvinceEntity> list = ConfigUtil.getProviceData(mActivity);
        // The area request runs only when the cache is missing or empty, so an existing cache is
        // not re-checked against the server here.
        if (list == null || list.size() == 0) {
            reqeustCacheCityData();
        }
    }

    private void initView() {
        affirmBtn.setOnClickListener(this);
        // Android's Spinner reports its initial selection through onItemSelected, so the default
        // bank is recorded without a user tap.
        bankNameSpiner.setOnItemSelectedListener(new BankNameSpinnerItemSelectedLinstener());
    }

    private class BankNameSpinnerItemSelectedLinstener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            /* 记录所选的开户银行 */
            String[] bankName = getResources().getStringArray(R.array.bankName);
            // The spinner position indexes the bankName string array, so that array and the
            // spinner entries must stay in the same order.
            result.put("bankName", bankName[position]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_name:
            case R.id.img_more_city:
                //查询出来省和城市
                List<ProvinceCity.ProvinceEntity> list = ConfigUtil.getProviceData(mActivity);
                // A null cache opens no picker; an empty list opens a picker with no entries.
                if (list == null) {
                    break;
                }
                //清除选项数据
                options1Items.clear();
                options2Items.clear();
                //添加省数据和城市数据
                for (ProvinceCity.ProvinceEntity provinceEntity : list) {
                    options1Items.add(provinceEntity.getName());
                    List<ProvinceCity.ProvinceEntity.CityEntity> cityList = provinceEntity.getCity();
                    ArrayList<String> cityNameList = new ArrayList<>();
                    for (ProvinceCity.ProvinceEntity.CityEntity cityEntiy : cityList) {
                        cityNameList.add(cityEntiy.getName());
                    }
                    options2Items.add(cityNameList);
                }

                AreaOptionsPickerView pvOptions = new AreaOptionsPickerView(mActivity);
                //省市联动效果
                pvOptions.setPicker(options1Items, options2Items, true);
                pvOptions.setCyclic(false, false, false);
                //设置默认选中的三级项目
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
            case R.id.bankcardBind_affirm_per:
                // The checks run in order and only the first failure shows a toast; the request
                // starts only after every check and the mobile pattern pass.
                if (TextUtils.isEmpty(accountNameEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写账户姓名");
                } else if (TextUtils.isEmpty(TextName.getText().toString().trim())) {
                    ToastUtil.show(mActivity, "请选择开户地省市");
                } else if (TextUtils.isEmpty(result.get("bankName"))) {
                    ToastUtil.show(mActivity, "请选择开户银行");
                } else if (TextUtils.isEmpty(subBranchEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写支行信息");
                } else if (TextUtils.isEmpty(bankAccountNumberEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写银行账号");
                } else if (!TextUtils.isEmpty(bankAccountNumberEdtTxt.getText()) && bankAccountNumberEdtTxt.getText().toString().trim().length() < 10) {
                    ToastUtil.show(mActivity, "请填写正确的银行账号");
                } else if (TextUtils.isEmpty(signedNameEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写个人签名");
                } else if (TextUtils.isEmpty(idCardEdtTxt.getText())) {
                    ToastUtil.show(mActivity, "请填写身份证号");
                } else if (!TextUtils.isEmpty(idCardEdtTxt.getText()) && idCardEdtTxt.getText().toString().trim().length() < 15) {
                    ToastUtil.show(mActivity, "请填写正确的身份证号");
                } else {
                    String number = bindMobileEdtTxt.getText().toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        ToastUtil.show(mActivity, "请输入手机号码");
                    } else if (number.matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][34578][0-9]{9}$")) {
                        //绑定银行卡
                        requestData();
                    } else {
                        ToastUtil.show(mActivity, "请输入正确格式的手机号码");
                    }


                }
                break;

            default:
                break;
        }

    }

    /**
     * Builds the bind form from the fields, the picker names and the stored bank, wraps it in
     * BaseEntity, and sends it as a Gson JSON string.
     */
    private void requestData() {

        if (mDialog != null) {
            // Shown before the call; each callback stops it if it is still showing.
            mDialog.startProgressDialog(getActivity());
        }


        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);

        //封装接口需要的数据
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("ucenterId", UserInfo.ucenterId); //用户id(需要传递)
        // channelCode, bankAccountType, customerType and bankCardType are fixed values for the
        // personal form.
        jsonObject.addProperty("channelCode", "zallfh");
        jsonObject.addProperty("bankName", result.get("bankName")); //开户银行
        jsonObject.addProperty("bankAccountType", "PRIVATE");//账户类型
        jsonObject.addProperty("customerType", "PERSON"); //个人
        jsonObject.addProperty("accountName", accountNameEdtTxt.getText().toString()); //账户姓名
        jsonObject.addProperty("bankProvince", provinceName); //开户省
        jsonObject.addProperty("bankCity", cityName);  //开户市
        // branchBank is always sent as an empty string; the sub-branch field goes in subBranch.
        jsonObject.addProperty("branchBank", "");
        jsonObject.addProperty("subBranch", subBranchEdtTxt.getText().toString());  //支行
        jsonObject.addProperty("bankCardType", "CASH"); //结算卡
        jsonObject.addProperty("bankAccountNumber", bankAccountNumberEdtTxt.getText().toString());  //银行账号
        jsonObject.addProperty("signedName", signedNameEdtTxt.getText().toString()); //签名
        jsonObject.addProperty("idCard", idCardEdtTxt.getText().toString());  //身份证号
        jsonObject.addProperty("bindMobile", bindMobileEdtTxt.getText().toString()); //绑定手机

        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(jsonObject);

        // bindBankcard takes a serialized string, whereas getCityList takes the BaseEntity object
        // itself.
        Call<BaseCallModel> bindCall = memberService.bindBankcard(new Gson().toJson(baseEntity));
        bindCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                Toast.makeText(mActivity, "银行卡绑定成功！", Toast.LENGTH_SHORT).show();
                // The refresh event is posted before finishing so that bank card list subscribers
                // can reload.
                EventBus.getDefault().post(new EventBusBean("event_refesh_bankcard_list"));
                // Closes the whole host activity, not only this fragment.
                mActivity.finish();
            }

            @Override
            public void onFail(String msg, int errorCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getActivity(), msg);
            }
        });

    }

    @Override
    public void handleCallBack(Message msg) {

    }

    /**
     * Returns true when the field's text, turned into a string, is not empty; spaces count as
     * content.
     */
    private boolean chargeView(EditText view) {
        String text = "" + view.getText();
        if (!"".equals(text)) {
            return true;
        } else {
            return false;
        }
    }

    private void setEnable() {
        // Each later assignment overwrites flag, so it ends up holding only the result for the
        // mobile field.
        flag = !TextUtils.isEmpty(UserInfo.ucenterId);
        flag = chargeView(accountNameEdtTxt);
        flag = chargeView(subBranchEdtTxt);
        flag = chargeView(bankAccountNumberEdtTxt);
        flag = chargeView(signedNameEdtTxt);
        flag = chargeView(idCardEdtTxt);
        flag = chargeView(bindMobileEdtTxt);
    }


}
