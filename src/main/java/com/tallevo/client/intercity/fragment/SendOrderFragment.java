/*
 * Shows a paged list of carrier lines between a start and an end address, and lets the user edit
 * both addresses, filter by carrier name, pull to refresh and load more. The addresses come from
 * the fragment arguments, or from saved preferences and a location fix; setAddressView mirrors
 * them into the header views. requestData posts the cities, areas, page and carrier name to
 * LogisticsService.queryCarrierLines and fills mList, which backs LogisticsOrderAdapter.
 * currentPage, searchCarrierName, beginAddress and endAddress are shared by all paths, and each
 * reload path resets the page to 1 before calling requestData. onViewCreated must run initView,
 * initEvent and initData in that order. An EventBus event reloads everything when the fragment is
 * hosted by MainActivity.
 */
package com.tallevo.client.intercity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.adapter.LogisticsOrderAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.EventBusIntercity;
import com.tallevo.client.bean.InterCityBean;
import com.tallevo.client.bean.IntercityAddress;
import com.tallevo.client.bean.IntercityLogisticsBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.intercity.IntercityAddressInfoActivity;
import com.tallevo.client.intercity.SearchLogisticsActivity;
import com.tallevo.client.intercity.SendOrderActivity;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.SystemUtil;
import com.tallevo.client.view.GpsAuthDialog;
import com.tallevo.client.view.IntercityGuideDialog;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SendOrderFragment extends BaseFragment implements View.OnClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener{

    /**
     * Pages are numbered from 1. requestData compares currentPage with this value to choose
     * between replacing the list and appending to it, and onFail never steps the page below it.
     */
    private static final int FIRST_PAGE = 1;

    /**
     * Preferences key that showGuideView reads with a default of true, so the guide dialog appears
     * until its first dismissal writes false.
     */
    private static final String GUIDE_PRE_KEY = "send_order_activity_guide";

    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 搜索
     */
    private TextView tvRight;
    private RecyclerView rvLogistics;
    private SwipeRefreshLayout srlLogistics;

    private LogisticsOrderAdapter mAdapter;

    /**
     * After every reset, index 0 holds the header bean from addHeaderView. It is followed either
     * by carrier rows or by a single placeholder bean, built with 4 when a city is missing or with
     * 3 when page 1 comes back empty.
     */
    private List<IntercityLogisticsBean> mList;

    /**
     * The 1-based page last requested. onLoadMore raises it, and every reload path resets it to 1.
     * Each request captures its value so that late responses can be recognised.
     */
    private int currentPage = 1;

    /**
     * Carrier filter that is set only from the search screen result (request code 1). It is
     * cleared on pull-to-refresh, on any OK activity result before that result is read, and on
     * EventBus reloads.
     */
    private String searchCarrierName;

    /**
     * 起始地址
     */
    private IntercityAddress beginAddress;
    /**
     * 目的地址
     */
    private IntercityAddress endAddress;

    /**
     * Pinned address bar and its divider. They are visible only once the list is scrolled past the
     * adapter's header height.
     */
    private ViewGroup llLogisticsAddr;
    private View vBottomLine;

    /**
     * City pair in the toolbar, which fades in against tvTitle as the list header scrolls away.
     */
    private ViewGroup llFromTo;
    private TextView tvCityFrom;
    private TextView tvCityTo;

    private ViewGroup flFromAddr;
    private ViewGroup llFromAddr;
    /**
     * 标题
     */
    private TextView tvFromAddr;
    /**
     * 联系人和联系电话
     */
    private TextView tvFromContacts;
    /**
     * Prompt that is shown instead of llFromAddr while the start address has no phone number.
     */
    private TextView tvCompleteFrom;

    private ViewGroup flToAddr;
    private ViewGroup llToAddr;
    private TextView tvToAddr;
    private TextView tvToContacts;
    private TextView tvCompleteTo;
    private ImageView ivBack;
    private LoadingDataDialog mDialog;

    /**
     * Obtained in initData. It is started only when no saved start address exists, and it is
     * stopped on the first fix and in onDestroyView.
     */
    private LocationTask locationTask;

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view.
        // onEventMainThread uses rvLogistics and the addresses, so it needs onViewCreated to have
        // run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending location request when the views go away, so the listener no longer
        // writes into them.
        if (locationTask != null) {
            locationTask.stopLocate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a page-view analytics event each time the fragment starts.
        MobclickAgent.onEvent(getActivity(), EventId.INTERCITY_LOGISTICS_PAGE_UV);
    }

    /**
     * EventBus calls this on the main thread. Only under MainActivity does it reload the addresses
     * from preferences or location, drop the carrier filter, scroll to the top and reload page 1
     * without the loading dialog.
     */
    public void onEventMainThread(EventBusIntercity eventBusIntercity) {
        if (getActivity() instanceof MainActivity) {
            setBeginAndEndAddress();
            searchCarrierName = null;
            currentPage = 1;
            rvLogistics.scrollToPosition(0);
            if (mAdapter != null) {
                // setBeginAndEndAddress replaces both address objects, so the adapter must be
                // handed the new instances.
                mAdapter.setBeginAndEndAddress(beginAddress, endAddress);
            }
            requestData(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_send_order, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initEvent attaches listeners to views found by initView. initData
        // needs those views and creates mAdapter, which the scroll listener reads.
        initView(view);
        initEvent(view);
        initData();
    }

    private void initView(View view) {
        rvLogistics = (RecyclerView) view.findViewById(R.id.rv_logistics);
        srlLogistics = (SwipeRefreshLayout) view.findViewById(R.id.srl_logistics);
        srlLogistics.setColorSchemeResources(R.color.zall_orange, R.color.zall_grad);

        tvTitle = (TextView) view.findViewById(R.id.mtxt_title);
        tvRight = (TextView) view.findViewById(R.id.mtxt_right);
        // Turns the toolbar's right text into a search entry, with the icon on its left and 10px
        // padding.
        tvRight.setText(R.string.search);
        tvRight.setCompoundDrawablePadding(10);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_search, 0, 0, 0);

        llLogisticsAddr = (ViewGroup) view.findViewById(R.id.ll_logistics_addr);
        vBottomLine = view.findViewById(R.id.v_bottom_line);

        llFromTo = (ViewGroup) view.findViewById(R.id.ll_from_to);
        tvCityFrom = (TextView) view.findViewById(R.id.tv_city_from);
        tvCityTo = (TextView) view.findViewById(R.id.tv_city_to);

        flFromAddr = (ViewGroup) view.findViewById(R.id.fl_from_addr);
        llFromAddr = (ViewGroup) view.findViewById(R.id.ll_from_addr);
        tvFromAddr = (TextView) view.findViewById(R.id.tv_from_addr);
        tvFromContacts = (TextView) view.findViewById(R.id.tv_from_contacts);
        tvCompleteFrom = (TextView) view.findViewById(R.id.tv_complete_from);

        flToAddr = (ViewGroup) view.findViewById(R.id.fl_to_addr);
        llToAddr = (ViewGroup) view.findViewById(R.id.ll_to_addr);
        tvToAddr = (TextView) view.findViewById(R.id.tv_to_addr);
        tvToContacts = (TextView) view.findViewById(R.id.tv_to_contacts);
        tvCompleteTo = (TextView) view.findViewById(R.id.tv_complete_to);

        ivBack = (ImageView) view.findViewById(R.id.mimg_left);
    }

    private void initEvent(View view) {
        srlLogistics.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops the carrier filter and reloads page 1 without the loading
                // dialog; the swipe indicator shows progress instead.
                searchCarrierName = null;
                currentPage = 1;
                srlLogistics.setRefreshing(true);
                requestData(false);
            }
        });

        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        rvLogistics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cross-fades the toolbar against the header's scroll. With headerHeight 200 and
                // scollY 50, the ratio is 0.25, so the cities get alpha 0.25 and the title 0.75.
                // At scollY 250 the pinned address bar appears, the cities are opaque and the
                // title is hidden.
                int scollY = getScollYDistance();
                int headerHeight = mAdapter.getHeaderScrollHeight();
                llFromTo.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                if (scollY > headerHeight) {
                    llLogisticsAddr.setVisibility(View.VISIBLE);
                    vBottomLine.setVisibility(View.VISIBLE);

                    llFromTo.setAlpha(1.0f);
                    tvTitle.setAlpha(0.0f);
                } else {
                    llLogisticsAddr.setVisibility(View.GONE);
                    vBottomLine.setVisibility(View.GONE);

                    // With a header height of 0 the ratio would divide by zero, so the title
                    // simply stays fully visible.
                    if (headerHeight > 0) {
                        float ratio = (float) scollY / headerHeight;
                        llFromTo.setAlpha(ratio);
                        tvTitle.setAlpha(1.0f - ratio);
                    } else {
                        llFromTo.setAlpha(0.0f);
                        tvTitle.setAlpha(1.0f);
                    }
                }
            }
        });

        flFromAddr.setOnClickListener(this);
        flToAddr.setOnClickListener(this);
    }

    /**
     * Estimates the vertical scroll offset as position times the first visible child's height,
     * minus that child's top. For example, position 2 with height 300 and top -40 gives 2*300+40 =
     * 640. It returns 0 when no view exists for that position, such as before any layout.
     */
    private int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvLogistics.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = 0;
        if (firstVisiableChildView != null) {
            itemHeight = firstVisiableChildView.getHeight();
        } else {
            return 0;
        }
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void initData() {

        // The back arrow is shown only when the host is SendOrderActivity.
        if (getActivity() instanceof SendOrderActivity) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }

        // This must be set before processBundle, because setBeginAndEndAddress may call
        // locationTask.startLocate.
        locationTask = LocationTask.getInstance(getActivity());
        locationTask.setOnLocationGetListener(locationGetListener);

        tvTitle.setText(R.string.intercity_send);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvLogistics.setLayoutManager(linearLayoutManager);

        // Fills beginAddress and endAddress, which the adapter constructor and requestData below
        // dereference.
        processBundle();

        // The load-more listener uses Constant.PER_PAGE_COUNT, the same page size that requestData
        // sends as "rows".
        rvLogistics.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
        mList = new ArrayList<IntercityLogisticsBean>();
        addHeaderView();
        // Seeds the list with the header and the bean built with 4. This is the same pair
        // requestData rebuilds when a city is missing, so the adapter has rows before any response
        // arrives.
        mList.add(new IntercityLogisticsBean(4));

        mAdapter = new LogisticsOrderAdapter(getActivity(), mList, beginAddress, endAddress, this);
        rvLogistics.setAdapter(mAdapter);
        requestData(true);

        showGuideView();
    }

    /**
     * An "interCity" argument seeds the start address with the user's name and phone plus the
     * bean's ids and names. The end address gets no phone, so its details row stays hidden and
     * shows the completion prompt. Missing arguments or a missing bean fall back to
     * setBeginAndEndAddress.
     */
    private void processBundle() {
        Bundle bundle = getArguments();

        if (bundle == null) {
            setBeginAndEndAddress();
        } else {
            InterCityBean interCityBean = (InterCityBean) bundle.getSerializable("interCity");
            if (interCityBean != null) {
                beginAddress = new IntercityAddress();
                beginAddress.setLinkMan(UserInfo.realName);
                beginAddress.setLevelCode(interCityBean.getStartId());
                beginAddress.setTel(UserInfo.phone);
                beginAddress.setCity(interCityBean.getStartCityName());
                beginAddress.setArea(interCityBean.getStartAreaName());
                endAddress = new IntercityAddress();
                endAddress.setCity(interCityBean.getEndCityName());
                endAddress.setArea(interCityBean.getEndAreaName());
                endAddress.setLevelCode(interCityBean.getEndId());

                setAddressView();
            } else {
                setBeginAndEndAddress();
            }

        }
    }

    /**
     * The start address is parsed from JSON saved under "intercity_from_address_info". When none
     * is saved, it is built from the user's name, phone and city code, and locating fills in the
     * rest. The end address is always reset to empty, so requestData shows the placeholder until
     * the user picks an end address.
     */
    private void setBeginAndEndAddress() {
        Gson gson = new Gson();
        String ref_from_address = PreferencesUtils.getString(getActivity(), "intercity_from_address_info", null);
        if (TextUtils.isEmpty(ref_from_address)) {
            beginAddress = new IntercityAddress();
            beginAddress.setLinkMan(UserInfo.realName);
            beginAddress.setTel(UserInfo.phone);
            beginAddress.setCityCode(UserInfo.mCityCode);
            locationTask.startLocate(true);
        } else {
            beginAddress = gson.fromJson(ref_from_address, IntercityAddress.class);
        }

        endAddress = new IntercityAddress();

        setAddressView();
    }

    /**
     * 设置地址view，地址有则显示，无则显示完善地址按钮
     */
    private void setAddressView() {
        tvCityFrom.setText(beginAddress.getCity());
        tvCityTo.setText(endAddress.getCity());

        // A non-empty phone decides whether an address counts as filled in. Without one, the
        // details row is hidden and the completion prompt is shown.
        if (TextUtils.isEmpty(beginAddress.getTel())) {
            llFromAddr.setVisibility(View.GONE);
            tvCompleteFrom.setVisibility(View.VISIBLE);
        } else {
            llFromAddr.setVisibility(View.VISIBLE);
            tvCompleteFrom.setVisibility(View.GONE);

            tvFromAddr.setText(beginAddress.getPoiTitle());
            // Builds "linkman tel", or only the phone when the link man is empty.
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(beginAddress.getLinkMan())) {
                stringBuffer.append(beginAddress.getLinkMan()).append(" ");
            }
            if (!TextUtils.isEmpty(beginAddress.getTel())) {
                stringBuffer.append(beginAddress.getTel());
            }

            tvFromContacts.setText(stringBuffer);
        }

        if (TextUtils.isEmpty(endAddress.getTel())) {
            llToAddr.setVisibility(View.GONE);
            tvCompleteTo.setVisibility(View.VISIBLE);
        } else {
            llToAddr.setVisibility(View.VISIBLE);
            tvCompleteTo.setVisibility(View.GONE);
            tvToAddr.setText(endAddress.getPoiTitle());
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(endAddress.getLinkMan())) {
                stringBuffer.append(endAddress.getLinkMan()).append(" ");
            }
            if (!TextUtils.isEmpty(endAddress.getTel())) {
                stringBuffer.append(endAddress.getTel());
            }

            tvToContacts.setText(stringBuffer);
        }
    }

    /**
     * Shows the guide dialog on the first visit. checkGpsAuth runs either straight away or after
     * the guide is dismissed, so the two dialogs are never shown together.
     */
    private void showGuideView() {
        boolean showGuideFlag = PreferencesUtils.getBoolean(getActivity(), GUIDE_PRE_KEY, true);
        if (!showGuideFlag) {
            checkGpsAuth();
            return;
        }

        IntercityGuideDialog dialog = new IntercityGuideDialog(getActivity());
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Writing false on dismissal limits the guide to the visits before its first
                // dismissal.
                PreferencesUtils.putBoolean(getActivity(), GUIDE_PRE_KEY, false);
                checkGpsAuth();
            }
        });
    }

    private void checkGpsAuth() {
        // Shows GpsAuthDialog only when GPS is off; otherwise it does nothing.
        boolean openGPS = SystemUtil.isOPenGps(getActivity());
        if (!openGPS) {
            GpsAuthDialog gpsAuthDialog = new GpsAuthDialog(getActivity());
            gpsAuthDialog.show();
        }
    }

    /**
     * 定位回调
     */
    private OnLocationGetListener locationGetListener = new OnLocationGetListener() {

        @Override
        public void onLocationGet(PositionEntity positionEntity) {
            // Stops after the first fix, so each startLocate fills the start address once.
            locationTask.stopLocate();

            // Writes the fix into beginAddress in place. Longitude goes to x and latitude to y,
            // both as strings, and adCode is stored as levelCode. The list itself is not reloaded
            // here.
            beginAddress.setCity(positionEntity.city);
            beginAddress.setArea(positionEntity.district);
            beginAddress.setAddress(positionEntity.address);
            beginAddress.setxCoordinate(String.valueOf(positionEntity.longitude));
            beginAddress.setyCoordinate(String.valueOf(positionEntity.latitue));
            beginAddress.setProvince(positionEntity.province);
            beginAddress.setPoiTitle(positionEntity.getPoiTitle());
            beginAddress.setDistrictAndStreet(positionEntity.districtAndStreet);
            beginAddress.setLevelCode(positionEntity.adCode);

            setAddressView();

            if (mAdapter != null) {
                // Redraws row 0, the header, so it shows the located address.
                mAdapter.notifyItemChanged(0);
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
                Bundle bundle = getArguments();
                // When the "intentFlag" argument is "express", the back arrow exits the whole app
                // through MyApplication.exit; otherwise only the host activity finishes.
                if (bundle != null && TextUtils.equals(bundle.getString("intentFlag"), "express")) {
                    ((MyApplication) getActivity().getApplication()).exit();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.mtxt_right:

                MobclickAgent.onEvent(getActivity(), EventId.LOGISTICS_SEND_ORDER_SEARCH_CLICK);

                // Search requires both cities and both phones, then rejects a receiver phone equal
                // to the user's own. Only then does it open SearchLogisticsActivity with request
                // code 1, whose "name" result becomes searchCarrierName.
                if (TextUtils.isEmpty(beginAddress.getCity()) || TextUtils.isEmpty(beginAddress.getTel())
                        || TextUtils.isEmpty(endAddress.getCity()) || TextUtils.isEmpty(endAddress.getTel())) {
                    ToastUtil.show(getActivity(), R.string.complete_begin_end_addr);
                } else if (TextUtils.equals(UserInfo.phone, endAddress.getTel())) {
                    ToastUtil.show(getActivity(), R.string.receiver_tel_equal_user);
                } else {
                    Intent intent = new Intent(getActivity(), SearchLogisticsActivity.class);
                    intent.putExtra("beginAddr", beginAddress);
                    intent.putExtra("endAddr", endAddress);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.fl_from_addr:
                // Request codes 2 and 3 mark which address comes back; onActivityResult and
                // refreshIntercityAddress both branch on them. The current address is passed as a
                // LocationBean built by the adapter.
                Intent intent = new Intent(getActivity(), IntercityAddressInfoActivity.class);
                intent.putExtra("address_type", "1");
                intent.putExtra("address_bean", LogisticsOrderAdapter.getLocationBean(beginAddress));
                startActivityForResult(intent, 2);
                break;
            case R.id.fl_to_addr:
                Intent intentTo = new Intent(getActivity(), IntercityAddressInfoActivity.class);
                intentTo.putExtra("address_type", "3");
                intentTo.putExtra("address_bean", LogisticsOrderAdapter.getLocationBean(endAddress));
                startActivityForResult(intentTo, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result first resets to page 1 and clears the filter, so editing an address always
        // drops an earlier carrier search. Only code 1 then sets the filter again.
        if (resultCode == Activity.RESULT_OK) {
            searchCarrierName = null;
            currentPage = 1;
            if (requestCode == 1) {
                searchCarrierName = data.getStringExtra("name");
                requestData(true);
                // Returns to the top so the filtered first page is visible.
                rvLogistics.scrollToPosition(0);
            } else if (requestCode == 2) {
                refreshIntercityAddress(requestCode, data);
                setAddressView();
                requestData(true);
            } else if (requestCode == 3) {
                refreshIntercityAddress(requestCode, data);
                setAddressView();
                requestData(true);
            }
        }
    }

    /**
     * Copies the returned LocationBean onto beginAddress for code 2 and onto endAddress for any
     * other code, in place. A missing "address_bean" leaves both addresses unchanged. When the
     * bean's city is empty, the province is used as the city, so requestData's city check can
     * still pass.
     */
    private void refreshIntercityAddress(int code, Intent data) {
        LocationBean addBean = (LocationBean) data.getSerializableExtra("address_bean");
        if (addBean != null) {
            IntercityAddress address = null;
            if (code == 2) {
                address = beginAddress;
            } else {
                address = endAddress;
            }

            address.setPoiTitle(addBean.getPoiTitle());
            address.setDistrictAndStreet(addBean.getDistrictAndStreet());
            address.setProvince(addBean.getProvince());
            address.setCity(TextUtils.isEmpty(addBean.getCity()) ? addBean.getProvince() : addBean.getCity());
            address.setArea(addBean.getDistrict());
            address.setAddress(addBean.getLocation());
            address.setLinkMan(addBean.getContact());
            address.setTel(addBean.getContactTel());
            address.setxCoordinate(addBean.getxCoordinate());
            address.setyCoordinate(addBean.getyCoordinate());
            address.setAddressType(addBean.getAddressType());
            address.setCityCode(addBean.getCityCode());
            address.setLevelCode(addBean.getLevelcode());
            // Redraws the header row with the edited address.
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onLoadMore() {
        // Runs only when the adapter allows it. It redraws the last row, then asks for the next
        // page without the dialog. If that request fails, onFail steps currentPage back.
        if (mAdapter.canLoadMore()) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            currentPage++;
            requestData(false);
        }
    }

    /**
     * 请求列表数据
     */
    private void requestData(boolean showDialog) {
        // Without both cities no request is sent. On page 1 the list is reset to the header plus
        // the bean built with 4; on a later page only the refresh indicator is stopped.
        if (TextUtils.isEmpty(beginAddress.getCity()) || TextUtils.isEmpty(endAddress.getCity())) {
            srlLogistics.setRefreshing(false);
            if (currentPage == FIRST_PAGE) {
                mList.clear();
                addHeaderView();
                mList.add(new IntercityLogisticsBean(4));
                mAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (showDialog) {
            showLoadingDialog();
        }

        // Marked before enqueueing. It is cleared in onFail, and in onSuc when the response still
        // matches currentPage.
        mAdapter.setLoading(true);

        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("beginCity", beginAddress.getCity());
        jsonObject.addProperty("beginArea", beginAddress.getArea());
        jsonObject.addProperty("endCity", endAddress.getCity());
        jsonObject.addProperty("endArea", endAddress.getArea());
        // Snapshot of the page being requested. Suppose page 2 is in flight when the user pulls to
        // refresh, so currentPage becomes 1. The page 2 reply then has requestPage 2 ≠ 1 and is
        // dropped instead of being appended.
        final int requestPage = currentPage;
        jsonObject.addProperty("page", String.valueOf(currentPage));
        jsonObject.addProperty("rows", String.valueOf(Constant.PER_PAGE_COUNT));
        jsonObject.addProperty("carrierName", searchCarrierName);
        baseEntity.setForm(jsonObject);

        Call<BaseCallModel<BaseBeanRows<IntercityLogisticsBean>>> callModelCall = logisticsService.queryCarrierLines(baseEntity);
        callModelCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<IntercityLogisticsBean>>>(getActivity()) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<IntercityLogisticsBean>>> rsp) {
                if (requestPage != currentPage) {
                    return;
                }
                dismissLoadingDialog();
                mAdapter.setLoading(false);
                srlLogistics.setRefreshing(false);
                BaseCallModel<BaseBeanRows<IntercityLogisticsBean>> intercityInfoCallModel = rsp.body();
                // The total count is handed to the adapter before the rows are applied.
                mAdapter.setTotalCount(intercityInfoCallModel.data.getTotalCount());
                List<IntercityLogisticsBean> list = intercityInfoCallModel.data.getRows();
                // An empty page 1 resets the list to the header plus the bean built with 3. An
                // empty later page shows a "no more data" toast only while the fragment is
                // attached, and redraws the last row.
                if (list == null || list.isEmpty()) {

                    if (currentPage == FIRST_PAGE) {
                        mList.clear();
                        addHeaderView();
                        mList.add(new IntercityLogisticsBean(3));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (isAdded()) {
                            ToastUtil.show(mActivity, R.string.have_no_more_data);
                        }
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    }

                } else {
                    if (currentPage == FIRST_PAGE) {
                        mList.clear();
                        addHeaderView();
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mList.addAll(list);
                        // The insert range starts at the old size. For example, a header plus 20
                        // rows with 20 new rows gives a size of 41, start 21 and count 20.
                        mAdapter.notifyItemRangeInserted(mList.size() - list.size(), list.size());
                    }
                }
            }

            @Override
            public void onFail(String msg, int statusCode) {
                if (isAdded()) {
                    dismissLoadingDialog();
                    ToastUtil.show(mActivity, msg);
                }
                mAdapter.setLoading(false);
                srlLogistics.setRefreshing(false);
                // A failed load-more page is rolled back, so the next onLoadMore asks for it
                // again; if page 3 fails, currentPage returns to 2. This happens only when the
                // failed request is still the current one.
                if (requestPage == currentPage && currentPage > FIRST_PAGE) {
                    currentPage--;
                }
            }
        });
    }

    private void showLoadingDialog() {
        // Reuses one dialog instance, created on first use.
        if (mDialog == null) {
            mDialog = new LoadingDataDialog();
        }
        mDialog.startProgressDialog(getActivity());
    }

    private void dismissLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
    }

    /**
     * Appends the header bean built with 2. Every caller clears mList or starts with an empty list
     * first, so it lands at index 0.
     */
    private void addHeaderView() {
        mList.add(new IntercityLogisticsBean(2));
    }
}
