/*
 * Shows a page where the user claims an offer on a resource whose id arrives as the "resId" intent
 * extra. Pressing the button opens LoginActivity when ZallTokenContext.TOKEN_STATE is 1. Otherwise
 * it posts resId with resType "3" to the GRAB_FAVORABLE endpoint. The reply arrives on mHandler,
 * which turns the integer result code into a toast.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.model.FavorableModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.util.ToastUtil;

public class OfficeFavorableActivity extends BaseActivity {
    private ImageView mimg_left;
    private ImageView mimg_right;
    private TextView mtxt_title;
    private Button confrim;
    /**
     * Holds the "resId" intent extra; it is read once in onCreate and sent unchanged in each claim
     * request.
     */
    private String resId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_office_favirable);

        initView();
        setListener();
        // This is read in onCreate, before any button click can run, so the click listener always
        // sees the final value.
        resId = getIntent().getStringExtra("resId");
        mimg_left = (ImageView) findViewById(R.id.mimg_left);
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        mimg_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_title.setText("抢优惠");
    }

    private void initView() {
        confrim = (Button) findViewById(R.id.office_favirable_btn);
    }

    private void setListener() {
        confrim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When TOKEN_STATE is 1, the user goes to the login screen and no request is sent;
                // any other value sends the claim directly.
                if (ZallTokenContext.TOKEN_STATE == 1) {
                    Intent intent = new Intent();
                    intent.setClass(OfficeFavorableActivity.this,
                            LoginActivity.class);
                    startActivity(intent);

                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("resId", resId);
                    // The resource type is fixed at "3" for every claim from this screen.
                    jsonObject.addProperty("resType", "3");
                    FavorableModel favorableModel = new FavorableModel(
                            URLConstant.GRAB_FAVORABLE, jsonObject);
                    HttpDataRequest.request(favorableModel, mHandler);
                }
            }
        });
    }

    /**
     * The Handler is created along with the activity on the main thread, so replies are handled
     * there and may show toasts.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any BaseModel reply is cast to FavorableModel, because this handler only receives
            // replies to the FavorableModel request above; msg.what is not checked.
            if (null != msg && msg.obj instanceof BaseModel) {
                FavorableModel favorableModel = (FavorableModel) msg.obj;

                // The result is unboxed as an int: 99 shows the order-placed toast, 47 shows the
                // already-submitted toast, and every other code shows the failure toast.
                int code = (Integer) favorableModel.getResult();

                if (99 == code) {
                    ToastUtil.show(OfficeFavorableActivity.this, "下单成功");
                } else if (47 == code) {

                    ToastUtil.show(OfficeFavorableActivity.this,
                            "已提交订单，请勿重复提交");
                } else {
                    ToastUtil.show(OfficeFavorableActivity.this, "操作失败");
                }

            }

        }

    };
}
