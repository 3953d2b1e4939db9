/*
 * Lists share rewards, each row showing a friend's phone number, name and reward amount taken from
 * a ShareDetailBean. setDataChange swaps the list and redraws, and a null list gives zero rows.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.ShareDetailBean;

import java.util.List;

public class ShareCouponAdapter extends BaseAdapter {

	private List<ShareDetailBean> ShareBean_list;
	private Context mContext;

	public ShareCouponAdapter(Context context, List<ShareDetailBean> slist) {
		mContext = context;
		ShareBean_list = slist;
	}

	public void setDataChange(List<ShareDetailBean> slist) {
		ShareBean_list = slist;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ShareBean_list == null ? 0 : ShareBean_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of indexing when no list is set.
		return (ShareBean_list == null ? null : ShareBean_list.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so layout parameters on the row's root element in XML are
			// not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_share_reward_list, null);
			holder.share_tv_reward = (TextView) convertView.findViewById(R.id.share_tv_reward);
			holder.share_tv_friendaccount = (TextView) convertView.findViewById(R.id.share_tv_friendaccount);
			holder.share_tv_friendname = (TextView) convertView.findViewById(R.id.share_tv_friendname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// setData runs for both new and recycled rows, so each bind overwrites the three text
		// fields.
		setData(holder, position);
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		ShareDetailBean shareDetailBean = ShareBean_list.get(position);
		// A null entry leaves the holder's text as it was, so a recycled row keeps the values from
		// its earlier position.
		if (shareDetailBean != null) {
			 holder.share_tv_friendaccount.setText(shareDetailBean.getTel());
			 holder.share_tv_friendname.setText(shareDetailBean.getName());
			holder.share_tv_reward.setText(shareDetailBean.getMoney());
		}

	}

	public class ViewHolder {
		private TextView share_tv_reward;
		private TextView share_tv_friendaccount;
		private TextView share_tv_friendname;
	}

}
