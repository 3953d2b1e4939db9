/*
 * Drives the express flow end to end on a paused looper: it logs in, books a pickup, confirms
 * freight and pays, then reaches the order's waybill three ways: from the order, by number search
 * and through the scan screen. It then checks the waybill's route. The confirm helper reopens the
 * newest order from the order list. If a waybill is given, it types it on the scan screen and
 * hands that screen's result back to the details screen before entering the freight. Each next
 * screen is started explicitly from the intent the previous one fired, and waits are done by
 * settling the looper.
 */
package com.tallevo.client.express;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static com.tallevo.client.express.ExpressSteps.row;
import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.express.ExpressSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A paid order's waybill, found by number, viewed and tracked. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpressWaybillTest {

    /** Confirms the newest order's freight (with the waybill typed, if any) and returns the pay screen. */
    private static Activity confirm(String freight, String waybill) {
        // The list is opened afresh, and row 0 is taken as the newest order, the one just booked.
        ExpressListActivity list = ExpressSteps.myOrders();
        AppDriver.click(row(list, 0));
        Activity details = ExpressSteps.next(list);
        // With a null waybill the scan screen is skipped, as in the first booking, so the company
        // has to assign the number.
        if (waybill != null) {
            AppDriver.click(details.findViewById(R.id.ll_scan));
            Activity scan = ExpressSteps.next(details);
            AppDriver.type(scan.findViewById(R.id.scan_code_et_code), waybill);
            AppDriver.click(scan.findViewById(R.id.scan_code_btn_sure));
            // The finished scan screen's result must be delivered by hand; without it the details
            // screen never receives the typed number.
            ExpressSteps.returnResult(scan, details);
        }
        AppDriver.type(details.findViewById(R.id.et_transit_count), freight);
        AppDriver.click(details.findViewById(R.id.order_details_btn_sure_or_del));
        // Details is returned rather than a next screen, because the caller decides what follows:
        // a pay screen on the first call, a refusal toast on the second.
        return details;
    }

    /**
     * An order paid without a scanned waybill gets one from its company; it is listed under the
     * order, found by number from the 运单 link (typed after an unknown number, and through the
     * scan screen), shows its sender and its route; the same number on another order is refused.
     */
    @Test
    public void paidOrderWaybillIsFoundViewedAndTracked() {
        ExpressSteps.login();
        ExpressSteps.book(ExpressSteps.chooseCompany(0), "青山和平大道5号", "");
        // No waybill here, so the number checked below must come from the company after payment.
        Activity details = confirm("6", null);
        PayOrderActivity pay = (PayOrderActivity) ExpressSteps.next(details);
        ExpressSteps.itemClick((AdapterView<?>) pay.findViewById(R.id.lv_pay_mode), 2);
        AppDriver.click(pay.findViewById(R.id.submit));

        // After paying, the order list is opened anew instead of following the pay screen.
        ExpressListActivity list = ExpressSteps.myOrders();
        AppDriver.click(row(list, 0));
        details = ExpressSteps.next(list);
        AppDriver.click(details.findViewById(R.id.account_paid_ll_waybill_count));
        Activity ofOrder = ExpressSteps.next(details);
        AdapterView<?> lv = ofOrder.findViewById(R.id.waybill_list_lv_search_list);
        ExpressSteps.itemClick(lv, 1);
        Activity waybill = ExpressSteps.next(ofOrder);
        String mailNo = text(waybill, R.id.express_waybill_details_tv_waybill_number);
        // Only the prefix is checked, since the assigned number is not fixed in advance.
        assertTrue(mailNo, mailNo.startsWith("XD"));
        assertEquals("青山和平大道5号", text(waybill, R.id.express_waybill_details_tv_address));
        assertTrue(text(waybill, R.id.express_waybill_details_tv_user_info).endsWith(ExpressSteps.PHONE));

        AppDriver.click(waybill.findViewById(R.id.express_waybill_details_btn_trace_order));
        Activity route = ExpressSteps.next(waybill);
        assertEquals(mailNo, text(route, R.id.express_waybill_info_tv_num));
        AdapterView<?> steps = route.findViewById(R.id.express_waybill_info_lv);
        // The route must have exactly two steps, and item 0, taken as the latest, must mention the
        // pickup status and the same number.
        assertEquals(2, ExpressSteps.count(steps));
        String last = ((com.tallevo.client.bean.ExpressWaybillInfoBean) steps.getAdapter().getItem(0)).getRemark();
        assertTrue(last, last.contains("已揽收") && last.contains(mailNo));

        // Second way in: the company grid's title-bar link opens the number search.
        Activity companies = AppDriver.start(ExpressCompanyChoosedActivity.class);
        AppDriver.click(companies.findViewById(R.id.mtxt_right));
        Activity search = ExpressSteps.next(companies);
        View icon = search.findViewById(R.id.waybill_list_iv_search_or_scan);
        AppDriver.type(search.findViewById(R.id.waybill_list_et_order_number), "NO1234");
        AppDriver.click(icon);
        toast("暂无快递信息，请稍后再试");
        // With the field emptied, the same icon no longer searches but opens the scan screen.
        AppDriver.type(search.findViewById(R.id.waybill_list_et_order_number), "");
        AppDriver.click(icon);
        Activity scan = ExpressSteps.next(search);
        AppDriver.type(scan.findViewById(R.id.scan_code_et_code), mailNo);
        AppDriver.click(scan.findViewById(R.id.scan_code_btn_sure));
        // Once the scanned number is back in the search screen, a further icon click searches with
        // it and must show the result list.
        ExpressSteps.returnResult(scan, search);
        AppDriver.click(icon);
        lv = search.findViewById(R.id.waybill_list_lv_search_list);
        assertEquals(View.VISIBLE, lv.getVisibility());
        ExpressSteps.itemClick(lv, 1);
        // The waybill screen opened from the search carries the number in its "waybill_number"
        // extra.
        assertEquals(mailNo, ExpressSteps.next(search).getIntent().getStringExtra("waybill_number"));

        // A second order tries to reuse the same number through confirm's scan path, and
        // confirming is refused with a toast naming it.
        ExpressSteps.book(ExpressSteps.chooseCompany(0), "青山和平大道6号", "");
        confirm("6", mailNo);
        toast("运单号" + mailNo + "已被其他订单使用");
    }
}
