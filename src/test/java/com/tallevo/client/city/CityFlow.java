package com.tallevo.client.city;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.R;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.stubserver.CityHandlers;

import java.util.List;

/** The same-city order as a person fills it in: tab 1 after login, stops, next, submit, pay. */
final class CityFlow {

    static final String PHONE = "13800000000";

    private CityFlow() {
    }

    static CityHandlers server() {
        return CityHandlers.current();
    }

    /** The screens of the last flow, closed when the next one starts. */
    private static Screens last;

    /** Logs in and opens tab 1, the order form. */
    static Screens orderForm() {
        if (last != null) {
            last.closeAll();
        }
        AppDriver.login(PHONE, "abc123");
        Screens s = new Screens();
        last = s;
        s.open(MainActivity.class);
        s.click(R.id.lin_live);
        return s;
    }

    /** Fills the address screen: search a place, take the first hit, type contact and phone. */
    private static void stop(Screens s, String place, String contact, String phone) {
        s.type(R.id.et_input_address, place);
        s.pickItem(R.id.lv_history_address, 0);
        s.type(R.id.delivery_info_et_contact, contact);
        s.type(R.id.delivery_info_et_phone, phone);
        s.click(R.id.delivery_info_btn_sure);
    }

    static void destination(Screens s, String place, String contact, String phone) {
        s.click(R.id.rl_end_address_choise);
        stop(s, place, contact, phone);
    }

    /** Adds a via row and fills it. */
    static void via(Screens s, int row, String place, String contact, String phone) {
        s.click(R.id.iv_address_plus);
        s.pickItem(R.id.lv_via_place, row);
        s.click(R.id.delivery_info_tv_address);
        stop(s, place, contact, phone);
    }

    /** 下一步 on the form, to the carrier screen once the server has answered. */
    static void next(Screens s) {
        s.click(R.id.tv_next);
        AppDriver.settle(1500);
        s.step();
    }

    /** Submits the quoted order and returns the new order's id (the pay screen is then on top). */
    static String submit(Screens s, int submitId) {
        int before = server().orderIds().size();
        s.click(submitId);
        AppDriver.settle(1000);
        s.step();
        List<String> ids = server().orderIds();
        return ids.size() > before ? ids.get(ids.size() - 1) : null;
    }

    /** A form with destination and one via stop, quoted as a whole vehicle, submitted. */
    static String submittedOrder(Screens s) {
        return submittedOrder(s, "武汉大学");
    }

    static String submittedOrder(Screens s, String destination) {
        destination(s, destination, "张三", "13900000001");
        via(s, 0, "黄鹤楼", "王五", "13900000002");
        next(s);
        return submit(s, R.id.tv_vehic_submit);
    }

    static void pay(Screens s) {
        s.click(R.id.citylogistics_pay_bt_sure);
        AppDriver.settle(1000);
        s.step();
    }

    static String text(Screens s, int id) {
        return ((TextView) s.top().findViewById(id)).getText().toString();
    }

    /** The texts of a list of rows (a LinearLayout of inflated rows), one row's view by id. */
    static String rows(Screens s, int containerId, int rowViewId) {
        LinearLayout box = s.top().findViewById(containerId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            sb.append(((TextView) box.getChildAt(i).findViewById(rowViewId)).getText()).append('|');
        }
        return sb.toString();
    }
}
