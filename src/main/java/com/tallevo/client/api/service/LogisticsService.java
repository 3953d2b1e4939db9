package com.tallevo.client.api.service;

import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.bean.AccountBalanceBean;
import com.tallevo.client.bean.AgreementBean;
import com.tallevo.client.bean.AmountAndDistanceBean;
import com.tallevo.client.bean.BaseBean;
import com.tallevo.client.bean.CarTypeBean;
import com.tallevo.client.bean.GoodsAmountBean;
import com.tallevo.client.bean.GoodsVolumeBean;
import com.tallevo.client.bean.GoodsWeightBean;
import com.tallevo.client.bean.HistoryAddressBean;
import com.tallevo.client.bean.IntercityCity;
import com.tallevo.client.bean.IntercityLogisticsBean;
import com.tallevo.client.bean.IntercityNonPayNumBean;
import com.tallevo.client.bean.IntercityOrderItemBean;
import com.tallevo.client.bean.LineCouponBean;
import com.tallevo.client.bean.LogisticsCompanyBean;
import com.tallevo.client.bean.LogisticsOrderDetailsBean;
import com.tallevo.client.bean.OrderSubmitBean;
import com.tallevo.client.bean.PayGatewayBean;
import com.tallevo.client.bean.PickupInfo;
import com.tallevo.client.bean.PoiAddressInfoBean;
import com.tallevo.client.bean.ProvinceOrderCancelBean;
import com.tallevo.client.bean.QueryInsuranceBean;
import com.tallevo.client.bean.QueryPickUpBean;
import com.tallevo.client.bean.ReChargeActivityResult;
import com.tallevo.client.bean.SearchLogisticsBean;
import com.tallevo.client.bean.SpecialDetailBean;
import com.tallevo.client.third.pay.PayParam;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 上门取货/指定地点取货service
 */

public interface LogisticsService {

    /***
     * 6.2 根据城市查车型
     */
    @POST("/zallsoon/api/carType/carType_getCarTypeList.do")
    Call<BaseCallModel<ArrayList<CarTypeBean>>> getCarTypeList(@Body BaseEntity request);
    /*
     **************************************************************************
     *                         定制service
     **************************************************************************
     */

    /**
     * 获取推荐人
     */
    @POST("/zallsoon/passport/login/passwordLoginByUser")
    Call<BaseCallModel<BaseBean>> getEstimateData(@Body BaseEntity request);

    /**
     * 获取分享链接
     */
    @POST("/zallsoon/passport/login/passwordLoginByUser")
    Call<BaseCallModel<BaseBean>> getEstimateShare(@Body BaseEntity request);


    /*
    **************************************************************************
    *                         查车型
    **************************************************************************
     */

    /**
     * 选择车型
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/order_carType.do")
    Call<BaseCallModel<BaseBeanRows<CarTypeBean>>> getCarType(@Field("param") String json);

    /*
    **************************************************************************
    *                         运价接口
    **************************************************************************
     */

    /**
     * 根据城市获取运价
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/price_getPriceByCitycode.do")
    Call<BaseCallModel<ArrayList<CarTypeBean>>> getPriceByCitycode(@Field("param") String json);
    /**
     * 根据省份查对应运价服务协议
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/price_getUrlByCitycode.do")
    Call<BaseCallModel<AgreementBean>> getUrlByCitycode(@Field("param") String json);

    /**
     * 校验经纬度
     */

    @FormUrlEncoded
    @POST("/api/order/process_checkAddress.do")
    Call<BaseCallModel<String>> getCheckAddressRequestParam(@Field("param") String json);

    /**
     * 获取物流线路对应的物流公司
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/logistics_getLogisticsLineBy.do")
    Call<BaseCallModel<BaseBeanRows<LogisticsCompanyBean>>> getLogisticsLineBy(@Field("param") String json);

    /**
     * 12.请求金额和预付金,虚拟网点站
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/price_getPriceInfo.do")
    Call<BaseCallModel<AmountAndDistanceBean>> getPriceInfo(@Field("param") String json);
    /**
     * 13.提交订单
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/process_orderSubmit.do")
    Call<BaseCallModel<OrderSubmitBean>> processOrderSubmit(@Field("param") String json);

    /**
     * 6.20二期新增货物重量接口
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/order_goodsWeight.do")
    Call<BaseCallModel<BaseBeanRows<GoodsWeightBean>>> getGoodsWeight(@Field("param") String json);
    /**
     * 6.21二期新增货物体积接口
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/order_goodsVolume.do")
    Call<BaseCallModel<BaseBeanRows<GoodsVolumeBean>>> getGoodsVolume(@Field("param") String json);
    /**
     * 6.22/货物保额接口
     */

    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/insurance/insurance_calculatedPremium.do")
    Call<BaseCallModel<BaseBeanRows<GoodsAmountBean>>> GetInsuranceCalculatedPremium(@Field("param") String json);

    /**
     *5.支付
     */
    @POST("/zallsoon/payment/doOrderPayment")
    Call<BaseCallModel<PayParam>>
    doOrderPayment(@Body BaseEntity request);

    /***
     * 6.4查询保险活动接口
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/insurance/insurance_queryInsuranceActivity.do")
    Call<BaseCallModel<QueryInsuranceBean>> insuranceQueryInsurance(@Field("param") String json);

    /**
     * 查询上门取货配置接口
     *
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/order_queryPickUpConfig.do")
    Call<BaseCallModel<QueryPickUpBean>> queryPickUpConfig(@Field("param") String json);
    /*
    **************************************************************************
    *                         资金管理模块
    **************************************************************************
     */

    /**
     * 3.3查询余额
     */
    @FormUrlEncoded
    @POST("/api/order/income_queryMemberAmount.do")
    Call<BaseCallModel<AccountBalanceBean>> queryMemberAmount(@Field("param") String json);

    /*
    **************************************************************************
    *                         充值模块
    **************************************************************************
     */

    /**
     * 3.10查询充值支付方式列表/支付方式;
     */
    @FormUrlEncoded
    @POST("/api/order/order_queryRechargePayGatewayList.do")
      Call<BaseCallModel<BaseBeanRows<PayGatewayBean>>> queryRechargePayGatewayList(@Field("param") String json);
    /**
     * 3.11充值接口;
     */
    @FormUrlEncoded
    @POST("/api/order/order_recharge.do")
    Call<BaseCallModel<PayParam>> requestRecharge(@Field("param") String json);
    /**
     * 5.11订单支付页面，请求订单支付方式接口;
     */
    @FormUrlEncoded
    @POST("/api/order/order_queryPayGatewayList.do")
    Call<BaseCallModel<BaseBeanRows<PayGatewayBean>>> queryPayGatewayList(@Field("param") String json);

    /**
     * 支付判断订单
     */

    @FormUrlEncoded
    @POST("/api/order/order_payOrderNewest.do")
    Call<BaseCallModel<PayParam>> payOrderNewest(@Field("param") String json);

    /**
     * 4.2获取历史地址接口;
     */
    @FormUrlEncoded
    @POST("/api/order/order_getHistoryAddress.do")
    Call<BaseCallModel<BaseBeanRows<HistoryAddressBean>>> getHistoryAddress(@Field("param") String json);


    /**
     * 3.12最新的充值活动接口;
     */

    @FormUrlEncoded
    @POST("/api/other/activity_latestActivity.do")
    Call<BaseCallModel<ReChargeActivityResult>> latestActivity(@Field("param") String json);


    /*
    **************************************************************************
    *                         城际接口
    **************************************************************************
     */
    /**
     * 6-1.查询城市列表
     */

    @POST("zallsoon/carrier/queryCitys")
    Call<BaseCallModel<ArrayList<IntercityCity>>> queryCitys(@Body BaseEntity request);
    /**
     * 6-2 查询线路对应的承运商列表
     */

    @POST("/zallsoon/carrier/queryCarriers")
    Call<BaseCallModel<ArrayList<SearchLogisticsBean>>> queryCarriers(@Body BaseEntity request);
    /**
     * 6-4.查询承运商线路列表
     */

    @POST("/zallsoon/carrier/queryCarrierLines")
    Call<BaseCallModel<BaseBeanRows<IntercityLogisticsBean>>> queryCarrierLines(@Body BaseEntity request);

    /**
     * 6-5 获取线路详情
     */

    @POST("/zallsoon/gather/gatherLine/gatherLineInfo")
    Call<BaseCallModel<SpecialDetailBean>> gatherLineInfo(@Body BaseEntity request);

    /**
     * 6-6城际拼车提交订单信息：创建订单
     */
    @POST("/zallsoon/order/carrier/process/orderSubmit")
    Call<BaseCallModel<IntercityOrderItemBean>> submitIntercityOrder(@Body BaseEntity request);

    /**
     * 6-8城际拼车提交订单信息：取消订单
     */

    @POST("/zallsoon/order/carrier/process/cancel")
    Call<BaseCallModel<ProvinceOrderCancelBean>> provinceOrderCancel(@Body BaseEntity request);

    /**
     * 6-9查询提货方式
     */
    @POST("/zallsoon/carrier/queryPickUpInfo")
    Call<BaseCallModel<PickupInfo>> queryPickUpInfo(@Body BaseEntity request);

    /**
     * 订单详细信息
     */
    @POST("/zallsoon/api/order/carrier/query/orderDetail.do")
    Call<BaseCallModel<LogisticsOrderDetailsBean>> getLogisticsOrderDetail(@Body BaseEntity request);
    /**
     * 左上角搜索列表
     */
    @POST("zallsoon/api/order/carrier/search/queryProvinceCityList")
    Call<BaseCallModel<PoiAddressInfoBean>> queryProvinceCityList(@Body BaseEntity request);

    /**
     * 7-1-查询省外物流下单数量
     */
    @POST("/zallsoon/api/order/carrier/query/queryOrderNonPayNum.do")
    Call<BaseCallModel<IntercityNonPayNumBean>> queryOrderNonPayNum(@Body BaseEntity request);

    /**
     * 查询管理列表
     *
     */

    @POST("/zallsoon/api/order/carrier/query/orderManageList.do")
    Call<BaseCallModel<BaseBeanRows<IntercityOrderItemBean>>> getIntercityManageList(@Body BaseEntity request);

    /**
     * 城际拼车优惠券
     */
    @POST("/zallsoon/line/coupon/query")
    Call<BaseCallModel<LineCouponBean>> queryLineCoupon(@Body BaseEntity request);

}
