/*
 * Displays one intercity logistics order passed to the fragment as a serialized bean under the
 * "orderDetails" argument. onCreateView runs initView, initData and initEvent in that order,
 * because initData writes into the widgets that initView looks up. initData hands the bean to
 * getAddInfo, which fills the company, fee, receipt and status rows and records the site the "go
 * where" button opens; initData then builds two address rows, sending first and receiving second,
 * inside a container that can be collapsed. onClick toggles that container or opens
 * LogisticsMapActivity through startMapActivity, using the fields getAddInfo stored.
 */
package com.tallevo.client.intercity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.LogisticsOrderDetailsBean;
import com.tallevo.client.bean.LogisticsOrderInfoEntity;
import com.tallevo.client.bean.LogisticsSite;
import com.tallevo.client.intercity.LogisticsMapActivity;
import com.tallevo.client.util.ImageURL;

public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
    private String iconPhoto;//物流公司logo
    /**
     * Set by getAddInfo only when the chosen site has latitude, longitude and name; otherwise
     * this, detailsLongitude, type and siteInfoWhere stay null and the go-where button is made
     * invisible.
     */
    private String detailsLatitude;
    private String detailsLongitude;
    /**
     * Map mode passed to LogisticsMapActivity: "1" when the sending site is chosen, "3" when the
     * receiving site is chosen.
     */
    private String type;
    private LayoutInflater mInflater;
    /**
     * Site opened by the go-where button; it is the sending site when query type is "1", otherwise
     * the receiving site.
     */
    private LogisticsSite siteInfoWhere;
    private TextView goWhere;
    /**
     * Holds the two address rows that initData inflates; onClick shows and hides it as a whole.
     */
    private ViewGroup llPointInfo;
    private TextView tvExpandInfo;
    private TextView sendVisitPayMoney;
    private TextView sendInsurance;
    private TextView sendReceiptYesNo;
    private TextView sendMessage;
    private TextView sendPayStyle;
    private TextView sendOrderNumber;
    private TextView sendDownOrderTime;
    private TextView takePayStyle;
    private TextView takeStart;
    private TextView takeOrderNumber;
    private TextView takeDownOrderTime;
    private TextView LogisticeCompany;
    private LinearLayout layoutSend;
    private LinearLayout layoutTake;
    private LinearLayout layoutSendPayMoney;
    private LinearLayout layoutSendMessage;
    private LinearLayout layoutInsurancePrice;
    private ImageView iconLogistics;
    private LinearLayout layoutSendStart;
    private LinearLayout layoutReceipt;
    private View viewReceiptLine;
    private TextView tvSendStart;
    private View viewSendPayMoney;
    private View viewSendLine;
    private View viewInsuranceLine;
    private View viewSendStart;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by every image load here: the default picture stands in while loading, for an empty
     * URI and on failure, and RGB_565 stores 2 bytes per pixel instead of 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_default_pic)
            .showImageForEmptyUri(R.drawable.icon_default_pic)
            .showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }
    private void initView(View view) {
        goWhere = (TextView) view.findViewById(R.id.tv_go_where);
        llPointInfo = (ViewGroup) view.findViewById(R.id.ll_point_info);
        tvExpandInfo = (TextView) view.findViewById(R.id.tv_expand_info);
        sendVisitPayMoney = (TextView) view.findViewById(R.id.tv_send_pay_money);
        sendInsurance = (TextView) view.findViewById(R.id.tv_insurance_pirce);
        sendReceiptYesNo = (TextView) view.findViewById(R.id.tv_send_yesno_receipt);
        sendMessage = (TextView) view.findViewById(R.id.tv_send_message);
        sendPayStyle = (TextView) view.findViewById(R.id.tv_send_pay_style);
        sendOrderNumber = (TextView) view.findViewById(R.id.tv_send_order_number);
        sendDownOrderTime = (TextView) view.findViewById(R.id.tv_send_down_order_time);
        takePayStyle = (TextView) view.findViewById(R.id.tv_take_pay_style);
        takeStart = (TextView) view.findViewById(R.id.tv_take_start);
        takeOrderNumber = (TextView) view.findViewById(R.id.tv_take_order_number);
        takeDownOrderTime = (TextView) view.findViewById(R.id.tv_take_down_order_time);
        LogisticeCompany = (TextView) view.findViewById(R.id.tv_logistics_com);
        layoutSend = (LinearLayout) view.findViewById(R.id.ll_send);
        layoutTake = (LinearLayout) view.findViewById(R.id.ll_take);
        layoutSendPayMoney = (LinearLayout) view.findViewById(R.id.ll_send_pay_money);
        viewSendPayMoney = view.findViewById(R.id.view_send_pay_money);
        layoutSendMessage = (LinearLayout) view.findViewById(R.id.ll_send_message);
        viewSendLine = view.findViewById(R.id.view_send_line);
        layoutInsurancePrice = (LinearLayout) view.findViewById(R.id.ll_insurance_price);
        viewInsuranceLine = view.findViewById(R.id.view_insurance_line);
        iconLogistics = (ImageView) view.findViewById(R.id.img_icon_logistics);
        layoutSendStart = (LinearLayout) view.findViewById(R.id.ll_send_start);
        viewSendStart = view.findViewById(R.id.view_start);
        tvSendStart = (TextView) view.findViewById(R.id.tv_send_start);
        layoutReceipt = (LinearLayout) view.findViewById(R.id.ll_yesno_receipt);
        viewReceiptLine = view.findViewById(R.id.view_yesno_receipt);
        goWhere.setOnClickListener(this);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Precondition: the arguments must hold a LogisticsOrderDetailsBean under "orderDetails"
        // with a site detail, since both are dereferenced without checks.
        final LogisticsOrderDetailsBean details = (LogisticsOrderDetailsBean) arguments.getSerializable("orderDetails");
        final LogisticsOrderInfoEntity siteDetail = details.getSiteDetail();
        // Runs before the rows are built so the header rows, and the go-where state read by
        // onClick, are ready first.
        getAddInfo(details);
        mInflater = LayoutInflater.from(mActivity);
        // first item is the sending site, second the receiving site
        for (int i = 0; i < 2; i++) {
            View view = mInflater.inflate(R.layout.intercity_addr_item, llPointInfo, false);
            llPointInfo.addView(view);
            View topLine = view.findViewById(R.id.v_top_line);
            TextView site = (TextView) view.findViewById(R.id.tv_site);
            TextView userInfoPhone = (TextView) view.findViewById(R.id.tv_user_info);
            TextView pointInfo = (TextView) view.findViewById(R.id.tv_point_info);
            TextView pointAddr = (TextView) view.findViewById(R.id.tv_point_addr);
            // Hiding the top connector on the first row and the bottom connector on the last one
            // leaves a line only between the two markers.
            topLine.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            View bottomLine = view.findViewById(R.id.v_bottom_line);
            bottomLine.setVisibility(i == 1 ? View.INVISIBLE : View.VISIBLE);
            ImageView ivStartEnd = (ImageView) view.findViewById(R.id.iv_start_end);
            RelativeLayout siteLayout = (RelativeLayout) view.findViewById(R.id.rl_site_info);
            View viewBottom = view.findViewById(R.id.view_botn);
            View viewSiteLine = view.findViewById(R.id.v_site_line);
            View viewLineCenter = view.findViewById(R.id.view_line_center);
            if (i == 0) {
                viewBottom.setVisibility(View.GONE);
                viewLineCenter.setVisibility(View.VISIBLE);
                ivStartEnd.setImageResource(R.drawable.ico_intercity_start_1);
                // The site block is hidden when the sending site has no address, while the start
                // address text above it is still shown.
                siteLayout.setVisibility(TextUtils.isEmpty(details.getSiteDetail().getSendSiteAddress()) ? View.GONE : View.VISIBLE);
                site.setText(siteDetail.getStartAddress());
                // The site divider appears only when latitude, longitude and name are all
                // non-empty, the same test getAddInfo uses for the go-where button.
                if (!TextUtils.isEmpty(details.getSiteDetail().getSendSiteLatitude())
                        && !TextUtils.isEmpty(details.getSiteDetail().getSendSiteLongitude())
                        && !TextUtils.isEmpty(details.getSiteDetail().getSendSiteName())) {
                    viewSiteLine.setVisibility(View.VISIBLE);
                } else {
                    viewSiteLine.setVisibility(View.INVISIBLE);
                }
                // String concatenation turns a null name or phone into the text "null".
                userInfoPhone.setText(siteDetail.getSendPersonName() + " " + siteDetail.getSendPersonTel());
                pointInfo.setText(siteDetail.getSendSiteName() + " 电话: " + siteDetail.getSendSiteTel());
                pointAddr.setText(siteDetail.getSendSiteAddress());
                String detailAddress = siteDetail.getSendSiteAddress();
                String latitude = siteDetail.getSendSiteLatitude();
                String longitude = siteDetail.getSendSiteLongitude();
                String linkMan = siteDetail.getSendPersonName();
                String tel = siteDetail.getSendSiteTel();
                String siteName = siteDetail.getSendSiteName();
                // A fresh LogisticsSite is captured by this row's listener, so the map button
                // opens the sending site even when the go-where button points at the receiving
                // one.
                final LogisticsSite siteInfo = new LogisticsSite(detailAddress, latitude, longitude, linkMan, tel, siteName);
                view.findViewById(R.id.tv_map).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMapActivity(siteInfo, details.getCarrierCompanyPic(),
                                details.getSendPersonLatitude(), details.getSendPersonLongitude(), "1");
                    }
                });
                view.findViewById(R.id.tv_contact_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + siteDetail.getSendSiteTel()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            } else {
                ivStartEnd.setImageResource(R.drawable.ico_intercity_end_1);
                // Mirrors the sending row, but the site divider stays invisible in both branches
                // and the centre line is what changes: VISIBLE when coordinates and name exist,
                // GONE otherwise.
                siteLayout.setVisibility(TextUtils.isEmpty(details.getSiteDetail().getReceiveSiteAddress()) ? View.GONE : View.VISIBLE);
                site.setText(siteDetail.getStopAddress());
                if (!TextUtils.isEmpty(details.getSiteDetail().getReceiveSiteLatitude())
                        && !TextUtils.isEmpty(details.getSiteDetail().getReceiveSiteLongitude())
                        && !TextUtils.isEmpty(details.getSiteDetail().getReceiveSiteName())) {
                    viewSiteLine.setVisibility(View.INVISIBLE);
                    viewLineCenter.setVisibility(View.VISIBLE);
                } else {
                    viewSiteLine.setVisibility(View.INVISIBLE);
                    viewLineCenter.setVisibility(View.GONE);
                }
                userInfoPhone.setText(siteDetail.getReceivePersonName() + " " + siteDetail.getReceivePersonTel());
                pointInfo.setText(siteDetail.getReceiveSiteName() + " 电话: " + siteDetail.getReceiveSiteTel());
                pointAddr.setText(siteDetail.getReceiveSiteAddress());
                viewBottom.setVisibility(View.VISIBLE);
                String detailAddress = siteDetail.getReceiveSiteAddress();
                String latitude = siteDetail.getReceiveSiteLatitude();
                String longitude = siteDetail.getReceiveSiteLongitude();
                String linkMan = siteDetail.getReceivePersonName();
                String tel = siteDetail.getReceiveSiteTel();
                String siteName = siteDetail.getReceiveSiteName();
                final LogisticsSite siteInfo = new LogisticsSite(detailAddress, latitude, longitude, linkMan, tel, siteName);
                view.findViewById(R.id.tv_map).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the receiver's coordinates and mode "3", matching what getAddInfo
                        // stores when the receiving site is chosen.
                        startMapActivity(siteInfo, details.getCarrierCompanyPic(),
                                details.getReceivePersonLatitude(), details.getReceivePersonLongitude(), "3");
                    }
                });
                view.findViewById(R.id.tv_contact_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + siteDetail.getReceiveSiteTel()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Fills the header and detail rows and picks the go-where target: query type "1" shows the
     * send block and the sending site, and any other value, null included, shows the take block
     * and the receiving site.
     */
    private void getAddInfo(LogisticsOrderDetailsBean detailsBean) {
        iconPhoto = detailsBean.getCarrierCompanyPic();
        LogisticeCompany.setText(detailsBean.getLogisticCompany());
        // Requests the logo at the pixel size of 21dp on each side, the same size for width and
        // height.
        String url = ImageURL.convertUrl(detailsBean.getCarrierCompanyPic(), AppUtil.dp2px(mActivity, 21), AppUtil.dp2px(mActivity, 21));
        imageLoader.displayImage(url, iconLogistics, options);
        if(TextUtils.equals("1",detailsBean.getQueryType())){
            layoutSend.setVisibility(View.VISIBLE);
            layoutTake.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(detailsBean.getSiteDetail().getSendSiteLatitude())
                    && !TextUtils.isEmpty(detailsBean.getSiteDetail().getSendSiteLongitude())
                    && !TextUtils.isEmpty(detailsBean.getSiteDetail().getSendSiteName())) {
                goWhere.setVisibility(View.VISIBLE);
                String detailAddress = detailsBean.getSiteDetail().getSendSiteAddress();
                String latitude = detailsBean.getSiteDetail().getSendSiteLatitude();
                String longitude = detailsBean.getSiteDetail().getSendSiteLongitude();
                String linkMan = detailsBean.getSiteDetail().getSendPersonName();
                String tel = detailsBean.getSiteDetail().getSendSiteTel();
                String siteName = detailsBean.getSiteDetail().getSendSiteName();
                siteInfoWhere = new LogisticsSite(detailAddress, latitude, longitude, linkMan, tel, siteName);
                detailsLongitude = detailsBean.getSendPersonLongitude();
                detailsLatitude = detailsBean.getSendPersonLatitude();
                type = "1";
            } else {
                goWhere.setVisibility(View.INVISIBLE);
            }
        }else{
            layoutSend.setVisibility(View.GONE);
            layoutTake.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detailsBean.getSiteDetail().getReceiveSiteLatitude())
                    && !TextUtils.isEmpty(detailsBean.getSiteDetail().getReceiveSiteLongitude())
                    && !TextUtils.isEmpty(detailsBean.getSiteDetail().getReceiveSiteName())) {
                goWhere.setVisibility(View.VISIBLE);
                String detailAddress = detailsBean.getSiteDetail().getReceiveSiteAddress();
                String latitude = detailsBean.getSiteDetail().getReceiveSiteLatitude();
                String longitude = detailsBean.getSiteDetail().getReceiveSiteLongitude();
                String linkMan = detailsBean.getSiteDetail().getReceivePersonName();
                String tel = detailsBean.getSiteDetail().getReceiveSiteTel();
                String siteName = detailsBean.getSiteDetail().getReceiveSiteName();
                siteInfoWhere = new LogisticsSite(detailAddress, latitude, longitude, linkMan, tel, siteName);
                detailsLongitude = detailsBean.getReceivePersonLongitude();
                detailsLatitude = detailsBean.getReceivePersonLatitude();
                type = "3";
            } else {
                goWhere.setVisibility(View.INVISIBLE);
            }
        }
        // The message row and its divider share one emptiness test so a divider never shows
        // without its row.
        layoutSendMessage.setVisibility(TextUtils.isEmpty(detailsBean.getMessage()) ? View.GONE : View.VISIBLE);
        viewSendLine.setVisibility(TextUtils.isEmpty(detailsBean.getMessage()) ? View.GONE : View.VISIBLE);
        // Pickup fee row appears only when needPickUp is "1".
        if(TextUtils.equals("1",detailsBean.getNeedPickUp())){
            layoutSendPayMoney.setVisibility(View.VISIBLE);
            viewSendPayMoney.setVisibility(View.VISIBLE);
            Double amount = 0.00;
            // Any parse failure, including a null amount, falls back to 0 and so shows the free
            // label.
            try {
                amount = Double.parseDouble(detailsBean.getPickUpGoodsAmount());
            } catch (Exception e) {
                amount = 0.00;
            }
            // Example: "12.50" parses to 12.5 and shows the prepay status prefix plus "12.50元",
            // the raw string and not the parsed number; "0" or "-3" show "免费".
            if (0.00 >= amount) {
                sendVisitPayMoney.setText(
                        "免费"
                );
            } else {
                sendVisitPayMoney.setText(
                        (TextUtils.isEmpty(detailsBean.getPrePayStatusStr())?"":detailsBean.getPrePayStatusStr())
                                +detailsBean.getPickUpGoodsAmount()+"元"
                );
            }
        }else{
            layoutSendPayMoney.setVisibility(View.GONE);
            viewSendPayMoney.setVisibility(View.GONE);
        }
        // Insurance follows the same rule as the pickup fee: only "1" shows the row, and an
        // unparsable or non-positive amount shows "免费".
        if (TextUtils.equals("1", detailsBean.getUseInsurance())) {
            layoutInsurancePrice.setVisibility(View.VISIBLE);
            viewInsuranceLine.setVisibility(View.VISIBLE);
            Double amount = 0.00;
            try {
                amount = Double.parseDouble(detailsBean.getInsuranceAmount());
            } catch (Exception e) {
                amount = 0.00;
            }
            if (amount <= 0.00) {
                sendInsurance.setText("免费");
            } else {
                sendInsurance.setText(
                        (TextUtils.isEmpty(detailsBean.getPrePayStatusStr())?"":detailsBean.getPrePayStatusStr())
                        +detailsBean.getInsuranceAmount()+"元"
                );
            }
        } else {
            layoutInsurancePrice.setVisibility(View.GONE);
            viewInsuranceLine.setVisibility(View.GONE);
        }

        getViewReceipt(detailsBean.getNeedReceipt());
        sendMessage.setText(detailsBean.getMessage());
        // Both the send and take blocks are filled regardless of which one getAddInfo made visible
        // above.
        sendPayStyle.setText(TextUtils.isEmpty(detailsBean.getPayPersonStr())?"":detailsBean.getPayPersonStr());

        sendOrderNumber.setText(detailsBean.getOrderId());
        sendDownOrderTime.setText(detailsBean.getOrderCreateTime());
        // The status row in the send block shows only for status "5" or "99"; the take block shows
        // the status text for every status.
        if(TextUtils.equals("5",detailsBean.getOrderStatus())||TextUtils.equals("99",detailsBean.getOrderStatus())){
            layoutSendStart.setVisibility(View.VISIBLE);
            viewSendStart.setVisibility(View.VISIBLE);
            tvSendStart.setText(detailsBean.getOrderStatusStr());
        }else{
            layoutSendStart.setVisibility(View.GONE);
            viewSendStart.setVisibility(View.GONE);
        }

        takePayStyle.setText(TextUtils.isEmpty(detailsBean.getPayPersonStr())?"":detailsBean.getPayPersonStr());
        takeStart.setText(detailsBean.getOrderStatusStr());
        takeOrderNumber.setText(detailsBean.getOrderId());
        takeDownOrderTime.setText(detailsBean.getOrderCreateTime());

    }

    /**
     * Only "1" shows the receipt row with "是"; any other value, null included, hides the row and
     * its divider without touching the text.
     */
    private void getViewReceipt(String needReceipt) {
        if (TextUtils.equals("1", needReceipt)) {
            layoutReceipt.setVisibility(View.VISIBLE);
            viewReceiptLine.setVisibility(View.VISIBLE);
            sendReceiptYesNo.setText("是");
        } else {
            layoutReceipt.setVisibility(View.GONE);
            viewReceiptLine.setVisibility(View.GONE);
        }
    }


    @Override
    public void handleCallBack(Message msg) {

    }

    /**
     * The go-where listener is already set in initView, so only the expand toggle is wired here.
     */
    private void initEvent() {
        tvExpandInfo.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_expand_info:
                // The current visibility decides the action; the label and arrow then name the
                // next action, so a collapsed list shows "expand" with a down arrow.
                if (llPointInfo.getVisibility() == View.VISIBLE) {
                    llPointInfo.setVisibility(View.GONE);
                    tvExpandInfo.setText(R.string.expand);
                    tvExpandInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_grey, 0);
                } else {
                    llPointInfo.setVisibility(View.VISIBLE);
                    tvExpandInfo.setText(R.string.packup);
                    tvExpandInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up_grey, 0);
                }
                break;
            case R.id.tv_go_where:
                // Passes the state from getAddInfo; these are null when the chosen site lacked
                // coordinates or a name.
                startMapActivity(siteInfoWhere, iconPhoto, detailsLatitude, detailsLongitude, type);
                break;
                default:
                    break;
        }
    }
    /**
     * All map launches come through here; the extras "siteInfo", "icon", "latitude", "longitude"
     * and "type" are the keys LogisticsMapActivity receives, and putExtra accepts the site only
     * because LogisticsSite is Serializable or Parcelable.
     */
    private void startMapActivity(LogisticsSite site, String icon, String latitude, String longitude, String type) {
        Intent intent = new Intent(mActivity, LogisticsMapActivity.class);
        intent.putExtra("siteInfo", site);
        intent.putExtra("icon", icon);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
