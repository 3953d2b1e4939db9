/*
 * Drives one order on the Hankou line from payment until the carrier takes it, then checks the
 * detail screen of the taken order and the same order after it is cancelled. takenOrder places and
 * pays the order, asks the stub server's collection handlers to have the carrier take it, and
 * opens it from the first row of the order list. Both tests start from that detail screen. The
 * second test cancels the order and reopens the list, then checks that the driver's call button on
 * the cancelled-order screen starts a dial intent.
 */
package com.tallevo.client.collection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.stubserver.CollectionHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.collection.GatherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A paid gather order the carrier took — its driver on the map, then cancelled and the driver called. */
@RunWith(AppTestRunner.class)
public class GatherDriverTest {

    /** Pays an order on the Hankou line (free cancel window), lets the carrier take it, opens my orders' first row. */
    private static Activity takenOrder() {
        // Row 0 of the market, with 1 m³ and 100 kg; placeOrder returns the payment screen, and
        // its intent carries the order id used below.
        Activity pay = placeOrder(market(), 0, "1", "100");
        String orderId = pay.getIntent().getStringExtra("orderId");
        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        // Takes the intent started by the payment off the queue, so the nextStarted call after the
        // row tap sees the detail intent and not this one.
        AppDriver.nextStarted();
        // carrierTakes must report true, so the list is opened only once the server holds the
        // order as taken.
        assertTrue(CollectionHandlers.current().carrierTakes(orderId));
        Activity whole = AppDriver.start(new Intent(pay, WholeOrderActivity.class).putExtra("query_type", "1"));
        AppDriver.settle(800);
        View row = rows(whole.findViewById(R.id.recycler_view)).getChildAt(0);
        // The row's text is the failure message, so a wrong status shows what the row actually
        // held.
        assertTrue(AppDriver.tree(row), AppDriver.tree(row).contains("待提货"));
        AppDriver.click(row);
        Intent toDetail = AppDriver.nextStarted();
        assertEquals(orderId, toDetail.getStringExtra("orderId"));
        Activity detail = AppDriver.start(toDetail);
        AppDriver.settle(800);
        return detail;
    }

    @Test
    public void theCarrierWhoTookTheOrderShowsOnTheMap() {
        CityBeforeOrderInfoActivity detail = (CityBeforeOrderInfoActivity) takenOrder();
        assertEquals("待提货", text(detail, R.id.mtxt_title));
        assertEquals("王师傅", text(detail, R.id.driver_name));
        assertEquals("鄂A67890", text(detail, R.id.car_number));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_driver_info).getVisibility());
        // the location poll moved the car marker from its default to the line's send point
        LatLng car = detail.drivermMarker.getPosition();
        assertEquals(30.61, car.latitude, 1e-6);
        assertEquals(114.26, car.longitude, 1e-6);
    }

    @Test
    public void aCancelledTakenOrderCallsItsDriver() {
        Activity detail = takenOrder();
        AppDriver.click(detail.findViewById(R.id.mtxt_right));
        AppDriver.settle(800);
        assertEquals("确定取消此订单？", dialogText());
        confirm();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        Activity list = AppDriver.start(new Intent(detail, WholeOrderActivity.class).putExtra("query_type", "1"));
        AppDriver.settle(800);
        AppDriver.click(rows(list.findViewById(R.id.recycler_view)).getChildAt(0));
        Intent toCancelled = AppDriver.nextStarted();
        // After cancelling, the same first row starts CityAfterOrderInfoActivity instead of
        // CityBeforeOrderInfoActivity.
        assertEquals(CityAfterOrderInfoActivity.class.getName(), toCancelled.getComponent().getClassName());
        Activity cancelled = AppDriver.start(toCancelled);
        AppDriver.settle(800);
        assertEquals("王师傅", text(cancelled, R.id.driver_name));
        AppDriver.click(cancelled.findViewById(R.id.call_driver));
        Intent dial = shadowOf(cancelled).getNextStartedActivity();
        // The call button opens the dialer with the driver's number and does not place the call
        // itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000002", dial.getDataString());
    }
}
