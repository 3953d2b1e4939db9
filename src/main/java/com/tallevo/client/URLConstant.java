package com.tallevo.client;

/**
 * 地址管理
 */
public class URLConstant {

    public static String DEV_URL = "http://192.168.1.115";

    public static String TEST_URL = "https://api.logistics-app.example";

    public static String STG_URL = "http://203.0.113.120";

    public static String PRO_URL = "https://api.logistics-app.example";

    /**
     * Empty until the static block runs.
     */
    public static String BASE_URL = "";

    public static String SHARE_REWARDS;   //分享奖励页面
    public static String COUPON_CODE_SHARE_QQ;   //优惠券兑换码 qq 分享
    public static String EXPRESS_NOTICE;   //速递协议
    public static String GET_UPDATE_PARAM;   //获取升级信息
    public static String ZALL_TOP_NEWS;   //头条资讯
    public static String CENTRALIZE_FEE_EXPLAIN;  //集货费用说明
    public static String CENTRALIZE_FEE_CRITERION;   // 集货费用标准


    static {
        // The environment is chosen here. GET_UPDATE_PARAM is built once from it right after, so
        // reassigning BASE_URL later leaves that URL unchanged. TEST_URL and PRO_URL hold the same
        // value.
        BASE_URL = PRO_URL;//根据需求 修改这里 配置对应的服务地址
        SHARE_REWARDS = "http://www.logistics-app.example/h5/invitation/invite.html";
        COUPON_CODE_SHARE_QQ = "http://www.logistics-app.example/h5/invitation/shareCode.html";
        EXPRESS_NOTICE = "http://www.logistics-app.example/xieyi/express-notice.html";
        GET_UPDATE_PARAM = BASE_URL + "/api/sys/sysApp_isLastVersion.do";
        ZALL_TOP_NEWS = "http://www.logistics-app.example/h5/zallNews/index.html";
        CENTRALIZE_FEE_EXPLAIN = "http://www.logistics-app.example/xieyi/goods.html";
        CENTRALIZE_FEE_CRITERION = "http://www.logistics-app.example/h5/goodsPrice/price.html";

    }
}
