package com.tallevo.client.city;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CancelOrderActivity;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.activity.CityOrderSendCompleteActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.SystemDistributeOrderActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.stubserver.CityHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;

import static com.tallevo.client.city.CityFlow.server;
import static com.tallevo.client.city.CityFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Placing a same-city order: stops, the quote, submit, payment, waiting for a driver, cancel. */
@RunWith(AppTestRunner.class)
public class CityOrderTest {

    /**
     * A start (located), a via
     * stop and a destination; the quote runs through the via stop; the balance pays; the app
     * waits for a driver and then shows the system's dispatch with the order.
     */
    @Test
    public void ordersWithAViaStopAndPaysFromTheBalance() {
        Screens s = CityFlow.orderForm();
        BigDecimal before = server().balance(CityFlow.PHONE);
        String orderId = CityFlow.submittedOrder(s);
        assertTrue(s.top() instanceof CityLogisticsPayActivity);
        String total = server().field(orderId, "totalAmount");
        assertEquals("¥" + total, text(s, R.id.citylogistics_pay_tv_transport_amount));
        assertTrue(server().field(orderId, "midwayAddress").contains("黄鹤楼"));
        assertEquals("武汉大学", server().field(orderId, "stopAddress"));

        CityFlow.pay(s);
        assertEquals("支付成功", Screens.toast());
        assertEquals(0, before.subtract(new BigDecimal(total)).compareTo(server().balance(CityFlow.PHONE)));
        assertEquals("1", server().field(orderId, "payStatus"));
        assertEquals(CityHandlers.PUBLISHED, server().field(orderId, "orderStatus"));
        assertTrue(s.top() instanceof CityOrderSendCompleteActivity);
        assertTrue(CityFlow.rows(s, R.id.address_layout, R.id.address).endsWith("黄鹤楼|武汉大学|"));

        AppDriver.settle(91000);
        s.step();
        assertTrue(s.top() instanceof SystemDistributeOrderActivity);
        assertEquals("订单编号:" + orderId, text(s, R.id.order_number));
    }

    /** The quote is the car type's start amount, the via fee and the km beyond. */
    @Test
    public void quoteFollowsDistanceViaStopsAndCarType() {
        Screens s = CityFlow.orderForm();
        CityFlow.destination(s, "武汉大学", "张三", "13900000001");
        CityFlow.next(s);
        String direct = text(s, R.id.tv_total_amount);
        s.back();
        CityFlow.via(s, 0, "黄鹤楼", "王五", "13900000002");
        CityFlow.next(s);
        // 30 start + 10 via stop, 2.5 per km beyond 5 km, 3 insurance on goods under 1000
        assertEquals("￥40", text(s, R.id.tv_get_price));
        String beyond = text(s, R.id.tv_beyond_title).replaceAll("[^0-9.]", "");
        BigDecimal expected = new BigDecimal("43").add(new BigDecimal(beyond).multiply(new BigDecimal("2.5")));
        assertEquals("￥" + expected.stripTrailingZeros().toPlainString(), text(s, R.id.tv_total_amount));
        assertTrue(!direct.equals(text(s, R.id.tv_total_amount)));

        LinearLayout types = (LinearLayout) ((android.view.ViewGroup) s.top().findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        s.click(types.getChildAt(3));
        AppDriver.settle(1000);
        assertEquals("￥130", text(s, R.id.tv_get_price));
    }

    /**
     * A coupon picked for one car type is dropped when another car type is quoted (the new quote
     * brings no discount): the total and the order no longer subtract it.
     */
    @Test
    public void anotherCarTypeDropsThePickedCoupon() {
        Screens s = CityFlow.orderForm();
        CityFlow.destination(s, "武汉大学", "张三", "13900000001");
        CityFlow.via(s, 0, "黄鹤楼", "王五", "13900000002");
        CityFlow.next(s);
        s.click(R.id.ll_coupon_discount);
        AppDriver.settle(500);
        s.click(((RecyclerView) s.top().findViewById(R.id.voucher_recycler_view)).getChildAt(0));
        assertEquals("￥10.0", text(s, R.id.tv_coupon_price));

        LinearLayout types = (LinearLayout) ((android.view.ViewGroup) s.top().findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        s.click(types.getChildAt(3));
        AppDriver.settle(1000);
        assertEquals("￥0.0", text(s, R.id.tv_coupon_price));
        String total = text(s, R.id.tv_total_amount).substring(1);
        String id = CityFlow.submit(s, R.id.tv_vehic_submit);
        assertEquals("0", server().field(id, "couponAmount"));
        assertEquals(total, server().field(id, "totalAmount"));
        assertEquals(0, new BigDecimal(server().field(id, "orderAmount")).add(new BigDecimal("3"))
                .compareTo(new BigDecimal(total)));
    }

    /**
     * Leaving the carrier screen while another car type's quote is on its way: the quote comes to
     * a closed screen and the app goes on. (The server is kept busy, its lock held, until the
     * screen is gone.)
     */
    @Test
    public void aQuoteComingAfterTheScreenIsLeftIsIgnored() {
        Screens s = CityFlow.orderForm();
        CityFlow.destination(s, "武汉大学", "张三", "13900000001");
        CityFlow.next(s);
        LinearLayout types = (LinearLayout) ((android.view.ViewGroup) s.top().findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        synchronized (server()) {
            types.getChildAt(3).performClick();
            s.back();
        }
        AppDriver.settle(1000);
        assertTrue(s.step() instanceof MainActivity);
    }

    /** The form's checks: no destination, then an empty via row, stop before the server. */
    @Test
    public void nextChecksTheFormFirst() {
        Screens s = CityFlow.orderForm();
        s.click(R.id.tv_next);
        assertEquals("请选择目的地", Screens.toast());
        CityFlow.destination(s, "武汉大学", "张三", "13900000001");
        s.click(R.id.iv_address_plus);
        s.click(R.id.tv_next);
        assertEquals("请输入途经地信息...", Screens.toast());
        assertTrue(s.top() instanceof MainActivity);
    }

    /** Cancel while calling drivers, with a listed reason; the money goes back. */
    @Test
    public void cancelsWithAReasonAndGetsTheMoneyBack() {
        Screens s = CityFlow.orderForm();
        BigDecimal before = server().balance(CityFlow.PHONE);
        String orderId = CityFlow.submittedOrder(s);
        CityFlow.pay(s);
        s.click(R.id.mtxt_right);
        assertTrue(s.top() instanceof CancelOrderActivity);
        s.click(R.id.bu_tj);
        assertEquals("请选择取消理由!", Screens.toast());
        LinearLayout reasons = s.top().findViewById(R.id.item_container);
        s.click(reasons.getChildAt(1).findViewById(R.id.img));
        s.click(R.id.bu_tj);
        AppDriver.settle(500);
        s.step();
        assertEquals("订单取消成功", Screens.toast());
        assertEquals(CityHandlers.CANCELLED, server().field(orderId, "orderStatus"));
        assertEquals("司机迟迟未到", server().field(orderId, "cancelReason"));
        assertEquals(0, before.compareTo(server().balance(CityFlow.PHONE)));
    }

    /**
     * A balance short of the total offers Alipay / WeChat instead; a
     * cancelled Alipay payment leaves the order unpaid and the balance as it was.
     */
    @Test
    public void shortBalanceGoesToAlipayAndStaysUnpaid() {
        server().setBalance(CityFlow.PHONE, new BigDecimal("10"));
        try {
            Screens s = CityFlow.orderForm();
            String orderId = CityFlow.submittedOrder(s);
            assertTrue(text(s, R.id.citylogistics_pay_tv_remain_money).contains("10.00元"));
            CityFlow.pay(s);
            AppDriver.settle(1000);
            assertEquals("支付已取消", Screens.toast());
            assertEquals("0", server().field(orderId, "payStatus"));
            assertEquals(0, new BigDecimal("10").compareTo(server().balance(CityFlow.PHONE)));
            assertTrue(s.top() instanceof CityLogisticsPayActivity);
        } finally {
            server().setBalance(CityFlow.PHONE, new BigDecimal("500"));
        }
    }
    /** A short balance offers 充值; the top-up centre opens; a cancelled top-up leaves the balance shown. */
    @Test
    public void shortBalanceOffersATopUp() {
        server().setBalance(CityFlow.PHONE, new BigDecimal("10"));
        try {
            Screens s = CityFlow.orderForm();
            CityFlow.submittedOrder(s);
            assertTrue(s.top().findViewById(R.id.citylogistics_ll_payway).isShown());
            s.click(R.id.citylogistics_pay_tv_recharge);
            assertTrue(s.top() instanceof CreditAccountCenterActivity);
            assertEquals("账户余额：10.00", text(s, R.id.accountcredit_center_tv_remain));
            s.type(R.id.accountcredit_center_ed, "100");
            s.click(R.id.accountcredit_center_bt_cz);
            AppDriver.settle(1000);
            assertEquals("支付已取消", Screens.toast());
            s.click(R.id.mimg_left);
            assertTrue(s.top() instanceof CityLogisticsPayActivity);
            assertTrue(text(s, R.id.citylogistics_pay_tv_remain_money).contains("(10.00元)"));
            assertEquals(0, new BigDecimal("10").compareTo(server().balance(CityFlow.PHONE)));
        } finally {
            server().setBalance(CityFlow.PHONE, new BigDecimal("500"));
        }
    }

    /**
     * By WeChat: WeChat is not installed; WeChat's answers (cancel,
     * failure) come back through WXPayEntryActivity's broadcast; the order stays unpaid.
     */
    @Test
    public void wechatPayIsRefusedAndItsAnswersComeBack() {
        Screens s = CityFlow.orderForm();
        String orderId = CityFlow.submittedOrder(s);
        s.click(R.id.citylogistics_pay_wecat);
        CityFlow.pay(s);
        assertEquals("您未安装微信", Screens.toast());
        String[] shown = {"", "支付失败", "支付已取消"};
        for (int code = -2; code <= -1; code++) {
            AppDriver.weChatAnswers(code);
            assertEquals(shown[-code], Screens.toast());
        }
        assertTrue(s.top() instanceof CityLogisticsPayActivity);
        assertEquals("0", server().field(orderId, "payStatus"));
    }
}
