/*
 * Shows the details of one express order, fetched by the id passed in the intent, and lets the
 * user act on it according to the order's status. onCreate binds views, attaches listeners and the
 * freight input filters, then initData reads orderId and starts requestOrderDetail. Its reply goes
 * through processDetailData, which fills the views, records orderStatus and appends the returned
 * waybills to waybillList. The one action button either validates the freight and sends a confirm
 * request, or asks through a BaseDialog before deleting, with the answer arriving in userClick.
 * Waybills returned by ScanCodeActivity through onActivityResult join the same list that the
 * confirm request sends.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ExpressOederDetailBean;
import com.tallevo.client.bean.SurePayCucBean;
import com.tallevo.client.bean.WaybillBean;
import com.tallevo.client.util.CashierInputFilter;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.LoadingDataDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, BaseDialog.RightBtnClickListen {
    private TextView txtTitle, tvAddress, tvExpressName, tvExpressDescribe, tvMessage, tvOrderNumber, tvMobile, tvTime, tvName, tvWayBillCount, editTransitCount, tvPaidWaybillCount, tvPaidTransit, tvCancelReason;
    private LoadingDataDialog mDialog;
    private ImageView imgLeft, ivExpressLogo, ivPayStatus;
    /**
     * orderId comes from the intent, while orderStatus is set only when the detail reply arrives.
     * Until then orderStatus is null, so the action button matches none of its branches and does
     * nothing.
     */
    private String orderId, orderStatus;
    /**
     * Holds the waybills from the detail reply plus those returned by ScanCodeActivity. The same
     * list is handed to ScanCodeActivity and sent as "rows" in the confirm request.
     */
    private List<WaybillBean> waybillList;
    private LinearLayout linearMessage, llPendingPayment, llAccountPaid, llCancelReason;
    private LinearLayout linearScan, linearWayBillCount, linearPaidWaybillCount;
    private Button btnSureOrDel;
    private Drawable mClearDrawable;
    private int clearIconWidth;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private BaseDialog basedialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        initView();
        initListen();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.mtxt_title);
        imgLeft = (ImageView) findViewById(R.id.mimg_left);

        ivExpressLogo = (ImageView) findViewById(R.id.express_company_img_express_logo);
        tvExpressName = (TextView) findViewById(R.id.express_company_tv_express_name);
        tvExpressDescribe = (TextView) findViewById(R.id.express_company_tv_express_describe);

        tvOrderNumber = (TextView) findViewById(R.id.order_details_tv_order_number);
        ivPayStatus = (ImageView) findViewById(R.id.order_details_iv_pay_status);

        tvName = (TextView) findViewById(R.id.sender_tv_name);
        tvMobile = (TextView) findViewById(R.id.sender_tv_mobile);
        tvAddress = (TextView) findViewById(R.id.sender_tv_address);
        tvTime = (TextView) findViewById(R.id.sender_tv_time);

        linearMessage = (LinearLayout) findViewById(R.id.order_details_ll_message);
        tvMessage = (TextView) findViewById(R.id.order_details_tv_message);

        linearScan = (LinearLayout) findViewById(R.id.ll_scan);
        linearWayBillCount = (LinearLayout) findViewById(R.id.ll_waybill_count);
        tvWayBillCount = (TextView) findViewById(R.id.tv_waybill_count);
        editTransitCount = (TextView) findViewById(R.id.et_transit_count);
        linearPaidWaybillCount = (LinearLayout) findViewById(R.id.account_paid_ll_waybill_count);
        tvPaidWaybillCount = (TextView) findViewById(R.id.account_paid_tv_waybill_count);
        tvPaidTransit = (TextView) findViewById(R.id.account_paid_tv_transit);

        llPendingPayment = (LinearLayout) findViewById(R.id.ll__pending_payment);
        llAccountPaid = (LinearLayout) findViewById(R.id.ll_account_paid);
        llCancelReason = (LinearLayout) findViewById(R.id.ll_cancel_reason);
        btnSureOrDel = (Button) findViewById(R.id.order_details_btn_sure_or_del);
        tvCancelReason = (TextView) findViewById(R.id.express_tv_cancel_reason);
    }

    private void initListen() {
        imgLeft.setOnClickListener(this);
        linearScan.setOnClickListener(this);
        linearWayBillCount.setOnClickListener(this);
        btnSureOrDel.setOnClickListener(this);

        linearPaidWaybillCount.setOnClickListener(this);
        // The freight field takes decimal digits only, with no sign flag. The length filter caps
        // the text at 7 characters, so "1234.56" fits but "12345.67" is cut off.
        editTransitCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = {new CashierInputFilter(7), new InputFilter.LengthFilter(7)};
        editTransitCount.setFilters(filters);
    }

    private void initData() {
        txtTitle.setText("订单详请");
        // orderId must be read before requestOrderDetail, which puts it in the request body.
        // mDialog must also exist first, because the request shows it at once, and waybillList
        // must exist before the reply appends to it.
        initGetIntent();
        mDialog = new LoadingDataDialog();
        waybillList = new ArrayList<WaybillBean>();
        // Logo images show the default picture while loading and on failure, are cached in memory,
        // and are decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic)
                .showImageOnFail(R.drawable.icon_default_pic)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        requestOrderDetail();
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        clearIconWidth = mClearDrawable.getIntrinsicWidth();
    }

    private void initGetIntent() {
        orderId = getIntent().getStringExtra("orderId");
    }


    @Override
    public void handleCallBack(Message msg) {
        super.handleCallBack(msg);
        int what = msg.what;
    }

    /**
     * Sends {"orderId": orderId} wrapped in a BaseEntity form and handles the reply
     * asynchronously. The progress dialog is closed on both success and failure. A failure shows
     * nothing else, so the screen keeps its layout defaults.
     */
    private void requestOrderDetail() {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        BaseEntity entity = new BaseEntity();
        entity.setForm(jsonObject);
        Call<BaseCallModel<ExpressOederDetailBean>> call = expressService.getOrderDetail(entity);
        call.enqueue(new MyCallback<BaseCallModel<ExpressOederDetailBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ExpressOederDetailBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<ExpressOederDetailBean> baseCallModel = response.body();
                // A reply whose data is null leaves the screen unfilled and orderStatus null.
                ExpressOederDetailBean oederDetailBean = baseCallModel.getData();
                if (oederDetailBean != null) {
                    processDetailData(oederDetailBean);
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
            }
        });
    }

    /**
     * processDetailView runs first to choose which status panel and button text apply, then the
     * fields shared by every status are filled. It is reached once per onCreate, through
     * requestOrderDetail. Because addAll appends, any second call would duplicate the waybills.
     */
    private void processDetailData(ExpressOederDetailBean oederDetailBean) {
        processDetailView(oederDetailBean);
        imageLoader.displayImage(oederDetailBean.getLogoPath(), ivExpressLogo, options);
        tvExpressName.setText(oederDetailBean.getShortName());
        tvExpressDescribe.setText(oederDetailBean.getSlogan());
        tvOrderNumber.setText(oederDetailBean.getOrderThirdNo());
        tvName.setText(oederDetailBean.getSendName());
        tvMobile.setText(oederDetailBean.getSendMobile());
        tvAddress.setText(oederDetailBean.getSendAddress());
        tvTime.setText(oederDetailBean.getCreateTimeStr());
        tvMessage.setText(oederDetailBean.getOrderRemark());
        List<WaybillBean> list = oederDetailBean.getRows();
        waybillList.addAll(list);
        // orderStatus is what onClick later checks to decide between confirming and deleting.
        orderStatus = oederDetailBean.getOrderStatus();
    }

    /**
     * Picks one panel by the status string. "1" shows the pending-payment panel with the mail
     * count and any prefilled amount. "99" shows the paid panel with count and amount. "98" shows
     * the cancel-reason panel. Any other value hides all three panels and the pay-status icon. For
     * example, status "99" with mailNum "3" shows "3" in the paid count and gives the button its
     * delete text.
     */
    private void processDetailView(ExpressOederDetailBean oederDetailBean) {
        if ("1".equals(oederDetailBean.getOrderStatus())) {
            llPendingPayment.setVisibility(View.VISIBLE);
            llAccountPaid.setVisibility(View.GONE);
            llCancelReason.setVisibility(View.GONE);
            ivPayStatus.setImageResource(R.drawable.paying);
            tvWayBillCount.setText(oederDetailBean.getMailNum());
            // The amount is copied only when it is non-empty, so an order without an amount leaves
            // the field empty for the user to type.
            if (!TextUtils.isEmpty(oederDetailBean.getOrderAmount())) {
                editTransitCount.setText(oederDetailBean.getOrderAmount());
            }
            btnSureOrDel.setText("确认付款");
        } else if ("99".equals(oederDetailBean.getOrderStatus())) {
            llAccountPaid.setVisibility(View.VISIBLE);
            llPendingPayment.setVisibility(View.GONE);
            llCancelReason.setVisibility(View.GONE);
            ivPayStatus.setImageResource(R.drawable.paid);
            tvPaidWaybillCount.setText(oederDetailBean.getMailNum());
            tvPaidTransit.setText(oederDetailBean.getOrderAmount());
            btnSureOrDel.setText("删除订单");
        } else if ("98".equals(oederDetailBean.getOrderStatus())) {
            llAccountPaid.setVisibility(View.GONE);
            llPendingPayment.setVisibility(View.GONE);
            llCancelReason.setVisibility(View.VISIBLE);
            ivPayStatus.setImageResource(R.drawable.cancel);
            if (!TextUtils.isEmpty(oederDetailBean.getCancelReason())) {
                tvCancelReason.setText(oederDetailBean.getCancelReason());
            }
            btnSureOrDel.setText("删除订单");
        } else {
            llAccountPaid.setVisibility(View.GONE);
            llPendingPayment.setVisibility(View.GONE);
            llCancelReason.setVisibility(View.GONE);
            ivPayStatus.setVisibility(View.GONE);
            btnSureOrDel.setText("删除订单");
        }
        // The remark row is only ever hidden here, never shown, so a non-empty remark relies on
        // the layout's default visibility.
        if (TextUtils.isEmpty(oederDetailBean.getOrderRemark())) {
            linearMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A new Intent is made on each click and is used only by the navigation cases.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.order_details_btn_sure_or_del:
                // Status "1" must pass checkEmptyView before the confirm request is sent. "98" and
                // "99" ask for confirmation first. Any other status, including a still-null one,
                // does nothing.
                if ("1".equals(orderStatus)) {
                    if (checkEmptyView()) {
                        requestConfirmOrder();
                    }
                } else if ("98".equals(orderStatus) || "99".equals(orderStatus)) {
                    // A new dialog is built on each click. Its button result reaches userClick
                    // through the listener set just after.
                    basedialog=new BaseDialog(this);
                    basedialog.startProgressDialog(handler,
                            "提示", "确定要删除订单吗？", "取消", "确认",
                            "", true, false);
                    basedialog.setItemClickListen(this);
                }
                break;
            case R.id.mimg_left:
                finish();
                break;
            // In the paid panel, tapping the count opens WaybillListActivity by order id. In the
            // pending panel, both the scan row and the count row instead open ScanCodeActivity for
            // a result.
            case R.id.account_paid_ll_waybill_count:
                intent.putExtra("orderId", orderId);
                intent.setClass(this, WaybillListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_scan:
                // The list is cast to Serializable because putExtra needs that type. An ArrayList
                // qualifies.
                intent.putExtra("Waybill_list", (Serializable) waybillList);
                intent.putExtra("flag", "order_detail");
                intent.setClass(this, ScanCodeActivity.class);
                startActivityForResult(intent, Constant.REQUEST_CODE);
                break;
            case R.id.ll_waybill_count:
                intent.putExtra("Waybill_list", (Serializable) waybillList);
                intent.putExtra("flag", "order_detail");
                intent.setClass(this, ScanCodeActivity.class);
                startActivityForResult(intent, Constant.REQUEST_CODE);
                break;
        }
    }

    /**
     * Sends {"orderId": orderId} to the delete endpoint. On success it returns RESULT_OK to the
     * calling screen and closes. On failure it shows the server message and stays open.
     */
    private void requestDeleteOrder() {
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<Void>> cityCall = expressService.expressDelOrder(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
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
     * Builds the body {"orderId", "orderAmount", "rows"}. For example, freight "12.5" and waybills
     * A and B give {"orderId": id, "orderAmount": 12.5, "rows": [{"mailNo": "A"}, {"mailNo":
     * "B"}]}. The amount is sent as a number, parsed from text that checkEmptyView has already
     * accepted.
     */
    private void requestConfirmOrder() {

        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("orderId", orderId);
            jsonObject.addProperty("orderAmount", Double.parseDouble(editTransitCount.getText().toString().trim()));
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < waybillList.size(); i++) {
                JsonObject js = new JsonObject();
                js.addProperty("mailNo", waybillList.get(i).getMailNo());
                jsonArray.add(js);
            }
            jsonObject.add("rows", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<SurePayCucBean>> call = expressService.confirmOrder(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel<SurePayCucBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<SurePayCucBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<SurePayCucBean> model = response.body();
                // A non-null result is handed to PayOrderActivity under "sure_pay_success_bean".
                // This screen stays open beneath it.
                SurePayCucBean bean = model.getData();
                if (bean != null) {
                    Log.i("TAG", "orderamount:" + bean.getOrderAmount());
                    Intent intent = new Intent();
                    intent.putExtra("sure_pay_success_bean", bean);
                    intent.setClass(OrderDetailsActivity.this, PayOrderActivity.class);
                    startActivity(intent);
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
     * Returns true only when the trimmed text is non-empty, parses as a double and is not zero.
     * Each failure shows its own toast. For example, "" gives the empty message, "0.00" parses to
     * 0 and gives the zero message, "1.2.3" throws and gives the format message, and "8.5" passes.
     */
    private boolean checkEmptyView() {
        boolean flag = false;
        if (TextUtils.isEmpty(editTransitCount.getText().toString().trim())) {
            ToastUtil.show(mAppContext, "请输入运费...");
        } else {
            try {
                String count = editTransitCount.getText().toString().trim();
                if (Double.parseDouble(count) == 0) {
                    ToastUtil.show(mAppContext, "总运费不能输入0元，请重新输入...");
                } else {
                    flag = true;
                }
            } catch (Exception e) {
                ToastUtil.show(mAppContext, "总运费输入格式错误，请重新输入...");
            }
        }
        return flag;
    }

    /**
     * Handles only the scan request, and only when it returned RESULT_OK. The returned
     * "Waybill_list" is appended, and the count shows the new total; for example, 2 waybills from
     * the reply plus 3 returned makes "5". An empty total resets both the pending and the paid
     * counts to "0".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                List<WaybillBean> list = (List<WaybillBean>) data.getSerializableExtra("Waybill_list");
                waybillList.addAll(list);
                if (waybillList != null && waybillList.size() > 0)
                    tvWayBillCount.setText(waybillList.size() + "");
                else {
                    tvPaidWaybillCount.setText("0");
                    tvWayBillCount.setText("0");
                }
            }
        }
    }

    /**
     * Only the value 100 from the confirmation dialog starts the delete. Any other value is
     * ignored.
     */
    @Override
    public void userClick(int type) {
        if (type == 100) {
            requestDeleteOrder();
        }
    }
}
