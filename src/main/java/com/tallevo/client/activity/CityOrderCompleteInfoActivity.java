/*
 * Shows a finished city order. onCreate builds the avatar image options, binds the views and click
 * handlers, and shows the loading dialog. It then posts the orderId from the launching intent to
 * the order-detail endpoint. A successful reply fills the driver card and hands the bean to the
 * fragment tagged "city_order_details" (found in onResume) with mode 3; refreshEstimateView then
 * decides which rating, share and guide views appear. The stored bean is read by the dial, rate
 * and share buttons when tapped, and a result of 99 from the rate or share screens reloads the
 * order.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.estimate.EstimateDetailActivity;
import com.tallevo.client.estimate.EstimateShareRewardActivity;
import com.tallevo.client.fragment.CityOrderDetailsFragment;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.FlowLayout;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.TagAdapter;
import com.tallevo.client.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 订单详情--已完成
 */
public class CityOrderCompleteInfoActivity extends BaseFragmentActivity {

	private View back;
	private TextView title;

	private TextView pointDriver;
	private TextView cancelOrder;

	// 查看详情
	private TextView lookDetails;
	private ImageView arrows;

	private CircleImageView headImageView;
	private TextView driverName;
	private TextView carType;
	private TextView carNumber;
	private TextView driverOrderNum;
	private ImageView callDriver;

	/**
	 * Shared loading dialog: started in onCreate and onActivityResult, stopped by either request
	 * callback.
	 */
	private LoadingDataDialog mDialog;

	/**
	 * Built once in initOptions and reused for every avatar load in onSuc.
	 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	CityAndProvinceOrderDetailsBean cityAndProvinceOrderDetails;
	CityOrderDetailsFragment cityOrderDetailsFragment;
	private TagFlowLayout mFlowLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_order_complete_info);
		initOptions();
		initView();
		setListener();
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		requestData();
	}

	/**
	 * Every state (loading, empty URI, failure) shows the new_driver placeholder. Images are
	 * cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel instead
	 * of four.
	 */
	private void initOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.new_driver)
				.showImageForEmptyUri(R.drawable.new_driver)
				.showImageOnFail(R.drawable.new_driver).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象

	}

	private void initView() {
		back = findViewById(R.id.mimg_left);
		pointDriver = (TextView) findViewById(R.id.point_driver);
		cancelOrder = (TextView) findViewById(R.id.mtxt_right);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("已送达");

		lookDetails = (TextView) findViewById(R.id.look_details);
		arrows = (ImageView) findViewById(R.id.arrows);

		headImageView = (CircleImageView) findViewById(R.id.head_img);
		driverName = (TextView) findViewById(R.id.driver_name);
		carType = (TextView) findViewById(R.id.car_type);
		carNumber = (TextView) findViewById(R.id.car_number);
		callDriver = (ImageView) findViewById(R.id.call_driver);
		driverOrderNum = (TextView) findViewById(R.id.driver_order_count);
		mFlowLayout = (TagFlowLayout) findViewById(R.id.item_estimate_list_tagflowlayout);

	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Result 99 is also what onKeyDown returns, so the caller sees the same code for
				// the toolbar arrow and the hardware back key.
				setResult(99);
				finish();
			}
		});

		callDriver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialer opens only once the order has loaded and the carrier mobile is
				// non-empty; otherwise the tap does nothing. ACTION_DIAL fills in the number
				// without placing the call.
				if (cityAndProvinceOrderDetails != null
						&& !TextUtils.isEmpty(cityAndProvinceOrderDetails
								.getCarrierMobile())) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + cityAndProvinceOrderDetails.getCarrierMobile()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} 
			}
		});

		findViewById(R.id.city_order_complete_btn_known).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the first-time guide overlay once. "is_first_share" defaults to true,
				// so the first tap hides the overlay and stores false. Later taps do nothing, and
				// refreshEstimateView keeps the overlay hidden from then on.
				if (PreferencesUtils.getBoolean(CityOrderCompleteInfoActivity.this, "is_first_share", true)) {
					findViewById(R.id.city_order_complete_rl).setVisibility(View.GONE);
					PreferencesUtils.putBoolean(CityOrderCompleteInfoActivity.this, "is_first_share", false);
				}

			}
		});

		findViewById(R.id.city_order_complete_btn_estimate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads orderId and orderType from the loaded bean; request code 0 is not checked,
				// but a result of 99 makes onActivityResult reload the order.
				Intent intentEstimate = new Intent(CityOrderCompleteInfoActivity.this, EstimateDetailActivity.class);
				intentEstimate.putExtra("orderId", cityAndProvinceOrderDetails.getOrderId());   //订单ID
				intentEstimate.putExtra("orderType", cityAndProvinceOrderDetails.getOrderType());//订单类型
				startActivityForResult(intentEstimate, 0);

			}
		});

		findViewById(R.id.city_order_complete_btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share screen gets only the shareId; as with rating, a result of 99 triggers
				// a reload.
				Intent intentShare = new Intent(CityOrderCompleteInfoActivity.this, EstimateShareRewardActivity.class);
				intentShare.putExtra("shareId", cityAndProvinceOrderDetails.getShareId());
				startActivityForResult(intentShare, 0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fragment is looked up by tag once and cached, because onSuc calls setViewValue on
		// it.
		if (cityOrderDetailsFragment == null) {
			cityOrderDetailsFragment = (CityOrderDetailsFragment) getSupportFragmentManager()
					.findFragmentByTag("city_order_details");
		}
	}

	/**
	 * Required by the base activity; this screen handles no messages.
	 */
	@Override
	public void handleCallBack(Message msg) {

	}

	private void requestData() {
		// Without an "orderId" extra no request is sent and neither callback runs.
		if (getIntent().getStringExtra("orderId") != null) {
			Retrofit retrofit = RetrofitClient.getInstance();
			MemberService memberService = retrofit
					.create(MemberService.class);
			// The request body is a BaseEntity whose form is {"orderId": ...}, serialized by Gson
			// into the string that queryOrderDetail takes.
			BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", getIntent().getStringExtra("orderId"));
			baseEntity.setForm(jsonObject);
			Gson gson = new Gson();
			String jsonString = gson.toJson(baseEntity);
			Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(jsonString);
			cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
				@Override
				public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
					// The dialog is stopped first on both paths, so it closes whether or not the
					// reply carries data.
					if (mDialog != null && mDialog.isShowing())
						mDialog.stopProgressDialog();

					BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
					// Kept in a field so the click handlers and refreshEstimateView read the same
					// bean; null data leaves every view as it was.
					cityAndProvinceOrderDetails = beans.getData();
					if (cityAndProvinceOrderDetails != null) {
						driverName.setText(cityAndProvinceOrderDetails.getCarrierName());
						carType.setText(cityAndProvinceOrderDetails.getCarrierCarTypeStr());
						carNumber.setText(cityAndProvinceOrderDetails.getCarrierPlateNum());
						// For example, a total of 12 displays "已接12单".
						driverOrderNum.setText("已接"+cityAndProvinceOrderDetails.getCarrierTotalOrderNum()+"单");

						imageLoader.displayImage(cityAndProvinceOrderDetails.getCarrierHeadPhoto(), headImageView, options);
						// Only the value "0" hides the appointed-driver label. INVISIBLE keeps its
						// layout space, so the row does not shift.
						if (cityAndProvinceOrderDetails.getIsAppoint().equals("0")) {
							pointDriver.setVisibility(View.INVISIBLE);
						}
						// Mode 3 selects the completed-order display in the shared fragment; the
						// expired screen passes 2.
						cityOrderDetailsFragment.setViewValue(
								cityAndProvinceOrderDetails, 3);
						refreshEstimateView();
					}
				}

				@Override
				public void onFail(String message, int failCode) {
					if (mDialog != null && mDialog.isShowing())
						mDialog.stopProgressDialog();
					ToastUtil.show(CityOrderCompleteInfoActivity.this, message);
				}
			});
		}

	}

	public void refreshEstimateView() {
		// The guide overlay is only touched when sharing is allowed. If rating is no longer
		// possible ("0"), it switches to the one-button background. It is then shown or hidden by
		// the same "is_first_share" flag the dismiss button clears.
		if (TextUtils.equals(cityAndProvinceOrderDetails.getCanShare(), "1")) {
			if (TextUtils.equals(cityAndProvinceOrderDetails.getCanEvaluation(), "0")) { //第一次评价完成---不需要判断是否分享
				findViewById(R.id.city_order_complete_rl).setBackgroundResource(R.drawable.estimate_guide_one_button);
			}

			if (PreferencesUtils.getBoolean(CityOrderCompleteInfoActivity.this, "is_first_share", true)) {
				findViewById(R.id.city_order_complete_rl).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.city_order_complete_rl).setVisibility(View.GONE);
			}
		}

		//再次分享
		if (TextUtils.equals(cityAndProvinceOrderDetails.getCanShare(), "1")) {
			// Share button is shown only when canShare is "1", and the rate button only when
			// canEvaluation is "1".
			findViewById(R.id.city_order_complete_btn_share).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.city_order_complete_btn_share).setVisibility(View.GONE);
		}

		//再次评价
		if (TextUtils.equals(cityAndProvinceOrderDetails.getCanEvaluation(), "1")) {
			findViewById(R.id.city_order_complete_btn_estimate).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.city_order_complete_btn_estimate).setVisibility(View.GONE);
		}

		//底部虚线
		if (TextUtils.equals(cityAndProvinceOrderDetails.getCanEvaluation(), "1")
				&& TextUtils.equals(cityAndProvinceOrderDetails.getCanShare(), "1")) {
			// The dashed divider is shown only when both buttons are shown. For example, canShare
			// "1" with canEvaluation "0" shows the share button alone and no divider.
			findViewById(R.id.city_order_complete_view).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.city_order_complete_view).setVisibility(View.GONE);
		}

		//评价分享线布局
		if (TextUtils.equals(cityAndProvinceOrderDetails.getCanShare(), "0") && TextUtils.equals(cityAndProvinceOrderDetails.getCanEvaluation(), "0")) {
			// The container is hidden only when both flags are exactly "0". A null or other value
			// keeps it visible even though the buttons inside are gone.
			findViewById(R.id.city_order_complete_ll_estimate_share).setVisibility(View.GONE);
		} else {
			findViewById(R.id.city_order_complete_ll_estimate_share).setVisibility(View.VISIBLE);
		}


		// The past evaluation appears only when a level is present; it is parsed as a float, so
		// "4.5" fills four and a half stars.
		if (!TextUtils.isEmpty(cityAndProvinceOrderDetails.getEvaluationLevel())) {
			findViewById(R.id.city_order_complete_ll_estimate).setVisibility(View.VISIBLE);
			((RatingBar) findViewById(R.id.item_estimate_list_ratingbar)).setRating(Float.parseFloat(cityAndProvinceOrderDetails.getEvaluationLevel()));
			((TextView) findViewById(R.id.item_estimate_list_tv_time))
					.setText(cityAndProvinceOrderDetails.getEvaluationTime());

			final List<CityAndProvinceOrderDetailsBean.EvaluationMarksBean> evaluationMarks = cityAndProvinceOrderDetails.getEvaluationMarks();
			// Tag texts are copied from the mark names; a null or empty list yields an adapter
			// with no tags.
			final List<String> tagData = new ArrayList<>();
			if (evaluationMarks != null && evaluationMarks.size() > 0) {
				for (int i = 0; i < evaluationMarks.size(); i++) {
					tagData.add(evaluationMarks.get(i).getMarkName());
				}
			}
			TagAdapter<String> myTagAdapter = new TagAdapter<String>(tagData) {


				@Override
				public View getView(FlowLayout parent, int position, String s) {
					// Each tag inflates its own TextView from city_order_complete_info_tag and
					// takes its text from the captured tagData by position.
					TextView tv = (TextView) LayoutInflater.from(CityOrderCompleteInfoActivity.this).inflate(R.layout.city_order_complete_info_tag, parent, false);
					tv.setText(tagData.get(position));
					return tv;
				}
			};


			mFlowLayout.setAdapter(myTagAdapter);

			if (!TextUtils.isEmpty(cityAndProvinceOrderDetails.getEvaluationMsg())) {
				// The comment row is shown only for a non-empty message and collapsed otherwise.
				findViewById(R.id.item_estimate_list_tv_mark).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.item_estimate_list_tv_mark))
						.setText(cityAndProvinceOrderDetails.getEvaluationMsg());
			} else {
				findViewById(R.id.item_estimate_list_tv_mark).setVisibility(View.GONE);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 99 reloads. The isShowing check skips the reload while the dialog is already
		// up, so a second request is not started while one is pending.
		if (resultCode == 99) {
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.startProgressDialog(this);
				requestData();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, mirroring the toolbar arrow with result 99 and
		// consuming the key. Repeats and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			setResult(99);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
