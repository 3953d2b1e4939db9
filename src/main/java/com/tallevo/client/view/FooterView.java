/*
 * A four-tab bottom bar whose selected tab, index 0 to 3, gets orange text and a selected icon
 * while the others get black text and normal icons. A click on a tab's layout logs an analytics
 * event, calls setCurrentTab and then notifies the OnItemSelectedListener; changeCurrentTab does
 * the same from code. Icons come through ImageLoader from a comma-separated URL list stored under
 * "menupic" when it holds at least eight entries, otherwise from bundled drawables. Two marker
 * dots are hidden once their tab has been visited, with the visit remembered in preferences.
 */
package com.tallevo.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FooterView extends RelativeLayout implements OnClickListener {
	private LinearLayout linNews, linLive, linMarket, linSearch;
	private TextView txtNews, txtLive, txtMarket, txtSearch;
	private ImageView mimg_first;
	private ImageView mimg_second;
	private ImageView mimg_third;
	private ImageView mimg_four;
	private View dotSearch, dot_sc;
	/**
	 * Only mirrors the last setShowServiceDot call; init and setCurrentTab can hide the dot
	 * without changing this flag.
	 */
	private boolean isShowServiceDot = Boolean.FALSE;

	private Context mContext;
	private OnItemSelectedListener mListener;
	/**
	 * Index of the highlighted tab; taps on this tab are ignored.
	 */
	private int mSelectedTab = 0; // 当前选择的底部按钮
	private TextView txt_num;
	/**
	 * Icon URLs in pairs per slot: for slot k, entry 2k is its selected icon and entry 2k+1 its
	 * normal icon.
	 */
	private List<String> subPicUrls;
	/**
	 * Labels in tab order, indexed by the same numbers as mSelectedTab.
	 */
	private List<TextView> textViews;
	private List<ImageView> imageViews;

	/**
	 * Images are scaled exactly to the view, decoded as RGB_565, and cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public FooterView(Context context) {
		super(context);
		mContext = context;
		// Inflated without a parent and added as the only child; init must follow, so that its
		// findViewById calls can reach the inflated views.
		View v1 = LayoutInflater.from(context).inflate(R.layout.main_bottom,
				null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(v1, params);
		init(context);
	}

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		View v1 = LayoutInflater.from(context).inflate(R.layout.main_bottom,
				null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(v1, params);
		init(context);
	}

	public boolean isShowServiceDot() {
		return isShowServiceDot;
	}

	public void setShowServiceDot(boolean isShowServiceDot) {
		this.isShowServiceDot = isShowServiceDot;
		if (isShowServiceDot) {
			dotSearch.setVisibility(View.VISIBLE);
		} else {
			dotSearch.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the icon URLs without reloading icons, which change on the next setCurrentTab.
	 * Labels are set in order, so infoList may have at most four entries; a fifth throws
	 * IndexOutOfBoundsException from textViews.
	 */
	public void setListTab(List<String> urlList, List<String> infoList) {
		subPicUrls = urlList;
		for (int i = 0; i < infoList.size(); i++) {
			TextView tv = textViews.get(i);
			tv.setText(infoList.get(i));
		}
	}

	public OnItemSelectedListener getListener() {
		return mListener;
	}

	public void setListener(OnItemSelectedListener mListener) {
		this.mListener = mListener;
	}

	private void init(Context context) {
		String menupic = PreferencesUtils.getString(context,
				"menupic", "");
		// An empty or absent preference leaves subPicUrls null, which selects the bundled
		// drawables.
		if (menupic != null && menupic.trim().length() > 0) {
			String[] split = menupic.split(",");
			List<String> mListArr = new ArrayList<String>();
			for (int i = 0; i < split.length; i++) {
				mListArr.add(split[i]);
			}
			subPicUrls = mListArr;
		}
		linNews = (LinearLayout) findViewById(R.id.lin_news);
		linLive = (LinearLayout) findViewById(R.id.lin_live);
		linMarket = (LinearLayout) findViewById(R.id.lin_market);
		linSearch = (LinearLayout) findViewById(R.id.lin_search);
		txtNews = (TextView) findViewById(R.id.txt_news);
		txtLive = (TextView) findViewById(R.id.txt_lin_live);
		txtMarket = (TextView) findViewById(R.id.txt_rank);
		txtSearch = (TextView) findViewById(R.id.txt_search);
		mimg_first = (ImageView) findViewById(R.id.mimg_first);
		mimg_second = (ImageView) findViewById(R.id.mimg_second);
		mimg_third = (ImageView) findViewById(R.id.mimg_third);
		mimg_four = (ImageView) findViewById(R.id.mimg_four);
		textViews = new ArrayList<TextView>();
		textViews.add(txtNews);
		textViews.add(txtLive);
		textViews.add(txtMarket);
		textViews.add(txtSearch);
		imageViews = new ArrayList<ImageView>();
		imageViews.add(mimg_first);
		imageViews.add(mimg_second);
		imageViews.add(mimg_third);
		imageViews.add(mimg_four);
		linNews.setOnClickListener(this);
		linLive.setOnClickListener(this);
		linMarket.setOnClickListener(this);
		linSearch.setOnClickListener(this);
		dotSearch = findViewById(R.id.dot_search);
		dot_sc = findViewById(R.id.dot_sc);
		txt_num = (TextView) findViewById(R.id.txt_num);
		// A stored true means the tab was already visited, so its dot starts hidden.
		if (PreferencesUtils.getBoolean(getContext(), "isShowDotSc", false))
			dot_sc.setVisibility(View.GONE);
		if (PreferencesUtils.getBoolean(getContext(), "isShowDot", false))
			dotSearch.setVisibility(View.GONE);
	}

	/**
	 * Positive counts show as text; zero or negative clears and hides the badge.
	 */
	public void setNum(int num) {
		if (num > 0) {
			txt_num.setVisibility(View.VISIBLE);
			txt_num.setText("" + num);
		} else {
			txt_num.setText("");
			txt_num.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 首页
		case R.id.lin_news:
			// Repeated taps on the current tab do nothing, so no event or callback fires.
			if (mSelectedTab != 0) {
				MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_LABEL_MENU_HOME_CLICK);
				setCurrentTab(0);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		// 城配下单或城配订单
		case R.id.lin_live:
			if (mSelectedTab != 1) {
				MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_BOTTOM_CITY_FREIGHT_CLICK);
				setCurrentTab(1);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		// 区间物流订单
		case R.id.lin_market:
			if (mSelectedTab != 2) {
				MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_BOTTOM_INTERCITY_LOGISTICS_CLICK);
				setCurrentTab(2);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		// 助调
		case R.id.lin_search:
			if (mSelectedTab != 3) {
				MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_LABEL_MENU_ASSISTANT_CLICK);
				setCurrentTab(3);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		}
	}

	/**
	 * Notifies before highlighting and without comparing to the current tab, so the callback fires
	 * even for the same index; a listener must already be set.
	 */
	public void changeCurrentTab(int index) {
		mListener.OnItemSelected(index);
		setCurrentTab(index);
	}

	/**
	 * Indexes outside 0 to 3 only store the value and change nothing on screen.
	 */
	public void setCurrentTab(int index) {
		mSelectedTab = index;
		switch (mSelectedTab) {
		case 0:
			// Orange marks the selected tab; setBackgroundResource(0) clears any background on the
			// others.
			txtNews.setTextColor(Color.parseColor("#FE7201"));

			linLive.setBackgroundResource(0);
			txtLive.setTextColor(Color.parseColor("#000000"));
			linMarket.setBackgroundResource(0);
			txtMarket.setTextColor(Color.parseColor("#000000"));
			linSearch.setBackgroundResource(0);
			txtSearch.setTextColor(Color.parseColor("#000000"));

			// Eight or more URLs are needed because index 7 is read; tab 0 loads 0, 3, 5, 7, the
			// selected icon for slot 0 and the normal icons for the rest.
			if (subPicUrls != null && subPicUrls.size() > 7) {
				setMenuIcon(0, mimg_first);
				setMenuIcon(3, mimg_second);
				setMenuIcon(5, mimg_third);
				setMenuIcon(7, mimg_four);
			} else {
				mimg_first.setBackgroundResource(R.drawable.bottom_sy_0);
				mimg_second.setBackgroundResource(R.drawable.bottom_fb_1);
				mimg_third.setBackgroundResource(R.drawable.bottom_sc_1);
				mimg_four.setBackgroundResource(R.drawable.bottom_fw_1);
			}
			break;
		case 1:
			// The first visit to tab 1 is recorded and its dot hidden, for this and later
			// launches.
			PreferencesUtils.putBoolean(getContext(), "isShowDotSc", true);
			dot_sc.setVisibility(View.GONE);

			linNews.setBackgroundResource(0);
			txtNews.setTextColor(Color.parseColor("#000000"));
			txtLive.setTextColor(Color.parseColor("#FE7201"));
			txtMarket.setTextColor(Color.parseColor("#000000"));
			linMarket.setBackgroundResource(0);
			txtSearch.setTextColor(Color.parseColor("#000000"));
			linSearch.setBackgroundResource(0);

			if (subPicUrls != null && subPicUrls.size() > 7) {
				setMenuIcon(1, mimg_first);
				setMenuIcon(2, mimg_second);
				setMenuIcon(5, mimg_third);
				setMenuIcon(7, mimg_four);
			} else {
				mimg_first.setBackgroundResource(R.drawable.bottom_sy_1);
				mimg_second.setBackgroundResource(R.drawable.bottom_fb_0);
				mimg_third.setBackgroundResource(R.drawable.bottom_sc_1);
				mimg_four.setBackgroundResource(R.drawable.bottom_fw_1);
			}
			break;
		case 2:
			linNews.setBackgroundResource(0);
			txtNews.setTextColor(Color.parseColor("#000000"));

			linLive.setBackgroundResource(0);
			txtLive.setTextColor(Color.parseColor("#000000"));

			txtMarket.setTextColor(Color.parseColor("#FE7201"));
			txtSearch.setTextColor(Color.parseColor("#000000"));
			linSearch.setBackgroundResource(0);

			if (subPicUrls != null && subPicUrls.size() > 7) {
				setMenuIcon(1, mimg_first);
				setMenuIcon(3, mimg_second);
				setMenuIcon(4, mimg_third);
				setMenuIcon(7, mimg_four);
			} else {
				mimg_first.setBackgroundResource(R.drawable.bottom_sy_1);
				mimg_second.setBackgroundResource(R.drawable.bottom_fb_1);
				mimg_third.setBackgroundResource(R.drawable.bottom_sc_0);
				mimg_four.setBackgroundResource(R.drawable.bottom_fw_1);
			}
			break;
		case 3:
			// The dot is hidden only on the first visit; later visits leave a dot shown by
			// setShowServiceDot in place.
			if (!PreferencesUtils.getBoolean(getContext(), "isShowDot", false)) {
				dotSearch.setVisibility(View.GONE);
				PreferencesUtils.putBoolean(getContext(), "isShowDot", true);
			}
			linNews.setBackgroundResource(0);
			txtNews.setTextColor(Color.parseColor("#000000"));
			linLive.setBackgroundResource(0);
			txtLive.setTextColor(Color.parseColor("#000000"));
			linMarket.setBackgroundResource(0);
			txtMarket.setTextColor(Color.parseColor("#000000"));
			txtSearch.setTextColor(Color.parseColor("#FE7201"));

			if (subPicUrls != null && subPicUrls.size() > 7) {
				setMenuIcon(1, mimg_first);
				setMenuIcon(3, mimg_second);
				setMenuIcon(5, mimg_third);
				setMenuIcon(6, mimg_four);
			} else {
				mimg_first.setBackgroundResource(R.drawable.bottom_sy_1);
				mimg_second.setBackgroundResource(R.drawable.bottom_fb_1);
				mimg_third.setBackgroundResource(R.drawable.bottom_sc_1);
				mimg_four.setBackgroundResource(R.drawable.bottom_fw_0);
			}
			break;
		}

	}

	private void setMenuIcon(int i, ImageView img) {
		// Loads asynchronously; the index must be below the list size, which the size check in
		// setCurrentTab ensures.
		imageLoader.displayImage(subPicUrls.get(i), img, options);
	}

	public interface OnItemSelectedListener {
		void OnItemSelected(int index);
	}

}
