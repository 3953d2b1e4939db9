/*
 * Builds the server endpoint URLs once, when the class is first initialized. The static block
 * reads the system property tallevo.base.url into BASE_URL, falling back to PRO_URL, and then
 * appends a fixed API path to it for each endpoint field. Six fields are complete web-page links
 * set without BASE_URL, so the property does not move them. Reassigning BASE_URL later leaves the
 * endpoint fields that were already built unchanged; only a property value present before
 * initialization changes them.
 */
package com.tallevo.client;

/**
 * 地址管理
 */
public class URLConstant {

    /**
     * The host strings end without a slash, matching the paths below, which all begin with a
     * slash; PRO_URL is the fallback the static block uses when tallevo.base.url is unset.
     */
    public static String DEV_URL = "http://192.168.1.115";

    /**
     * TEST_URL and PRO_URL hold the same string, so choosing either as the base yields identical
     * endpoint URLs.
     */
    public static String TEST_URL = "https://api.logistics-app.example";

    public static String STG_URL = "http://203.0.113.120";

    public static String PRO_URL = "https://api.logistics-app.example";

    /**
     * Starts empty, but the static block overwrites it during class initialization, which finishes
     * before code in other classes can read it.
     */
    public static String BASE_URL = "";

    /**
     * These fields are null until the static block runs; it assigns each of them a non-null
     * string, so none is null after initialization.
     */
    public static String SHARE_REWARDS;   //分享奖励页面
    public static String COUPON_CODE_SHARE_QQ;   //优惠券兑换码 qq 分享
    public static String EXPRESS_NOTICE;   //速递协议
    public static String GET_UPDATE_PARAM;   //获取升级信息
    public static String ZALL_TOP_NEWS;   //头条资讯
    public static String CENTRALIZE_FEE_EXPLAIN;  //集货费用说明
    public static String CENTRALIZE_FEE_CRITERION;   // 集货费用标准
    public static String ADVERT;   //广告轮播图
    public static String UPLOADIMG;   //上传图片
    public static String SUBMIT_ORDER;   //提交订单
    public static String CANCLEORDER;   //取消订单
    public static String ISGETORDER;   //查询订单是否被接单
    public static String ORDER_ANEW;   //加价重新发布订单
    public static String ORDERLIST_UNION;   //已确认订单列表
    public static String ORDER_INTENTION;   //意向订单列表
    public static String ORDERDETAILSINFO;   //订单详情
    public static String BANKCARDBINDLIST_RECEIVE;   //物流公司接单
    public static String ORDERPRICE;   //物流公司确认订单价格
    public static String OADERMANAGER;   //发货/收货管理列表
    public static String CITYORDERINFO;   //订单行程及费用信息
    public static String LOGISTICS;   //订单可选物流专线
    public static String CONFIRM;   //推送订单给物流公司
    public static String ADDRESSLIST;   //常用地址列表
    public static String ADDRESS;   //新增常用地址
    public static String UPADTAADDRESS;   //修改常用地址
    public static String ADDRESSDELETE;   //删除常用地址
    public static String MEMBERINFO;   //会员信息
    public static String FAVORITE_SAVE;   //收藏/取消收藏
    public static String FAVORITE_LIST;   //我的收藏列表
    public static String SHOUYECOUNT;   //首页统计数据
    public static String HOTTEXTVIEW;   //头条资讯列表
    public static String SHOPCHOICE;   //档口列表
    public static String SHOPINFO;   //档口详情
    public static String CANGKU;   //仓库列表
    public static String WAREHOUSE;   //仓库详情
    public static String OFFERWORK;   //办公列表
    public static String OFFERINFO;   //办公详情
    public static String ACCOMMODATION;   //住宿列表
    public static String GET_STAY;   //住宿详情
    public static String GET_PIC;   //档口/仓库/办公/住宿图片
    public static String CONSULTANT;   //顾问列表
    public static String GRAB_FAVORABLE;   //抢优惠
    public static String GET_DICTIONARY;   //数据字典（筛选条件）
    public static String SPECIALLINE_LIST;   //专线列表
    public static String LINE_ADD;   //新增专线
    public static String SPECIALLINE_DETAIL;   //专线详情
    public static String WEBSITE_LIST;   //网点列表
    public static String WENSITE_ADD;   //新增网点
    public static String WENSITE_DETAIL;   //网点详情


    static {
        // System.getProperty returns the default only when the property is absent; a supplied
        // value is used verbatim, so a trailing slash produces // before api, and an empty value
        // leaves bare paths such as /api/other/advert_list.do.
        BASE_URL = System.getProperty("tallevo.base.url", PRO_URL);//根据需求 修改这里 配置对应的服务地址
        // This and the other five page links are complete URLs fixed here without BASE_URL, so
        // they stay the same whatever base is selected.
        SHARE_REWARDS = "http://www.logistics-app.example/h5/invitation/invite.html";
        COUPON_CODE_SHARE_QQ = "http://www.logistics-app.example/h5/invitation/shareCode.html";
        EXPRESS_NOTICE = "http://www.logistics-app.example/xieyi/express-notice.html";
        // Each endpoint is BASE_URL followed by a path under /api/; with the fallback base, this
        // one is PRO_URL followed by /api/sys/sysApp_isLastVersion.do.
        GET_UPDATE_PARAM = BASE_URL + "/api/sys/sysApp_isLastVersion.do";
        ZALL_TOP_NEWS = "http://www.logistics-app.example/h5/zallNews/index.html";
        CENTRALIZE_FEE_EXPLAIN = "http://www.logistics-app.example/xieyi/goods.html";
        CENTRALIZE_FEE_CRITERION = "http://www.logistics-app.example/h5/goodsPrice/price.html";
        ADVERT = BASE_URL + "/api/other/advert_list.do";
        UPLOADIMG = BASE_URL + "/api/other/image_imgUp.do";
        // The order endpoints share /api/order/, with each action segment starting with process_,
        // processStatus_, query_ or logistics_.
        SUBMIT_ORDER = BASE_URL + "/api/order/process_orderSubmit.do";
        CANCLEORDER = BASE_URL + "/api/order/processStatus_cancel.do";
        ISGETORDER = BASE_URL + "/api/order/query_queryOrderStatus.do";
        ORDER_ANEW = BASE_URL + "/api/order/process_orderAnew.do";
        ORDERLIST_UNION = BASE_URL + "/api/order/query_queryOrderUnionList.do";
        ORDER_INTENTION = BASE_URL + "/api/order/query_queryOrderIntentionList.do";
        ORDERDETAILSINFO = BASE_URL + "/api/order/query_queryOrderDetail.do";
        BANKCARDBINDLIST_RECEIVE = BASE_URL + "/api/order/process_orderReceive.do";
        ORDERPRICE = BASE_URL + "/api/order/process_orderPrice.do";
        OADERMANAGER = BASE_URL + "/api/order/query_queryDeliverOrderList.do";
        CITYORDERINFO = BASE_URL + "/api/order/query_queryCityOrderInfo.do";
        LOGISTICS = BASE_URL + "/api/order/logistics_getLogisticsLineList.do";
        CONFIRM = BASE_URL + "/api/order/process_orderConfirm.do";
        // The member endpoints share /api/member/; the four address operations use address_, and
        // the two favorite endpoints use favorite_.
        ADDRESSLIST = BASE_URL + "/api/member/address_getList.do";
        ADDRESS = BASE_URL + "/api/member/address_save.do";
        UPADTAADDRESS = BASE_URL + "/api/member/address_updateInfo.do";
        ADDRESSDELETE = BASE_URL + "/api/member/address_del.do";
        MEMBERINFO = BASE_URL + "/api/member/mem_getMember.do";
        FAVORITE_SAVE = BASE_URL + "/api/member/favorite_save.do";
        FAVORITE_LIST = BASE_URL + "/api/member/favorite_list.do";
        SHOUYECOUNT = BASE_URL + "/api/other/statistical_getStatisticalData.do";
        HOTTEXTVIEW = BASE_URL + "/api/other/topNews_list.do";
        SHOPCHOICE = BASE_URL + "/api/other/shop_list.do";
        SHOPINFO = BASE_URL + "/api/other/shop_detail.do";
        CANGKU = BASE_URL + "/api/other/warehouse_list.do";
        WAREHOUSE = BASE_URL + "/api/other/warehouse_detail.do";
        OFFERWORK = BASE_URL + "/api/other/office_list.do";
        OFFERINFO = BASE_URL + "/api/other/office_detail.do";
        ACCOMMODATION = BASE_URL + "/api/other/stay_list.do";
        GET_STAY = BASE_URL + "/api/other/stay_detail.do";
        GET_PIC = BASE_URL + "/api/other/pic_list.do";
        CONSULTANT = BASE_URL + "/api/other/consultant_list.do";
        GRAB_FAVORABLE = BASE_URL + "/api/other/favorable_grab.do";
        GET_DICTIONARY = BASE_URL + "/api/sys/dictionary_getList.do";
        // The last six endpoints share /api/logistics/, with line_ for the line fields and dot_
        // for WEBSITE_LIST and the two WENSITE_ fields.
        SPECIALLINE_LIST = BASE_URL + "/api/logistics/line_getList.do";
        LINE_ADD = BASE_URL + "/api/logistics/line_save.do";
        SPECIALLINE_DETAIL = BASE_URL + "/api/logistics/line_detail.do";
        WEBSITE_LIST = BASE_URL + "/api/logistics/dot_getList.do";
        WENSITE_ADD = BASE_URL + "/api/logistics/dot_save.do";
        WENSITE_DETAIL = BASE_URL + "/api/logistics/dot_detail.do";

    }
}
