/*
 * Follows sender orders left unpaid through the order lists, using the IntercityScreens helpers.
 * The first test places an order on the 郑州 route with home pickup and insurance. Its payment is
 * cancelled, and the test finds the order in the first tab, then opens the 待发货 tab and its unpaid
 * bar to reach the pay screen again with the same price. The second test places nothing. It opens
 * a seeded quoted order from the same tab, checks that its details show the freight due, and
 * cancels payment again. Tab and pager children are picked by index, so both tests depend on the
 * layout order of the tabs.
 */
package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.intercity.IntercityScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tallevo.client.intercity.IntercityScreens.PHONE;

/** An order whose payment did not go through, as the sender's order lists show it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IntercityMyOrdersTest {

    /**
     * The payment app is cancelled, so the order stays unpaid; it
     * is listed among my sent orders and the unpaid bar leads to it, to be paid again at its
     * price.
     */
    @Test
    public void unpaidOrderIsListedAndCanBePaidLater() {
        // Both options are ticked before submitting, so the order has a price to pay and goes to
        // the payment app instead of straight to the carrier.
        Activity confirm = orderNow(routeTo("郑州"), "顺达物流");
        AppDriver.click(confirm.findViewById(R.id.cb_home_pick));
        AppDriver.click(confirm.findViewById(R.id.cb_insurance));
        AppDriver.click(confirm.findViewById(R.id.ll_submit_order));
        // payOn's returned text shows that the payment was cancelled, which leaves the order
        // unpaid for the lists below.
        assertEquals("支付已取消", payOn(AppDriver.nextStarted()));

        Activity orders = AppDriver.start(IntercityOrderManageActivity.class);
        AppDriver.settle(1000);
        RecyclerView waitQuote = (RecyclerView) orders.findViewById(R.id.intercity_recycler_view);
        // Child 0 of the first tab's list is taken as the order just placed.
        View newest = waitQuote.getChildAt(0);
        assertText("张三", newest, R.id.user_name);
        assertTrue(text(newest, R.id.address_info).contains("郑州市"));

        // Child 1 of the header is the 待发货 tab; its first TextView is checked before clicking, so
        // the index stays tied to that tab.
        View waitSend = ((ViewGroup) orders.findViewById(R.id.send_head_layout)).getChildAt(1);
        assertEquals("待发货", AppDriver.first(waitSend, TextView.class).getText().toString());
        AppDriver.click(waitSend);
        AppDriver.settle(1000);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.send_view_pager);
        // Pager child 1 is the page of that tab, and its unpaid bar shows only while an unpaid
        // order exists.
        View bar = pager.getChildAt(1).findViewById(R.id.wait_pay_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        AppDriver.click(bar);
        Activity waitPay = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(1000);
        RecyclerView unpaid = (RecyclerView) waitPay.findViewById(R.id.intercity_recycler_view);
        // Paying from the first unpaid row must start the pay screen once more.
        AppDriver.click(unpaid.getChildAt(0).findViewById(R.id.go_pay));
        Intent again = AppDriver.nextStarted();
        assertEquals(CityLogisticsPayActivity.class.getName(), again.getComponent().getClassName());
        // The price travels as a two-decimal string in "payCash", the same amount the cancelled
        // payment asked for.
        assertEquals("23.00", again.getStringExtra("payCash"));
    }

    /**
     * A carrier's quote (seeded) waits in 待发货; its details ask for the freight,
     * and paying goes to the payment app, which is cancelled, so the freight stays due.
     */
    @Test
    public void quotedFreightIsPaidFromTheDetails() {
        // Only a login is needed, because the quoted order comes from seeded data.
        AppDriver.login(PHONE, "abc123");
        Activity orders = AppDriver.start(IntercityOrderManageActivity.class);
        AppDriver.settle(1000);
        AppDriver.click(((ViewGroup) orders.findViewById(R.id.send_head_layout)).getChildAt(1));
        AppDriver.settle(1000);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.send_view_pager);
        RecyclerView quoted = (RecyclerView) pager.getChildAt(1).findViewById(R.id.intercity_recycler_view);
        View row = quoted.getChildAt(0);
        assertText("李四", row, R.id.user_name);
        // A quoted row shows its pay button, unlike an order still waiting for a quote.
        assertEquals(View.VISIBLE, row.findViewById(R.id.go_pay).getVisibility());
        AppDriver.click(row);
        Activity details = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(1000);
        assertText("运费未支付", details, R.id.tv_top_title);
        // The details title marks the freight as unpaid, with the quoted 60.00 due.
        assertText("60.00", details, R.id.tv_account_money);
        AppDriver.click(details.findViewById(R.id.tv_goto_pay));
        // Paying from the details goes to the payment app again, and cancelling it leaves the
        // freight due.
        assertEquals("支付已取消", payOn(AppDriver.nextStarted()));
    }
}
