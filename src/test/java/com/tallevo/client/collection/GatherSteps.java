package com.tallevo.client.collection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.AppDriver;
import com.tallevo.client.R;
import com.tallevo.client.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps a member takes on the gather-line screens, shared by this package's tests. */
final class GatherSteps {

    static final String PHONE = "13800000000";

    private GatherSteps() {
    }

    /**
     * With Wuhan chosen as the first run leaves it, logs in, opens home and its special-line
     * arrow: the line market.
     */
    static Activity market() {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "selected_city", "武汉");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "selected_city_code", "420100");
        AppDriver.login(PHONE, "abc123");
        Activity main = AppDriver.start(MainActivity.class);
        AppDriver.settle(1000);
        AppDriver.nextStarted();
        AppDriver.click(main.findViewById(R.id.ll_special_arrow));
        Intent next = AppDriver.nextStarted();
        assertEquals(".centralize.activity.SpecialMarketActivity", next.getComponent().getShortClassName());
        Activity market = AppDriver.start(next);
        AppDriver.settle(1000);
        return market;
    }

    /** The market's rows as text (the list's adapter past its header). */
    static String lines(Activity market) {
        ListView list = (ListView) market.findViewById(R.id.special_list);
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            sb.append(AppDriver.tree(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /** Taps row i (from 0) of the market list and returns the intent it starts. */
    static Intent openRow(Activity market, int i) {
        ListView list = (ListView) market.findViewById(R.id.special_list);
        list.performItemClick(list.getChildAt(i + 1), i + 1, 0);
        return AppDriver.nextStarted();
    }

    /** From the market: row i → the line's detail, loaded and laid out. */
    static Activity detail(Activity market, int i) {
        Activity detail = AppDriver.start(openRow(market, i));
        AppDriver.settle(1000);
        return relaid(detail);
    }

    /** Lays the line detail's list out at full length, as a person scrolls it. */
    static Activity relaid(Activity detail) {
        View list = detail.findViewById(R.id.special_detail_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return detail;
    }

    /** From the market: row i → line detail → "下单" → the order form, loaded. */
    static Activity orderForm(Activity market, int i) {
        Activity detail = detail(market, i);
        AppDriver.click(detail.findViewById(R.id.special_detail_ll_deliver));
        Activity form = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(1500);
        return form;
    }

    /** Picks the receive point on the map screen: the line's default point, a detail and a phone. */
    static void receiver(Activity form, String detail, String name, String phone) {
        AppDriver.click(form.findViewById(R.id.collect_ll_whither_layout));
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        AppDriver.nextStarted();
        Activity map = AppDriver.start(toMap);
        AppDriver.settle(1000);
        AppDriver.type(map.findViewById(R.id.et_address_detail), detail);
        AppDriver.type(map.findViewById(R.id.et_contact_name), name);
        AppDriver.type(map.findViewById(R.id.et_contact_phone), phone);
        AppDriver.click(map.findViewById(R.id.ll_marker));
        shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppDriver.settle(300);
    }

    /** Types the goods as a person moves from field to field (leaving weight prices the freight). */
    static void goods(Activity form, String volume, String weight, String pieces) {
        View v = form.findViewById(R.id.collect_edit_goods_volume);
        View w = form.findViewById(R.id.collect_edit_goods_weight);
        View n = form.findViewById(R.id.collect_edit_goods_number);
        v.requestFocus();
        AppDriver.type(v, volume);
        w.requestFocus();
        AppDriver.type(w, weight);
        n.requestFocus();
        AppDriver.type(n, pieces);
        AppDriver.settle(1500);
    }

    /** Opens the goods-type list and taps the type named so. */
    static void goodsType(Activity form, String name) {
        AppDriver.click(form.findViewById(R.id.collect_ll_goods_type));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        ListView list = (ListView) pop.getContentView().findViewById(R.id.lv_goods_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.tree(row).contains("\"" + name + "\"")) {
                list.performItemClick(row, i, i);
                AppDriver.settle(200);
                return;
            }
        }
        throw new AssertionError("no goods type " + name);
    }

    /** The text of the latest dialog (BaseDialog's content). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.base_tv_content)).getText().toString();
    }

    /** Taps the right-hand (confirm) button of the latest dialog. */
    static void confirm() {
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.base_bt_right));
        AppDriver.settle(800);
    }

    /** An order list, laid out as a person sees it. */
    static android.support.v7.widget.RecyclerView rows(View view) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** A full order on market row i, submitted and confirmed: the payment screen. */
    static Activity placeOrder(Activity market, int i, String volume, String weight) {
        return placeOrder(market, i, volume, weight, "3号仓库", "13911112222");
    }

    /** The same, sent to a receiver of that point detail and phone. */
    static Activity placeOrder(Activity market, int i, String volume, String weight, String detail, String phone) {
        Activity form = orderForm(market, i);
        receiver(form, detail, "王收货", phone);
        goods(form, volume, weight, "2");
        goodsType(form, "日用百货");
        AppDriver.click(form.findViewById(R.id.pay_btn_submit));
        confirm();
        Intent pay = AppDriver.nextStarted();
        assertEquals(".centralize.activity.PaySpecialActivity", pay.getComponent().getShortClassName());
        Activity paying = AppDriver.start(pay);
        AppDriver.settle(1000);
        return paying;
    }
}
