/*
 * Runs the older city order form from entry to publication, through its wait screen and
 * cancellation; a whole-vehicle route with via points; and a logistics company's side of an order.
 * pickPoint stands in for the point chooser: it clicks a field, takes the intent that click
 * started and answers it with a place, a contact and coordinates, picking the contact by request
 * code. ProvinceOrderTest uses pickPoint too. Published orders are checked against fields kept by
 * the current CityHandlers. With the looper paused, timed steps such as the 92-second wait only
 * happen inside AppDriver.settle.
 */
package com.tallevo.client.legacy;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.Cancel_order_activity;
import com.tallevo.client.activity.LogisticsActivity;
import com.tallevo.client.activity.LogisticsOrderDetailActivity;
import com.tallevo.client.activity.OrderAnewActivity;
import com.tallevo.client.activity.OrderManagerDetailActivity;
import com.tallevo.client.activity.PublishingSuccessActivity;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.stubserver.CityHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older city order form, its wait and cancel, and a company taking an order. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OldFormOrderTest {

    /** Answers the point chooser the form opened with a place and its contact (PickShipPoint's result). */
    public static void pickPoint(Activity form, int field, int code, String place, double lat, double lng) {
        // The click has to start the chooser before nextStarted can return it below.
        AppDriver.click(form.findViewById(field));
        // Code 1 gets one contact and every other code gets the second. Start and end therefore
        // carry different phones, and the receiverTel asserted later comes from the code-2 point.
        Intent picked = new Intent().putExtra(StringManager.INSTANCE.PICK_ADDRESS, place)
                .putExtra(StringManager.INSTANCE.NAME, code == 1 ? "张三" : "李四")
                .putExtra(StringManager.INSTANCE.PHONE, code == 1 ? "13800000000" : "13912345678")
                .putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, lat)
                .putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, lng);
        // The request code is passed back as the result code, so each call must use the code its
        // field expects.
        shadowOf(form).receiveResult(AppDriver.nextStarted(), code, picked);
        AppDriver.settle(1000);
    }

    /** The LTL form (shown first) with time and points → published; untaken after the ring → raise; cancel needs a reason. */
    @Test
    public void oldCityFormPublishesWaitsAndCancels() {
        AppDriver.login("13800000000", "abc123");
        Activity entry = AppDriver.start(LogisticsActivity.class);
        AppDriver.click(entry.findViewById(R.id.mimg_sn));
        Activity form = AppDriver.start(AppDriver.nextStarted());
        AppDriver.click(form.findViewById(R.id.mlin_time));
        Intent askTime = AppDriver.nextStarted();
        Activity time = AppDriver.start(askTime);
        AppDriver.click(time.findViewById(R.id.mtxt_sure));
        // The time picker does run; its own result intent is forwarded to the form with code 15.
        shadowOf(form).receiveResult(askTime, 15, shadowOf(time).getResultIntent());
        AppDriver.click(form.findViewById(R.id.mbut));
        // With only a time set, submitting is refused for the missing addresses.
        assertEquals("请填写发/收货地址", ShadowToast.getTextOfLatestToast());

        pickPoint(form, R.id.mtxt_a_start, 1, "汉口火车站", 30.6181, 114.2550);
        pickPoint(form, R.id.mtxt_a_t_end, 2, "光谷广场", 30.5059, 114.3985);
        // The price shown once both points are chosen is read before submitting, and must equal
        // the totalAmount the stub stores.
        String money = text(form, R.id.mtxt_money);
        AppDriver.click(form.findViewById(R.id.mbut));
        AppDriver.settle(1500);
        Intent published = AppDriver.nextStarted();
        assertEquals(PublishingSuccessActivity.class.getName(), published.getComponent().getClassName());
        String orderId = published.getStringExtra("orderId");
        CityHandlers server = CityHandlers.current();
        assertEquals(money, server.field(orderId, "totalAmount"));
        assertEquals("汉口火车站", server.field(orderId, "startAddress"));
        assertEquals("13912345678", server.field(orderId, "receiverTel"));

        Activity wait = AppDriver.start(published);
        // Settling 92000 ms lets the wait screen's timer run out, after which it starts
        // OrderAnewActivity to raise the offer.
        AppDriver.settle(92000);
        assertEquals(OrderAnewActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        AppDriver.click(wait.findViewById(R.id.mtxt_right));
        Intent askCancel = AppDriver.nextStarted();
        assertEquals(Cancel_order_activity.class.getName(), askCancel.getComponent().getClassName());
        Activity cancel = AppDriver.start(askCancel);
        AppDriver.click(cancel.findViewById(R.id.bu_tj));
        AppDriver.settle(1000);
        // Submitting with no reason chosen fails, and the order stays PUBLISHED on the server.
        assertEquals("订单取消失败...", ShadowToast.getTextOfLatestToast());
        assertEquals(CityHandlers.PUBLISHED, server.field(orderId, "orderStatus"));
        // The reason chosen here is the one stored as cancelReason once the cancel succeeds and
        // the screen finishes.
        AppDriver.click(cancel.findViewById(R.id.im_thr));
        AppDriver.click(cancel.findViewById(R.id.bu_tj));
        AppDriver.settle(1000);
        assertTrue(cancel.isFinishing());
        assertEquals(CityHandlers.CANCELLED, server.field(orderId, "orderStatus"));
        assertEquals("下错单了，重新下单", server.field(orderId, "cancelReason"));
    }

    /** The whole-vehicle form: removing the first via point prices the route through the second, which stays. */
    @Test
    public void removedViaPointRepricesTheRoute() {
        AppDriver.login("13800000000", "abc123");
        Activity entry = AppDriver.start(LogisticsActivity.class);
        AppDriver.click(entry.findViewById(R.id.mimg_sn));
        Activity form = AppDriver.start(AppDriver.nextStarted());
        // Switches the form to whole-vehicle mode; the first vehicle in the horizontal scroller is
        // then chosen.
        AppDriver.click(form.findViewById(R.id.mbut_zc));
        AppDriver.settle(500);
        ViewGroup cars = (ViewGroup) ((ViewGroup) form.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        AppDriver.click(cars.getChildAt(0));
        pickPoint(form, R.id.mtxt_a_start, 1, "汉口火车站", 30.6181, 114.2550);
        pickPoint(form, R.id.mtxt_a_t_end, 2, "光谷广场", 30.5059, 114.3985);
        // Two taps on the end row's control come before the two via fields are picked below.
        AppDriver.click(form.findViewById(R.id.mim_miu_end));
        AppDriver.click(form.findViewById(R.id.mim_miu_end));
        // The second via point is picked first, so the price through it alone can be kept for
        // comparison.
        pickPoint(form, R.id.mtxt_a_t_two, 4, "武汉站", 30.6075, 114.4245);
        String throughSecond = text(form, R.id.mtxt_money);
        pickPoint(form, R.id.mtxt_a_t_one, 3, "武昌火车站", 30.5286, 114.3167);
        // Adding the first via point changes the price.
        assertNotEquals(throughSecond, text(form, R.id.mtxt_money));
        AppDriver.click(form.findViewById(R.id.mim_miu_one));
        // Removing the first via point restores the price through the second alone, which shows
        // the second point stayed on the route.
        assertEquals(throughSecond, text(form, R.id.mtxt_money));
    }

    /**
     * Opens an order screen by id with orderStatus "2" and orderType "3" extras, and settles 1500
     * ms for its load.
     */
    private static Activity detail(Class<? extends Activity> screen, String orderId) {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", orderId)
                .putExtra("orderStatus", "2").putExtra("orderType", "3"));
        AppDriver.settle(1500);
        return a;
    }

    /** The company takes the order pushed to it and confirms its price; the detail shows it and calls. */
    @Test
    public void companyTakesAndPricesAnOrder() {
        // The company side uses a different login; OD9004 is an order id the stub server already
        // holds.
        AppDriver.login("13800000303", "abc123");
        Activity company = detail(LogisticsOrderDetailActivity.class, "OD9004");
        assertEquals("测试用户", text(company, R.id.logisticsdetail_consigner_name));
        assertEquals("长沙市岳麓区", text(company, R.id.logisticsdetail_consignee_address));
        AppDriver.click(company.findViewById(R.id.logisticsdetail_receive));
        AppDriver.settle(1000);
        assertEquals("接单成功！请确定价格并提交！", ShadowToast.getTextOfLatestToast());
        AppDriver.type(company.findViewById(R.id.logisticsdetail_price_et), "850");
        AppDriver.click(company.findViewById(R.id.logisticsdetail_confirm_btn));
        AppDriver.settle(1000);
        assertEquals("订单确认成功！", ShadowToast.getTextOfLatestToast());
        // After the price is confirmed, the stub stores orderStatus "3" for the order.
        assertEquals("3", CityHandlers.current().field("OD9004", "orderStatus"));

        Activity shown = detail(OrderManagerDetailActivity.class, "OD9004");
        // The member-side detail shows the confirmed 850 as the carriage, and its call control
        // starts a tel: intent to the consigner.
        assertEquals("850", text(shown, R.id.logisticsdetail_info_carriage));
        AppDriver.click(shown.findViewById(R.id.logisticsdetail_consigner_Telephoning));
        assertEquals("tel:13800000000", AppDriver.nextStarted().getData().toString());
    }
}
