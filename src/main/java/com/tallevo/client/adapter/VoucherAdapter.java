/*
 * Shows coupons in a RecyclerView, adding one footer row for load-more paging once the list holds
 * at least Constant.PER_PAGE_COUNT items. getItemViewType picks the row kind, onCreateViewHolder
 * inflates a NormalViewHolder or a LoadMoreViewHolder for it, and onBindViewHolder hands the
 * position to that holder's update. The loading flag, set by the owner, drives both canLoadMore
 * and the footer icons. isUsedPay and selectItem together decide which row shows the chosen mark,
 * and clicks on coupon rows go to one listener with the row position stored in the clicked view's
 * tag.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.CouponBean;
import com.tallevo.client.enums.CouponType;
import com.tallevo.client.util.StringUtil;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.ViewHolder> {
	private final static int TYPE_NORMAL = 0;
	private final static int TYPE_LOAD_MORE = 1;
	/**
	 * Module type codes, compared with getModuleType in NormalViewHolder.update to pick the card
	 * background.
	 */
	private final static int ALL = 0;// 通用券
	private final static int CAR_LOAD = 1;// 整车券
	private final static int PART_LOAD = 2;// 零担券
	private final static int EXPRESS = 3;// 快递券
	/**
	 * True while the owner is fetching the next page; it blocks canLoadMore and switches the
	 * footer to its loading icon.
	 */
	private boolean loading = false;
	private View.OnClickListener clickListener;

	private Context context;
	private LayoutInflater inflater;
	private List<CouponBean> CouponBeans;
	private boolean isUsedPay= false;//判断是否使用时的代金卷
	/**
	 * Selected row position; -1 means none, and it is only consulted when isUsedPay is true.
	 */
	private int selectItem=-1;

	public VoucherAdapter(Context context, List<CouponBean> CouponBeans) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.CouponBeans = CouponBeans;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean canLoadMore() {
		// True only when the list holds at least a full page and no load is running; a shorter
		// list is taken to mean there are no more pages.
		return CouponBeans.size() >= Constant.PER_PAGE_COUNT && !loading;
	}

	public boolean isUsedPay() {
		return isUsedPay;
	}

	public void setUsedPay(boolean isUsedPay) {
		this.isUsedPay = isUsedPay;
	}

	public void setItemClickListen(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getItemCount() {
		// Adds one row for the footer once the list reaches a page size; for example, with a page
		// size of 10, ten coupons give 11 rows and nine give 9.
		return CouponBeans.size() >= Constant.PER_PAGE_COUNT ? CouponBeans.size() + 1 : CouponBeans.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only the extra last row is the footer; with ten coupons and a page size of 10, position
		// 10 is TYPE_LOAD_MORE and positions 0 to 9 are normal.
		return CouponBeans.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
		switch (viewType) {
		case TYPE_LOAD_MORE:
			holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
			break;
		// Any type other than TYPE_LOAD_MORE gets a coupon row.
		default:
			holder = new NormalViewHolder(inflater.inflate(R.layout.item_voucher_listview, parent, false));
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Binding is delegated to the holder; the base ViewHolder.update does nothing.
		holder.update(position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		protected ViewHolder(View itemView) {
			super(itemView);
		}

		protected void update(int position) {
		}
	}

	

	public class LoadMoreViewHolder extends ViewHolder {

		protected View iconFinish;
		protected View iconLoading;

		protected LoadMoreViewHolder(View itemView) {
			super(itemView);
			iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
			iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
		}

		@Override
		protected void update(int position) {
			// Exactly one footer icon is visible: the loading icon while loading is true, the
			// finish icon otherwise.
			iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
			iconFinish.setVisibility(!loading ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 设置选中
	 * @param posistion
	 */
	public void setSelectItem(int posistion){
		selectItem=posistion;
		// A full refresh rebinds every row, so the previously selected row also loses its mark.
		notifyDataSetChanged(); 
	}
	public class NormalViewHolder extends ViewHolder implements View.OnClickListener {
	    protected TextView   tvTitle;
	    protected TextView   tvEndDate;
	    protected TextView   tvDescription;
	    protected TextView   tvLine;
	    protected RelativeLayout   rlBg;
	    protected RelativeLayout   rlCash;
	    protected TextView   tvCashUinit;
	    protected TextView   tvCash;
	    protected TextView   tvDiscountFistnum;
	    protected TextView   tvDiscountSecondnum;
	    protected RelativeLayout   rlDiscount;
	    private ImageView ivChoose;//是否选取
	    private TextView tvLimitCity;//是限制城市和可使用金额
	    private TextView[] colorViews;
	    private ColorStateList[] defaultColors;
	    private Drawable.ConstantState lineBgState;

		protected NormalViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			tvTitle = (TextView) itemView.findViewById(R.id.item_voucher_tv_title);// 标题
			tvEndDate = (TextView) itemView.findViewById(R.id.item_voucher_tv_endDate);// 结束日
			tvDescription = (TextView) itemView.findViewById(R.id.item_voucher_tv_description);// 描述
			tvLine = (TextView) itemView.findViewById(R.id.item_voucher_tv_line);// 横线
			rlBg = (RelativeLayout) itemView.findViewById(R.id.item_voucher_rl_bg);// 总背景
			rlCash = (RelativeLayout) itemView.findViewById(R.id.item_voucher_rl_cash);// 现金券背景
			tvCashUinit = (TextView) itemView.findViewById(R.id.item_voucher_tv_cash_uinit);// 单位
			tvCash = (TextView) itemView.findViewById(R.id.item_voucher_tv_cash);// 现金r券金额
			tvDiscountFistnum = (TextView) itemView.findViewById(R.id.item_voucher_tv_discount_fistnum);// 折扣券第一位数字
			tvDiscountSecondnum = (TextView) itemView.findViewById(R.id.item_voucher_tv_discount_secondnum);// 折扣券第二位数字
			rlDiscount = (RelativeLayout) itemView.findViewById(R.id.item_voucher_rl_discount);// 折扣券背景
			ivChoose = (ImageView) itemView.findViewById(R.id.item_voucher_iv_choose);// 选中标志
			tvLimitCity = (TextView) itemView.findViewById(R.id.tv_limit_city);//是限制城市和可使用金额
			// colorViews and defaultColors are paired by index, and the colours are captured from
			// the freshly inflated layout, so a recycled row that was greyed out can be restored.
			colorViews = new TextView[] { tvTitle, tvEndDate, tvDescription, tvCashUinit, tvCash, tvDiscountFistnum, tvDiscountSecondnum };
			defaultColors = new ColorStateList[colorViews.length];
			for (int i = 0; i < colorViews.length; i++) {
				defaultColors[i] = colorViews[i].getTextColors();
			}
			Drawable lineBg = tvLine.getBackground();
			// The constant state is kept so each restore builds a new drawable from the layout's
			// original line background.
			lineBgState = lineBg == null ? null : lineBg.getConstantState();
		}

		@Override
		protected void update(int position) {
			if (CouponBeans != null) {
				CouponBean bean = CouponBeans.get(position);
				// In pay mode the chosen mark ends up visible only on the selectItem row; outside
				// pay mode it is always hidden.
				if (isUsedPay) {
					ivChoose.setVisibility(View.VISIBLE);
					if (position==selectItem) {
						ivChoose.setVisibility(View.VISIBLE);
					}else {
						ivChoose.setVisibility(View.GONE);
					}
					tvTitle.setText(bean.getTitle());// 具体内容标题
				}else {
					ivChoose.setVisibility(View.GONE);
					tvTitle.setText(bean.getTitle());// 具体内容标题
				}
				
				// Any non-empty isUsed value greys the card out. Otherwise the captured colours
				// and line background are put back, which matters because holders are reused
				// across coupons.
				if (!TextUtils.isEmpty(bean.getIsUsed())) {
					tvTitle.setTextColor(context.getResources().getColor(R.color.aider_text_color));
					tvEndDate.setTextColor(context.getResources().getColor(R.color.aider_text_color));
					tvDescription.setTextColor(context.getResources().getColor(R.color.aider_text_color));
					tvLine.setBackgroundColor(context.getResources().getColor(R.color.aider_text_color));
					tvCashUinit.setTextColor(context.getResources().getColor(R.color.aider_text_color));
					tvCash.setTextColor(context.getResources().getColor(R.color.aider_text_color));
					tvDiscountFistnum.setTextColor(context.getResources().getColor(R.color.aider_text_color));
					tvDiscountSecondnum.setTextColor(context.getResources().getColor(R.color.aider_text_color));
				} else {
					for (int i = 0; i < colorViews.length; i++) {
						colorViews[i].setTextColor(defaultColors[i]);
					}
					tvLine.setBackgroundDrawable(lineBgState == null ? null : lineBgState.newDrawable());
				}

				// A module type outside 0 to 3 sets no background, so the row keeps whatever
				// background it last had.
				int modeType = bean.getModuleType();// 表示是什么类型的券
				if (modeType == ALL) {
					rlBg.setBackgroundResource(R.drawable.pic_wlj_bg);// 总背景
				} else if (modeType == CAR_LOAD) {
					rlBg.setBackgroundResource(R.drawable.pic_wlj_zc_bg);// 总背景
				} else if (modeType == PART_LOAD) {
					rlBg.setBackgroundResource(R.drawable.pic_wlj_ld_bg);// 总背景
				} else if (modeType == EXPRESS) {
					rlBg.setBackgroundResource(R.drawable.pic_kdj_bg);// 总背景
				}

				tvEndDate.setText(context.getString(R.string.voucher_activity_date_end) + bean.getEndDate());// 卡1结束日期
				if ("1".equals(bean.getIsFirst())) {
					tvDescription.setText(bean.getDesc());// 卡1描述
				} else {
					tvDescription.setText(bean.getDesc());// 卡1描述
				}
				
				// The limit text is cleared explicitly so a recycled row does not keep the
				// previous coupon's text.
				if (!TextUtils.isEmpty(bean.getLimitCityNameDesc())) {
					tvLimitCity.setText(bean.getLimitCityNameDesc());
				}else {
					tvLimitCity.setText("");
				}

				// Cash coupons and any unrecognised coupon type show the cash block; only discount
				// coupons show the discount block.
				if (CouponType.COUPON_CASH.getValue().equals(bean.getCouponType())) {// 代金券
					rlCash.setVisibility(View.VISIBLE);
					tvCash.setText(bean.getCouponValue());// 赋值
					rlDiscount.setVisibility(View.GONE);
				} else if (CouponType.COUPON_DISCOUNT.getValue().equals(bean.getCouponType())) {// 打折券
					rlCash.setVisibility(View.GONE);
					rlDiscount.setVisibility(View.VISIBLE);
					String[] discountArray = StringUtil.splitDot(bean.getDiscount());
					// When the split gives at least two parts, the first part is shown large and
					// the second is shown as a dot, the part and 折. With fewer parts, the discount
					// texts keep their previous values.
					if (null != discountArray && discountArray.length > 1) {
						tvDiscountFistnum.setText(discountArray[0]);// 赋值
						tvDiscountSecondnum.setText("." + discountArray[1] + "折");// 赋值
					}
				} else {
					rlCash.setVisibility(View.VISIBLE);
					tvCash.setText(bean.getCouponValue());// 赋值
					rlDiscount.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onClick(View arg0) {
			if (clickListener != null) {
				// The position can be NO_POSITION while the layout is changing; such clicks are
				// dropped. Otherwise the listener reads the position back with getTag.
				int index = this.getLayoutPosition();
				if (index != RecyclerView.NO_POSITION) {
					arg0.setTag(index);
					clickListener.onClick(arg0);
				}
			}
		}
	}
}
