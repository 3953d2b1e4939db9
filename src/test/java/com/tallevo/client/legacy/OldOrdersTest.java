/*
 * Drives the legacy order screens under one logged-in account and checks what they show, start or
 * toast. It covers the wait after publishing, the price raise that follows an untaken order, the
 * client and company order lists, and choosing a line and pushing an order. It also covers the
 * shipment lists, paying an unpaid order and the old order form's photo check. Each test starts a
 * screen from an intent that carries an order id or type, lets pending work run through
 * AppDriver.settle under the paused looper, and follows the flow by reading the next started
 * intent. The asserted counts and texts are the values these ids yield in the test environment.
 */
package com.tallevo.client.legacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.SeekBar;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CityLogisticsActivity;
import com.tallevo.client.activity.DeliverGoodsMActivity;
import com.tallevo.client.activity.LogisticsOrderDetailActivity;
import com.tallevo.client.activity.LogisticsOrderManagerActivity;
import com.tallevo.client.activity.LocalOrderActivity;
import com.tallevo.client.activity.OrderAnewActivity;
import com.tallevo.client.activity.OrderManagerActivity;
import com.tallevo.client.activity.PublishingSuccessActivity;
import com.tallevo.client.activity.RouteSelectionActivity;
import com.tallevo.client.bean.OrderCorrInfoBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.view.AddPriceSucDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.legacy.AddressBookTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old order's wait for a taker, raising its price, the order lists. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OldOrdersTest {

    /**
     * Runs before each test, so every test starts logged in as the same account; no test in this
     * class logs out.
     */
    @Before
    public void login() {
        AppDriver.login("13800000000", "abc123");
    }

    /** Waits out the screen's 90-second ring, after which it asks whether the order was taken. */
    private static Activity published(String orderId) {
        // Both calls use the same money extra of 58, so the order id alone picks the outcome:
        // OD9001 ends in the raise screen being started, and OD9002 ends with the wait screen
        // finishing itself.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishingSuccessActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("money", "58");
        Activity wait = AppDriver.start(i);
        // 92000 ms is two seconds past the 90-second ring, so whatever the screen does when the
        // ring ends has run before the activity is returned.
        AppDriver.settle(92000);
        return wait;
    }

    /**
     * Moves the raise bar to the given progress, confirms it, and waits for the result.
     */
    private static void raise(Activity anew, int progress) {
        SeekBar bar = anew.findViewById(R.id.orderanew_sb_seekBar);
        bar.setProgress(progress);
        // setProgress fires only onProgressChanged, not onStopTrackingTouch, so the end of a drag
        // is called by hand; handling tied to releasing the bar then runs before Confirm is
        // clicked.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppDriver.click(anew.findViewById(R.id.orderanew_btn_Confirm));
        // 1500 ms lets the confirm's toast or dialog appear before the caller asserts on it.
        AppDriver.settle(1500);
    }

    /** An untaken order leads to raising its price (none chosen is refused); a taken one just closes. */
    @Test
    public void untakenOrderIsRaisedTakenOneCloses() {
        Activity wait = published("OD9001");
        Intent next = AppDriver.nextStarted();
        // An untaken order must lead on to the raise screen, and the intent checked here is the
        // one the test then starts.
        assertEquals(OrderAnewActivity.class.getName(), next.getComponent().getClassName());
        Activity anew = AppDriver.start(next);
        // Progress 0 is no raise: it must be refused with a toast, and the raise-success dialog
        // must not be the latest dialog.
        raise(anew, 0);
        assertTrue(ShadowToast.showedToast(anew.getString(R.string.not_add_price)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AddPriceSucDialog);
        // With progress 18 the same confirm succeeds and the latest dialog is now the
        // raise-success one.
        raise(anew, 18);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddPriceSucDialog);

        // OD9002 counts as taken: the wait screen finishes and starts nothing, so nextStarted
        // returns null.
        Activity taken = published("OD9002");
        assertTrue(taken.isFinishing());
        assertNull(AppDriver.nextStarted());
    }

    /** After a raise the waiting screen shows the amount plus the raise, however often it comes back. */
    @Test
    public void raisedAmountIsAddedOnce() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishingSuccessActivity.class);
        i.putExtra("orderId", "OD9001");
        i.putExtra("money", "58");
        // Built through a controller instead of AppDriver.start, so the test can pause and resume
        // the wait screen around the raise as if another screen covered it.
        ActivityController<PublishingSuccessActivity> wait = Robolectric.buildActivity(PublishingSuccessActivity.class, i).setup();
        AppDriver.settle(92000);
        Activity anew = AppDriver.start(AppDriver.nextStarted());
        wait.pause();
        raise(anew, 18);
        // Confirming the raise-success dialog is what hands the raise back to the waiting order.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addprice_confirm));
        // The resume is where the wait screen must pick up the raise; the amount shown must then
        // differ from the original 58, and the text is passed as the message so a failure shows
        // the actual value.
        wait.resume();
        String raised = text(wait.get(), R.id.mtxt_fb_money);
        assertFalse(raised, raised.contains("58"));
        // the cancel screen opened and left
        wait.pause().resume();
        // A second pause and resume must leave the text exactly as after the first resume: a raise
        // counted again on each return would make the amount grow every time.
        assertEquals(raised, text(wait.get(), R.id.mtxt_fb_money));
    }

    /** The confirmed tab lists the confirmed company orders, the intention tab the pushed ones. */
    @Test
    public void confirmedAndIntentionLists() {
        // The confirmed tab is shown first and must hold exactly one row.
        Activity list = AppDriver.start(OrderManagerActivity.class);
        AppDriver.settle(1500);
        ListView lv = list.findViewById(R.id.ordermanager_listView);
        assertEquals(1, rows(lv));
        // The intention tab refills the same ListView, so lv is still read after the switch.
        AppDriver.click(list.findViewById(R.id.ordermanager_intention_btn));
        AppDriver.settle(1500);
        OrderCorrInfoBean first = (OrderCorrInfoBean) lv.getAdapter().getItem(0);
        assertEquals("OD9004", first.getOrderId());
        // Every intention row, not just the first, must have status "2".
        for (int i = 0; i < rows(lv); i++) {
            assertEquals("2", ((OrderCorrInfoBean) lv.getAdapter().getItem(i)).getOrderStatus());
        }
    }

    /** The lines between the order's cities, the order priced on one, pushed to its company once. */
    @Test
    public void chooseALineAndPushTheOrder() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RouteSelectionActivity.class);
        i.putExtra("orderId", "OD9005");
        Activity routes = AppDriver.start(i);
        AppDriver.settle(1500);
        ListView lv = routes.findViewById(R.id.ll_one);
        // Two lines join the order's cities.
        assertEquals(2, rows(lv));
        // ListView item positions count header views, so passing getHeaderViewsCount() clicks the
        // first real row, whose line id must be LN1.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        Intent next = AppDriver.nextStarted();
        assertEquals("LN1", next.getStringExtra("lineId"));
        Activity travel = AppDriver.start(next);
        AppDriver.settle(1500);
        // The travel screen prices the order on the chosen line and names the line's company.
        assertEquals("400元", text(travel, R.id.total));
        assertEquals("顺达物流", text(travel, R.id.mtxt_compname));
        // The first push toasts that the message went to the company; a second push of the same
        // order must toast that it was already pushed, so the order goes out once.
        AppDriver.click(travel.findViewById(R.id.travel_btn_push));
        AppDriver.settle(1500);
        assertTrue(ShadowToast.showedToast("消息已经推送给顺达物流，请等待物流公司反馈"));
        AppDriver.click(travel.findViewById(R.id.travel_btn_push));
        AppDriver.settle(1500);
        assertTrue(ShadowToast.showedToast("订单已推送..."));
    }

    /** My shipments within the city and the province, and the goods sent to my phone. */
    @Test
    public void shipmentsAndReceivedGoods() {
        // Type "1" opens the shipments within the city, two rows; the province button reloads the
        // same list with three.
        Activity mine = deliveries("1");
        ListView lv = mine.findViewById(R.id.mlistview_fs);
        assertEquals(2, rows(lv));
        AppDriver.click(mine.findViewById(R.id.mbut_shengn));
        AppDriver.settle(1500);
        assertEquals(3, rows(lv));
        // Type "2" lists the goods sent to the user's phone, one row.
        assertEquals(1, rows((ListView) deliveries("2").findViewById(R.id.mlistview_fs)));
    }

    /**
     * Opens the shipment list for the given type extra and waits 1500 ms so its rows are loaded
     * before the caller counts them.
     */
    private static Activity deliveries(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeliverGoodsMActivity.class);
        i.putExtra("type", type);
        Activity list = AppDriver.start(i);
        AppDriver.settle(1500);
        return list;
    }

    /** An unpaid order shows its route and amount and offers to pay that amount. */
    @Test
    public void unpaidOrderOffersPayment() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalOrderActivity.class);
        i.putExtra("orderId", "OD9002");
        Activity order = AppDriver.start(i);
        AppDriver.settle(1500);
        assertEquals("武昌火车站", text(order, R.id.startAddress));
        // The payment row must be visible for an unpaid order.
        assertEquals(android.view.View.VISIBLE, order.findViewById(R.id.mlinear_).getVisibility());
        AppDriver.click(order.findViewById(R.id.button_zhifu));
        // The pay button passes the amount on as the inputCash extra of the next screen, 45 for
        // this order.
        assertEquals("45", AppDriver.nextStarted().getStringExtra("inputCash"));
    }

    /** The company's order screen lists confirmed orders, then intention orders; a row opens the company's detail. */
    @Test
    public void companyOrderTabs() {
        Activity list = AppDriver.start(LogisticsOrderManagerActivity.class);
        AppDriver.settle(1500);
        // One confirmed order is listed before the tab switch.
        assertEquals(1, rows((ListView) list.findViewById(R.id.fragment_order_manager_listview)));
        AppDriver.click(list.findViewById(R.id.ordermanager_intention_btn));
        AppDriver.settle(1500);
        ListView lv = list.findViewById(R.id.fragment_order_manager_listview);
        assertEquals("OD9004", ((OrderCorrInfoBean) lv.getAdapter().getItem(0)).getOrderId());
        // Position 0 is passed as is; the started detail must carry the id of the row at adapter
        // index 0, OD9004.
        shadowOf(lv).performItemClick(0);
        Intent next = AppDriver.nextStarted();
        assertEquals(LogisticsOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OD9004", next.getStringExtra("orderId"));
    }

    /** The chosen goods photo is uploaded, so the old order form passes its upload check. */
    @Test
    public void goodsPhotoUploadedBeforeTheOrder() throws Exception {
        // A real 80 by 60 PNG is written to the cache dir, so the upload has a readable image
        // file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is added to the shared chosen-image list before the form starts, so the form
        // begins with one chosen photo.
        StringManager.INSTANCE.CHOOSEIMAGE.add(photo.getPath());
        Activity form = AppDriver.start(CityLogisticsActivity.class);
        AppDriver.settle(1500);
        AppDriver.click(form.findViewById(R.id.mbut));
        // With the photo accepted, the next check is the one that refuses: the latest toast asks
        // for a departure time, which shows the upload check has been passed.
        assertEquals("请选择出发时间...", ShadowToast.getTextOfLatestToast());
    }
}
