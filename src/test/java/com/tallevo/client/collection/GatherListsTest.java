/*
 * Places two orders as the logged-in member, one to the member's own phone and one to another
 * phone, then checks the sender and receiver tabs of the order manager. headersOpenTheirPages taps
 * each tab header and checks that the pager follows, and firstPage reads the rows of a pager's
 * first page. Between the two tabs, the test starts a payment from a row, opens the order from the
 * payment screen's title and leaves it with 去支付.
 */
package com.tallevo.client.collection;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.collection.GatherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My gather orders as sender and as receiver, on the manager's tabs. */
@RunWith(AppTestRunner.class)
public class GatherListsTest {

    /** The first order page (待支付) of the tab's pager, as text. */
    private static String firstPage(Activity manage, int pagerId) {
        ViewGroup pager = (ViewGroup) manage.findViewById(pagerId);
        View page = pager.getChildAt(0);
        return AppDriver.tree(rows(page.findViewById(R.id.recycler_view)));
    }

    /** Each header of the row names its page, and a tap on it opens that page. */
    private static void headersOpenTheirPages(Activity manage, int headId, int pagerId) {
        ViewGroup head = (ViewGroup) manage.findViewById(headId);
        StringBuilder labels = new StringBuilder();
        // Walks the headers from last to first and prepends each label, so labels ends up in
        // display order and the pager is left on page 0, the page firstPage reads.
        for (int i = head.getChildCount() - 1; i >= 0; i--) {
            labels.insert(0, " " + AppDriver.first(head.getChildAt(i), TextView.class).getText());
            AppDriver.click(head.getChildAt(i));
            assertEquals(i, ((ViewPager) manage.findViewById(pagerId)).getCurrentItem());
        }
        // Each label carries a leading space, and exactly these four headers are expected, in this
        // order.
        assertEquals(" 待支付 进行中 已完成 取消/过期", labels.toString());
    }

    @Test
    public void ordersToMyPhoneAreOnTheReceiverTab() {
        Activity market = market();
        // Only the first order goes to PHONE, the logged-in number, so the receiver tab later must
        // list it and must not list the second.
        placeOrder(market, 0, "0.5", "50", "收货A栋", PHONE);
        placeOrder(market, 1, "0.5", "50", "收货B栋", "13911112222");

        Activity manage = AppDriver.start(CityCollectionOrderManageActivity.class);
        AppDriver.settle(800);
        headersOpenTheirPages(manage, R.id.send_head_layout, R.id.send_view_pager);
        String sent = firstPage(manage, R.id.send_view_pager);
        assertTrue(sent, sent.contains("收货A栋") && sent.contains("收货B栋") && sent.contains("待支付"));

        // pay from the row, then open the order from the payment screen's title
        RecyclerView list = rows(((ViewGroup) manage.findViewById(R.id.send_view_pager)).getChildAt(0)
                .findViewById(R.id.recycler_view));
        // The test does not rely on row order: it finds the row holding 收货A栋 by its text and taps
        // that row's pay button.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.tree(list.getChildAt(i)).contains("收货A栋")) {
                AppDriver.click(list.getChildAt(i).findViewById(R.id.tv_goto_pay));
                break;
            }
        }
        Activity pay = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(800);
        assertEquals("123.00", text(pay, R.id.total_money));
        // Tapping the payment screen's title opens the order that is being paid.
        AppDriver.click(pay.findViewById(R.id.ll_pay_title));
        Activity order = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(800);
        assertEquals("待支付", text(order, R.id.mtxt_title));
        assertTrue(text(order, R.id.tv_end_address).contains("收货A栋"));
        assertEquals("去支付", text(order, R.id.tv_bottom_button));
        AppDriver.click(order.findViewById(R.id.tv_bottom_button));
        // On an unpaid order's screen, 去支付 finishes that screen.
        assertTrue(order.isFinishing());

        AppDriver.click(manage.findViewById(R.id.receive_goods_order));
        AppDriver.settle(800);
        headersOpenTheirPages(manage, R.id.receive_head_layout, R.id.receive_view_pager);
        String received = firstPage(manage, R.id.receive_view_pager);
        assertTrue(received, received.contains("收货A栋") && !received.contains("收货B栋"));
        // Ends back on the sender tab; nothing is asserted after the switch.
        AppDriver.click(manage.findViewById(R.id.send_goods_order));
    }
}
