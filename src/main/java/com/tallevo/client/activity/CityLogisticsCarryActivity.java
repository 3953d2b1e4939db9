/*
 * Hosts the driver-carry booking screen, which switches one frame between a whole-vehicle page and
 * a less-than-truckload page. Order data from the launching intent is held in fields and exposed
 * through getters for the hosted fragments: addresses, agreed time, special requirements, order
 * type, picture URLs and driver. On start the whole-vehicle page is shown. Tapping a tab restyles
 * the tab headers through changeTextColor and swaps pages through transFragment, which reuses
 * fragments it finds by tag. A non-null "ltlFlag" extra blocks the less-than-truckload tab.
 * Analytics events are logged for page views, back presses and the fee-standard link.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.fragment.LTLFragment;
import com.tallevo.client.fragment.VehicFragment;
import com.tallevo.client.inteface.StringManager;

import java.util.List;

/**
 * Implements the click listener itself, so the single onClick serves all four clickable views.
 */
public class CityLogisticsCarryActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView txtTitle;
	private ImageView imgLeft;
	private TextView txtTariffStandard;

	/**
	 * Both fragment fields are reassigned from the fragment manager's tag lookup on every switch.
	 */
	private LTLFragment mLTLFragment;// 零担
	private VehicFragment mVehicFragment;// 整车

	private FragmentManager fm;
	private RelativeLayout relaZhengChe;
	private ImageView imgZhengChe;
	private TextView txtZhengChe;
	private View zhengCheLine;
	private RelativeLayout relaLingDan;
	private ImageView imgLingDan;
	private TextView txtLingDan;
	private View lingDanLine;
	/**
	 * Never assigned here, so it stays 0 and initFragment opens the whole-vehicle page.
	 */
	private int mRecordOffer;
	/**
	 * Any non-null value, even an empty string, makes the less-than-truckload tab show a toast
	 * instead of switching.
	 */
	private String ltlFlag;
	/**
	 * The "homeNum" extra, passed only to a newly created VehicFragment.
	 */
	private String stringExtra;
	private List<String> picUrls;

	private List<LocationBean> mLocationBeanList;
	private MemberDriverBean driverBean;
	private String agreeTime;
	private String specialReq;
	private String orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_citylogistics_carry);
		initView();
		initListen();
		initData();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		txtTitle = (TextView) findViewById(R.id.mtxt_title);
		txtTitle.setText("司机承运");

		imgLeft = (ImageView) findViewById(R.id.iv_left);

		txtTariffStandard = (TextView) findViewById(R.id.tv_Tariff_standard);

		relaZhengChe = (RelativeLayout) findViewById(R.id.rl_zhengche);
		imgZhengChe = (ImageView) findViewById(R.id.iv_zhengche);
		txtZhengChe = (TextView) findViewById(R.id.tv_zhengche);
		zhengCheLine = findViewById(R.id.zhengche_line);

		relaLingDan = (RelativeLayout) findViewById(R.id.rl_lingdan);
		imgLingDan = (ImageView) findViewById(R.id.iv_lingdan);
		txtLingDan = (TextView) findViewById(R.id.tv_lingdan);
		lingDanLine = findViewById(R.id.lingdan_line);

	}

	/**
	 * 监听事件
	 */
	private void initListen() {
		imgLeft.setOnClickListener(this);
		txtTariffStandard.setOnClickListener(this);

		relaZhengChe.setOnClickListener(this);
		relaLingDan.setOnClickListener(this);
	}

	private void initData() {

		// Extras are read before the first fragment is created, so stringExtra is set by the time
		// transFragment hands it on.
		initGetIntent();
		// 获取传过来的homenum
		stringExtra = getIntent().getStringExtra("homeNum");

		initFragment();
	}

	private void initGetIntent() {
		Intent intent = getIntent();
		// Unchecked cast of the serialized list. It is null when the extra is absent.
		mLocationBeanList = (List<LocationBean>) intent.getSerializableExtra("addressList");
		agreeTime = intent.getStringExtra("agreeTime");
		specialReq = intent.getStringExtra("specialReq");
		orderType = intent.getStringExtra("orderType");
		ltlFlag = intent.getStringExtra("ltlFlag");
		// Null when the "picUrls" extra is absent.
		picUrls = intent.getStringArrayListExtra("picUrls");
		driverBean = (MemberDriverBean) intent.getSerializableExtra("driver");
	}

	/**
	 * These accessors return the stored extras as they are, null where an extra was missing. The
	 * hosted fragments read order data through them.
	 */
	public MemberDriverBean getDriverInfo() {
		return driverBean;
	}

	public List<String> getPicUrls() {
		return picUrls;
	}

	public List<LocationBean> getList() {
		return mLocationBeanList;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public String getSpecialReq() {
		return specialReq;
	}

	public String getOrderType() {
		return orderType;
	}

	/**
	 * 界面显示初始化
	 */
	private void initFragment() {
		// With mRecordOffer at 0 this shows the whole-vehicle page. The tab headers are not
		// restyled here, so they keep the layout's initial look.
		transFragment(mRecordOffer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Logged for the back key, before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Logs the back press, then defers to the default handling, so the screen still
			// closes.
			MobclickAgent.onEvent(this, EventId.LOGISTICS_DRIVER_BTN_BACK_CLICK);
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 
	 * @param viewFlag,根据定义来告诉当前显示的界面（0 整车，1 零担）
	 */
	private void transFragment(int viewFlag) {
		String tag = null;
		fm = getSupportFragmentManager();

		// Fragments are looked up by tag rather than taken from the fields. This reuses any
		// fragment already in the manager instead of adding a duplicate.
		mVehicFragment = (VehicFragment) fm.findFragmentByTag(StringManager.INSTANCE.VEHICLE);
		mLTLFragment = (LTLFragment) fm.findFragmentByTag(StringManager.INSTANCE.LESSVEHICLE);

		// Both existing fragments are hidden before the chosen one is shown or added, so only the
		// chosen page ends up visible. An unknown flag leaves both hidden.
		FragmentTransaction ft = fm.beginTransaction();
		// 隐藏所有，来显示指定
		if (mLTLFragment != null) {
			ft.hide(mLTLFragment);
		}
		if (mVehicFragment != null) {
			ft.hide(mVehicFragment);
		}

		switch (viewFlag) {
			case 0:
				// 整车
				MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_DRIVER_VEHICLE_PAGE_UV);

				// The first visit creates the fragment and adds it under its tag, so later lookups
				// find it. The home flag is set only at creation.
				if (mVehicFragment == null) {
					tag = StringManager.INSTANCE.VEHICLE;

					VehicFragment vehicFragment = new VehicFragment();
					// 1.将home页面获得的homenum传过去
					vehicFragment.setFlag(stringExtra);

					ft.add(R.id.mframelay, vehicFragment,tag);
				} else {
					ft.show(mVehicFragment);
				}

				break;
			case 1:
				// 零担
				MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_DRIVER_SCATTER_PAGE_UV);

				tag = StringManager.INSTANCE.LESSVEHICLE;
				if (mLTLFragment == null) {
					LTLFragment ltlFragment = new LTLFragment();
					ft.add(R.id.mframelay, ltlFragment, tag);
				} else {
					ft.show(mLTLFragment);
				}
				break;

			default:
				break;
		}
		// Commits even if the activity has already saved its state, instead of throwing. In that
		// case the transaction may not survive recreation.
		ft.commitAllowingStateLoss();

	}

	@Override
	public void onClick(View v) {
		new Intent();

		switch (v.getId()) {
			case R.id.iv_left:
				// 返回
				MobclickAgent.onEvent(this, EventId.LOGISTICS_DRIVER_BTN_BACK_CLICK);
				finish();
				break;
			case R.id.tv_Tariff_standard:
				// 零担的计费标准、整车的计费标准
				MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_BTN_FEE_DATUM_CLICK);
				// Prefers the saved "sendCityCode" preference. When that is empty or missing
				// (default ""), it falls back to UserInfo.mCityCode.
				String cityCode = TextUtils.isEmpty(PreferencesUtils.getString(this, "sendCityCode",""))? UserInfo.mCityCode : PreferencesUtils.getString(this, "sendCityCode","");
				Intent intent = new Intent();
				intent.putExtra("title","计费标准");
				// The city code is appended as a query parameter to the fee-standard page. That
				// page opens in WebViewActivity under the given title.
				intent.putExtra("url","http://www.freight.example/h5/goodsPrice/priceCity.html?cityCode="+cityCode);
				intent.setClass(this,WebViewActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_zhengche:
				// 整车
				changeTextColor(1);
				transFragment(0);
				break;
			case R.id.rl_lingdan:
				// 零担
				if (ltlFlag != null) {
					ToastUtil.show(this, "零担暂未开通多点卸货服务");
				} else {
					changeTextColor(2);
					transFragment(1);
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

	}

	/**
	 * 改变向左向右页面切换时显示文字的颜色,的显示
	 * 
	 * @param mRecordOffer 1 整车，2 零担
	 */
	private void changeTextColor(int mRecordOffer) {
		// 1 highlights the whole-vehicle tab and greys the other: its icon is shown and its text
		// and underline turn orange. 2 does the reverse, and any other value changes nothing.
		if (mRecordOffer == 1) {
			imgZhengChe.setVisibility(View.VISIBLE);
			txtZhengChe.setTextColor(getResources().getColor(R.color.zall_orange));
			zhengCheLine.setBackgroundColor(getResources().getColor(R.color.zall_orange));
			imgLingDan.setVisibility(View.INVISIBLE);
			txtLingDan.setTextColor(getResources().getColor(R.color.aider_text_color));
			lingDanLine.setBackgroundColor(getResources().getColor(R.color.gray_backgroud));
		} else if (mRecordOffer == 2) {
			imgLingDan.setVisibility(View.VISIBLE);
			txtLingDan.setTextColor(getResources().getColor(R.color.zall_orange));
			lingDanLine.setBackgroundColor(getResources().getColor(R.color.zall_orange));

			imgZhengChe.setVisibility(View.INVISIBLE);
			txtZhengChe.setTextColor(getResources().getColor(R.color.aider_text_color));
			zhengCheLine.setBackgroundColor(getResources().getColor(R.color.gray_backgroud));

		}

	}

	/**
	 * Does not call super, so nothing from this activity, its views or its fragment manager is put
	 * into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	

	/**
	 * Message hook from the base activity. This screen handles no messages.
	 */
	@Override
	public void handleCallBack(Message msg) {

	}
}
