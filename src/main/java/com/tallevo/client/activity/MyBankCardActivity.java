/*
 * Lists the member's bound bank cards one page at a time. Each scroll to the end of the list asks
 * for the next page, and every onResume reloads from page 1. A card is unbound when its row's
 * confirm dialog posts MSG_UNBIND through the handler given to the adapter. handleCallBack passes
 * that card to requestUnbind, and a successful unbind reloads from page 1. currentPage, mList and
 * the adapter's loading flag are shared by the scroll listener, onResume and both network
 * callbacks.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.adapter.BankCardListAdpater;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.BankCardListBean;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的银行卡: the member's bound bank cards (queryMemberBankcardList, page by page while the list
 * is scrolled to its end), unbinding a card from its row (the row's confirm dialog reports the
 * card's bankBindId as message 101; unBindBankCard, then the list reloads) and binding a new card
 * (MyBankCardBindActivity; the list reloads when this screen shows again).
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {
	/** DeleteDialog's message for a confirmed unbind; obj is the card's bankBindId. */
	private static final int MSG_UNBIND = 101;

	private RecyclerView recyclerView;
	private TextView tvEmpty;
	private BankCardListAdpater adapter;
	/**
	 * The adapter holds this same list object, so it is changed in place with clear and addAll,
	 * never replaced.
	 */
	private List<BankCardListBean> mList = new ArrayList<BankCardListBean>();
	private LoadingDataDialog mDialog;
	/**
	 * The next page to request. It moves forward only after a page that has rows.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.mtxt_title)).setText("我的银行卡");
		findViewById(R.id.mimg_left).setOnClickListener(this);
		findViewById(R.id.my_bank_card_tv_add).setOnClickListener(this);
		tvEmpty = (TextView) findViewById(R.id.my_bank_card_tv_empty);
		recyclerView = (RecyclerView) findViewById(R.id.my_bank_card_recycler_view);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new BankCardListAdpater(this, mList);
		// The row confirm dialogs post their unbind message through this handler, and it reaches
		// handleCallBack.
		adapter.setHandler(handler);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				// The next page loads only on a downward scroll that brings the last item into
				// view, and only while canLoadMore allows it. setLoading(true) is set before the
				// request and cleared in both callbacks.
				if (dy > 0 && adapter.canLoadMore()
						&& layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
					adapter.setLoading(true);
					requestBankCardList();
				}
			}
		});
		mDialog = new LoadingDataDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs when coming back from binding a card, so the new card shows.
		currentPage = 1;
		// The dialog is started only when it is not already showing, so repeated resumes don't
		// stack dialogs.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.startProgressDialog(getThis());
		}
		requestBankCardList();
	}

	private void requestBankCardList() {
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		JsonObject jsonObject = new JsonObject();
		// Both page and rows are sent as strings. rows is the fixed page size
		// Constant.PER_PAGE_COUNT.
		jsonObject.addProperty("page", String.valueOf(currentPage));
		jsonObject.addProperty("rows", String.valueOf(Constant.PER_PAGE_COUNT));
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<BaseBeanRows<BankCardListBean>>> call = memberService
				.queryMemberBankcardList(new Gson().toJson(baseEntity));
		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<BankCardListBean>>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<BankCardListBean>>> response) {
				stopDialog();
				adapter.setLoading(false);
				BaseBeanRows<BankCardListBean> data = response.body().getData();
				// A missing data object counts the same as an empty page.
				List<BankCardListBean> rows = data == null ? null : data.getRows();
				// Page 1 clears the list first, so a reload replaces the old cards instead of
				// adding them again.
				if (currentPage == 1) {
					mList.clear();
				}
				// For example, page 1 with cards fills the list and sets currentPage to 2. If the
				// scroll request for page 2 comes back empty, a toast says there is no more data
				// and currentPage stays 2. An empty page 1 gives no toast and shows the empty
				// view.
				if (rows != null && rows.size() > 0) {
					mList.addAll(rows);
					currentPage++;
				} else if (currentPage > 1) {
					ToastUtil.show(getThis(), getString(R.string.have_no_more_data));
				}
				adapter.notifyDataSetChanged();
				showEmpty();
			}

			@Override
			public void onFail(String errMsg, int errCode) {
				stopDialog();
				// The loading flag is cleared so a later scroll can retry. currentPage is
				// unchanged, so the retry asks for the same page.
				adapter.setLoading(false);
				ToastUtil.show(getThis(), errMsg);
				showEmpty();
			}
		});
	}

	private void requestUnbind(String bankBindId) {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.startProgressDialog(getThis());
		}
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("bankBindId", bankBindId);
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<Void>> call = memberService.unBindBankCard(new Gson().toJson(baseEntity));
		call.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<Void>> response) {
				// The dialog is left up on purpose: the page-1 reload stops it in its own
				// callbacks.
				ToastUtil.show(getThis(), "解绑成功");
				currentPage = 1;
				requestBankCardList();
			}

			@Override
			public void onFail(String errMsg, int errCode) {
				stopDialog();
				ToastUtil.show(getThis(), errMsg);
			}
		});
	}

	private void stopDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
	}

	private void showEmpty() {
		// The empty text and the list are always shown opposite to each other, depending on
		// whether mList has any cards.
		tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
		recyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.my_bank_card_tv_add:
			startActivity(new Intent(this, MyBankCardBindActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		// Only a String payload is accepted, because it is used as the bankBindId sent to
		// unBindBankCard.
		if (msg.what == MSG_UNBIND && msg.obj instanceof String) {
			requestUnbind((String) msg.obj);
		}
	}
}
