/*
 * Follows same-city orders placed through CityFlow into the order list (OrderManageActivity) while
 * the stub server moves them on with driverTakes, driverLoads, driverDelivers and advanceClock,
 * then checks list rows, detail screens and server fields. myOrders() opens the list and picks a
 * tab, tab() clicks a tab header and reloads, and row() finds an order by its destination text.
 * Because rows are found by destination, each test orders to its own place. Server state lasts
 * across test methods, which the expiry test handles by moving the clock on before it starts.
 */
package com.tallevo.client.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CityGrabOrderCancelInfoActivity;
import com.tallevo.client.activity.CityOrderCompleteInfoActivity;
import com.tallevo.client.activity.CityOrderExpiredInfoActivity;
import com.tallevo.client.activity.CityOrderWaitActivity;
import com.tallevo.client.activity.OrderManageActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.stubserver.CityHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;

import static com.tallevo.client.city.CityFlow.server;
import static com.tallevo.client.city.CityFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders: the list by state, the status screens, paying later, deleting, cancel and expiry rules. */
@RunWith(AppTestRunner.class)
public class CityOrderListTest {

    /**
     * Opens a fresh OrderManageActivity on top of whatever the Screens already hold and waits for
     * its first load before choosing a tab.
     */
    private static Screens myOrders(Screens s, int tab) {
        s.open(OrderManageActivity.class);
        AppDriver.settle(500);
        return tab(s, tab);
    }

    private static Screens tab(Screens s, int tab) {
        // A tab is the child of head_layout at that index; in these tests 0 lists the order
        // waiting for a driver, 1 the taken ones, 2 the delivered ones and 3 the cancelled and
        // expired ones.
        s.click(((ViewGroup) s.top().findViewById(R.id.head_layout)).getChildAt(tab));
        // Clicking the current tab again also reloads it, which is how later steps see changes
        // made on the server.
        AppDriver.settle(500);
        return s;
    }

    private static RecyclerView list(Screens s) {
        return s.top().findViewById(R.id.recycler_view);
    }

    /** The row of the order to a destination (each test uses its own), or null. */
    private static View row(Screens s, String destination) {
        RecyclerView list = list(s);
        // Only attached children are scanned, so an order that is not laid out returns null just
        // like one that is not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView end = list.getChildAt(i).findViewById(R.id.end_address);
            // Rows without an end_address view are skipped, and the match must be the exact text.
            if (end != null && destination.equals(end.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String rowText(Screens s, String destination, int id) {
        // Expects the row to exist; a missing row ends in a NullPointerException instead of an
        // assertion failure.
        return ((TextView) row(s, destination).findViewById(id)).getText().toString();
    }

    private static String paidOrder(Screens s, String destination) {
        // After submit the pay screen is on top, and pay() confirms it.
        String id = CityFlow.submittedOrder(s, destination);
        CityFlow.pay(s);
        return id;
    }

    /**
     * The order moves through taken, loading
     * and delivered; each tab lists it by state; its row opens the tracking and the completed screen,
     * where it is rated once and its red packet shared.
     */
    @Test
    public void followsAnOrderFromTakenToDelivered() {
        Screens s = CityFlow.orderForm();
        String id = paidOrder(s, "光谷广场");
        myOrders(s, 0);
        assertEquals("待接单", rowText(s, "光谷广场", R.id.order_state));
        assertTrue(server().driverTakes(id));
        tab(s, 1);
        assertEquals("已接单", rowText(s, "光谷广场", R.id.order_state));
        s.click(row(s, "光谷广场"));
        AppDriver.settle(1000);
        assertTrue(s.top() instanceof CityOrderWaitActivity);
        assertEquals("李师傅", text(s, R.id.driver_name));
        s.back();
        assertTrue(server().driverLoads(id));
        assertTrue(server().driverDelivers(id));
        // The tab is clicked again to reload after the server delivered the order, and the order
        // is now gone from the taken list.
        tab(s, 1);
        assertNull(row(s, "光谷广场"));
        tab(s, 2);
        s.click(row(s, "光谷广场"));
        AppDriver.settle(1000);
        assertTrue(s.top() instanceof CityOrderCompleteInfoActivity);
        assertEquals("已送达", text(s, R.id.end_address_state));
        assertTrue(CityFlow.rows(s, R.id.address_layout, R.id.order_state).contains("已送达"));
        s.click(R.id.city_order_complete_btn_estimate);
        assertEquals("李师傅", text(s, R.id.driver_name));
        ((RatingBar) s.top().findViewById(R.id.estimate_ratingbar)).setRating(5);
        s.click(((ViewGroup) s.top().findViewById(R.id.estimate_detail_tagflowlayout)).getChildAt(0));
        s.click(R.id.estimate_detail_btn_submit);
        // Waits for the rating reply, then steps so the completed screen is on top again before
        // its button is checked.
        AppDriver.settle(2500);
        s.step();
        // The hidden estimate button is what keeps the order from being rated twice.
        assertEquals(View.GONE, s.top().findViewById(R.id.city_order_complete_btn_estimate).getVisibility());
        s.click(R.id.city_order_complete_btn_share);
        s.click(R.id.share_tv_weixing);
        // The share is seen through the log tag ShareAction, whose first entry must carry the red
        // packet page of this order id.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("/h5/packets/" + id + ".html"));
    }

    /** An order left unpaid is paid from the list; the list then shows it paid. */
    @Test
    public void paysALeftOrderFromTheList() {
        Screens s = CityFlow.orderForm();
        String id = CityFlow.submittedOrder(s, "汉口江滩");
        // Leaves the pay screen without paying, so the order stays unpaid.
        s.click(R.id.property_bt_left);
        myOrders(s, 0);
        // On an unpaid row the delete_order view opens the pay screen, as the next assertion
        // checks.
        s.click(row(s, "汉口江滩").findViewById(R.id.delete_order));
        AppDriver.settle(1000);
        assertTrue(s.top() instanceof CityLogisticsPayActivity);
        // The shown amount must equal the server's totalAmount string exactly, prefixed with ¥.
        assertEquals("¥" + server().field(id, "totalAmount"), text(s, R.id.citylogistics_pay_tv_transport_amount));
        CityFlow.pay(s);
        assertTrue(s.top() instanceof OrderManageActivity);
        assertEquals("1", server().field(id, "payStatus"));
        assertEquals("(已支付)", rowText(s, "汉口江滩", R.id.pay_state));
    }

    /**
     * Cancelling is refused once loading has begun; a
     * cancelled order can be deleted from the list, a running one cannot.
     */
    @Test
    public void cancelStopsAtLoadingAndOnlyEndedOrdersAreDeleted() {
        Screens s = CityFlow.orderForm();
        // The driver takes and loads this order before the cancel is tried.
        String loading = paidOrder(s, "琴台大剧院");
        server().driverTakes(loading);
        server().driverLoads(loading);
        myOrders(s, 1);
        s.click(row(s, "琴台大剧院"));
        AppDriver.settle(1000);
        s.click(R.id.mtxt_right);
        LinearLayout reasons = s.top().findViewById(R.id.item_container);
        s.click(reasons.getChildAt(0).findViewById(R.id.img));
        s.click(R.id.bu_tj);
        AppDriver.settle(500);
        assertEquals("订单当前状态不能取消", Screens.toast());
        // The refused cancel leaves the server status at LOADING.
        assertEquals(CityHandlers.LOADING, server().field(loading, "orderStatus"));

        // Starting a new flow closes all screens of the previous one.
        s = CityFlow.orderForm();
        String cancelled = paidOrder(s, "汉正街");
        myOrders(s, 1);
        // On this running order again_order opens the cancel reasons, and the third reason is
        // picked.
        s.click(row(s, "汉正街").findViewById(R.id.again_order));
        LinearLayout box = s.top().findViewById(R.id.item_container);
        s.click(box.getChildAt(2).findViewById(R.id.img));
        s.click(R.id.bu_tj);
        AppDriver.settle(1000);
        s.step();
        assertEquals(CityHandlers.CANCELLED, server().field(cancelled, "orderStatus"));
        tab(s, 3);
        assertEquals("已取消", rowText(s, "汉正街", R.id.order_state));
        s.click(row(s, "汉正街").findViewById(R.id.delete_order));
        AppDriver.settle(1000);
        assertNull(row(s, "汉正街"));
        // Deleting only hides the order: the server still holds it with visible set to "0".
        assertEquals("0", server().field(cancelled, "visible"));
    }

    /** Nobody takes a published order; after its time it is expired and refunded. */
    @Test
    public void anUntakenOrderExpiresAndIsRefunded() {
        server().advanceClock(31); // earlier tests' published orders expire first
        Screens s = CityFlow.orderForm();
        BigDecimal before = server().balance(CityFlow.PHONE);
        String id = paidOrder(s, "东湖听涛景区");
        // Moves the clock on by the same 31 as above so this order expires without any driver
        // taking it.
        server().advanceClock(31);
        myOrders(s, 3);
        assertEquals("已过期", rowText(s, "东湖听涛景区", R.id.order_state));
        s.click(row(s, "东湖听涛景区"));
        AppDriver.settle(1000);
        assertTrue(s.top() instanceof CityOrderExpiredInfoActivity);
        assertEquals(CityHandlers.EXPIRED, server().field(id, "orderStatus"));
        // An unchanged balance shows that the paid amount came back.
        assertEquals(0, before.compareTo(server().balance(CityFlow.PHONE)));
    }

    /**
     * An order cancelled after a driver took it shows the driver and the
     * reason; "再次下单" leads back to the order form.
     */
    @Test
    public void aTakenThenCancelledOrderShowsItsDriverAndOrdersAgain() {
        Screens s = CityFlow.orderForm();
        String id = paidOrder(s, "武汉站");
        server().driverTakes(id);
        myOrders(s, 1);
        s.click(row(s, "武汉站").findViewById(R.id.again_order));
        LinearLayout box = s.top().findViewById(R.id.item_container);
        // The fourth reason is picked, and its text is checked later on the cancel screen.
        s.click(box.getChildAt(3).findViewById(R.id.img));
        s.click(R.id.bu_tj);
        AppDriver.settle(1000);
        s.step();
        tab(s, 3);
        s.click(row(s, "武汉站"));
        AppDriver.settle(1000);
        assertTrue(s.top() instanceof CityGrabOrderCancelInfoActivity);
        assertEquals("李师傅", text(s, R.id.driver_name));
        assertTrue(text(s, R.id.cancel_reason).contains("价格不合适"));
        s.back();
        // On a cancelled row again_order goes back to MainActivity, with the order form's next
        // button shown.
        s.click(row(s, "武汉站").findViewById(R.id.again_order));
        assertTrue(s.top() instanceof com.tallevo.client.activity.MainActivity);
        assertTrue(s.top().findViewById(R.id.tv_next).isShown());
    }
}
