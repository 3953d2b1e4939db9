/*
 * Lets the user cancel an order by picking a reason from a list supplied by the server, typing
 * one, or both. onCreate reads the intent extras. They decide which of three reason lists is
 * fetched (express, province when orderType is "3", or city), and later which of three cancel
 * endpoints receives the text. A fetch that returns reasons fills reasonList, and initViewItem
 * then builds one row per reason plus a free-text row. Tapping a row stores its index in
 * cancelReason, and the submit button joins that reason with the typed text before sending it. A
 * successful cancel sets a result code and finishes the activity.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ace.common.utils.KeyboardUtil;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.ProvinceOrderCancelBean;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @Description: 取消订单页面
 */
public class CancelOrderActivity extends BaseActivity implements OnClickListener {

    private ImageView mimg_left, mimg_right;
    private TextView mtxt_title;
    LinearLayout containerView;
    LayoutInflater layoutInflater;
    private Button bu_tj;
    EditText otherEditText;
    private LoadingDataDialog mDialog;
    private String orderId;
    /**
     * Replaced whole by whichever reason fetch succeeds. Row tags are indices into this list, so
     * submission reads the chosen text back from it by position.
     */
    private List<String> reasonList = new ArrayList<String>();
    /**
     * Tag of the selected row as a string: an index into reasonList, "-1" for the free-text row,
     * or empty when nothing has been tapped yet.
     */
    String cancelReason = "";
    /**
     * Non-empty only when the "flag" extra was non-empty. It then sends both the reason fetch and
     * the submission to the express service.
     */
    String flag = "";
    /**
     * Set to "3" only for province orders, which use the province reason list and cancel endpoint.
     * Otherwise it stays empty and the city endpoint is used.
     */
    String orderType = "";
    private LinearLayout otherInfo;
    private String provinceOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cancel_order_activity);

        layoutInflater = LayoutInflater.from(this);

        // init must run before any loader, because it creates mDialog and every loader calls
        // mDialog at once.
        init();

        String flagExtra = getIntent().getStringExtra("flag");
        // At most one loader runs in onCreate. This branch needs an orderType and an absent or
        // empty flag. For example, orderType "3" with no flag loads province reasons, and any
        // other orderType loads city reasons.
        if (getIntent().getStringExtra("orderType") != null && TextUtils.isEmpty(flagExtra)) {
            if (getIntent().getStringExtra("orderType").equals("3")) {
                orderType = "3";
                proCancelReason();
            } else {
                loadCancelReason();
            }
        }

        // Reached only when a flag extra exists. Express reasons load when the flag is non-empty,
        // or when it is empty and orderType is missing. An empty flag with an orderType was
        // already handled above. With neither extra present, nothing loads and no rows appear.
        if (flagExtra != null) {
            flag = flagExtra;
            if (!TextUtils.isEmpty(flag) || getIntent().getStringExtra("orderType") == null) {
                loadExpressReason();// 快运取消原因
            }
        }

    }

    /**
     * Shows the loading dialog, then fetches express cancel reasons asynchronously. The rows are
     * built in the callback, so they appear only after the response arrives.
     */
    private void loadExpressReason() {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);

        Call<BaseCallModel<List<String>>> call = expressService.expressCancelReason();
        call.enqueue(new MyCallback<BaseCallModel<List<String>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<List<String>>> response) {
                // Both callback paths stop the dialog, so it closes whatever the outcome of the
                // request.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<List<String>> benas = response.body();
                reasonList = benas.getData();
                // A null or empty list adds no rows at all, not even the free-text row.
                // otherEditText then stays null and the submit button does nothing.
                if (reasonList != null && reasonList.size() > 0) {
                    initViewItem();
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }

        });
    }

    /**
     * Wraps orderId and the joined reason in the form of a BaseEntity and posts the object to the
     * express cancel endpoint. On success it returns RESULT_OK to the caller and closes.
     */
    private void sumbitExpressReason(String reason) {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("orderId", orderId);
        handshakeData.addProperty("cancelReason", reason);
        baseEntity.setForm(handshakeData);
        Gson gson = new Gson();
        gson.toJson(baseEntity);// 请求参数

        Call<BaseCallModel<Void>> cityCall = expressService.expressCancelOrder(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), "订单取消成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);

            }
        });

    }

    /**
     * Unlike the express and province submissions, the city endpoint receives the BaseEntity
     * serialised to a JSON string by Gson rather than the object itself. On success it returns
     * result code 99 to the caller.
     */
    private void sumbitCityReason(String cancelReason) {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("orderId", orderId);
        handshakeData.addProperty("cancelReason", cancelReason);
        baseEntity.setForm(handshakeData);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);// 请求参数

        Call<BaseCallModel<String>> cityCall = memberService.orderCancel(jsonString);
        cityCall.enqueue(new MyCallback<BaseCallModel<String>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<String>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), "订单取消成功");
                setResult(99);
                finish();
            }


            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);

            }
        });

    }


    /**
     * Besides orderId and the reason, sends the current member's id from UserInfo as opreaterId.
     * On success it also returns result code 99.
     */
    private void sumbitProvinceReason(String cancelReason) {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("orderId", orderId);
        handshakeData.addProperty("cancelReason", cancelReason);
        handshakeData.addProperty("opreaterId", UserInfo.memberId);
        baseEntity.setForm(handshakeData);

        Call<BaseCallModel<ProvinceOrderCancelBean>> cityCall = logisticsService.provinceOrderCancel(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<ProvinceOrderCancelBean>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<ProvinceOrderCancelBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                //刷新UI
                EventBus.getDefault().post(new EventBusBean("intercity_wait_pay_order_complete"));
                // The server's info text is shown when present. Otherwise a fixed message tells
                // the user that the request waits for confirmation by customer service.
                String info = response.body().info;
                if (!TextUtils.isEmpty(info)) {
                    ToastUtil.show(mActivity, info);
                } else {
                    ToastUtil.show(mActivity, "信息提交成功，待客服核实后方可取消，请耐心等待");
                }
                setResult(99);
                finish();

            }


            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);

            }
        });

    }


    /**
     * Same flow as loadExpressReason, but against the city reason endpoint of MemberService.
     */
    private void loadCancelReason() {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        Call<BaseCallModel<List<String>>> cityCall = memberService.orderCancelReasonCity();
        cityCall.enqueue(new MyCallback<BaseCallModel<List<String>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<List<String>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<List<String>> benas = response.body();
                reasonList = benas.getData();
                if (reasonList != null && reasonList.size() > 0) {
                    initViewItem();
                }
            }


            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }

        });
    }

    /**
     * Same flow as loadCancelReason, but using the province reason endpoint. onCreate chooses it
     * when orderType is "3".
     */
    private void proCancelReason() {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        Call<BaseCallModel<List<String>>> cityCall = memberService.orderCancelReasonProvince();

        cityCall.enqueue(new MyCallback<BaseCallModel<List<String>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<List<String>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<List<String>> benas = response.body();
                reasonList = benas.getData();
                if (reasonList != null && reasonList.size() > 0) {
                    initViewItem();
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);

            }
        });

    }

    /**
     * Each call appends rows to item_container without clearing it. onCreate starts at most one
     * loader, so in this flow it runs at most once.
     */
    private void initViewItem() {
        ScrollView view = (ScrollView) findViewById(R.id.scroll_view);

        containerView = (LinearLayout) findViewById(R.id.item_container);

        for (int i = 0; i < reasonList.size(); i++) {
            View cancelViewItem = layoutInflater.inflate(R.layout.cancel_order_item, null);
            ImageView icon = (ImageView) cancelViewItem.findViewById(R.id.img);
            TextView textView = (TextView) cancelViewItem.findViewById(R.id.text_content);
            textView.setText(reasonList.get(i));
            // Only the row's icon receives the tap. Its tag is the list index i, which onClick
            // stores and the submit handler later uses to read the text back from reasonList.
            icon.setOnClickListener(this);
            icon.setTag(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, so their size on screen changes with screen density.
            layoutParams.setMargins(20, 10, 20, 10);
            cancelViewItem.setLayoutParams(layoutParams);
            containerView.addView(cancelViewItem);
        }
        // The free-text row is always appended last, after every reason row.
        View cancelViewOtherItem = layoutInflater.inflate(R.layout.cancel_order_item_other, null);
        ImageView icon = (ImageView) cancelViewOtherItem.findViewById(R.id.img);
        otherEditText = (EditText) cancelViewOtherItem.findViewById(R.id.tv_six);
        otherInfo = (LinearLayout) cancelViewOtherItem.findViewById(R.id.other_info);
        otherEditText.requestFocus();
        // Setting a listener makes the view clickable, so it takes its own taps. The handler
        // itself does nothing.
        otherInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        icon.setOnClickListener(this);
        otherEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Tag -1 marks the free-text row. onClick opens the keyboard for it, and the submit
        // handler does not treat it as a list choice.
        icon.setTag(-1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 10, 20, 10);
        cancelViewOtherItem.setLayoutParams(layoutParams);
        containerView.addView(cancelViewOtherItem);


    }

    private void init() {

        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }

        provinceOrder = getIntent().getStringExtra("provinceOrder");

        mDialog = new LoadingDataDialog();
        mimg_left = (ImageView) findViewById(R.id.mimg_left);
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_title.setText("取消订单");
        bu_tj = (Button) findViewById(R.id.bu_tj);
        mimg_left.setOnClickListener(new MyOnClickListener());
        bu_tj.setOnClickListener(new MyOnClickListener());

    }

    /**
     * Handles the title's back icon and the submit button. The reason-row icons use the activity's
     * own onClick instead.
     */
    public class MyOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.mimg_left:
                    finish();
                    break;

                case R.id.bu_tj:
                    // Null until a reason list has loaded and the rows exist, so tapping submit
                    // before that does nothing.
                    if (otherEditText != null) {
                        String reasonContentString = "";
                        String otherTextString = otherEditText.getText().toString().trim();
                        // "-1" marks the free-text "other" item, not an entry of reasonList
                        boolean listReasonChosen = !TextUtils.isEmpty(cancelReason) && !cancelReason.equals("-1");

                        // Blocks the submit only when there is neither a list reason nor typed
                        // text.
                        if (!listReasonChosen && TextUtils.isEmpty(otherTextString)) {
                            ToastUtil.show(CancelOrderActivity.this, "请选择取消理由!");
                            break;
                        }
                        // Example: with reasonList ["A","B"], cancelReason "1" and typed text "
                        // late ", the result is "B,late". With cancelReason "-1", the result is
                        // just "late".
                        if (listReasonChosen) {
                            reasonContentString += reasonList.get(Integer.parseInt(cancelReason));
                        }
                        if (!TextUtils.isEmpty(otherTextString)) {
                            if (!TextUtils.isEmpty(reasonContentString)) {
                                reasonContentString += ("," + otherTextString);
                            } else {
                                reasonContentString += otherTextString;
                            }
                        }
                        // Follows the same routing as the reason fetch: a non-empty flag goes to
                        // express, otherwise orderType "3" goes to province, and anything else
                        // goes to city.
                        if (!TextUtils.isEmpty(flag)) {
                            sumbitExpressReason(reasonContentString);
                        } else {
                            if (orderType.equals("3")) {
                                sumbitProvinceReason(reasonContentString);
                            } else {
                                sumbitCityReason(reasonContentString);
                            }

                        }
                    }
                    break;

            }

        }


    }

    @Override
    public void handleCallBack(Message msg) {

    }

    /**
     * Runs for every reason-row icon. It resets each row's icon to the unselected image, marks the
     * icon whose tag matches, and stores that tag in cancelReason. Every child of containerView
     * therefore needs an img view with a tag.
     */
    @Override
    public void onClick(View arg0) {
        String tagString = arg0.getTag().toString();
        for (int i = 0; i < containerView.getChildCount(); i++) {
            ImageView imageView = (ImageView) containerView.getChildAt(i).findViewById(R.id.img);
            imageView.setImageResource(R.drawable.quxiao);
            if (tagString.equals(imageView.getTag().toString())) {
                imageView.setImageResource(R.drawable.ok);
                cancelReason = tagString;
            }
        }
        // Choosing the free-text row shows the keyboard for typing, and any other choice hides it.
        if (tagString.equals("-1")) {
            KeyboardUtil.openKeybord(this);
        } else {
            KeyboardUtil.closeKeybord(this);
        }


    }

}
