/*
 * Shows a paged list of orders, filtered by a header tab, and routes the buttons on each row to
 * follow-up screens. onCreateView finds the views, wires the tab and back listeners, opens a
 * loading dialog and sends the first request. sendRequest posts a JSON form holding queryType,
 * tabIndex, rows and page. Its callback applies only the newest response, replacing the list on
 * page 1 and appending on later pages. Tab clicks, swipe refresh, a delete and a result code of 99
 * all reload from page 1, while scrolling asks for the next page through onLoadMore.
 */
package com.tallevo.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.activity.CancelOrderActivity;
import com.tallevo.client.activity.CityGrabOrderCancelInfoActivity;
import com.tallevo.client.activity.CityOrderCancelInfoActivity;
import com.tallevo.client.activity.CityOrderCompleteInfoActivity;
import com.tallevo.client.activity.CityOrderExpiredInfoActivity;
import com.tallevo.client.activity.CityOrderWaitActivity;
import com.tallevo.client.activity.CityOrderWaitGrabActivity;
import com.tallevo.client.activity.ProvinceOrderPayActivity;
import com.tallevo.client.activity.ProvinceOrderWaitActivity;
import com.tallevo.client.activity.SystemDistributeOrderActivity;
import com.tallevo.client.adapter.OrderManageAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.OrderManageBean;
import com.tallevo.client.estimate.EstimateDetailActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.view.FooterView;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fragment is its own refresh, load-more and row-click listener, so every list event returns
 * to sendRequest or userClick on this instance.
 */
@SuppressLint("ValidFragment")
public class OrderManageFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,
		OrderManageAdapter.UserItemClickListen {

	private LinearLayout headLayout;
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	private OrderManageAdapter orderManageAdapter;
	private ImageView back;
	private TextView title;
	private TextView tv_empty;
	/**
	 * Tag of the selected tab, sent as tabIndex; it starts at "0", the value umengStatistics
	 * counts as the all-orders tab.
	 */
	private String currentId = "0";
	/**
	 * Inner layout of each tab, collected by initHeadView and restyled by checkHeadView, so these
	 * views need the same tag values as the outer layouts that get clicked.
	 */
	private List<RelativeLayout> headViews = new ArrayList<RelativeLayout>();
	private FooterView footerView;
	/**
	 * Next page to ask for. It advances only after a non-empty response and is set back to 1 by
	 * refreshData and onRefresh; after a full first page it is 2, so the next load-more asks for
	 * page 2.
	 */
	private int currentPage = 1;
	/**
	 * Incremented by every sendRequest call. Only the response to the latest request is applied.
	 */
	private int requestSeq = 0;
	/**
	 * The adapter holds this same list object, so responses change it in place and then notify the
	 * adapter rather than replacing it.
	 */
	private List<OrderManageBean> orderManageBeans = new ArrayList<OrderManageBean>();
	/**
	 * Nothing in this class assigns it, so the adapter and every request get the empty string.
	 */
	private String queryType = "";
	private LoadingDataDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_order_manage,
				container, false);
		// initView must run first, because setListen and setViewValue use the views it finds.
		initView(view);
		setListen();
		setViewValue();
		// The dialog is created before sendRequest so the response callback can find and stop it.
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(getActivity());
		sendRequest();
		return view;
	}

	private void setViewValue() {
		title.setText("订单管理");
		Bundle bundle = getArguments();
		// The back arrow shows only when the arguments carry a non-empty pageSrc; with no
		// arguments, or a missing or empty value, it stays gone.
		if (bundle != null) {
			if (!TextUtils.isEmpty(bundle.getString("pageSrc"))) {
				back.setVisibility(View.VISIBLE);
			} else {
				back.setVisibility(View.GONE);
			}
		} else {
			back.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_PAGE_UV);
	}

	private void setListen() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		initHeadView();
	}

	public void initHeadView() {
		// Only RelativeLayout children of the header count as tabs: the click listener goes on the
		// outer layout, and its first child, when that is a RelativeLayout too, is kept for
		// styling.
		for (int i = 0; i < headLayout.getChildCount(); i++) {
			if (headLayout.getChildAt(i) instanceof RelativeLayout) {
				final RelativeLayout rootView = (RelativeLayout) headLayout
						.getChildAt(i);
				rootView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag of the clicked tab becomes the filter; a tab without a tag would
						// throw here.
						currentId = rootView.getTag().toString();
						// 友盟统计
						umengStatistics(currentId);
						checkHeadView();
						refreshData();
					}
				});
				if (rootView.getChildAt(0) instanceof RelativeLayout) {
					RelativeLayout relativeLayout = (RelativeLayout) rootView
							.getChildAt(0);
					headViews.add(relativeLayout);
				}
			}
		}
	}

	private void umengStatistics(String index) {
		// Only the tags "0" to "3" send an analytics event; any other tag logs nothing but still
		// filters the list.
		switch (index) {
			case "0":
				MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_ALL_CLICK);
				break;
			case "1":
				MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_ONGOING_CLICK);
				break;
			case "2":
				MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_FINISH_CLICK);
				break;
			case "3":
				MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_CANCEL_DATE_CLICK);
				break;
		}
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	private void checkHeadView() {
		for (int i = 0; i < headViews.size(); i++) {
			RelativeLayout rootView = headViews.get(i);
			// In the selected tab, text views turn orange and all other children show. Other tabs
			// get the normal text color, and their other children become INVISIBLE, so the header
			// keeps its layout.
			if (rootView.getTag().toString().equals(currentId)) {
				for (int m = 0; m < rootView.getChildCount(); m++) {
					if (rootView.getChildAt(m) instanceof TextView) {
						TextView contentTextView = (TextView) rootView
								.getChildAt(m);
						contentTextView
								.setTextColor(getResources().getColor(
										R.color.zall_orange));

					} else {
						rootView.getChildAt(m).setVisibility(View.VISIBLE);
					}
				}
			} else {
				for (int n = 0; n < rootView.getChildCount(); n++) {
					if (rootView.getChildAt(n) instanceof TextView) {
						TextView contentTextView = (TextView) rootView
								.getChildAt(n);
						contentTextView
								.setTextColor(getResources().getColor(
										R.color.font_color_normal));
					} else {
						rootView.getChildAt(n).setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Same reload as swipe refresh, but it also opens a fresh loading dialog that the callback
	 * will close.
	 */
	private void refreshData() {
		currentPage = 1;
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(getActivity());
		sendRequest();
	}

	private void initView(View view) {
		headLayout = (LinearLayout) view.findViewById(R.id.head_layout);
		back = (ImageView) view.findViewById(R.id.mimg_left);
		title = (TextView) view.findViewById(R.id.mtxt_title);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		tv_empty = (TextView) view.findViewById(R.id.orderManager_fragment_empty);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		orderManageAdapter = new OrderManageAdapter(getActivity(), orderManageBeans);
		orderManageAdapter.setItemClickListen(this);
		orderManageAdapter.setQueryType(queryType);
		recyclerView.setAdapter(orderManageAdapter);
		// This listener calls onLoadMore as the list scrolls, using the layout manager and the
		// page size.
		recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
		// The fragment is passed in as the SwipeRefreshLayout listener, so a pull calls onRefresh.
		RefreshLayoutUtils.initOnCreate(refreshLayout, this);
	}

	public void sendRequest(){
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		BaseEntity  baseEntity = new BaseEntity();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("queryType",queryType);
		jsonObject.addProperty("tabIndex",currentId);
		// Page size and page number are sent as strings.
		jsonObject.addProperty("rows", Constant.PER_PAGE_COUNT+"");
		jsonObject.addProperty("page",currentPage+"");
		baseEntity.setForm(jsonObject);
		Gson gson = new Gson();
		String json = gson.toJson(baseEntity);

		// Each call takes the next sequence number, and the callback compares it with the field. A
		// tab switched during a load therefore cannot show the rows of the previous tab.
		final int seq = ++requestSeq;
		Call<BaseCallModel<BaseBeanRows<OrderManageBean>>> cityCall =  memberService.queryOrderManageList(json);
		cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<OrderManageBean>>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<OrderManageBean>>> response) {
				// A response to an older request, e.g. for the tab or page asked before, is dropped.
				if (seq != requestSeq) {
					return;
				}
				if(mDialog!=null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				BaseCallModel<BaseBeanRows<OrderManageBean>> baseCallModel = response.body();
				// Body and data are read without null checks, so a success response must carry
				// both.
				BaseBeanRows<OrderManageBean> orderBean = baseCallModel.data;
				List<OrderManageBean> mrows = orderBean.getRows();
				if (mrows != null && mrows.size() > 0) {
					// Page 1 replaces the whole list; later pages append. With 20 rows shown and
					// 10 arriving, the insert starts at position 20 and covers 10 items.
					if (currentPage == 1) {
						orderManageBeans.clear();
						orderManageBeans.addAll(mrows);
						notifyDataSetChanged();
						currentPage++;
					} else {
						orderManageBeans.addAll(mrows);
						orderManageAdapter.setLoading(false);
						orderManageAdapter.notifyItemRangeInserted(orderManageBeans.size() - mrows.size(), mrows.size());
						currentPage++;
					}
				} else{
					// An empty first page clears the list and shows the empty text. An empty later
					// page only shows a toast, and currentPage stays where it was.
					if (currentPage == 1) {
						currentPage = 1;
						orderManageBeans.clear();
						orderManageAdapter.notifyDataSetChanged();
						tv_empty.setVisibility(View.VISIBLE);
					}else{
						ToastUtil.show(getActivity(), getActivity().getString(R.string.have_no_more_data));
					}
				}
				requestCompleted();
			}

			@Override
			public void onFail(String message, int code) {
				// Unlike onSuc, this path does not check the sequence number; it closes the
				// dialog, shows the message and ends refresh and loading.
				if(mDialog!=null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				ToastUtil.show(getActivity(),message);
				requestCompleted();
			}
		});

	}

	private void notifyDataSetChanged() {
		// A first page shorter than the page size turns loading off before notifying. The empty
		// text shows only when the list has no rows.
		if (orderManageBeans.size() < Constant.PER_PAGE_COUNT) {
			orderManageAdapter.setLoading(false);
		}
		orderManageAdapter.notifyDataSetChanged();
		tv_empty.setVisibility(orderManageBeans.size() == 0?View.VISIBLE : View.GONE);
	}

	private void requestCompleted() {
		// Ends both the swipe spinner and load-more, then redraws the last adapter position so it
		// shows the loading flag now cleared.
		refreshLayout.setRefreshing(false);
		orderManageAdapter.setLoading(false);
		orderManageAdapter.notifyItemChanged(orderManageAdapter.getItemCount() - 1);
	}


	@Override
	public void onLoadMore() {
		// Runs only when the adapter's canLoadMore allows it. The loading flag is set and the last
		// position redrawn before the request, using the currentPage left by the last non-empty
		// response.
		if (orderManageAdapter.canLoadMore()) {
			orderManageAdapter.setLoading(true);
			orderManageAdapter.notifyItemChanged(orderManageAdapter.getItemCount() - 1);
			sendRequest();
		}
	}

	@Override
	public void onRefresh() {
		// A swipe resets to page 1 without the loading dialog; the spinner alone shows progress.
		refreshLayout.setRefreshing(true);
		currentPage = 1;
		sendRequest();
	}

	public void deleteOrder(String orderID){
		// Sends the order id to updateOrderVisiable. On success the list reloads from page 1; on
		// failure only a toast shows. This call does not open a dialog of its own, but it closes
		// one that is still showing.
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		BaseEntity  baseEntity = new BaseEntity();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("orderId", orderID);
		baseEntity.setForm(jsonObject);
		Gson gson = new Gson();
		String json = gson.toJson(baseEntity);

		Call<BaseCallModel<Void>> cityCall =  memberService.updateOrderVisiable(json);
		cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<Void>> response) {
				if(mDialog!=null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				refreshData();
			}

			@Override
			public void onFail(String message, int code) {
				if(mDialog!=null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				ToastUtil.show(getActivity(),message);
			}
		});

	}
	// 列表项按钮点击
	@Override
	public void userClick(int type, int position) {
		// type is the button kind reported by the adapter, and position indexes orderManageBeans
		// directly, so the list must still match what is on screen.
		switch (type) {
		// 删除
		case 0:
			MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_DELETE_CLICK);
			deleteOrder(orderManageBeans.get(position).getOrderId());
			break;
		// 再来一单
		case 1:
			MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_REORDER_CLICK);
			// Reorder does not open a screen here; it posts the "again_order" event on the default
			// EventBus for its subscribers.
			EventBus.getDefault().post(new EventBusBean("again_order"));
			break;
		// 详情
		case 2:
			skipDetailsActivity(orderManageBeans.get(position));
			break;
		// 取消订单
		case 3:
			MobclickAgent.onEvent(getActivity(), EventId.ORDER_MANAGEMENT_CANCLE_CLICK);
			String orderType = orderManageBeans.get(position).getOrderType();
			Intent intent = new Intent();
			intent.putExtra("orderId", orderManageBeans.get(position).getOrderId());
			// The cancel screen gets orderType "1" for order types "1" and "2" and "3" for any
			// other, so type "2" is sent as "1".
			if (orderType.equals("1") || orderType.equals("2")) {
				intent.putExtra("orderType", "1");
			} else {
				intent.putExtra("orderType", "3");
			}
			intent.setClass(getActivity(), CancelOrderActivity.class);
			startActivityForResult(intent, 0);
			break;
		// 立即预估
		case 4:
			Intent intentEstimate = new Intent(getActivity(), EstimateDetailActivity.class);
			intentEstimate.putExtra("orderId", orderManageBeans.get(position).getOrderId());
			intentEstimate.putExtra("orderType", orderManageBeans.get(position).getOrderType());
			// The estimate uses request code 12 and the other screens use 0. onActivityResult
			// ignores the code, so any of them can trigger a reload.
			startActivityForResult(intentEstimate,12);
			break;
		// 支付
		case 5:
			Intent intentPay = new Intent(getActivity(), CityLogisticsPayActivity.class);
			// The pay screen gets flag "66" along with the order id.
			intentPay.putExtra("flag", "66");
			intentPay.putExtra("orderId", orderManageBeans.get(position).getOrderId());
			startActivityForResult(intentPay,0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 99 reloads the list from page 1; any other result leaves it as it is.
		if (resultCode==99) {
			refreshData();
		}
	}

	private void skipDetailsActivity(OrderManageBean item) {
		Intent intent = null;
		String orderState = item.getOrderStatus();
		// The detail screen is chosen by orderStatus first and then by orderType. A status or
		// combination not listed here leaves intent null.
		if (orderState.equals("98")) {
			if (!TextUtils.isEmpty(item.getCarrierId())
					&& !item.getOrderType().equals("3")) {
				intent = new Intent(getActivity(), CityGrabOrderCancelInfoActivity.class);
			} else {
				intent = new Intent(getActivity(), CityOrderCancelInfoActivity.class);
			}

		} else if (orderState.equals("99")) {
			intent = new Intent(getActivity(), CityOrderCompleteInfoActivity.class);

		} else if (orderState.equals("96")) {
			intent = new Intent(getActivity(), CityOrderExpiredInfoActivity.class);

		} else if (orderState.equals("3")) {
			intent = new Intent(getActivity(), CityOrderWaitActivity.class);
			intent.putExtra("flag", item.getOrderType());

		} else if (orderState.equals("4")
				|| orderState.equals("5")) {

			// For status "4" or "5", order types "1" and "2" open the wait screen with the type as
			// flag; every other type opens the province pay screen.
			if (item.getOrderType().equals("1")
					|| item.getOrderType().equals("2")) {
				intent = new Intent(getActivity(), CityOrderWaitActivity.class);
				intent.putExtra("flag", item.getOrderType());
			} else {
				intent = new Intent(getActivity(), ProvinceOrderPayActivity.class);
			}

		} else if (orderState.equals("1")
				|| orderState.equals("2")) {

			if (item.getOrderType().equals("1")
					|| item.getOrderType().equals("2")) {
				// For status "1" or "2" with order type "1" or "2", both fields must be non-null.
				// (0,1) opens system dispatch, (1,1) and (1,0) open the grab screen with type 4,
				// and (0,0) opens it with type 5.
				String opintDriver = item.getHasFriendDriver();
				String agreeType = item.getAgreeType();
				// 0所有司机都可以接单 1 只有部分司机可以接单 2 指定司机给他接单
//					完全系统派单：opintDriver=0&ageeType=1
//					需指定抢单：opintDriver=1&agreeType=1
//					完全司机抢单：opintDriver=1&agreeType=0
//					指定司机抢单：opintDriver=0&agreeType=0
				if ((opintDriver.equals("0") && agreeType.equals("1"))) {
					//完全系统派单
					intent = new Intent(getActivity(), SystemDistributeOrderActivity.class);
				} else if ((opintDriver.equals("1") && agreeType.equals("1"))
						|| (opintDriver.equals("1") && agreeType.equals("0"))) {
					// 需指定抢单或完全司机抢单
					intent = new Intent(getActivity(), CityOrderWaitGrabActivity.class);
					intent.putExtra("type", 4);
				} else if ((opintDriver.equals("0") && agreeType.equals("0"))) //指定司机抢单
				{
					intent = new Intent(getActivity(), CityOrderWaitGrabActivity.class);
					intent.putExtra("type", 5);
				}
			} else {
				// Status "1" or "2" with any other order type opens the province wait screen.
				intent = new Intent(getActivity(), ProvinceOrderWaitActivity.class);
			}

		}
		// 未知状态或组合时没有对应页面
		if (intent == null) {
			return;
		}
		// Each chosen screen also gets orderType and orderId and is started with request code 0,
		// so its result code decides whether the list reloads.
		intent.putExtra("orderType",item.getOrderType());
		intent.putExtra("orderId",item.getOrderId());
		startActivityForResult(intent,0);
	}

}
