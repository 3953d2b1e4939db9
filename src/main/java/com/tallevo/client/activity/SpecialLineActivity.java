/*
 * Lists the user's lines from the server and opens a detail screen or an add screen. Each onResume
 * shows a loading dialog and asks for page 1 with rows 10, so the list reloads after the user
 * returns from the add or detail screen. handleCallBack builds a new adapter from each successful
 * reply. Item taps read listData by position to pass the line id on.
 * setListViewHeightBasedOnChildren sizes a ListView from the height of its first row.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.SpecialLineListAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.SpecialLineListBean;
import com.tallevo.client.model.SpecialLineListModel;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.List;

/**
 * 
 * 业务流程：我的 我的专线
 */
public class SpecialLineActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView titlTextView;
    private TextView editTextView;

    private ListView mListView;
    private SpecialLineListAdapter adapter;
    /**
     * Set by handleCallBack. The item click listener indexes it, so it must be the same list the
     * current adapter shows.
     */
    private List<SpecialLineListBean> listData;

    private RelativeLayout addRly;// 添加按钮

    private Intent intent;
    private LoadingDataDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_specialline);

        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent here rather than in onCreate, so every return to this screen reloads
        // the list.
        sendRequest();
    }

    /**
     * 功能描述：初始化view
     */
    private void initView() {
        backImageView = (ImageView) findViewById(R.id.mimg_left);
        titlTextView = (TextView) findViewById(R.id.mtxt_title);
        editTextView = (TextView) findViewById(R.id.mtxt_right_edit);
        // INVISIBLE keeps the view's space in the title bar while hiding it.
        editTextView.setVisibility(View.INVISIBLE);
        mListView = (ListView) findViewById(R.id.specialline_listview);
        addRly = (RelativeLayout) findViewById(R.id.specialline_rly_add);
        titlTextView.setText("我的专线");
    }

    /**
     * 功能描述：设置监听事件
     */
    private void setListener() {
        backImageView.setOnClickListener(this);
        addRly.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listData directly, because this ListView has no header row.
                SpecialLineListBean bean = listData.get(position);
                intent = new Intent(SpecialLineActivity.this, SpecialLineDetailsActivity.class);
                intent.putExtra("lineId", bean.getLineId());
                startActivity(intent);
            }
        });

    }

    /**
     * 功能描述：发送请求
     */
    private void sendRequest() {
        // A new dialog is created on each call and replaces the previous reference.
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(this);
        JsonObject js = new JsonObject();
        js.addProperty("page", "1");
        js.addProperty("rows", "10");
        SpecialLineListModel model = new SpecialLineListModel(URLConstant.SPECIALLINE_LIST, js);
        HttpDataRequest.request(model, handler);
    }

    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        // Only a SpecialLineListModel reply closes the dialog, whatever msg.what is.
        if (baseModel instanceof SpecialLineListModel) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
            }
        }

        switch (msg.what) {
            case 0:
                if (baseModel != null) {
                    if (baseModel instanceof SpecialLineListModel) {
                        SpecialLineListModel bean = (SpecialLineListModel) baseModel;
                        // Each success sets a new adapter, so the list is rebuilt and starts again
                        // at the top.
                        listData = bean.getResult();
                        Log.i("TAG", listData.toString());
                        adapter = new SpecialLineListAdapter(this, listData);
                        mListView.setAdapter(adapter);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.specialline_rly_add:
                intent = new Intent(this, SpecialLineAddActivity.class);
                startActivity(intent);
                break;
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right_edit:
                intent = new Intent(this, SpecialLineDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Needs at least one item, because it builds the view at position 0 to measure a row and takes
     * every row to be that height. The count is capped at 10. For example, 4 rows of 120 px with 2
     * px dividers give 4*120 + 2*3 = 486.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter adapter) {
        View listItem = adapter.getView(0, null, listView);
        // measure(0, 0) passes unspecified specs, so the row reports its natural size with no
        // limit from its parent.
        listItem.measure(0, 0); // 计算子项View 的宽高

        int count = adapter.getCount();
        if (count > 10) {
            count = 10;
        }

        int totalHeight = count * listItem.getMeasuredHeight(); // 统计所有子项的总高度

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }
}
