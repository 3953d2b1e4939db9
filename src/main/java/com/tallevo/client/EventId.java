/*
 * Defines the string identifiers for tracked user interactions, one public static field per event,
 * grouped by screen or flow, with no methods or other state. Each value is lowercase snake_case
 * and, for most fields, is the field name in lower case; values ending in _click mark taps and
 * values ending in _page_uv mark page visits. Because the fields are static but not final, any
 * code can reassign one and every later reader sees the new string. None of them is a compile-time
 * constant, so none can serve as a switch case label or annotation value.
 */
package com.tallevo.client;

public class EventId {

    /**
     * The four tab-bar entries share the homepage_label_menu_ prefix and differ only in the
     * segment before _click, so a new tab entry would follow the same shape.
     */
    public static String HOMEPAGE_LABEL_MENU_HOME_CLICK = "homepage_label_menu_home_click";              // 首页 (首页标签栏点击)
    public static String HOMEPAGE_LABEL_MENU_LOGISTICS_CLICK = "homepage_label_menu_logistics_click";    // 物流 (首页标签栏点击)
    public static String HOMEPAGE_LABEL_MENU_ESTATE_CLICK = "homepage_label_menu_estate_click";          // 资产 (首页标签栏点击)
    public static String HOMEPAGE_LABEL_MENU_ASSISTANT_CLICK = "homepage_label_menu_assistant_click";    // 个人助理 (首页标签栏点击)

    public static String HOMEPAGE_BANNER_CLICK = "homepage_banner_click";                                // 首页大banner点击

    /**
     * Both entries put the target between homepage_find_ and _click;
     * HOMEPAGE_FIND_LOGISTICS_CLICK, HOMEPAGE_FIND_DRIVER_CLICK and HOMEPAGE_FIND_TALLEVO_CLICK
     * further down use the same pattern.
     */
    public static String HOMEPAGE_FIND_ZALLGO_CLICK = "homepage_find_zallgo_click";                     // 找走货 (首页)
    public static String HOMEPAGE_FIND_ZALLJINFU_CLICK = "homepage_find_zalljinfu_click";               // 找金服 (首页)

    public static String HOMEPAGE_HEADLINES_CLICK = "homepage_headlines_click";                          // 头条滚动 (首页)

    /**
     * These four values share homepage_logistics_city_ and differ only in the vehicle segment
     * (mini, major, van, truck), while HOMEPAGE_LOGISTICS_PROVINCE_CARRY_CLICK below puts province
     * where these put city.
     */
    public static String HOMEPAGE_LOGISTICS_CITY_MINI_CLICK = "homepage_logistics_city_mini_click";    // 搬家 (首页物流标签栏)
    public static String HOMEPAGE_LOGISTICS_CITY_MAJOR_CLICK = "homepage_logistics_city_major_click";  // 整车 (首页物流标签栏)
    public static String HOMEPAGE_LOGISTICS_CITY_VAN_CLICK = "homepage_logistics_city_van_click";      // 小件 (首页物流标签栏)
    public static String HOMEPAGE_LOGISTICS_CITY_TRUCK_CLICK = "homepage_logistics_city_truck_click";  // 货拉拉 (首页物流标签栏)

    /**
     * The second and third advert slots are separate fields with separate values, and the
     * province-carry entry placed between them is not part of the advert group.
     */
    public static String HOMEPAGE_ADVERTISE_SECOND_BANNER_CLICK = "homepage_advertise_second_banner_click"; // 第二个广告位

    public static String HOMEPAGE_LOGISTICS_PROVINCE_CARRY_CLICK = "homepage_logistics_province_carry_click";  // 省际携带

    public static String HOMEPAGE_ADVERTISE_THIRD_BANNER_CLICK = "homepage_advertise_third_banner_click";  // 第三个广告位

    /**
     * The dialog's image tap and close tap get separate values that share the homepage_dialog_ad_
     * prefix, so both can be matched through that prefix.
     */
    public static String HOMEPAGE_DIALOG_AD_IMGAGE_CLICK = "homepage_dialog_ad_imgage_click"; // 首页广告弹框广告点击（首页）
    public static String HOMEPAGE_DIALOG_AD_CLOSE_CLICK = "homepage_dialog_ad_close_click";   // 首页广告弹框关闭点击（首页）

    /**
     * Starts with mine_ rather than assistant_, unlike the other message-centre entries such as
     * ASSISTANT_MINE_MESSAGE_ACTIVITY_CLICK, so a prefix match on assistant_ does not catch it.
     */
    public static String MINE_MESSAGE_ACTIVITY_ITEM_CLICK = "mine_message_activity_item_click";  // 消息-活动消息-item（消息中心）

    /**
     * The address entries mix suffixes: two end in _click, while the retrieve entry ends in
     * _page_uv and so marks a page visit rather than a tap.
     */
    public static String LOGISTICS_OFTEN_ADDRESS_USE_CLICK = "logistics_often_address_use_click";          // 常用地址触发点击（物流）
    public static String LOGISTICS_ADDRESS_RETRIEVE_PAGE_UV = "logistics_address_retrieve_page_uv";        // 查地址页面访问（搜索地址页面）
    public static String LOGISTICS_OFTEN_ADDRESS_REVERSE_ADD_CLICK = "logistics_often_address_reverse_add_click";  // 反地址触发点击（物流）

    /**
     * The page visit and the button taps share logistics_destine_; each button entry inserts btn_
     * after that prefix, which separates taps from the page visit under the same stem.
     */
    public static String LOGISTICS_DESTINE_PAGE_UV = "logistics_destine_page_uv";  // 即时叫车发单页面访问（即时叫车页面）
    public static String LOGISTICS_DESTINE_BTN_FEE_DATUM_CLICK = "logistics_destine_btn_fee_datum_click";          // 收费标准点击（即时叫车页面）
    public static String LOGISTICS_DESTINE_BTN_TAKE_CLICK = "logistics_destine_btn_take_click";          // 取件点击 （即时叫车页面）
    public static String LOGISTICS_DESTINE_BTN_NEXT_STEP_CLICK = "logistics_destine_btn_next_step_click";  // 下一步点击（即时叫车页面）
    public static String LOGISTICS_DESTINE_BTN_BACK_CLICK = "logistics_destine_btn_back_click";    // 返回点击  （即时叫车页面）

    /**
     * Has no destine segment, so its value differs from every logistics_destine_driver_ entry
     * below and is not matched by that prefix.
     */
    public static String LOGISTICS_DRIVER_BTN_BACK_CLICK = "logistics_driver_btn_back_click";

    /**
     * The page visit and its three button taps share logistics_destine_driver_; the buttons add
     * btn_ before the action name, the same split as the group above.
     */
    public static String LOGISTICS_DESTINE_DRIVER_MESSAGE_PAGE_UV = "logistics_destine_driver_message_page_uv";  // 订单详情页面访问 （发单流程）
    public static String LOGISTICS_DESTINE_DRIVER_BTN_PARTNER_CLICK = "logistics_destine_driver_btn_partner_click";  // 联系搭档点击  （发单流程）
    public static String LOGISTICS_DESTINE_DRIVER_BTN_MESSAGE_CLICK = "logistics_destine_driver_btn_message_click";  // 休闲扫码叫车点击  （发单流程）
    public static String LOGISTICS_DESTINE_DRIVER_BTN_NOTICE_CLICK = "logistics_destine_driver_btn_notice_click";  // 物流详情点击  （发单流程）

    public static String LOGISTICS_DESTINE_DRIVER_VEHICLE_PAGE_UV = "logistics_destine_driver_vehicle_page_uv";  // 车型选择页面访问  （发单流程）
    public static String LOGISTICS_DESTINE_DRIVER_VEHICLE_BTN_CONFIRM_CLICK = "logistics_destine_driver_vehicle_btn_confirm_click";  // 车型选择确认点击  （发单流程）

    public static String LOGISTICS_DESTINE_DRIVER_SCATTER_PAGE_UV = "logistics_destine_driver_scatter_page_uv";  // 之散货页面访问（发单流程 发散货单 托运人页面）
    public static String LOGISTICS_DESTINE_DRIVER_PICKER_COUPON_CLICK = "logistics_destine_driver_picker_coupon_click";  // 优惠券选择点击  （发单流程）

    /**
     * The two counter taps differ only in add versus subtract, so a net count of quantity changes
     * needs both values.
     */
    public static String LOGISTICS_DESTINE_SCATTER_COUNT_ADD_CLICK = "logistics_destine_scatter_count_add_click"; // 货物件数+号 （发单流程）
    public static String LOGISTICS_DESTINE_SCATTER_COUNT_SUBTRACT_CLICK = "logistics_destine_scatter_count_subtract_click"; // 货物件数-号 （发单流程）

    public static String LOGISTICS_DESTINE_DRIVER_PLACE_ORDER_MATCH_PAGE_UV = "logistics_destine_driver_place_order_match_page_uv";  // 下单即时到位匹配界面访问（发单流程）


    /**
     * The supplier flow entries share logistics_supplier_; page visits end in _page_uv and the
     * back buttons, where a page has one, end in _btn_back_click.
     */
    public static String LOGISTICS_SUPPLIER_MATCH_LIST_PAGE_UV = "logistics_supplier_match_list_page_uv";  // 货源匹配列表页面访问 （货源流程）
    public static String LOGISTICS_SUPPLIER_FORM_PAGE_UV = "logistics_supplier_form_page_uv";               // 货源订单页面访问 （货源流程）

    public static String LOGISTICS_SUPPLIER_WAIT_TAKE_PAGE_UV = "logistics_supplier_wait_take_page_uv";
    /**
     * This value ends in _call, matching neither the _click nor the _page_uv suffix used by its
     * neighbours, so any grouping by suffix leaves it on its own.
     */
    public static String LOGISTICS_SUPPLIER_WAIT_TAKE_CALL = "logistics_supplier_wait_take_call";  // 货源流程 接单派车马上到位 点击电话
    public static String LOGISTICS_SUPPLIER_WAIT_TAKE_BTN_BACK_CLICK = "logistics_supplier_wait_take_btn_back_click";

    public static String LOGISTICS_SUPPLIER_AFFIRM_TO_PAY_PAGE_UV = "logistics_supplier_affirm_to_pay_page_uv";  // 货源流程 接单派车 立即付款界面
    public static String LOGISTICS_SUPPLIER_AFFIRM_TO_PAY_BTN_BACK_CLICK = "logistics_supplier_affirm_to_pay_btn_back_click";

    /**
     * All five share logistics_order_pay_; the three buttons add btn_, while the recharge-activity
     * value has no btn_ segment.
     */
    public static String LOGISTICS_ORDER_PAY_PAGE_UV = "logistics_order_pay_page_uv"; // 付款页面（物流订单支付）
    public static String LOGISTICS_ORDER_PAY_BTN_BACK_CLICK = "logistics_order_pay_btn_back_click"; // 付款页面（物流订单支付）返回键
    public static String LOGISTICS_ORDER_PAY_BTN_RECHARGE_CLICK = "logistics_order_pay_btn_recharge_click"; // 付款页面（物流订单支付）充值
    public static String LOGISTICS_ORDER_PAY_BTN_CONFIRM_CLICK = "logistics_order_pay_btn_confirm_click"; // 付款页面（物流订单支付）确认
    public static String LOGISTICS_ORDER_PAY_RECHARGE_FAVORABLY_CLICK = "logistics_order_pay_recharge_favorably_click"; // 付款页面（物流订单支付）充值活动

    /**
     * This group mixes assistant_my_ and assistant_mine_ prefixes, and ASSISTANT_SETTING_CLICK has
     * neither, so a prefix longer than assistant_ misses some of these entries.
     */
    public static String ASSISTANT_MY_DELIVERY_CLICK = "assistant_my_delivery_click";                      // 我的寄件（我的助理页面）
    public static String ASSISTANT_MY_RECEIVE_CLICK = "assistant_my_receive_click";                        // 我的收件（我的助理页面）
    public static String ASSISTANT_MY_COUPONS_CLICK = "assistant_my_coupons_click";                        // 我的优惠卷（我的助理页面）
    public static String ASSISTANT_MY_OFTEN_ADDRESS_CLICK = "assistant_my_often_address_click";            // 常用地址（我的助理页面）
    public static String ASSISTANT_MY_MESSAGE_CLICK = "assistant_my_message_click";                        // 消息（我的助理页面）
    public static String ASSISTANT_MY_INVITE_CLICK = "assistant_my_invite_click";                          // 邀请朋友（我的助理页面）
    public static String ASSISTANT_MY_CONTACT_CLICK = "assistant_my_contact_click";                        // 联系客服（我的助理页面）
    public static String ASSISTANT_MY_ASSISTANCE_CLICK = "assistant_my_assistance_click";                  // 帮助（我的助理页面）
    public static String ASSISTANT_MINE_RIPECAR_CLICK = "assistant_mine_ripecar_click";                    // 熟车（我的助理页面）
    public static String ASSISTANT_SETTING_CLICK = "assistant_setting_click";                              // 设置（我的助理页面）

    /**
     * The tap on the assistant page ends in _page_click and the visit to the wallet page ends in
     * _page_uv, so only the second value records visits.
     */
    public static String ASSISTANT_MINE_WALLET_PAGE_CLICK = "assistant_mine_wallet_page_click";            // 我的钱包点击（我的助理页面）
    public static String ASSISTANT_MINE_WALLET_PAGE_UV = "assistant_mine_wallet_page_uv";                  // 我的钱包访问（我的钱包页面）
    public static String ASSISTANT_MINE_WALLET_BACK_CLICK = "assistant_mine_wallet_back_click";            // 返回（我的钱包页面）
    public static String ASSISTANT_MINE_WALLET_RECHARGE_CLICK = "assistant_mine_wallet_recharge_click";    // 充值（我的钱包页面）
    public static String ASSISTANT_MINE_WALLET_DEPOSIT_CLICK = "assistant_mine_wallet_deposit_click";      // 我的保证金（我的钱包页面）
    public static String ASSISTANT_MINE_WALLET_BILL_CLICK = "assistant_mine_wallet_bill_click";            // 我的账单（我的钱包页面）
    public static String ASSISTANT_MINE_WALLET_DISCOUNT_CLICK = "assistant_mine_wallet_discount_click";    // 我的券包 （我的钱包页面）
    /**
     * Both the name and the value read walle, so this entry is not matched by the
     * assistant_mine_wallet_ prefix shared by the lines above.
     */
    public static String ASSISTANT_MINE_WALLE_BANKCARD_CLICK = "assistant_mine_walle_bankcard_click";      // 我的银行卡（我的钱包页面）

    public static String ASSISTANT_MINE_MESSAGE_PAGE_UV = "assistant_mine_message_page_uv";                // 消息页面访问（消息中心）
    public static String ASSISTANT_MINE_MESSAGE_SYSTEM_CLICK = "assistant_mine_message_system_click";      // 系统消息点击 （消息中心）
    public static String ASSISTANT_MINE_MESSAGE_ACTIVITY_CLICK = "assistant_mine_message_activity_click";  // 活动消息点击 （消息中心）
    public static String ASSISTANT_MINE_MESSAGE_LITTERAID_CLICK = "assistant_mine_message_litteraid_click";// 小助手点击 （消息中心）

    /**
     * These two use riptcar while ASSISTANT_MINE_RIPECAR_CLICK above uses ripecar, so the three
     * values share only assistant_mine_rip as a prefix.
     */
    public static String ASSISTANT_MINE_RIPTCAR_PAGE_UV = "assistant_mine_riptcar_page_uv";         // 熟车列表页面（熟车页面）
    public static String ASSISTANT_MINE_RIPTCAR_ADD_CLICK = "assistant_mine_riptcar_add_click";     // 熟车+号 （常用地址）

    public static String LOGIN_PAGE_NEW_USER_LOGIN_CLICK = "login_page_new_user_login_click";             // 登录页 新用户 提交
    public static String LOGIN_PAGE_LOGIN_BUTTON_FINISH_CLICK = "login_page_login_button_finish_click"; // 登录页 头部取消

    /**
     * Two page visits, the invite page and the award detail page, sit with three button taps under
     * assistant_my_; the straightway entry has no invite_ segment right after that prefix.
     */
    public static String ASSISTANT_MY_INVITE_PAGE_UV = "assistant_my_invite_page_uv";               // 邀请助手页面 （邀请助手页面）
    public static String ASSISTANT_MY_STRAIGHTWAY_INVITE_CLICK = "assistant_my_straightway_invite_click"; // 立即邀请点击 （邀请助手页面）
    public static String ASSISTANT_MY_INVITE_ACTIVITY_DETAIL_CLICK = "assistant_my_invite_activity_detail_click"; // 邀请活动详情点击 （邀请助手页面）
    public static String ASSISTANT_MY_INVITE_SHARE_FAVORABLE_CLICK = "assistant_my_invite_share_favorable_click"; // 分享好友点击 （邀请助手页面）
    public static String ASSISTANT_MY_INVITE_AWARD_DETAIL_PAGE_UV = "assistant_my_invite_award_detail_page_uv"; // 奖励明细页面 （邀请助手页面）

    public static String HOMEPAGE_FIND_LOGISTICS_CLICK = "homepage_find_logistics_click"; //找物流 （首页）
    public static String HOMEPAGE_SEARCH_CLICK = "homepage_search_click"; //订单搜索 （首页）
    public static String HOMEPAGE_MESSAGE_CLICK = "homepage_message_click"; //消息中心 （首页）

    public static String HOMEPAGE_FIND_DRIVER_CLICK = "homepage_find_driver_click"; //找司机 （首页）
    public static String HOMEPAGE_SEND_COURIER_CLICK = "homepage_send_courier_click"; //单号递送 （首页）
    /**
     * These values start with sendpage_ and myexpress_, prefixes no other entry uses, while the
     * entries around them keep homepage_.
     */
    public static String SENDPAGE_ONECLICKORDER_CLICK = "sendpage_oneclickorder_click"; //发单页面一键下单 （发单页面）
    public static String MYEXPRESS_ORDERLIST_CANCELORDER_CLICK = "myexpress_orderlist_cancelorder_click"; //代取件-待取件-取消单 （我的快递页面订单列表）
    public static String MYEXPRESS_ORDERLIST_GOPAY_CLICK = "myexpress_orderlist_gopay_click"; //我的快递-去支付 （我的快递页面订单列表）
    public static String MYEXPRESS_ORDERLIST_DELETEORDER_CLICK = "myexpress_orderlist_deleteorder_click"; //我的快递-删除单 （我的快递页面订单列表）
    public static String HOMEPAGE_CHECK_COURIER_CLICK = "homepage_check_courier_click"; //查快递 （首页）

    public static String HOMEPAGE_MICRO_SERVICE_CLICK = "homepage_micro_service_click"; //特色微服务 （首页）
    public static String HOMEPAGE_FIND_TALLEVO_CLICK = "homepage_find_tallevo_click"; //找藏金会 （首页）

    /**
     * One page visit and seven taps share order_management_; the cancelled-tab value carries
     * cancel_date while the cancel action uses cancle, so the two values stay distinct.
     */
    public static String ORDER_MANAGEMENT_PAGE_UV = "order_management_page_uv" ;// 进入订单管理页面
    public static String ORDER_MANAGEMENT_ALL_CLICK = "order_management_all_click"; //订单管理-全部
    public static String ORDER_MANAGEMENT_ONGOING_CLICK = "order_management_ongoing_click";//订单管理-进行中
    public static String ORDER_MANAGEMENT_FINISH_CLICK = "order_management_finish_click";//订单管理-已完成
    public static String ORDER_MANAGEMENT_CANCEL_DATE_CLICK = "order_management_cancel_date_click";//订单管理-已取消
    public static String ORDER_MANAGEMENT_REORDER_CLICK = "order_management_reorder_click";//订单管理-重新下单
    public static String ORDER_MANAGEMENT_DELETE_CLICK = "order_management_delete_click";//订单管理-删除
    public static String ORDER_MANAGEMENT_CANCLE_CLICK = "order_management_cancle_click";//订单管理-取消

    /**
     * The values keep the verson and updata spellings of their names, so string lookups must use
     * them exactly; ASSISTANT_ABOUT_VERSON_PAGE_UV is the only page visit in this group.
     */
    public static String ASSISTANT_USER_ACCOUNT_CLICK = "assistant_user_account_click";//	个人助理-账户设置
    public static String ASSISTANT_ABOUT_VERSON_PAGE_UV = "assistant_about_verson_page_uv";//	个人助理-关于版本
    public static String ASSISTANT_VERSON_UPDATA_CLICK = "assistant_verson_updata_click";//	个人助理-版本升级
    public static String ASSISTANT_VERSON_SCORE_CLICK = "assistant_verson_score_click";//	个人助理-版本打分
    public static String ASSISTANT_VERSON_GUIDE_CLICK = "assistant_verson_guide_click";//	个人助理-使用指南
    public static String ASSISTANT_VERSON_INFORMATION_CLICK = "assistant_verson_information_click";//	个人助理-使用声明

    /**
     * These four reuse the logistics_destine_btn_ prefix of the instant-order group above, while
     * the four after them drop the destine_ segment even though their comments place them on the
     * same page.
     */
    public static String LOGISTICS_DESTINE_BTN_RECEIPT_CLICK = "logistics_destine_btn_receipt_click";//	是否回单点击（即时叫车页面）
    public static String LOGISTICS_DESTINE_BTN_CARRIER_CLICK = "logistics_destine_btn_carrier_click";//  特约承运点击（即时叫车页面）
    public static String LOGISTICS_DESTINE_BTN_ADDWAY_CLICK = "logistics_destine_btn_addway_click";//  添加途经点点击 （即时叫车页面）
    public static String LOGISTICS_DESTINE_BTN_CANCELWAY_CLICK = "logistics_destine_btn_cancelway_click";//  途经点取消点击  （即时叫车页面）
    public static String LOGISTICS_GOOD_VALUE_BTN_CLICK = "logistics_good_value_btn_click";// 货物价值点击 （即时叫车页面）
    public static String LOGISTICS_GOOD_INSURANCE_BTN_CLICK = "logistics_good_insurance_btn_click"; // 货物是否保险点击  （即时叫车页面）
    public static String LOGISTICS_DOOR_DELIVERY_CLICK = "logistics_door_delivery_click"; // 上门配送点击  （即时叫车页面）
    public static String LOGISTICS_PAYER_CLICK = "logistics_payer_click";// 发货人/接货人点击  （即时叫车页面）

    public static String LOGISTICS_SUPPLIER_MATCH_SEARCH_CLICK = "logistics_supplier_match_search_click"; // 匹配界面 搜索按钮点击
    public static String LOGISTICS_SUPPLIER_MATCH_CHOOSE_CLICK = "logistics_supplier_match_choose_click";// 匹配界面 车型仓库点击

    public static String APP_TAKE_LOCATION_AREA_CLICK = "app_take_location_area_click"; // app 发单 定位区域点击

    /**
     * The top and bottom homepage entries for the same service are separate values; the bottom
     * ones insert bottom_ after homepage_.
     */
    public static String HOMEPAGE_CITY_FREIGHT_CLICK = "homepage_city_freight_click"; // 首页 市内物流点击
    public static String HOMEPAGE_INTERCITY_LOGISTICS_CLICK = "homepage_intercity_logistics_click"; // 首页 城际物流点击
    public static String HOMEPAGE_INTERCITY_LIST_ITEM_CLICK = "homepage_intercity_list_item_click"; // 首页 专线发布列表点击
    public static String HOMEPAGE_INTERCITY_LIST_MORE_CLICK = "homepage_intercity_list_more_click";// 首页 专线发布列表更多
    public static String HOMEPAGE_BOTTOM_CITY_FREIGHT_CLICK = "homepage_bottom_city_freight_click"; // 首页底部 市内物流电话点击
    public static String HOMEPAGE_BOTTOM_INTERCITY_LOGISTICS_CLICK = "homepage_bottom_intercity_logistics_click"; // 首页底部 城际物流电话点击

    /**
     * The constant names spell DEATILS but the string values spell details, so searches by the
     * string must use details; the two manger entries keep manger in both name and value.
     */
    public static String INTERCITY_ORDER_DEATILS_CANCEL_CLICK = "intercity_order_details_cancel_click"; // 订单详情 取消配货单点击
    public static String INTERCITY_SEND_ORDER_DEATILS_PAY_CLICK = "intercity_send_order_details_pay_click"; // 寄件人（我的寄件）【订单详情】页面—>【支付】点击
    public static String INTERCITY_RECEIVE_ORDER_DEATILS_PAY_CLICK = "intercity_receive_order_details_pay_click"; // 收件人（我的收件）【订单详情】页面—>【支付】点击
    public static String INTERCITY_MANGER_SEND_RUNNING_PAY_CLICK = "intercity_manger_send_running_pay_click";// 寄件人（我的寄件）[运单管理]—【订单详情】—>【支付】点击
    public static String INTERCITY_MANGER_RECEIVE_RUNNING_PAY_CLICK = "intercity_manger_receive_running_pay_click";  // 收件人（我的收件）[运单管理]—【订单详情】—>【支付】点击

    public static String LOGISTICS_SEND_ORDER_SEARCH_CLICK = "logistics_send_order_search_click";  // 我的寄件【首页】->【搜索】点击
    public static String LOGISTICS_SEND_ORDER_START_ADDRESS_CLICK = "logistics_send_order_start_address_click"; // 寄件人【即时叫车下单】页面->【出发地址】点击
    public static String LOGISTICS_SEND_ORDER_STOP_ADDRESS_CLICK = "logistics_send_order_stop_address_click";  // 寄件人【即时叫车下单】页面---【目的地址】点击
    public static String LOGISTICS_SEND_ORDER_IMMEDIATELY_CLICK = "logistics_send_order_immediately_click"; //  寄件人【即时叫车下单】页面->【立即寄件】点击
    public static String LOGISTICS_SUBMIT_ORDER_PAY_CLICK = "logistics_submit_order_pay_click";  // 寄件人【支付提交单】页面->【支付】点击
    public static String LOGISTICS_SUBMIT_ORDER_SUBMIT_CLICK = "logistics_submit_order_submit_click";  //寄件人【支付提交单】页面->【特约承运】按钮点击

    /**
     * These mostly use a bare assistant_ prefix, and ASSISTANT_MY_PROMOCODE_CLICK alone uses
     * assistant_my_; assistant_userinfo_setting_click is a different value from
     * assistant_setting_click above.
     */
    public static String ASSISTANT_USERINFO_SETTING_CLICK  = "assistant_userinfo_setting_click"; // 个人助理 设置点击
    public static String ASSISTANT_USER_MESSAGE_CLICK = "assistant_user_message_click"; // 个人助理 消息点击
    public static String ASSISTANT_BALANCE_TOPUP_CLICK = "assistant_balance_topup_click"; // 个人助理 余额充值
    public static String ASSISTANT_ACCOUNT_TOPUP_CLICK = "assistant_account_topup_click"; // 个人助理 账户充值点击
    public static String ASSISTANT_INTERCITY_ORDER_CLICK = "assistant_intercity_order_click"; // 个人助理 城际订单点击
    public static String ASSISTANT_CITY_ORDER_CLICK = "assistant_city_order_click"; // 个人助理 市内订单点击
    public static String ASSISTANT_COURIER_ORDER_CLICK = "assistant_courier_order_click"; // 个人助理 代取件/代收件点击
    public static String ASSISTANT_MY_PROMOCODE_CLICK = "assistant_my_promocode_click"; // 个人助理 我的优惠券点击
    public static String ASSISTANT_GO_LOGIN_CLICK = "assistant_go_login_click"; // 个人助理 立即登录/注册点击


    /**
     * All share intercity_logistics_; the three page visits end in _page_uv, and the first-pay and
     * second-pay taps are separate values.
     */
    public static String INTERCITY_LOGISTICS_PAGE_UV = "intercity_logistics_page_uv"; //城际物流首页
    public static String INTERCITY_LOGISTICS_CONFIRM_PAGE_UV = "intercity_logistics_confirm_page_uv"; //城际物流订单确认页
    public static String INTERCITY_LOGISTICS_ORDERPAY_PAGE_UV = "intercity_logistics_orderpay_page_uv";//城际物流订单支付页
    public static String INTERCITY_LOGISTICS_FIRSTPAY_CLICK = "intercity_logistics_firstpay_click"; //支付运费点击
    public static String INTERCITY_LOGISTICS_SECONDPAY_CLICK= "intercity_logistics_secondpay_click";;//支付尾款点击
    public static String INTERCITY_LOGISTICS_SUBMITORDERS_CLICK = "intercity_logistics_submitorders_click"; //提交订单点击
    public static String INTERCITY_LOGISTICS_INSURANCEPAY_PAGE_UV = "intercity_logistics_insurancepay_page_uv"; //支付保险费页面

    /**
     * All four end in _uv without a page_ segment before it, so a match on _page_uv misses them,
     * and each starts with a page-name prefix instead of an area prefix.
     */
    public static String DEDICATEDHALLPAGE_GOODS_CONSOLIDATION_LINE_UV = "dedicatedhallpage_goods_consolidation_line_uv";//城际物流-专线猎货-货拼专线采购
    public static String LINEDETAIPAGE_LINE_UV = "linedetaipage_line_uv"; //城际物流 货拼专线采购详情
    public static String SET_ORDERPAGE_TOTAL_COST_UV = "set_orderpage_total_cost_uv";//采购订单确认下单
    public static String PAYPAGE_CONFIRM_PAY_UV = "paypage_confirm_pay_uv";

}
