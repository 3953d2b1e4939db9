/*
 * Takes gather orders through the order list, detail and cancel screens. Activities are started
 * directly with AppDriver, and their results are fed back by hand. GatherSteps reaches the market
 * and places the orders. One test pays from the balance and cancels after the line's free window.
 * It checks the kept fee in the dialog, the detail and the next order's balance, then deletes the
 * order. The other test cancels an unpaid order from the list and filters the list by the
 * cancelled/expired type.
 */
package com.tallevo.client.collection;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.collection.GatherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My gather orders (also by type), an order's details, cancel after the line's free window, delete. */
@RunWith(AppTestRunner.class)
public class GatherAfterSaleTest {

    private static BigDecimal balance(Activity pay) {
        // Takes the first number with a decimal point in the balance text; a text holding 487.00
        // gives 487.00, and a text with no such number fails the assertion.
        Matcher m = Pattern.compile("([0-9]+\\.[0-9]+)").matcher(text(pay, R.id.tv_special_balance_money));
        assertTrue(m.find());
        return new BigDecimal(m.group(1));
    }

    @Test
    public void cancelAfterTheFreeWindowKeepsThePenaltyThenDelete() {
        Activity market = market();
        // the Wuchang line has no free window and keeps 10% of the freight: 1 m³ × 130 = 130
        Activity pay = placeOrder(market, 1, "1", "100");
        // The order id travels to the pay screen as an intent extra.
        String orderId = pay.getIntent().getStringExtra("orderId");
        BigDecimal before = balance(pay);
        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        // Takes and drops the intent the payment started, so the next nextStarted call reads the
        // intent from the order-manage screen.
        AppDriver.nextStarted();

        Activity manage = AppDriver.start(CityCollectionOrderManageActivity.class);
        AppDriver.click(manage.findViewById(R.id.all_order));
        Activity whole = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(800);
        RecyclerView list = rows(whole.findViewById(R.id.recycler_view));
        String first = AppDriver.tree(list.getChildAt(0));
        // The row shows 133, which is 3 more than the 130 freight.
        assertTrue(first, first.contains("待发车") && first.contains("133"));

        AppDriver.click(list.getChildAt(0));
        Intent toDetail = AppDriver.nextStarted();
        // The row hands its order id to the detail screen.
        assertEquals(orderId, toDetail.getStringExtra("orderId"));
        Activity detail = AppDriver.start(toDetail);
        AppDriver.settle(800);
        assertEquals("待接单", text(detail, R.id.mtxt_title));
        assertEquals("已支付", text(detail, R.id.tv_pay_state));
        assertEquals("￥133.00", text(detail, R.id.tv_total_money));

        AppDriver.click(detail.findViewById(R.id.mtxt_right));
        AppDriver.settle(800);
        // Zero minutes have passed since payment, and the line has no free window, so 13 is kept:
        // 10% of 130.
        assertEquals("支付已超过0分钟，取消订单将扣除运费13元，确定取消？", dialogText());
        confirm();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The detail screen reports the cancel with result code 99, which is later fed to the
        // list.
        assertEquals(99, shadowOf(detail).getResultCode());

        // The cancelled order's after-sale detail is opened directly, with order type "6".
        Activity cancelled = AppDriver.start(new Intent(detail, CityAfterOrderInfoActivity.class)
                .putExtra("orderType", "6").putExtra("orderId", orderId));
        AppDriver.settle(500);
        assertEquals("用户取消，扣除运费13元", text(cancelled, R.id.cancel_reason));

        // The 99 result goes back to the list against the intent that opened the detail, as the
        // system would deliver it; the list then reloads.
        shadowOf(whole).receiveResult(toDetail, 99, null);
        AppDriver.settle(800);
        list = rows(whole.findViewById(R.id.recycler_view));
        first = AppDriver.tree(list.getChildAt(0));
        assertTrue(first, first.contains("已取消"));
        AppDriver.click(list.getChildAt(0).findViewById(R.id.tv_delete_order));
        assertEquals("是否删除此订单？", dialogText());
        confirm();
        list = rows(whole.findViewById(R.id.recycler_view));
        // After the delete, the list is either empty or its first row is no longer a cancelled
        // order.
        assertFalse(list.getChildCount() > 0 && AppDriver.tree(list.getChildAt(0)).contains("已取消"));

        // the refund came back to the balance less the 13 kept
        Activity next = placeOrder(market, 1, "1", "100");
        // The next order's pay screen shows the balance before paying, minus the 13 kept.
        assertEquals(before.subtract(new BigDecimal("13")), balance(next));
    }

    @Test
    public void cancelAnUnpaidOrderFromTheListNeedsOnlyAConfirm() {
        Activity market = market();
        placeOrder(market, 0, "0.5", "50", "收货C栋", "13911112222");
        // Opened directly with query_type "1", the list shows the unpaid order placed just before,
        // recognisable by its receiver.
        Activity whole = AppDriver.start(new Intent(market, WholeOrderActivity.class).putExtra("query_type", "1"));
        AppDriver.settle(800);
        View row = rows(whole.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(AppDriver.tree(row).contains("收货C栋"));
        AppDriver.click(row.findViewById(R.id.tv_cancle_order));
        assertEquals("确定取消此订单？", dialogText());
        confirm();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        String first = AppDriver.tree(rows(whole.findViewById(R.id.recycler_view)).getChildAt(0));
        assertTrue(first, first.contains("收货C栋") && first.contains("已取消"));

        // the type filter with its counts: only cancelled and expired orders
        AppDriver.click(whole.findViewById(R.id.iv_title));
        GridView types = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_order_type);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View type = types.getAdapter().getView(i, null, types);
            // Every type cell whose text holds "取消/过期(" followed by its count is clicked.
            if (AppDriver.tree(type).contains("取消/过期(")) {
                types.performItemClick(type, i, i);
            }
        }
        AppDriver.settle(800);
        assertEquals("取消/过期", text(whole, R.id.tv_title_content));
        String shown = AppDriver.tree(rows(whole.findViewById(R.id.recycler_view)));
        // Only the cancelled order remains; no unpaid or waiting-to-depart row is shown.
        assertTrue(shown, shown.contains("收货C栋") && !shown.contains("待支付") && !shown.contains("待发车"));
    }
}
