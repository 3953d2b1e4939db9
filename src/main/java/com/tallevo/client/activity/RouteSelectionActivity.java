/*
 * Shows the logistics routes for one order and lets the user open a route's trip details. On
 * create it reads orderId from the intent and sends one request for page 1 with 12 rows, with a
 * loading dialog shown. handleCallBack closes the dialog, and on success it replaces the row list,
 * titles the screen with the first route's start and destination cities, and refreshes the
 * adapter. Tapping a row opens TravelActivity with the orderId and that row's lineId. The four
 * check boxes work as a group: each change recolours the boxes and unchecks the other three, and a
 * flag stops the callbacks that this unchecking fires.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.RouteAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.LogisticsBean;
import com.tallevo.client.model.LogisticsMode;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

public class RouteSelectionActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Each change to any of these boxes unchecks the other three, so after a change at most one of
     * them stays checked.
     */
    private CheckBox cb_comment, cb_qinghuo, cb_yunshu, cb_zhonghuo;
    private ListView listView;
    private RouteAdapter adapter;
    private ImageView titleLeft;
    private TextView titleContent;
    /**
     * Rows for the list; the reply's result replaces it, and the item click reads lineId from it
     * by position.
     */
    private List<LogisticsBean> mLogisticsBean;
    private Context mContext;
    private String  orderId;
    private LoadingDataDialog mDialog;
    /**
     * The box whose text is red now; the next change turns it black again.
     */
    private CompoundButton preCompoundButton;
    /**
     * True only while closeCB runs, so the onCheckedChanged calls fired by its setChecked(false)
     * calls return at once.
     */
    private boolean closingOthers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_selection_activity);
        // Registers this screen with mApplication, whose exit() the back arrow calls.
        mApplication.addActivity(RouteSelectionActivity.this);
        mContext = this;
        // Views are looked up first because setListener and initData both use them.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        titleLeft = (ImageView) findViewById(R.id.mimg_left);
        titleContent = (TextView) findViewById(R.id.mtxt_title);
        titleContent.setVisibility(View.VISIBLE);
        titleContent.setText("物流干线");
        cb_comment = (CheckBox) findViewById(R.id.cb_comment);
        cb_qinghuo = (CheckBox) findViewById(R.id.cb_qinghuo);
        cb_yunshu = (CheckBox) findViewById(R.id.cb_yunshu);
        cb_zhonghuo = (CheckBox) findViewById(R.id.cb_zhonghuo);
        cb_comment.setOnCheckedChangeListener(this);
        cb_qinghuo.setOnCheckedChangeListener(this);
        cb_yunshu.setOnCheckedChangeListener(this);
        cb_zhonghuo.setOnCheckedChangeListener(this);
        listView = (ListView) findViewById(R.id.ll_one);
         // cb_zhonghuo counts as the red box at the start, so the first change turns its text
         // black.
         preCompoundButton = cb_zhonghuo;
    }

    private void initData() {
        // A missing extra becomes an empty orderId, which is still sent in the request.
        if(getIntent().hasExtra("orderId")){
            orderId=getIntent().getStringExtra("orderId");
        }else{
            orderId="";
        }
        mLogisticsBean = new ArrayList<LogisticsBean>();
        // handleCallBack calls adapter.setDataChange, so the adapter set up just below must exist
        // before a success reply is handled.
        requestData();
        adapter = new RouteAdapter(this,mLogisticsBean);
        listView.setAdapter(adapter);
    }

    private void requestData(){
        mDialog=new LoadingDataDialog();
        JsonObject js=new JsonObject();
        js.addProperty("orderId",orderId);
        // Only this first page of at most 12 rows is requested.
        js.addProperty("rows","12");
        js.addProperty("page","1");
        LogisticsMode model=new LogisticsMode(URLConstant.LOGISTICS,js);
        HttpDataRequest.request(model, handler);
        // The dialog is closed in handleCallBack.
        mDialog.startProgressDialog(this);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        // baseModel stays null when msg.obj is not a BaseModel, and then case 0 changes nothing.
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        // The dialog is closed on every reply, whatever msg.what holds.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
        switch (msg.what) {

            // -1 means the request failed and 0 means it succeeded.
            case -1:
                ToastUtil.show(this, "物流干线数据加载失败...");
                break;
            case 0:
                if (baseModel != null && baseModel instanceof LogisticsMode) {
                    mLogisticsBean = (List<LogisticsBean>) baseModel.getResult();
                    if (mLogisticsBean != null && mLogisticsBean.size() > 0) {
                        // A first route from city A to city B sets the title to "A--B".
                        titleContent.setText(new StringBuilder().append(mLogisticsBean.get(0).getStartCity()).
                                append("--").append(mLogisticsBean.get(0).getDestCity()).toString());
                        // A null or empty result leaves the title and the rows as they were.
                        adapter.setDataChange(mLogisticsBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the intent's string extra named by type, or "" when the intent lacks that extra.
     */
    private String getValue(String type) {
        Intent intent = getIntent();
        return intent.hasExtra(type) ? intent.getStringExtra(type) : "";
    }

    private void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mApplication.exit();
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent=new Intent(mContext,TravelActivity.class);
                intent.putExtra("orderId",orderId);
                // position indexes mLogisticsBean, so it must hold the same rows as the adapter.
                intent.putExtra("lineId",mLogisticsBean.get(position).getLineId());
                mContext.startActivity(intent);
            }

        });

    }

    /**
     * Runs on both checking and unchecking, since isChecked is ignored, except for the unchecking
     * done by closeCB: the box that changed turns red and the box that changed before it turns black.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // isChecked is not read, so checking and unchecking a box are handled the same way.
        if (closingOthers) {
            return;
        }

        if (preCompoundButton != null) {
            preCompoundButton.setTextColor(Color.parseColor("#000000"));
        }
        buttonView.setTextColor(Color.parseColor("#ff0000"));
        preCompoundButton = buttonView;
        // For example, checking cb_yunshu unchecks cb_zhonghuo, cb_qinghuo and cb_comment, and
        // each of those setChecked calls fires this method again, where the flag stops it.
        closingOthers = true;
        closeCB(buttonView.getId());
        closingOthers = false;
    }

    /**
     * Calls setChecked(false) on each of the four boxes except the one whose id equals resId.
     */
    private void closeCB(int resId){
        if(resId!=R.id.cb_zhonghuo){
            cb_zhonghuo.setChecked(false);
        }
        if(resId!=R.id.cb_qinghuo){
            cb_qinghuo.setChecked(false);
        }
        if(resId!=R.id.cb_yunshu){
            cb_yunshu.setChecked(false);
        }
        if(resId!=R.id.cb_comment){
            cb_comment.setChecked(false);
        }

    }
}
