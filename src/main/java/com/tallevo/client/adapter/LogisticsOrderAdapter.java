/*
 * Drives a RecyclerView that shows intercity logistics results as a header with the begin and end
 * addresses, carrier line rows, placeholder rows and an optional load-more footer. Each data
 * position takes its view type from its own bean, and one extra trailing position becomes the
 * footer once the list holds a full page. Header taps open an address editor through the host
 * fragment. Row taps go to an OnItemClickListener, and the order button checks both addresses
 * before opening the order confirmation screen. The two address objects are shared state: the
 * header reads them on bind and the order button writes site info into them.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.IntercityAddress;
import com.tallevo.client.bean.IntercityLogisticsBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.intercity.IntercityAddressInfoActivity;
import com.tallevo.client.intercity.OrderConfirmActivity;

import java.util.List;

/**
 * The adapter is also the click listener for every row's order button, and it finds the row
 * through the Integer position tag that is set on the button during binding.
 */
public class LogisticsOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * View type codes. For data positions getItemViewType returns the bean's own getViewType. Only
     * the trailing extra slot is given TYPE_LOAD_MORE by the adapter itself.
     */
    public static final int TYPE_COMPLETE_ADDR = 4;
    public static final int TYPE_NO_LINE = 3;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_NORMAL = 0;

    /**
     * These address objects are read when the header binds, copied for the address editor, and
     * changed in place with site info when an order starts.
     */
    private IntercityAddress beginAddress;
    private IntercityAddress endAddress;

    /**
     * Marks that a page fetch is in progress. It picks which footer icon shows and blocks
     * canLoadMore.
     */
    private boolean loading;
    private List<IntercityLogisticsBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * An empty URI or a failed load shows default_company, and images are cached in memory and on
     * disk.
     */
    private DisplayImageOptions dio;
    private OnItemClickListener mItemListener;
    private Fragment mFragment;
    /**
     * Height of the header's from-to block. It stays 0 until a header holder has been created and
     * laid out.
     */
    private int headerScrollHeight;
    /**
     * The header shows this count only when it is above 0.
     */
    private int mTotalCount;

    /**
     * The list is kept by reference, so the caller's later edits show after a notify. The fragment
     * is kept so the address editor returns its result to that fragment.
     */
    public LogisticsOrderAdapter(Context context, List<IntercityLogisticsBean> objects,
            IntercityAddress beginAddr, IntercityAddress endAddr, Fragment fragment) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = objects;
        dio = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_company)
                .showImageOnFail(R.drawable.default_company).cacheInMemory(true)
                .cacheOnDisk(true).build();
        beginAddress = beginAddr;
        endAddress = endAddr;
        mFragment = fragment;
    }

    /**
     * Returns 0 until the runnable posted in onCreateViewHolder has run.
     */
    public int getHeaderScrollHeight() {
        return headerScrollHeight;
    }

    /**
     * Nothing is notified here, so the caller must refresh the footer for the icon to change.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * True only when the list holds at least one page and no fetch is in progress. A short last
     * page means there is nothing more to load.
     */
    public boolean canLoadMore() {
        return mDatas.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    /**
     * A null argument leaves that side's address unchanged. The header is not rebound until the
     * caller notifies.
     */
    public void setBeginAndEndAddress(IntercityAddress beginAddr, IntercityAddress endAddr) {
        if (beginAddr != null) {
            beginAddress = beginAddr;
        }
        if (endAddr != null) {
            endAddress = endAddr;
        }
    }

    /**
     * The header reads this only on bind, so a new count needs a rebind to show.
     */
    public void setTotalCount(int count) {
        mTotalCount = count;
    }

    /**
     * A header, placeholder or normal row sits at whatever data position has a bean reporting that
     * type. Binding the header does not read the bean.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions past the data list are the load-more footer
        return position < mDatas.size() ? mDatas.get(position)
                .getViewType() : TYPE_LOAD_MORE;
    }

    /**
     * Click listeners are attached once per holder here rather than on every bind. Binding only
     * refreshes the position tags they read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_NORMAL:
            // Any unknown view type falls through to a normal row.
            default:
                view = mInflater.inflate(R.layout.logistics_order_item, parent, false);
                holder = new NormalViewHolder(view);
                ((NormalViewHolder) holder).btnOrderNow.setOnClickListener(this);
                // itemClickListener reads the position from the tag that onBindViewHolder sets on
                // itemView.
                view.setOnClickListener(itemClickListener);
                break;
            case TYPE_COMPLETE_ADDR:
            case TYPE_NO_LINE:
                view = mInflater.inflate(R.layout.logistics_no_item, parent, false);
                // Both placeholder types share one layout, and onBindViewHolder chooses the icon
                // and hint.
                holder = new DefaultViewHolder(view);
                break;
            case TYPE_HEADER:
                view = mInflater.inflate(R.layout.logistics_order_item_header, parent, false);
                final HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
                holder = headerViewHolder;
                // The measurement is posted so it runs after layout, when getHeight is no longer
                // 0. Each new header holder overwrites the value.
                headerViewHolder.llFromTo.post(new Runnable() {
                    public void run() {
                        headerScrollHeight = headerViewHolder.llFromTo.getHeight();
                    }
                });
                // On each side both the city block and the address block open the same editor.
                headerViewHolder.llFromCity.setOnClickListener(fromClickListener);
                headerViewHolder.flFromAddr.setOnClickListener(fromClickListener);
                headerViewHolder.llToCity.setOnClickListener(toClickListener);
                headerViewHolder.flToAddr.setOnClickListener(toClickListener);
                break;
            case TYPE_LOAD_MORE:
                view = mInflater.inflate(R.layout.activity_item_load_more, parent, false);
                holder = new LoadMoreViewHolder(view);
                break;
        }
        return holder;

    }

    /**
     * The branch is chosen by holder class. The final else treats anything left over as a
     * NormalViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // beginAddress and endAddress must be non-null here, since their getters are called
            // without checks.
            headerViewHolder.tvBeginCity.setText(beginAddress.getCity());
            headerViewHolder.tvBeginArea.setText(beginAddress.getArea());
            headerViewHolder.tvEndCity.setText(endAddress.getCity());
            headerViewHolder.tvEndArea.setText(endAddress.getArea());
            // An empty tel counts as an incomplete address, so a prompt shows in place of the
            // details. onClick applies the same test before ordering.
            if (TextUtils.isEmpty(beginAddress.getTel())) {
                headerViewHolder.llFromAddr.setVisibility(View.GONE);
                headerViewHolder.tvCompleteFrom.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.llFromAddr.setVisibility(View.VISIBLE);
                headerViewHolder.tvCompleteFrom.setVisibility(View.GONE);
                headerViewHolder.tvFromAddr.setText(beginAddress.getPoiTitle());
                // Builds "name tel" with one space between them. When the link man is empty, only
                // the tel appears.
                StringBuffer stringBuffer = new StringBuffer();
                if(!TextUtils.isEmpty(beginAddress.getLinkMan())) {
                    stringBuffer.append(beginAddress.getLinkMan()).append(" ");
                }
                if(!TextUtils.isEmpty(beginAddress.getTel())) {
                    stringBuffer.append(beginAddress.getTel());
                }
                headerViewHolder.tvFromContacts.setText(stringBuffer);
            }
            // Same rule as the begin side, applied to the end address.
            if (TextUtils.isEmpty(endAddress.getTel())) {
                headerViewHolder.llToAddr.setVisibility(View.GONE);
                headerViewHolder.tvCompleteTo.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.llToAddr.setVisibility(View.VISIBLE);
                headerViewHolder.tvCompleteTo.setVisibility(View.GONE);
                headerViewHolder.tvToAddr.setText(endAddress.getPoiTitle());
                StringBuffer stringBuffer = new StringBuffer();
                if(!TextUtils.isEmpty(endAddress.getLinkMan())) {
                    stringBuffer.append(endAddress.getLinkMan()).append(" ");
                }
                if(!TextUtils.isEmpty(endAddress.getTel())) {
                    stringBuffer.append(endAddress.getTel());
                }
                headerViewHolder.tvToContacts.setText(stringBuffer);
            }
            // The count is formatted into the recommend_logistics_number string.
            if (mTotalCount > 0) {
                headerViewHolder.tvLogisticsCount.setVisibility(View.VISIBLE);
                headerViewHolder.tvLogisticsCount.setText(String.format(
                        mContext.getString(R.string.recommend_logistics_number), mTotalCount));
            } else {
                headerViewHolder.tvLogisticsCount.setVisibility(View.GONE);
            }
        } else if (holder instanceof DefaultViewHolder) {
            // TYPE_COMPLETE_ADDR asks the user to enter the addresses. Any other placeholder type
            // shows the no-line hint.
            IntercityLogisticsBean logisticsBean = mDatas.get(position);
            DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
            if (logisticsBean.getViewType() == TYPE_COMPLETE_ADDR) {
                defaultHolder.ivDefaultLogo.setImageResource(R.drawable.default_loaction);
                defaultHolder.tvDefaultHint.setText(R.string.input_from_to_hint);
            } else {
                defaultHolder.ivDefaultLogo.setImageResource(R.drawable.default_notopen);
                defaultHolder.tvDefaultHint.setText(R.string.no_line_hint);
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).iconLoading.setVisibility(loading ? View.VISIBLE
                    : View.GONE);
            ((LoadMoreViewHolder) holder).iconFinish.setVisibility(!loading ? View.VISIBLE
                    : View.GONE);
        } else {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // onClick reads this tag to find which bean to order.
            normalViewHolder.btnOrderNow.setTag(position);
            // The white arrow shows only on the row at position 1.
            if (position == 1) {
                normalViewHolder.ivArrowWhite.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.ivArrowWhite.setVisibility(View.GONE);
            }
            IntercityLogisticsBean logisticsBean = mDatas.get(position);
            // Only the exact string "0" hides the recommend tag. Any other value, null included,
            // shows it.
            if (TextUtils.equals("0", logisticsBean.getIsRecommend())) {
                normalViewHolder.ivTagRecommend.setVisibility(View.GONE);
            } else {
                normalViewHolder.ivTagRecommend.setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(logisticsBean.getCarrierPhoto(),
                    normalViewHolder.ivLogisticsPhoto, dio);
            normalViewHolder.tvLogisticsName.setText(logisticsBean.getCarrierName());
            if (TextUtils.equals("0", logisticsBean.getIsNice())) {
                normalViewHolder.ivIntercityPerfect.setVisibility(View.GONE);
            } else {
                normalViewHolder.ivIntercityPerfect.setVisibility(View.VISIBLE);
            }
            normalViewHolder.tvIntercityStart.setText(logisticsBean.getBeginAddress());
            normalViewHolder.tvIntercityEnd.setText(logisticsBean.getEndAddress());
            normalViewHolder.tvStartPrice.setText(String.format(
                    mContext.getString(R.string.line_min_price), logisticsBean.getStartingPrice()));
            // Clearing the text stops a recycled holder from keeping the previous row's services.
            if (TextUtils.isEmpty(logisticsBean.getAddService())) {
                normalViewHolder.tvAddService.setVisibility(View.GONE);
                normalViewHolder.tvAddService.setText(null);
            } else {
                normalViewHolder.tvAddService.setVisibility(View.VISIBLE);
                // Each "、" separator becomes four spaces, so "A、B" displays as "A    B".
                String showService = logisticsBean.getAddService().replace("、", "    ");
                normalViewHolder.tvAddService.setText(showService);
            }
            
            // The expected time and its slash are only handled when a departure time exists.
            // Without one the whole departure row is hidden.
            if(TextUtils.isEmpty(logisticsBean.getDepartureTime())){
                normalViewHolder.llDepartureTime.setVisibility(View.GONE);
            }else{
                normalViewHolder.llDepartureTime.setVisibility(View.VISIBLE);
                // The departure label resource is joined directly in front of the time value.
                normalViewHolder.tvDepartureTime.setText(mContext.getString(R.string.intercity_departure_time) + logisticsBean.getDepartureTime());
                if(TextUtils.isEmpty(logisticsBean.getExpectedTime())){
                    normalViewHolder.tvExpectedTime.setVisibility(View.GONE);
                    normalViewHolder.tvSlash.setVisibility(View.GONE);
                }else{
                    normalViewHolder.tvExpectedTime.setVisibility(View.VISIBLE);
                    normalViewHolder.tvSlash.setVisibility(View.VISIBLE);
                    normalViewHolder.tvExpectedTime.setText(String.format(mContext.getString(R.string.expected_time), logisticsBean.getExpectedTime()));
                }
            }
            if (TextUtils.isEmpty(logisticsBean.getCouponDesc())) {
                normalViewHolder.tvCouponDesc.setVisibility(View.GONE);
            } else {
                normalViewHolder.tvCouponDesc.setVisibility(View.VISIBLE);
                normalViewHolder.tvCouponDesc.setText(logisticsBean.getCouponDesc());
            }
            // itemClickListener reads this tag to get the position.
            holder.itemView.setTag(position);
        }

    }

    /**
     * Copies the address into a LocationBean one field at a time, mapping area to district,
     * linkMan to contact and tel to contactTel. The argument must be non-null.
     */
    public static LocationBean getLocationBean(IntercityAddress intercityAddress) {
        LocationBean locationBean = new LocationBean();
        locationBean.setDistrictAndStreet(intercityAddress.getDistrictAndStreet());
        locationBean.setPoiTitle(intercityAddress.getPoiTitle());
        locationBean.setLocation(intercityAddress.getAddress());
        locationBean.setProvince(intercityAddress.getProvince());
        locationBean.setCity(intercityAddress.getCity());
        locationBean.setDistrict(intercityAddress.getArea());
        locationBean.setxCoordinate(intercityAddress.getxCoordinate());
        locationBean.setyCoordinate(intercityAddress.getyCoordinate());
        locationBean.setContact(intercityAddress.getLinkMan());
        locationBean.setContactTel(intercityAddress.getTel());
        locationBean.setAddressType(intercityAddress.getAddressType());
        locationBean.setCityCode(intercityAddress.getCityCode());
        locationBean.setLevelcode(intercityAddress.getLevelCode());
        return locationBean;
    }

    /**
     * Opens the address editor for the begin address with address_type "1" and request code 2. The
     * fragment receives the result.
     */
    private View.OnClickListener fromClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, EventId.LOGISTICS_SEND_ORDER_START_ADDRESS_CLICK);
            Intent intent = new Intent(mContext, IntercityAddressInfoActivity.class);
            intent.putExtra("address_type", "1");
            intent.putExtra("address_bean", getLocationBean(beginAddress));
            mFragment.startActivityForResult(intent, 2);
        }
    };

    /**
     * Same as fromClickListener but for the end address, with address_type "3" and request code 3.
     */
    private View.OnClickListener toClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, EventId.LOGISTICS_SEND_ORDER_STOP_ADDRESS_CLICK);
            Intent intent = new Intent(mContext, IntercityAddressInfoActivity.class);
            intent.putExtra("address_type", "3");
            intent.putExtra("address_bean", getLocationBean(endAddress));
            mFragment.startActivityForResult(intent, 3);
        }
    };

    /**
     * Does nothing when no listener is set. The tag must be an Integer, because the cast unboxes
     * it.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (mItemListener != null) {
                mItemListener.onItemClick(position);
            }
        }
    };

    /**
     * Adds one slot for the footer only when the data holds at least a page. For example, a size
     * equal to PER_PAGE_COUNT gives size + 1 items, and index size maps to TYPE_LOAD_MORE.
     */
    @Override
    public int getItemCount() {
        return mDatas.size() >= Constant.PER_PAGE_COUNT ? mDatas.size() + 1 : mDatas.size();
    }

    /**
     * Looks up every row view once, when the holder is created.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        Button btnOrderNow;
        ImageView ivTagRecommend;
        ImageView ivArrowWhite;
        ImageView ivLogisticsPhoto;
        ImageView ivIntercityPerfect;
        TextView tvIntercityStart;
        TextView tvIntercityEnd;
        TextView tvExpectedTime;
        TextView tvStartPrice;
        TextView tvAddService;
        TextView tvLogisticsName;
        TextView tvCouponDesc;
        TextView tvDepartureTime;
        TextView tvSlash;
        ViewGroup llDepartureTime;

        public NormalViewHolder(View itemView) {
            super(itemView);
            btnOrderNow = (Button) itemView.findViewById(R.id.btn_order_now);
            ivTagRecommend = (ImageView) itemView.findViewById(R.id.iv_tag_recommend);
            ivArrowWhite = (ImageView) itemView.findViewById(R.id.iv_arrow_white);
            ivLogisticsPhoto = (ImageView) itemView.findViewById(R.id.iv_logistics_photo);
            ivIntercityPerfect = (ImageView) itemView.findViewById(R.id.iv_intercity_perfect);
            tvIntercityStart = (TextView) itemView.findViewById(R.id.tv_intercity_start);
            tvIntercityEnd = (TextView) itemView.findViewById(R.id.tv_intercity_end);
            tvExpectedTime = (TextView) itemView.findViewById(R.id.tv_expected_time);
            tvStartPrice = (TextView) itemView.findViewById(R.id.tv_start_price);
            tvAddService = (TextView) itemView.findViewById(R.id.tv_add_service);
            tvLogisticsName = (TextView) itemView.findViewById(R.id.tv_logistics_name);
            tvCouponDesc = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            tvDepartureTime = (TextView) itemView.findViewById(R.id.tv_departure_time);
            tvSlash = (TextView) itemView.findViewById(R.id.tv_slash);
            llDepartureTime = (ViewGroup) itemView.findViewById(R.id.ll_departure_time);
        }
    }

    /**
     * The fields are private, but the enclosing adapter can still reach them because this is a
     * nested class.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup llFromTo;
        private TextView tvBeginCity;
        private TextView tvBeginArea;
        private TextView tvEndCity;
        private TextView tvEndArea;
        private ViewGroup llFromCity;
        private ViewGroup llToCity;
        private TextView tvLogisticsCount;

        private ViewGroup flFromAddr;
        private ViewGroup llFromAddr;
        private TextView tvFromAddr;
        private TextView tvFromContacts;
        private TextView tvCompleteFrom;

        private ViewGroup flToAddr;
        private ViewGroup llToAddr;
        private TextView tvToAddr;
        private TextView tvToContacts;
        private TextView tvCompleteTo;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            llFromTo = (ViewGroup) itemView.findViewById(R.id.ll_from_to);
            tvBeginCity = (TextView) itemView.findViewById(R.id.tv_begin_city);
            tvBeginArea = (TextView) itemView.findViewById(R.id.tv_begin_area);
            tvEndCity = (TextView) itemView.findViewById(R.id.tv_end_city);
            tvEndArea = (TextView) itemView.findViewById(R.id.tv_end_area);
            llFromCity = (ViewGroup) itemView.findViewById(R.id.ll_from_city);
            llToCity = (ViewGroup) itemView.findViewById(R.id.ll_to_city);
            tvLogisticsCount = (TextView) itemView.findViewById(R.id.tv_logistics_count);

            flFromAddr = (ViewGroup) itemView.findViewById(R.id.fl_from_addr);
            llFromAddr = (ViewGroup) itemView.findViewById(R.id.ll_from_addr);
            tvFromAddr = (TextView) itemView.findViewById(R.id.tv_from_addr);
            tvFromContacts = (TextView) itemView.findViewById(R.id.tv_from_contacts);
            tvCompleteFrom = (TextView) itemView.findViewById(R.id.tv_complete_from);

            flToAddr = (ViewGroup) itemView.findViewById(R.id.fl_to_addr);
            llToAddr = (ViewGroup) itemView.findViewById(R.id.ll_to_addr);
            tvToAddr = (TextView) itemView.findViewById(R.id.tv_to_addr);
            tvToContacts = (TextView) itemView.findViewById(R.id.tv_to_contacts);
            tvCompleteTo = (TextView) itemView.findViewById(R.id.tv_complete_to);
        }

    }

    /**
     * Used for both TYPE_NO_LINE and TYPE_COMPLETE_ADDR rows.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDefaultLogo;
        private TextView tvDefaultHint;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ivDefaultLogo = (ImageView) itemView.findViewById(R.id.iv_default_logo);
            tvDefaultHint = (TextView) itemView.findViewById(R.id.tv_default_hint);
        }
    }

    /**
     * Receives the position stored in the tapped row's itemView tag.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Holds the two footer icons, which onBindViewHolder toggles from the loading flag.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        protected View iconFinish;
        protected View iconLoading;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }
    }

    /**
     * The tag is read before the switch, so any view routed here must carry an Integer tag.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.btn_order_now:
                MobclickAgent.onEvent(mContext,
                        EventId.LOGISTICS_SEND_ORDER_IMMEDIATELY_CLICK);
                // An order needs a city and a tel on both sides. If any is empty, a prompt is
                // shown and the order stops.
                if (TextUtils.isEmpty(beginAddress.getCity())
                        || TextUtils.isEmpty(beginAddress.getTel())
                        || TextUtils.isEmpty(endAddress.getCity())
                        || TextUtils.isEmpty(endAddress.getTel())) {
                    ToastUtil.show(mContext, R.string.complete_begin_end_addr);
                    break;
                }
                // An order is refused when the receiver's tel equals the logged-in user's phone.
                if(TextUtils.equals(UserInfo.phone, endAddress.getTel())) {
                    ToastUtil.show(mContext, R.string.receiver_tel_equal_user);
                    break;
                }
                // Uses the position that was tagged on the button at bind time.
                IntercityLogisticsBean bean = mDatas.get(position);
                Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                intent.putExtra("carrierId", bean.getCarrierId());
                intent.putExtra("carrierName", bean.getCarrierName());
                intent.putExtra("carrierPhoto", bean.getCarrierPhoto());
                intent.putExtra("lineId", bean.getLogisticsId());
                // The site info is written into the adapter's shared address objects, so the
                // change remains after this screen starts.
                beginAddress.setSiteInfo(bean.getBeginSite());
                endAddress.setSiteInfo(bean.getEndSite());
                intent.putExtra("beginAddr", beginAddress);
                intent.putExtra("endAddr", endAddress);
                // Started from the context rather than the fragment, so no result comes back to
                // this adapter's fragment.
                mContext.startActivity(intent);
                break;

            default:
                break;
        }
    }

}
