/*
 * Shows a shops screen with an advert pager, a grid of special services and a list of shops. On
 * create it builds the grid from a string array and nine icons, then sends two requests: a shop
 * list at level 2, with a loading dialog, and a set of advert images. handleCallBack tells the
 * replies apart by model type: an advert result starts the auto-scrolling pager, and a shop-list
 * result is reordered so shops marked top come first, handed to the adapter, and used to size the
 * list to at most six rows. A row opens ShopDetailsActivity, "more" opens ShopFindActivity, and
 * the back arrow closes the screen.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.GridView_Dai_dapter;
import com.tallevo.client.adapter.JPAdapter;
import com.tallevo.client.adapter.ViewPageBeanAdater;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.DaiBean;
import com.tallevo.client.bean.ShopHomeBean;
import com.tallevo.client.bean.ShopsBean;
import com.tallevo.client.model.AdvertMode;
import com.tallevo.client.model.ShopListModel;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品档口
 */
public class ShopChoiceActivity extends BaseActivity implements View.OnClickListener {
    // 主布局
    private ListView choiceListView;
    // 精品商铺标题：更多
    private TextView more;
    // 商铺特殊服务
    private String[] proxyNameArr={"name"};
    /**
     * Grid of special services, filled in initData from proxyNameArr and the icon array.
     */
    private GridView gvPproxyBiz;
    // viewpage
    public PageIndicator mIndicator;
    private AutoScrollViewPager autoViewPager;
    // adpater
    JPAdapter mJPadapter;
    // 数据集合
    private List<ShopsBean> listData;
    /**
     * Holds the shop-list reply as received; the adapter gets the reordered copy made by setTop.
     */
    private List<ShopHomeBean> mShopHomeBean;
    private Context mContext;
    private LoadingDataDialog mDialog;
    // Request
    private String city,area,level,sortNum,page,rows,xCoordinate,yCoordinate,rental,price,czoneId;
    private ImageView titleLeft;
    /**
     * Advert images from an AdvertMode reply, which feed the pager in initViewpage.
     */
    private List<AdvertBean> mAdvertBean;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 无Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This comes after requestWindowFeature, which Android requires to be called before the
		// content view is set.
		setContentView(R.layout.activity_shopschoice);
        mContext = ShopChoiceActivity.this;
        initView();
        setListener();
        initData();
	}

    private void initView() {
        titleLeft =(ImageView)findViewById(R.id.mimg_left);
        titleLeft.setVisibility(View.VISIBLE);
        mIndicator=(PageIndicator)findViewById(R.id.shopdetail_indicator);
        autoViewPager = (AutoScrollViewPager)findViewById(R.id.shopdetail_vp_pic);
        choiceListView = (ListView) findViewById(R.id.shopschoice_listview_first);
        more = (TextView)findViewById(R.id.shopschoice_textview_more);

        gvPproxyBiz = (GridView) findViewById(R.id.shopschoice_gv_proxybiz);
    }

    private void setListener() {
        titleLeft.setOnClickListener(this);
        more.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ShopFindActivity.class);
                mContext.startActivity(intent);
            }
        });
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item comes from the adapter, which holds the reordered list, so the position
                // matches the order on screen.
                ShopHomeBean  shopBaseBean= (ShopHomeBean) mJPadapter.getItem(position);
                Intent intent=new Intent(mContext,ShopDetailsActivity.class);
                intent.putExtra("shopId",shopBaseBean.getShopId());
                mContext.startActivity(intent);
            }

        });

        gvPproxyBiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void requestViewpageData(){
        // No dialog is opened for this request, which is why handleCallBack closes the dialog only
        // for shop-list replies.
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("picPage", "02");
        handshakeData.addProperty("picPosition", "01");
        AdvertMode taskNumModel = new AdvertMode(
                URLConstant.ADVERT, handshakeData);
        HttpDataRequest.request(taskNumModel, handler);
    }

    /**
     * 接收handler回调消息，并且处理
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        if (msg.obj != null  && msg.obj instanceof BaseModel) { baseModel = (BaseModel) msg.obj; }
        // Only the shop-list request opens the dialog, so advert replies leave it as it is.
        if (baseModel instanceof ShopListModel && mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
        switch (msg.what) {
            case 0:
                if (baseModel != null ) {
                    // Both replies come back with what 0, so the model type decides which part of
                    // the screen is updated.
                    if( baseModel instanceof AdvertMode ){
                        mAdvertBean= (List<AdvertBean>) baseModel.getResult();
                        // A null or empty advert result leaves the pager unset.
                        if (mAdvertBean!=null && mAdvertBean.size() > 0) {
                            initViewpage();
                        }
                    }

                    if( baseModel instanceof ShopListModel) {
                        mShopHomeBean = (List<ShopHomeBean>) baseModel.getResult();
                        // The adapter gets the reordered list, so it and mShopHomeBean hold the
                        // same shops in different orders.
                        List<ShopHomeBean> shopHomeBeans=setTop(mShopHomeBean);
                        Log.i("TAG",shopHomeBeans.toString());
                        mJPadapter.setDataChange(shopHomeBeans);
                        // Recomputed after each data change, because the list height is set to fit
                        // the rows.
                        setListViewHeightBasedOnChildren(choiceListView);
                    }
                }
                break;
            case -1:
                if(baseModel!=null){
                    if(baseModel instanceof AdvertMode){
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Splits the shops into those whose isTop is "1" and all the others, keeping the original
     * order inside each group, then joins the two. For example, shops A(0), B(1), C(0), D(1) come
     * out as B, D, A, C. A null isTop falls into the second group, because the test is "1".equals.
     */
    private List<ShopHomeBean> setTop(List<ShopHomeBean> listShop){
        List<ShopHomeBean> listTop=new ArrayList<ShopHomeBean>();
        List<ShopHomeBean> listTops=new ArrayList<ShopHomeBean>();
        for (ShopHomeBean shopHomeBean : listShop) {
            if("1".equals(shopHomeBean.getIsTop())) {
                    listTop.add(shopHomeBean);
            }else{
                listTops.add(shopHomeBean);
            }
        }
        for (ShopHomeBean shopHomeBean : listTops) {
            listTop.add(shopHomeBean);
        }
        return listTop;
    }
    private void initViewpage(){
        autoViewPager.setAdapter(new ViewPageBeanAdater(this,mAdvertBean)); //设置图片滚动类
        // 3000 is the interval handed to the pager's auto scroll.
        autoViewPager.setInterval(3000);
        autoViewPager.startAutoScroll();
        // setCurrentItem(0) shows the first image, and the indicator is then linked to the pager,
        // which already has its adapter.
        autoViewPager.setCurrentItem(0);  //设置当前显示第一个页面。
        mIndicator.setViewPager(autoViewPager);
    }

	private void initData() {
        //加载商铺列表
        mShopHomeBean = new ArrayList<ShopHomeBean>();
        // The adapter starts on the empty list, and handleCallBack later passes it the reordered
        // data.
        mJPadapter = new JPAdapter(this,mShopHomeBean);
        choiceListView.setAdapter(mJPadapter);
        //加载特色服务
        List<DaiBean> proxyBizList = new ArrayList<DaiBean>();
        // The resource array replaces the initial {"name"} before the grid is built.
        proxyNameArr=getResources().getStringArray(R.array.shopschoice_proxyname_arr);
        int[] proxyIconArr = new int[] {
                R.drawable.sy_1 ,R.drawable.sy_2,R.drawable.sy_3,R.drawable.sy_4,
                R.drawable.sy_5,R.drawable.sy_6,R.drawable.sy_7,R.drawable.sy_8,R.drawable.sy_9};
        // The loop runs over the names and takes the icon at the same index, so the string array
        // must not hold more than the nine icons.
        for (int i = 0; i < proxyNameArr.length; i++) {
            DaiBean bean = new DaiBean(proxyNameArr[i], proxyIconArr[i]);
            proxyBizList.add(bean);
        }
        gvPproxyBiz.setAdapter(new GridView_Dai_dapter(mContext,proxyBizList));
        // The shop request opens the loading dialog; the advert request that follows does not.
        sendRequest();
        requestViewpageData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mimg_left: finish();
                break;
        }
    }
    private void sendRequest(){
        mDialog=new LoadingDataDialog();
        JsonObject jsonObject=new JsonObject();
        // Only level "2" is sent with the shop-list request.
        jsonObject.addProperty("level","2");

        ShopListModel taskNumModel=new ShopListModel(URLConstant.SHOPCHOICE,jsonObject);
        HttpDataRequest.request(taskNumModel, handler);
        mDialog.startProgressDialog(this);
    }
    /**
     * 动态设置listview的高度
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        int count=mJPadapter.getCount();
        // With no rows the list keeps its current height.
        if (count == 0) {
            return;
        }
        // 获取第一个子项的视图
        View item = mJPadapter.getView(0, null, listView);
        // measure(0, 0) passes the UNSPECIFIED spec, so the row reports its natural height; each
        // row is taken to be as tall as this first one.
        item.measure(0, 0);// 重新计算高度
        int totalHeight=0;
        // For example, 10 rows 120 px tall with 2 px dividers are capped at 6 rows, giving 6*120 +
        // 2*5 = 730 px.
        if(count>6) count=6;
        totalHeight=count*item.getMeasuredHeight();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height =  totalHeight + (listView.getDividerHeight() * (count - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到最多显示6项时ListView需要的高度
        listView.setLayoutParams(params);
    }


}
