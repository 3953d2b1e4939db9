/*
 * Books a province order through the company-choice screen, then drives its later screens: payment
 * with a coupon, the wait screen's call and cancel, and the older province form. book runs the
 * company list, the order form and the result page, and returns the order id carried on the result
 * page's intent. open then passes that id to the pay or wait screen with orderType "3". After each
 * flow the test reads the order's stored fields from the current CityHandlers. The looper is
 * paused, so every step that posts work is followed by AppDriver.settle.
 */
package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.LogisticsActivity;
import com.tallevo.client.activity.LogisticsCompanyActivity;
import com.tallevo.client.activity.ProvinceOrderCompleteInfoActivity;
import com.tallevo.client.activity.ProvinceOrderPayActivity;
import com.tallevo.client.activity.ProvinceOrderWaitActivity;
import com.tallevo.client.activity.RouteSelectionActivity;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.legacy.OldFormOrderTest;
import com.tallevo.stubserver.CityHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.tallevo.client.intercity.IntercityScreens.assertText;
import static com.tallevo.client.intercity.IntercityScreens.payOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older province form, and a shipment booked with a logistics company, waited on, paid or cancelled. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProvinceOrderTest {

    /**
     * Runs before each test, so every flow below starts logged in.
     */
    @Before
    public void login() {
        AppDriver.login(IntercityScreens.PHONE, "abc123");
    }

    /** Company picked for the route and time (the starter's extras), pieces (0 refused), sender pays, insured → the order's result page. */
    private static String book(boolean insured) {
        // The route holds two full location beans, sender first and receiver second; the company
        // list and the form are built from them.
        ArrayList<LocationBean> route = new ArrayList<LocationBean>();
        route.add(new LocationBean("武汉市江汉区江汉路步行街", "湖北省", "武汉市", "江汉区", "114.29", "30.58", "测试用户", "13800000000", "1"));
        route.add(new LocationBean("长沙市岳麓区麓山路", "湖南省", "长沙市", "岳麓区", "112.94", "28.18", "张三", "13900000001", "3"));
        // agreeTime is now plus 86400000 ms (one day), so the requested time is always in the
        // future whatever clock the test runs on.
        Activity companies = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LogisticsCompanyActivity.class)
                .putExtra("addressList", route).putExtra("agreeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(System.currentTimeMillis() + 86400000L))));
        AppDriver.settle(500);
        ((ListView) companies.findViewById(R.id.lv_logistics)).performItemClick(null, 1, 0);
        Activity form = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(1000);
        assertText("顺达物流", form, R.id.tv_logistics_company);
        // A count of zero must be refused with a toast before submission goes through; the form
        // stays open, so the count can be retyped as 2.
        AppDriver.type(form.findViewById(R.id.et_goods_count), "0");
        AppDriver.click(form.findViewById(R.id.tv_vehic_submit));
        assertEquals("货物件数不能为零...", ShadowToast.getTextOfLatestToast());
        AppDriver.type(form.findViewById(R.id.et_goods_count), "2");
        // The sender-pays option is chosen before the final submit.
        AppDriver.click(form.findViewById(R.id.tv_pay_fahuo));
        // Only the coupon test books with insurance; the wait test books without it.
        if (insured) {
            AppDriver.click(form.findViewById(R.id.cb_isinsurance));
        }
        AppDriver.click(form.findViewById(R.id.tv_vehic_submit));
        AppDriver.settle(1000);
        // The new order's id travels on the intent that opens the result page, which is where book
        // reads it from.
        Intent done = AppDriver.nextStarted();
        assertEquals(ProvinceOrderCompleteInfoActivity.class.getName(), done.getComponent().getClassName());
        Activity result = AppDriver.start(done);
        AppDriver.settle(1000);
        assertText("顺达物流", result, R.id.company_name);
        assertText("张三", result, R.id.end_person);
        return done.getStringExtra("orderId");
    }

    /**
     * Opens a province order screen directly by id with orderType "3", as a list row would; the
     * 1000 ms settle lets its load finish before any text is read.
     */
    private static Activity open(Class<? extends Activity> screen, String orderId) {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("orderType", "3").putExtra("orderId", orderId));
        AppDriver.settle(1000);
        return a;
    }

    /** The company's quote is paid with a coupon; the amount the server asks for matches, Alipay is left. */
    @Test
    public void quotedCompanyOrderPaidWithACoupon() {
        String orderId = book(true);
        CityHandlers server = CityHandlers.current();
        // An insured booking stores "3" as the order's insurance amount.
        assertEquals("3", server.field(orderId, "insuranceAmount"));
        // The stub sets a company quote of 60; the pay screen then shows 63.0, which matches 60
        // plus the insurance amount of 3 checked above.
        assertTrue(server.companyQuotes(orderId, new BigDecimal("60")));
        Activity pay = open(ProvinceOrderPayActivity.class, orderId);
        assertText("￥63.0", pay, R.id.total_money);
        AppDriver.click(pay.findViewById(R.id.coupon_layout));
        Intent voucher = AppDriver.nextStarted();
        // The voucher screen is not run. Its result is injected with code 1, coupon "C1" and a
        // subtraction of "10", so 63.0 minus 10 gives the ￥53.00 asserted next.
        shadowOf(pay).receiveResult(voucher, 1, new Intent().putExtra("couponId", "C1").putExtra("coupon_subprice_key", "10"));
        AppDriver.settle(300);
        assertText("￥53.00", pay, R.id.total_money);
        AppDriver.click(pay.findViewById(R.id.submit));
        // payOn opens the pay screen, presses its button and returns the latest toast; the
        // cancelled payment must leave payStatus at "0" on the server.
        assertEquals("支付已取消", payOn(AppDriver.nextStarted()));
        assertEquals("0", server.field(orderId, "payStatus"));
    }

    /** An unquoted company order waits; its carrier is called, and it is cancelled with a reason. */
    @Test
    public void waitingCompanyOrderCalledAndCancelled() {
        // Booked without insurance and never quoted, so the order is opened on the wait screen
        // rather than the pay screen.
        String orderId = book(false);
        Activity wait = open(ProvinceOrderWaitActivity.class, orderId);
        assertText("顺达物流", wait, R.id.company_name);
        AppDriver.click(wait.findViewById(R.id.call_company));
        // The call button starts an intent whose data is a tel: URI, compared here as a string.
        assertEquals("tel:027-80000001", AppDriver.nextStarted().getData().toString());
        AppDriver.click(wait.findViewById(R.id.mtxt_right));
        Activity cancel = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(500);
        ViewGroup reasons = (ViewGroup) cancel.findViewById(R.id.item_container);
        // The child at index 1 of the reason container is chosen before the cancel is submitted.
        AppDriver.click(reasons.getChildAt(1).findViewById(R.id.img));
        AppDriver.click(cancel.findViewById(R.id.bu_tj));
        AppDriver.settle(500);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // A successful cancel sets result code 99 on the cancel screen, and the stub marks the
        // order CANCELLED.
        assertEquals(99, shadowOf(cancel).getResultCode());
        assertEquals(CityHandlers.CANCELLED, CityHandlers.current().field(orderId, "orderStatus"));
    }

    /** The older province form needs the goods value, then lists the lines between its cities. */
    @Test
    public void oldProvinceFormOffersItsLines() {
        // The older province form is reached from the entry screen's province image.
        Activity entry = AppDriver.start(LogisticsActivity.class);
        AppDriver.click(entry.findViewById(R.id.mimg_shennei));
        Activity form = AppDriver.start(AppDriver.nextStarted());
        // Submitting before the goods value is typed only shows a toast.
        AppDriver.click(form.findViewById(R.id.mbut));
        assertEquals("请输入货物价值...", ShadowToast.getTextOfLatestToast());
        AppDriver.type(form.findViewById(R.id.medit_gc), "5000");
        // pickPoint answers the point chooser with request codes 1 and 2, which mark the start and
        // end fields.
        OldFormOrderTest.pickPoint(form, R.id.mtxt_a_start, 1, "汉口火车站", 30.6181, 114.2550);
        OldFormOrderTest.pickPoint(form, R.id.mtxt_a_t_end, 2, "外滩", 31.2400, 121.4900);
        AppDriver.click(form.findViewById(R.id.mbut));
        AppDriver.settle(1500);
        Intent routes = AppDriver.nextStarted();
        assertEquals(RouteSelectionActivity.class.getName(), routes.getComponent().getClassName());
        // The stub stores the typed goods value under freightCost for the order id carried on the
        // route-selection intent.
        assertEquals("5000", CityHandlers.current().field(routes.getStringExtra("orderId"), "freightCost"));
        Activity lines = AppDriver.start(routes);
        AppDriver.settle(1500);
        ListView lv = lines.findViewById(R.id.ll_one);
        // Exactly one data row: a single line between the two cities.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }
}
