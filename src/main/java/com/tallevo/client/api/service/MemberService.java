/*
 * Declares the HTTP endpoints the client calls for accounts, cities, addresses, messages, wallet,
 * orders, shared-line orders, coupons, adverts and friend drivers, as a Retrofit interface. Two
 * request styles sit side by side: the "/api/...do" methods send a form-encoded body with one
 * "param" string field, and the "zallsoon" methods send a BaseEntity object as the request body.
 * Every method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 * All but one method expect a BaseCallModel wrapper, and the type argument picks the bean the
 * payload is read into.
 */
package com.tallevo.client.api.service;

import com.google.gson.JsonObject;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.bean.AdMainImgBean;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.AllFriendDriverBean;
import com.tallevo.client.bean.BankCardListBean;
import com.tallevo.client.bean.BaseBean;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.bean.CityBean;
import com.tallevo.client.bean.CommonAddressBeean;
import com.tallevo.client.bean.CouponBean;
import com.tallevo.client.bean.CouponCodeBean;
import com.tallevo.client.bean.DriverLocationBean;
import com.tallevo.client.bean.EstimateDetailBean;
import com.tallevo.client.bean.GatherLineOrderBean;
import com.tallevo.client.bean.GoodTypeBean;
import com.tallevo.client.bean.HomeNavigatBean;
import com.tallevo.client.bean.HomeUrlBean;
import com.tallevo.client.bean.HotTextViewBean;
import com.tallevo.client.bean.IncomeAndExpensesBean;
import com.tallevo.client.bean.InsuranceTimeBean;
import com.tallevo.client.bean.InterCityBean;
import com.tallevo.client.bean.IsDetuctionBean;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.bean.MemberInfoBean;
import com.tallevo.client.bean.MessageActBean;
import com.tallevo.client.bean.MessageNumBean;
import com.tallevo.client.bean.MessageSysBean;
import com.tallevo.client.bean.MyFriendDriverBean;
import com.tallevo.client.bean.MyMessageInfoBean;
import com.tallevo.client.bean.MyWalletBean;
import com.tallevo.client.bean.NewsTTBean;
import com.tallevo.client.bean.OrderCountBean;
import com.tallevo.client.bean.OrderManageBean;
import com.tallevo.client.bean.PayInfoBean;
import com.tallevo.client.bean.ProvinceCity;
import com.tallevo.client.bean.SharePacketsBean;
import com.tallevo.client.bean.ShouYeCountBean;
import com.tallevo.client.bean.SubmitBean;
import com.tallevo.client.bean.TextPayInfoBean;
import com.tallevo.client.bean.UrlBean;
import com.tallevo.client.bean.UserOrderPayBean;
import com.tallevo.client.centralize.entity.PayGateway;
import com.tallevo.client.centralize.entity.SpecialData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotations alone, so the path, the field name
 * "param" and the generic return type are the whole contract with the server; renaming a method is
 * harmless, but editing an annotation changes the request.
 */
public interface MemberService {
    //发送验证码
    @POST("/zallsoon/passport/login/sendVerifyCode")
    Call<BaseCallModel> sendVerifyCode(@Body BaseEntity baseEntity);

    //根据验证码登陆
    @POST("/zallsoon/passport/login/verifyCodeLoginByUser")
    Call<BaseCallModel<BaseBean>> verifyCodeLoginByUser(@Body BaseEntity baseEntity);

    //根据密码登陆
    @POST("/zallsoon/passport/login/passwordLoginByUser")
    Call<BaseCallModel<BaseBean>> passwordLoginByUser(@Body BaseEntity baseEntity);

    //注册用户
    @POST("/zallsoon/passport/login/registerByUser")
    Call<BaseCallModel<BaseBean>> registerByUser(@Body BaseEntity baseEntity);

    /**
     * The payload is read as a plain List rather than the BaseBeanRows wrapper used by most list
     * endpoints here, so the server must return a bare JSON array.
     */
    @FormUrlEncoded
    @POST("/api/order/order_newGetRealtimeOrder.do")
    Call<BaseCallModel<List<TextPayInfoBean>>> newGetRealtimeOrder(@Field("param") String param);

    /**
     * 获取分县市首页的底部Button、轮播图的接口
     */
    @POST("/zallsoon/sys/icon/getHomeButtonUrl")
    Call<BaseCallModel<HomeUrlBean>> getDownLoadUrl(@Body BaseEntity baseEntity);

    /**
     * This shares its URL with getDriverMember below; only the bean the payload is parsed into
     * differs, so callers choose the method that matches the member type they expect.
     */
    @FormUrlEncoded
    @POST("/api/member/mem_getMember.do")
    Call<BaseCallModel<MemberInfoBean>> getMember(@Field("param") String param);

    /**
     * Same request as getMember, but the response is bound to MemberDriverBean, so fields only one
     * bean declares are dropped by the other.
     */
    @FormUrlEncoded
    @POST("/api/member/mem_getMember.do")
    Call<BaseCallModel<MemberDriverBean>> getDriverMember(@Field("param") String param);

    /**
     * The static header "signature: yes" is added to this request only; getOpenedCity and the
     * other area calls do not carry it.
     */
    @POST("/zallsoon/sys/area/queryProvinceAndCity")
    @Headers({"signature:yes"})
    Call<BaseCallModel<ProvinceCity>> getCityList(@Body BaseEntity baseEntity);

    //查询业务区域
    @POST("/zallsoon/logistcis/substation/getActivitedCity")
    Call<BaseCallModel<ArrayList<CityBean>>> getOpenedCity();

    /**
     * Carries the same "signature: yes" header as getCityList; the raw BaseCallModel means any
     * payload is not bound to a bean, and callers read only the wrapper.
     */
    @Headers({"signature:yes"})
    @POST("/zallsoon/logistcis/substation/doChoiceCity")
    Call<BaseCallModel> updateSelectCity(@Body BaseEntity baseEntity);

    /**
     * A form-style sibling of sendVerifyCode that takes a pre-serialized "param" string instead of
     * a BaseEntity body.
     */
    @FormUrlEncoded
    @POST("/api/member/mem_sendMessage.do")
    Call<BaseCallModel> sendMessage(@Field("param") String param);

    /**
     * The raw wrapper type means the reply is checked only for its outcome; no member data comes
     * back through this call.
     */
    @FormUrlEncoded
    @POST("/api/member/mem_updateMember.do")
    Call<BaseCallModel> updateMember(@Field("param") String param);

    /**
     * 司机常用地址接口
     */
    @FormUrlEncoded
    @POST("/api/member/address_save.do")
    Call<BaseCallModel<Void>> saveAddress(@Field("param") String param);

    /**
     * With Void as the payload type, only the wrapper fields are meaningful, so deletion success
     * has to be judged from them.
     */
    @FormUrlEncoded
    @POST("/api/member/address_del.do")
    Call<BaseCallModel<Void>> delAddress(@Field("param") String param);

    /**
     * The list arrives inside BaseBeanRows, unlike newGetRealtimeOrder, which expects a bare
     * array.
     */
    @FormUrlEncoded
    @POST("/api/member/address_getList.do")
    Call<BaseCallModel<BaseBeanRows<CommonAddressBeean>>> getAddressList(@Field("param") String param);

    /**
     * Like saveAddress and delAddress, the Void payload means callers see only the wrapper and
     * must reload the list to see the change.
     */
    @FormUrlEncoded
    @POST("/api/member/address_updateInfo.do")
    Call<BaseCallModel<Void>> updateAddressInfo(@Field("param") String param);

    //系统消息列表／活动列表
    @FormUrlEncoded
    @POST("/api/member/msg_getSysMsgList.do")
    Call<BaseCallModel<BaseBeanRows<MessageSysBean>>> getSysMessage(@Field("param") String param);

    /**
     * Mirrors getSysMessage in shape but binds rows to MessageActBean, so the two message tabs
     * parse different row types.
     */
    @FormUrlEncoded
    @POST("/api/member/msg_getVoucherMsgList.do")
    Call<BaseCallModel<BaseBeanRows<MessageActBean>>> getActMessage(@Field("param") String param);

    /**
     * Hits the same URL as getUnreadNum further down with the same response type, so the two
     * methods are interchangeable.
     */
    @FormUrlEncoded
    @POST("/api/member/msg_getUnreadNum.do")
    Call<BaseCallModel<MessageNumBean>> msgGetUnreadNum(@Field("param") String param);

    /**
     * 我的钱包
     */
    //获取钱包信息
    @FormUrlEncoded
    @POST("/api/order/income_queryMywallet.do")
    Call<BaseCallModel<MyWalletBean>> queryMywallet(@Field("param") String param);

    //获取转入转出账单
    @FormUrlEncoded
    @POST("/api/order/order_queryAccountFlow.do")
    Call<BaseCallModel<BaseBeanRows<IncomeAndExpensesBean>>> queryAccountFlow(@Field("param") String param);

    //查看银行卡列表
    @FormUrlEncoded
    @POST("/api/order/order_queryMemberBankcardList.do")
    Call<BaseCallModel<BaseBeanRows<BankCardListBean>>> queryMemberBankcardList(@Field("param") String param);

    //解绑银行卡
    @FormUrlEncoded
    @POST("/api/order/order_unBindBankCard.do")
    Call<BaseCallModel<Void>> unBindBankCard(@Field("param") String param);


    /**
     * 我的订单
     */
    //查看订单
    @FormUrlEncoded
    @POST("/api/order/query_queryOrderManageList.do")
    Call<BaseCallModel<BaseBeanRows<OrderManageBean>>> queryOrderManageList(@Field("param") String param);

    //删除订单
    @POST("/zallsoon/orderSearch/updateOrderVisiable")
    Call<BaseCallModel<Void>> deleteOrderVisiable(@Body BaseEntity baseEntity);

    //取消订单
    @FormUrlEncoded
    @POST("/api/order/processStatus_cancel.do")
    Call<BaseCallModel<String>> orderCancel(@Field("param") String param);

    //取消拼线订单
    @POST("/zallsoon/gather/cancelGatherOrder")
    Call<BaseCallModel<Void>> cancelGatherOrder(@Body BaseEntity baseEntity);

    //查看订单详情(零担，分)
    @FormUrlEncoded
    @POST("/api/order/query_queryOrderDetail.do")
    Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> queryOrderDetail(@Field("param") String param);

    //隐藏订单
    @FormUrlEncoded
    @POST("/api/order/process_updateOrderVisiable.do")
    Call<BaseCallModel<Void>> updateOrderVisiable(@Field("param") String param);

    //零担订单评价
    @POST("zallsoon/order/evaluationOrder")
    Call<BaseCallModel> updateEvaluationOrder(@Body BaseEntity baseEntity);

    //零担订单评价查询
    @POST("zallsoon/order/queryOrderEvaluationMarks")
    Call<BaseCallModel<EstimateDetailBean>> queryOrderEvaluationMarks(@Body BaseEntity baseEntity);

    /**
     * 首页-星级
     */
    @FormUrlEncoded
    @POST("/api/member/cor_getInfo.do")
    Call<BaseCallModel<DriverLocationBean>> getDriverLocation(@Field("param") String param);

    //取消订单原因（市内车）
    @POST("/api/order/info_orderCancelReasonCity.do")
    Call<BaseCallModel<List<String>>> orderCancelReasonCity();

    //取消订单原因（城际）
    @POST("/api/order/info_orderCancelReasonProvince.do")
    Call<BaseCallModel<List<String>>> orderCancelReasonProvince();

    /**
     * 营销活动通过邀请码发放优惠券
     */
    @POST("zallsoon/inviteCode/sendCouponByInviteCode")
    Call<BaseCallModel<CouponCodeBean>> sendCouponByInviteCode(@Body BaseEntity baseEntity);

    //拼线市场查询轮播图、公告
    @POST("zallsoon/gather/gatherLine/gatherHall")
    Call<BaseCallModel<SpecialData>> getSpecialMarketData(@Body BaseEntity<JsonObject> baseEntity);

    /**
     * 首页统计数据
     */
    @FormUrlEncoded
    @POST("/api/other/statistical_getStatisticalData.do")
    Call<BaseCallModel<ShouYeCountBean>> getStatisticalData(@Field("param") String param);

    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's path, whereas
     * "/zallsoon/..." paths replace that path; both agree only when the base URL ends at the host.
     */
    @POST("zallsoon/gather/createGoodsType")
    Call<BaseCallModel<GoodTypeBean>> createGoodsType(@Body BaseEntity baseEntity);

    /**
     * Returns a bare List of GoodTypeBean, while createGoodsType returns the single created entry
     * in the same bean type.
     */
    @POST("zallsoon/gather/queryGoodsTypeList")
    Call<BaseCallModel<List<GoodTypeBean>>> queryGoodsTypeList(@Body BaseEntity baseEntity);

    /**
     * 提交拼线订单
     */
    @POST("zallsoon/gather/gatherLineOrderSubmit")
    Call<BaseCallModel<SubmitBean>> gatherLineOrderSubmit(@Body BaseEntity baseEntity);

    /**
     * Uses a leading-slash path unlike its neighbouring gather calls, so it resolves from the host
     * root rather than below the base URL's path.
     */
    @POST("/zallsoon/gather/isDetuction")
    Call<BaseCallModel<IsDetuctionBean>> isDetuction(@Body BaseEntity baseEntity);

    /**
     * 查询拼线预下单信息
     */
    @POST("zallsoon/gather/queryPreCreateGatherLineOrder")
    Call<BaseCallModel<GatherLineOrderBean>> queryPreCreateGatherLineOrder(@Body BaseEntity baseEntity);

    /**
     * 拼线订单测算
     */
    @POST("zallsoon/gather/caculateGatherPrice")
    Call<BaseCallModel<SubmitBean>> caculateGatherPrice(@Body BaseEntity baseEntity);

    /**
     * 拼线订单支付信息
     */
    @POST("/zallsoon/gather/queryPayInfo")
    Call<BaseCallModel<PayInfoBean>> queryPayInfo(@Body BaseEntity baseEntity);

    /**
     * Binds to the same CityAndProvinceOrderDetailsBean as the form-style queryOrderDetail, so one
     * detail screen can be filled from either endpoint.
     */
    @POST("/zallsoon/gather/queryLineOrderInfo")
    Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> queryLineOrderInfo(@Body BaseEntity baseEntity);

    /**
     * 查询订单支付信息
     */
    @POST("/zallsoon/order/queryOrderPayInfo")
    Call<BaseCallModel<UserOrderPayBean>> queryOrderPayInfo(@Body BaseEntity baseEntity);

    /**
     * The counts come back as a bare List of OrderCountBean, not wrapped in BaseBeanRows; the
     * relative path follows the base-URL rule noted on createGoodsType.
     */
    @POST("zallsoon/orderSearch/queryOrderCountByList")
    Call<BaseCallModel<List<OrderCountBean>>> queryOrderCountByList(@Body BaseEntity baseEntity);

    /**
     * 查询保险发生时间
     */
    @POST("/api/order/order_queryInsuranceTime.do")
    Call<BaseCallModel<InsuranceTimeBean>> queryInsuranceTime();

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("/api/order/order_bindBankcard.do")
    Call<BaseCallModel> bindBankcard(@Field("param") String param);


    /**
     * 查询集团订单
     */
    @POST("/zallsoon/orderSearch/queryOrderListForUser")
    Call<BaseCallModel<BaseBeanRows<OrderManageBean>>> queryOrderListForUser(@Body BaseEntity baseEntity);


    /**
     * Shares its URL with getWindowAdvertList; the same reply is bound here to AdvertBean rows and
     * there to AdMainImgBean rows, depending on the "param" sent.
     */
    @FormUrlEncoded
    @POST("/api/other/advert_list.do")
    Call<BaseCallModel<BaseBeanRows<AdvertBean>>> bannerAdvertList(@Field("param") String param);


    /**
     * The relative path and raw wrapper mean the result is judged only by the wrapper, and the URL
     * depends on the base URL's path.
     */
    @POST("zallsoon/passport/login/setRegisterCityCode")
    Call<BaseCallModel> setRegisterCityCode(@Body BaseEntity baseEntity);

    /**
     * The only method not wrapped in BaseCallModel: the reply is handed back as a raw JsonObject,
     * so callers read the version fields by key themselves.
     */
    @FormUrlEncoded
    @POST("/api/sys/sysApp_isLastVersion.do")
    Call<JsonObject> getVersionInfo(@Field("param") String param);

    /**
     * The payload is a bare List of PayGateway, a type from the centralize package rather than the
     * bean package used elsewhere.
     */
    @POST("/zallsoon/payment/getPayGatewayList")
    Call<BaseCallModel<List<PayGateway>>> getPayGatewayList(@Body BaseEntity baseEntity);

    /**
     * The reset outcome is read only from the raw wrapper; no payload bean is declared.
     */
    @FormUrlEncoded
    @POST("/api/member/mem_doPasswordReset.do")
    Call<BaseCallModel> doPasswordReset(@Field("param") String param);

    /**
     * The raw wrapper leaves any rule payload unparsed, so callers must read it from the wrapper
     * themselves.
     */
    @POST("zallsoon/inviteCode/getInviteCodeRule")
    Call<BaseCallModel> getInviteCodeRule(@Body BaseEntity baseEntity);

    /**
     * The rows reuse AdvertBean, the same type as bannerAdvertList, although the endpoint differs.
     */
    @FormUrlEncoded
    @POST("/api/other/disposed_adImage.do")
    Call<BaseCallModel<BaseBeanRows<AdvertBean>>> getDisposedAdImage(@Field("param") String param);

    /**
     * Same URL as bannerAdvertList; only the row type differs, so both methods must agree with
     * whatever the server returns for the "param" given.
     */
    @FormUrlEncoded
    @POST("/api/other/advert_list.do")
    Call<BaseCallModel<BaseBeanRows<AdMainImgBean>>> getWindowAdvertList(@Field("param") String param);


    /**
     * The result is bound to a single UrlBean rather than a list.
     */
    @FormUrlEncoded
    @POST("/api/sys/sysUrl_getUrl.do")
    Call<BaseCallModel<UrlBean>> getUrl(@Field("param") String param);


    /**
     * Duplicates msgGetUnreadNum exactly in URL and type; either one can be called.
     */
    @FormUrlEncoded
    @POST("/api/member/msg_getUnreadNum.do")
    Call<BaseCallModel<MessageNumBean>> getUnreadNum(@Field("param") String param);


    /**
     * Pairs with getTopNewsDetail: this call returns HotTextViewBean rows, and the detail call
     * returns one NewsTTBean.
     */
    @FormUrlEncoded
    @POST("/api/other/topNews_list.do")
    Call<BaseCallModel<BaseBeanRows<HotTextViewBean>>> topNewslist(@Field("param") String param);


    /**
     * Returns one NewsTTBean object, not rows.
     */
    @FormUrlEncoded
    @POST("/api/other/topNews_detail.do")
    Call<BaseCallModel<NewsTTBean>> getTopNewsDetail(@Field("param") String param);


    /**
     * Rows use HomeNavigatBean, the same bean as disposedNavigationImage, but wrapped in
     * BaseBeanRows where that call expects a bare List.
     */
    @FormUrlEncoded
    @POST("/api/other/disposed_menuImage.do")
    Call<BaseCallModel<BaseBeanRows<HomeNavigatBean>>> DisposedmenuImage(@Field("param") String param);

    //首页分线数据
    @FormUrlEncoded
    @POST("/api/other/disposed_navigationImage.do")
    Call<BaseCallModel<List<HomeNavigatBean>>> disposedNavigationImage(@Field("param") String param);

    /**
     * Like addFriendDriver, the raw wrapper carries only the outcome; refresh the friend list with
     * getFriendDriver to see the change.
     */
    @FormUrlEncoded
    @POST("/api/member/friend_deleteFriendDriver.do")
    Call<BaseCallModel> deleteFriendDriver(@Field("param") String param);

    /**
     * The outcome is read from the raw wrapper only.
     */
    @FormUrlEncoded
    @POST("/api/member/friend_addFriendDriver.do")
    Call<BaseCallModel> addFriendDriver(@Field("param") String param);


    /**
     * Returns MyFriendDriverBean rows, a different row type from getAllDriverMobile's
     * AllFriendDriverBean.
     */
    @FormUrlEncoded
    @POST("/api/member/friend_queryFriendDriver.do")
    Call<BaseCallModel<BaseBeanRows<MyFriendDriverBean>>> getFriendDriver(@Field("param") String param);

    //零担订单填写所有司机
    @FormUrlEncoded
    @POST("/api/member/friend_getAllDriverMobile.do")
    Call<BaseCallModel<BaseBeanRows<AllFriendDriverBean>>> getAllDriverMobile(@Field("param") String param);

    //查询分县市地图信息
    @POST("zallsoon/carrier/queryIndexPageHotLines")
    Call<BaseCallModel<BaseBeanRows<InterCityBean>>> getInterCityList(@Body BaseEntity baseEntity);


    /**
     * Shares CouponBean rows with getAllCoupon; the two differ only in endpoint, and the "param"
     * carries what the server filters by.
     */
    @FormUrlEncoded
    @POST("/api/other/newCoupon_canBeUsedList.do")
    Call<BaseCallModel<BaseBeanRows<CouponBean>>> getOrderCoupon(@Field("param") String param);

    /**
     * Same row type as getOrderCoupon, so one adapter can show either list.
     */
    @FormUrlEncoded
    @POST("/api/other/newCoupon_list.do")
    Call<BaseCallModel<BaseBeanRows<CouponBean>>> getAllCoupon(@Field("param") String param);

    /**
     * Returns rows of MyMessageInfoBean, unlike getUnreadNum, which returns a single
     * MessageNumBean.
     */
    @FormUrlEncoded
    @POST("/api/member/msg_getCataUnreadNum.do")
    Call<BaseCallModel<BaseBeanRows<MyMessageInfoBean>>> getCataUnreadNum(@Field("param") String param);

    /**
     * The reply is bound to a single SharePacketsBean.
     */
    @FormUrlEncoded
    @POST("/api/other/newCoupon_checkPacketsUrl.do")
    Call<BaseCallModel<SharePacketsBean>> checkPacketsUrl(@Field("param") String param);

}
