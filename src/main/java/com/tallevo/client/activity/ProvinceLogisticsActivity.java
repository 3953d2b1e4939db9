/*
 * Builds and submits a freight order form: the user picks start and end points, cargo category,
 * volume, weight, payer, extra services and photos, then taps the submit button. Address picks
 * come back through onActivityResult, which stores coordinates at once and fills the address beans
 * later from a reverse-geocoding callback. Photo uploads and the order request both reply through
 * handleCallBack, which collects uploaded paths and, on a non-empty order result, opens
 * RouteSelectionActivity. initJsonForm turns the shared fields into the JSON body. The submit
 * handler refuses to send until login state, uploads, cargo value and both addresses are ready.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.adapter.ViewPageAdater;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.LatitLongiBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.SumitOrderBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.model.TJOrderModel;
import com.tallevo.client.model.UpdataModel;
import com.tallevo.client.third.amap.OnRegeocodeListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.third.amap.RegeocodeTask;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.GoodsCustomDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.ProCricleDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.UploadRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.util.CheckNetWork;
import com.tallevo.view.AutoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceLogisticsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sent as the personNum field by initJsonForm; no shown code changes it from 0, so the form
	 * carries "0".
	 */
	private int personNum = 0;// 搬运人数
	/**
	 * "2" means the receiver pays and "1" the sender; onClick always sets it together with
	 * changeTextColor, so the highlighted payer matches the value sent.
	 */
	private String payPerson;// 付款人

	/**
	 * Keys "0" to "3" match the request_bool indexes used by changeRequest; a key is present only
	 * while that service is toggled on.
	 */
	private Map<String, String> mSpecialReq;// 特殊要求

	private EditText medit_remark;// 备注
	private EditText medit_gc;// 货物价值

	private TextView mtxt_a_start;// 从哪儿出发
	private TextView mtxt_a_t_end;// 到底哪里去

	// 货物种类
	private TextView mtxt_zl_qt;// 其他
	private TextView mtxt_zl_sp;// 服装饰品
	private TextView mtxt_zl_xm;// 鞋帽
	private TextView mtxt_zl_cl;// 窗帘
	private TextView mtxt_zl_sx;// 生鲜
	private TextView mtxt_zl_wj;// 五金
	private TextView mtxt_zl_jy;// 家用
	private TextView mtxt_zl_jd;// 酒店

	private TextView mtxt_shf;// 付款人是收货方
	private TextView mtxt_fhf;// 付款人是发货方

	// 特殊服务
	private TextView mtxt_zz_hd;// 回单
	private TextView mtxt_zz_smfw;// 上门服务
	private TextView mtxt_zz_shsm;// 送货上门
	private TextView mtxt_zz_bzfw;// 包装服务

	private Button mbut;// 确定

	private ImageView mimg_rigth;// 选择体积
	private ImageView mimg_left;// 选择体积

	private ImageView mimg_rigth_zl;// 选择重量
	private ImageView mimg_left_zl;// 选择重量

	private ImageView mim_miu_end;

	private ImageView mimg_title_left;

	private ImageView ming_came;

	// 体积
	private TextView mtxt_show_tj;
	// 重量
	private TextView mtxt_show_zl;

	/**
	 * Index 0 to 7 of the freight category that is currently highlighted, so changeZLColor(int)
	 * knows which view to grey out.
	 */
	private int mZL_record;
	/**
	 * Index 0 to 3 into StringManager VOLUME; onClick clamps it to that range, and initJsonForm
	 * sends it plus one.
	 */
	private int mTJ_int;// 体积常量
	private int mZL_int;// 重量常量

	/**
	 * Rebuilt from scratch by each initJsonForm call, so a failed submit followed by edits never
	 * sends stale fields.
	 */
	private JsonObject handshakeData;// 提交数据form

	/**
	 * Holds three flags, all set to false by initBoolran.
	 */
	private Boolean[] mbool_relati;

	/**
	 * One toggle per special service, indexed 0 to 3 in the same order as changeRequest and the
	 * mSpecialReq keys.
	 */
	private boolean[] request_bool;

	private LinearLayout mlin_good;// ViewPager
	private AutoScrollViewPager autoViewPager;// 商品图片
	public PageIndicator mIndicator;// 图片指示器

	/**
	 * Slot 0 holds the start address and slot 1 the end; they are filled only in the
	 * reverse-geocoding callback, and initJsonForm skips null slots.
	 */
	private LocationBean[] mLocationBean;// 地址
	/**
	 * Slot 0 is the start point and slot 1 the end, filled as soon as an address pick returns,
	 * before geocoding finishes.
	 */
	private LatitLongiBean[] mLatitLongiBean;// 坐标

	/**
	 * Created only when an order is submitted; the 333 and -1 message branches call it.
	 */
	ProCricleDialog dialog;

	private SumitOrderBean mSumitOrderBean;

	private LoadingDataDialog mDialog;

	/**
	 * Server results of finished uploads, added in reply order; the submit check compares its size
	 * to the number of chosen images.
	 */
	private List<String> mpic_path;

	// Upload requests of the current selection that have not replied yet.
	private List<BaseUploadModel> mUploadModels = new ArrayList<BaseUploadModel>();

	// imageLoader的代理类
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// DisplayImageOptions是用于设置图片显示的类
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.provincelogistics_activity);
		// Five slots each, though only indexes 0 and 1 are written by the code here.
		mLocationBean = new LocationBean[5];
		mLatitLongiBean = new LatitLongiBean[5];
		// initView must run first because initData reads and wires the views it looks up.
		initView();
		initData();
	}

	@Override
	public void onStart(){
		super.onStart();
		initImg();
	}

	private void initImg() {
		// Uses the chosen images held in StringManager; with none, the photo area is hidden and
		// nothing is uploaded.
		if (StringManager.INSTANCE.CHOOSEIMAGE != null
				&& StringManager.INSTANCE.CHOOSEIMAGE.size() > 0) {
			// Both lists are cleared so the new selection starts fresh; any reply for an upload
			// from an earlier round is no longer in mUploadModels and is dropped in
			// handleCallBack.
			mpic_path.clear();
			mUploadModels.clear();
			mlin_good.setVisibility(View.VISIBLE);
			autoViewPager.setAdapter(new ViewPageAdater(ProvinceLogisticsActivity.this, StringManager.INSTANCE.CHOOSEIMAGE));
			/* 自动滚动间隔，单位是毫秒 */
			autoViewPager.setInterval(3000);
			autoViewPager.startAutoScroll();
			autoViewPager.setCurrentItem(0);
			// The indicator is bound after the adapter is set so it sees the page count.
			mIndicator.setViewPager(autoViewPager);

			// 上传图片数据 ，单张上传
			int size = StringManager.INSTANCE.CHOOSEIMAGE.size();
			for(int i=0;i<size;i++){
				// One request per image; each model is tracked so its reply can be matched and
				// removed exactly once.
				UpdataModel taskNumModel = new UpdataModel(URLConstant.UPLOADIMG, StringManager.INSTANCE.CHOOSEIMAGE.get(i));
				mUploadModels.add(taskNumModel);
				UploadRequest.request(taskNumModel, handler);
			}
		}else{
			mlin_good.setVisibility(View.GONE);
		}
	}

	public void initView() {
		mlin_good = (LinearLayout)findViewById(R.id.mlin_good);
		mIndicator = (PageIndicator) findViewById(R.id.shopdetail_indicator);
		autoViewPager = (AutoScrollViewPager) findViewById(R.id.shopdetail_vp_pic);
		medit_remark = (EditText) findViewById(R.id.medit_remark);
		medit_gc = (EditText) findViewById(R.id.medit_gc);

		mtxt_a_start = (TextView) findViewById(R.id.mtxt_a_start);
		mtxt_a_t_end = (TextView) findViewById(R.id.mtxt_a_t_end);

		mtxt_zl_qt = (TextView) findViewById(R.id.mtxt_zl_qt);
		mtxt_zl_sp = (TextView) findViewById(R.id.mtxt_zl_sp);
		mtxt_zl_xm = (TextView) findViewById(R.id.mtxt_zl_xm);
		mtxt_zl_cl = (TextView) findViewById(R.id.mtxt_zl_cl);
		mtxt_zl_sx = (TextView) findViewById(R.id.mtxt_zl_sx);
		mtxt_zl_wj = (TextView) findViewById(R.id.mtxt_zl_wj);
		mtxt_zl_jy = (TextView) findViewById(R.id.mtxt_zl_jy);
		mtxt_zl_jd = (TextView) findViewById(R.id.mtxt_zl_jd);

		mim_miu_end = (ImageView) findViewById(R.id.mim_miu_end);
		mim_miu_end.setVisibility(View.GONE);

		mimg_title_left = (ImageView) findViewById(R.id.mimg_title_left);

		mtxt_shf = (TextView) findViewById(R.id.mtxt_shf);
		mtxt_fhf = (TextView) findViewById(R.id.mtxt_fhf);

		mimg_rigth = (ImageView) findViewById(R.id.mimg_rigth);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);

		mimg_rigth_zl = (ImageView) findViewById(R.id.mimg_rigth_zl);
		mimg_left_zl = (ImageView) findViewById(R.id.mimg_left_zl);

		ming_came = (ImageView) findViewById(R.id.ming_came);

		mtxt_show_tj = (TextView) findViewById(R.id.mtxt_show_tj);
		mtxt_show_zl = (TextView) findViewById(R.id.mtxt_show_zl);

		mtxt_zz_hd = (TextView) findViewById(R.id.mtxt_zz_hd);
		mtxt_zz_smfw = (TextView) findViewById(R.id.mtxt_zz_smfw);
		mtxt_zz_shsm = (TextView) findViewById(R.id.mtxt_zz_shsm);
		mtxt_zz_bzfw = (TextView) findViewById(R.id.mtxt_zz_bzfw);

		mbut = (Button) findViewById(R.id.mbut);
	}

	/**
	 * Sets the default state and then wires listeners; it relies on initView having run.
	 */
	public void initData() {

		mSpecialReq = new HashMap<String, String>();

		// Matches changeTextColor(3) below, so the receiver button starts highlighted.
		payPerson = "2";// 默认付款人是收货方

		mDialog = new LoadingDataDialog();

		mpic_path = new ArrayList<String>();

		mSumitOrderBean = new SumitOrderBean();
		// 默认货物类型为其他
		mSumitOrderBean.setFreightType("其它");// 默认其它类型的货物

		// All four special services start off.
		request_bool = new boolean[4];
		request_bool[0] = false;
		request_bool[1] = false;
		request_bool[2] = false;
		request_bool[3] = false;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true)// 内存缓存，防止多次下载
				.imageScaleType(ImageScaleType.EXACTLY)// 图片缩放
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置最低配置
				.build();

		initIndex();
		initBoolran();
		setListen();
		// Highlights the receiver-pays button to agree with the default payPerson.
		changeTextColor(3);
	}

	/**
	 * 初始化信息
	 */
	private void initIndex() {
		// Starts at index 0 for category, volume and weight; the labels show the first entries of
		// VOLUME and WEIGHT.
		mZL_record = 0;

		mTJ_int = 0;// 体积
		mZL_int = 0;// 重量

		mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
		mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mTJ_int]);
	}

	/**
	 * 将是否成功 状态置为false
	 */
	private void initBoolran() {
		// Fills all three entries with false so no element is left null.
		int size = 3;
		mbool_relati = new Boolean[size];
		for (int i = 0; i < size; i++) {
			mbool_relati[i] = false;
		}
	}

	/**
	 * 获取路程
	 */
	private float getMileage() {
		// Returns the straight-line distance between start and end, or 0 while either point is
		// unpicked; e.g. only a start point gives 0.
		if (mLatitLongiBean[0] != null
				&& mLatitLongiBean[1] != null) {
			return getDistance(mLatitLongiBean[0].getxCoordinate(),
					mLatitLongiBean[0].getyCoordinate(),
					mLatitLongiBean[1].getxCoordinate(),
					mLatitLongiBean[1].getyCoordinate());
		}

		return 0;
	}

	/**
	 * 获取两点之间的距离，坐标为String类型
	 * @param startx 起始的x坐标
	 * @param starty 起始的y坐标
	 * @param endx 终点的x坐标
	 * @param endy 终点的y坐标
	 * @return 两点间直线距离，解析失败时为0
	 */
	private float getDistance(String startx, String starty, String endx, String endy) {
		// Stays 0 if any coordinate string fails to parse, because the exception is caught before
		// assignment.
		float GetPI = 0;
		try {
			// The first two strings form the start LatLng as latitude then longitude, and the last
			// two the end.
			LatLng mStartLatlng = new LatLng(Double.valueOf(startx), Double.valueOf(starty));
			LatLng mEndLatlng = new LatLng(Double.valueOf(endx), Double.valueOf(endy));
			GetPI = AMapUtils.calculateLineDistance(mStartLatlng, mEndLatlng);
		} catch (Exception e) {
		}

		return GetPI;
	}

	private void setListen() {
		// 货物种类
		mtxt_zl_qt.setOnClickListener(this);
		mtxt_zl_sp.setOnClickListener(this);
		mtxt_zl_xm.setOnClickListener(this);
		mtxt_zl_cl.setOnClickListener(this);
		mtxt_zl_sx.setOnClickListener(this);
		mtxt_zl_wj.setOnClickListener(this);
		mtxt_zl_jy.setOnClickListener(this);
		mtxt_zl_jd.setOnClickListener(this);

		mim_miu_end.setOnClickListener(this);
		// 付款方
		mtxt_shf.setOnClickListener(this);
		mtxt_fhf.setOnClickListener(this);

		// 选择重量和体积
		mimg_rigth.setOnClickListener(this);
		mimg_left.setOnClickListener(this);

		mimg_rigth_zl.setOnClickListener(this);
		mimg_left_zl.setOnClickListener(this);

		mimg_title_left.setOnClickListener(this);

		ming_came.setOnClickListener(this);

		mbut.setOnClickListener(this);

		mtxt_a_start.setOnClickListener(this);// 从哪儿出发
		mtxt_a_t_end.setOnClickListener(this);// 到底哪里去
		// 特殊服务
		mtxt_zz_hd.setOnClickListener(this);// 回单
		mtxt_zz_smfw.setOnClickListener(this);// 上门服务
		mtxt_zz_shsm.setOnClickListener(this);// 送货上门
		mtxt_zz_bzfw.setOnClickListener(this);// 包装服务
	}

	/**
	 * 改变谁付款
	 */
	private void changeTextColor(int index) {
		// Index 3 highlights the receiver button and greys the sender one; 4 does the reverse; any
		// other value leaves both unchanged.
		if (index == 3) {
			mtxt_shf.setTextColor(Color.parseColor("#ffffff"));
			mtxt_fhf.setTextColor(Color.parseColor("#999999"));
			mtxt_shf.setBackgroundResource(R.drawable.textbg);
			mtxt_fhf.setBackgroundResource(R.drawable.textbgh);
		} else if (index == 4) {
			mtxt_shf.setBackgroundResource(R.drawable.textbgh);
			mtxt_fhf.setBackgroundResource(R.drawable.textbg);
			mtxt_shf.setTextColor(Color.parseColor("#999999"));
			mtxt_fhf.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	private void changeZLColor(int old, int now) {
		// Nothing changes when the same category is tapped again.
		if (old != now) {
			// The old index is greyed with the unselected background before the new one is
			// highlighted.
			if (old == 0) {
				mtxt_zl_qt.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_qt.setBackgroundResource(R.drawable.textbgh);
			} else if (old == 1) {
				mtxt_zl_sp.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_sp.setBackgroundResource(R.drawable.textbgh);
			} else if (old == 2) {
				mtxt_zl_xm.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_xm.setBackgroundResource(R.drawable.textbgh);
			} else if (old == 3) {
				mtxt_zl_cl.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_cl.setBackgroundResource(R.drawable.textbgh);
			} else if (old == 4) {
				mtxt_zl_sx.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_sx.setBackgroundResource(R.drawable.textbgh);
			} else if (old == 5) {
				mtxt_zl_wj.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_wj.setBackgroundResource(R.drawable.textbgh);
			} else if (old == 6) {
				mtxt_zl_jy.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_jy.setBackgroundResource(R.drawable.textbgh);
			} else if (old == 7) {
				mtxt_zl_jd.setTextColor(Color.parseColor("#999999"));
				mtxt_zl_jd.setBackgroundResource(R.drawable.textbgh);
			}

			// Indexes outside 0 to 7 highlight nothing.
			if (now == 0) {
				mtxt_zl_qt.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_qt.setBackgroundResource(R.drawable.textbg);
			} else if (now == 1) {
				mtxt_zl_sp.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_sp.setBackgroundResource(R.drawable.textbg);
			} else if (now == 2) {
				mtxt_zl_xm.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_xm.setBackgroundResource(R.drawable.textbg);
			} else if (now == 3) {
				mtxt_zl_cl.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_cl.setBackgroundResource(R.drawable.textbg);
			} else if (now == 4) {
				mtxt_zl_sx.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_sx.setBackgroundResource(R.drawable.textbg);
			} else if (now == 5) {
				mtxt_zl_wj.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_wj.setBackgroundResource(R.drawable.textbg);
			} else if (now == 6) {
				mtxt_zl_jy.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_jy.setBackgroundResource(R.drawable.textbg);
			} else if (now == 7) {
				mtxt_zl_jd.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zl_jd.setBackgroundResource(R.drawable.textbg);
			}
		}
	}

	/**
	 * 是否有特殊要求
	 */
	private void changeRequest(int index) {
		// Each tap flips the flag, so two taps on the same service add and then remove its map
		// entry.
		request_bool[index] = !request_bool[index];

		boolean temporary = request_bool[index];

		// When on, the service text from resources is stored under the index key and the view is
		// highlighted; when off, the key is removed and the view greyed.
		if (index == 0) {
			if (temporary) {
				mSpecialReq.put("0", getResources().getString(R.string.hd));
				mtxt_zz_hd.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zz_hd.setBackgroundResource(R.drawable.textbg);
			} else {
				mSpecialReq.remove("0");
				mtxt_zz_hd.setTextColor(Color.parseColor("#999999"));
				mtxt_zz_hd.setBackgroundResource(R.drawable.textbgh);
			}
		} else if (index == 1) {
			if (temporary) {
				mSpecialReq.put("1", getResources().getString(R.string.smfw));
				mtxt_zz_smfw.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zz_smfw.setBackgroundResource(R.drawable.textbg);
			} else {
				mSpecialReq.remove("1");
				mtxt_zz_smfw.setTextColor(Color.parseColor("#999999"));
				mtxt_zz_smfw.setBackgroundResource(R.drawable.textbgh);
			}
		} else if (index == 2) {
			if (temporary) {
				mSpecialReq.put("2", getResources().getString(R.string.shsm));
				mtxt_zz_shsm.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zz_shsm.setBackgroundResource(R.drawable.textbg);
			} else {
				mSpecialReq.remove("2");
				mtxt_zz_shsm.setTextColor(Color.parseColor("#999999"));
				mtxt_zz_shsm.setBackgroundResource(R.drawable.textbgh);
			}
		} else if (index == 3) {
			if (temporary) {
				mSpecialReq.put("3", getResources().getString(R.string.bzfw));
				mtxt_zz_bzfw.setTextColor(Color.parseColor("#ffffff"));
				mtxt_zz_bzfw.setBackgroundResource(R.drawable.textbg);
			} else {
				mSpecialReq.remove("3");
				mtxt_zz_bzfw.setTextColor(Color.parseColor("#999999"));
				mtxt_zz_bzfw.setBackgroundResource(R.drawable.textbgh);
			}
		}
	}

	@Override
	public void handleCallBack(Message msg) {

		BaseModel baseModel = null;
		BaseUploadModel mUpdataModel = null;
		// The object is tested against both model types so one message branch can serve upload and
		// order replies alike.
		if (msg.obj != null
				&& msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (msg.obj != null
				&& msg.obj instanceof BaseUploadModel) {
			mUpdataModel = (BaseUploadModel) msg.obj;
		}

		// The loading dialog is closed on every message, whatever its what value.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		TJOrderModel bean= null;
		switch (msg.what) {
		case 0:// 正常

			// Closes the submit progress dialog once the order reply arrives.
			if (dialog != null && dialog.isShowing()) {
				dialog.stopProgressDialog();
			}

			if (baseModel != null
					&& baseModel instanceof TJOrderModel) {
				bean = (TJOrderModel) baseModel;
				// An empty result counts as failure; any other text is taken as the order id
				// passed to RouteSelectionActivity.
				String orderId = bean.getResult().toString();
				if (orderId.length() == 0) {
					ToastUtil.show(ProvinceLogisticsActivity.this, "订单提交失败");
				} else {
					// The activity is registered with the application before it finishes and the
					// route screen opens.
					mApplication.addActivity(this);
					Intent intent = new Intent(ProvinceLogisticsActivity.this, RouteSelectionActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
					ProvinceLogisticsActivity.this.finish();
				}
			}

			// remove returns true only for uploads of the current selection, so a reply from an
			// earlier round or a repeated reply adds no path.
			if (mUpdataModel != null
					&& mUpdataModel instanceof UpdataModel
					&& mUploadModels.remove(mUpdataModel)) {
				mpic_path.add(mUpdataModel.getResult().toString());
			}

			break;
		case 333:
			// Closes the progress dialog and stops the pending HTTP request.
			dialog.stopProgressDialog();
			HttpDataRequest.stopRequest();
			break;
		case -1:// 失败
			// A failed order closes its dialog and toasts; a failed upload only toasts, leaving
			// mpic_path short so submit keeps waiting.
			if (baseModel != null
					&& baseModel instanceof TJOrderModel) {
				dialog.stopProgressDialog();
				ToastUtil.show(ProvinceLogisticsActivity.this, "订单提交失败");
			}
			if (mUpdataModel != null
					&& mUpdataModel instanceof UpdataModel) {
				ToastUtil.show(ProvinceLogisticsActivity.this, "图片上传失败...请重新选择图片");
			}
			break;
		case 101:
			// Message 101 carries the custom category text, which becomes both the label of the
			// category view and the freight type.
			mtxt_zl_qt.setText(msg.obj.toString());
			mSumitOrderBean.setFreightType((msg.obj.toString()));
			break;
		default:
			break;
		}
	}

	private void changeZLColor(int now) {
		// Updates the record after recolouring, so the next call greys this category.
		changeZLColor(mZL_record, now);
		mZL_record = now;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化form表单
	 */
	private void initJsonForm() {
		// Builds every field sent for the order from the shared fields.
		handshakeData = new JsonObject();
		JsonArray js = new JsonArray();

		// 把地址放到数组里
		if (mLocationBean != null
				&& mLocationBean.length > 0) {
			int size = mLocationBean.length;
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

		// Each uploaded path becomes an object with a picUrl property.
		JsonArray js_picIdList = new JsonArray();
		for (String path : mpic_path) {
			JsonObject js_ = new JsonObject();
			js_.addProperty("picUrl", path);
			js_picIdList.add(js_);
		}

		try {

			// carTypeId and orderType are fixed values for every order from this screen.
			handshakeData.addProperty("carTypeId", "2");
			handshakeData.addProperty("orderType", "3");
			handshakeData.addProperty("freightType", mSumitOrderBean.getFreightType());

			String specialReq = "";
			if ( mSpecialReq != null
					&& mSpecialReq.size() > 0) {
				// Each selected service text is followed by "&", so services A and B give "A&B&";
				// order follows HashMap iteration.
				for (String ss : mSpecialReq.keySet()) {
					specialReq = specialReq + mSpecialReq.get(ss) + "&";
				}
			}

			// Indexes are sent plus one, so volume index 2 is sent as "3" along with its label
			// text.
			handshakeData.addProperty("volume", (mTJ_int + 1) + "");
			handshakeData.addProperty("volumeText", StringManager.INSTANCE.VOLUME[mTJ_int]);
			handshakeData.addProperty("weight", (mZL_int + 1) + "");
			handshakeData.addProperty("weightText", StringManager.INSTANCE.WEIGHT[mZL_int]);
			handshakeData.addProperty("specialReq", specialReq);
			handshakeData.addProperty("personNum", personNum + "");

			handshakeData.addProperty("payPerson", payPerson);

			// Straight-line distance between the two picked points, 0 if either is missing.
			handshakeData.addProperty("totalKm", getMileage());		// 起点与终点的直线距离

			handshakeData.addProperty("remark", medit_remark.getText().toString());
			handshakeData.addProperty("freightCost", (medit_gc.getText() == null ? "" : medit_gc.getText().toString()));

			// picPathList is left out when no upload finished.
			if (js_picIdList != null
					&& js_picIdList.size() > 0) {
				handshakeData.add("picPathList", js_picIdList);
			}
			// passAddressList is always added, possibly empty.
			handshakeData.add("passAddressList", js);//放入起始和终点的地址数组传过去

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将字符串转为时间戳
	 */
	public static long getdaytime(String date) {

		// Parses text in the pattern "yyyy-MM-dd HH:mm" using the default time zone and returns
		// milliseconds since the epoch, or 0 when parsing fails.
		long yourmilliseconds;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d;
		try {
			d = format.parse(date);

			yourmilliseconds = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return yourmilliseconds;
	}

	@Override
	public void onClick(View v) {
		// One Intent and Bundle are prepared per click; only the branches that open another screen
		// use them.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.mtxt_a_start:// 从哪儿出发
			// FLAG_PICK 1 asks PickShipPoint for the start point and 2 for the end;
			// onActivityResult reads the same numbers back as resultCode.
			bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 1);
			intent.putExtras(bundle);
			intent.setClass(this, PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE );
			break;
		case R.id.mtxt_a_t_end:// 到底哪里去
			bundle.clear();
			bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 2);
			intent.putExtras(bundle);
			intent.setClass(this, PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
			break;
		case R.id.mtxt_zz_hd:// 回单
			changeRequest(0);
			break;
		case R.id.mtxt_zz_smfw:// 上门服务
			changeRequest(1);
			break;
		case R.id.mtxt_zz_shsm:// 送货上门
			changeRequest(2);
			break;
		case R.id.mtxt_zz_bzfw:// 包装服务
			changeRequest(3);
			break;
		case R.id.mtxt_zl_sp:// 服装饰品
			// Each fixed category sets its freight type text and moves the highlight to its index.
			mSumitOrderBean.setFreightType("服装饰品");
			changeZLColor(1);
			break;
		case R.id.mtxt_zl_xm:// 鞋帽
			mSumitOrderBean.setFreightType("鞋帽箱包");
			changeZLColor(2);
			break;
		case R.id.mtxt_zl_cl:// 窗帘
			mSumitOrderBean.setFreightType("窗帘布艺");
			changeZLColor(3);
			break;
		case R.id.mtxt_zl_sx:// 生鲜
			mSumitOrderBean.setFreightType("生鲜冷藏");
			changeZLColor(4);
			break;
		case R.id.mtxt_zl_wj:// 五金
			mSumitOrderBean.setFreightType("五金建材");
			changeZLColor(5);
			break;
		case R.id.mtxt_zl_jy:// 家用
			mSumitOrderBean.setFreightType("家用电器");
			changeZLColor(6);
			break;
		case R.id.mtxt_zl_jd:// 酒店
			mSumitOrderBean.setFreightType("酒店用品");
			changeZLColor(7);
			break;
		case R.id.mtxt_zl_qt:// 其他

			// The "other" category is highlighted first, then a dialog opens with the current
			// label; its text returns as message 101.
			changeZLColor(0);

			GoodsCustomDialog dialog_cus = new GoodsCustomDialog();
			dialog_cus.startProgressDialog(this, handler, mtxt_zl_qt.getText().toString());
			break;
		case R.id.ming_came:
			intent.setClass(this, ChooseImageActivity.class);
			startActivity(intent);
			break;
		case R.id.mimg_left:// 体积减
			// Volume goes down to index 0 and no lower.
			if (mTJ_int > 0) {
				mTJ_int--;
			} else {
				mTJ_int = 0;
			}
			mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
			break;
		case R.id.mbut:	// 提交订单
			// Submitting needs token state 3; otherwise the login screen opens and nothing is
			// sent.
			if (ZallTokenContext.TOKEN_STATE != 3) {
				intent = new Intent(ProvinceLogisticsActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}

			// Submitting waits until every chosen image has a returned path; e.g. 3 chosen and 2
			// finished blocks the order.
			if (mpic_path.size() < StringManager.INSTANCE.CHOOSEIMAGE.size()) {
				ToastUtil.show(ProvinceLogisticsActivity.this, "图片正在上传中...");
				return;
			}

			// Cargo value must pass StringUtil.isNumber before the form is built.
			if (StringUtil.isNumber(medit_gc.getText().toString()) == false) {
				ToastUtil.show(ProvinceLogisticsActivity.this, "请输入货物价值...");
				return;
			}

			// 发送form表单
			initJsonForm();

			// 是否已选择并解析发/收货地址
			if (mLatitLongiBean[0] == null
					|| mLatitLongiBean[1] == null) {
				// Coordinates are set as soon as an address is picked, but address beans only
				// after geocoding, so a missing bean means the lookup is still running.
				ToastUtil.show(ProvinceLogisticsActivity.this, "请填写发/收货地址");
				return;
			} else if (mLocationBean[0] == null
					|| mLocationBean[1] == null) {
				ToastUtil.show(ProvinceLogisticsActivity.this, "地址正在解析中...请稍等");
				return;
			}

			// The network check comes last, after the form and address checks.
			if (!CheckNetWork.checkNetState(ProvinceLogisticsActivity.this)) {
				ToastUtil.show(ProvinceLogisticsActivity.this,
						getResources().getString(R.string.nonetwork));
				return;
			}

			// 提交订单
			TJOrderModel taskNumModel = new TJOrderModel(
					URLConstant.SUBMIT_ORDER, handshakeData);
			// The reply arrives in handleCallBack with the TJOrderModel, while the progress dialog
			// shows.
			HttpDataRequest.request(taskNumModel, handler);
			dialog = new ProCricleDialog();
			dialog.startProgressDialog(ProvinceLogisticsActivity.this, handler);
			break;
		case R.id.mimg_rigth:// 体积加
			// Volume stops at index 3, so VOLUME needs at least four entries.
			if (mTJ_int < 3) {
				mTJ_int++;
			} else {
				mTJ_int = 3;
			}
			mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
			break;
		case R.id.mimg_rigth_zl:// 重量加
			// Weight uses the same 0 to 3 range, indexing WEIGHT.
			if (mZL_int < 3) {
				mZL_int++;
			} else {
				mZL_int = 3;
			}
			mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mZL_int]);
			break;
		case R.id.mimg_left_zl:// 重量减
			if (mZL_int > 0) {
				mZL_int--;
			} else {
				mZL_int = 0;
			}
			mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mZL_int]);
			break;
		case R.id.mtxt_fhf:// 发货方付款
			// Sender pays: value "1" and the sender button highlighted.
			payPerson = "1";
			changeTextColor(4);
			break;
		case R.id.mtxt_shf:// 收货方付款
			payPerson = "2";
			changeTextColor(3);
			break;
		case R.id.mimg_title_left:// 返回
			// Closes the screen without sending anything.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles address picks returned from PickShipPoint with the request code used in onClick.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == Constant.REQUEST_CODE
				&& data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				final String pickAddress = bundle.getString(StringManager.INSTANCE.PICK_ADDRESS);
				final String name = bundle.getString(StringManager.INSTANCE.NAME);
				final String phone = bundle.getString(StringManager.INSTANCE.PHONE);
				final double pickAddressLatitude = bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE);
				final double pickAddressLongitude = bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE);
				// An empty or missing address shows a toast and changes nothing.
				if (pickAddress != null
						&& pickAddress.length() > 0) {
					// resultCode 1 fills the start point and 2 the end point; both store latitude
					// then longitude as strings.
					switch (resultCode) {
					case 1:
						mtxt_a_start.setText(pickAddress);
						mLatitLongiBean[0] = new LatitLongiBean(pickAddressLatitude + "", pickAddressLongitude + "");
						break;
					case 2:
						mtxt_a_t_end.setText(pickAddress);
						mLatitLongiBean[1] = new LatitLongiBean(pickAddressLatitude + "", pickAddressLongitude + "");
						break;
					default:
						break;
					}
					// 逆地理编码，解析出省市区
					RegeocodeTask location = new RegeocodeTask(ProvinceLogisticsActivity.this);
					location.search(pickAddressLatitude, pickAddressLongitude);
					location.setOnRegeocodeGetListener(new OnRegeocodeListener() {
						@Override
						public void onRegecodeGet(PositionEntity entity) {
							// The same resultCode picks the slot, so start and end lookups cannot
							// overwrite each other.
							switch (resultCode) {
								case 1:
									// The start address is tagged addressType "1" and the end
									// address, below, "3"; coordinates here are passed longitude
									// first.
									LocationBean beanstart = new LocationBean(pickAddress, entity.province, entity.city
											, entity.district, entity.longitude + "", entity.latitue + ""
											, name, phone, "1");
									mLocationBean[0] = beanstart;
									break;
								case 2:
									LocationBean beanend = new LocationBean(pickAddress, entity.province, entity.city
											, entity.district, entity.longitude + "", entity.latitue + ""
											, name, phone, "3");
									mLocationBean[1] = beanend;
									break;

								default:
									break;
							}
						}
					});
				} else {
					// Shown when the pick returned no address text.
					ToastUtil.show(ProvinceLogisticsActivity.this, "地址没有选择...");
				}
			}
		}
	}

}
