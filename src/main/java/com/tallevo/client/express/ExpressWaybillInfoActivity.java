/*
 * Shows the tracking route of one waybill. initView builds the logo display options, attaches
 * ExpressWaybillInfoAdapter to the list view, and reads the order id and waybill number from the
 * intent. requestWaybillInfo then posts both, with the member id, to the route-list endpoint. The
 * response's header fields go to refreshView, and its rows replace the contents of the shared list
 * that feeds the adapter. The loading dialog spans the request and is closed in both callbacks.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.ExpressWaybillInfoAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.ExpressWaybillInfoRows;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ExpressWaybillInfoBean;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
* 物流运单页面
* */
public class ExpressWaybillInfoActivity extends BaseActivity {

    /**
     * Bound to the list view once in initView. Its data is replaced through setData on each
     * response that has rows.
     */
    private ExpressWaybillInfoAdapter adpter;
    private String mainNo;
    private String orderId;
    private LoadingDataDialog mDialog = new LoadingDataDialog();
    /**
     * Current route rows. The same list instance is handed to the adapter and is cleared and
     * refilled rather than recreated.
     */
    private ArrayList<ExpressWaybillInfoBean> list = new ArrayList<ExpressWaybillInfoBean>();
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_express_waybill_info);

        // initView must come before the request because it sets orderId, mainNo, options and the
        // adapter, which the callback and refreshView use.
        initView();
        requestWaybillInfo();
    }

    private void initView() {
        // Built before any response arrives because refreshView passes these options when loading
        // the logo.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic)
                .showImageOnFail(R.drawable.icon_default_pic)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ((TextView) findViewById(R.id.mtxt_title)).setText(getResources().getString(R.string.express_waybill_info_title));

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.express_waybill_info_lv);
        adpter = new ExpressWaybillInfoAdapter(getThis());
        listView.setAdapter(adpter);
        // The extras are read without an intent null check. A missing extra leaves its field null.
        Intent intent = getIntent();
        mainNo = intent.getStringExtra("waybill_number");
        orderId = intent.getStringExtra("orderId");
    }


    public void requestWaybillInfo() {
        if (mDialog != null) {
            mDialog.startProgressDialog(getThis());
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);

        // The form carries both orderId and mailNo, and either may be a JSON null if its extra was
        // missing.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("mailNo", mainNo);
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(jsonObject);
        baseEntity.setMemberId(UserInfo.memberId);

        Call<BaseCallModel<ExpressWaybillInfoRows<ExpressWaybillInfoBean>>> cityCall = expressService.queryRouteList(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<ExpressWaybillInfoRows<ExpressWaybillInfoBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ExpressWaybillInfoRows<ExpressWaybillInfoBean>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<ExpressWaybillInfoRows<ExpressWaybillInfoBean>> baseCallModel = response.body();
                ExpressWaybillInfoRows<ExpressWaybillInfoBean> result = baseCallModel.data;
                if (result != null) {
                    // The header is refreshed whenever data is present, even if the data has no
                    // rows.
                    refreshView(result);
                    // Null or empty rows leave the earlier list and adapter contents as they were.
                    // For example, a response with 3 rows replaces the list with those 3, and a
                    // later call returning 0 rows keeps those 3 on screen.
                    if (result.getRows() != null && result.getRows().size() > 0) {
                        list.clear();
                        list.addAll(result.getRows());
                        // notifyDataSetChanged follows setData so that the list view redraws with
                        // the new rows.
                        adpter.setData(list);
                        adpter.notifyDataSetChanged();
                    }
                }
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
     * Fills only the header: the company short name, the mail number and the logo. The route rows
     * are shown through the adapter instead.
     */
    public void refreshView(ExpressWaybillInfoRows<ExpressWaybillInfoBean> result) {
        ((TextView) findViewById(R.id.express_waybill_info_tv_company_name)).setText(result.getShortName());
        ((TextView) findViewById(R.id.express_waybill_info_tv_num)).setText(result.getMailNo());
        String url = result.getLogoPath();
        if (url != null && url.length() > 0) {
            // Uses the same logo rule as the waybill details page. A path with no dot is loaded as
            // given, a path with a dot is first passed to ImageURL.convertUrl with the dp2px size
            // for 45.0F, and a null or empty path leaves the view untouched.
            if (url.lastIndexOf(".") == -1) {
                ImageLoader.getInstance().displayImage(url,
                        (ImageView) findViewById(R.id.express_waybill_info_iv_logo), options);
            } else {
                url = ImageURL.convertUrl(url,
                        AppUtil.dp2px(getThis(), 45.0F), AppUtil.dp2px(getThis(), 45.0F));
                ImageLoader.getInstance().displayImage(url,
                        (ImageView) findViewById(R.id.express_waybill_info_iv_logo), options);
            }
        }
    }
}
