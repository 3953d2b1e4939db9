/*
 * Lists account income and expense records in a RecyclerView, with an extra load-more footer once
 * at least one full page of PER_PAGE_COUNT records is present. getItemCount and getItemViewType
 * share that threshold, so the footer is always the last position and normal rows map directly
 * onto data indexes. The caller toggles setLoading to switch the footer between its loading and
 * finished icons, and uses canLoadMore to decide whether to request the next page. A row click
 * passes its position to the external listener through the view tag.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.IncomeAndExpensesBean;

import java.util.List;

/**
 * 
 * Description: 收支明细展约的 Adapter
 * 
 *
 */
public class IncomeAndExpensesAdapter extends RecyclerView.Adapter<IncomeAndExpensesAdapter.ViewHolder> {

	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_LOAD_MORE = 1;
	private LayoutInflater inflater;
	private boolean loading = false;
	private List<IncomeAndExpensesBean> data;
	private View.OnClickListener clickListener;
	private Context context;

	public IncomeAndExpensesAdapter(Context context, List<IncomeAndExpensesBean> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}


	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * True only when a full page is present and no load is in progress, so a short list or a
	 * running request blocks further paging.
	 */
	public boolean canLoadMore(){
		return data.size() >= Constant.PER_PAGE_COUNT && !loading;
	}

	public void setItemClickListen(View.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public int getItemCount() {
		// With N records and N at least PER_PAGE_COUNT, the count is N+1, the last slot being the
		// footer. Fewer records give exactly N rows and no footer.
		return data.size() >= Constant.PER_PAGE_COUNT ? data.size() + 1 : data.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same threshold as getItemCount, so position N is the footer and positions 0 to
		// N-1 are records.
		return data.size() >= Constant.PER_PAGE_COUNT &&  position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
	}

	@Override
	public IncomeAndExpensesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		IncomeAndExpensesAdapter.ViewHolder holder = null;
		// Only the two declared view types are handled; any other type would return a null holder.
		switch (viewType) {
			case TYPE_NORMAL:
				holder = new NormalViewHolder(inflater.inflate(R.layout.item_list_income_and_expenses, parent, false));
				break;
			case TYPE_LOAD_MORE:
				holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(IncomeAndExpensesAdapter.ViewHolder holder, int position) {
		holder.update(position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		protected ViewHolder(View itemView) {
			super(itemView);
		}

		protected void update(int position) { }
	}

	public class LoadMoreViewHolder extends IncomeAndExpensesAdapter.ViewHolder{

		protected View iconLoading;
		protected View iconFinish;

		protected LoadMoreViewHolder(View itemView) {
			super(itemView);
			iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
			iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
		}

		@Override
		protected void update(int position) {
			// The loading icon and the finished icon are shown as opposites. A change made by
			// setLoading appears only once the footer is bound again.
			iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
			iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
		}
	}

	public class NormalViewHolder extends IncomeAndExpensesAdapter.ViewHolder implements View.OnClickListener{

		private TextView tvType; //充值类型
		private TextView tvRemainamount; //余额
		private TextView tvTime; //时间
		private TextView tvMoneytype; //加减(如-5000.00)
		protected NormalViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			tvType = (TextView) itemView.findViewById(R.id.item_income_tv_type);
			tvRemainamount = (TextView) itemView.findViewById(R.id.item_income_tv_remainamount);
			tvTime = (TextView) itemView.findViewById(R.id.item_income_tv_time);
			tvMoneytype = (TextView) itemView.findViewById(R.id.item_income_tv_moneytype);
		}

		@Override
		protected void update(int position) {
			// The position here is always below data.size(), because the footer takes the extra
			// last slot. A null record leaves the row showing its earlier text.
			IncomeAndExpensesBean incomeAndExpensesBean = data.get(position);
			if(incomeAndExpensesBean != null){
				tvType.setText(incomeAndExpensesBean.getOperateTypeStr()); //充值类型
				tvRemainamount.setText("余额："+incomeAndExpensesBean.getAccountBalance()); //余额
				tvTime.setText(incomeAndExpensesBean.getCreateTimeStr()); //时间
				tvMoneytype.setText(incomeAndExpensesBean.getPayAmountStr());//加减
			}
		}

		@Override
		public void onClick(View arg0) {
			// The listener gets the clicked item view with its current layout position stored as
			// its tag. Clicks on a holder with no position yet are ignored.
			if (clickListener != null) {
				int index = getLayoutPosition();
				if (index != RecyclerView.NO_POSITION) {
					arg0.setTag(index);
					clickListener.onClick(arg0);
				}
			}
		}
	}
}
