/*
 * Shows a paged list of messages of type "2" through the same getActMessage call and
 * MessageActAdapter class as MyMessageActActivity, and opens a tapped row's link in
 * WebViewActivity. initView shows a loading dialog and requests page 1. Pull-to-refresh resets
 * currentPage to 1, and scrolling near the end calls onLoadMore; both go through requestData. Page
 * 1 replaces mListAid, later pages are appended, currentPage advances after each reply with rows,
 * and requestSeq discards replies to requests that were superseded.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.MessageActAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.MessageActBean;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyMessageAidActivity extends BaseActivity implements RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private RecyclerView rv_aidview;
    private MessageActAdapter messageAidAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView tv_empty;
    private ImageView im_left;
    private ImageView mimg_right;
    private TextView mtxt_title;
    /**
     * Handed to the adapter in initView; every change to it is followed by an adapter notify call.
     */
    private List<MessageActBean> mListAid = new ArrayList<>();
    private int currentPage = 1;
    /** Counts requests so that only the reply to the latest one is applied. */
    private int requestSeq;

    private LoadingDataDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_aid_layout);
        initView();
    }


    private void initView() {
        mDialog = new LoadingDataDialog();
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        im_left = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title.setText(getResources().getString(R.string.my_message_aid));
        im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        rv_aidview = (RecyclerView) findViewById(R.id.rv_aid);
        tv_empty = (TextView) findViewById(R.id.tv_fragment_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        rv_aidview.setLayoutManager(linearLayoutManager);
        messageAidAdapter = new MessageActAdapter(mAppContext, mListAid);
        rv_aidview.setAdapter(messageAidAdapter);
        rv_aidview.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this,
                Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        messageAidAdapter.setItemClickListen(this);
        // The dialog covers only the first load; either callback closes it if it is still showing.
        mDialog.startProgressDialog(getThis());
        requestData();
    }

    /**
     * The form differs from the activity list only by message type "2"; page and rows come from
     * currentPage and Constant.PER_PAGE_COUNT.
     */
    private void requestData() {

        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("memberId", UserInfo.memberId);
        handshakeData.addProperty("type", "2");
        handshakeData.addProperty("page", currentPage + "");
        handshakeData.addProperty("rows", Constant.PER_PAGE_COUNT + "");
        handshakeData.addProperty("appType", "1");
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(handshakeData);

        // Example: a load-more takes id 5 and a refresh then takes id 6; reply 5 finds requestSeq
        // at 6 and is ignored, so old rows are not appended after the refreshed list.
        final int requestId = ++requestSeq;
        Call<BaseCallModel<BaseBeanRows<MessageActBean>>> cityCall = memberService.getActMessage(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<MessageActBean>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<MessageActBean>>> response) {

                // Closed before the staleness check, so even an ignored reply dismisses the
                // dialog.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                if (requestId != requestSeq) {
                    return;
                }
                BaseCallModel<BaseBeanRows<MessageActBean>> baseCallModel = response.body();
                BaseBeanRows<MessageActBean> data = baseCallModel.data;
                List<MessageActBean> mrows = data.getRows();

                // Page 1 replaces the list; a later page appends and reports only the inserted
                // range, starting at the old size.
                if (mrows != null && mrows.size() > 0) {
                    if (currentPage == 1) {
                        mListAid.clear();
                        mListAid.addAll(mrows);
                        notifyDataSetChanged();
                        currentPage++;
                    } else {
                        mListAid.addAll(mrows);
                        messageAidAdapter.setLoading(false);
                        messageAidAdapter.notifyItemRangeInserted(mListAid.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }
                } else {
                    // An empty page 1 clears the list and shows the empty text; an empty later
                    // page only shows a toast and leaves currentPage as it is.
                    if (currentPage == 1) {
                        mListAid.clear();
                        messageAidAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(mActivity, mActivity.getString(R.string.have_no_more_data));
                    }
                }
                // Every applied reply stops the spinner, clears the loading flag and redraws the
                // last adapter position.
                refreshLayout.setRefreshing(false);
                messageAidAdapter.setLoading(false);
                messageAidAdapter.notifyItemChanged(messageAidAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(String message, int code) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                if (requestId != requestSeq) {
                    return;
                }
                // On failure currentPage is not advanced, so the next load-more retries the same
                // page.
                ToastUtil.show(getThis(), message);
                refreshLayout.setRefreshing(false);
                messageAidAdapter.setLoading(false);
                messageAidAdapter.notifyItemChanged(messageAidAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Used only after a page-1 reply. It clears the loading flag when fewer than 20 rows are held
     * and shows the empty text only for an empty list.
     */
    private void notifyDataSetChanged() {
        if (mListAid.size() < 20) {
            messageAidAdapter.setLoading(false);
        }
        messageAidAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mListAid.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page only when canLoadMore allows it; the flag set here is cleared
        // when a reply is applied.
        if (messageAidAdapter.canLoadMore()) {
            messageAidAdapter.setLoading(true);
            messageAidAdapter.notifyItemChanged(messageAidAdapter.getItemCount() - 1);
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag must be an integer row index into mListAid, or parseInt throws.
            int index = Integer.parseInt(v.getTag().toString());
            MessageActBean bean = mListAid.get(index);

            if (bean != null) {
                String linkUrl = bean.getAdUrl();
                String picName = bean.getPicName();
                Intent intent = new Intent();
                // Only rows with a non-empty link open WebViewActivity, titled with the picture
                // name; unlike the activity list, there is no skip type or login check here.
                if (null != linkUrl && linkUrl.length() > 0) {
                    intent.setClass(mAppContext, WebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("title", picName);
                    startActivity(intent);
                } else {
                    Log.i("test", "没有找到地址");
                }
            }
        }
    }
}
