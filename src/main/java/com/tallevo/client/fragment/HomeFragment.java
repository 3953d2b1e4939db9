/*
 * Builds the home screen: it binds the widgets, then fires asynchronous Retrofit requests for
 * banners, counters, navigation icons, opened cities, car types, headlines, live orders, web
 * links, intercity lines and hot special lines, and each callback fills its section and shows or
 * hides it. When there is no network, the banner, counters and navigation grid are filled from
 * SharedPreferences and a fixed list instead. Every request is keyed by UserInfo.mCityCode or the
 * "selected_city_code" preference, so a city change from the location dialog, the city picker or
 * pull-to-refresh re-runs the batch. Two background loops post messages 114 and 115 to the
 * inherited handler while isTextRun is true, and handleCallBack advances the headline and order
 * tickers. Clicks check UserInfo.memberId before opening screens that need a login.
 */
package com.tallevo.client.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.NetUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.core.customview.AutoScrollViewPager;
import com.ace.core.indicator.CirclePageIndicator;
import com.ace.core.indicator.PageIndicator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.CitySelectActivity;
import com.tallevo.client.activity.CityServiceActivity;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.activity.HomeLogisticsActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.MessageActivity;
import com.tallevo.client.activity.MicroServiceActivity;
import com.tallevo.client.activity.NewsWebViewActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.adapter.GridViewAdapter;
import com.tallevo.client.adapter.GridViewHomeAdapter;
import com.tallevo.client.adapter.HomeCarTypeAdatper;
import com.tallevo.client.adapter.ViewPageBnnerAdapter;
import com.tallevo.client.adapter.ViewPageNewAdAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.MsgGetUnreadNumParam;
import com.tallevo.client.api.entity.NewsAdvertParam;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.CarTypeBean;
import com.tallevo.client.bean.ChannelInfoBean;
import com.tallevo.client.bean.CityBean;
import com.tallevo.client.bean.HomeNavigatBean;
import com.tallevo.client.bean.HotTextViewBean;
import com.tallevo.client.bean.InterCityBean;
import com.tallevo.client.bean.MessageNumBean;
import com.tallevo.client.bean.ShouYeCountBean;
import com.tallevo.client.bean.TextPayInfoBean;
import com.tallevo.client.bean.UrlBean;
import com.tallevo.client.centralize.activity.SpecialDetailActivity;
import com.tallevo.client.centralize.activity.SpecialMarketActivity;
import com.tallevo.client.centralize.adapter.SpecialItemAdapter;
import com.tallevo.client.centralize.entity.SpecialData;
import com.tallevo.client.centralize.entity.SpecialItem;
import com.tallevo.client.centralize.view.CountDownTimeView;
import com.tallevo.client.express.ExpressCompanyChoosedActivity;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.intercity.SendOrderActivity;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.ParseUtil;
import com.tallevo.client.util.ViewUtil;
import com.tallevo.client.view.AutoPayInfoText;
import com.tallevo.client.view.AutoPayTimeText;
import com.tallevo.client.view.AutoTextView;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.FooterView;
import com.tallevo.client.view.GridViewGallery;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.MyScrollViewTitle;
import com.tallevo.client.view.RefreshableView;
import com.tallevo.communication.Interim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 首页Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements RefreshableView.RefreshListener,
		Runnable, View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.ShowLister,
		RefreshableView.GsonListener, CountDownTimeView.OnCountdownEndListener {
	/**
	 * The grid's adapter is either the server list from requestNetIcon or the fixed eight-entry
	 * list from initNavigat. In both cases onItemClick maps positions 0–7 to fixed destinations,
	 * so the order of entries decides where each tap leads.
	 */
	private GridView btnGridView;// 首页导航模块
	private ImageView imgTitle, imgHomeProGoto;

	private TextView txtMemberNum, txtLogisticsNum, txtTotalAmount,
			txtLocationCity;// 会员数,物流公司数,会员司机运费总数

	private RelativeLayout relaHomeTopMessage, interCityListLayout;// 信息栏
	private RelativeLayout relaHomeNews, payLayout;// 物流广告布局、大家都在跑布局
	private TextView txtHomeMessageNum;
	/**
	 * Unread message count as the server's string. requestMsgGetUnreadNum parses it to decide
	 * whether the badge is shown.
	 */
	private String numStr;
	private MessageNumBean messageNum;
	private LinearLayout titleLayout, layoutInterCity;// 标题布局
	MyScrollViewTitle scrollView;// 自定义ScrollView
	private AutoTextView mautotextview;// 头条字体
	private AutoPayInfoText autoTxtHomePlayInfo;// 大家都在跑自动文本
	private AutoPayTimeText autoTxtHomeTimeInfo;// 大家都在跑自动文本
	private AutoScrollViewPager autoViewPager, autoViewpAdvert;// 轮播图
	public CirclePageIndicator mIndicator;
	private LinearLayout mLayout;// GridViewAdapter外层包装LinearLayout布局
	private GridViewGallery mGallery;// 自定义GridViewGallery控件
	private List<TextPayInfoBean> mListPayInfo;// 大家都在跑数据源
	private List<HotTextViewBean> mHotTextViewBean;// 头条内容集合
	private PageIndicator indicatorHomeAdvert;
	private ViewPageBnnerAdapter viewPageBnnerAdapter;
	private LinearLayout linerSearch;// 头部搜索区域
	/**
	 * Request code for the city picker. onActivityResult only reloads when this code comes back
	 * together with result code 111.
	 */
	private int REQUESTCODE_CITY_SELCET = 1;
	private GridViewAdapter NavigatGrid;// 导航按钮适配器

	/**
	 * Each flag starts its ticker thread at most once per fragment instance. Later responses,
	 * after a refresh or a city change, only swap the list and set isTextRun, and the running loop
	 * keeps posting.
	 */
	private boolean isFirstinitthread = true;// 头条
	private boolean isFirstinitthread2 = true;// 大家都在跑
	private List<HomeNavigatBean> mListNavigat;// 导航按钮集合

	/**
	 * These three start as empty beans rather than null. requestWebUrl may later replace them with
	 * whatever the server returns, including null, which is why onItemClick checks each one before
	 * reading its URL.
	 */
	private UrlBean zallgo = new UrlBean();
	private UrlBean zallJingFu = new UrlBean(); // 找金服的跳转链接地址
	private UrlBean tallevo = new UrlBean(); // 找服汇型的跳转链接地址

	private ShouYeCountBean mShouYeCountBean;// 首页会员，司机，物流条数统计
	/**
	 * Index of the headline now on screen. Message 114 advances it and wraps it to 0, and onClick
	 * reads it to open the matching news item.
	 */
	private int sCount = 0;
	/**
	 * Index of the live-order entry now on screen. Message 115 advances it and wraps it the same
	 * way.
	 */
	private int payNum = 0;

	private NetUtil netUtil;

	/**
	 * Shared Intent, recreated by each initData call. It is reused by the car-type list clicks and
	 * by grid positions 2–4.
	 */
	private Intent intent;
	/**
	 * city and adCode are written by the location callback. The dialog's confirm handler
	 * normalizes both and then saves them as the selected city.
	 */
	private String city;
	private String adCode;

	private BaseDialog locationDialog;

	/**
	 * Car type id of the first entry in the latest non-empty car type list. Grid position 0 passes
	 * it on, or passes "" when no list has loaded yet.
	 */
	private String firstCarTypeId;// 市内第一个车型Id

	private LoadingDataDialog mDialog;

	private List<AdvertBean> mListAdTwo;

	private LinearLayout linearCitySelect;// 城市切换按钮
	private ListView gvCarType;// 车型
	private HomeCarTypeAdatper carTypeAdatper;
	private LinearLayout llCityDispatch;// 普通车辆调度整个布局
	private TextView tvLoadMore;// 车主导航之城际物流最下面的“查看更多线路”
	/**
	 * Wrapped copies of mList built by getData and handed to the intercity gallery.
	 */
	private List<ChannelInfoBean> list;

	private Drawable drawable;
	/**
	 * Banner beans rebuilt from the "homepic" cache when offline.
	 */
	List<AdvertBean> advertBeans = new ArrayList<AdvertBean>();
	/**
	 * Scroll distance over which the title bar fades from transparent to opaque. See
	 * scrollChangedListener for the arithmetic.
	 */
	private int fadingHeight = 250;// 此参数为View多少距顶端滚动多少距离开始渐变
	private static final int START_ALPHA = 0;// 透明度为0全透明
	private static final int END_ALPHA = 255;// 255为不透明
	private RefreshableView mRefreshableView;
	/**
	 * Banner data shown by initViewpage. After a successful response it holds at least one bean,
	 * because an empty result gets a blank placeholder.
	 */
	private List<AdvertBean> mAdvertBean = new ArrayList<AdvertBean>();
	/**
	 * City name last shown on the title bar. onActivityResult compares it with the saved city to
	 * decide whether anything changed.
	 */
	private String compareLocationCity = "";
	private boolean isBusinessCity = false;
	/**
	 * Stays true until the location dialog has been shown once. getCityData only starts
	 * positioning while it is true, so the user is asked at most once per fragment.
	 */
	private boolean first=true;
	private List<CarTypeBean> carTypeList = new ArrayList<CarTypeBean>();
	private List<InterCityBean> mList = new ArrayList<InterCityBean>();

	private Context mContext;

	private LinearLayout llHomeSepecial;// 整个布局
	private TextView tvLineCount;//线路数
	private ListView lvSpecialLine; // 专线列表;
	public SpecialItemAdapter specialItemAdapter;
	private LinearLayout llSpecialArrow;//箭头
	/**
	 * The same list instance is passed to specialItemAdapter. requestHotSpecilaData clears and
	 * refills it in place rather than replacing it, so the adapter and the item-click lookup
	 * always see the same rows.
	 */
	private List<SpecialItem> listItem;
	
	private FooterView footerView;
	
	/**
	 * With this constructor footerView stays null. Of the methods shown, only getProLogistics
	 * reads footerView.
	 */
	public HomeFragment(){
	}
	
	/**
	 * footerView is kept so getProLogistics can switch the bottom tab.
	 */
	public HomeFragment(FooterView footerView) {
		this.footerView = footerView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initView must find the widgets before initData attaches listeners to them
		// and requests data for them. initViewpage then binds the banner pager to the still empty
		// mAdvertBean, so the pager has an adapter and the indicator stays hidden until data
		// arrives.
		View view=inflater.inflate(R.layout.home_fragment2, container,false);
		initView(view);
		initData();
		initViewpage();
		// netUtil is kept because onRefresh checks connectivity again later.
		netUtil = new NetUtil();
		// When offline, only cached values and the fixed navigation list are shown. initData has
		// already enqueued its own requests by this point either way.
		if (!netUtil.isNetworkConnected(mContext)) {// 判断网络是否连接
			initCacheHomePic();
			initCacheShouYeCount();
			initNavigat();
		} else {// 网络连接时
			requestBannerAdvert();
			requestHomeCount();
			requestNetIcon();// 获取导航按钮
			getCityData();
			getCarTypeData();
			requestHotSpecilaData(1);// 获取热门专线数据
		}
		// The callbacks of the requests enqueued above run after this method returns. By then
		// carTypeAdatper and specialItemAdapter exist for getCarTypeData and requestHotSpecilaData
		// to update.
		carTypeAdatper=new HomeCarTypeAdatper(carTypeList, mContext);
		gvCarType.setAdapter(carTypeAdatper);
		listItem=new ArrayList<SpecialItem>();// 创建专线对象
		specialItemAdapter=new SpecialItemAdapter(mActivity, listItem, this);// 创建专线适配器对象
		lvSpecialLine.setAdapter(specialItemAdapter);//绑定专线适配器
		// The list sits inside a scroll view, so its height is set from its rows so that every row
		// is shown.
		ViewUtil.setListViewHeightBasedOnChildren(lvSpecialLine, specialItemAdapter);// 根据集合中个数设置专线高度
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before onCreateView, so mContext is set before any request or preference
		// read in this fragment.
		mContext = context;
	}

	@SuppressLint("NewApi")
	private void initView(View view) {
		mLayout = (LinearLayout) view.findViewById(R.id.ll_gallery);
		titleLayout = (LinearLayout) view.findViewById(R.id.home_title);
		relaHomeTopMessage = (RelativeLayout) view.findViewById(R.id.home_top_message);
		txtHomeMessageNum = (TextView) view.findViewById(R.id.home_message_num);

		scrollView = (MyScrollViewTitle) view.findViewById(R.id.mscroolview);
		// One drawable is shared with scrollChangedListener, which changes only its alpha as the
		// page scrolls.
		drawable = new ColorDrawable(0xFFFE6600);
		// 背景图片的透明度初始值为0
		drawable.setAlpha(START_ALPHA);
		titleLayout.setBackgroundDrawable(drawable);// 首页标题栏设置渐变背景色
		// 控制ScrollView上下滑动的监听事件
		scrollView.setOnScrollChangedListener(scrollChangedListener);

		/* 首页轮播图 */
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.shopdetail_indicator);
		autoViewPager = (AutoScrollViewPager) view.findViewById(R.id.shopdetail_vp_pic);

		linerSearch = (LinearLayout) view.findViewById(R.id.mliner_search);// 首页搜索部分
		imgTitle = (ImageView) view.findViewById(R.id.iv_home_title);
		txtMemberNum = (TextView) view.findViewById(R.id.mtxt_memberNum);
		txtLogisticsNum = (TextView) view.findViewById(R.id.mtxt_logisticsNum);
		txtTotalAmount = (TextView) view.findViewById(R.id.mtxt_totalAmount);
		mautotextview = (AutoTextView) view.findViewById(R.id.mautotextview);
		btnGridView = (GridView) view.findViewById(R.id.mgridView);
		// 首页下拉刷新、上拉加载
		mRefreshableView = (RefreshableView) view.findViewById(R.id.refresh_root);
		// The fragment itself receives refresh, show and hide callbacks from the pull-to-refresh
		// container.
		mRefreshableView.setRefreshListener(this);
		mRefreshableView.setShowLister(this);
		mRefreshableView.setGsonListener(this);
		imgHomeProGoto = (ImageView) view.findViewById(R.id.home_pro_goto);
		/* 大家都在跑 */
		payLayout = (RelativeLayout) view.findViewById(R.id.shouye_payInfo);
		autoTxtHomePlayInfo = (AutoPayInfoText) view.findViewById(R.id.auto_pay_info);
		autoTxtHomeTimeInfo = (AutoPayTimeText) view.findViewById(R.id.auto_pay_time);
		/* 物流广告控件 */
		relaHomeNews = (RelativeLayout) view.findViewById(R.id.home_ad_layout);
		autoViewpAdvert = (AutoScrollViewPager) view.findViewById(R.id.home_ad_info);
		indicatorHomeAdvert = (PageIndicator) view.findViewById(R.id.home_ad_indicator);
		// 城市切换按钮
		linearCitySelect = (LinearLayout) view.findViewById(R.id.ll_city_select);
		// 首页显示城市
		txtLocationCity = (TextView) view.findViewById(R.id.tv_location_city);
		// 车型列表
		gvCarType = (ListView) view.findViewById(R.id.gv_car_type);
		// 普通车辆调度整个布局
		llCityDispatch = (LinearLayout) view.findViewById(R.id.ll_city_dispatch);
		// Stays hidden until getCarTypeData receives at least one car type.
		llCityDispatch.setVisibility(View.GONE);// 首先让它隐藏，当车种大于0时显示
		tvLoadMore = (TextView) view.findViewById(R.id.intercity_load_more);//城际物流查看更多布局
		interCityListLayout = (RelativeLayout) view.findViewById(R.id.rl_intercity_more);
		//热门专线
		llHomeSepecial = (LinearLayout) view.findViewById(R.id.ll_home_sepecial);
		tvLineCount = (TextView) view.findViewById(R.id.tv_home_line_count);//线路数
		lvSpecialLine = (ListView) view.findViewById(R.id.home_special_list);//专线列表
		//专线箭头
		llSpecialArrow = (LinearLayout) view.findViewById(R.id.ll_special_arrow);
		layoutInterCity = (LinearLayout) view.findViewById(R.id.layout_intercity);
	}

	// 首页城际物流数据
	public List<ChannelInfoBean> getData() {
		// A new list is built on every call, with one ChannelInfoBean per InterCityBean. It is
		// empty when mList is null or empty.
		list = new ArrayList<ChannelInfoBean>();

		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				ChannelInfoBean data = new ChannelInfoBean(mList.get(i));
				list.add(data);
				// The listener gets a position and looks it up in mList at click time. If a newer
				// response has replaced mList, the position indexes the newer list.
				data.setOnClickListener(new ChannelInfoBean.onGridViewItemClickListener() {

					@Override
					public void ongvItemClickListener(int position) {
						MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_INTERCITY_LIST_ITEM_CLICK);
						Bundle bundle = new Bundle();// 创建Bundle对象

						// The line object travels to SendOrderActivity under the key "interCity".
						bundle.putSerializable("interCity",
								(Serializable) mList.get(position));// Bundle中可以添加一个对象
						goToIntercityActivity(bundle);
					}
				});
			}
		}
		return list;
	}
	
	/**
	 * Anonymous users go to the login screen instead. The other callers pass an empty bundle, so
	 * SendOrderActivity opens without a preselected line.
	 */
	private void goToIntercityActivity(Bundle bundle) {
		// 判断用户有没有登录
		if (TextUtils.isEmpty(UserInfo.memberId)) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, SendOrderActivity.class);
			intent.putExtras(bundle);// 将Bundle添加到Intent中
    		startActivity(intent);
		}
	}

	/**
	 * Called from initData, so listeners are attached again on every create, refresh and city
	 * change. locationDialog is a new object each time and gets its own listener here.
	 */
	private void setListen() {
		/* 首页导航按钮 设置监听 */
		btnGridView.setOnItemClickListener(this);
		/* 滚动新闻 */
		mautotextview.setOnClickListener(this);
		imgHomeProGoto.setOnClickListener(this);
		//搜索点击事件
		linerSearch.setOnClickListener(this);
		imgTitle.setOnClickListener(this);
		relaHomeTopMessage.setOnClickListener(this);
		linearCitySelect.setOnClickListener(this);//当前城市选择按钮点击事件
		tvLoadMore.setOnClickListener(this);//城际物流查看更多
		llSpecialArrow.setOnClickListener(this);//专线箭头跳转监听
		// Opens the logistics screen for the tapped car type, using the shared intent field.
		gvCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_LOGISTICS_CITY_MINI_CLICK);
						if(carTypeList!=null&&carTypeList.size()>0){
							goToLogistics(intent,carTypeList.get(position).getCarTypeId());
						}
			}
		});
		/** 专线列表Item监听事件：跳转到专线详细页面 */
		lvSpecialLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {// Item监听事件
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// listItem is the adapter's own list, so the position matches the row that was
					// tapped.
					SpecialItem specialItem = listItem.get(position);
					Intent i = new Intent(mContext,SpecialDetailActivity.class);
					i.putExtra("line_id", specialItem.getLineId());
					i.putExtra("frequency_no", specialItem.getFrequencyNo());
					startActivity(i);
				}
		});
		/* 设置弹出框的监听器 */
		locationDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
			@Override
			public void userClick(int tag) {
				// Keeps the first four digits and appends "00", e.g. "123456" becomes "123400". A
				// code shorter than four characters throws inside substring; the exception is
				// caught and adCode is left as it was.
				if (adCode != null) {
					try {
						adCode = adCode.substring(0, 4) + "00";
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
				// Drops a trailing "市" only from names longer than two characters, so a
				// three-character name loses its last character while a two-character name is kept
				// whole.
				if(city.length()>2 && city.substring(city.length()-1,city.length()).equals("市")){
					city =city.substring(0,city.length()-1);
				}
				
				// The city is saved and the globals are set before the requests below, because
				// each request reads the city code from UserInfo.mCityCode or from the preference.
				PreferencesUtils.putString(mContext, "selected_city_code",adCode);// 将当前城市编码保存
				PreferencesUtils.putString(mContext, "selected_city",city);// 将当前选择的城市保存
				UserInfo.mCityCode = adCode;
				Interim.mCityCode = adCode;
				requestBannerAdvert();
				requestHomeCount();
				// initData also recreates intent and the dialogs, rebinds listeners, and refetches
				// headlines, live orders, links and intercity lines, so the calls around it are
				// partly repeated.
				initData();
			    //请求头条的数据
			    requestTopNewData();
				requestLogisticsAdvert();
				requestPayInfoData();
				getCarTypeData(); // 根据城市的改变而重新设置
				requestHotSpecilaData(0);//根据城市变化重新获取专线数据(判断城市变化量)
				// Updating compareLocationCity here means a later picker result with the same city
				// does not trigger another reload. The default passed here is only used when
				// nothing is saved yet.
				compareLocationCity=PreferencesUtils.getString(mContext, "selected_city", "武汉");
				txtLocationCity.setText(PreferencesUtils.getString(mContext, "selected_city", "武汉"));
			}
		});
	}

	/* 初始化GridView数据 */
	private void initNavigat() {
		// Labels and icons are paired by index, and the loop runs over the icon array's length of
		// eight. Their order must match the cases in onItemClick.
		String strFounc[] = new String[] { "同城货运", "城际物流", "发快递", "微服务","充值中心", "卓尔购", "卓金服", "卓服汇" };
		int imgFounc[] = new int[] { R.drawable.iconfont_1,	R.drawable.iconfont_2, R.drawable.iconfont_3,R.drawable.micro_service, R.drawable.iconfont_5,R.drawable.iconfont_6, R.drawable.iconfont_7,R.drawable.iconfont_8 };
		List<HomeNavigatBean> mFoun_Data = new ArrayList<HomeNavigatBean>();
		for (int i = 0; i < imgFounc.length; i++) {
			HomeNavigatBean bean = new HomeNavigatBean(strFounc[i], imgFounc[i]);
			mFoun_Data.add(bean);
		}
		GridViewHomeAdapter gvhAdapter = new GridViewHomeAdapter(mContext,mFoun_Data);
		btnGridView.setAdapter(gvhAdapter);

	}

	/* 请求网络图标 */
	private void requestNetIcon() {
			Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
			MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类
			JsonObject handshakeData = new JsonObject();
			// The navigation request sends a fixed sysPlatform value together with the current
			// city code.
			handshakeData.addProperty("sysPlatform", "1");
			BaseEntity entity = new BaseEntity();
			entity.setForm(handshakeData);
			entity.setCityCode(UserInfo.mCityCode);
			Gson gson = new Gson();
			String json = gson.toJson(entity);
			Call<BaseCallModel<List<HomeNavigatBean>>> call = memberService.disposedNavigationImage(json);// 通过请求服务接口获取call对象

			call.enqueue(new MyCallback<BaseCallModel<List<HomeNavigatBean>>>(
					mActivity) {
				@Override
				public void onSuc(
						Response<BaseCallModel<List<HomeNavigatBean>>> response) {
					BaseCallModel<List<HomeNavigatBean>> baseCallModel = response
							.body();// 获取返回的数据
					 // An empty or null list, or a failed request, falls back to the fixed
					 // navigation entries, so the grid is never left without an adapter.
					 mListNavigat = baseCallModel.getData();
					if (mListNavigat != null && mListNavigat.size() > 0) {
						NavigatGrid = new GridViewAdapter(mContext, mListNavigat);
						btnGridView.setAdapter(NavigatGrid);
					} else {
						initNavigat();
					}
				}

				@Override
				public void onFail(String message, int failCode) {
					initNavigat();
				}
			});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次重新获得焦点的时候重新调用
		requestMsgGetUnreadNum();
		// 每次回到首页时都要调用，因为城市可能已改变
		compareLocationCity=PreferencesUtils.getString(mContext, "selected_city", "武汉");
		txtLocationCity.setText(PreferencesUtils.getString(mContext, "selected_city", "武汉"));
	}

	private void requestInterCity() {
		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类

		JsonObject js = new JsonObject();
		// The city comes from the saved preference, not UserInfo.mCityCode. Only the first page of
		// 16 rows is requested.
		js.addProperty("cityCode", PreferencesUtils.getString(mActivity, "selected_city_code"));
		js.addProperty("page", 1);
		js.addProperty("rows", 16);
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(js);
		Call<BaseCallModel<BaseBeanRows<InterCityBean>>> call = memberService.getInterCityList(baseEntity);// 通过请求服务接口获取call对象

		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<InterCityBean>>>(mActivity) {
	
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<InterCityBean>>> response) {
				BaseCallModel<BaseBeanRows<InterCityBean>> listBody = response.body();
				// 首先将它之前的所有的控件和数据清除
				mLayout.removeAllViews();
				mList.clear();
				mList = listBody.data.getRows();
				if (mList == null) {
					// A null row list becomes an empty list, so mList is never null after a
					// response and the section is simply hidden.
					mList = new ArrayList<InterCityBean>();
				}
				if (mList != null && mList.size() > 0) {
					layoutInterCity.setVisibility(View.VISIBLE);
					list = getData();

					// A new gallery is built from the wrapped list on every response and fills the
					// whole container.
					mGallery = new GridViewGallery(mContext, list);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					mLayout.addView(mGallery, params);
				} else {
					layoutInterCity.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFail(String message, int failCode) {
				// 首先将它之前的所有的控件和数据清除
				mLayout.removeAllViews();
				mList.clear();
				layoutInterCity.setVisibility(View.GONE);
			}
		});

	}

	private void requestMsgGetUnreadNum() {
		// No member id means no request at all; the badge is just hidden.
		if (TextUtils.isEmpty(UserInfo.memberId)) {
			txtHomeMessageNum.setVisibility(View.INVISIBLE);

		} else {
			Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
			MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类

			MsgGetUnreadNumParam param = new MsgGetUnreadNumParam();

			param.setMemberId(UserInfo.memberId);
			param.setAppType("1");
			BaseEntity entity = new BaseEntity();
			entity.setForm(param);
			entity.setCityCode(UserInfo.mCityCode);
			Gson gson = new Gson();
			String json = gson.toJson(entity);

			Call<BaseCallModel<MessageNumBean>> call = memberService.msgGetUnreadNum(json);// 通过请求服务接口获取call对象

			call.enqueue(new MyCallback<BaseCallModel<MessageNumBean>>(mActivity) {
				
				@Override
				public void onSuc(Response<BaseCallModel<MessageNumBean>> response) {
					BaseCallModel<MessageNumBean> baseCallModel = response.body();// 获取返回的数据
					MessageNumBean bean = baseCallModel.getData();
					numStr = bean.getNum();
					// 有未读消息时显示提示
					if (numStr != null && !numStr.equals("") && numStr.trim().length() > 0) {
						if (Integer.parseInt(numStr) > 0) {
							txtHomeMessageNum.setVisibility(View.VISIBLE);
						} else {
							txtHomeMessageNum.setVisibility(View.INVISIBLE);
						}
					} else {
						txtHomeMessageNum.setVisibility(View.INVISIBLE);
					}
				}
				@Override
				public void onFail(String message, int failCode) {
				}
			});
		}

	}

	// 控制下拉刷新控件的显示
	@Override
	public void handleCallBack(Message msg) {
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			BaseModel obj =(BaseModel) msg.obj;
		}
		// Code 0 comes from requestHomeCount's success callback and ends the pull-to-refresh
		// state.
		switch (msg.what) {
		case 0:
			mRefreshableView.finishRefresh();
			titleLayout.setVisibility(View.VISIBLE);
			break;
		case 114:
			if (mHotTextViewBean != null && mHotTextViewBean.size() > 0) {
				int size = mHotTextViewBean.size();
				// Wraps the index: with three headlines, sCount goes 0, 1, 2, 0. The text is set
				// after next() so the new title is the one the view moves to.
				if (sCount < size-1) {
					sCount = sCount + 1;
				} else {
					sCount = 0;
				}
				mautotextview.next();
				mautotextview.setText(mHotTextViewBean.get(sCount).getNewsTitle());
			}
			break;
		case 115:

			// Same cycle for live orders, with both ticker views advanced together so title and
			// time stay on the same entry.
			if (mListPayInfo != null && mListPayInfo.size() > 0) {
				int size = mListPayInfo.size();
				if (payNum < size-1) {
					payNum = payNum + 1;
				} else {
					payNum = 0;
				}
				autoTxtHomePlayInfo.next();
				autoTxtHomeTimeInfo.next();
				autoTxtHomePlayInfo.setText(mListPayInfo.get(payNum).getTitle());
				autoTxtHomeTimeInfo.setText(mListPayInfo.get(payNum).getShortTime());
			}

			break;
		}
	}

	// 获取车型
	private void getCarTypeData() {

		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		LogisticsService carTypeService = retrofit.create(LogisticsService.class);// 创建请求服务接口对应的类

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("cityCode", UserInfo.mCityCode);
		BaseEntity entity = new BaseEntity();
		entity.setForm(jsonObject);
		Call<BaseCallModel<ArrayList<CarTypeBean>>> carTypeCall = carTypeService.getCarTypeList(entity);
		carTypeCall.enqueue(new MyCallback<BaseCallModel<ArrayList<CarTypeBean>>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<ArrayList<CarTypeBean>>> response) {
				BaseCallModel<ArrayList<CarTypeBean>> baseCallModel = response.body();
				carTypeList = baseCallModel.data;
				// In both branches the adapter gets the new list and the height is recalculated.
				// An empty result hides the section but leaves firstCarTypeId at its earlier
				// value.
				if (carTypeList.size() > 0) {
					llCityDispatch.setVisibility(View.VISIBLE);
					carTypeAdatper.setData(carTypeList);
					carTypeAdatper.notifyDataSetChanged();
					ViewUtil.setListViewHeightBasedOnChildren(gvCarType);//设置高度
					firstCarTypeId=carTypeList.get(0).getCarTypeId();
				} else {
					llCityDispatch.setVisibility(View.GONE);
					carTypeAdatper.setData(carTypeList);
					carTypeAdatper.notifyDataSetChanged();
					ViewUtil.setListViewHeightBasedOnChildren(gvCarType);//设置高度
				}
			}
			@Override
			public void onFail(String message, int failCode) {
				llCityDispatch.setVisibility(View.GONE);
			}
		});
	}

	// 首页轮播广告请求
	private void requestBannerAdvert() {

		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类

		NewsAdvertParam param = new NewsAdvertParam();
		param.setPicPosition("01");
		param.setPicPage("01");
		BaseEntity entity = new BaseEntity();
		entity.setForm(param);
		entity.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(entity);

		Call<BaseCallModel<BaseBeanRows<AdvertBean>>> call = memberService.bannerAdvertList(json);// 通过请求服务接口获取call对象

		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<AdvertBean>>>(mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<AdvertBean>>> response) {
				// The refresh is finished before the body is read, so the spinner stops as soon as
				// any answer arrives.
				ctrlRefreshLayout();
				BaseCallModel<BaseBeanRows<AdvertBean>> baseCallModel = response.body();// 获取返回的数据
				BaseBeanRows<AdvertBean> rows = baseCallModel.getData();
				StringBuffer buffer = new StringBuffer();
				mAdvertBean.clear();
				mAdvertBean = rows.getRows();
				if (mAdvertBean == null) {
					mAdvertBean = new ArrayList<AdvertBean>();
				}

				if (mAdvertBean != null && mAdvertBean.size() > 0) {
					for (int i = 0; i < mAdvertBean.size(); i++) {
						// Joins the picture URLs with commas and no trailing comma, e.g. three
						// beans give "a,b,c". initCacheHomePic splits this string apart again when
						// offline.
						if (i < mAdvertBean.size() - 1) {
							buffer.append(mAdvertBean.get(i).getPicUrl()).append(",");
						} else {
							buffer.append(mAdvertBean.get(i).getPicUrl());
						}
					}
					PreferencesUtils.putString(mContext, "homepic",buffer.toString());
					initViewpage();
				} else {
					// A blank bean gives the pager one page. initViewpage then hides the indicator
					// because the size is 1.
					mAdvertBean.add(new AdvertBean());
					initViewpage();
				}
			}

			@Override
			public void onFail(String message, int failCode) {
			}
		});
	}

	/**
	 * Shared by the banner callback and message 0: stops the spinner and brings back the title
	 * bar.
	 */
	private void ctrlRefreshLayout() {
		mRefreshableView.finishRefresh();
		titleLayout.setVisibility(View.VISIBLE);
	
	}

	/*
	 * 获取全部头条信息
	 */
	private void requestTopNewData() {

		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		 MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类
		
		NewsAdvertParam param = new NewsAdvertParam();
		param.setNewsPublictype("1");
		
		BaseEntity entity = new BaseEntity();
		entity.setForm(param);
		entity.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(entity);
		Call<BaseCallModel<BaseBeanRows<HotTextViewBean>>> call = memberService.topNewslist(json);// 通过请求服务接口获取call对象

		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<HotTextViewBean>>>(mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<HotTextViewBean>>> response) {
				BaseCallModel<BaseBeanRows<HotTextViewBean>> baseCallModel = response.body();// 获取返回的数据
				BaseBeanRows<HotTextViewBean> rows = baseCallModel.getData();
				mHotTextViewBean = rows.getRows();
				isTextRun = true;
				if (isFirstinitthread) {
					new Thread((Runnable) HomeFragment.this).start();
			
					isFirstinitthread = false;
				}
			}
			@Override
			public void onFail(String message, int failCode) {
			}
		});

	}

	// 获得首页统计数据
	private void requestHomeCount() {
		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类
	

		BaseEntity entity = new BaseEntity();
		entity.setForm(new Object());
		entity.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(entity);
		
		Call<BaseCallModel<ShouYeCountBean>> call = memberService.getStatisticalData(json);// 通过请求服务接口获取call对象

		call.enqueue(new MyCallback<BaseCallModel<ShouYeCountBean>>(mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel<ShouYeCountBean>> response) {
				handler.sendEmptyMessage(0);
				BaseCallModel<ShouYeCountBean> baseCallModel = response.body();// 获取返回的数据
				mShouYeCountBean = baseCallModel.getData();
				if(mShouYeCountBean!=null){
					PreferencesUtils.putString(mContext, "memberNum",mShouYeCountBean.getMemberNum());
					PreferencesUtils.putString(mContext, "totalAmount",mShouYeCountBean.getDriverLogistics());
					PreferencesUtils.putString(mContext, "logisticsNum",mShouYeCountBean.getLogisticsNum());
					txtMemberNum.setText(mShouYeCountBean.getMemberNum());
					txtTotalAmount.setText(mShouYeCountBean.getDriverLogistics());
					txtLogisticsNum.setText(mShouYeCountBean.getLogisticsNum());
				}
			}

			@Override
			public void onFail(String message, int failCode) {
			}
		});
	}

	// 初始化从SharedPreferences中的缓存图片
	private void initCacheHomePic() {
		String cachePicUrl = PreferencesUtils.getString(mContext, "homepic",null);
		if (cachePicUrl != null) {
			String[] subPicUrl = cachePicUrl.split(",");
			advertBeans.clear();
			for (int i = 0; i < subPicUrl.length; i++) {
				advertBeans.add(new AdvertBean(subPicUrl[i]));
			}
			initViewpage(advertBeans);
		}
	}

	// 初始化首页上面TextView，从缓存中
	private void initCacheShouYeCount() {
		// Missing cache keys show as empty text.
		if (mContext != null) {
			String memberNum = PreferencesUtils.getString(mContext, "memberNum","");
			String totalAmount = PreferencesUtils.getString(mContext,"totalAmount", "");
			String logisticsNum = PreferencesUtils.getString(mContext,"logisticsNum", "");
			txtMemberNum.setText(memberNum);
			txtTotalAmount.setText(totalAmount);
			txtLogisticsNum.setText(logisticsNum);
		}
	}

	// 数据初始化
	private void initData() {
		intent = new Intent();
		locationDialog = new BaseDialog(getActivity());
		mDialog = new LoadingDataDialog();
		//请求头条的数据
		requestTopNewData();
		btnGridView.setSelector(new ColorDrawable(0));

		// 物流广告
		requestLogisticsAdvert();
		setListen(); // 设置监听
		requestPayInfoData();

		// Three lookups in parallel, each keeping its platform value so the callback can store the
		// result in the matching field.
		requestWebUrl(Constant.ZALLGO);
		requestWebUrl(Constant.ZALLJINFU);
		requestWebUrl(Constant.TALLEVO);
		
		requestInterCity();

	}

	// 自动定位方法
	private void initLocation(final ArrayList<CityBean> cityList) {
		// LocationTask is used as a shared instance, so each call replaces its listener before a
		// new fix is requested with startLocate(true).
		LocationTask locationTask = LocationTask.getInstance(mContext);
		locationTask.setOnLocationGetListener(new OnLocationGetListener() //异步获取定位结果
		{
			@Override
			public void onLocationGet(PositionEntity position) {
				final double latitue = position.latitue;
				final double longitude = position.longitude;
				adCode = position.adCode;
				city = position.city;
				Map<String, String> map = new HashMap<String, String>();
				map.put("area", city);
				MobclickAgent.onEvent(mContext,
						EventId.APP_TAKE_LOCATION_AREA_CLICK, map);
				// The located code is normalized by ParseUtil.getCityCode before it is compared
				// with the opened cities' codes.
				adCode = ParseUtil.getCityCode(adCode);
				if(city.length()>2 && city.substring(city.length()-1,city.length()).equals("市")){
					city =city.substring(0,city.length()-1);
				}
				/* 根据定位数据判断对应的区域 */
				if (adCode != null) {
					boolean isOPen = false;
					boolean isAsk = false;
					// Offers the switch only when the located city is among the opened cities and
					// differs from the saved "selected_city_code". An unopened or unchanged city
					// shows nothing.
					for (int i = 0; i < cityList.size(); i++) {
						if (adCode.equals(cityList.get(i).getCityCode())) {
							isOPen = true;
							if (adCode.equals(PreferencesUtils.getString(mContext,"selected_city_code", ""))) {
								isAsk = false;
							} else {
								isAsk = true;
							}
							break;
						}
					}
					if (isOPen && isAsk) {
						locationDialog.startProgressDialog("提示", "当前定位城市"+ city + "，是否切换", "忽略","好的");
						// Clearing first stops later getCityData calls from starting positioning
						// again.
						first=false;
					}
				}
			}
		});
		locationTask.startLocate(true);

	}


	/* 已开通城市数据 */
	private void getCityData() {

		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		MemberService cityService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类

		Call<BaseCallModel<ArrayList<CityBean>>>  cityCall = cityService.getOpenedCity();
		cityCall.enqueue(new MyCallback<BaseCallModel<ArrayList<CityBean>>>(mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel<ArrayList<CityBean>>> response) {
				BaseCallModel<ArrayList<CityBean>> baseCallModel = response.body();
				ArrayList<CityBean> cityList = baseCallModel.data;
				
				if( cityList != null && cityList.size() > 0)
				{
					// Positioning starts only after the opened-city list is known, because
					// initLocation needs it to decide whether to ask.
					if(first)initLocation(cityList);
				}

				
			}
			@Override
			public void onFail(String message, int failCode) {
			}
		});
	}

	/* 查找用户链接跳转地址 */
	private void requestWebUrl(final String platform) {

		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类
		JsonObject lianjieJS = new JsonObject();
		lianjieJS.addProperty("platform", platform);
		BaseEntity entity = new BaseEntity();
		entity.setForm(lianjieJS);
		entity.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(entity);

		Call<BaseCallModel<UrlBean>> call = memberService.getUrl(json);// 通过请求服务接口获取call对象

		call.enqueue(new MyCallback<BaseCallModel<UrlBean>>(mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel<UrlBean>> response) {
				BaseCallModel<UrlBean> baseCallModel = response.body();
				// platform is captured from the call, so three concurrent lookups each store into
				// their own field whatever order they finish in.
				if (platform.equals(Constant.ZALLGO)) {
					zallgo = baseCallModel.getData();
				} else if (platform.equals(Constant.ZALLJINFU)) {
					zallJingFu = baseCallModel.getData();
				} else if (platform.equals(Constant.TALLEVO)) {
					tallevo = baseCallModel.getData();
				}
			}
			@Override
			public void onFail(String message, int failCode) {
			}

		});

	}

	// 请求大家都在跑数据
	private void requestPayInfoData() {

		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类

		BaseEntity entity = new BaseEntity();
		entity.setForm(new Object());
		entity.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(entity);
		
		Call<BaseCallModel<List<TextPayInfoBean>>> call = memberService
				.newGetRealtimeOrder(json);
		call.enqueue(new MyCallback<BaseCallModel<List<TextPayInfoBean>>>(
				mActivity) {
			
			@Override
			public void onSuc(
					Response<BaseCallModel<List<TextPayInfoBean>>> response) {
				BaseCallModel<List<TextPayInfoBean>> baseCallModel = response
						.body();// 获取返回的数据
				mListPayInfo = baseCallModel.getData();
				if (mListPayInfo != null && mListPayInfo.size() > 0) {
					payLayout.setVisibility(View.VISIBLE);
					isTextRun = true;
					if (isFirstinitthread2) {
						new Thread(new Runnable() {
							@Override
							public void run() {
							
								try {
									while (isTextRun) {
										Message msg = new Message();
										msg.what = 115;
										handler.sendMessage(msg);
										Thread.sleep(3000);
									}

								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
						}).start();

						isFirstinitthread2 = false;
					}
				} else {
					// An empty or null list hides the section. A loop that is already running
					// keeps posting, but handleCallBack skips message 115 while the list is empty.
					payLayout.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFail(String message, int failCode) {
			}
		});
	}

	// 物流广告图片请求
	private void requestLogisticsAdvert() {
		Retrofit retrofit = RetrofitClient.getInstance();// 获取单例Retrofit
		MemberService memberService = retrofit.create(MemberService.class);// 创建请求服务接口对应的类

		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("picPage", "01");
		handshakeData.addProperty("picPosition", "04");
		BaseEntity entity = new BaseEntity();
		entity.setForm(handshakeData);
		entity.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(entity);
	
		Call<BaseCallModel<BaseBeanRows<AdvertBean>>> call = memberService
				.bannerAdvertList(json);// 通过请求服务接口获取call对象

		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<AdvertBean>>>(
				mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<AdvertBean>>> response) {
				BaseCallModel<BaseBeanRows<AdvertBean>> baseCallModel = response.body();// 获取返回的数据
				StringBuffer buffer = new StringBuffer();
				BaseBeanRows<AdvertBean> rows = baseCallModel.getData();
				mListAdTwo = rows.getRows();
				if (mListAdTwo != null && mListAdTwo.size() > 0) {
					relaHomeNews.setVisibility(View.VISIBLE);
					for (int i = 0; i < mListAdTwo.size(); i++) {
						if (i < mListAdTwo.size() - 1) {
							buffer.append(mListAdTwo.get(i).getPicUrl())
									.append(",");
						} else {
							buffer.append(mListAdTwo.get(i).getPicUrl());
						}
					}
					initHomeNewsPage();
				} else {
					relaHomeNews.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFail(String message, int failCode) {
			}
		});
	}

	/* Viewpage数据加载 */
	private void initViewpage() {
		// A new adapter over mAdvertBean is set on each call, auto-scrolling every 3000 ms from
		// page 0. The indicator is shown only for more than one page.
		viewPageBnnerAdapter = new ViewPageBnnerAdapter(mContext, mAdvertBean);
		viewPageBnnerAdapter.setHeightImage(170);
		autoViewPager.setAdapter(viewPageBnnerAdapter);
		autoViewPager.setInterval(3000);
		autoViewPager.startAutoScroll();
		autoViewPager.setCurrentItem(0);
		mIndicator.setViewPager(autoViewPager);
		// 只有一张图时隐藏指示器
		if (mAdvertBean.size() > 1) {
			mIndicator.setVisibility(View.VISIBLE);
		} else {
			mIndicator.setVisibility(View.GONE);
		}
	}

	private void initHomeNewsPage() {
		// Same setup for the logistics ad pager over mListAdTwo; this pager's indicator is always
		// left as it is.
		ViewPageNewAdAdapter viewPageBnnerAdapter = new ViewPageNewAdAdapter(mContext, mListAdTwo);
		viewPageBnnerAdapter.setHeightImage(170);
		autoViewpAdvert.setAdapter(viewPageBnnerAdapter);
		autoViewpAdvert.setInterval(3000);
		autoViewpAdvert.startAutoScroll();
		autoViewpAdvert.setCurrentItem(0);
		indicatorHomeAdvert.setViewPager(autoViewpAdvert);
	}

	/**
	 * Cache variant used when offline. Unlike initViewpage it does not change the indicator's
	 * visibility.
	 */
	private void initViewpage(List<AdvertBean> picUrlList) {
		ViewPageBnnerAdapter viewPageBnnerAdapter = new ViewPageBnnerAdapter(
				mContext, picUrlList);
		viewPageBnnerAdapter.setHeightImage(170);
		autoViewPager.setAdapter(viewPageBnnerAdapter);
		autoViewPager.setInterval(3000);
		autoViewPager.startAutoScroll();
		autoViewPager.setCurrentItem(0);
		mIndicator.setViewPager(autoViewPager);
	}

	/**
	 * Read by both ticker threads and written on the main thread. onDestroy sets it false, and
	 * each loop ends after its current sleep.
	 */
	private boolean isTextRun;

	// 头条轮播
	@Override
	public void run() {
		try {
			while (isTextRun) {
				Message msg = new Message();
				msg.what = 114;
				handler.sendMessage(msg);
				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	// 设置点击事件
	@Override
	public void onClick(View v) {
		// This local intent shadows the field, so clicks here never carry extras left on the
		// shared one.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mautotextview:
			MobclickAgent.onEvent(mContext,EventId.HOMEPAGE_HEADLINES_CLICK);
			if (mHotTextViewBean != null && mHotTextViewBean.size() > 0) {
				// The headline list may have been swapped for a shorter one since sCount was last
				// advanced, so an out-of-range index restarts at 0.
				if (sCount >= mHotTextViewBean.size()) {
					sCount = 0;
				}
				intent = new Intent(mContext, NewsWebViewActivity.class);
				intent.putExtra("title", mHotTextViewBean.get(sCount).getNewsTitle());
				// The "url" extra carries the news id, with type "02", for NewsWebViewActivity to
				// resolve.
				intent.putExtra("url", mHotTextViewBean.get(sCount).getNewsId());
				intent.putExtra("type", "02");
				startActivity(intent);
			}
			break;
		case R.id.home_pro_goto: {
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_LOGISTICS_PROVINCE_CARRY_CLICK);
			Bundle bundle = new Bundle();
			goToIntercityActivity(bundle);
			break;
		}
		case R.id.ll_city_select://城市选择跳转
			Intent intent1=new Intent();
			intent1.setClass(mContext, CitySelectActivity.class);
			intent1.putExtra("homeActivity", "1");
			// Started for a result so onActivityResult can reload when the picker reports a new
			// city.
			startActivityForResult(intent1, REQUESTCODE_CITY_SELCET);
			break;
		case R.id.mliner_search:// 搜索物流公司
			intent.setClass(mContext, CityServiceActivity.class);
			intent.putExtra("title", "搜索物流公司");
			startActivity(intent);
			break;
		case R.id.home_top_message:// 信息
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_MESSAGE_CLICK);
			// 判断用户有没有登陆
			if (TextUtils.isEmpty(UserInfo.memberId)) {
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(mContext, MessageActivity.class);
				startActivity(intent);
			}
			break;
		case  R.id.ll_special_arrow:
			Intent intent2 = new Intent();
			intent2.setClass(mContext, SpecialMarketActivity.class);
			startActivity(intent2);
			break;
         case R.id.intercity_load_more: {//城际物流查看更多
        	MobclickAgent.onEvent(mContext,EventId.HOMEPAGE_INTERCITY_LIST_MORE_CLICK);
            Bundle bundle = new Bundle();// 创建Bundle对象
			goToIntercityActivity(bundle);
			break;
		}
		}
	}

	/**
	 * The car type and the left-icon flag are stored in the StringManager singleton before the
	 * screen opens. Anonymous users are sent to login instead, on the same intent.
	 */
	private void goToLogistics(Intent intent, String carTypeId) {
		if (!TextUtils.isEmpty(UserInfo.memberId)) {// 判断用户是否已经登陆
			StringManager.INSTANCE.CAR_TYPE_FLAG = carTypeId;
			StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
			intent.setClass(mContext, HomeLogisticsActivity.class);
			startActivity(intent);
		} else {
			intent.setClass(mContext, LoginActivity.class);
			startActivity(intent);
		}
	}

	private void getProLogistics() {

		if (TextUtils.isEmpty(UserInfo.memberId)) {
			ToastUtil.show(mContext, "没有登陆，请登陆");
			intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		} else {
		    // Only reached by logged-in users, and it needs the footerView given to the second
		    // constructor.
		    footerView .changeCurrentTab(1);//跳转到“物流”界面
		}

	}

	// GridView中的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions match the order of the fixed navigation list. A server-provided grid is
		// dispatched by the same positions.
		switch (position) {
		case 0:// 同城货运
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_CITY_FREIGHT_CLICK);
			Intent freightIntent = new Intent();
			freightIntent.putExtra(StringManager.INSTANCE.OLD_DRIVER,"oldDriver");
			// Uses the first car type of the current city, or "" before any car types have loaded.
			goToLogistics(freightIntent, firstCarTypeId == null ? "" : firstCarTypeId);
			break;
		case 1:// 城际物流
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_INTERCITY_LOGISTICS_CLICK);
			Bundle bundle = new Bundle();
			goToIntercityActivity(bundle);
			break;
		case 2:// 发快递
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_SEND_COURIER_CLICK);
			// 判断用户是否已经登陆
			if (!TextUtils.isEmpty(UserInfo.memberId)) {
				intent.setClass(mContext, ExpressCompanyChoosedActivity.class);
				intent.putExtra("title", "发快递");
				startActivity(intent);
			} else {
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;

		case 3:// 微服务
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_MICRO_SERVICE_CLICK);
			if (!TextUtils.isEmpty(UserInfo.memberId)) {

				intent.setClass(mContext, MicroServiceActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 4:// 信用账户中心
			if (!TextUtils.isEmpty(UserInfo.memberId)) {
					intent.setClass(mContext, CreditAccountCenterActivity.class);
					startActivity(intent);
			} else {
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 5:// 卓尔购
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_FIND_ZALLGO_CLICK);
			// Cases 5–7 start from a new Intent. Cases 2–4 reuse the intent field, so extras
			// already put on it remain on it.
			intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);
			if (zallgo != null) {
				intent.putExtra("url", "" + zallgo.getUrl());
				Log.e("TAG", "lianJieBean.getUrl()" + zallgo.getUrl());
			}
			intent.putExtra("title", "卓尔购");
			startActivity(intent);
			break;
		case 6:// 卓金服
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_FIND_ZALLJINFU_CLICK);
			intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);
			if (zallJingFu != null) {
				intent.putExtra("url", "" + zallJingFu.getUrl());
				Log.e("TAG", "lianJieBean.getUrl()" + zallJingFu.getUrl());
			}
			intent.putExtra("title", "卓金服");
			startActivity(intent);
			break;
		case 7:// 卓服汇
			MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_FIND_TALLEVO_CLICK);
			intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);
			if (tallevo != null) {
				intent.putExtra("url", "" + tallevo.getUrl());
				Log.e("TAG", "lianJieBean.getUrl()" + tallevo.getUrl());
			}
			intent.putExtra("title", "卓服汇");
			startActivity(intent);
			break;
		}
	}

	// 停止轮播线程
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops both ticker loops. Each thread exits after its current sleep instead of posting to
		// a destroyed view.
		isTextRun = false;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Banner, counters and car types reload only when online. The special lines and everything
		// inside initData are requested either way.
		if (netUtil.isNetworkConnected(mContext)) {
		    requestBannerAdvert();
			requestHomeCount();
			getCarTypeData();
		}
		requestHotSpecilaData(1);
		initData();
	}

	@Override
	public void gsonTopLister(RefreshableView view) {
		// Called by the refresh container to hide the title bar, and getShowLister below shows it
		// again.
		titleLayout.setVisibility(View.GONE);
		
	}

	@Override
	public void getShowLister(RefreshableView view) {
		titleLayout.setVisibility(View.VISIBLE);
	
	}
	
	@Override
	public void onEnd(CountDownTimeView cv) {//重新加载SpecialView
		requestHotSpecilaData(1);
	}
	
	// 加载热门专线数据
	private void requestHotSpecilaData(final int tag) {
		//启动加载Dialog
		if(tag ==0 && mDialog!=null)
		{
			mDialog.startProgressDialog(mActivity);
		}
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("cityCode", PreferencesUtils.getString(mActivity,"selected_city_code"));
		jsonObject.addProperty("requestType","1");
		
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<SpecialData>> specialMarketData = memberService.getSpecialMarketData(baseEntity);
		specialMarketData.enqueue(new MyCallback<BaseCallModel<SpecialData>>(mActivity) {

			@Override
			public void onSuc(Response<BaseCallModel<SpecialData>> response) {
				//首先关闭对话框
				mDialog.stopProgressDialog();
				BaseCallModel<SpecialData> body = response.body();
				
				SpecialData data = body.getData();
				List<SpecialItem> rows = data.getRows();
			
				// Only a non-empty result replaces the rows and shows the section. An empty
				// success leaves the previous rows and visibility as they were.
				if(rows!=null&&rows.size()>0){
					listItem.clear();
					listItem.addAll(rows);
					tvLineCount.setText(data.getLineCount());//专线数
					specialItemAdapter.setData(listItem);//为适配器设置数据
	                ViewUtil.setListViewHeightBasedOnChildren(lvSpecialLine,specialItemAdapter);
	                llHomeSepecial.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFail(String message, int failCode) // 获取数据失败时
			{
				
				//首先关闭对话框
				mDialog.stopProgressDialog();
				// A failure empties the shared list, shrinks the list view and hides the section.
				listItem.clear();
				specialItemAdapter.setData(listItem);//为适配器设置数据
                ViewUtil.setListViewHeightBasedOnChildren(lvSpecialLine,specialItemAdapter);
                llHomeSepecial.setVisibility(View.GONE);
     		
			}
		});

	}
	@Override
	public void onPause() {
		super.onPause();
		// Closes any loading dialog still open when the screen is left.
		mDialog.stopProgressDialog();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for the picker's request code with result 111, and only when the saved city
		// name differs from compareLocationCity.
		if (requestCode == REQUESTCODE_CITY_SELCET && resultCode == 111) {
		   	//利用compareLocation比较出当前城市是否发生改变
		    if(!compareLocationCity.equals(PreferencesUtils.getString(mContext, "selected_city", "武汉"))){
			requestBannerAdvert();
			requestHomeCount();
			getCarTypeData(); // 根据城市的改变而重新设置
			initData();
			requestHotSpecilaData(0);
		}
		}
	}
	
	// 滚动监听（此参数为View多少距顶端滚动多少距离开始渐变）
	private MyScrollViewTitle.OnScrollChangedListener scrollChangedListener = new MyScrollViewTitle.OnScrollChangedListener() {

		@Override
		public void onScrollChanged(MyScrollViewTitle who, int l, int t,
				int oldl, int oldt) {
			// Alpha grows with scroll offset t, capped at fadingHeight: t = 100 gives 100 * 255 /
			// 250 = 102 with integer division, and any t of 250 or more gives 255.
			int alphaValue = t;
			if (t > fadingHeight) {
				alphaValue = fadingHeight;
			} else {
				alphaValue = t;
			}
			// 设置滑动后的透明度值
			drawable.setAlpha(START_ALPHA + alphaValue * END_ALPHA
					/ fadingHeight);

		}
	};

}
