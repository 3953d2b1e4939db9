/*
 * Declares the express-delivery HTTP calls as a Retrofit interface: each method maps to a POST
 * endpoint, and Retrofit builds an implementation whose methods return an unsent Call that the
 * caller runs with execute or enqueue. Most calls post a BaseEntity as the request body, and each
 * reply arrives wrapped in BaseCallModel, with Void where only the status matters. Payment uses
 * the same path and PayParam result as LogisticsService.doOrderPayment, and route results come
 * back as ExpressWaybillInfoRows.
 */
package com.tallevo.client.api.service;

import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.ExpressWaybillInfoRows;
import com.tallevo.client.bean.ExpressCompanyListBean;
import com.tallevo.client.bean.ExpressListBean;
import com.tallevo.client.bean.ExpressOederDetailBean;
import com.tallevo.client.bean.ExpressPayModeBean;
import com.tallevo.client.bean.ExpressWaybillInfoBean;
import com.tallevo.client.bean.SurePayCucBean;
import com.tallevo.client.bean.WaybillBean;
import com.tallevo.client.third.pay.PayParam;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths with a leading slash replace the base URL's path, while queryRouteList and queryMailnoList
 * omit it and so resolve relative to that path; both forms reach the same place only when the base
 * URL has no path. expressCancelReason declares no parameter, so Retrofit sends its POST with an
 * empty body, and its path lacks the zallsoon prefix the other calls share.
 */
public interface ExpressService {

	/**预览订单详情*/
	@POST("/zallsoon/express/orderDetail")
	Call<BaseCallModel<ExpressOederDetailBean>>
	getOrderDetail(@Body BaseEntity request);

	/**快递支付方式列表*/
	@POST("/zallsoon/payment/getPayGatewayList")
	Call<BaseCallModel<List<ExpressPayModeBean>>>
	getPayGatewayList(@Body BaseEntity request);
    /**
     * 12.1 获取其他快递公司列表
     */
    @POST("/zallsoon/express/queryExpressCompanyList")
    Call<BaseCallModel<ExpressCompanyListBean>> queryExpressCmpanyList(@Body BaseEntity request);

    /**
     * 12.2 下单（创建/添加/编辑快递单）
     */
    @POST("/zallsoon/express/createOrder")
    Call<BaseCallModel<Void>> expressCreateOrder(@Body BaseEntity request);

    /**
     * 12.3 订单列表（查询订单列表）
     */
    @POST("/zallsoon/express/queryOrderList")
    Call<BaseCallModel<BaseBeanRows <ExpressListBean>>> queryOrderList(@Body BaseEntity request);

    /**
     * 12.4 订单支付（获取第三方交易流水号）
     */
    @POST("/zallsoon/payment/doOrderPayment")
    Call<BaseCallModel<PayParam>> doExpressOrderPayment(@Body BaseEntity request);

    /**
     * 12.5 第三方正式下单（支付成功后）
     */
    @POST("/zallsoon/express/confirmOrder")
    Call<BaseCallModel<SurePayCucBean>> confirmOrder(@Body BaseEntity request);

    /**
     * 12.6 取消第三方订单
     */
    @POST("/zallsoon/express/cancelOrder")
    Call<BaseCallModel<Void>> expressCancelOrder(@Body BaseEntity request);

    /**
     * 12.5.1 获取订单取消原因
     */
    @POST("/api/order/info_orderCancelReasonExpress.do")
    Call<BaseCallModel<List <String>>> expressCancelReason();
    /**
     * 12.7 第三方订单路由查询
     */
    @POST("zallsoon/express/queryRouteList")
    Call<BaseCallModel<ExpressWaybillInfoRows<ExpressWaybillInfoBean>>> queryRouteList(@Body BaseEntity reques);

    /**
     * 13.1 删除可取消的第三方订单
     */
    @POST("/zallsoon/express/delOrder")
    Call<BaseCallModel<Void>> expressDelOrder(@Body BaseEntity request);

    /**
     * 13.2 查询指定第三方订单运单号列表
     */
    @POST("zallsoon/express/queryMailnoList")
    Call<BaseCallModel<BaseBeanRows<WaybillBean>>> queryMailnoList(@Body BaseEntity response);


    /**根据运单号  orderId  查询面单信息*/
    @POST("/zallsoon/express/mailDetail")
    Call<BaseCallModel<WaybillBean>> getWaybillDetails(@Body BaseEntity request);
}
