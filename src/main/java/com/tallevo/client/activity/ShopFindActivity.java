/*
 * Shows a paged, pull-to-refresh list of shops with four drop-down filter pickers above it.
 * onCreate finds the views, wires the listeners, asks for page 1 of the shop list and then sends
 * four dictionary requests. Every reply goes through the shared handler into handleCallBack. It
 * tells the replies apart by model type and, for dictionaries, by code type id, then fills either
 * the list adapter or a picker's option list. onRefresh and onLoadMore move the page counter
 * before each list request, and handleCallBack steps it back when a later page fails or has no
 * result.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.PopupWinPickListener;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.ShopBaseAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CodeBean;
import com.tallevo.client.bean.ShopBaseBean;
import com.tallevo.client.bean.ShopBaseBeanResult;
import com.tallevo.client.bean.ShopsBean;
import com.tallevo.client.model.CodeBeanModel;
import com.tallevo.client.model.ShopListBaseModel;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PickPopupWindow;
import com.tallevo.client.view.XListView;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 业务流程：商圈 店铺寻找
 * 功能描述：商圈 店铺寻找
 * 类型：Activity
 */
public class ShopFindActivity extends BaseActivity implements View.OnClickListener, PopupWinPickListener,
        XListView.IXListViewListener {

    private Context mContext;
    private ImageView titleLeft;
    private TextView titleContent;

    private ImageView districtArrow, areaArrow, rentArrow, categoryArrow;
    private LinearLayout district, area, rent, category;

    private TextView tvDistrict, tvArea, tvRent, tvCategory;
    
    private LoadingDataDialog mDialog;
    private XListView listView;
    private List<ShopsBean> listData;
    private ShopBaseAdapter adapter;
    /**
     * Page sent with each list request. It starts at 1, is reset to 1 by onRefresh, raised by
     * onLoadMore and lowered again when a later page fails.
     */
    private int page = 1;
    
    /**
     * The four option lists follow one pattern. Each send method first sets an empty list, and
     * handleCallBack swaps in the server's list when the reply arrives.
     */
    private List<CodeBean> districtList;
    private PickPopupWindow districtPopupWindow;
    
    private List<CodeBean> areaList;
    private PickPopupWindow areaPopupWindow;
    
    private List<CodeBean> rentList;
    private PickPopupWindow rentPopupWindow;
    
    private List<CodeBean> categoryList;
    private PickPopupWindow categoryPopupWindow;
    
    /**
     * Records which picker was used last, because onItemPick leaves exactly one flag true. The
     * flags are static, so they are shared by every instance of this activity and keep their
     * values after it finishes.
     */
    private static class FilterType {
        static boolean CZONEID = false;
        static boolean AREA = false;
        static boolean PRICE = false;
        static boolean RENTAL = false;
    }

    private int[] requestType = {R.id.shopsfind_ll_district, R.id.shopsfind_ll_area};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopsfind);
        mContext = this;
        // The dialog is created before initData so that initData can show it before any reply
        // arrives.
        mDialog = new LoadingDataDialog();
        // Order matters: initView finds the views that setListener and initData use straight
        // after.
        initView();
        setListener();
        initData();
        sendDicRequest();
    }

    /**
     * 功能描述：初始化nav中的对象
     */
    private void initView() {
        titleLeft = (ImageView) findViewById(R.id.mimg_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleContent = (TextView) findViewById(R.id.mtxt_title);
        titleContent.setVisibility(View.VISIBLE);

        district = (LinearLayout) findViewById(R.id.shopsfind_ll_district);
        area = (LinearLayout) findViewById(R.id.shopsfind_ll_area);
        rent = (LinearLayout) findViewById(R.id.shopsfind_ll_rent);
        category = (LinearLayout) findViewById(R.id.shopsfind_ll_category);
        tvDistrict = (TextView) findViewById(R.id.shopsfind_tv_district);
        tvArea = (TextView) findViewById(R.id.shopsfind_tv_area);
        tvRent = (TextView) findViewById(R.id.shopsfind_tv_rent);
        tvCategory = (TextView) findViewById(R.id.shopsfind_tv_category);
        districtArrow = (ImageView) findViewById(R.id.shopsfind_img_district_icon);
        areaArrow = (ImageView) findViewById(R.id.shopsfind_img_area_icon);
        rentArrow = (ImageView) findViewById(R.id.shopsfind_img_rent_icon);
        categoryArrow = (ImageView) findViewById(R.id.shopsfind_img_category_icon);
        
        listView = (XListView) findViewById(R.id.shopsfind_listview);
        // The activity receives this list's pull-to-refresh and load-more callbacks in onRefresh
        // and onLoadMore.
        listView.setXListViewListener(this);
    }
    
    /**
     * Called at the end of every callback, so the list's refresh and load-more indicators stop
     * whether the reply succeeded or failed.
     */
    private void onLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    
    /**
     * 功能描述：点击处理事情
     */
    private void setListener() {
        titleLeft.setOnClickListener(this);
        district.setOnClickListener(this);
        area.setOnClickListener(this);
        rent.setOnClickListener(this);
        category.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position====" + position);
                // 列表带有头部，数据下标需减一
                ShopBaseBean shopDetailsBean = (ShopBaseBean) adapter.getItem(position - 1);
                Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                intent.putExtra("shopId", shopDetailsBean.getShopId());
                mContext.startActivity(intent);
            }

        });
    }

    private void initData() {
        // 文本
        titleContent.setText(getResources().getString(R.string.shops));
        // rows is the list the adapter shows; handleCallBack later replaces it or appends to it.
        rows = new ArrayList<ShopBaseBean>();
        adapter = new ShopBaseAdapter(mContext, rows);
        listView.setAdapter(adapter);
        // Nothing here waits for the shop list. handleCallBack closes this spinner on whichever
        // reply comes first, list or dictionary.
        mDialog.startProgressDialog(this);
        
        requestSQ();
        
    }
    
    /**
     * Asks for one page of ten shops. Only page changes between calls; the zone and level are
     * fixed. For example, after a refresh and two load-mores the body carries page "3".
     * handleCallBack recognises the reply by its ShopListBaseModel type.
     */
    private void requestSQ() {
        JsonObject jObject = new JsonObject();
        jObject.addProperty("czoneId", "1");
        jObject.addProperty("level", "0");
        jObject.addProperty("page", page + "");
        jObject.addProperty("rows", "10");

        ShopListBaseModel codeModel = new ShopListBaseModel(URLConstant.SHOPCHOICE, jObject);
        HttpDataRequest.request(codeModel, handler);
    }
    
    //典型字典
    private void sendDicRequest() {
        //商圈所属区域
        sendCzoneDic();
        
        //可租面积
        sendAreaDic();
        
        //租金价格
        sendRentalPriceDic();
        
        //租金状态
        sendRentalStatusDic();
    }
    
    /**
     * Requests dictionary type 1034 for the district picker. The same id goes in the body and on
     * the model so that handleCallBack can tell this reply from the other three on the shared
     * handler. The empty list means a popup opened before the reply shows no options.
     */
    private void sendCzoneDic() {
        districtList = new ArrayList<CodeBean>();
        districtList.clear();
        
        // This only makes sure a dialog exists; the request does not show it.
        if (mDialog == null) {
            mDialog = new LoadingDataDialog();
        }
        JsonObject js = new JsonObject();
        js.addProperty("codeTypeId", "1034");
        CodeBeanModel codeBeanModel = new CodeBeanModel(URLConstant.GET_DICTIONARY, js);
        codeBeanModel.setCodeTypeId(1034);
        HttpDataRequest.request(codeBeanModel, handler);
    }
    
    /**
     * Same pattern as sendCzoneDic, with type 1010; its reply fills areaList.
     */
    private void sendAreaDic() {
        areaList = new ArrayList<CodeBean>();
        areaList.clear();
        
        JsonObject js = new JsonObject();
        js.addProperty("codeTypeId", "1010");
        CodeBeanModel codeBeanModel = new CodeBeanModel(URLConstant.GET_DICTIONARY, js);
        codeBeanModel.setCodeTypeId(1010);
        HttpDataRequest.request(codeBeanModel, handler);
    }
    
    /**
     * Same pattern, with type 1011; its reply fills rentList.
     */
    private void sendRentalPriceDic() {
        rentList = new ArrayList<CodeBean>();
        rentList.clear();
        
        JsonObject js = new JsonObject();
        js.addProperty("codeTypeId", "1011");
        CodeBeanModel codeBeanModel = new CodeBeanModel(URLConstant.GET_DICTIONARY, js);
        codeBeanModel.setCodeTypeId(1011);
        HttpDataRequest.request(codeBeanModel, handler);
    }
    
    /**
     * Same pattern, with type 1033; its reply fills categoryList.
     */
    private void sendRentalStatusDic() {
        categoryList = new ArrayList<CodeBean>();
        categoryList.clear();
        
        JsonObject js = new JsonObject();
        js.addProperty("codeTypeId", "1033");
        CodeBeanModel codeBeanModel = new CodeBeanModel(URLConstant.GET_DICTIONARY, js);
        codeBeanModel.setCodeTypeId(1033);
        HttpDataRequest.request(codeBeanModel, handler);
    }

    List<ShopBaseBean> rows;

    /**
     * Runs for every reply on the shared handler. msg.what -1 takes the failure path and 0 the
     * success path. Any other code only closes the dialog and stops the list indicators.
     */
    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }

        // 处理关闭加载dialog
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.stopProgressDialog();
               
            }
        }

        switch (msg.what) {
            case -1:
                // A failed first page turns load-more off. A failed later page steps page back so
                // the next load-more asks for it again. For example, page 3 fails, page returns to
                // 2, and the next load-more requests 3.
                if (page == 1) {
                    listView.setPullLoadEnable(false);
                } else {
                    page--;
                }
                break;
            case 0:
                if (baseModel != null) {
                    if (baseModel instanceof ShopListBaseModel) {
                        ShopBaseBeanResult shopBaseBeanResult = (ShopBaseBeanResult) baseModel.getResult();
                        if (shopBaseBeanResult != null) {
                            List<ShopBaseBean> mrows = shopBaseBeanResult.getRows();
                            // A null or empty rows list on page 1 empties the list and turns
                            // load-more off; on a later page it changes nothing on screen. A null
                            // result moves page back or turns load-more off.
                            if (mrows != null && mrows.size() > 0) {
                                if (page == 1) {
                                    // Page 1 replaces rows with the server's list and turns
                                    // load-more back on, which an earlier empty or failed first
                                    // page may have turned off.
                                    rows = mrows;
                                    listView.setPullLoadEnable(true);
                                    adapter.setDataChange(rows);
                                } else {
                                    // A later page is appended after the rows already shown, and
                                    // the adapter is given the grown list.
                                    rows.addAll(mrows);
                                    adapter.setDataChange(rows);
                                }
                            } else if (page == 1) {
                                rows = new ArrayList<ShopBaseBean>();
                                listView.setPullLoadEnable(false);
                                adapter.setDataChange(rows);
                            }
                        } else {
                            if (page != 1) {
                                page--;
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                        }
                    }
                    
                    // Each reply replaces its list field with a new reference. A popup already
                    // built in onClick is dropped, so the next tap builds it with the new list.
                    if (baseModel instanceof CodeBeanModel) {
                        CodeBeanModel codeBeanModel = (CodeBeanModel) baseModel;
                        Log.i("TAG", "getCodeTypeValue==" + codeBeanModel.getCodeTypeId());
                        Log.i("TAG", "result==" + codeBeanModel.getResult());
                        // These ids match the ones set in the send methods. A reply with any other
                        // id changes no list.
                        if (1034 == codeBeanModel.getCodeTypeId()) {
                            districtList = codeBeanModel.getResult();
                            districtPopupWindow = null;
                        }
                        if (1010 == codeBeanModel.getCodeTypeId()) {
                            areaList = codeBeanModel.getResult();
                            areaPopupWindow = null;
                        }
                        if (1011 == codeBeanModel.getCodeTypeId()) {
                            rentList = codeBeanModel.getResult();
                            rentPopupWindow = null;
                        }
                        if (1033 == codeBeanModel.getCodeTypeId()) {
                            categoryList = codeBeanModel.getResult();
                            categoryPopupWindow = null;
                        }
                    }
                }
                break;
        }
        onLoad();
    }

    // 设置置顶的数据
    private List<ShopBaseBean> setTop(List<ShopBaseBean> list) {

        List<ShopBaseBean> shopHomeBeans = new ArrayList<ShopBaseBean>();
        List<ShopBaseBean> shopHomeBeanss = new ArrayList<ShopBaseBean>();
        for (ShopBaseBean shopHomeBean : list) {
            if ("1".equals(shopHomeBean.getIsTop())) {
                shopHomeBeans.add(shopHomeBean);
                list.remove(shopHomeBean);
            } else {
                shopHomeBeanss.add(shopHomeBean);
            }
        }
        for (ShopBaseBean shopHomeBean : shopHomeBeanss) {
            shopHomeBeans.add(shopHomeBean);
        }

        return shopHomeBeans;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopsfind_ll_district: //所属地区
                // Each popup is built on its first tap from the current option list and then
                // reused. handleCallBack sets it to null when new options arrive. The last
                // argument is the same anchor string that onItemPick compares.
                if (districtPopupWindow == null) {
                    districtPopupWindow = new PickPopupWindow(this, districtList, this, districtArrow, tvDistrict,
                            "anchor_district");
                }
                districtPopupWindow.showAsDropDown(district);
                break;
            case R.id.shopsfind_ll_area: //可租面积
                if (areaPopupWindow == null) {
                    areaPopupWindow = new PickPopupWindow(this, areaList, this, areaArrow, tvArea, "anchor_area");
                }
                areaPopupWindow.showAsDropDown(area);
                break;
            case R.id.shopsfind_ll_rent: //租金价格
                if (rentPopupWindow == null) {
                    rentPopupWindow = new PickPopupWindow(this, rentList, this, rentArrow, tvRent, "anchor_rent");
                }
                rentPopupWindow.showAsDropDown(rent);
                break;
            case R.id.shopsfind_ll_category: //业态分类
                if (categoryPopupWindow == null) {
                    categoryPopupWindow = new PickPopupWindow(this, categoryList, this, categoryArrow, tvCategory,
                            "anchor_category");
                }
                categoryPopupWindow.showAsDropDown(category);
                break;
            case R.id.mimg_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemPick(int position, String pickValue, String anchorType) {
        if ("anchor_district".equals(anchorType)) {
            FilterType.CZONEID = true;
            FilterType.AREA = false;
            FilterType.PRICE = false;
            FilterType.RENTAL = false;
        } else if ("anchor_area".equals(anchorType)) {
            FilterType.CZONEID = false;
            FilterType.AREA = true;
            FilterType.PRICE = false;
            FilterType.RENTAL = false;
        } else if ("anchor_rent".equals(anchorType)) {
            FilterType.CZONEID = false;
            FilterType.AREA = false;
            FilterType.PRICE = true;
            FilterType.RENTAL = false;
        } else if ("anchor_category".equals(anchorType)) {
            FilterType.CZONEID = false;
            FilterType.AREA = false;
            FilterType.PRICE = false;
            FilterType.RENTAL = true;
        }
        
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes the next successful reply replace the list instead of appending
        // to it.
        listView.setItemsCanFocus(false);
        page = 1;
        requestSQ();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request is sent. handleCallBack lowers it again if that page
        // fails or comes back with a null result.
        page++;
        requestSQ();
    }
}
