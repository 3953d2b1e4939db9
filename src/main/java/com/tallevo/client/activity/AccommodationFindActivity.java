/*
 * Shows a paged list of accommodation results that four dropdown filters narrow down. onCreate
 * finds the views, wires the listeners, then initData sends the first page request and four
 * dictionary requests; selectHandler routes each dictionary reply by its type into the option list
 * for one filter. Picking in a popup stores that filter's value and reloads page 1.
 * Pull-to-refresh also resets to page 1, and load-more advances the page. Page replies arrive in
 * handleCallBack, which replaces the list on page 1 and appends on later pages.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.PopupWinPickListener;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.AccommodationAdater;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AccommBean;
import com.tallevo.client.bean.CodeBean;
import com.tallevo.client.model.AccommMode;
import com.tallevo.client.model.CodeModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PickPopupWindow;
import com.tallevo.client.view.XListView;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the back icon and the filter bars, as the pick listener for every
 * filter popup, and as the refresh and load-more listener for the list.
 */
public class AccommodationFindActivity extends BaseActivity implements
		View.OnClickListener, PopupWinPickListener, XListView.IXListViewListener {

	private Context mContext;
	private XListView listView;
	private ImageView titleLeft;
	private TextView titleContent;
	private LoadingDataDialog mDialog;

	/**
	 * Each filter has a bar, a label and an arrow; the label and arrow are handed to its popup,
	 * and the bar is the popup's anchor.
	 */
	private LinearLayout district, area, rent, category;
	private TextView tvDistrict, tvArea, tvRent, tvCategory;
	private ImageView districtArrow, areaArrow, rentArrow, categoryArrow;

	// 下拉选择
	private PickPopupWindow districtPopupWindow, areaPopupWindow,
			rentPopupWindow, categoryPopupWindow;
	// 商圈
	private List<CodeBean> czoneIdList;
	// 房间类型
	private List<CodeBean> stayCtgyIdList;
	// 月租金范围
	private List<CodeBean> priceList;
	// 合租，独租，混租
	private List<CodeBean> rentalList;

	/**
	 * Selected filter codes, null until the user picks one; every requestData call sends all four.
	 */
	private String czoneId;
	private String stayCtgyId;
	private String price;
	private String rental;

	/**
	 * Request keys in the same order as the four filter fields and the four code type ids below.
	 */
	private String[] requestTypes = new String[] { "czoneId", "stayCtgyId",
			"price", "rental" };
	// 1034商圈；1026户型；1019月租金；1033合租，单租，混租；
	private String[] codeTypeIds = new String[] { "1034", "1026", "1019", "1033" };

	/**
	 * One-based page number sent with each request; rows per page are fixed at 10.
	 */
	private int page = 1;

	private AccommodationAdater adapter;
	// 住宿列表数据
	private List<AccommBean> listData;
	private List<AccommBean> mDetailsBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopsfind);
		mContext = this;

		mDialog = new LoadingDataDialog();
		// Views must be found before setListener and initData touch them.
		initView();
		setListener();
		initData();
	}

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

		tvDistrict.setText("商圈");
		tvArea.setText("一室");
		tvRent.setText("月租金");
		tvCategory.setText("租/售");

		districtArrow = (ImageView) findViewById(R.id.shopsfind_img_district_icon);
		areaArrow = (ImageView) findViewById(R.id.shopsfind_img_area_icon);
		rentArrow = (ImageView) findViewById(R.id.shopsfind_img_rent_icon);
		categoryArrow = (ImageView) findViewById(R.id.shopsfind_img_category_icon);

		listView = (XListView) findViewById(R.id.shopsfind_listview);
		listView.setXListViewListener(this);
	}

	/**
	 * Ends both the refresh and the load-more indicators; handleCallBack calls it after every
	 * reply, whatever the outcome.
	 */
	private void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	private void setListener() {
		titleLeft.setOnClickListener(this);
		district.setOnClickListener(this);
		area.setOnClickListener(this);
		rent.setOnClickListener(this);
		category.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is shifted by one to match the header row the list places before
				// the data, so tapping the first data row (position 1) reads adapter item 0.
				AccommBean shopDetailsBean = (AccommBean) adapter
						.getItem(position - 1);
				Intent intent = new Intent(mContext, AccommodationDetailsActivity.class);
				// The stay id is passed to the details screen under the key "shopId".
				intent.putExtra("shopId", shopDetailsBean.getStayId());
				mContext.startActivity(intent);
			}
		});
	}

	private void initData() {
		titleContent.setText("全部");
		czoneIdList = new ArrayList<CodeBean>();
		stayCtgyIdList = new ArrayList<CodeBean>();
		priceList = new ArrayList<CodeBean>();
		rentalList = new ArrayList<CodeBean>();

		listData = new ArrayList<AccommBean>();
		
		// The adapter starts with the empty listData; later replies reassign listData and hand the
		// new list over through setDataChange.
		adapter = new AccommodationAdater(this, listData);
		listView.setAdapter(adapter);

		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		// The page request and the four dictionary requests are all sent at once, so their replies
		// can arrive in any order.
		requestData();
		// 请求select数据
		requestSelect(codeTypeIds[0]);
		requestSelect(codeTypeIds[1]);
		requestSelect(codeTypeIds[2]);
		requestSelect(codeTypeIds[3]);
	}

	private void requestData() {
		JsonObject js = new JsonObject();
		js.addProperty("page", page + "");
		js.addProperty("rows", "10");
		// An unpicked filter is null, and Gson's addProperty stores it as a JSON null rather than
		// leaving the key out.
		js.addProperty(requestTypes[0], czoneId);
		js.addProperty(requestTypes[1], stayCtgyId);
		js.addProperty(requestTypes[2], price);
		js.addProperty(requestTypes[3], rental);

		AccommMode model = new AccommMode(URLConstant.ACCOMMODATION, js);
		HttpDataRequest.request(model, handler);
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		// Anything in msg.obj that is not a BaseModel leaves baseModel null, which the success
		// branch treats like a missing result.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}

		// The loading dialog is closed on success and on failure alike.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		// On failure the page counter is rolled back, so the next load-more asks for the same page
		// again; for example, a failed page 3 drops the counter to 2.
		case -1:
			if (page != 1) {
				page--;
			}
			adapter.setDataChange(listData);
			break;
		case 0:
			if (baseModel != null) {
				AccommMode accommMode = (AccommMode) baseModel;
				List<AccommBean> mrows = (List<AccommBean>) accommMode.getResult();
				if (mrows != null && mrows.size() > 0) {
					// Page 1 replaces the whole list and turns load-more back on; later pages are
					// appended.
					if (page == 1) {
						listData = mrows;
						listView.setPullLoadEnable(true);
						adapter.setDataChange(listData);
					} else {
						listData.addAll(mrows);
						adapter.setDataChange(listData);
					}
				} else if (page == 1) {
					listData = new ArrayList<AccommBean>();
					listView.setPullLoadEnable(false);
					adapter.setDataChange(listData);
				}
			} else {
				// A success message without a model is rolled back like a failure. On page 1 it
				// just turns load-more off.
				if (page != 1) {
					page--;
				} else {
					listView.setPullLoadEnable(false);
				}
			}

			break;
		default:
			break;
		}
		onLoad();
	}

	private void requestSelect(String codeTypeId) {
		JsonObject js = new JsonObject();
		js.addProperty("codeTypeId", codeTypeId);
		CodeModel codeModel = new CodeModel(URLConstant.GET_DICTIONARY, js);
		// Tagging the model with its code type lets getSelectList tell the four dictionary replies
		// apart.
		codeModel.setType(codeTypeId);
		HttpDataRequest.request(codeModel, selectHandler);
	}

	/**
	 * Dictionary replies use their own handler so they never reach the page logic in
	 * handleCallBack. Failures only show a toast, and the loading dialog is left alone.
	 */
	private Handler selectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof BaseModel) {
				Log.e("TAG", "tt---" + msg.obj);
			}
			switch (msg.what) {
			case 0:
				if (msg.obj instanceof CodeModel) {
					CodeModel codeModel = (CodeModel) msg.obj;
					getSelectList(codeModel);
				}
				break;
			case -1:
				ToastUtil.show(AccommodationFindActivity.this, "加载失败...");
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Each list is cleared and refilled in place, so the list objects stay the same ones onClick
	 * hands to the popups. A reply whose type matches none of the four ids is ignored.
	 */
	public void getSelectList(CodeModel codeModel) {
		if (codeModel.getType().equals(codeTypeIds[0])) {
			czoneIdList.clear();
			czoneIdList.addAll((List<CodeBean>) codeModel.getResult());
		} else if (codeModel.getType().equals(codeTypeIds[1])) {
			stayCtgyIdList.clear();
			stayCtgyIdList.addAll((List<CodeBean>) codeModel
					.getResult());
		} else if (codeModel.getType().equals(codeTypeIds[2])) {
			priceList.clear();
			priceList.addAll((List<CodeBean>) codeModel.getResult());
		} else if (codeModel.getType().equals(codeTypeIds[3])) {
			rentalList.clear();
			rentalList.addAll((List<CodeBean>) codeModel.getResult());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.shopsfind_ll_district:
			// Each popup is built on its first tap and reused afterwards. The anchor string it
			// carries is what onItemPick later uses to tell which filter was picked.
			if (districtPopupWindow == null) {
				districtPopupWindow = new PickPopupWindow(this, czoneIdList,
						AccommodationFindActivity.this, districtArrow,
						tvDistrict, "anchor_district");
			}
			districtPopupWindow.showAsDropDown(district);
			break;

		case R.id.shopsfind_ll_area:
			if (areaPopupWindow == null) {
				areaPopupWindow = new PickPopupWindow(this, stayCtgyIdList, this,
						areaArrow, tvArea, "anchor_houseType");
			}
			areaPopupWindow.showAsDropDown(area);
			break;
		case R.id.shopsfind_ll_rent:
			if (rentPopupWindow == null) {
				rentPopupWindow = new PickPopupWindow(this, priceList, this,
						rentArrow, tvRent, "anchor_rent");
			}
			rentPopupWindow.showAsDropDown(rent);
			break;
		case R.id.shopsfind_ll_category:
			if (categoryPopupWindow == null) {
				categoryPopupWindow = new PickPopupWindow(this, rentalList,
						this, categoryArrow, tvCategory, "anchor_category");
			}
			categoryPopupWindow.showAsDropDown(category);
			break;
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemPick(int position, String pickValue, String anchorType) {
		// The anchor strings here must match the ones given when the popups are created in
		// onClick, or the pick is stored nowhere but still triggers a reload.
		if ("anchor_district".equals(anchorType)) {
			czoneId = pickValue;
		} else if ("anchor_houseType".equals(anchorType)) {
			stayCtgyId = pickValue;
		} else if ("anchor_rent".equals(anchorType)) {
			price = pickValue;
		} else if ("anchor_category".equals(anchorType)) {
			rental = pickValue;
		}
		// Any pick sends a new request with all current filter values, starting at page 1.
		page = 1;
		mDialog.startProgressDialog(this);
		requestData();
	}

	@Override
	public void onRefresh() {
		// A refresh keeps the current filter values and reloads from page 1.
		listView.setItemsCanFocus(false);
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before the request. A failed request or a callback with no
		// model rolls it back.
		page++;
		requestData();
	}
}
