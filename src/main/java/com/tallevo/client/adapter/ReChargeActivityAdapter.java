/*
 * Shows recharge offers in a RecyclerView, each row giving the amount to pay and the bonus amount
 * followed by a suffix set by the caller. One row can be highlighted. setSelectItem stores its
 * position, and onBindViewHolder paints that row with the selected background and white text, and
 * every other row with the plain background and orange text. A click anywhere on a row goes to an
 * optional listener along with the row's layout position.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.ReChargeActivityBean;
import com.tallevo.client.view.OnItemClickListener;

import java.util.List;

public class ReChargeActivityAdapter extends RecyclerView.Adapter<ReChargeActivityAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private List<ReChargeActivityBean> mDatas;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Appended to the bonus amount on every bind, so it should be set before rows are bound; a
	 * null suffix is printed as the text null by string concatenation.
	 */
	private String suffixName;
	public String getSuffixName() {
		return suffixName;
	}

	public void setSuffixName(String suffixName) {
		this.suffixName = suffixName;
	}

	private View view;
	private Context context;

	public ReChargeActivityAdapter(Context context, List<ReChargeActivityBean> datats) {
		mInflater = LayoutInflater.from(context);
		this.mDatas = datats;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		// mDatas must not be null here; the constructor stores it without a check.
		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The field view is overwritten on every inflate, so it only ever refers to the most
		// recently created row.
		view = mInflater.inflate(R.layout.item_recharge, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tvRecharge = (TextView) view.findViewById(R.id.accountcredit_center_tv_recharge);
		viewHolder.tvPresent = (TextView) view.findViewById(R.id.accountcredit_center_tv_present);
		viewHolder.tvPresentmoney = (TextView) view.findViewById(R.id.accountcredit_center_tv_presentmoney);
		viewHolder.llAccountcreditCenter=(ViewGroup)view.findViewById(R.id.accountcredit_center_ll);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ReChargeActivityAdapter.ViewHolder viewHolder, int position) {
		ReChargeActivityBean detailBean = mDatas.get(position);
		viewHolder.tvRecharge.setText("充值" + detailBean.getAmountFull() + "元");
		viewHolder.tvPresent.setText("赠送");
		viewHolder.tvPresentmoney.setText(detailBean.getAmountRebate() + suffixName);

		// Both branches set the background and all three text colours, so a recycled row never
		// keeps the look of the position it showed before.
		if(position==selectFlag){
			viewHolder.llAccountcreditCenter.setBackgroundResource(R.drawable.cz_rolle_orange_select_bg);
			viewHolder.tvRecharge.setTextColor(ContextCompat.getColor(context, R.color.white));
			viewHolder.tvPresent.setTextColor(ContextCompat.getColor(context, R.color.white));
			viewHolder.tvPresentmoney.setTextColor(ContextCompat.getColor(context, R.color.white));
		}else {
			viewHolder.llAccountcreditCenter.setBackgroundResource(R.drawable.cz_rolle_orangebg);
			viewHolder.tvRecharge.setTextColor(ContextCompat.getColor(context, R.color.zall_orange));
			viewHolder.tvPresent.setTextColor(ContextCompat.getColor(context, R.color.zall_orange));
			viewHolder.tvPresentmoney.setTextColor(ContextCompat.getColor(context, R.color.zall_orange));
		}
	}

	public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public ReChargeActivityBean getItem(int position) {
		return mDatas.get(position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvRecharge;
		private TextView tvPresent;
		private TextView tvPresentmoney;
		private ViewGroup llAccountcreditCenter;

		public ViewHolder(View arg0) {
			super(arg0);
			// The whole row is the click target, and the holder acts as its own listener.
			arg0.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				// getLayoutPosition can return NO_POSITION while the layout is being recomputed,
				// in which case the click is dropped. Otherwise the position is also written to
				// the view's tag for the listener to read.
				int position = getLayoutPosition();
				if (position != RecyclerView.NO_POSITION) {
					v.setTag(position);
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		}
	}

	/**
	 * Starts at -1 so that no position matches and no row is highlighted until setSelectItem is
	 * called.
	 */
	private int selectFlag=-1;
	/**
	 * Only stores the index, and rows change colour when they are next bound. For example, after
	 * setSelectItem(2) the caller must notify the adapter before row 2 turns white on the selected
	 * background and the old row turns back to orange.
	 */
	public void setSelectItem(int posiont){
		selectFlag=posiont;
	}
}
