/*
 * Shows the user's saved addresses page by page, with search, pull-to-refresh and load-more, and
 * hands a tapped row to one of several callers. requestList is the single loader. It sends the
 * search text, page number and page size, then replaces the rows for page 1 or appends them for
 * later pages. The intent extras read in initGetIntent decide what a tap does: return the row as a
 * result, open DeliveryInfoActivity, add it to StringManager's shared choice list, or open
 * CommonAddressDetailActivity for editing. The screen registers with EventBus in initView and
 * reloads from page 1 when the detail screen posts its update event.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.NetUtil;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.adapter.CommentAddressAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CommonAddressBeean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.view.ClearEditText;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 常用地址列表界面
 */
public class CommonAddressListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener
,TextView.OnEditorActionListener{
    private TextView mtxt_title,tvEmpty;
    private ImageView im_person;
    private XListView lvCommentAddress;
    private RelativeLayout mtxt_tianjia;

    /**
     * Backing rows. After each load the adapter gets the list through setDataChange, and
     * onItemClick indexes into it.
     */
    private List<CommonAddressBeean> mCommonAdressBeean;
    private LoadingDataDialog mDialog;
    private CommentAddressAdapter adapter;
    /**
     * Page index starting at 1. onLoadMore raises it before the request, and requestList lowers it
     * again when a later page fails or returns no rows.
     */
    private int page = 1;
    /**
     * Set in initGetIntent; these choose what onItemClick does and are null when the caller did
     * not pass them.
     */
    private String commonAddressFlag;
    private String emptyAddressFlag;
    /**
     * Decides whether requestList shows the blocking progress dialog. Pull and load-more set it
     * false; the other reload paths set it true.
     */
    private boolean isResume = Boolean.TRUE;
    private String amapAddress;
    private ClearEditText search_Address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_addresst);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // page is kept, so load-more goes on after the rows shown. Reloads come from onCreate,
        // the update event, search, tapping the empty view or pulling.
        isResume = Boolean.TRUE;
    }

    private void initView() {
        mDialog = new LoadingDataDialog();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mCommonAdressBeean = new ArrayList<>();
        lvCommentAddress = (XListView) findViewById(R.id.comment_address);
        mtxt_tianjia = (RelativeLayout) findViewById(R.id.mtxt_tianjia);
        tvEmpty = (TextView) findViewById(R.id.comm_list_tv_empty);
        // The adapter starts with the empty list; the first requestList fills it.
        adapter = new CommentAddressAdapter(this, mCommonAdressBeean);
        lvCommentAddress.setAdapter(adapter);
        lvCommentAddress.setOnItemClickListener(this);
        im_person = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_title.setText(getResources().getString(R.string.shippoint_common_address));
        lvCommentAddress.setEmptyView(tvEmpty);
        search_Address = (ClearEditText)findViewById(R.id.cet_search_address);
        search_Address.setOnEditorActionListener(this);
    }

    private void initData() {
        initGetIntent();
        requestList();
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        commonAddressFlag = intent.getStringExtra(StringManager.INSTANCE.COMMON_ADDRESS_FLAG);
        emptyAddressFlag = intent.getStringExtra("emptyAddressFlag");
        amapAddress = intent.getStringExtra("AmapAddressFlag");

    }

    private void setListener() {
        tvEmpty.setOnClickListener(this);
        im_person.setOnClickListener(this);
        mtxt_tianjia.setOnClickListener(this);
        lvCommentAddress.setXListViewListener(this);
        lvCommentAddress.setPullLoadEnable(true);//加载更多
    }


    /**
     *  获取常用地址列表
     */
    private void requestList() {
        // The dialog is skipped for pull and load-more, which have their own list indicators that
        // onLoad stops.
        if(isResume){
            mDialog.startProgressDialog(this);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        // The search term is trimmed; page and rows are sent as strings.
        jsonObject.addProperty("searchMessage", search_Address.getText().toString().trim());
        jsonObject.addProperty("page", ""+page);
        jsonObject.addProperty("rows", "" + Constant.PER_PAGE_COUNT);
        baseEntity.setForm(jsonObject);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);
        Call<BaseCallModel<BaseBeanRows<CommonAddressBeean>>> cityCall = memberService.getAddressList(jsonString);
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<CommonAddressBeean>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<CommonAddressBeean>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<BaseBeanRows<CommonAddressBeean>> baseCallModel = response.body();
                BaseBeanRows<CommonAddressBeean> rowsBean = baseCallModel.data;
                List<CommonAddressBeean> mrows = rowsBean.getRows();
                // If rows is null and this is page 1, the rows already shown stay. For a later
                // page the number is rolled back: if page 3 returns null, page goes back to 2 and
                // the next load-more asks for 3 again.
                if (mrows!=null){
                    if (page == 1) {
                        // Page 1 replaces the reference, so later pages are appended to the list
                        // object taken from this response.
                        mCommonAdressBeean = mrows;
                        adapter.setDataChange(mCommonAdressBeean);
                    } else {
                        mCommonAdressBeean.addAll(mrows);
                        adapter.setDataChange(mCommonAdressBeean);
                    }
                }else{
                    if(page!=1)
                        page--;
                }
                // Called on both paths so whichever indicator started, refresh or load-more,
                // stops.
                onLoad();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(),message);
                // Same rollback as for null rows, so a failed load-more can be retried for the
                // same page.
                if(page!=1)
                    page--;
                onLoad();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_tianjia://添加常用地址
                Intent intent = new Intent(this, CommonAddressDetailActivity.class);
                // A non-empty commonaddressadd_key puts the detail screen into add mode.
                intent.putExtra("commonaddressadd_key","1");
                startActivity(intent);
                break;
            case R.id.comm_list_tv_empty:
                // Tapping the empty view retries from page 1 with the dialog shown.
                page = 1;
                isResume = Boolean.TRUE;
                requestList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        // Position 0 is never a row, so rows start at 1 and are read at position - 1. The
        // amapAddress test comes first. A caller that passes AmapAddressFlag therefore gets the
        // bean back as RESULT_OK, even if the other flags are set too.
        if(amapAddress!=null && mCommonAdressBeean.size()>0 && position>=1){
            CommonAddressBeean mCommonAddressBeean = this.mCommonAdressBeean.get(position-1);
            intent.putExtra("CommonAddressBeean",mCommonAddressBeean);

            setResult(Activity.RESULT_OK, intent);
            finish();

        }else if(commonAddressFlag!=null){

            // With both flags set, the row's fields are forwarded to DeliveryInfoActivity and this
            // screen closes.
            if(emptyAddressFlag!=null){
                if (mCommonAdressBeean.size()>0){

                    if(position>=1){
                        CommonAddressBeean mCommonAddressBeean = this.mCommonAdressBeean.get(position-1);
                        intent.putExtras(getHistoryIntent(mCommonAddressBeean));
                        intent.setClass(this, DeliveryInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }else if(position>=1){

                // Without emptyAddressFlag the row is added to the shared CHOISE_ADDRESS_LIST for
                // the caller to read once this screen finishes; no result is set.
                StringManager.INSTANCE.CHOISE_ADDRESS_LIST.add(mCommonAdressBeean.get(position-1));
                finish();
            }

        }else {//跳转到详情页面，在详情页面分为两种，一种是新增地址，一种是修改地址
            // With no flags the detail screen opens in edit mode, because commonaddressadd_key is
            // not set.
            if(position>=1){
                CommonAddressBeean mAdressBeean = mCommonAdressBeean.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("commonaddress_bean", mAdressBeean);
                intent.putExtras(bundle);
                intent.setClass(this, CommonAddressDetailActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * Copies the row into extras under the same picker keys that
     * CommonAddressDetailActivity.onActivityResult reads.
     */
    private Intent getHistoryIntent(CommonAddressBeean mCommonAddressBeean) {
        Intent intent = new Intent();
        intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS, mCommonAddressBeean.getAddress());
        intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE, mCommonAddressBeean.getProvince());
        intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN, mCommonAddressBeean.getCity());
        intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT, mCommonAddressBeean.getDistrict());

        intent.putExtra(StringManager.INSTANCE.PICK_CONTACT, mCommonAddressBeean.getContact());
        intent.putExtra(StringManager.INSTANCE.PICK_CONTACTTEL, mCommonAddressBeean.getContactTel());
        intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYCODE, mCommonAddressBeean.getCityCode());
        // Coordinates are stored as strings. parseDouble throws on null or non-numeric text, and
        // the catch skips the rest. So if yCoordinate parses but xCoordinate does not, only the
        // latitude extra is put.
        try {
            intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE,Double.parseDouble(mCommonAddressBeean.getyCoordinate()));
            intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE,Double.parseDouble(mCommonAddressBeean.getxCoordinate()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Forwards emptyAddressFlag so the next screen sees the same mode.
        intent.putExtra("emptyAddressFlag",emptyAddressFlag);
        return intent;
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusBean. Only the id posted by
     * CommonAddressDetailActivity.operationCompleted triggers the reload from page 1.
     */
    public void onEventMainThread(EventBusBean event) {// 添加、修改、删除常用地址后都要刷新
        if ("event_commonaddress_update_list".equals(event.getId())) {
            isResume = Boolean.TRUE;
            page = 1;
            requestList();
        }
    }


    /**
     * Stops both indicators, because one callback serves both refresh and load-more.
     */
    private void onLoad() {
        lvCommentAddress.stopLoadMore();
        lvCommentAddress.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing the search text makes the refresh load the unfiltered list.
        search_Address.setText("");
        isResume = Boolean.FALSE;
        lvCommentAddress.setItemsCanFocus(false);
        // When NetUtil.GetNetype returns -1, no request is made and only the refresh indicator is
        // stopped.
        if(NetUtil.GetNetype(this) !=-1){
            page=1;
            requestList();
        }else{
            lvCommentAddress.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        isResume = Boolean.FALSE;
        // Raised before the request; requestList rolls it back if the page fails or comes back
        // empty.
        page++;
        requestList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Runs on the keyboard's search action or an Enter key event. The event is null for plain
        // IME actions, hence the null check.
        if(actionId == EditorInfo.IME_ACTION_SEARCH|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            page = 1;
            isResume = Boolean.TRUE;
            requestList();
            handled = true;
        }
        // Returning true consumes the action, so the editor does not handle it again.
        return handled;
    }

}
