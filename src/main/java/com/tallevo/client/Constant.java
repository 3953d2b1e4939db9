/*
 * Collects the app's shared constants: JSON response keys and success and fail codes, key strings
 * for extras, preferences and events, request and result codes, order, payment and check statuses
 * held as strings or ints, and a handful of non-final static fields that act as process-wide
 * mutable settings and flags.
 */
package com.tallevo.client;

/**
 * 常量类
 */
public class Constant {
    /**
     * Response codes are ints, while order and payment statuses below are strings such as "99";
     * SUCCEED_CODE 99 and FAIL_CODE 0 are the only two defined, so any other code matches neither.
     */
    public static final int SUCCEED_CODE = 99;
    // 返回码
    public static final String JSON_KEY_CODE = "code";
    // 具体数据
    public static final String JSON_KEY_DATA = "data";
    // 集合数据
    public static final String JSON_KEY_ROWS = "rows";
    public static final int FAIL_CODE = 0;
    public static final String JSON_KEY_INFO = "info";
    /**
     * Address-type values are strings, and START_ADDRESS_TYPE, declared further down, is "1";
     * compare with equals, because "2".equals(2) is false and == on strings tests identity.
     */
    public static final String VIA_ADDRESS_TYPE = "2";
    public static final String END_ADDRESS_TYPE = "3";//路线地址类型   1:起点   2:途经点  3:终点
    /**
     * A key string, not one of the "1" to "3" address-type values beside it.
     */
    public static final String SPECIALLINE_ADDRESSTYPE = "specialline_address";

    public static final String START_ADDRESS_TYPE = "1";
    /**
     * Same value as the non-final platformId below; reassigning platformId at runtime leaves this
     * one at "3".
     */
    public static final String PLATFORM_ID = "3";
    public static final String SELECTED_CITY_CODE = "selected_city_code";
    public static final String HOME_PAGE = "home_page";
    public static final String APP_TYPE = "1";
    //发送成功
    public static final String EXPRESS_ORDER_SUCCESS = "express_order_success";
    //发送成功价格
    public static final String EXPRESS_PAY_MONEY = "express_pay_money";
    //发送成功时间
    public static final String EXPRESS_PAY_ORDER_TIME = "express_pay_order_time";
    //发送成功订单
    public static final String EXPRESS_PAY_ORDER_NUM = "express_pay_order_num";
    //发送成功快递公司
    public static final String EXPRESS_PAY_WAY = "express_pay_way";
    //快递选择的是哪一家快递公司
    public static final String INTENT_EXPRESS_COMPANY = "intent_express_company";
    //输入的快递单号
    public static final String INTENT_EXPRESS_ORDER_NUM = "intent_express_order_num";
    //选择的快递公司名称
    public static final String INTENT_EXPRESS_COMPANY_NAME = "intent_express_company_name";
    public static final String SEND_EXPRESS_SUCCESS = "send_express_success";
    /**
     * Non-final: any assignment elsewhere changes it for every reader in the process, so it holds
     * 60 only until something reassigns it.
     */
    public static int SIXTY = 60;
    // 联系客服电话
    public static final String CUSTOMER_SERVICE_PHONE = "tel:400-000-0000";
    public static final String ADD_DRIVER = "add_driver";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String NOTIFICATION = "notification";
    public static final String NOTIFICATION_OTHER_PARAM = "notification_other_param";
    public static final String AGAIN_ORDER = "again_order";
    public static final String ORDER_DETAIL = "order_detail";
    public static final String WXPAY_LOGISTICS = "wxpay_logistics";
    public static final String WXPAY_RECHARGE = "wxpay_recharge";
    /**
     * Values are camelCase, unlike HISTORY_START and HISTORY_END further down ("history_start");
     * the two pairs are separate keys, so data saved under one is not found under the other.
     */
    public static final String HISTORY_start = "historyStart";
    public static final String HISTORY_end = "historyEnd";
    public static final String SERVICE_ASSISTANT = "service_assistant";
    public static final String LOGISTICS_FRAGMENT_KEY = "logistics_fragment_key";
    public static final String LOGISTICS_FRAGMENT_VALUE = "logistics_fragment_value";
    public static final String FORM_SERVICEASSISTANT_KEY = "form_serviceassistant";
    /**
     * Each of these VALUE strings is "1", so a receiver can tell the source only from which KEY is
     * present, not from the value.
     */
    public static final String FORM_SERVICEASSISTANT_VALUE = "1";
    public static final String COMMONADDRESSADD_KEY = "commonaddressadd_key";
    public static final String COMMONADDRESSADD_VALUE = "1";
    public static final String FROM_PROPERTY_DETAILKEY = "from_property_detailkey";
    public static final String FROM_PROPERTY_DETAILVALUE = "1";


    public static final String CONSIGNER = "1";//发货人
    public static final String CONSIGNEE = "2";//收货人
    /**
     * Holds "addressList", the same string as ADDRESS_LIST, so both names refer to one entry
     * wherever they are used as keys.
     */
    public static final String ORDER_STATUS_STR = "addressList";


    /**
     * Source-type codes are two-digit strings: shop "01", warehouse "02", accommodation "03",
     * office "04"; the leading zero matters, since "02" does not equal "2".
     */
    public static final String WAREHOUSE_SRCTYPE = "02";
    public static final String WAREHOUSE_ID = "warehouseId";
    public static final String ACCOMMODATION_SRCTYPE = "03";

    public static final String FORM_COMMONADDRESSMANAGE = "1";

    public static final String FORM_ORDER = "2";
    public static final String ADDRESS_BEAN = "address_bean";
    /**
     * CITYLOGISTICS_VEHICLE and VEHICLE are both "1", and the less-than-load pair both "2", so a
     * comparison against either constant of a pair gives the same result.
     */
    public static final String CITYLOGISTICS_VEHICLE = "1";
    public static final String CITYLOGISTICS_LESSVEHICLE = "2";
    public static final String VEHICLE = "1";
    public static final String LESSLOGISTICS = "2";
    public static final String ASSIGNMENT = "3";
    public static final String SHOP_SRCTYPE = "01";
    public static final String SHOP_ID = "shopId";
    public static final String OFFICE_SRCTYPE = "04";
    public static final String OFFICE_ID = "officeId";
    public static final String ORDER_TYPE = "orderType";
    /**
     * Order types skip values: "1", "2", "6", plus ORDER_TYPE_PROVICE "3" further down; no
     * constant here holds "4" or "5".
     */
    public static final String ORDER_TYPE_CITY_VEHIC = "1";
    public static final String ORDER_TYPE_CITY_LTL = "2";
    public static final String ORDER_TYPE_COLLECTION = "6";
    public static final String ORDER_MANGER = "order_manager";

    public static final String APP_VERSIONCODE = "app_versioncode";
    public static final String CITY_SELECT = "city_select";
    public static final String CHOOSE_TYPE = "choose_type";

    public static final String ORDER_TYPE_PROVICE = "3";

    public static final String ORDER_ID = "orderId";
    //    首页广告位字段
    public static final String HOME_ONE_IMG = "isshow";
    public static final String IS_CLOSED = "isClosed";
    /**
     * Two-digit message type string; "06" and "6" are different values.
     */
    public static final String MESTYPE_SIX = "06";
    public static final String FREQUENCY_NO = "frequencyNo";
    public static final String LOCAL_CITYS = "local_citys";
    public static final String EVENT_REFESH_BANKCARD_LIST = "event_refesh_bankcard_list";
    public static final String EVENT_MY_WALLET = "event_my_wallet";

    /**
     * The fields from here to NOTIFICATION_ID are non-final statics, so their values are
     * process-wide state that any code can overwrite.
     */
    public static String IS_USEADRESS = "isUseAdress";
    public static int STARTING_UP_TIME = 2000;
    public static String ZALLGO = "zallgo";
    public static String ZALLJINFU = "zalljinfu";
    public static String TALLEVO = "tallevo";
    public static String MEMBERTYPE_CLIENT = "1";

    public static String platform = "2";//2  代表android手机
    public static String platformId = "3";
    public static int NOTIFICATION_ID = 4608;


    public static final String CITYSTART_HISTORY = "CityStartHistory";

    public static final String CITYEND_HISTORY = "CityEndHistory";

    public static final String PROSTART_HISTORY = "ProStartHistory";
    public static final String PROEND_HISTORY = "ProEndHistory";

    /**
     * Non-final like the codes and keys after it; a new value applies to every later reader.
     */
    public static int PER_PAGE_COUNT = 10;
    public static int REQUEST_CODE = 0x000b;
    public static int PAY_COUPON_PICK = 0x000c;//支付的时候优惠券选择
    //优惠券ID KEY
    public static String COUPON_ID_KEY = "coupon_id_key";
    //优惠券金额 KEY
    public static String COUPON_CASH_KEY = "coupon_cash_key";
    /**
     * Mutable flags and a counter shared by all code in the process; they start as shown and
     * persist until reassigned or the process ends.
     */
    public static boolean isruning = true;
    public static boolean isJiajiaing = false;
    public static boolean isJiajiaingFB = false;
    public static int addprice = 0;

    /**
     * Consecutive ints 3 to 5, clear of START_ADDRESS_PICK 1 and END_ADDRESS_PICK 2, so all five
     * address codes are distinct.
     */
    public static final int CANAL_ADDRESS_FIRST = 3;
    public static final int CANAL_ADDRESS_SECOND = 4;
    public static final int CANAL_ADDRESS_THIRD = 5;

    public static final String WAYBILL_LIST = "Waybill_list";
    public static final String WAYBILL_NUMBER = "waybill_number";
    /**
     * final fixes only the array reference; any caller can still overwrite an element, and the
     * change is seen everywhere. Indices run 0 to 3.
     */
    public static final String[] TRANSDAYS = new String[]{
            "0≤1天", "1-2天", "2-3天", "3-5天"
    };

    /**
     * Non-final flags and counters; QUERY_TYPE_FLAG starts at 1 and CLICK_ITEM at 0 until some
     * code assigns them.
     */
    public static boolean IS_REFRESH_USER_INFO = false;
    public static int CLICK_ITEM = 0;
    public static int QUERY_TYPE_FLAG = 1;
    public static final String MESSAGE_CAUSE = "message_cause";
    public static final String MSGTYPE_FRIEND_DRIVER = "3";
    public static final String FRIEND_DRIVER_SET = "friend_driver_set";
    public static final String FRIEND_DRIVER_BEAN = "friend_driver_bean";
    /**
     * BaseUserInfoSave.saveUserInfo uses this as the preference key for the register city code, so
     * a reader must use the same constant.
     */
    public static final String REGISTER_CITY_CODE = "register_city_code";
    /**
     * The flag key pairs with the JPUSH_FLAG values "0" to "3" just below, all stored as strings.
     */
    public static final String JPUSH_ALIAS_TAG_SET_FLAG = "jpush_alias_tag_set_flag";
    public static final String JPUSH_FLAG_ZERO = "0";
    public static final String JPUSH_FLAG_ONE = "1";
    public static final String JPUSH_FLAG_TWO = "2";
    public static final String JPUSH_FLAG_THREE = "3";
    public static final String QUERY_TYPE = "query_type";
    public static final String WUHAN_PID = "420100";
    public static final String IS_FRIENDDRIVER_CODE = "104";
    /**
     * Four check statuses as strings: "-1" draft, "0" audit, "1" show, "2" fail.
     */
    public static final String CHECK_STATUS_DRAFT = "-1";
    public static final String CHECK_STATUS_SHOW = "1";
    public static final String CHECK_STATUS_AUDIT = "0";
    public static final String CHECK_STATUS_FAIL = "2";
    public static final String INTERCITY_WAIT_PAY_ORDER_COMPLETE = "intercity_wait_pay_order_complete";
    /**
     * Intercity order states use "1", "5", "98" and "99"; the last two equal ORDER_CANCEL and
     * ORDER_FINISHED, so either constant matches the same status string.
     */
    public static final String INTERCITY_ORDER_PAY_TIMES = "1";
    public static final String INTERCITY_ORDER_TYPE_CANCEL = "98";
    public static final String INTERCITY_ORDER_TYPE_FINISH = "99";
    public static final String INTERCITY_ORDER_TYPE_ING = "5";
    public static final String INTERCITY_ORDER_TYPE_NO_PAY = "1";
    public static final String INTERCITY_TO_ADDR_KEY = "intercity_to_address_info";
    public static final String INTERCITY_FROM_ADDR_KEY = "intercity_from_address_info";
    public static final String INTERCITY_RECEIVE_SEND_TYPE = "INTERCITY_RECEIVE_SEND_TYPE";
    public static final String LINE_ID = "lineId";
    public static final String LINE_INFO = "line_info";
    public static final String IS_SHOWED_SPECIAL_DETAIL_GUIDE = "is_showed_special_detail_guide";

    public static final String IS_FRIEND_DRIVER_DOT = "is_friend_driver_dot";
    public static final String ADDRESS_TYPE = "address_type";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_LIST = "addressList";
    public static final String EMPTY_ADDRESS_FLAG = "emptyAddressFlag";
    public static final String AMAP_ADDRESS_FLAG = "AmapAddressFlag";
    public static final String LTL_FLAG = "Ltl_Flag";
    public static final String NOT_EVALUATION = "0";
    public static final String CAN_EVALUATION = "1";
    public static final String IS_TOP = "1";
    public static final String HIDE_ORDER_CODE = "1";
    public static final String IS_FIRST_SHARE = "is_first_share";
    public static final String LOGIN_IS_ACTIVE = "login_is_active";
    public static final String COUPON_AMOUNT = "couponAmount";
    public static final String COUPON_ID = "couponId";
    public static final String INSURANCE_ID = "insuranceId";
    /**
     * Payment statuses "0" to "3" in order: not paid, paid, refunding, refunded.
     */
    public static final String PAY_STATUS_NOT_PAID = "0";
    public static final String PAY_STATUS_ALREADY_PAID = "1";
    public static final String PAY_STATUS_REFUNDING = "2";
    //已退款
    public static final String PAY_STATUS_ALREADY_REFUND = "3";
    public static final String TYPE = "type";

    public static final String UsInsurance = "1";
    public static final String COMMONADDRESS_BEAN = "commonaddress_bean";
    public static final String DOOR_DELIVERY_TITLE = "doorDeliveryTitle";
    public static final String HAS_DOOR_DELIVERY = "hasDoorDelivery";
    public static final String FLAG = "flag";
    public static final int RESULT_VIA_ADDRESS_CODE = 0x2028;//途经地点返回码

    public static final String RENT = "1";
    public static final String SELL = "2";
    /**
     * Order state ints: sender states 0 to 7 and 12 to 14, taker states 21 to 25; no two share a
     * value, so all can appear as cases in one switch.
     */
    public static final int SEND_ORDER_OVER = 0;
    public static final int SEND_ORDER_FINISH = 1;

    public static final int SEND_ORDER_CANCEL = 2;
    public static final int SEND_ORDER_PAY_ONLINE_NOT = 3;
    public static final int SEND_ORDER_PAY_CASH_NOT = 4;
    public static final int SEND_ORDER_PAY_ONLINE_OK = 5;
    public static final int SEND_ORDER_TAKE_PAY_FINISH = 6;
    public static final int SEND_ORDER_TAKE_PAY = 7;
    public static final String CONFIG_AREA_VERSION_CODE_KEY = "config_area_version_code_key";
    public static final String CONFIG_AREA_DATA_KEY = "config_area_data_key";
    public static final String JS_ANDROID_OBJ = "androidObj";
    public static final int SEND_ORDER_TAKE_CANCEL = 12;
    public static final int TAKE_ORDER_TAKE_PAY_NO = 21;

    public static final int TAKE_ORDER_TAKE_PAY_OK = 22;

    public static final int TAKE_ORDER_OTHER_PAY = 23;

    public static final int TAKE_ORDER_FINISH = 24;

    public static final int TAKE_ORDER_FINISH_OTHER = 25;

    public static final int SEND_ORDER_TAKE_LINEDOWN_CANCEL = 13;//到付 线下现金取消

    public static final int SEND_ORDER_TAKE_LINEDOWN_FINISH = 14;//到付 线下现金完成

    /**
     * The two area codes differ only in the lowest bit: 0x00010001 and 0x00010002.
     */
    public static final int STARTAREA = 0x00010001;
    public static final int ENDTAREA = 0x00010002;

    /**
     * Three consecutive codes, 0x001e to 0x0020, for the request and its OK and fail outcomes.
     */
    public static final int NOTIFICATION_REQUEST = 0x001e;
    public static final int NOTIFICATION_OK = 0x001f;
    public static final int NOTIFICATION_FAIL = 0x0020;
    /**
     * Non-final, starting at "1"; reassignment here is seen by every later reader.
     */
    public static String PAY_FLAG = "1";
    public static final String SPECIAL_PAY_FLAG = "special_pay_flag";
    public static final String SPECIAL_TIME_OVER = "special_time_over";

    public static final String IS_SHOW_DOT = "isShowDot";
    public static final String IS_SHOW_DOT_SC = "isShowDotSc";
    public static final String PROPERTY_PICURLLIST = "property_picurllist";

    /**
     * Deprecated size suffixes of the form _WxH; any use draws a compiler deprecation warning.
     */
    @Deprecated
    public static final String MIDDLE = "_300x300";
    @Deprecated
    public static final String BIG = "_800x800";
    @Deprecated
    public static final String SMALL = "_100x100";

    public static final int START_ADDRESS_PICK = 1;
    public static final int END_ADDRESS_PICK = 2;
    public static final String END_ADDRESS_BEAN = "end_address_bean";

    public static final String START_ADDRESS_BEAN = "start_address_bean";
    public static final String DRIVER_HISTORYPHONE = "driver_historyphone";
    public static final String DRIVERID = "driverId";
    /**
     * A value, "1", unlike the key strings around it.
     */
    public static final String DRIVER_WORKSTUATUS = "1";
    public static final String CAR_TYPE_NAME = "cartypeName";
    public static final String MATCH_TYPE = "matchType";
    public static final String SURE_PAY_SUCCESS_BEAN = "sure_pay_success_bean";

    /**
     * Every alternative is exactly 11 digits: "010" plus 8 digits, "0" then 2 to 9 plus 9 digits,
     * or "1" then a second digit plus 9 digits. A landline needs its area code with no separator,
     * so any hyphen or space fails the match.
     */
    public static final String REGEX_MOBILE_OR_TELEPHONE = "^(0(10)[0-9]{8}|0[2-9][0-9]{9}|[1][23456789][0-9]{9}|[1][34578][0-9]{9})$";
    /**
     * Accepts only 11 digits whose first is 1 and second 2 through 9; a 10-digit string or one
     * with a leading "+86" is rejected.
     */
    public static final String REGEX_MOBILE = "^[1][23456789][0-9]{9}$";
    public static final String EVENT_UPDATE_MEMBERINFO = "event_update_memberinfo";
    public static final String ACCOMOUNT_REMAIN = "accomount_remain";

    public static final String EVENT_COMMONADDRESS_UPDATE_LIST = "event_commonaddress_update_list";
    public static final String EVENT_SWITCH_MAINTAB = "event_switch_maintab";
    public static final String EVENT_COUPON_NOTIFICATION = "event_coupon_notification";
    public static final String EVENT_COUPON_CANCLE_NOTIFICATION = "event_coupon_cancle_notification";
    public static final String COUPON_SUBPRICE_KEY = "coupon_subprice_key";
    //优惠券的使用类型
    public static final String COUPON_QUERY_BUSINESSTYPE = "coupon_query_businesstype";
    /**
     * Upper-case values, unlike the lower-case coupon keys around them; the value must match
     * exactly wherever it is read.
     */
    public static final String LINE_COUPON_AMOUNT = "LINE_COUPON_AMOUNT";
    public static final String LINE_COUPON_ID = "LINE_COUPON_ID";
    public static final String COUPON_QUERY_CITYLOGISTICSTYPE = "coupon_query_citylogisticstype";

    //优惠是否只能首次使用
    public static final String COUPON_QUERY_BUSINESSUSETYPE = "coupon_query_businessusetype";
    //订单总协议价格
    public static final String COUPON_QUERY_TOTALORDERAMOUNT = "coupon_query_totalorderamount";

    /**
     * Request and result codes from 0x2015 to 0x2040 are all different values, so one
     * onActivityResult can tell them apart.
     */
    public static final int REQUSETCODE = 0X2015;
    public static final int RESULTCODE = 0X2016;
    public static final int RESULT_ADDRESS_CODE = 0x2036;//模版选择地址返回码
    public static final int RESULT_END_ADDRESS_CODE = 0x2038;//终点地址返回码
    public static final String EVENT_FROMCONTACTLIST = "event_fromcontactlist";
    public static final String EVENT_FROMFAVORITES = "event_fromfavorites";
    public static final String EVENT_CLOSE_MYWALLET = "event_close_mywallet";
    public static final String EVENT_UPDATE_RECHARGE = "event_update_recharge";
    public static final String EVENT_FROM_LOGISTICSPAY = "event_from_logisticspay";
    public static final String EVENT_LOGISTICS_PAY = "event_logistics_pay";
    public static final int REQUSET_ADDRESS_CODE = 0x2040;//进入地址列表请求码
    public static final int RESULT_MESSAGE_CODE = 0x2020;//物品模版选择返回码
    public static final int RESULT_START_ADDRESS_CODE = 0x2018;//起点地址返回码

    public static final String CLOSE_PHOTOALBUMACTIVITY = "close_photoalbumactivity";
    public static final String CLOSE_STARTPAGEFRAGMENT = "close_startpagefragment";
    public static final String STARTPAGEFRAGMENT_TAG = "startpagefragment_tag";
    public static final String WELCOMEFRAGMENT_TAG = "welcomefragment_tag";
    /**
     * Sits in its own 0x3001 range, apart from the 0x20xx codes.
     */
    public static final int REQUSET_LOGISTICS_COMPANY_CODE = 0x3001;
    public static final String SELECTED_CITY = "selected_city";
    public static final String HISTORY_START = "history_start";
    public static final String HISTORY_END = "history_end";

    /**
     * Order end states are strings "96" to "99"; compare with equals, since == on strings tests
     * identity.
     */
    public static final String ORDER_CANCEL = "98";
    public static final String ORDER_FINISHED = "99";
    public static final String ORDER_OUTDATE = "96";
    public static final String ORDER_UNUSUAL = "97";

    public static final String ORDER_MANAGER_FRAGMENT_KEY = "order_manager_fragment_key";

    public static final String ORDER_MANAGER_FRAGMENT_VALUE = "order_manager_fragment_value";
    public static final String INSURANCE_TITLE = "insuranceTitle";
    public static final String INSURANCE_URL = "insuranceUrl";
    public static final String HIDE_ORDER = "hide_order";

    public static final String FRIENDDRIVER_CARTYPE = "frienddriver_cartype";
    public static final String ACCOMMODATION_ID = "stayId";

    public static final String CLOSE_LTL_VEHIC_FRAGMENT = "closeltlvehicfragment";
    public static final String HISTORY_SEARCH = "historySearch";
    public static final String AGREE_TIME = "agreeTime";
    public static final String COUPON_FIRST_ORDERUSE = "1";

    /**
     * Share channels "1" to "4" as strings.
     */
    public static final String SHARE_MESSAGE = "1";
    public static final String SHARE_WEIXIN = "2";
    public static final String SHARE_WEIXIN_FRIEND = "3";
    public static final String SHARE_QQ = "4";

    public static final String PAY_MONEY = "payMoney";
    public static final String PAY_CASH = "payCash";

}
