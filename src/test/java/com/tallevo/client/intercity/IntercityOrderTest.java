package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.intercity.IntercityScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirming, submitting, paying, viewing and cancelling intercity orders. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IntercityOrderTest {

    /**
     * A line with free pickup and no insurance
     * costs nothing, so the order goes to the carrier after a confirmation and its details open;
     * the sender cancels it while it waits for the quote, and only once.
     */
    @Test
    public void freeOrderIsPushedToTheCarrierAndCancelledOnce() {
        Activity confirm = orderNow(routeTo("长沙"), "湘江物流");
        assertText("提交订单", confirm, R.id.tv_submit_order);
        AppDriver.type(confirm.findViewById(R.id.et_order_message), "易碎品");
        AppDriver.click(confirm.findViewById(R.id.ll_submit_order));
        confirmDialog();
        Intent started = AppDriver.nextStarted();
        assertEquals(LogisticsOrderDetailsActivity.class.getName(), started.getComponent().getClassName());
        Activity details = AppDriver.start(started);
        AppDriver.settle(1000);
        assertText("湘江物流", details, R.id.tv_logistics_com);
        assertText("易碎品", details, R.id.tv_send_message);
        assertText("取消订单", details, R.id.mtxt_right);
        assertText("待报价", details, R.id.tv_top_money);

        for (int round = 0; round < 2; round++) {
            AppDriver.click(details.findViewById(R.id.mtxt_right));
            Activity cancel = AppDriver.start(AppDriver.nextStarted());
            AppDriver.settle(500);
            ViewGroup reasons = (ViewGroup) cancel.findViewById(R.id.item_container);
            AppDriver.click(reasons.getChildAt(1).findViewById(R.id.img));
            AppDriver.click(cancel.findViewById(R.id.bu_tj));
            AppDriver.settle(500);
            assertEquals(round == 0 ? "成功" : "订单当前状态不能取消", ShadowToast.getTextOfLatestToast());
            assertEquals(round == 0, cancel.isFinishing());
        }
    }

    /**
     * Paid home pickup makes a price; the line's coupon covers it, so
     * paying settles the order and its details open.
     */
    @Test
    public void pickupPaidByTheLineCoupon() {
        Activity confirm = orderNow(routeTo("郑州"), "顺达物流");
        AppDriver.click(confirm.findViewById(R.id.cb_home_pick));
        assertTrue(text(confirm, R.id.tv_total_price).endsWith("20.00"));
        AppDriver.click(confirm.findViewById(R.id.ll_submit_order));
        assertEquals("线路优惠已抵扣，支付成功", payOn(AppDriver.nextStarted()));
        Intent started = AppDriver.nextStarted();
        assertEquals(LogisticsOrderDetailsActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The line's sender site opens on the map. */
    @Test
    public void senderSiteOnTheMap() {
        Activity confirm = orderNow(routeTo("郑州"), "顺达物流");
        AppDriver.click(confirm.findViewById(R.id.tv_expand_info));
        ViewGroup sites = (ViewGroup) confirm.findViewById(R.id.ll_point_info);
        assertEquals(View.VISIBLE, sites.getVisibility());
        assertText("顺达物流汉口站 电话：027-80000001", sites.getChildAt(0), R.id.tv_point_info);
        AppDriver.click(sites.getChildAt(0).findViewById(R.id.tv_map));
        Intent started = AppDriver.nextStarted();
        assertEquals(LogisticsMapActivity.class.getName(), started.getComponent().getClassName());
        Activity map = AppDriver.start(started);
        assertEquals(false, map.isFinishing());
    }
}
