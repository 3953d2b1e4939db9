package com.tallevo.client.intercity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.R;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes on the intercity tab, for the tests of this package. */
final class IntercityScreens {

    static final String PHONE = "13800000000";

    private IntercityScreens() {
    }

    /** Logs in, opens the main screen's intercity tab and closes its first-visit guide. */
    static Activity openTab() {
        AppDriver.login(PHONE, "abc123");
        AppDriver.nextStarted();
        Activity main = AppDriver.follow(AppDriver.start(MainActivity.class), 1000);
        AppDriver.click(main.findViewById(R.id.lin_market));
        AppDriver.settle(500);
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.dismiss();
            AppDriver.settle(200);
        }
        return main;
    }

    /** Opens the pay screen this intent starts, pays with its preselected gateway and gives the toast. */
    static String payOn(Intent toPay) {
        assertEquals(CityLogisticsPayActivity.class.getName(), toPay.getComponent().getClassName());
        Activity pay = AppDriver.start(toPay);
        AppDriver.settle(500);
        AppDriver.click(pay.findViewById(R.id.citylogistics_pay_bt_sure));
        AppDriver.settle(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    static RecyclerView lines(Activity main) {
        return (RecyclerView) main.findViewById(R.id.rv_logistics);
    }

    /** The carrier names of the rows shown under the route header. */
    static List<String> carrierNames(Activity main) {
        List<String> names = new ArrayList<String>();
        RecyclerView rv = lines(main);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_logistics_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The route header's view (sender side R.id.fl_from_addr, receiver side R.id.fl_to_addr). */
    static View header(Activity main, int id) {
        return lines(main).getChildAt(0).findViewById(id);
    }

    /**
     * Taps an address box of the header, fills the address screen (city typed and the first
     * suggestion picked, then contact and phone) and confirms; returns the address screen.
     */
    static Activity fillAddress(Activity main, int box, String city, String contact, String phone) {
        AppDriver.click(header(main, box));
        Intent started = AppDriver.nextStarted();
        Activity addr = AppDriver.start(started);
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_city), city);
        ListView cities = (ListView) addr.findViewById(R.id.intercity_address_lv_city);
        cities.performItemClick(null, 0, 0);
        AppDriver.settle(100);
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_contact), contact);
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_mobile), phone);
        AppDriver.click(addr.findViewById(R.id.intercity_address_tv_sure));
        if (addr.isFinishing()) {
            shadowOf(main).receiveResult(started, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
            AppDriver.settle(1000);
        }
        return addr;
    }

    /** Sets the receiver in a city and returns the main screen with that route's lines. */
    static Activity routeTo(String city) {
        Activity main = openTab();
        fillAddress(main, R.id.fl_to_addr, city, "张三", "13900000001");
        return main;
    }

    /** Taps "立即下单" on the named carrier's row and opens the confirm screen it starts. */
    static Activity orderNow(Activity main, String carrier) {
        RecyclerView rv = lines(main);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_logistics_name);
            if (name != null && carrier.contentEquals(name.getText())) {
                AppDriver.click(rv.getChildAt(i).findViewById(R.id.btn_order_now));
                Activity confirm = AppDriver.start(AppDriver.nextStarted());
                AppDriver.settle(1000);
                return confirm;
            }
        }
        throw new AssertionError("no line of " + carrier + " in " + carrierNames(main));
    }

    /** Taps the right button of the dialog shown last (BaseDialog's "确定"). */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.click(dialog.findViewById(R.id.base_bt_right));
    }

    static void assertText(String expected, Activity a, int id) {
        assertEquals(expected, text(a, id));
    }

    static void assertText(String expected, View root, int id) {
        assertEquals(expected, text(root, id));
    }
}
