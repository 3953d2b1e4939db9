/*
 * Builds a home-style screen with an advert banner, a statistics row, paged grids of recommended
 * shops, warehouses and advisers, a rotating headline, and several grids filled from fixed arrays.
 * onCreate binds the views, then initData sends six server requests through HttpDataRequest with
 * handler and builds the fixed grids. handleCallBack reads each reply's model from msg.obj, stores
 * its result list in a field, and calls the matching init method only when the list has enough
 * entries. Each paged section keeps parallel lists of pages, adapters and indicator dots indexed
 * by page, and its OnPageChangeListener binds the selected page's adapter, click listener and
 * highlighted dot. A headline reply starts this activity as a Runnable on a background thread that
 * posts message 114 every two seconds until isTextRun is cleared.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.GridPage_Adapter;
import com.tallevo.client.adapter.GridPage_Zck_dapter;
import com.tallevo.client.adapter.GridPage_Zgw_Newdapter;
import com.tallevo.client.adapter.GridPage_Zsp_dapter;
import com.tallevo.client.adapter.GridViewAdapter;
import com.tallevo.client.adapter.GridView_CityAdapter;
import com.tallevo.client.adapter.GridView_Dai_dapter;
import com.tallevo.client.adapter.GridView_WLAdapter;
import com.tallevo.client.adapter.NewsAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.AdviserBean;
import com.tallevo.client.bean.DaiBean;
import com.tallevo.client.bean.FounctionBean;
import com.tallevo.client.bean.HotTextViewBean;
import com.tallevo.client.bean.ShopHomeBean;
import com.tallevo.client.bean.ShouYeCountBean;
import com.tallevo.client.bean.WLCityBean;
import com.tallevo.client.bean.WarehouseBean;
import com.tallevo.client.bean.ZSPBean;
import com.tallevo.client.model.AdvertMode;
import com.tallevo.client.model.ConsultantModel;
import com.tallevo.client.model.ShopListModel;
import com.tallevo.client.model.ShouYeCountMode;
import com.tallevo.client.model.TextViewTTMode;
import com.tallevo.client.model.WarehouseMode;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.AutoTextView;
import com.tallevo.client.view.FooterView;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LtSpActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, Runnable {
	/**
	 * Banner pager. Its pages are mImgList and its indicator dots are mImgDocList, both built in
	 * initViewpageData.
	 */
	private ViewPager mViewpage;
	private GridView mgridView_mjob;
	private GridView mgridView_wl;
	private GridView mgridView_city;
	private TextView mtxt_memberNum;		//注册人数
	private TextView mtxt_logisticsNum;
	private TextView mtxt_totalAmount;
	private ImageView mimg_zsp_info;
	private RelativeLayout mrela_one;
	private RelativeLayout mrela_two;
	private TextView mtxt_one;
	private TextView mtxt_two;
	private ViewPager mviewpage_gw;
	private GridView mgridView_yw;
	private ViewPager mviewpage_sp;
	private ViewPager mviewpage_ck;

	private LinearLayout mlinear_dot;//点的布局
	private ImageView mCurrentDocView;//当前的ImageView
	/**
	 * Banner page views, one per shown advert. Index i here matches mAdvertBean index i and
	 * mImgDocList index i.
	 */
	private List<ImageView> mImgList;
	private List<ImageView> mImgDocList;//点的布局

	/**
	 * Adapters for the shop pages, built up front in initViewPage_ZSPData. Page 0's adapter is
	 * attached to its GridView at setup; the others are attached only when NewsPageZSPListen sees
	 * their page selected.
	 */
	private List<GridPage_Zsp_dapter> mGridPage_Zsp_dapter;
	private List<GridPage_Zck_dapter> mGridPage_Zck_dapter;

	private NewsAdapter mNewsAdapter;
	private AutoTextView mautotextview;
	/**
	 * Written on the main thread and read by the loop in run on a background thread, hence
	 * volatile. While true, run keeps posting message 114.
	 */
	private volatile boolean isTextRun;
	/**
	 * Headline list from the TextViewTTMode reply. Message 114 cycles sCount through it, and
	 * onClick reads the entry at sCount.
	 */
	private List<HotTextViewBean> mHotTextViewBean;

	private List<GridPage_Zgw_Newdapter> mGridPage_Zgw_Newdapter;
	private List<ImageView> mzgwImgDocList;//点的布局
	private LinearLayout mlinear_gwdot;//点的布局
	private ImageView mZgwCurrentDocView;//当前的ImageView

	private List<ImageView> mzspImgDocList;//点的布局
	private LinearLayout mlinear_spdot;//点的布局
	private ImageView mZspCurrentDocView;//当前的ImageView

	private List<ImageView> mzckImgDocList;//点的布局
	private LinearLayout mlinear_ckdot;//点的布局
	private ImageView mZckCurrentDocView;//当前的ImageView

	/**
	 * GridViews of the shop pages, in page order. They share index with mGridPage_Zsp_dapter and
	 * mzspImgDocList.
	 */
	private List<GridView> mGridList;
	private List<GridView> mGridList_gw;
	private List<GridView> mGridList_ck;
	/**
	 * Recommended shops. Entries 0 and 1 fill the two fixed cards, and entries from index 2 on are
	 * paged eight per page. The click handlers read this field when a tap happens, not when the
	 * page is built.
	 */
	List<ShopHomeBean> mShopHomeBean;
	/**
	 * Recommended warehouses, laid out the same way as mShopHomeBean: two fixed cards, then eight
	 * per page from index 2.
	 */
	List<WarehouseBean> mWareHouseBean;
	private TextView mtxt_one_m,mtxt_two_m,mtxt_zck_one,mtxt_zck_two,mtxt_zck_one_m,mtxt_zck_two_m;
	private ImageView mimg_zck_info,mrela_one_image,mrela_two_image,mrela_zck_one_image,mrela_zck_two_image;
	private RelativeLayout mrela_zck_one,mrela_zck_two;
	private FooterView footerView;
	private TextView mtxt_title;
	private ImageView mimg_left,mimg_right;
	/**
	 * Advisers, paged four per page starting from index 0, with no fixed cards.
	 */
	private List<AdviserBean> mAdviserBean;
	private List<AdvertBean> mAdvertBean;
	private ShouYeCountBean mShouYeCountBean;

	/**
	 * Only the length of this array is read. It caps the banner at four pages, fewer when there
	 * are fewer adverts, and NewsPageScrollListen reads mAdvertBean.get(position) for each of them.
	 */
	private int[] imgArray = {R.drawable.person,R.drawable.person,R.drawable.person,R.drawable.person};
	/**
	 * Parallel to strFounc. Cell i of the function grid gets strFounc[i] and imgFounc[i], and
	 * onItemClick switches on that same position, so reordering either array changes where a cell
	 * leads.
	 */
	private int[] imgFounc = {R.drawable.iconfont_1,R.drawable.iconfont_2,R.drawable.iconfont_3,
			R.drawable.iconfont_4,R.drawable.iconfont_5,R.drawable.iconfont_6,R.drawable.iconfont_7,R.drawable.iconfont_8};
	private String[] strFounc = {"找物流","找商铺","找仓库","找办公",
			"找住宿","网上商城","理财中心","服务助理"};

	private String[] strLt = {"金马凯旋家具CBD","汉口茶市1858","鲜花市场","五洲建材城","四季华丰食品商场","益龙汽车用品","汉正街综合城","金盛国际家居","武汉万国汽配城","四季青服装城"};
	private int img_Lt[] = {R.drawable.cbd_logo,R.drawable.hhelou,R.drawable.xianhuashichang,R.drawable.wz_logo,R.drawable.sijihuafeng,
			R.drawable.yilong,R.drawable.hzjzhc,R.drawable.jinsheng,R.drawable.wanguo,R.drawable.sjqfzc};

	/**
	 * Parallel to img_Wl. The loop in initData runs over strWl.length, so img_Wl must be at least
	 * as long.
	 */
	private String strWl[] = {"8折","7.5折","7折","8.5折"};
	private int img_Wl[] = {R.drawable.yw_1,R.drawable.yw_2,R.drawable.yw_3,R.drawable.yw_4};

	/**
	 * In initData the first three cities get type "1" and the rest get type "2".
	 */
	private String strWl_City[] = {"黄石","襄樊","宜昌",
			"咸宁","恩施","浠水","仙桃","监利","嘉鱼","房县","广水","云梦"};
	/**
	 * Parallel to dimgpath. initDaiData loops over name.length and reads dimgpath at the same
	 * index.
	 */
	private String name[] = {"代转租","代出售","代收租","代装修","代缴费","代招工","代物业","价值评估","算租金"};
	private int dimgpath[] = {R.drawable.sy_1,R.drawable.sy_2,R.drawable.sy_3,R.drawable.sy_4,R.drawable.sy_5,
			R.drawable.sy_6,R.drawable.sy_7,R.drawable.sy_8,R.drawable.sy_9};

	/**
	 * Shared display settings for the banner and the fixed shop and warehouse cards. They are
	 * built in initData before any request is sent. The setData methods load images without them.
	 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initView so findViewById can find the views. initView
		// must come before initData, which sets adapters and listeners on those views.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ltsp_activity);
		initView();
		initData();

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onDestroy() {
		// Clears the ticker flag. The loop in run exits at its next check, which is up to two
		// seconds later because of its sleep.
		isTextRun = false;
		super.onDestroy();
	}

	private void initView() {
		// Title shown in the header, taken from the launching Intent's "title" extra.
		String title = getIntent().getStringExtra("title");
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);

		// A tap on the left icon reaches the mimg_left case in onClick, which finishes this
		// activity.
		mimg_left.setOnClickListener(this);
		mtxt_title.setText(title);

		mautotextview = (AutoTextView) findViewById(R.id.mautotextview);
		mViewpage = (ViewPager) findViewById(R.id.mviewpage);

		mlinear_dot = (LinearLayout) findViewById(R.id.mlinear_dot);
		mgridView_mjob = (GridView) findViewById(R.id.mgridView);
		mgridView_wl = (GridView) findViewById(R.id.mgridView_wl);
		mgridView_city = (GridView) findViewById(R.id.mgridView_city);

		mtxt_memberNum = (TextView) findViewById(R.id.mtxt_memberNum);
		mtxt_logisticsNum = (TextView) findViewById(R.id.mtxt_logisticsNum);
		mtxt_totalAmount = (TextView) findViewById(R.id.mtxt_totalAmount);

		mimg_zsp_info = (ImageView) findViewById(R.id.mimg_zsp_info);
		mrela_one = (RelativeLayout) findViewById(R.id.mrela_one);
		mrela_two = (RelativeLayout) findViewById(R.id.mrela_two);
		mtxt_one = (TextView) findViewById(R.id.mtxt_one);
		mtxt_two = (TextView) findViewById(R.id.mtxt_two);

		mviewpage_sp = (ViewPager) findViewById(R.id.mviewpage_sp);
		mlinear_spdot = (LinearLayout) findViewById(R.id.mlinear_spdot);
		mtxt_one_m = (TextView) findViewById(R.id.mtxt_one_m);
		mtxt_two_m = (TextView) findViewById(R.id.mtxt_two_m);
		mrela_one_image = (ImageView) findViewById(R.id.mrela_one_image);
		mrela_two_image = (ImageView) findViewById(R.id.mrela_two_image);

		mimg_zck_info = (ImageView) findViewById(R.id.mimg_zck_info);
		mrela_zck_one = (RelativeLayout) findViewById(R.id.mrela_zck_one);
		mrela_zck_two = (RelativeLayout) findViewById(R.id.mrela_zck_two);
		mtxt_zck_one = (TextView) findViewById(R.id.mtxt_zck_one);
		mtxt_zck_two = (TextView) findViewById(R.id.mtxt_zck_two);
		mviewpage_ck = (ViewPager) findViewById(R.id.mviewpage_ck);
		mlinear_ckdot = (LinearLayout) findViewById(R.id.mlinear_ckdot);
		mtxt_zck_one_m = (TextView) findViewById(R.id.mtxt_zck_one_m);
		mtxt_zck_two_m = (TextView) findViewById(R.id.mtxt_zck_two_m);
		mrela_zck_one_image = (ImageView) findViewById(R.id.mrela_zck_one_image);
		mrela_zck_two_image = (ImageView) findViewById(R.id.mrela_zck_two_image);
		mviewpage_gw = (ViewPager) findViewById(R.id.mviewpage_gw);
		mlinear_gwdot = (LinearLayout) findViewById(R.id.mlinear_gwdot);
		mgridView_yw = (GridView) findViewById(R.id.mgridView_yw);
	}

	private void initData(){
		// The ticker stays off until the headline reply arrives in handleCallBack.
		isTextRun = false;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Each reply is handled by its own branch in handleCallBack, keyed on the model type. The
		// code relies on no order between the six requests.
		requestViewpageData();
		requestShouYeCount();
		requestGetShop();
		requestGetWarehouse();
		requestConsultant();
		requestTextTT();
		setListen();
		// One cell per function entry. Cell position equals the array index that onItemClick
		// switches on.
		List<FounctionBean> mFoun_Data = new ArrayList<>();
		for (int i = 0; i < imgFounc.length; i++) {
			FounctionBean bean = new FounctionBean(strFounc[i], imgFounc[i]);
			mFoun_Data.add(bean);
		}
		GridViewAdapter adapter = new GridViewAdapter(this, mFoun_Data);
		mgridView_mjob.setAdapter(adapter);
		// A ColorDrawable of 0 is fully transparent, so pressing a cell draws no highlight.
		mgridView_mjob.setSelector(new ColorDrawable(0));

		List<FounctionBean> mWl_Data = new ArrayList<>();
		for (int i = 0; i < strWl.length; i++) {
			FounctionBean bean = new FounctionBean(strWl[i], img_Wl[i]);
			mWl_Data.add(bean);
		}
		GridView_WLAdapter mWladapter = new GridView_WLAdapter(this, mWl_Data);
		mgridView_wl.setAdapter(mWladapter);
		mgridView_wl.setSelector(new ColorDrawable(0));

		// For the 12 cities, indexes 0 to 2 get type "1" and indexes 3 to 11 get type "2". Every
		// city gets the same discount text and drawable.
		List<WLCityBean> mWLCity_Data = new ArrayList<>();
		for (int i = 0; i < strWl_City.length; i++) {
			 WLCityBean bean;
			if (i<3) {
				bean = new WLCityBean("1", "8.0折", strWl_City[i], R.drawable.wuliuzhaop);
			}else{
				bean = new WLCityBean("2", "8.0折", strWl_City[i], R.drawable.wuliuzhaop);
			}
			
			mWLCity_Data.add(bean);
		}
		GridView_CityAdapter mWlcityadapter = new GridView_CityAdapter(this, mWLCity_Data);
		mgridView_city.setAdapter(mWlcityadapter);
		mgridView_city.setSelector(new ColorDrawable(0));
		
		// Fills the agency-service grid, the last of the grids built only from local arrays.
		initDaiData();
		
	}
	//首页统计数据
	private void requestShouYeCount() {
		// Sends no body parameters. The reply sets the three statistics TextViews.
		ShouYeCountMode taskNumModel = new ShouYeCountMode(URLConstant.SHOUYECOUNT);
		HttpDataRequest.request(taskNumModel, handler);
	}

	//拉取热点文章
	private void requestTextTT() {
		// Clears the ticker flag before asking again. The reply sets the flag back and starts a
		// new ticker thread.
		isTextRun = false;
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("newsPublictype", "1");
		TextViewTTMode taskNumModel = new TextViewTTMode(URLConstant.HOTTEXTVIEW,handshakeData);
		HttpDataRequest.request(taskNumModel, handler);
	}
	//拉取首页标题栏广告
	private void requestViewpageData() {
		JsonObject handshakeData = new JsonObject();
		// Request fields for the banner query. The reply, an AdvertMode, fills the banner via
		// initViewpageData.
		handshakeData.addProperty("picPage", "01");
		handshakeData.addProperty("picPosition", "01");
		AdvertMode taskNumModel = new AdvertMode(URLConstant.ADVERT,handshakeData);
		HttpDataRequest.request(taskNumModel, handler);
	}
	//拉取首页推荐店铺信息
	private void requestGetShop() {
		JsonObject jsonObject = new JsonObject();
		// Same "level" filter as the warehouse request. The reply fills the two fixed shop cards
		// and the shop pages.
		jsonObject.addProperty("level", "1");
		ShopListModel taskNumModel = new ShopListModel(URLConstant.SHOPCHOICE, jsonObject);
		HttpDataRequest.request(taskNumModel, handler);
	}
	//拉取首页推荐仓库信息
	private void requestGetWarehouse() {
		JsonObject js = new JsonObject();
		js.addProperty("level", "1");
		WarehouseMode model = new WarehouseMode(URLConstant.CANGKU, js);
		HttpDataRequest.request(model, handler);
	}
	//拉取首页优先顾问信息
	private void requestConsultant() {
		JsonObject jsonObject = new JsonObject();
		// Asks for page 1 with 16 rows. Sixteen advisers would give four full pages of four in
		// initViewPage_ZGWData.
		jsonObject.addProperty("rows", "16");
		jsonObject.addProperty("page", "1");
		jsonObject.addProperty("appraiseType", "1");
		ConsultantModel taskNumModel = new ConsultantModel(URLConstant.CONSULTANT, jsonObject);
		HttpDataRequest.request(taskNumModel, handler);
	}
	
	//代理业务数据
	private void initDaiData(){
		// One cell per entry of name, with the icon at the same index of dimgpath. Unlike the
		// other fixed grids, no selector is replaced here.
		List<DaiBean> mlist = new ArrayList<>();
		for(int i=0;i<name.length;i++){
			DaiBean bean1 = new DaiBean(name[i], dimgpath[i]);
			mlist.add(bean1);
		}
		GridView_Dai_dapter adapter = new GridView_Dai_dapter(this, mlist);
		mgridView_yw.setAdapter(adapter);
	}

	/**
	 * Called only when mAdvertBean has at least one entry, so reading index 0 below always has an
	 * element.
	 */
	private void initViewpageData(){
		mImgList = new ArrayList<>();
		mImgDocList = new ArrayList<>();
		// Caps the banner at imgArray.length pages. For example, six adverts give min(4, 6) = 4
		// pages, and two adverts give 2.
		int size = Math.min(imgArray.length, mAdvertBean.size());
		for (int i = 0; i < size; i++) {
			// Inflated with no parent. The layout's root is cast directly to ImageView and becomes
			// the whole page.
			ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.viewpager_item, null);
			mImgList.add(i, iv);
		}
		// Builds as many dots as pages, so dot index and page index stay equal for
		// NewsPageScrollListen.
		initDot(size);

		mNewsAdapter = new NewsAdapter(mImgList, this);
		mViewpage.setAdapter(mNewsAdapter);
		mViewpage.setOnPageChangeListener(new NewsPageScrollListen());
		// Only page 0's image is loaded here. The other pages load when NewsPageScrollListen sees
		// them selected. The URL is rewritten by StringUtil.channgeImgPath with the "_400x150"
		// suffix.
		String imgPath = StringUtil.channgeImgPath(mAdvertBean.get(0).getPicUrl(), "_400x150");
		imageLoader.displayImage(imgPath, mImgList.get(0), options);
		// ViewPager does not report the first page as selected when the adapter is set, so page
		// 0's click listener is attached here rather than in NewsPageScrollListen.
		mImgList.get(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String linkUrl = mAdvertBean.get(0).getLinkUrl();
				Intent intent = new Intent();
				// A non-empty linkUrl takes priority and opens WebViewActivity. Only when it is
				// null or empty does srcType choose a detail screen.
				if(linkUrl!=null&&linkUrl.length()>0){
					intent.setClass(LtSpActivity.this, WebViewActivity.class);
					intent.putExtra("url", linkUrl);
					intent.putExtra("title", "示例平台");
					startActivity(intent);
				}else{
					// "01" opens a shop, "02" a warehouse and "03" an office, each with srcId
					// under the "shopId" extra. For "04" or any other value the intent gets no
					// component, so the check below starts nothing.
					String srcType = mAdvertBean.get(0).getSrcType();
					if (srcType.equals("01")) {
						intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
						intent.putExtra("shopId", mAdvertBean.get(0).getSrcId());
					}else if(srcType.equals("02")){
						intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
						intent.putExtra("shopId", mAdvertBean.get(0).getSrcId());
					}else if(srcType.equals("03")){
						intent.setClass(LtSpActivity.this, OfficeDetailsActivity.class);
						intent.putExtra("shopId", mAdvertBean.get(0).getSrcId());
					}else if(srcType.equals("04")){

					}
					if (intent.getComponent() != null) {
						startActivity(intent);
					}
				}
			}
		});
	}
	/**
	 * Returns homePageUrl when it is non-null and non-empty, and picPath otherwise. It is also
	 * used for titles, for example ("Title A", "") gives "Title A" and ("Title A", "Home B") gives
	 * "Home B".
	 */
	private String getUrl(String picPath,String homePageUrl){
		if(homePageUrl!=null&&homePageUrl.length()>0){
			return homePageUrl;
		}else{
			return picPath;
		}
	}
	private void initViewPage_ZSPData(final List<ShopHomeBean> beans){
		// Called only when the list has at least two entries, so indexes 0 and 1 exist. It reads
		// the field mShopHomeBean, which handleCallBack set to the same list it passes as beans.
		final ShopHomeBean bean1 = mShopHomeBean.get(0);
		final ShopHomeBean bean2 = mShopHomeBean.get(1);
		mtxt_one.setText(getUrl(bean1.getTitle(),bean1.getHomePageTitle()));
		mtxt_two.setText(getUrl(bean2.getTitle(),bean2.getHomePageTitle()));
		// Shows the area with "㎡" and one of the two labels from getTypeTitle, chosen by the
		// rental value.
		mtxt_one_m.setText(bean1.getArea()+"㎡"+getTypeTitle(bean1.getRental()));
		mtxt_two_m.setText(bean2.getArea()+"㎡"+getTypeTitle(bean2.getRental()));
		mrela_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
				intent.putExtra("shopId", bean1.getShopId());
				startActivity(intent);
			}
		});
		mrela_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
				intent.putExtra("shopId", bean2.getShopId());
				startActivity(intent);
			}
		});
		imageLoader.displayImage(getUrl(bean1.getPicPath(),bean1.getHomePageUrl()), mrela_one_image, options);
		imageLoader.displayImage(getUrl(bean2.getPicPath(),bean2.getHomePageUrl()), mrela_two_image, options);

		// The page, dot and adapter lists are replaced rather than appended to, so a second reply
		// rebuilds the pager from scratch.
		mGridList = new ArrayList<>();
		mzspImgDocList = new ArrayList<>();
		mGridPage_Zsp_dapter = new ArrayList<>();
		// Only entries after the first two are paged. For example, 13 shops leave 11, so size_yu =
		// 3 and size = ceil(11 / 8.0) = 2: page 0 takes indexes 2 to 9 and page 1 takes 10 to 12.
		int size_yu = (mShopHomeBean.size()-2)%8;
		int size = (int) Math.ceil((mShopHomeBean.size()-2)/8.0);
		for(int i=0;i<size;i++){
			final int location = i;
			View view = LayoutInflater.from(this).inflate(R.layout.gridviewpage, null);
			List<ZSPBean> list = new ArrayList<>();
			// With no remainder every page holds eight entries. Otherwise only the last page holds
			// size_yu entries, and those get type "2" instead of "1".
			if (size_yu ==0) {
				for(int j=0;j<8;j++){
					ShopHomeBean subBean = mShopHomeBean.get((i*8+j)+2);
					ZSPBean bean = new ZSPBean("1",getUrl(subBean.getTitle(),subBean.getHomePageTitle()),getUrl(subBean.getPicPath(),subBean.getHomePageUrl()),subBean.getArea(),subBean.getRental());
					list.add(bean);
				}
			}else{

				if (i==size-1) {
					for(int j=0;j<size_yu;j++){
						ShopHomeBean subBean = mShopHomeBean.get((i*8+j)+2);
						ZSPBean bean = new ZSPBean("2",getUrl(subBean.getTitle(),subBean.getHomePageTitle()),getUrl(subBean.getPicPath(),subBean.getHomePageUrl()),subBean.getArea(),subBean.getRental());
						list.add(bean);
					}
				}else{
					for(int j=0;j<8;j++){
						ShopHomeBean subBean = mShopHomeBean.get((i*8+j)+2);
						ZSPBean bean = new ZSPBean("1",getUrl(subBean.getTitle(),subBean.getHomePageTitle()),getUrl(subBean.getPicPath(),subBean.getHomePageUrl()),subBean.getArea(),subBean.getRental());
						list.add(bean);
					}
				}
			}

			// Only the GridView from the inflated page layout is kept and handed to
			// GridPage_Adapter as the page.
			GridView mGridView = (GridView)view.findViewById(R.id.mgridView_lt);
			GridPage_Zsp_dapter adapter = new GridPage_Zsp_dapter(this, list);
			mGridPage_Zsp_dapter.add(adapter);
			mGridList.add(mGridView);
			// location fixes this page's number for the listener. A tap at position p maps back to
			// entry location*8 + p + 2, for example page 1, position 2 gives entry 12.
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
					intent.putExtra("shopId", mShopHomeBean.get((location*8+position)+2).getShopId());
					startActivity(intent);
				}
			});
		}
		// Dots are built once after the loop, one per page, with the first one highlighted.
		initZspDot(size);
		GridPage_Adapter mzspadapter = new GridPage_Adapter(mGridList,this);
		mviewpage_sp.setAdapter(mzspadapter);
		mviewpage_sp.setOnPageChangeListener(new NewsPageZSPListen());
		// With exactly two shops size is 0, no pages exist, and there is nothing to bind.
		if (size > 0) {
			mGridList.get(0).setAdapter(mGridPage_Zsp_dapter.get(0));
		}
	}
	/**
	 * Clears the shop dot row, then adds count 15x15 dots with a 10-pixel left margin. Only the
	 * first dot is white, and it becomes mZspCurrentDocView so NewsPageZSPListen can darken it
	 * later.
	 */
	private void initZspDot(int count) {

		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.setMargins(10, 0, 0, 0);

		mlinear_spdot.removeAllViews();
		mzspImgDocList.clear();

		for (int i = 0; i < count; i++) {
			ImageView dotw = new ImageView(this);
			dotw.setLayoutParams(new LinearLayout.LayoutParams(15,15));
			if (i != 0) {
				dotw.setBackgroundResource(R.drawable.guide_dot_black);
			} else {
				dotw.setBackgroundResource(R.drawable.guide_dot_white);
			}
			mlinear_spdot.addView(dotw, margin);

			mzspImgDocList.add(dotw);
		}
		if (mzspImgDocList.size() > 0) {
			mZspCurrentDocView = mzspImgDocList.get(0);
		}
	}
	/**
	 * Pages the advisers four per page from index 0. For example, 10 advisers give size_yu = 2 and
	 * size = 3: pages hold entries 0 to 3, 4 to 7 and 8 to 9.
	 */
	private void initViewPage_ZGWData(){
		mGridList_gw = new ArrayList<>();
		mzgwImgDocList = new ArrayList<>();
		mGridPage_Zgw_Newdapter = new ArrayList<>();
		int size_yu = mAdviserBean.size()%4;
		LogUtil.e(" mAdviserBean.size()======", "=== mAdviserBean.size()==========="+mAdviserBean.size());
		int size ;
		if(size_yu==0){
			size = mAdviserBean.size()/4;
		}else{
			size = mAdviserBean.size()/4+1;
		}
		for(int i=0;i<size;i++){
			View view = LayoutInflater.from(this).inflate(R.layout.gridviewpage, null, false);
			// Rebuilds the whole dot row on every pass. The call after the loop leaves exactly
			// size dots with the first one highlighted.
			initZgwDot(size);
			GridView mGridView = (GridView)view.findViewById(R.id.mgridView_lt);
			List<AdviserBean> mlist;
			// Every page but the last takes four entries. The last takes four when the count
			// divides evenly, and size_yu otherwise.
			if(i<size-1){
				mlist=subList(i*4, 4);
			}else{
				if(size_yu==0){
					mlist=subList(i*4, 4);
				}else{
					mlist=subList(i*4, size_yu);
				}
			}
			GridPage_Zgw_Newdapter adapter = new GridPage_Zgw_Newdapter(this, mlist);
			mGridPage_Zgw_Newdapter.add(adapter);
			mGridList_gw.add(mGridView);
		}
		initZgwDot(size);
		GridPage_Adapter mzgwadapter = new GridPage_Adapter(mGridList_gw,this);
		mviewpage_gw.setAdapter(mzgwadapter);
		mviewpage_gw.setOnPageChangeListener(new NewsPageZGWListen());
		// Reached only when mAdviserBean is non-empty, so size is at least 1 and page 0 exists.
		mGridList_gw.get(0).setAdapter(mGridPage_Zgw_Newdapter.get(0));
		// Page 0's click passes memberId, realName, serviceType and headPhoto to
		// GuwencentActivity. Pages bound later in NewsPageZGWListen pass the same extras.
		mGridList_gw.get(0).setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adviser comes from the page's own adapter by position, so no index
				// arithmetic into mAdviserBean is needed.
				AdviserBean bean = (AdviserBean) mGridPage_Zgw_Newdapter.get(0).getItem(position);
				Intent intent = new Intent();
				intent.putExtra("memberId", bean.getMemberId());
				intent.putExtra("realName", bean.getRealName());
				intent.putExtra("serviceType", bean.getServiceType());
				intent.putExtra("headPhoto", bean.getHeadPhoto());
				intent.setClass(LtSpActivity.this, GuwencentActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * The second argument is a count, not an end index. For example, subList(8, 2) copies entries
	 * 8 and 9. start + to must not exceed mAdviserBean.size().
	 */
	private List<AdviserBean> subList(int start,int to){
		List<AdviserBean> mlist = new ArrayList<>();
		for(int i = 0;i<to;i++){
			mlist.add(mAdviserBean.get(start+i));
		}
		return mlist;
	}
	/**
	 * Does nothing for a null or empty list. Otherwise it fills one slot of view per entry through
	 * the ShopHomeBean overload of setData, and only indexes 0 to 4 have slots.
	 */
	@SuppressWarnings("unused")
	private void intiLtLinear(View view,List<ShopHomeBean> list) {
		if(list==null||list.size()==0){

		}else{
			int size = list.size();
			for(int i=0;i<size;i++){
				setData(view, i, list.get(i));
			}
		}

	}
	/**
	 * Does the same as intiLtLinear for warehouses, through the WarehouseBean overload of setData.
	 * Entries past index 4 match no case and change nothing.
	 */
	private void intiLtLinear_Ware(View view,List<WarehouseBean> list) {
		if(list==null||list.size()==0){

		}else{
			int size = list.size();
			for(int i=0;i<size;i++){
				setData(view, i, list.get(i));
			}
		}

	}
	/**
	 * Slot 0 uses the "one" views and slots 1 to 4 use the numbered views. Each slot hides its
	 * marker view, sets the title and area label, and loads picPath without the shared options. A
	 * tap opens WarehouseDetailsActivity with the warehouse id under the "shopId" extra.
	 */
	private void setData(View view,int i,WarehouseBean bean){
		switch(i){
		case 0:
			view.findViewById(R.id.ming_type).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_one)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_one_m)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_one = (ImageView)view.findViewById(R.id.mimg_one);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_one);
			mimg_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
					intent.putExtra("shopId", bean.getWarehouseId());
					startActivity(intent);
				}
			});
			break;
		case 1:
			view.findViewById(R.id.mimg_new_1).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_1)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_1)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_1 = (ImageView)view.findViewById(R.id.mimg_zsp_1);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_1);
			mimg_zsp_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
					intent.putExtra("shopId", bean.getWarehouseId());
					startActivity(intent);
				}
			});
			break;
		case 2:
			view.findViewById(R.id.mimg_new_2).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_2)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_2)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_2 = (ImageView)view.findViewById(R.id.mimg_zsp_2);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_2);
			mimg_zsp_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
					intent.putExtra("shopId", bean.getWarehouseId());
					startActivity(intent);
				}
			});
			break;
		case 3:
			view.findViewById(R.id.mimg_new_3).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_3)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_3)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_3 = (ImageView)view.findViewById(R.id.mimg_zsp_3);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_3);
			mimg_zsp_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
					intent.putExtra("shopId", bean.getWarehouseId());
					startActivity(intent);
				}
			});
			break;
		case 4:
			view.findViewById(R.id.mimg_new_4).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_4)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_4)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_4 = (ImageView)view.findViewById(R.id.mimg_zsp_4);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_4);
			mimg_zsp_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
					intent.putExtra("shopId", bean.getWarehouseId());
					startActivity(intent);
				}
			});
			break;
		}
		
	}
	//优势类型tiltle
	private String getTypeTitle(String type){
			// A value of "1" or any value containing "租" gives the first label. Null and every
			// other value, such as "2", give the second label.
			if(type!=null&&(type.equals("1")||type.contains("租"))){
				return "火热招租";
			}else{
				return "低价转让";
			}
	}
	
	/**
	 * Same slot layout as the warehouse overload, but it fills shop data. A tap opens
	 * ShopDetailsActivity with the shop id under "shopId".
	 */
	private void setData(View view,int i,ShopHomeBean bean){
		switch(i){
		case 0:
			view.findViewById(R.id.ming_type).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_one)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_one_m)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_one = (ImageView)view.findViewById(R.id.mimg_one);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_one);
			mimg_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
					intent.putExtra("shopId", bean.getShopId());
					startActivity(intent);
				}
			});
			break;
		case 1:
			view.findViewById(R.id.mimg_new_1).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_1)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_1)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_1 = (ImageView)view.findViewById(R.id.mimg_zsp_1);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_1);
			mimg_zsp_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
					intent.putExtra("shopId", bean.getShopId());
					startActivity(intent);
				}
			});
			break;
		case 2:
			view.findViewById(R.id.mimg_new_2).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_2)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_2)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_2 = (ImageView)view.findViewById(R.id.mimg_zsp_2);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_2);
			mimg_zsp_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
					intent.putExtra("shopId", bean.getShopId());
					startActivity(intent);
				}
			});
			break;
		case 3:
			view.findViewById(R.id.mimg_new_3).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_3)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_3)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_3 = (ImageView)view.findViewById(R.id.mimg_zsp_3);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_3);
			mimg_zsp_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
					intent.putExtra("shopId", bean.getShopId());
					startActivity(intent);
				}
			});
			break;
		case 4:
			view.findViewById(R.id.mimg_new_4).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.mtxt_name_4)).setText(bean.getTitle());
			((TextView)view.findViewById(R.id.mtxt_mianji_4)).setText(bean.getArea()+"㎡"+getTypeTitle(bean.getRental()));
			ImageView mimg_zsp_4 = (ImageView)view.findViewById(R.id.mimg_zsp_4);
			ImageLoader.getInstance().displayImage(bean.getPicPath(), mimg_zsp_4);
			mimg_zsp_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
					intent.putExtra("shopId", bean.getShopId());
					startActivity(intent);
				}
			});
			break;
		}
	}
	//仓库信息处理 优选内容
	private void initViewPage_ZCKData(final List<WarehouseBean> beans){
		// Called only when the list has at least two entries. Unlike the paged grids and the
		// setData slots, the two fixed cards pass the id under the "warehouseId" extra.
		final WarehouseBean bean1 = mWareHouseBean.get(0);
		final WarehouseBean bean2 = mWareHouseBean.get(1);
		mtxt_zck_one.setText(getUrl(bean1.getTitle(),bean1.getHomePageTitle()));
		mtxt_zck_two.setText(getUrl(bean2.getTitle(),bean2.getHomePageTitle()));
		mtxt_zck_one_m.setText(bean1.getArea()+"㎡"+getTypeTitle(bean1.getRental()));
		mtxt_zck_two_m.setText(bean2.getArea()+"㎡"+getTypeTitle(bean2.getRental()));
		mrela_zck_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
				intent.putExtra("warehouseId", bean1.getWarehouseId());
				startActivity(intent);
			}
		});
		mrela_zck_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
				intent.putExtra("warehouseId", bean2.getWarehouseId());
				startActivity(intent);
			}
		});
		imageLoader.displayImage(getUrl(bean1.getPicPath(),bean1.getHomePageUrl()), mrela_zck_one_image, options);
		imageLoader.displayImage(getUrl(bean2.getPicPath(),bean2.getHomePageUrl()), mrela_zck_two_image, options);
		mGridList_ck = new ArrayList<>();
		mzckImgDocList = new ArrayList<>();
		mGridPage_Zck_dapter = new ArrayList<>();
		// The 1.0 factor forces floating-point division before the ceil. For example, 10
		// warehouses give len = 8, size_yu = 0 and size = 1: a single full page holding entries 2
		// to 9.
		int len = mWareHouseBean.size()-2;
		int size_yu = len%8;
		int size = (int) Math.ceil(1.0*len / 8.0);
		for(int i=0;i<size;i++){
			final int location = i;
			View view = LayoutInflater.from(this).inflate(R.layout.gridviewpage, null);
			List<ZSPBean> list = new ArrayList<>();
			// The paging rule is the same as for shops, except that every warehouse page, full or
			// partial, uses type "1".
			if (size_yu ==0) {
				for(int j=0;j<8;j++){
					WarehouseBean subBean = mWareHouseBean.get((i*8+j)+2);
					ZSPBean bean = new ZSPBean("1",getUrl(subBean.getTitle(),subBean.getHomePageTitle()),getUrl(subBean.getPicPath(),subBean.getHomePageUrl()),subBean.getArea(),subBean.getRental());
					list.add(bean);
				}
			}else{

				if (i==size-1) {
					for(int j=0;j<size_yu;j++){
						WarehouseBean subBean = mWareHouseBean.get((i*8+j)+2);
						ZSPBean bean = new ZSPBean("1",getUrl(subBean.getTitle(),subBean.getHomePageTitle()),getUrl(subBean.getPicPath(),subBean.getHomePageUrl()),subBean.getArea(),subBean.getRental());
						list.add(bean);
					}
				}else{
					for(int j=0;j<8;j++){
						WarehouseBean subBean = mWareHouseBean.get((i*8+j)+2);
						ZSPBean bean = new ZSPBean("1",getUrl(subBean.getTitle(),subBean.getHomePageTitle()),getUrl(subBean.getPicPath(),subBean.getHomePageUrl()),subBean.getArea(),subBean.getRental());
						list.add(bean);
					}
				}
			}
			// Rebuilds the dot row on every pass. After the last pass it holds size dots with the
			// first one highlighted.
			initZckDot(size);
			GridView mGridView = (GridView)view.findViewById(R.id.mgridView_lt);
			GridPage_Zck_dapter adapter = new GridPage_Zck_dapter(this, list);
			mGridPage_Zck_dapter.add(adapter);
			mGridList_ck.add(mGridView);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
					// Maps the tapped cell back to its entry. For example, page 1, position 3
					// gives entry 1*8 + 3 + 2 = 13.
					intent.putExtra("warehouseId", mWareHouseBean.get((location*8+position)+2).getWarehouseId());
					startActivity(intent);
				}
			});
		}

		GridPage_Adapter mzspadapter = new GridPage_Adapter(mGridList_ck,this);
		mviewpage_ck.setAdapter(mzspadapter);
		mviewpage_ck.setOnPageChangeListener(new NewsPageZCKListen());
		// Only page 0 gets its adapter now. NewsPageZCKListen binds the other pages when they are
		// selected.
		if (size > 0) {
			mGridList_ck.get(0).setAdapter(mGridPage_Zck_dapter.get(0));
		}
	}
	/**
	 * Does the same as initZspDot, but for the warehouse dot row and mZckCurrentDocView.
	 */
	private void initZckDot(int count) {

		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.setMargins(10, 0, 0, 0);

		mlinear_ckdot.removeAllViews();
		mzckImgDocList.clear();

		for (int i = 0; i < count; i++) {
			ImageView dotw = new ImageView(this);
			dotw.setLayoutParams(new LinearLayout.LayoutParams(15,15));
			if (i != 0) {
				dotw.setBackgroundResource(R.drawable.guide_dot_black);
			} else {
				dotw.setBackgroundResource(R.drawable.guide_dot_white);
			}
			mlinear_ckdot.addView(dotw, margin);
			mzckImgDocList.add(dotw);
		}
		if (mzckImgDocList.size() > 0) {
			mZckCurrentDocView = mzckImgDocList.get(0);
		}
	}
	/**
	 * Does the same as initZspDot, but for the adviser dot row and mZgwCurrentDocView.
	 */
	private void initZgwDot(int count) {

		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.setMargins(10, 0, 0, 0);

		mlinear_gwdot.removeAllViews();
		mzgwImgDocList.clear();

		for (int i = 0; i < count; i++) {
			ImageView dotw = new ImageView(this);
			dotw.setLayoutParams(new LinearLayout.LayoutParams(15,15));
			if (i != 0) {
				dotw.setBackgroundResource(R.drawable.guide_dot_black);
			} else {
				dotw.setBackgroundResource(R.drawable.guide_dot_white);
			}
			mlinear_gwdot.addView(dotw, margin);
			mzgwImgDocList.add(dotw);
		}
		if (mzgwImgDocList.size() > 0) {
			mZgwCurrentDocView = mzgwImgDocList.get(0);
		}
	}
	/**
	 * Does the same as initZspDot, but for the banner dots. It is called with the banner page
	 * count so that dot indexes match mImgList.
	 */
	private void initDot(int count) {

		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.setMargins(10, 0, 0, 0);

		mlinear_dot.removeAllViews();
		mImgDocList.clear();

		for (int i = 0; i < count; i++) {
			ImageView dotw = new ImageView(this);
			dotw.setLayoutParams(new LinearLayout.LayoutParams(15,15));
			if (i != 0) {
				dotw.setBackgroundResource(R.drawable.guide_dot_black);
			} else {
				dotw.setBackgroundResource(R.drawable.guide_dot_white);
			}
			mlinear_dot.addView(dotw, margin);
			mImgDocList.add(dotw);
		}
		if (mImgDocList.size() > 0) {
			mCurrentDocView = mImgDocList.get(0);
		}
	}

	/**
	 * Both listeners point to this activity: the ticker goes to onClick and the function grid goes
	 * to onItemClick.
	 */
	private void setListen(){
		mautotextview.setOnClickListener(this);
		mgridView_mjob.setOnItemClickListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {
		// Anything in msg.obj that is not a BaseModel leaves baseModel null. Every branch that
		// reads it then does nothing.
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// A what of 0 carries a successful reply. Each instanceof check below takes only the reply
		// of its own request.
		case 0:
			if (baseModel != null) {
				if (baseModel instanceof AdvertMode) {
					mAdvertBean = (List<AdvertBean>)baseModel.getResult();
					// The banner needs one advert. Shops and warehouses need at least two because
					// entries 0 and 1 fill the fixed cards. Advisers need one.
					if (mAdvertBean != null&&mAdvertBean.size()>0) {
						initViewpageData();
					}
				}
				if (baseModel instanceof ShopListModel) {
					mShopHomeBean = (List<ShopHomeBean>)baseModel.getResult();
					if(mShopHomeBean !=null&&mShopHomeBean.size()>1){
						initViewPage_ZSPData(mShopHomeBean);
					}
				}

				if (baseModel instanceof ConsultantModel) {
					mAdviserBean = (List<AdviserBean>)baseModel.getResult();
					if(mAdviserBean !=null&&mAdviserBean.size()>0){
						initViewPage_ZGWData();

					}
				}
				if (baseModel instanceof WarehouseMode) {
					mWareHouseBean = (List<WarehouseBean>)baseModel.getResult();
					if(mWareHouseBean !=null&&mWareHouseBean.size()>1){
						initViewPage_ZCKData(mWareHouseBean);
					}
				}
			}
			// Every headline reply starts another ticker thread on this Runnable. This check sits
			// outside the null test, but instanceof is false for null, so a null model skips it.
			if(baseModel instanceof TextViewTTMode){
				mHotTextViewBean = (List<HotTextViewBean>)baseModel.getResult();
				isTextRun = true;
				new Thread(this).start();
			}
			
			// Copies the three statistics from the reply straight into their TextViews.
			if(baseModel instanceof ShouYeCountMode){
				mShouYeCountBean = (ShouYeCountBean)baseModel.getResult();
				mtxt_memberNum.setText(mShouYeCountBean.getMemberNum());
				mtxt_totalAmount.setText(mShouYeCountBean.getTotalAmount());
				mtxt_logisticsNum.setText(mShouYeCountBean.getLogisticsNum());
			}
			break;
		// A what of -1 is accepted, but no branch changes anything.
		case -1:
			if (baseModel instanceof AdvertMode) {

			}
			break;
		//轮播热点标题
		case 114:
			// Advances sCount and wraps it to 0 after the last entry. With 3 headlines the ticks
			// show indexes 1, 2, 0, 1, and so on, so the first tick skips index 0.
			if(mHotTextViewBean!=null&&mHotTextViewBean.size()>0){
				int size = mHotTextViewBean.size();
				if(sCount<size-1){
					sCount ++;
				}else{
					sCount = 0;
				}
				mautotextview.next();
				mautotextview.setText(mHotTextViewBean.get(sCount).getNewsTitle());
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Index of the headline the ticker last showed. The 114 case advances it, and a tap on the
	 * ticker opens that headline.
	 */
	private int sCount = 0;
	@Override
	public void onClick(View v) {
		// Routes taps from the header icon and the ticker, and from any view with the itemImage id
		// that has this activity as its listener.
		switch (v.getId()) {
		case R.id.mautotextview:
			if(mHotTextViewBean!=null&&mHotTextViewBean.size()>0){
				Intent intent = new Intent(LtSpActivity.this,XieYiActivity.class);
				// Opens the headline at sCount, which is the one last displayed. newsId is passed
				// under "path" and the type is fixed at "02".
				intent.putExtra("title",  mHotTextViewBean.get(sCount).getNewsTitle());
				intent.putExtra("path",  mHotTextViewBean.get(sCount).getNewsId());
				intent.putExtra("type", "02");
				startActivity(intent);
			}
			break;
		// Starts another instance of this activity with no "title" extra, so initView receives a
		// null title.
		case R.id.itemImage:
			Intent i = new Intent();
			i.setClass(LtSpActivity.this, LtSpActivity.class);
			startActivity(i);
			break;
		case R.id.mimg_left:
			finish();
			// Asks the JVM for a collection after finishing. The JVM may ignore the request.
			System.gc();
			break;
		}
	}



	/**
	 * Position follows the order of strFounc and imgFounc. Positions 0 to 4 open screens, 5 and 6
	 * open fixed web pages with titles "1" and "2", and 7 closes this activity. Any other position
	 * does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		switch(position){
		case 0:
			intent.setClass(LtSpActivity.this, LogisticsActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(LtSpActivity.this, ShopChoiceActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(LtSpActivity.this, WarehouseChoiceActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent.setClass(LtSpActivity.this, OfficeChoiceActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent.setClass(LtSpActivity.this, AccommodationChoiceActivity.class);
			startActivity(intent);
			break;
		case 5:
			intent.setClass(LtSpActivity.this, WebViewActivity.class);
			intent.putExtra("url", "http://m.store.example");
			intent.putExtra("title", "1");
			startActivity(intent);
			break;
		case 6:
			intent.setClass(LtSpActivity.this, WebViewActivity.class);
			intent.putExtra("url", "http://www.finance.example/wap/goad/index.html");
			intent.putExtra("title", "2");
			startActivity(intent);
			break;
		case 7:
			finish();
			System.gc();
			break;
		}
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter   
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			// pre-condition   
			return;
		}
		// Assumes every row is 95 dp tall. For example, 5 rows at density 2.0 with a 1-pixel
		// divider give 190 * 5 + 1 * 4 = 954 pixels.
		int totalHeight = DipToPixels(95) * listAdapter.getCount();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度   
		// params.height最后得到整个ListView完整显示需要的高度   
		listView.setLayoutParams(params);
	}
	//将dps转为pixels的方法
	public int DipToPixels(int dip){

		// Rounds to the nearest pixel. For example, 95 dp at density 1.5 gives (int)(142.5 + 0.5)
		// = 143.
		float SCALE= getResources().getDisplayMetrics().density;
		float valueDips=dip;
		int valuePixels = (int) (valueDips * SCALE + 0.5f);
		return valuePixels;

	}
	
	@Override
	public void run() {
		// The flag is checked once per loop, so clearing it ends the loop after the current
		// two-second sleep.
		try {
			while (isTextRun) {
				// A fresh Message is created on each pass because handler holds each one until it
				// is processed.
				Message msg = new Message();
				msg.what = 114;
				handler.sendMessage(msg);
				// The first 114 message is sent before any sleep, so the first headline change
				// comes at once.
				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			// An interrupt during the sleep ends the loop, and nothing restarts it.
			e.printStackTrace();
		}
	}
	/**
	 * position indexes mAdvertBean, mImgList and mImgDocList together. All three cover only the
	 * first min(4, adverts) entries.
	 */
	class NewsPageScrollListen implements OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(final int position) {
			// The image is requested again on every selection. Repeat requests are served by the
			// memory and disk caches set in options.
			String imgPath = StringUtil.channgeImgPath(mAdvertBean.get(position).getPicUrl(), "_400x150");
			imageLoader.displayImage(imgPath, mImgList.get(position), options);
			// Whitens the new page's dot and darkens the one remembered in mCurrentDocView, so
			// only one dot is white at a time.
			ImageView imageView = mImgDocList.get(position);
			imageView.setBackgroundResource(R.drawable.guide_dot_white);
			if (mCurrentDocView != null) {
				mCurrentDocView.setBackgroundResource(R.drawable.guide_dot_black);
			}
			mCurrentDocView = imageView;

			// Replaces the page's listener on each selection, with the same link-first rule used
			// for page 0 in initViewpageData.
			mImgList.get(position).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String linkUrl = mAdvertBean.get(position).getLinkUrl();
					Intent intent = new Intent();
					if(linkUrl!=null&&linkUrl.length()>0){
						intent.setClass(LtSpActivity.this, WebViewActivity.class);
						intent.putExtra("url", linkUrl);
						intent.putExtra("title", "示例平台");
						startActivity(intent);
					}else{
						String srcType = mAdvertBean.get(position).getSrcType();
						if (srcType.equals("01")) {
							intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
							intent.putExtra("shopId", mAdvertBean.get(position).getSrcId());
						}else if(srcType.equals("02")){
							intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
							intent.putExtra("shopId", mAdvertBean.get(position).getSrcId());
						}else if(srcType.equals("03")){
							intent.setClass(LtSpActivity.this, OfficeDetailsActivity.class);
							intent.putExtra("shopId", mAdvertBean.get(position).getSrcId());
						}else if(srcType.equals("04")){

						}
						if (intent.getComponent() != null) {
							startActivity(intent);
						}
					}
				}
			});
		}

	};
	/**
	 * Selecting a warehouse page binds its adapter and its click mapping, then moves the white dot
	 * to that page.
	 */
	class NewsPageZCKListen implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(final int index) {
			// The adapter and listener are set again on every visit to the page, not only the
			// first one.
			mGridList_ck.get(index).setAdapter(mGridPage_Zck_dapter.get(index));
			mGridList_ck.get(index).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, WarehouseDetailsActivity.class);
					// The index adds 2 to skip the two fixed cards. For example, page 0, position
					// 0 gives entry 2.
					intent.putExtra("warehouseId", mWareHouseBean.get((index*8+position)+2).getWarehouseId());
					startActivity(intent);
				}
			});
			ImageView imageView = mzckImgDocList.get(index);
			imageView.setBackgroundResource(R.drawable.guide_dot_white);
			if (mZckCurrentDocView != null) {
				mZckCurrentDocView.setBackgroundResource(R.drawable.guide_dot_black);
			}
			mZckCurrentDocView = imageView;
		}

	};

	/**
	 * Selecting an adviser page binds its adapter and click handler, then moves the white dot to
	 * that page.
	 */
	class NewsPageZGWListen implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(final int index) {
			// Pages selected here start GuwencentActivity with the same adviser extras as page 0
			// set up in initViewPage_ZGWData.
			mGridList_gw.get(index).setAdapter(mGridPage_Zgw_Newdapter.get(index));
			mGridList_gw.get(index).setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					AdviserBean bean = (AdviserBean) mGridPage_Zgw_Newdapter.get(index).getItem(position);
					Intent intent = new Intent();
					intent.putExtra("memberId", bean.getMemberId());
					intent.putExtra("realName", bean.getRealName());
					intent.putExtra("serviceType", bean.getServiceType());
					intent.putExtra("headPhoto", bean.getHeadPhoto());
					intent.setClass(LtSpActivity.this, GuwencentActivity.class);
					startActivity(intent);
				}
			});
			// Moves the highlight from mZgwCurrentDocView to the dot of the selected page.
			ImageView imageView = mzgwImgDocList.get(index);
			imageView.setBackgroundResource(R.drawable.guide_dot_white);
			if (mZgwCurrentDocView != null) {
				mZgwCurrentDocView.setBackgroundResource(R.drawable.guide_dot_black);
			}
			mZgwCurrentDocView = imageView;
		}

	};
	/**
	 * Selecting a shop page binds its adapter and click mapping, then moves the white dot to that
	 * page.
	 */
	class NewsPageZSPListen implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(final int index) {
			// Binds the adapter on every visit. A tap maps to entry index*8 + position + 2 of
			// mShopHomeBean, for example page 2, position 5 gives entry 23.
			mGridList.get(index).setAdapter(mGridPage_Zsp_dapter.get(index));
			mGridList.get(index).setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(LtSpActivity.this, ShopDetailsActivity.class);
					intent.putExtra("shopId",mShopHomeBean.get((index*8+position)+2).getShopId());
					startActivity(intent);
				}
			});
			ImageView imageView = mzspImgDocList.get(index);
			imageView.setBackgroundResource(R.drawable.guide_dot_white);
			if (mZspCurrentDocView != null) {
				mZspCurrentDocView.setBackgroundResource(R.drawable.guide_dot_black);
			}
			mZspCurrentDocView = imageView;
		}
	};
}
