/*
 * Runs the screen where a user types a code and exchanges it with the server. On creation it
 * requests the exchange rule text and shows it under its title. A TextWatcher limits the input to
 * letters, digits and CJK ideographs and cuts it back once it passes MAXNUM characters. The
 * exchange button sends the trimmed text through sendCouponByInviteCode. The reply picks a
 * CommonPartBaseDialog layout, message, button text and one of the CODE_TYPE values, which is
 * handed over with the handler. handleCallBack switches on msg.what against those same values to
 * open the next screen. Both requests share the one loading dialog in mDialog.
 */
package com.tallevo.client.estimate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.activity.MyMessageActActivity;
import com.tallevo.client.activity.VoucherActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CouponCodeBean;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyCouponCodeActivity extends BaseActivity {

    /**
     * Upper length for the input; afterTextChanged shortens any text longer than this.
     */
    private final static int MAXNUM = 20;
    private TextView tvExchangeRuleTitle;
    private TextView tvExchangeRule;
    private EditText etInput;

    /**
     * String values matched against the popType in the exchange reply; they choose the button and
     * code of the dialog that follows.
     */
    private static final String TYPE_KNOWN = "0";
    private static final String TYPE_VOUCHER = "1";
    private static final String TYPE_ACTIVITY = "2";

    /**
     * Int codes passed to CommonPartBaseDialog with the handler; handleCallBack switches on
     * msg.what against these same values.
     */
    private static final int CODE_TYPE_KNOWN = 0;
    private static final int CODE_TYPE_VOUCHER = 1;
    private static final int CODE_TYPE_ACTIVITY = 2;

    /**
     * One loading dialog shared by the rule request and the exchange request. Each request starts
     * it only if it is not already showing, and each callback hides it, so when both run at once
     * the first reply hides it.
     */
    private LoadingDataDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_code);
        initView();
    }

    private void initView() {
        // Created before getInviteCodeRule is called below; without it, that method's null check
        // would skip the loading dialog.
        mDialog = new LoadingDataDialog();
        ((TextView) findViewById(R.id.mtxt_title)).setText(R.string.coupon_code_title);
        findViewById(R.id.mimg_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvExchangeRuleTitle = (TextView) findViewById(R.id.my_coupon_code_tv_exchange_rule_title);
        tvExchangeRule = (TextView) findViewById(R.id.my_coupon_code_tv_exchange_rule);
        // Called after the two rule views are found, because its callbacks write to them.
        getInviteCodeRule();
        etInput = (EditText) findViewById(R.id.my_coupon_code_et_input);
        etInput.setHintTextColor(ContextCompat.getColor(this, R.color.default_input_hint));
        // The watcher reads etInput inside its callbacks, so the field is assigned just before the
        // watcher is attached.
        etInput.addTextChangedListener(mTextWatcher);
        findViewById(R.id.my_coupon_code_btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty in
                // exchangeCouponCode.
                exchangeCouponCode(etInput.getText().toString().trim());
            }
        });
    }

    /**
     * With an empty code it shows the empty-code dialog with the activity button and
     * CODE_TYPE_ACTIVITY, and sends nothing; otherwise it posts the code and lets the reply choose
     * the dialog.
     */
    public void exchangeCouponCode(String couponCode) {
        if (TextUtils.equals(couponCode,"")) {
            CommonPartBaseDialog commonPartBaseDialog = new CommonPartBaseDialog(this);
            commonPartBaseDialog.startProgressDialog(handler, R.layout.dialog_no_image_my_coupon_code, mActivity.getString(R.string.coupon_code_is_empty), mActivity.getString(R.string.coupon_code_go_activity), CODE_TYPE_ACTIVITY);
        } else {
            Retrofit retrofit = RetrofitClient.getInstance();
            MemberService memberService = retrofit.create(MemberService.class);
            JsonObject handshakeData = new JsonObject();
            // The request form is a JSON object that holds the code under inviteCode.
            handshakeData.addProperty("inviteCode", couponCode);
            BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
            baseEntity.setForm(handshakeData);
            if (null != mDialog && !mDialog.isShowing()) {
                mDialog.startProgressDialog(getThis());
            }
            Call<BaseCallModel<CouponCodeBean>> call = memberService.sendCouponByInviteCode(baseEntity);
            call.enqueue(new MyCallback<BaseCallModel<CouponCodeBean>>(mActivity) {

                @Override
                public void onSuc(Response<BaseCallModel<CouponCodeBean>> response) {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    BaseCallModel<CouponCodeBean> baseCall = response.body();
                    // The server's info text becomes the dialog message in every branch below.
                    String info = baseCall.getInfo();
                    CouponCodeBean bean = baseCall.getData();
                    // A bean whose rtCode is "99" takes the dialog_my_coupon_code layout with the
                    // voucher button, whatever its popType. Any other reply uses the no-image
                    // layout, with the button chosen by popType; for example, rtCode "10" with
                    // popType "2" gives the activity button and CODE_TYPE_ACTIVITY. A null bean,
                    // or a popType other than "0", "1" or "2", shows no dialog.
                    if (null != bean && TextUtils.equals(bean.getRtCode(), "99")) {
                        CommonPartBaseDialog commonPartBaseDialog = new CommonPartBaseDialog(MyCouponCodeActivity.this);
                        commonPartBaseDialog.startProgressDialog(handler, R.layout.dialog_my_coupon_code, info, mActivity.getString(R.string.coupon_code_go_voucher), CODE_TYPE_VOUCHER);
                    } else {
                        if (null != bean) {
                            if (TextUtils.equals(bean.getPopType(), TYPE_KNOWN)) {
                                CommonPartBaseDialog commonPartBaseDialog = new CommonPartBaseDialog(MyCouponCodeActivity.this);
                                commonPartBaseDialog.startProgressDialog(handler, R.layout.dialog_no_image_my_coupon_code, info, mActivity.getString(R.string.coupon_code_go_finish), CODE_TYPE_KNOWN);
                            } else if (TextUtils.equals(bean.getPopType(), TYPE_VOUCHER)) {
                                CommonPartBaseDialog commonPartBaseDialog = new CommonPartBaseDialog(MyCouponCodeActivity.this);
                                commonPartBaseDialog.startProgressDialog(handler, R.layout.dialog_no_image_my_coupon_code, info, mActivity.getString(R.string.coupon_code_go_voucher), CODE_TYPE_VOUCHER);
                            } else if (TextUtils.equals(bean.getPopType(), TYPE_ACTIVITY)) {
                                CommonPartBaseDialog commonPartBaseDialog = new CommonPartBaseDialog(MyCouponCodeActivity.this);
                                commonPartBaseDialog.startProgressDialog(handler, R.layout.dialog_no_image_my_coupon_code, info, mActivity.getString(R.string.coupon_code_go_activity), CODE_TYPE_ACTIVITY);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String errDes, int errCode) {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    // On failure no dialog follows; the error text is shown only as a toast.
                    ToastUtil.show(mActivity, errDes);
                }
            });
        }
    }

    /**
     * Fetches the exchange rule text, sending an empty object as the form.
     */
    public void getInviteCodeRule() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity<Object> baseEntity = new BaseEntity<Object>();
        baseEntity.setForm(new Object());
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.startProgressDialog(getThis());
        }
        Call<BaseCallModel> call = memberService.getInviteCodeRule(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel baseCall = response.body();
                // The data is cast to String. A non-empty rule shows the title and fills the rule
                // view; a null or empty rule hides only the title and leaves the rule view's text
                // as it was.
                String info = (String) baseCall.getData();
                if (!TextUtils.isEmpty(info)) {
                    tvExchangeRuleTitle.setVisibility(View.VISIBLE);
                    tvExchangeRule.setText(info);
                } else {
                    tvExchangeRuleTitle.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String errDes, int errCode) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // A failed request hides the title, just as an empty rule does.
                tvExchangeRuleTitle.setVisibility(View.GONE);
                ToastUtil.show(mActivity, errDes);
            }
        });
    }

    @Override
    public void handleCallBack(Message msg) {
        super.handleCallBack(msg);
        // CODE_TYPE_KNOWN does nothing here. The other two codes clear the input before opening
        // the next screen, so coming back shows an empty field.
        switch (msg.what) {
            case CODE_TYPE_KNOWN:
                break;
            case CODE_TYPE_VOUCHER:
                Intent intent = new Intent(getThis(), VoucherActivity.class);
                intent.putExtra("form_serviceassistant", "1");
                if (etInput != null)
                {
                    // Clearing runs the watcher on empty text; the filter leaves it unchanged, so
                    // no further setText follows.
                    etInput.setText("");
                }
                startActivity(intent);
                break;
            case CODE_TYPE_ACTIVITY:
                if (etInput != null)
                {
                    etInput.setText("");
                }
                startActivity(new Intent(getThis(), MyMessageActActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Created with the activity, but it touches etInput only inside its callbacks, which run after
     * initView assigns the field.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // The last text seen by onTextChanged; afterTextChanged reads it for the length check.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            // The whole field is filtered, not just the changed range. When the filter alters the
            // text, setText runs this watcher again, and that pass finds nothing to remove, so it
            // stops. For example, typing "ab-c" becomes "abc" with the cursor at 3.
            String str1 =etInput.getText().toString();
            String str = stringFilter(str1);
            if (!str1.equals(str)) {
                etInput.setText(str);

                etInput.setSelection(str.length());//str为过滤特殊字符后的字符串
            }

        }

        /**
         * 只允许数字和中英文
         */
        public String stringFilter(String str) throws PatternSyntaxException {
            // Every character outside ASCII letters, ASCII digits and the CJK range U+4E00 to
            // U+9FA5 is removed, so "A1 b_中" becomes "A1b中". The pattern is compiled again on
            // every call.
            String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            return m.replaceAll("").trim();
        }


        @Override
        public void afterTextChanged(Editable s) {
            // With no selection, start and end are equal, so the delete below removes one
            // character: 21 characters with the cursor at 21 gives delete(20, 21) and leaves 20.
            int editStart = etInput.getSelectionStart();
            int editEnd = etInput.getSelectionEnd();
            // temp holds the text from the last onTextChanged. Past MAXNUM (20) characters, with
            // the cursor not at the start, the character just before the cursor is deleted, the
            // text is set again and the cursor moves to the end. A call for a text that the
            // filter's setText has already replaced is skipped.
            if (temp.length() > MAXNUM && editStart > 0 && s == etInput.getText())
            {
                s.delete(editStart-1,editEnd);

                // setText runs the watcher again with temp now holding the shortened text; once
                // that text is at most MAXNUM long, the check fails and the calls stop.
                etInput.setText(s);

                etInput.setSelection(s.length());
            }
        }


    };


}
