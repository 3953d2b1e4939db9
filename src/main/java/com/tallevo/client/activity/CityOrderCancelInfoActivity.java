/*
 * Shows a cancelled order's details by handing the display to a CityOrderDetailsFragment found by
 * tag. onCreate sets the title bar and back button, opens a loading dialog and requests the
 * details for the intent's "orderId". onResume looks up the fragment under the tag
 * "city_order_details" and caches it. When the response succeeds, onSuc passes the returned
 * details to that fragment with mode 0, and a failure shows the message as a toast.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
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
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.fragment.CityOrderDetailsFragment;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 订单取消信息
 */
public class CityOrderCancelInfoActivity extends BaseFragmentActivity {
    private ImageView back;
    private TextView title;
    /**
     * Null until onResume finds it by tag. onSuc writes the loaded details into it.
     */
    CityOrderDetailsFragment cityOrderDetailsFragment;
    private LoadingDataDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city_order_cancel_info);
        initView();
        setListener();
        // Opened before requestData runs. Only the two callbacks below close it.
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(this);
        //请求网络
        requestData();
    }

    private void requestData() {
        String orderId = getIntent().getStringExtra("orderId");
        if (orderId != null) {
            Retrofit retrofit = RetrofitClient.getInstance();
            MemberService memberService = retrofit.create(MemberService.class);
            // The same order-detail request body is used elsewhere: the order id in a BaseEntity
            // form, serialized to a JSON string by Gson.
            BaseEntity<JsonObject> base = new BaseEntity<>();
            JsonObject object = new JsonObject();
            object.addProperty("orderId", getIntent().getStringExtra("orderId"));
            base.setForm(object);
            Gson gson = new Gson();
            String s = gson.toJson(base);
            Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(s);
            cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    BaseCallModel<CityAndProvinceOrderDetailsBean> result = response.body();
                    CityAndProvinceOrderDetailsBean item = result.getData();
                    if (item != null) {
                        //请求到网络数据
                        cityOrderDetailsFragment.setViewValue(item,0);
                    }
                }

                @Override
                public void onFail(String message, int failCode) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    // The failure message is shown as a toast, and the fragment is left unfilled.
                    ToastUtil.show(CityOrderCancelInfoActivity.this, message);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up once and then cached. The tag must match the one the fragment is registered
        // under, or the field stays null.
        if (cityOrderDetailsFragment == null)
            cityOrderDetailsFragment = (CityOrderDetailsFragment) getSupportFragmentManager().findFragmentByTag("city_order_details");
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.mimg_left);
        title = (TextView) findViewById(R.id.mtxt_title);
        // The title text is fixed, because this shared title bar is set per screen.
        title.setText("订单取消");
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleCallBack(Message msg) {

    }
}
