/*
 * Takes an express order through its life after booking. It cancels an order from the list with a
 * reason and deletes it. It confirms the freight with a scanned waybill and pays from the balance.
 * It also covers a cancelled payment and a payment refused for low balance. bookAndList logs in,
 * books with one of the companies and returns my orders, where row 0 is the new order; details
 * opens that row. Child screens hand their outcome back through ExpressSteps.returnResult, and the
 * list or details screen is read after that. ExpressSteps.myOrders() with no argument opens the
 * list again.
 */
package com.tallevo.client.express;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CancelOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static com.tallevo.client.express.ExpressSteps.row;
import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.express.ExpressSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My express orders by status, cancel with a reason, delete, view, confirm the
 * freight with the scanned waybills, pay (balance, Alipay), the payment result, delete from the list.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpressOrderTest {

    /** Books an order and opens my orders, where it is the newest row. */
    private static ExpressListActivity bookAndList(int company, String address) {
        ExpressSteps.login();
        return ExpressSteps.myOrders(ExpressSteps.book(ExpressSteps.chooseCompany(company), address, ""));
    }

    /** The order's details, opened by tapping the newest row. */
    private static OrderDetailsActivity details(ExpressListActivity list) {
        AppDriver.click(row(list, 0));
        return (OrderDetailsActivity) ExpressSteps.next(list);
    }

    /** Cancel without and with a reason; the cancelled order is deleted. */
    @Test
    public void cancelWithReasonThenDelete() {
        ExpressListActivity list = bookAndList(0, "汉口北大道8号");
        // The row's left button opens the cancel screen for that order.
        AppDriver.click(row(list, 0).findViewById(R.id.left_textview));
        Activity cancel = ExpressSteps.next(list);
        assertTrue(cancel instanceof CancelOrderActivity);
        LinearLayout reasons = cancel.findViewById(R.id.item_container);
        // Four reasons are offered. Submitting with none chosen only shows a toast and keeps the
        // screen open.
        assertEquals(4, reasons.getChildCount());
        AppDriver.click(cancel.findViewById(R.id.bu_tj));
        toast("请选择取消理由!");
        assertTrue(!cancel.isFinishing());
        // Chooses reason 1 by tapping its image; the details screen later shows 信息填写错误，需重新下单 as
        // the cancel reason.
        AppDriver.click(reasons.getChildAt(1).findViewById(R.id.img));
        AppDriver.click(cancel.findViewById(R.id.bu_tj));
        toast("订单取消成功");
        // Once the cancel screen's result is passed back to the list, row 0 shows 已取消.
        ExpressSteps.returnResult(cancel, list);
        assertEquals("已取消", text(row(list, 0), R.id.express_status));

        // Header child 3 leads to a page where the cancelled order is still row 0.
        AppDriver.click(((LinearLayout) list.findViewById(R.id.head_layout)).getChildAt(3));
        AppDriver.settle(1000);
        assertEquals("已取消", text(row(list, 0), R.id.express_status));
        OrderDetailsActivity details = details(list);
        assertEquals("汉口北大道8号", text(details, R.id.sender_tv_address));
        assertEquals("信息填写错误，需重新下单", text(details, R.id.express_tv_cancel_reason));
        // Counts the rows before deleting, so the check below expects exactly one fewer.
        int before = list.recyclerView.getAdapter().getItemCount();
        AppDriver.click(details.findViewById(R.id.order_details_btn_sure_or_del));
        // Deleting asks for confirmation first, and the count drops only after the result reaches
        // the list.
        ExpressSteps.confirmDialog();
        ExpressSteps.returnResult(details, list);
        assertEquals(before - 1, list.recyclerView.getAdapter().getItemCount());
    }

    /**
     * The freight left empty or 0 is refused; a scanned waybill is added; the
     * confirmed order is paid from the balance and shows as paid with its waybill.
     */
    @Test
    public void confirmFreightWithWaybillAndPayFromBalance() {
        ExpressListActivity list = bookAndList(2, "武昌中北路9号");
        // On an unconfirmed order, the row's right button opens the details screen, where the
        // button reads 确认付款.
        AppDriver.click(row(list, 0).findViewById(R.id.right_textview));
        OrderDetailsActivity details = (OrderDetailsActivity) ExpressSteps.next(list);
        assertEquals("确认付款", text(details, R.id.order_details_btn_sure_or_del));
        View confirm = details.findViewById(R.id.order_details_btn_sure_or_del);
        // An empty freight and a freight of 0 are each refused, each with its own toast.
        AppDriver.click(confirm);
        toast("请输入运费...");
        AppDriver.type(details.findViewById(R.id.et_transit_count), "0");
        AppDriver.click(confirm);
        toast("总运费不能输入0元，请重新输入...");

        AppDriver.click(details.findViewById(R.id.ll_scan));
        // The scan screen takes the waybill number typed into it, and its result raises the
        // waybill count on the details screen to 1.
        Activity scan = ExpressSteps.next(details);
        AppDriver.type(scan.findViewById(R.id.scan_code_et_code), "BJ5500001");
        AppDriver.click(scan.findViewById(R.id.scan_code_btn_sure));
        ExpressSteps.returnResult(scan, details);
        assertEquals("1", text(details, R.id.tv_waybill_count));

        // A valid freight of 18.5 moves on to the pay screen, which offers three modes.
        AppDriver.type(details.findViewById(R.id.et_transit_count), "18.5");
        AppDriver.click(confirm);
        PayOrderActivity pay = (PayOrderActivity) ExpressSteps.next(details);
        AdapterView<?> modes = pay.findViewById(R.id.lv_pay_mode);
        assertEquals(3, ExpressSteps.count(modes));
        // Mode 2 is the account balance, as the toast on submit shows.
        ExpressSteps.itemClick(modes, 2);
        AppDriver.click(pay.findViewById(R.id.submit));
        toast("账户余额支付成功！");
        assertTrue(pay.isFinishing());

        OrderDetailsActivity paid = details(ExpressSteps.myOrders());
        assertEquals("删除订单", text(paid, R.id.order_details_btn_sure_or_del));
        assertEquals("1", text(paid, R.id.account_paid_tv_waybill_count));
        assertEquals("18.50", text(paid, R.id.account_paid_tv_transit));
        String orderNo = text(paid, R.id.order_details_tv_order_number);

        // Starts the payment result screen directly with the order id and pay way 1. The screen
        // shows this as 账户余额支付, with the same order number and an amount of 18.50.
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ExpressPaySuccessActivity.class)
                .putExtra("express_pay_order_num", paid.getIntent().getStringExtra("orderId"))
                .putExtra("express_pay_way", "1");
        Activity success = AppDriver.start(result);
        assertEquals(orderNo, text(success, R.id.express_pay_success_tv_order_num));
        assertTrue(text(success, R.id.express_pay_success_tv_pay_money).endsWith("18.50"));
        assertEquals("账户余额支付", text(success, R.id.express_pay_success_tv_pay_way));

        list = ExpressSteps.myOrders();
        String number = text(row(list, 0), R.id.express_order_number);
        AppDriver.click(row(list, 0).findViewById(R.id.right_textview));
        ExpressSteps.confirmDialog();
        AppDriver.settle(1000);
        // After the paid order is deleted from its row, the list is either empty or starts with a
        // different order.
        assertTrue(list.recyclerView.getAdapter().getItemCount() == 0
                || !number.equals(text(row(list, 0), R.id.express_order_number)));
    }

    /**
     * Alipay's stand-in cancels, so the order stays to pay (and 去支付 now goes straight to the pay
     * screen); a freight above the balance is refused.
     */
    @Test
    public void unpaidByAlipayAndRefusedOverBalance() {
        ExpressListActivity list = bookAndList(1, "汉阳大道3号");
        OrderDetailsActivity details = details(list);
        AppDriver.type(details.findViewById(R.id.et_transit_count), "9999");
        AppDriver.click(details.findViewById(R.id.order_details_btn_sure_or_del));
        PayOrderActivity pay = (PayOrderActivity) ExpressSteps.next(details);
        // Submits with whatever mode the screen opens on, without choosing one. The payment ends
        // cancelled and the order stays unpaid.
        AppDriver.click(pay.findViewById(R.id.submit));
        AppDriver.settle(1000);
        toast("支付已取消");

        list = ExpressSteps.myOrders();
        assertEquals("待付款", text(row(list, 0), R.id.express_status));
        assertEquals("\u00a5 9999.00", text(row(list, 0), R.id.freight_money));
        // The unpaid row's right button now goes straight to the pay screen instead of the details
        // screen.
        AppDriver.click(row(list, 0).findViewById(R.id.right_textview));
        pay = (PayOrderActivity) ExpressSteps.next(list);
        ExpressSteps.itemClick((AdapterView<?>) pay.findViewById(R.id.lv_pay_mode), 2);
        AppDriver.click(pay.findViewById(R.id.submit));
        // Paying 9999 from the balance (mode 2) is refused for lack of funds.
        toast("账户余额不足，请先充值");
    }
}
