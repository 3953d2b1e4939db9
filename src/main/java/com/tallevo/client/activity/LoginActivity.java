/*
 * Runs a login screen with two modes: an SMS code sent to the phone, or a password. onCreate first
 * attaches the keyboard-scroll listener, then init binds the views and reads the skipType extra,
 * initData creates the countdown helper and loading dialog and starts locating, and setListener
 * wires clicks onto the views that init bound. The login button checks isPsdOrCodeLogin and sends
 * either the code request or the password request through MemberService. The last known longitude
 * and latitude go into the login body. On success the phone number is added to a comma-separated
 * history in preferences, user info is saved, EventBus events are posted, and gotoActivity opens
 * the screen chosen by skipType before this activity finishes.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.KeyboardUtil;
import com.ace.common.utils.MapUtil;
import com.ace.common.utils.NetUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.BaseUserInfoSave;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.MyHistoryAdpter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.BaseBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.estimate.MyCouponCodeActivity;
import com.tallevo.client.express.ExpressCompanyChoosedActivity;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.intercity.SendOrderActivity;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.CountDownButtonHelper;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.OnItemClickListener;
import com.tallevo.util.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Codes for the "skipType" intent extra, each compared in gotoActivity; "00", a missing extra
     * or any other value matches no branch, so no follow-up screen opens after login.
     */
    private static final String SKIPTYPE_LOGISTICS = "01";//物流-同城城际
    private static final String SKIPTYPE_LOGISTICS_DRIVER = "02";//物流-司机
    private static final String SKIPTYPE_EXPRESS_FIND = "03";//快递预约
    private static final String SKIPTYPE_EXPRESS_QUERY = "04";//快递查询
    private static final String SKIPTYPE_SHARE_REWARDS = "05";//分享有奖
    private static final String SKIPTYPE_ACCOUNT_CENTER = "06";//账户中心
    private static final String SKIPTYPE_COUPON = "07";//自有优惠券
    private static final String SKIPTYPE_PHONE_REPLENISHING = "08";//手机充值
    private static final String SKIPTYPE_NONE = "00";//无

    private String stringExtraMainAd;
    private Context mContext;
    private TextView txtFindPsd, txtCodeLogin, txtPsdLogin;
    private View viewCodeLogin, viewPsdLogin;
    private LinearLayout linerCodeLogin, linerPsdLogin;
    private CheckBox cbxPlainToPassword;
    private EditText editPassword;
    private Button mtxt_hqyzm;
    private TextView mtxt_regis;
    private Button btn_login;
    private ImageView ivLoginBack;
    private LinearLayout mlin_yzm;
    private EditText edit_pw;
    private EditText edit_login;
    private CountDownButtonHelper helper;
    private RelativeLayout rlLoginClose;
    private ImageView mimgCloseAuto;
    /**
     * Written by the location callback; Java's default of 0.0 for double fields is what the login
     * body carries if no fix has arrived before the user logs in.
     */
    private double longitude, latitue;
    private boolean isCode, isPassW;
    private LoadingDataDialog mDialog;
    /**
     * Replaced each time the history popup is shown; the item-click listener indexes this list
     * with the adapter position, so it must be the same list handed to the adapter.
     */
    private ArrayList<String> hoistoryList;
    private MyHistoryAdpter adapter;//下拉手机号历史记录数据
    private ListView mlist;
    private PopupWindow popupWindow;
    /**
     * True while the history popup is closed; the rl_login_more click flips it, and choosing an
     * item sets it back to true.
     */
    private boolean isOpen = true;

    /**
     * Starts at "2", so password mode is the initial state; only the two tab clicks in onClick
     * change it, and the login button branches on it.
     */
    String isPsdOrCodeLogin = "2";//1:验证码登录 2:密码登录
    private View view_divide;

    // 登录成功后要跳转的页面种类
    private String skipType;

    /**
     * FLAG_ACTIVITY_NEW_TASK is what lets a Context that is not an Activity, such as the
     * application context, start this screen.
     */
    public static void startLoginActivity(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which is why the title bar
        // is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        linearLayout = (LinearLayout) findViewById(R.id.login_root_layout);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_register_new);
        // Registered before init so that the layout listener exists from the first layout pass; it
        // scrolls the root layout so rl_register_new stays above the soft keyboard.
        controlKeyboardLayout(linearLayout, relativeLayout);
        init();
        initData();
        setListener();
        stringExtraMainAd = getIntent().getStringExtra("adimgback");
    }

    private void init() {
        mContext = this;
        txtFindPsd = (TextView) findViewById(R.id.tv_find_psd);
        txtCodeLogin = (TextView) findViewById(R.id.tv_code_login);
        txtPsdLogin = (TextView) findViewById(R.id.tv_password_login);
        viewCodeLogin = findViewById(R.id.view_code_login);
        viewPsdLogin = findViewById(R.id.view_password_login);
        linerCodeLogin = (LinearLayout) findViewById(R.id.ll_code_login);
        linerPsdLogin = (LinearLayout) findViewById(R.id.ll_password_login);
        cbxPlainToPassword = (CheckBox) findViewById(R.id.cb_plain_to_password);
        editPassword = (EditText) findViewById(R.id.edit_password);
        mtxt_hqyzm = (Button) findViewById(R.id.mtxt_hqyzm);
        mtxt_regis = (TextView) findViewById(R.id.mtxt_regis);
        btn_login = (Button) findViewById(R.id.btn_login);
        mlin_yzm = (LinearLayout) findViewById(R.id.mlin_yzm);
        edit_pw = (EditText) findViewById(R.id.edit_pw);
        edit_login = (EditText) findViewById(R.id.edit_login);
        rlLoginClose = (RelativeLayout) findViewById(R.id.rl_login_more);
        mtxt_regis.setOnClickListener(this);
        mlin_yzm.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        mtxt_hqyzm.setOnClickListener(this);
        rlLoginClose.setOnClickListener(this);
        mimgCloseAuto = (ImageView) findViewById(R.id.login_mimg_closeAuto);
        view_divide = findViewById(R.id.view_divide);
        Intent intent = getIntent();
        // Kept for gotoActivity, which reads it after a successful login; a missing extra leaves
        // it null, and the TextUtils.equals checks treat that as matching nothing.
        skipType = intent.getStringExtra("skipType");
        ivLoginBack = (ImageView) findViewById(R.id.login_iv_back);
    }


    private void setListener() {
        txtCodeLogin.setOnClickListener(this);
        txtPsdLogin.setOnClickListener(this);
        cbxPlainToPassword.setOnCheckedChangeListener(this);
        txtFindPsd.setOnClickListener(this);
        ivLoginBack.setOnClickListener(this);
    }

    private void initData() {

        isCode = true;
        isPassW = false;

        hoistoryList = new ArrayList<String>();
        adapter = new MyHistoryAdpter(this);
        // Drives the countdown on the get-code button; helper.start is called only from the
        // success callback of the send-code request.
        helper = new CountDownButtonHelper(mtxt_hqyzm, "获取验证码", Constant.SIXTY, 1);
        mDialog = new LoadingDataDialog();

        initLocation();
    }

    private void initLocation() {
        // The listener writes the two coordinate fields on every fix it receives, so later logins
        // send the most recent position.
        LocationTask locationTask = LocationTask.getInstance(getThis());
        locationTask.setOnLocationGetListener(new OnLocationGetListener() {

            @Override
            public void onLocationGet(PositionEntity positionEntity) {
                longitude = positionEntity.longitude;
                latitue = positionEntity.latitue;
            }
        });
        locationTask.startLocate(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Switches to password mode: highlights the password tab, shows its underline and
            // input row, hides the code row, and shows the find-password link, which appears only
            // in this mode.
            case R.id.tv_password_login://密码登录

                isPsdOrCodeLogin = "2";
                txtPsdLogin.setTextColor(getResources().getColor(R.color.zall_orange));
                txtCodeLogin.setTextColor(getResources().getColor(R.color.text_color));
                viewPsdLogin.setVisibility(View.VISIBLE);
                viewCodeLogin.setVisibility(View.INVISIBLE);
                linerPsdLogin.setVisibility(View.VISIBLE);
                linerCodeLogin.setVisibility(View.GONE);
                txtFindPsd.setVisibility(View.VISIBLE);


                break;
            // Switches to code mode, the reverse of the case above; the find-password link is
            // hidden here.
            case R.id.tv_code_login://验证码登录
                isPsdOrCodeLogin = "1";
                txtCodeLogin.setTextColor(getResources().getColor(R.color.zall_orange));
                txtPsdLogin.setTextColor(getResources().getColor(R.color.text_color));
                viewCodeLogin.setVisibility(View.VISIBLE);
                viewPsdLogin.setVisibility(View.INVISIBLE);
                linerCodeLogin.setVisibility(View.VISIBLE);
                linerPsdLogin.setVisibility(View.GONE);
                txtFindPsd.setVisibility(View.GONE);
                break;
            case R.id.rl_login_more:
                // isOpen true means the list is closed. Opening hides the keyboard first so the
                // popup under view_divide is not covered, then swaps the arrow icon; closing
                // reopens the keyboard and dismisses the popup if it is showing.
                if (isOpen) {
                    isOpen = false;
                    mimgCloseAuto.setImageResource(R.drawable.ic_more_back);
                    // 关闭键盘
                    KeyboardUtil.closeKeybord(edit_login, this);
                    showPullDownMenu(view_divide);
                } else {
                    // 展开键盘
                    KeyboardUtil.openKeybord(edit_login, this);
                    mimgCloseAuto.setImageResource(R.drawable.ic_more);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    isOpen = true;
                }
                break;
            case R.id.btn_login:
                // Any value other than "1" or "2" does nothing; the two tab clicks only ever set
                // one of these two values.
                if (isPsdOrCodeLogin.equals("1")) {
                    codeRequest();//验证码登录
                } else if (isPsdOrCodeLogin.equals("2")) {
                    passwordRequest();//密码登录
                }


                break;
            case R.id.tv_find_psd://找回密码
                Intent intent = new Intent(this, FindPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.mtxt_regis://新用户注册
                // Registration is started for a result; onActivityResult closes this screen when
                // registration returns RESULT_OK.
                MobclickAgent.onEvent(mAppContext, EventId.LOGIN_PAGE_NEW_USER_LOGIN_CLICK);
                Intent intent3 = new Intent(this, RegitinActivity.class);
                startActivityForResult(intent3, Constant.REQUEST_CODE);
                break;
            case R.id.login_iv_back:
                this.finish();
                break;
            case R.id.mimg_left: {
                Intent intent1 = new Intent();
                // Returns the caller's "tab" extra (0 if absent) as "pos" with RESULT_OK.
                intent1.putExtra("pos", getIntent().getIntExtra("tab", 0));
                setResult(RESULT_OK, intent1);
                finish();
                break;
            }
            case R.id.mtxt_hqyzm:
                // A return of -1 from GetNetype is taken as "no network", and the click stops
                // there without any request.
                if (NetUtil.GetNetype(mContext) == -1) {
                    ToastUtil.show(mContext, "亲，您好像断网了");
                    return;
                }
                // The trimmed input must be 11 digits: a 1, then a digit from 2 to 9, then nine
                // more digits. For example "12345678901" passes, and "10123456789" fails on its
                // second digit.
                if (!edit_login.getText().toString().trim()
                        .matches("^[1][23456789][0-9]{9}$")) {
                    ToastUtil.show(this, "请输入正确格式的手机号码");
                    return;
                }
                requsetVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requsetVerificationCode() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);

        // mesType "02" is sent as a fixed value with the mobile number to select the message kind
        // on the server side.
        JsonObject js_code = new JsonObject();
        js_code.addProperty("mobile", edit_login.getText().toString().trim());
        js_code.addProperty("mesType", "02");

        // 获取 sign(签名)=========================
        Map<String, String> map = JsonUtil.toHashMap(js_code);
        MapUtil mapUtil = new MapUtil();
        String sign = mapUtil.createSign(map);
        js_code.addProperty("sign", sign);
        // ====================================

        if (!AppUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.nonetwork));
            return;
        }
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(js_code);
        // The dialog is shown before enqueue and closed in both onSuc and onFail, so every
        // response path dismisses it.
        mDialog.startProgressDialog(getThis());
        Call<BaseCallModel> cityCall = memberService.sendVerifyCode(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();

                }

                // The countdown starts only after the server accepts the send; on failure the
                // server's message is shown instead.
                helper.start();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();

                }
                ToastUtil.show(getThis(), message);
            }
        });
    }

    /**
     * 验证码登录
     */
    private void codeRequest() {
        // Checks only that both fields are non-empty; the phone format is checked when the
        // get-code button is pressed, not here.
        if (TextUtils.isEmpty(edit_login.getText().toString().trim())) {
            ToastUtil.show(LoginActivity.this, "手机号不能为空");

        } else if (TextUtils.isEmpty(edit_pw.getText().toString())) {
            ToastUtil.show(LoginActivity.this, "验证码不能为空");

        } else {
            Retrofit retrofit = RetrofitClient.getInstance();
            MemberService memberService = retrofit.create(MemberService.class);
            JsonObject js = new JsonObject();
            js.addProperty("mobile", edit_login.getText().toString().trim());
            js.addProperty("verifyCode", edit_pw.getText().toString());
            js.addProperty("longitude", longitude);
            js.addProperty("latitude", latitue);
            // sourceType "3", os "android", and the version and channel metadata go with every
            // code login; the password login sends the same fields.
            js.addProperty("sourceType", "3");
            js.addProperty("appVersion", AppUtil.getVersionName(this));
            js.addProperty("osVersion", AppUtil.getBuildVersion());
            js.addProperty("os", "android");
            js.addProperty("enrolChannel", AppUtil.getMetaData(mAppContext, "UMENG_CHANNEL"));

            if (!AppUtil.isNetworkConnected(this)) {
                ToastUtil.show(this, getResources().getString(R.string.nonetwork));
                return;
            }
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.setForm(js);
            mDialog.startProgressDialog(getThis());
            Call<BaseCallModel<BaseBean>> cityCall = memberService.verifyCodeLoginByUser(baseEntity);
            cityCall.enqueue(new MyCallback<BaseCallModel<BaseBean>>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel<BaseBean>> response) {

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();

                    }
                    // Reads body().data directly; the user's phone is saved to history and to user
                    // info before finish, while edit_login still holds the number.
                    BaseCallModel<BaseBean> baseCallModel = response.body();
                    BaseBean mBaseBean = baseCallModel.data;
                    ToastUtil.show(mContext, "登录成功");
                    Constant.IS_REFRESH_USER_INFO = true;
                    saveHistoryPhone();
                    saveUserInfo(mContext, mBaseBean);

                    // These preference keys are checked so that the order screens that set them
                    // are told to refresh through EventBus after login.
                    if (!TextUtils.isEmpty(AppUtil.getStringValue(LoginActivity.this, "logistics_fragment_key"))) {
                        EventBus.getDefault().post(new EventBusBean("again_order"));
                    }
                    if (!TextUtils.isEmpty(AppUtil.getStringValue(LoginActivity.this, "order_manager_fragment_key"))) {
                        EventBus.getDefault().post(new EventBusBean("order_manager"));
                    }
                    // Result code 31 is set before finish so the caller receives it.
                    setResult(31);
                    EventBus.getDefault().post(new EventBusBean("event_update_memberinfo"));

                    // The skip target starts first and the city picker is started after it, so
                    // when the account has no registerCityCode the picker opens on top of the
                    // target.
                    gotoActivity(skipType);
                    String registerCityCode = mBaseBean.getRegisterCityCode();
                    if (TextUtils.isEmpty(registerCityCode)) {
                        startActivity(new Intent(LoginActivity.this, SelectRegisterCityActivity.class));
                    }
                    finish();
                }

                @Override
                public void onFail(String message, int code) {
                    // 登录失败
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    ToastUtil.show(getThis(), message);
                }
            });
        }
    }

    /**
     * 密码登录
     */
    private void passwordLogin() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject js = new JsonObject();
        js.addProperty("mobile", edit_login.getText().toString().trim());
        js.addProperty("password", editPassword.getText().toString());
        js.addProperty("longitude", longitude);
        js.addProperty("latitude", latitue);
        js.addProperty("sourceType", "3");
        js.addProperty("appVersion", AppUtil.getVersionName(this));
        js.addProperty("osVersion", AppUtil.getBuildVersion());
        js.addProperty("os", "android");
        js.addProperty("enrolChannel", AppUtil.getMetaData(mAppContext, "UMENG_CHANNEL"));

        if (!AppUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.nonetwork));
            return;
        }
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(js);
        mDialog.startProgressDialog(getThis());
        Call<BaseCallModel<BaseBean>> cityCall = memberService.passwordLoginByUser(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBean>> response) {

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();

                }
                BaseCallModel<BaseBean> baseCallModel = response.body();
                BaseBean mBaseBean = baseCallModel.data;
                ToastUtil.show(mContext, "登录成功");
                Constant.IS_REFRESH_USER_INFO = true;
                saveHistoryPhone();
                saveUserInfo(mContext, mBaseBean);

                // Unlike the code-login path, event_update_memberinfo is posted here before the
                // two order-refresh events.
                EventBus.getDefault().post(new EventBusBean("event_update_memberinfo"));

                if (!TextUtils.isEmpty(AppUtil.getStringValue(LoginActivity.this, "logistics_fragment_key"))) {
                    EventBus.getDefault().post(new EventBusBean("again_order"));
                }
                if (!TextUtils.isEmpty(AppUtil.getStringValue(LoginActivity.this, "order_manager_fragment_key"))) {
                    EventBus.getDefault().post(new EventBusBean("order_manager"));
                }
                setResult(31);
                // Same order as the code login: skip target, then the city picker if
                // registerCityCode is empty, then finish.
                gotoActivity(skipType);
                String registerCityCode = mBaseBean.getRegisterCityCode();
                if (TextUtils.isEmpty(registerCityCode)) {
                    startActivity(new Intent(LoginActivity.this, SelectRegisterCityActivity.class));
                }
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                // 登录失败
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }
        });
    }
    /**
     * 密码登录前校验输入
     */
    private void passwordRequest() {
        // Checks in order: phone not empty, phone format, password not empty, then the password
        // rule; the first failing check shows its toast and nothing is sent.
        if (TextUtils.isEmpty(edit_login.getText().toString().trim())) {
            ToastUtil.show(LoginActivity.this, "手机号不能为空");

        } else if (!edit_login.getText().toString().trim()
                .matches("^[1][23456789][0-9]{9}$")) {
            ToastUtil.show(this, "请输入正确格式的手机号码");

        } else if (TextUtils.isEmpty(editPassword.getText().toString())) {
            ToastUtil.show(LoginActivity.this, "密码不能为空");

        } else if(editPassword.getText().toString().trim()
                .matches("^[0-9A-Za-z]{6,}$")){
            passwordLogin();

        }else {
            ToastUtil.show(LoginActivity.this, "密码长度必须大于6位");
        }
    }

    /**
     * 存储个人信息信息
     */
    private void saveUserInfo(Context context, BaseBean mBaseBean) {
        // The trimmed phone from edit_login is passed with the server bean, so this must run
        // before the field changes or the screen finishes.
        BaseUserInfoSave useInfo = new BaseUserInfoSave(context);
        useInfo.saveUserInfo(mContext, mBaseBean, edit_login.getText().toString().trim());
    }

    /**
     * 存储登录手机号历史记录
     */
    public void saveHistoryPhone() {
        // History is one string under "driver_historyphone" in which every number is followed by a
        // comma, newest last.
        String text = edit_login.getText().toString().trim();// 手机号
        String old_text = PreferencesUtils.getString(getThis(), "driver_historyphone", "");
        StringBuilder builder = new StringBuilder(old_text);
        builder.append(text + ",");

        // A number is appended only if "number," is not already in the string. Starting from "", a
        // login as 12345678901 stores "12345678901,"; logging in again with the same number leaves
        // it unchanged.
        if (!old_text.contains(text + ",")) {
            PreferencesUtils.putString(getThis(), "driver_historyphone", builder.toString());
        }
    }

    /**
     * 返回集合的倒序（不含下标0的元素）
     *
     * @param arr
     * @return
     */
    private ArrayList<String> toInvertedOrderList(String[] arr) {
        // Walks from the last element down to index 1 and skips index 0, because showPullDownMenu
        // prepends a comma before splitting, which makes that element empty. For example ["", "a",
        // "b"] gives ["b", "a"], newest first.
        ArrayList<String> ar = new ArrayList<String>();
        for (int i = arr.length - 1; i > 0; i--) {
            ar.add(arr[i]);
        }
        return ar;
    }

    /**
     * 截取长度为三的集合
     *
     * @param list
     * @return
     */
    private ArrayList<String> InterceptionOFThree(ArrayList<String> list) {
        // Copies the first three elements. It needs at least three, and the caller only calls it
        // when the split array is longer than three, which means three or more numbers.
        ArrayList<String> ar = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            ar.add(list.get(i));
        }
        return ar;
    }

    /**
     * 当注册用户为一个时
     *
     * @param str
     * @return
     */
    private ArrayList<String> InterceptionOFOne(String str) {
        // Wraps the single stored number in a one-element list for the adapter.
        ArrayList<String> ar = new ArrayList<String>();
        ar.add(str);
        return ar;
    }

    /**
     * 展现历史记录界面
     */
    private void showPullDownMenu(View view11) {
        View popView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.popwindow_historyphone, null);

        // The PopupWindow is created once, as wide as the anchor's measured width, and reused on
        // later openings.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popView, view11.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // With a background set and outside touch enabled, a tap outside dismisses the popup;
        // setFocusable(false) keeps focus on the edit field.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(view11);

        mlist = (ListView) popView.findViewById(R.id.historyphone_lv);
        String longhistory = PreferencesUtils.getString(getThis(), "driver_historyphone", "");
        // A length of exactly 12 means one 11-digit number plus its comma, so the comma is cut
        // off. For example "12345678901," becomes "12345678901".
        if (longhistory.length() <= 12 && longhistory.length() > 11) {
            longhistory = longhistory.substring(0, 11);
            hoistoryList = InterceptionOFOne(longhistory);
        } else {
            // Prepending a comma makes the first split element empty, which toInvertedOrderList
            // then skips. "a,b," becomes ",a,b,", splits into ["", "a", "b"], and gives [b, a].
            // For an empty history, "," splits to an empty array, because Java drops trailing
            // empty strings, so the list is empty.
            String[] histories = ("," + longhistory).split(",");
            hoistoryList = toInvertedOrderList(histories);
            if (histories.length > 3) {
                hoistoryList = InterceptionOFThree(hoistoryList);
            }
        }

        adapter.setData(hoistoryList);
        adapter.setPopupWindow(popupWindow);
        mlist.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Fills the phone field with the tapped number, closes the popup, and restores the
                // closed-state flag and icon, the same as the manual close path.
                String historyPhone = hoistoryList.get(position);
                edit_login.setText(historyPhone);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                isOpen = true;
                mimgCloseAuto.setImageResource(R.drawable.ic_more);

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {//显示密码
            // HideReturnsTransformationMethod shows the typed characters;
            // PasswordTransformationMethod masks them again.
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {//隐藏密码
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the registration request with RESULT_OK closes this screen; any other result leaves
        // it open.
        if (requestCode == Constant.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                LoginActivity.this.finish();
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Marks in preferences that the login screen is started; onStop clears the flag, so it is
        // true only between the two callbacks.
        PreferencesUtils.putBoolean(mContext, "login_is_active", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferencesUtils.putBoolean(mContext, "login_is_active", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled (repeat count 0). It returns RESULT_OK and
        // finishes, and returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /*********
     * 登录成功后，按 skipType 跳转到对应的界面
     ***********/
    private void gotoActivity(String skipType) {
        // TextUtils.equals accepts null, so a missing skipType falls through every branch, and no
        // screen opens.
        if (TextUtils.equals(SKIPTYPE_ACCOUNT_CENTER, skipType)) {
            // 账户中心
            Intent intent = new Intent(this, CreditAccountCenterActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals(SKIPTYPE_EXPRESS_FIND, skipType)) {
            // 快递预约
            Intent intent = new Intent(this, ExpressCompanyChoosedActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals(SKIPTYPE_EXPRESS_QUERY, skipType)) {
            //快递查询
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            // UserInfo.ucenterId and UserInfo.phone are read at this moment, which in both login
            // callbacks is after saveUserInfo has run; the same holds for the recharge URL below.
            String url1 = "https://www.app-host.example/h5/express-check/index.html?ucId=" +
                    UserInfo.ucenterId + "&platformId=3&account=" + UserInfo.phone;
            intent.putExtra("flag", "back_to_home");
            intent.putExtra("url", url1);
            intent.putExtra("title", "快递查询");
            startActivity(intent);
        } else if (TextUtils.equals(SKIPTYPE_LOGISTICS, skipType)) {
            //物流同城城际
            startActivity(new Intent(LoginActivity.this, SendOrderActivity.class));

        } else if (TextUtils.equals(SKIPTYPE_LOGISTICS_DRIVER, skipType)) {
            //物流司机
            StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
            startActivity(new Intent(LoginActivity.this, HomeLogisticsActivity.class));

        } else if (TextUtils.equals(SKIPTYPE_PHONE_REPLENISHING, skipType)) {
            //手机充值
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            String url = "https://www.app-host.example/h5/invite-and-recharge/index.html#!" +
                    "/telephoneRechargingH5/recharge?ucId=" +
                    UserInfo.ucenterId + "&platformId=3&account=" + UserInfo.phone;
            intent.putExtra("flag", "back_to_home");
            intent.putExtra("url", url);
            intent.putExtra("title", "手机充值");
            startActivity(intent);
        } else if (TextUtils.equals(SKIPTYPE_SHARE_REWARDS, skipType)) {
            //分享有奖
            Intent intent = new Intent(this, ShareRewardsActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals(SKIPTYPE_COUPON, skipType)) {
            //自有优惠券
            Intent intent = new Intent(this, MyCouponCodeActivity.class);
            // The "form_serviceassistant" extra with value "1" is passed to the coupon screen.
            intent.putExtra("form_serviceassistant", "1");
            startActivity(intent);
        }
    }

    /**
     * 按车型跳转到物流界面
     *
     * @param carType
     */
    private void goToLogistics(String carType) {
        Intent intent = new Intent(this, HomeLogisticsActivity.class);
        // Sets the shared car-type and left-icon flags on StringManager before starting the
        // logistics screen, and marks the intent with the OLD_DRIVER extra.
        intent.putExtra(StringManager.INSTANCE.OLD_DRIVER, "oldDriver");
        StringManager.INSTANCE.CAR_TYPE_FLAG = carType;
        StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
        startActivity(intent);
    }

    /**
     * Reacts to every global layout pass on root and decides whether the keyboard is up from how
     * much of the root view lies below the visible frame.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Filled with the window's visible display frame; its bottom edge is where the
                // visible area ends when the keyboard covers the lower part of the window.
                Rect rect = new Rect();

                //获取root在窗体的可视区域

                root.getWindowVisibleDisplayFrame(rect);

                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)

                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                //若不可视区域高度大于200，则键盘显示

                if (rootInvisibleHeight > 200) {

                    // Holds scrollToView's window x and y, taken from getLocationInWindow.
                    int[] location = new int[2];

                    //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标

                    scrollToView.getLocationInWindow(location);

                    //计算root滚动高度，使scrollToView在可见区域的底部

                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;

                    // Scrolls by the amount scrollToView's bottom extends past the visible bottom.
                    // For example, with rect.bottom at 1000, a view at y 950 and 100 high gives
                    // 950 + 100 − 1000 = 50 pixels. When the keyboard is counted as hidden (200
                    // pixels or less covered), the else branch resets the scroll to 0.
                    if (scrollHeight > 0) {
                        linearLayout.scrollBy(0, scrollHeight);
                    }

                } else {

                    //键盘隐藏

                    root.scrollTo(0, 0);

                }

            }

        });

    }
}
