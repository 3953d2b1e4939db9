/*
 * Lets the user add a new saved address, or edit or delete an existing one, and then tells the
 * list screen to reload. onCreate reads the commonaddressadd_key extra. When it is non-empty the
 * screen works in add mode. Otherwise initData fills the fields from the serialized bean in the
 * intent. The address text and its province, city, district, coordinates and city code come either
 * from that bean or from the result of AddressInputActivity. Save validates the inputs, and
 * commonRequst then builds the form for the add or update call. Each successful call ends in
 * operationCompleted, which posts the refresh event and closes the screen.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CommonAddressBeean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 常用地址详情界面
 */
public class CommonAddressDetailActivity extends BaseActivity implements View.OnClickListener{
    private Activity mContext;
    private ImageView tvLeftBack;
    private TextView tvTitle;
    private TextView tvRight;
    private EditText edName;
    private EditText edPhone;
    private TextView tvAdresss;
    private TextView tvSave;

    /**
     * These region, coordinate and city-code fields go into the form as they stand. They are set
     * either from the edited bean in initData or from the picker result in onActivityResult.
     */
    private String provice;
    private String city;
    private String district;
    private String latitude;// 纬度
    private String longitude;// 经度
    /**
     * Written only in onActivityResult and copied into tvAdresss; the form reads the text view,
     * not this field.
     */
    private String addresss;// 地址
    private String cityCode;
    /**
     * A non-empty value means add mode. CommonAddressListActivity puts "1" here for its add
     * button, and leaves it unset when opening a row for editing.
     */
    private String addCommonAddress;
    private LoadingDataDialog mDialog;
    /**
     * Set only in edit mode; it supplies addressId for the update and delete requests.
     */
    private CommonAddressBeean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newadress_activity);
        mContext = this;
        // Must be read before initData, which picks the title and mode from it.
        addCommonAddress = StringUtil.getValue(mContext,"commonaddressadd_key");
        initView();
        initData();
        setListener();
    }

    private void initView() {
        tvLeftBack = (ImageView) findViewById(R.id.mimg_left);
        tvTitle = (TextView) findViewById(R.id.mtxt_title);
        tvRight = (TextView) findViewById(R.id.mtxt_right);
        edName = (EditText) findViewById(R.id.commonaddress_detail_ed_name);
        edPhone = (EditText) findViewById(R.id.commonaddress_detail_ed_phone);
        tvAdresss = (TextView) findViewById(R.id.commonaddress_detail_tv_addrress);
        tvSave = (TextView) findViewById(R.id.commonaddress_detail_tv_save);
    }

    private void initData() {
        mDialog = new LoadingDataDialog();
        if(!TextUtils.isEmpty(addCommonAddress)){
            tvTitle.setText(getResources().getString(R.string.ndzi));
        }else {
            tvTitle.setText(getResources().getString(R.string.cydzxg));
            // Edit mode: the list screen passes the tapped row under commonaddress_bean.
            Bundle b = getIntent().getExtras();
            if(b!=null){
                bean = (CommonAddressBeean) b.getSerializable("commonaddress_bean");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("刪除");
                edName.setText(bean.getContact());
                edPhone.setText(bean.getContactTel());
                tvAdresss.setText(bean.getAddress());

                provice = bean.getProvince();
                city = bean.getCity();
                district = bean.getDistrict();
                // xCoordinate holds the longitude and yCoordinate the latitude; commonRequst
                // writes them back under the same keys.
                longitude = bean.getxCoordinate();
                latitude = bean.getyCoordinate();
                cityCode = bean.getCityCode();
            }
        }
    }


    private void setListener() {
        tvSave.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvAdresss.setOnClickListener(this);
        tvLeftBack.setOnClickListener(this);
    }


    /**
     * Sends the current fields plus addressId to updateAddressInfo. On success the list is
     * refreshed. On failure the server message is shown and the screen still closes, but no
     * refresh event is posted.
     */
    private void requsetUpdate() {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        JsonObject handshakeData = commonRequst(false);
        // The form is wrapped in BaseEntity and serialized to one JSON string, which is the only
        // argument of the service call.
        baseEntity.setForm(handshakeData);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);

        Call<BaseCallModel<Void>> cityCall = memberService.updateAddressInfo(jsonString);

        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                operationCompleted("修改成功");
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(),message);
                finish();
            }
        });

    }


    /**
     * Same flow as requsetUpdate but calls saveAddress, and the form carries no addressId.
     */
    private void requsetAdd() {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        JsonObject handshakeData = commonRequst(true);
        baseEntity.setForm(handshakeData);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);

        Call<BaseCallModel<Void>> cityCall = memberService.saveAddress(jsonString);

        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }

                operationCompleted("添加成功");
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(),message);
                finish();
            }
        });

    }

    /**
     * Builds the form shared by add and update. Only an update (isAdd false) with a bean carries
     * addressId. Address, contact and phone are read from the views at call time; region and
     * coordinates come from the member fields. A field that is still null is stored by Gson's
     * addProperty as JSON null.
     */
    private JsonObject commonRequst(boolean isAdd) {
        JsonObject handshakeData = new JsonObject();
        if(!isAdd){
            if(bean!=null){
                handshakeData.addProperty("addressId",bean.getAddressId());
            }
        }
        handshakeData.addProperty("address", tvAdresss.getText().toString());
        handshakeData.addProperty("province", provice);
        handshakeData.addProperty("city", city);
        handshakeData.addProperty("district", district);
        handshakeData.addProperty("xCoordinate",longitude);
        handshakeData.addProperty("yCoordinate",latitude);
        handshakeData.addProperty("contact", edName.getText().toString());
        handshakeData.addProperty("contactTel", edPhone.getText().toString());
        handshakeData.addProperty("cityCode",cityCode);
        return handshakeData;
    }

    /**
     * The delete form holds only addressId. With no bean the form is sent empty.
     */
    private void requsetDelete() {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        JsonObject handshakeData = new JsonObject();
        if(bean!=null){
            handshakeData.addProperty("addressId",bean.getAddressId());
        }
        baseEntity.setForm(handshakeData);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);

        Call<BaseCallModel<Void>> cityCall = memberService.delAddress(jsonString);

        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                operationCompleted("删除成功");
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(),message);
                finish();
            }
        });

    }

    /**
     * Toasts, then posts the event that CommonAddressListActivity.onEventMainThread matches to
     * reload from page 1, and only then finishes.
     */
    private void operationCompleted(String s) {
        ToastUtil.show(this, s);
        EventBus.getDefault().post(new EventBusBean("event_commonaddress_update_list"));
        finish();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right://删除
                requsetDelete();
                break;
            case R.id.commonaddress_detail_tv_addrress:// 点击地址，跳转到地址输入界面
                Intent intent = new Intent(CommonAddressDetailActivity.this,
                        AddressInputActivity.class);
                // Request code 10 is not checked in onActivityResult; only the result code is.
                startActivityForResult(intent, 10);
                break;
            case R.id.commonaddress_detail_tv_save://点击保存
                // Validation runs first. The add or update choice uses the same addCommonAddress
                // test as initData.
                if (!isHasEmpty()) {
                    if(!TextUtils.isEmpty(addCommonAddress)){
                        requsetAdd();
                    }else {
                        requsetUpdate();
                    }
                }
                break;
        }
    }

    /**
     * Returns true and shows one toast at the first failing check, in the order name, phone, phone
     * format, address; false means the form may be sent. The name is not trimmed, while the phone
     * is trimmed for both of its checks.
     */
    private boolean isHasEmpty() {
        boolean isEmpty = Boolean.FALSE;
        if (TextUtils.isEmpty(edName.getText().toString())) {
            ToastUtil.show(this, "请输入姓名");
            isEmpty = Boolean.TRUE;
        } else if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
            ToastUtil.show(this, "请输入电话号码");
            isEmpty = Boolean.TRUE;
        }else if (!edPhone.getText().toString().trim().matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][23456789][0-9]{9}||[1][34578][0-9]{9}$")) {
            ToastUtil.show(this, "请输入正确格式的电话号码");
            isEmpty = Boolean.TRUE;
        }else if (TextUtils.isEmpty(tvAdresss.getText().toString())) {
            ToastUtil.show(this, "请选择地址");
            isEmpty = Boolean.TRUE;
        }
        return isEmpty;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with data and resultCode 1 is used; any other result leaves the fields
        // unchanged.
        if (data != null) {
            if (resultCode == 1) {
                // A missing extra reads as 0 and becomes "0.0". A longitude of 116.4 becomes the
                // string "116.4", sent as xCoordinate.
                double xlongitude = data.getDoubleExtra(
                        StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);
                longitude = xlongitude + "";
                double ylatitude = data.getDoubleExtra(
                        StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);
                latitude = ylatitude + "";

                addresss = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS);
                provice = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE);
                city = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN);
                district = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT);
                cityCode = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYCODE);

                // This text is what commonRequst sends as address and what isHasEmpty checks.
                tvAdresss.setText(addresss);
            }
        }
    }
}
