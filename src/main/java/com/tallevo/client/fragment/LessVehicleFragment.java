/*
 * Backs a freight order form. The user picks start and end points, a departure time, a freight
 * type, volume and weight steps, extra services, who pays and optional photos, and the form shows
 * a price derived from the straight-line distance and the volume step. Address and time picks come
 * back through onActivityResult, and a reverse-geocode listener then fills the address records
 * that submitting requires. Chosen photos are uploaded again on each onStart, and their returned
 * results are gathered in mpic_path. Submitting builds a JSON body in initJsonForm and sends it
 * through HttpDataRequest; every network and dialog reply arrives in handleCallBack, keyed by
 * msg.what.
 */
package com.tallevo.client.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tallevo.base.BaseModel;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.activity.ChooseImageActivity;
import com.tallevo.client.activity.ChooseTimeActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.PickShipPoint;
import com.tallevo.client.activity.PublishingSuccessActivity;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.LatitLongiBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.SumitOrderBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.model.TJOrderModel;
import com.tallevo.client.model.UpdataModel;
import com.tallevo.client.third.amap.OnRegeocodeListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.third.amap.RegeocodeTask;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.GoodsCustomDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PeopleNumDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.UploadRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.util.CheckNetWork;
import com.tallevo.util.LogUtil;
import com.tallevo.view.AutoScrollViewPager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every control wired in setListen, and onClick tells the
 * clicked view apart by its id.
 */
@SuppressLint("ResourceAsColor")
public class LessVehicleFragment extends BaseFragment implements View.OnClickListener{
	private TextView mtxt_zl_qt;//其他
	private TextView mtxt_zl_sp;//服装饰品
	private TextView mtxt_zl_xm;//鞋帽箱包
	private TextView mtxt_zl_cl;//窗帘布艺
	private TextView mtxt_zl_sx;//生鲜冷藏
	private TextView mtxt_zl_wj;//五金建材
	private TextView mtxt_zl_jy;//家用电器
	private TextView mtxt_zl_jd;//酒店用品
	private TextView mtxt_a_start;//发货地
	private TextView mtxt_a_t_one;
	private TextView mtxt_a_t_two;
	private TextView mtxt_a_t_three;
	private TextView mtxt_a_t_end;//收货地
	private RelativeLayout mreal_one;//第一个中途地
	private RelativeLayout mreal_two;//第二个中途地
	private RelativeLayout mreal_three;//第三个中途地
	private ImageView mim_miu_one;//第一个X终止
	private ImageView mim_miu_two;//第二个X终止
	private ImageView mim_miu_three;//第三个X终止
	private ImageView mim_miu_end;//添加中途地
	private TextView mtxt_shf;//收货付
	private TextView mtxt_fhf;//发货付
	private TextView mtxt_gc;//跟车
	private TextView mtxt_hd;//回单
	private TextView mtxt_fc;//返程
	private TextView mtxt_xtc;//小推车
	private TextView mtxt_money;//金额
	private ImageView mimg_left;//体积减
	private ImageView mimg_rigth;//体积加
	private ImageView mimg_left_zl;//重量减
	private ImageView mimg_rigth_zl;//重量加
	private ImageView ming_came;//照相机
	private TextView mtxt_show_tj;//体积
	private TextView mtxt_show_zl;//重量
	private LinearLayout mlin_time;
	private TextView mtxt_time_;//时间显示
	private LinearLayout mlin_good;
	public PageIndicator mIndicator;
	private AutoScrollViewPager autoViewPager;
	/**
	 * Volume step, kept in 0..3 by the +/- buttons; it indexes StringManager VOLUME, picks the
	 * price tier in getMoney and is sent as volume = step + 1.
	 */
	private int mTJ_int;
	/**
	 * Weight step, kept in 0..3; it indexes WEIGHT and is sent as weight = step + 1, but it does
	 * not change the price.
	 */
	private int mZL_int;
	/**
	 * Index of the freight-type button now highlighted, 0..7 in the mtxt_zl_* field order; only
	 * changeZLColor(int) updates it.
	 */
	private int mZL_record;
	private Button mbut;
 	private Map<String, String> mSpecialReq;//特殊要求
	/**
	 * A true entry marks a waypoint row as shown; setRelaGone takes the first false slot and the
	 * remove icons set a slot back to false.
	 */
	private Boolean[] mbool_relati;//三个中途地
	/**
	 * Rebuilt from scratch by each initJsonForm call, right before a submit.
	 */
	private JsonObject handshakeData;//提交的参数
	private LoadingDataDialog mDialog;
	/**
	 * Results returned by the uploads of the current image round, in reply order; submit waits
	 * until this list holds as many entries as CHOOSEIMAGE.
	 */
	private List<String> mpic_path;
	// Upload requests of the current selection that have not replied yet.
	private List<BaseUploadModel> mUploadModels = new ArrayList<BaseUploadModel>();
	/**
	 * Slot 0 holds the start and slot 1 the end, each filled only when reverse geocoding answers;
	 * the other three slots stay null, and initJsonForm skips them.
	 */
	private LocationBean[] mLocationBean;//收/发地点的信息
	/**
	 * Price text copied from mtxt_money at submit time.
	 */
	private String orderAmount;
	/**
	 * "1" when the sender pays and "2" when the receiver pays; it stays null until a pay button is
	 * clicked, and initJsonForm then sends "2", which matches the button initData highlights.
	 */
	private String payPerson;
	/**
	 * Slot 0 holds the start and slot 1 the end coordinates, set as soon as a pick returns;
	 * getMileage needs both.
	 */
	private LatitLongiBean[] mLatitLongiBean;
	private SumitOrderBean mSumitOrderBean;	
	/**
	 * On/off state of the four extra services: 0 follow car, 1 return receipt, 2 return trip, 3
	 * trolley, as in changeRequest.
	 */
	private boolean[] request_bool;
	/**
	 * Image options shared by every page of the photo pager.
	 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int personNum = 0;//跟车人数
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.lessvehic_fragment, container,false);
		// Views must be bound before initData, which writes text into them and registers the
		// listeners.
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView and again each time the fragment returns to the foreground, so
		// images picked in ChooseImageActivity are shown and uploaded at that point.
		initImg();
	}

	/**
	 * Runs on every onStart, including the return from ChooseImageActivity. The uploaded list is
	 * emptied and every chosen image is uploaded again; each success of this round adds its result to mpic_path
	 * through handleCallBack.
	 */
	private void initImg(){
		// A null or empty selection hides the photo area and starts no upload.
		if(StringManager.INSTANCE.CHOOSEIMAGE!=null&&StringManager.INSTANCE.CHOOSEIMAGE.size()>0){
			// Clearing both lists drops the results of earlier rounds; a late reply from an
			// earlier round is no longer in mUploadModels, so handleCallBack ignores it.
			mpic_path.clear();
			mUploadModels.clear();
			mlin_good.setVisibility(View.VISIBLE);
			autoViewPager.setAdapter(new ViewPagerAdapter(getActivity(), StringManager.INSTANCE.CHOOSEIMAGE));
			// Pages advance automatically every 3000 ms.
			autoViewPager.setInterval(3000);
			autoViewPager.startAutoScroll();
			autoViewPager.setCurrentItem(0);
			mIndicator.setViewPager(autoViewPager);
			int size=StringManager.INSTANCE.CHOOSEIMAGE.size();
			for(int i=0;i<size;i++){
				// One upload runs per chosen path; each model is recorded before its request so
				// that handleCallBack can match the reply through mUploadModels.remove.
				UpdataModel taskNumModel=new UpdataModel(URLConstant.UPLOADIMG, StringManager.INSTANCE.CHOOSEIMAGE.get(i));
				mUploadModels.add(taskNumModel);
				UploadRequest.request(taskNumModel, handler);
			}
		}else{
			mlin_good.setVisibility(View.GONE);
		}
	}

	private void initView(View view){
		mlin_good=(LinearLayout)view.findViewById(R.id.mlin_good);
		mIndicator =(PageIndicator)view.findViewById(R.id.shopdetail_indicator);
		autoViewPager=(AutoScrollViewPager)view.findViewById(R.id.shopdetail_vp_pic);
		mtxt_zl_qt=(TextView)view.findViewById(R.id.mtxt_zl_qt);
		mtxt_zl_sp=(TextView)view.findViewById(R.id.mtxt_zl_sp);
		mtxt_zl_xm=(TextView)view.findViewById(R.id.mtxt_zl_xm);
		mtxt_zl_cl=(TextView)view.findViewById(R.id.mtxt_zl_cl);
		mtxt_zl_sx=(TextView)view.findViewById(R.id.mtxt_zl_sx);
		mtxt_zl_wj=(TextView)view.findViewById(R.id.mtxt_zl_wj);
		mtxt_zl_jy=(TextView)view.findViewById(R.id.mtxt_zl_jy);
		mtxt_zl_jd=(TextView)view.findViewById(R.id.mtxt_zl_jd);
		mtxt_a_start=(TextView)view.findViewById(R.id.mtxt_a_start);
		mtxt_a_t_one=(TextView)view.findViewById(R.id.mtxt_a_t_one);
		mtxt_a_t_two=(TextView)view.findViewById(R.id.mtxt_a_t_two);
		mtxt_a_t_three=(TextView)view.findViewById(R.id.mtxt_a_t_three);
		mtxt_a_t_end=(TextView)view.findViewById(R.id.mtxt_a_t_end);
		mreal_one=(RelativeLayout)view.findViewById(R.id.mreal_one);
		mreal_two=(RelativeLayout)view.findViewById(R.id.mreal_two);
		mreal_three=(RelativeLayout)view.findViewById(R.id.mreal_three);
		mim_miu_one=(ImageView)view.findViewById(R.id.mim_miu_one);
		mim_miu_two=(ImageView)view.findViewById(R.id.mim_miu_two);
		mim_miu_three=(ImageView)view.findViewById(R.id.mim_miu_three);
		mim_miu_end=(ImageView)view.findViewById(R.id.mim_miu_end);
		mim_miu_end.setVisibility(View.GONE);
		mtxt_shf=(TextView)view.findViewById(R.id.mtxt_shf);
		mtxt_fhf=(TextView)view.findViewById(R.id.mtxt_fhf);
		mtxt_gc=(TextView)view.findViewById(R.id.mtxt_gc);
		mtxt_hd=(TextView)view.findViewById(R.id.mtxt_hd);
		mtxt_fc=(TextView)view.findViewById(R.id.mtxt_fc);
		mtxt_xtc=(TextView)view.findViewById(R.id.mtxt_xtc);
		mtxt_money=(TextView)view.findViewById(R.id.mtxt_money);
		mimg_rigth=(ImageView)view.findViewById(R.id.mimg_rigth);
		mimg_left=(ImageView)view.findViewById(R.id.mimg_left);
		mimg_rigth_zl=(ImageView)view.findViewById(R.id.mimg_rigth_zl);
		mimg_left_zl=(ImageView)view.findViewById(R.id.mimg_left_zl);
		ming_came=(ImageView)view.findViewById(R.id.ming_came);
		mtxt_show_tj=(TextView)view.findViewById(R.id.mtxt_show_tj);
		mtxt_show_zl=(TextView)view.findViewById(R.id.mtxt_show_zl);
		mlin_time=(LinearLayout)view.findViewById(R.id.mlin_time);
		mtxt_time_=(TextView)view.findViewById(R.id.mtxt_time_);
		mbut=(Button)view.findViewById(R.id.mbut);
	}
	/**
	 * Sets up state once the views exist: five-slot address arrays, empty collections, freight
	 * type 其它, all extras off, both steps at 0, the listeners, and the receiver-pays highlight.
	 */
	private void initData(){
		mLocationBean=new LocationBean[5];
		mLatitLongiBean=new LatitLongiBean[5];
		// mTJ_int still holds its default 0 and no coordinates exist yet, so getMileage gives 0
		// and the price shown is the short-distance 50.
		mtxt_money.setText(""+getMoney(getMileage()));
		mSpecialReq=new HashMap<String, String>();
		mDialog=new LoadingDataDialog();
		// Must exist before onStart, where initImg clears it.
		mpic_path=new ArrayList<String>();
		mSumitOrderBean=new SumitOrderBean();
		mSumitOrderBean.setFreightType("其它");
		request_bool=new boolean[4];
		request_bool[0]=false;
		request_bool[1]=false;
		request_bool[2]=false;
		request_bool[3]=false;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		initIndex();
		initBoolran();
		setListen();
		// Index 3 selects the receiver-pays look, the same choice as payPerson's fallback "2".
		changeTextColor(3);
	}
	/**
	 * Puts both steps and the highlighted freight type back to 0 and shows the first VOLUME and
	 * WEIGHT labels.
	 */
	private void initIndex(){
		mZL_record=0;
		mTJ_int=0;
		mZL_int=0;
		mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
		// Both steps are 0 here, so indexing WEIGHT by mTJ_int shows the same entry that mZL_int
		// would.
		mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mTJ_int]);
	}
	/**
	 * Three waypoint slots, all starting hidden.
	 */
	private void initBoolran(){
		int size=3;
		mbool_relati=new Boolean[size];
		for (int i=0;i<size;i++) {
			mbool_relati[i]=false;
		}
	}
	private void setListen(){
		mtxt_zl_qt.setOnClickListener(this);
		mtxt_zl_sp.setOnClickListener(this);
		mtxt_zl_xm.setOnClickListener(this);
		mtxt_zl_cl.setOnClickListener(this);
		mtxt_zl_sx.setOnClickListener(this);
		mtxt_zl_wj.setOnClickListener(this);
		mtxt_zl_jy.setOnClickListener(this);
		mtxt_zl_jd.setOnClickListener(this);
		mim_miu_one.setOnClickListener(this);
		mim_miu_two.setOnClickListener(this);
		mim_miu_three.setOnClickListener(this);
		mim_miu_end.setOnClickListener(this);
		mtxt_shf.setOnClickListener(this);
		mtxt_fhf.setOnClickListener(this);
		mimg_rigth.setOnClickListener(this);
		mimg_left.setOnClickListener(this);
		mimg_rigth_zl.setOnClickListener(this);
		mimg_left_zl.setOnClickListener(this);
		mtxt_gc.setOnClickListener(this);
		mtxt_hd.setOnClickListener(this);
		mtxt_fc.setOnClickListener(this);
		mtxt_xtc.setOnClickListener(this);
		ming_came.setOnClickListener(this);
		mlin_time.setOnClickListener(this);
		mbut.setOnClickListener(this);
		mtxt_a_start.setOnClickListener(this);
		mtxt_a_t_one.setOnClickListener(this);
		mtxt_a_t_two.setOnClickListener(this);
		mtxt_a_t_three.setOnClickListener(this);
		mtxt_a_t_end.setOnClickListener(this);
	}
	//改变付款方式
		private  void changeTextColor(int index){
			// Index 3 highlights receiver pays and greys sender pays, index 4 does the reverse,
			// and any other value changes nothing.
			if(index==3){
				mtxt_shf.setTextColor(Color.parseColor("#ffffff"));
				mtxt_fhf.setTextColor(Color.parseColor("#999999"));
				mtxt_shf.setBackgroundResource(R.drawable.textbg);
				mtxt_fhf.setBackgroundResource(R.drawable.textbgh);
			}else if(index==4){
				mtxt_shf.setBackgroundResource(R.drawable.textbgh);
				mtxt_fhf.setBackgroundResource(R.drawable.textbg);
				mtxt_shf.setTextColor(Color.parseColor("#999999"));
				mtxt_fhf.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	//改变货物类型的选中状态
	private void changeZLColor(int old,int now){
		// Greys the button for old and highlights the one for now, using indices 0..7 in the
		// mtxt_zl_* field order; equal indices change nothing, and an index outside 0..7 is
		// skipped.
		if(old!=now){
			if(old==0){
				mtxt_zl_qt.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_qt.setBackgroundResource(R.drawable.textbgh);
			}else if(old==1){
				mtxt_zl_sp.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_sp.setBackgroundResource(R.drawable.textbgh);
			}else if(old==2){
				mtxt_zl_xm.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_xm.setBackgroundResource(R.drawable.textbgh);
			}else if(old==3){
				mtxt_zl_cl.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_cl.setBackgroundResource(R.drawable.textbgh);
			}else if(old==4){
				mtxt_zl_sx.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_sx.setBackgroundResource(R.drawable.textbgh);
			}else if(old==5){
				mtxt_zl_wj.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_wj.setBackgroundResource(R.drawable.textbgh);
			}else if(old==6){
				mtxt_zl_jy.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_jy.setBackgroundResource(R.drawable.textbgh);
			}else if(old==7){
				mtxt_zl_jd.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_jd.setBackgroundResource(R.drawable.textbgh);
			}
			if(now==0){
				mtxt_zl_qt.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_qt.setBackgroundResource(R.drawable.textbg);
			}else if(now==1){
				mtxt_zl_sp.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_sp.setBackgroundResource(R.drawable.textbg);
			}else if(now==2){
				mtxt_zl_xm.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_xm.setBackgroundResource(R.drawable.textbg);
			}else if(now==3){
				mtxt_zl_cl.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_cl.setBackgroundResource(R.drawable.textbg);
			}else if(now==4){
				mtxt_zl_sx.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_sx.setBackgroundResource(R.drawable.textbg);
			}else if(now==5){
				mtxt_zl_wj.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_wj.setBackgroundResource(R.drawable.textbg);
			}else if(now==6){
				mtxt_zl_jy.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_jy.setBackgroundResource(R.drawable.textbg);
			}else if(now==7){
				mtxt_zl_jd.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_jd.setBackgroundResource(R.drawable.textbg);
			}
		}
	}
		//跟车，回单，返程，小推车
		private void changeRequest(int index, boolean isgc){
			     // Toggles an extra service and keeps mSpecialReq in step: a chosen service is
			     // stored under its index as a string key and removed when turned off. For index 0
			     // the flip is overwritten by isgc, so follow car is set rather than toggled. For
			     // 1..3 isgc is ignored and temporary holds the flipped value, so two clicks on
			     // return receipt first put and then remove key "1".
			     request_bool[index]=!request_bool[index];
			     boolean temporary=request_bool[index];
				 if(index==0){
					 request_bool[index]=isgc;
					 if(isgc){
						 mSpecialReq.put("0", "跟车");
						 mtxt_gc.setTextColor(Color.parseColor("#ffffff"));
						 mtxt_gc.setBackgroundResource(R.drawable.textbg);
					 }else{
						 mSpecialReq.remove("0");
						 mtxt_gc.setTextColor(Color.parseColor("#999999"));
						 mtxt_gc.setBackgroundResource(R.drawable.textbgh);					 
					 }
				}else if(index==1){
					if (temporary) {
						mSpecialReq.put("1", "回单");
						mtxt_hd.setTextColor(Color.parseColor("#ffffff"));
						mtxt_hd.setBackgroundResource(R.drawable.textbg);
					} else {
						mSpecialReq.remove("1");
						mtxt_hd.setTextColor(Color.parseColor("#999999"));
						mtxt_hd.setBackgroundResource(R.drawable.textbgh);
					}
				}else if(index==2){
					if (temporary) {
						mSpecialReq.put("2", "返程");
						mtxt_fc.setTextColor(Color.parseColor("#ffffff"));
						mtxt_fc.setBackgroundResource(R.drawable.textbg);
					} else {
						mSpecialReq.remove("2");
						mtxt_fc.setTextColor(Color.parseColor("#999999"));
						mtxt_fc.setBackgroundResource(R.drawable.textbgh);
					}
				}else if(index==3){
					if (temporary) {
						mSpecialReq.put("3", "小推车");
						mtxt_xtc.setTextColor(Color.parseColor("#ffffff"));
						mtxt_xtc.setBackgroundResource(R.drawable.textbg);
					} else {
						mSpecialReq.remove("3");
						mtxt_xtc.setTextColor(Color.parseColor("#999999"));
						mtxt_xtc.setBackgroundResource(R.drawable.textbgh);
					}
				}
		}
	/**添加中途地*/
	private void setRelaGone(){
		 // Finds the first hidden waypoint slot, marks it used and shows its row; when all three
		 // are used, re_int stays -1 and nothing happens. Freed slots are reused first, so with
		 // slots 0 and 2 in use the next add shows row two.
		 int size=mbool_relati.length;
		 int re_int=-1;
		 for (int i=0;i<size;i++) {
			 if (!mbool_relati[i]) {
				 mbool_relati[i]=true;
				 re_int=i;
				 break;
			}
		}
		 switch (re_int) {
		case 0:
			 mreal_one.setVisibility(View.VISIBLE);
			break;
		case 1:
			mreal_two.setVisibility(View.VISIBLE);
			break;
		case 2:
			mreal_three.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * Single entry point for async replies. msg.what 0 is a success and -1 a failure of either the
	 * order submit (TJOrderModel) or an image upload (UpdataModel); 100 carries a follow-car count
	 * in arg1, and 101 a freight type text in obj.
	 */
	@Override
	public void handleCallBack(Message msg) {
		// 回调
				BaseModel baseModel = null;
				BaseUploadModel mUpdataModel = null;
				// obj is tested against both model types, and each branch below acts only on the
				// one that matched.
				if (msg.obj != null && msg.obj instanceof BaseModel) {
					baseModel = (BaseModel) msg.obj;
				}
				if (msg.obj != null && msg.obj instanceof BaseUploadModel) {
					mUpdataModel = (BaseUploadModel) msg.obj;
				}
				// The loading dialog is closed on any message, upload replies included.
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.stopProgressDialog();
				}
				switch (msg.what) {
				case 0:
					if ((baseModel != null) && (baseModel instanceof TJOrderModel)) {
						// A successful submit's result is used as the order id. It is passed to
						// the success screen with the amount, both addresses, the time and the two
						// step labels, and then this fragment's activity finishes.
						String orderId=baseModel.getResult().toString();
						Intent intent=new Intent();
						intent.putExtra("money", mSumitOrderBean.getOrderAmount());
						intent.putExtra("startad", mLocationBean[0].getLocation());
						intent.putExtra("endadd", mLocationBean[1].getLocation());
						intent.putExtra("time", mSumitOrderBean.getAgreeTime());
						intent.putExtra("zl", ""+StringManager.INSTANCE.WEIGHT[mZL_int]);
						intent.putExtra("tj", ""+StringManager.INSTANCE.VOLUME[mTJ_int]);
						intent.putExtra("orderId", orderId);
						intent.setClass(getActivity(), PublishingSuccessActivity.class);
						LogUtil.e("pjb", "orderId======="+orderId);
						startActivity(intent);
						getActivity().finish();
					}
					// Only an upload still listed in the current round counts: remove succeeds
					// once per model, so a duplicate or stale reply adds nothing to mpic_path.
					if (mUpdataModel != null && mUpdataModel instanceof UpdataModel && mUploadModels.remove(mUpdataModel)) {
						  mpic_path.add(mUpdataModel.getResult().toString());
					}
					break;
				case 100://跟车
					// A positive count shows it after the label, for example "(2)", and turns
					// follow car on; zero or less clears the count and the label and turns it off.
					if(msg.arg1>0){
						 mtxt_gc.setText(getResources().getString(R.string.gc)+"("+msg.arg1+")");
						 personNum=msg.arg1;
						 changeRequest(0,true);
					 }else{
						 personNum=0;
						 mtxt_gc.setText(getResources().getString(R.string.gc));
						 changeRequest(0,false);
					 }
					break;
				case 101://其它
					mtxt_zl_qt.setText(msg.obj.toString());
					mSumitOrderBean.setFreightType(msg.obj.toString());
					break;
				// Failures only show a toast. A failed upload stays in mUploadModels and adds no
				// path, so submit keeps reporting uploads in progress until onStart begins a new
				// round.
				case -1:
					if ((baseModel != null) && (baseModel instanceof TJOrderModel)) {
						ToastUtil.show(getActivity(), "订单提交失败");
					}
					if (mUpdataModel != null && mUpdataModel instanceof UpdataModel) {
						ToastUtil.show(getActivity(), "图片上传失败...请重新选择图片");
					}
					break;
				}
	}

	
	
	/**
	 * Highlights now against the last recorded index and then records it, so callers pass only the
	 * new index.
	 */
	private void changeZLColor(int now){
		changeZLColor(mZL_record, now);
		mZL_record=now;
	}
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Straight-line kilometres between the start and end coordinates; the result is 0 while either
	 * is unset, which makes getMoney charge the short-distance price.
	 */
	private float getMileage() {
		float result = 0.0f;
		if (mLatitLongiBean[0] != null && mLatitLongiBean[1] != null) {
			result = getDistance(mLatitLongiBean[0].getxCoordinate(), mLatitLongiBean[0].getyCoordinate(), mLatitLongiBean[1].getxCoordinate(),
					mLatitLongiBean[1].getyCoordinate());
		}
		return result;

	};

	/**
	 * 计算距离
	 * */
	private float getDistance(String startx, String starty, String endx, String endy) {
		// Parses the four strings to doubles and builds LatLng points, with the first value of
		// each pair as latitude. AMap's line distance in metres is then converted to kilometres,
		// so 12500 m gives 12.5. A string that does not parse leaves 0.
		float distance = 0.0f;
		try {
			LatLng latLng_start = new LatLng(Double.valueOf(startx), Double.valueOf(starty));
			LatLng latLng_end = new LatLng(Double.valueOf(endx), Double.valueOf(endy));
			distance = AMapUtils.calculateLineDistance(latLng_start, latLng_end);
			distance = distance / 1000;

		} catch (Exception e) {
		}
		return distance;

	};

	/**
	 * 计算价格
	 * */
	private int getMoney(float distance) {
		// Under 5 km the price is the flat start fee. From 5 to below 40 km it is the start fee
		// plus base_price per km past 5, and from 40 km on it is the start fee plus 15 ×
		// base_price plus km_price per km past 40. The result is truncated to int: step 1 at 20 km
		// gives 15×2+50 = 80, and at 50 km gives 15×2+50+10×1.5 = 95.
		int money = 0;
		double base_price = 0;
		double km_price = 0;
		double km_special_price = 0;
		// Rates per step as (base_price, km_price, start fee): 0 → 1, 1, 50; 1 → 2, 1.5, 50; 2 →
		// 3, 2, 70; 3 → 4, 3.5, 90. A step outside 0..3 leaves every rate at 0 and the price at 0.
		if (mTJ_int == 0) {
			base_price = 1;
			km_price = 1;
			km_special_price = 50;
		} else if (mTJ_int == 1) {
			base_price = 2;
			km_price = 1.5;
			km_special_price =50;
		} else if (mTJ_int == 2) {
			base_price = 3;
			km_price = 2;
			km_special_price =70;
		}else if (mTJ_int == 3) {
			base_price = 4;
			km_price = 3.5;
			km_special_price =90;
		}
		// 计算多少元 5/40的额外设定 ;如果计算的距离大于这个基准距离，则使用额外的基准价格
		double start = 0;
		if (distance < 5) {
			money = (int) km_special_price;
		} else if (distance >= 5 && distance < 40) {
			start = (distance - 5) * base_price + km_special_price;
			money = (int) start;
		} else if (distance >= 40) {
			start = 15 * base_price + km_special_price+(distance - 40) * km_price;
			money = (int) start;
		}
		return money;
	};

	/**
	 * double四舍五入
	 * */
	private String getDouble(double value) {
		// Formats with two decimals under DecimalFormat's default HALF_EVEN rounding, so 2.0 gives
		// "2.00" and 0.125 gives "0.12".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(value);
	}

	/**
	 * 组装提交订单的参数
	 */

	private void initJsonForm() {
		// Builds the submit body from the current UI state; mpic_path is read only here, so all
		// uploads must have replied before this runs.
		handshakeData = new JsonObject();
		JsonArray js = new JsonArray();
		if (mLocationBean != null && mLocationBean.length > 0) {
			int size = mLocationBean.length;
			// Only the start and end slots are ever filled, so the address list holds at most two
			// entries, start first.
			for (int i = 0; i < size; i++) {
				JsonObject jso = new JsonObject();
				LocationBean bean = mLocationBean[i];
				if (bean != null) {
					try {
						jso.addProperty("address", bean.getLocation());
						jso.addProperty("province", bean.getProvince());
						jso.addProperty("city", bean.getCity());
						jso.addProperty("district", bean.getDistrict());
						jso.addProperty("xCoordinate", bean.getxCoordinate());
						jso.addProperty("yCoordinate", bean.getyCoordinate());
						jso.addProperty("receiver", bean.getContact());
						jso.addProperty("receiverTel", bean.getContactTel());
						jso.addProperty("addressType", bean.getAddressType());
						js.add(jso);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		JsonArray js_picIdList = new JsonArray();
		for (String path : mpic_path) {
			JsonObject js_ = new JsonObject();
			js_.addProperty("picUrl", path);
			js_picIdList.add(js_);
		}
		// The amount sent is the text the price view shows; it is not recomputed here.
		orderAmount=mtxt_money.getText().toString();
		mSumitOrderBean.setOrderAmount(orderAmount);
		mSumitOrderBean.setAgreeTime(mtxt_time_.getText().toString());
		try {
			handshakeData.addProperty("carTypeId", "2");
			handshakeData.addProperty("orderType", "2");
			handshakeData.addProperty("agreeTime", mtxt_time_.getText().toString());
			handshakeData.addProperty("freightType",mSumitOrderBean.getFreightType());
			// Chosen extras are joined with each name followed by '&', in HashMap iteration order
			// rather than click order; with none chosen the value is an empty string.
			String specialReq="";
			if(mSpecialReq!=null&&mSpecialReq.size()>0){
				for(String ss:mSpecialReq.keySet()){
					specialReq=specialReq+mSpecialReq.get(ss)+"&";
				}
			}
			// Steps are sent one-based, so step 0 becomes "1".
			handshakeData.addProperty("volume", ""+(mTJ_int+1));
			handshakeData.addProperty("volumeText",StringManager.INSTANCE.VOLUME[mTJ_int] );
			handshakeData.addProperty("weight", ""+(mZL_int+1));
			handshakeData.addProperty("weightText", StringManager.INSTANCE.WEIGHT[mZL_int]);
			handshakeData.addProperty("specialReq",specialReq);
			handshakeData.addProperty("personNum",""+personNum);
			handshakeData.addProperty("payPerson", payPerson==null?"2":payPerson);
			handshakeData.addProperty("orderAmount",""+orderAmount);
			// The distance is sent in metres as a number, so 12.5 km becomes 12500.
			handshakeData.addProperty("totalKm",getMileage()*1000);
			handshakeData.addProperty("remark", "");
			handshakeData.addProperty("freightCost","2000");
			handshakeData.add("picPathList", js_picIdList);
			handshakeData.add("passAddressList", js);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses "yyyy-MM-dd HH:mm" in the default time zone into epoch milliseconds; a string that
	 * does not parse, or null, prints the error and returns 0.
	 */
	public static long getdaytime(String date){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date1;
		try{
			date1 = format.parse(date);
		} catch (Exception e){
			e.printStackTrace();
			return 0;
		}
		return date1.getTime();
	}
	/**
	 * Creates a fresh Intent and Bundle for each click, and each case fills only what it needs.
	 */
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		switch (v.getId()) {
		case R.id.mtxt_a_start:
			bundle.clear();
			// Flag 1 asks for the start point; onActivityResult treats resultCode 1 as the start.
			bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 1);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
			break;
		case R.id.mim_miu_one:
			// Frees the slot so that setRelaGone can show this row again.
			mbool_relati[0]=false;
			mreal_one.setVisibility(View.GONE);
			break;
		case R.id.mim_miu_two:
			mbool_relati[1]=false;
			mreal_two.setVisibility(View.GONE);
			break;
		case R.id.mim_miu_three:
			mbool_relati[2]=false;
			mreal_three.setVisibility(View.GONE);
			break;
		case R.id.mtxt_a_t_end:
			bundle.clear();
			// Flag 2 asks for the end point, matching resultCode 2 in onActivityResult.
			bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 2);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
			break;
		case R.id.mim_miu_end:
			setRelaGone();
			break;
		case R.id.mtxt_zl_sp:
			mSumitOrderBean.setFreightType("服装饰品");
			changeZLColor(1);
			break;
		case R.id.mtxt_zl_xm:
			mSumitOrderBean.setFreightType("鞋帽箱包");
			changeZLColor(2);
			break;
		case R.id.mtxt_zl_cl:
			mSumitOrderBean.setFreightType("窗帘布艺");
			changeZLColor(3);
			break;
		case R.id.mtxt_zl_sx:
			mSumitOrderBean.setFreightType("生鲜冷藏");
			changeZLColor(4);
			break;
		case R.id.mtxt_zl_wj:
			mSumitOrderBean.setFreightType("五金建材");
			changeZLColor(5);
			break;
		case R.id.mtxt_zl_jy:
			mSumitOrderBean.setFreightType("家用电器");
			changeZLColor(6);
			break;
		case R.id.mtxt_zl_jd:
			mSumitOrderBean.setFreightType("酒店用品");
			changeZLColor(7);
			break;
		case R.id.mtxt_zl_qt:
			// Re-highlights the other-goods button and opens a dialog seeded with its current
			// text; the freight type changes only when a message 101 reaches handleCallBack.
			changeZLColor(0);
			GoodsCustomDialog dialog_cus=new GoodsCustomDialog();
			dialog_cus.startProgressDialog(getActivity(),handler,mtxt_zl_qt.getText().toString());
			break;
		case R.id.ming_came://照相机
			intent.setClass(getActivity(), ChooseImageActivity.class);
			// A plain start: the chosen images are picked up by initImg when this fragment starts
			// again.
			startActivity(intent);
			break;
		case R.id.mimg_left://-
			// Clamped at 0; the price is recomputed because the tier follows the volume step.
			if(mTJ_int>0){
				mTJ_int--;
			}else{
				mTJ_int=0;
			}
			mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
			mtxt_money.setText(""+getMoney(getMileage()));
			break;
		case R.id.mbut:
			// Any TOKEN_STATE other than 3 opens login and sends nothing.
			if(ZallTokenContext.TOKEN_STATE!=3){
				intent = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
				break;
			}
			// Submit waits until each currently chosen image has a returned result; with an empty
			// selection this check passes.
			if(mpic_path.size()<StringManager.INSTANCE.CHOOSEIMAGE.size()){
				ToastUtil.show(getActivity(), "图片正在上传中...");
				break;
			}
			// A time text of fewer than 10 characters counts as not chosen.
			if(mtxt_time_.getText().toString()!=null&&mtxt_time_.getText().toString().length()>9){
				// The body is built before the address checks, so it is rebuilt on every click
				// that has a valid time.
				initJsonForm();
				// Coordinates are set as soon as a pick returns, but address records are set only
				// when reverse geocoding answers, hence the separate wait message below.
				if(mLatitLongiBean[0]!=null&&mLatitLongiBean[1]!=null){
					if(mLocationBean[0]!=null&&mLocationBean[1]!=null){
						if(!CheckNetWork.checkNetState(getActivity())){
							ToastUtil.show(getActivity(), getResources().getString(R.string.nonetwork));
							break;
						}
						TJOrderModel taskNumModel=new TJOrderModel(URLConstant.SUBMIT_ORDER, handshakeData);
						HttpDataRequest.request(taskNumModel, handler);
						 // The next message handled in handleCallBack closes this dialog.
						 mDialog.startProgressDialog(getActivity());
					}else{
						ToastUtil.show(getActivity(), "地址正在解析中...请稍等");
					}
				}else{
					ToastUtil.show(getActivity(), "请填写发/收货地址");
				}
			}else{
				ToastUtil.show(getActivity(), "请选择出发时间...");
			}
			break;
		case R.id.mlin_time:
			intent.setClass(getActivity(), ChooseTimeActivity.class);
			// Request code 15 routes the reply to the time branch of onActivityResult.
			startActivityForResult(intent, 15);
			break;
		case R.id.mimg_rigth://+
			// Clamped at 3, the highest tier getMoney has rates for.
			if(mTJ_int<3){
				mTJ_int++;
			}else{
				mTJ_int=3;
			}
			mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
			mtxt_money.setText(""+getMoney(getMileage()));			
			break;
		case R.id.mimg_rigth_zl://zl+
			// Weight does not affect the price, so the price is not recomputed here.
			if(mZL_int<3){
				mZL_int++;
			}else{
				mZL_int=3;
			}
			mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mZL_int]);
			break;
		case R.id.mimg_left_zl://zl-
			if(mZL_int>0){
				mZL_int--;
			}else{
				mZL_int=0;
			}
			mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mZL_int]);
			break;
		case R.id.mtxt_fhf:
			// "1" means sender pays and uses highlight index 4; the "2" below means receiver pays
			// and uses index 3.
			payPerson="1";
			changeTextColor(4);
			break;
		case R.id.mtxt_shf:
			payPerson="2";
			changeTextColor(3);
			break;
		case R.id.mtxt_gc:
			PeopleNumDialog dialog=new PeopleNumDialog();
			// The follow-car state changes only in handleCallBack case 100, not here.
			dialog.startProgressDialog(getActivity(),handler,mtxt_gc.getText().toString());
			break;
		case R.id.mtxt_hd:
			// isgc is ignored for indices 1..3, so each click toggles.
			changeRequest(1,false);
			break;
		case R.id.mtxt_fc:
			changeRequest(2,false);
			break;
		case R.id.mtxt_xtc:
			changeRequest(3,false);
			break;
		}
	}
	/**
	 * Request 15 carries the departure time; any other request that has data is handled as an
	 * address pick, where resultCode 1 means the start and 2 the end.
	 */
	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==15){//时间
			// A cancelled or empty time pick keeps the current time.
			if(data==null||!data.hasExtra("time")){
				return;
			}
			String time=data.getStringExtra("time");
			mtxt_time_.setText(time);
			mSumitOrderBean.setAgreeTime(time);
			return;
		}
		if(data!=null){
			Bundle bundle=data.getExtras();
			if(bundle==null){
				return;
			}
			final String pickAddress=bundle.getString(StringManager.INSTANCE.PICK_ADDRESS);
			final String name=bundle.getString(StringManager.INSTANCE.NAME);
			final String phone=bundle.getString(StringManager.INSTANCE.PHONE);
			double pickAddressLatitude=bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE);
			double pickAddressLongitude=bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE);
			// An empty address stops here, before any coordinate or price change.
			if(pickAddress==null||pickAddress.length()<=0){
				ToastUtil.show(getActivity(), "地址没有选择...");
				return;
			}
			switch (resultCode) {
			case 1:
				mtxt_a_start.setText(pickAddress);
				// Coordinates are kept as strings, latitude first, and getMileage reads them back.
				mLatitLongiBean[0]=new LatitLongiBean(pickAddressLatitude+"",pickAddressLongitude+"");
				break;
			case 2:
				mtxt_a_t_end.setText(pickAddress);
				mLatitLongiBean[1]=new LatitLongiBean(pickAddressLatitude+"",pickAddressLongitude+"");
				break;
			}
			// The price is recomputed for any result code; while only one end is set, the distance
			// is still 0.
			mtxt_money.setText(""+getMoney(getMileage()));
			// The address record is created only in the listener below, so until it fires, submit
			// reports the address as still being resolved.
			RegeocodeTask location=new RegeocodeTask(getActivity());
			location.search(pickAddressLatitude, pickAddressLongitude);
			location.setOnRegeocodeGetListener(new OnRegeocodeListener() {

				@Override
				public void onRegecodeGet(PositionEntity entity) {
                  // resultCode is final so the listener can read it. Address type "1" marks the
                  // start and "3" the end, and name and phone come from the same pick bundle.
                  switch (resultCode) {
				case 1:
					LocationBean beanstart=new LocationBean(pickAddress,
							entity.province, entity.city, entity.district,
							entity.longitude+"", entity.latitue+"", name, phone, "1");
					mLocationBean[0]=beanstart;
					break;
				case 2:
					LocationBean beanend=new LocationBean(pickAddress,
							entity.province, entity.city, entity.district,
							entity.longitude+"", entity.latitue+"", name, phone, "3");
					mLocationBean[1]=beanend;
					break;
				}
				}
			});
		}
	}
	/**图片适配*/
    private class ViewPagerAdapter extends PagerAdapter {
		/**
		 * Local file paths of the chosen images, one ImageView page each.
		 */
		List<String> uriList;
		Context mContext;

		public ViewPagerAdapter(Context context, List<String> uriList) {
			this.uriList = uriList;
			this.mContext = context;
			
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the ImageViews that instantiateItem returns, so the cast holds, and
			// removing the view drops the page.
			ImageView imageView = (ImageView) object;
			imageView.destroyDrawingCache();
			container.removeView((View)object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The modulo keeps the index in range; because getCount equals the list size, it
			// always equals position.
			int i = position % uriList.size();
			ImageView imageView=new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			String imageUrl ="";
			imageUrl =ImageDownloader.Scheme.FILE.wrap(uriList.get(i));
			imageLoader.displayImage(imageUrl, imageView, options);
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public int getCount() {
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its own view.
			return arg0 == arg1;
		}

		

	}
	

}
