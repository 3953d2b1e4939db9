/*
 * Reads a driver id and an order-hiding flag through StringUtil.getValue, sends one query for that
 * driver's member record, and fills the screen from the reply. onCreate runs initView to build the
 * image options and bind views, then initData to fire the request, then setListener to wire the
 * buttons. The success callback stores the reply's bean in a field, and setViewData uses it to set
 * the text, the work-status icon, the certification badge and both images. The order button later
 * passes that same bean to HomeLogisticsActivity, and the call button dials the number shown on
 * screen.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能描述：我的熟车司机详情界面
 */

public class MyFriendDriverDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private Context mContext;
    protected MyApplication mApplication;
    private Button btLeftBack;
    private TextView tvRightAdd;
    private TextView tvTitle;
    private ImageView ivHead;// 头像
    private TextView tvName;// 名字
    private ImageView ivCertifiedStaus;// 实名认证状态
    private TextView tvPlatenumber;// 车牌
    private TextView tvPhone;// 手机
    private TextView tvTotalorders;// 完成订单数量
    private TextView tvScroes;// 评分
    private ImageView ivWorkstaus;// 工作状态
    private ImageView ivVehicle;// 车型图片
    private TextView tvVehicle;// 车型
    private TextView tvLoadingweightoadingvolume;// 最大载容
    private TextView tvLoadingweight;// 最大载荷
    private Button btOrder;// 下单
    private Button btCall;// 电话
    private LoadingDataDialog mDialog;
    /**
     * Sent as the "memberId" of the query form.
     */
    private String driverId;
    /**
     * Stays null until a reply arrives that carries data; the order click passes whatever this
     * holds at that moment.
     */
    private MemberDriverBean bean;
    /**
     * When this is "1", the order button stays hidden both here and in setViewData.
     */
    private String hideOrder;
    /**
     * Both option sets cache decoded images in memory, scale them EXACTLY and decode as RGB_565,
     * which uses two bytes per pixel.
     */
    private DisplayImageOptions optionsForHead;
    private DisplayImageOptions optionsCarType;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriend_driver_detail);
        mContext = this;
        mApplication = (MyApplication) getApplication();
        // Both values are read under plain string keys; the list screen starts this activity with
        // a "driverId" extra.
        driverId = StringUtil.getValue(MyFriendDriverDetailActivity.this, "driverId");
        hideOrder = StringUtil.getValue(MyFriendDriverDetailActivity.this, "hide_order");
        // This order matters: initData uses mDialog and its reply fills views, so both must come
        // from initView first, and setListener needs the bound buttons.
        initView();
        initData();
        setListener();
    }

    /**
     * 功能描述：初始化UI
     */
    private void initView() {
        mContext = this;
        // The person drawable is shown while the head photo loads and when it fails, matching the
        // fallback used in setViewData.
        optionsForHead = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.person)
                .showImageOnFail(R.drawable.person).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        optionsCarType = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_pic)
                .showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        btLeftBack = (Button) findViewById(R.id.property_bt_left);
        tvTitle = (TextView) findViewById(R.id.property_tv_title);
        tvTitle.setText("我的熟车司机");
        tvRightAdd = (TextView) findViewById(R.id.property_tv_right);
        // The header's right action is hidden on this screen.
        tvRightAdd.setVisibility(View.GONE);
        ivHead = (ImageView) findViewById(R.id.myfriend_driver_detail_iv_head);
        tvName = (TextView) findViewById(R.id.myfriend_driver_detail_tv_name);
        ivCertifiedStaus = (ImageView) findViewById(R.id.myfriend_driver_detail_iv_certified);
        tvPlatenumber = (TextView) findViewById(R.id.myfriend_driver_detail_tv_platenumber);
        tvPhone = (TextView) findViewById(R.id.myfriend_driver_detail_tv_phone);
        tvTotalorders = (TextView) findViewById(R.id.myfriend_driver_detail_tv_totalorders);
        tvScroes = (TextView) findViewById(R.id.myfriend_driver_detail_tv_scroes);
        ivWorkstaus = (ImageView) findViewById(R.id.my_friend_driver_workstaus);
        ivVehicle = (ImageView) findViewById(R.id.myfriend_driver_detail_iv_vehicle);
        tvVehicle = (TextView) findViewById(R.id.myfriend_driver_detail_tv_vehicle);
        tvLoadingweightoadingvolume = (TextView) findViewById(R.id.myfriend_driver_detail_tv_loadingvolume);
        tvLoadingweight = (TextView) findViewById(R.id.myfriend_driver_detail_tv_loadingweight);
        btOrder = (Button) findViewById(R.id.myfriend_driver_bt_order);
        btCall = (Button) findViewById(R.id.myfriend_driver_bt_call);

        // setViewData keeps the order button hidden when hide_order is "1", whatever the driver's
        // work status.
        if ("1".equals(hideOrder)) {
            btOrder.setVisibility(View.GONE);
        }
        // Created last in initView; the request still checks it for null before using it.
        mDialog = new LoadingDataDialog();
    }

    private void initData() {
        requsetQueryFriendDriver();
    }

    /**
     * 功能描述:查询熟车司机
     */
    private void requsetQueryFriendDriver() {
        if (mDialog != null) {
            mDialog.startProgressDialog(MyFriendDriverDetailActivity.this);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject requestData = new JsonObject();
        // The form holds only memberId; it is wrapped in a BaseEntity and sent as a single
        // Gson-serialised JSON string.
        requestData.addProperty("memberId", driverId);
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(requestData);
        Call<BaseCallModel<MemberDriverBean>> cityCall = memberService
                .getDriverMember(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<MemberDriverBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<MemberDriverBean>> response) {
                // The dialog is stopped on both paths so a reply, good or bad, never leaves the
                // spinner up.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<MemberDriverBean> baseCall = response.body();
                // If data is null, setViewData is skipped and every view keeps what the layout
                // gave it.
                bean = baseCall.data;
                if (bean != null) {
                    setViewData(bean);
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
     * 功能：设置监听
     */
    private void setListener() {
        btLeftBack.setOnClickListener(this);
        tvRightAdd.setOnClickListener(this);
        btCall.setOnClickListener(this);
        btOrder.setOnClickListener(this);
    }

    private void setViewData(MemberDriverBean bean) {
        tvName.setText(bean.getRealName());
        tvPlatenumber.setText(bean.getPlateNum());
        tvPhone.setText(bean.getMobile());
        tvTotalorders.setText(bean.getOrderNum());
        tvScroes.setText(bean.getScore());
        tvVehicle.setText(bean.getCarTypeName());
        // Both load figures are shown as the server's descriptive text with the prefix 最大 in
        // front.
        tvLoadingweightoadingvolume.setText("最大" + bean.getMaxLoadVolumeDesc());
        tvLoadingweight.setText("最大" + bean.getMaxLoadTonnageDesc());
        // TextUtils.equals tolerates null, so a missing work status falls to the else branch.
        // Status "1" shows the up icon and the order button unless hideOrder is "1"; any other
        // value hides the button and shows the down icon.
        if(TextUtils.equals("1",bean.getWorkStatus())){
            btOrder.setVisibility("1".equals(hideOrder) ? View.GONE : View.VISIBLE);
            ivWorkstaus.setImageResource(R.drawable.icon_up_xhdpi);
        }else{
            btOrder.setVisibility(View.GONE);
            ivWorkstaus.setImageResource(R.drawable.icon_donw_xhdpi);
        }
        // Only the exact string "9" shows the badge; null or any other value hides it.
        if ("9".equals(bean.getCertifiedStatus())) {
            ivCertifiedStaus.setVisibility(View.VISIBLE);
        } else {
            ivCertifiedStaus.setVisibility(View.GONE);
        }
        // A null or empty photo path falls back to the person drawable without a network load.
        // Otherwise ImageURL.convertUrl builds the URL from the path with AppUtil.dp2px(70f)
        // passed for both width and height.
        if (!TextUtils.isEmpty(bean.getHeadPhoto())) {
            String url = ImageURL.convertUrl(bean.getHeadPhoto(),
                    AppUtil.dp2px(mContext, 70f),
                    AppUtil.dp2px(mContext, 70f));
            imageLoader.displayImage(url,
                    ivHead, optionsForHead);
        } else {
            ivHead.setImageResource(R.drawable.person);
        }
        // Same pattern for the vehicle picture, with 110f for the width and 50f for the height.
        if (!TextUtils.isEmpty(bean.getCarTypePic())) {
            String url = ImageURL.convertUrl(bean.getCarTypePic(),
                    AppUtil.dp2px(mContext, 110f),
                    AppUtil.dp2px(mContext, 50f));
            imageLoader.displayImage(url,
                    ivVehicle, optionsCarType);
        } else {
            ivVehicle.setImageResource(R.drawable.icon_default_pic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_bt_left:
                finish();
                break;
            // Reached only if this view is clicked while it is visible.
            case R.id.property_tv_right:// 添加熟车司机
                startActivity(new Intent(mContext, MyFriendContactsActivity.class));
                break;
            case R.id.myfriend_driver_bt_call:// 电话
                // 呼叫电话
                Intent it = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + tvPhone.getText().toString()));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                break;
            case R.id.myfriend_driver_bt_order:// 下单
                Intent intent = new Intent(mContext,HomeLogisticsActivity.class);
                // These two shared StringManager values are set before HomeLogisticsActivity is
                // started, so they are already in place when it launches.
                StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
                StringManager.INSTANCE.OLD_DRIVER = "oldDriver";
                // Passes the bean from the query reply under "friend_driver_bean"; the button is
                // visible only when work status is "1".
                intent.putExtra("friend_driver_bean",bean);
                startActivity(intent);
                break;
        }
    }
}
