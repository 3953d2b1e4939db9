package com.tallevo.client.city;

import android.support.v7.widget.RecyclerView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CityOrderWaitGrabActivity;
import com.tallevo.client.activity.VoucherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.tallevo.client.city.CityFlow.server;
import static com.tallevo.client.city.CityFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order's options on the carrier screen: coupon, insurance, use time, a note for the driver. */
@RunWith(AppTestRunner.class)
public class CityOrderOptionsTest {

    private static Screens quoted(String destination) {
        Screens s = CityFlow.orderForm();
        CityFlow.destination(s, destination, "张三", "13900000001");
        CityFlow.via(s, 0, "黄鹤楼", "王五", "13900000002");
        return s;
    }

    /**
     * Only coupons the freight reaches are offered (10 off from 50,
     * not 30 off from 200); the chosen one lowers the total and is spent with the order.
     */
    @Test
    public void aUsableCouponLowersTheTotal() {
        Screens s = quoted("武汉大学");
        CityFlow.next(s);
        String before = text(s, R.id.tv_total_amount).substring(1);
        s.click(R.id.ll_coupon_discount);
        AppDriver.settle(500);
        assertTrue(s.top() instanceof VoucherActivity);
        RecyclerView coupons = s.top().findViewById(R.id.voucher_recycler_view);
        assertEquals(1, coupons.getChildCount());
        s.click(coupons.getChildAt(0));
        assertEquals("￥10.0", text(s, R.id.tv_coupon_price));
        String total = new java.math.BigDecimal(before).subtract(java.math.BigDecimal.TEN).stripTrailingZeros().toPlainString();
        assertEquals("￥" + total, text(s, R.id.tv_total_amount));
        String id = CityFlow.submit(s, R.id.tv_vehic_submit);
        assertEquals("10", server().field(id, "couponAmount"));
        assertEquals(total, server().field(id, "totalAmount"));
    }

    /**
     * The premium follows the goods value (3 per mille, at least 2);
     * without insurance the order carries none.
     */
    @Test
    public void insuranceFollowsTheGoodsValueOrIsLeftOut() {
        Screens s = quoted("武昌火车站");
        CityFlow.next(s);
        String freight = text(s, R.id.tv_total_amount).substring(1);
        s.click(R.id.ll_goods_worth);
        s.choose(2);
        assertEquals("5000-10000元", text(s, R.id.tv_insurance_money));
        assertEquals("￥30", text(s, R.id.tv_insrance_price));
        java.math.BigDecimal withInsurance = new java.math.BigDecimal(freight).add(new java.math.BigDecimal("27"));
        assertEquals("￥" + withInsurance.stripTrailingZeros().toPlainString(), text(s, R.id.tv_total_amount));
        s.click(R.id.cb_isinsurance);
        String id = CityFlow.submit(s, R.id.tv_vehic_submit);
        assertEquals("0", server().field(id, "useInsurance"));
        assertEquals(0, new java.math.BigDecimal(freight).subtract(new java.math.BigDecimal("3"))
                .compareTo(new java.math.BigDecimal(server().field(id, "totalAmount"))));
    }

    /**
     * A later use time, a return receipt and a
     * note for the driver go with the order, which after payment waits for drivers to grab it; its fees break down.
     */
    @Test
    public void aLaterTimeAndANoteWaitForDriversToGrab() {
        Screens s = quoted("汉口火车站");
        s.click(R.id.ll_usecar_time);
        s.choose(1);
        String time = text(s, R.id.tv_time);
        assertTrue(time.matches("\\d{4}-\\d{2}-\\d{2} \\d+:\\d{2}"));
        s.click(R.id.cb_returned_bills);
        CityFlow.next(s);
        s.click(R.id.ll_driver_message);
        s.type(R.id.driver_message_et_content, "请带推车");
        s.click(R.id.driver_message_btn_sure);
        assertEquals("请带推车", text(s, R.id.tv_driver_message));
        String id = CityFlow.submit(s, R.id.tv_vehic_submit);
        assertEquals(time, server().field(id, "agreeTime"));
        assertEquals("请带推车", server().field(id, "driverMessage"));
        assertEquals("需要回单", server().field(id, "specialReq"));
        CityFlow.pay(s);
        assertTrue(s.top() instanceof CityOrderWaitGrabActivity);
        assertEquals("预约时间:" + time, text(s, R.id.time));
        assertEquals("请带推车", text(s, R.id.driver_message));

        // the fee breakdown
        s.click(R.id.pay_state);
        assertEquals("￥" + server().field(id, "orderAmount"), text(s, R.id.freight_money));
        assertEquals("￥" + server().field(id, "totalAmount"), text(s, R.id.total_money));
        assertEquals("余额支付", text(s, R.id.pay_type));
    }
}
