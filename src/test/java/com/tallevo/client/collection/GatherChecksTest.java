/*
 * Covers the gather checks that the order form and payment depend on. These are the home list of
 * lines, picking a city, refused form input, and payment fallbacks. Screens are started directly
 * with AppDriver, and results are delivered back by hand through receiveResult. The order in each
 * test matters, since every step reads the latest toast or the next started intent.
 */
package com.tallevo.client.collection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.collection.GatherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the order form and payment rest on. */
@RunWith(AppTestRunner.class)
public class GatherChecksTest {

    @Test
    public void homeListsTheFullestLinesFirstAndOpensOne() {
        market();
        // market() runs first; nextStarted then clears any start left pending from opening the
        // home screen.
        Activity main = AppDriver.start(com.tallevo.client.activity.MainActivity.class);
        AppDriver.settle(1000);
        AppDriver.nextStarted();
        ListView hot = (ListView) main.findViewById(R.id.home_special_list);
        // The first hot row is the Wuhan Jianghan line; tapping it starts the line screen with
        // line_id GL1.
        assertTrue(AppDriver.tree(hot.getAdapter().getView(0, null, hot)).contains("武汉市江汉区"));
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        Intent toLine = AppDriver.nextStarted();
        assertEquals("GL1", toLine.getStringExtra("line_id"));
    }

    /** Opens the city pick from the market; tapping that city, or my location when city is null. */
    private static void pickCity(Activity market, String city) {
        AppDriver.click(market.findViewById(R.id.cb_special_arrow));
        // The request intent is kept for receiveResult, and nextStarted clears the pending start
        // before the pick screen is built from that intent.
        Intent toPick = shadowOf(market).getNextStartedActivityForResult().intent;
        AppDriver.nextStarted();
        Activity pick = AppDriver.start(toPick);
        AppDriver.settle(1500);
        ListView cities = (ListView) pick.findViewById(R.id.city_select_listview);
        // The loop skips the list's last row and is skipped entirely when city is null; it does
        // not stop at a match, so every row containing the city text is clicked.
        for (int i = 0; city != null && i < cities.getAdapter().getCount() - 1; i++) {
            View row = cities.getAdapter().getView(i, null, cities);
            if (AppDriver.tree(row).contains(city)) {
                cities.performItemClick(row, i, i);
            }
        }
        if (city == null) {
            AppDriver.click(pick.findViewById(R.id.city_select_get_location_ll));
        }
        // The pick screen's result is delivered to the market by hand against its request intent.
        shadowOf(market).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppDriver.settle(800);
    }

    @Test
    public void pickAnotherCityOrMyLocationShowsItsLines() {
        Activity market = market();
        pickCity(market, "郑州");
        String rows = lines(market);
        assertTrue(rows, rows.contains("郑州市中原区") && !rows.contains("武汉市江汉区"));
        pickCity(market, "天津");
        // Tianjin has no lines, so lines gives an empty string.
        assertEquals("no lines", "", lines(market));
        // located in a Wuhan district
        pickCity(market, null);
        rows = lines(market);
        assertTrue(rows, !rows.contains("郑州市中原区") && rows.contains("武汉市江汉区"));
    }

    @Test
    public void formRefusesMissingFieldsAndGoodsTheLineCannotCarry() {
        // Row 1 of the market is the Wuchang line.
        Activity form = orderForm(market(), 1);
        // the Wuchang line carries at most 8 m³: the freight is refused and the goods cleared
        goods(form, "9", "100", "1");
        assertEquals("货物体积超出该线路可承运的8方", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.collect_edit_goods_volume));
        AppDriver.click(form.findViewById(R.id.pay_btn_submit));
        // The receiver phone is the first empty field the submit check reports.
        assertEquals("收货电话不能为空", ShadowToast.getTextOfLatestToast());
        receiver(form, "1号门", "李收货", "13922223333");

        // a goods type of my own
        AppDriver.click(form.findViewById(R.id.collect_ll_goods_type));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming with no custom type typed is refused with a toast.
        AppDriver.click(pop.getContentView().findViewById(R.id.goods_info_tv_sure));
        assertEquals("请先自定义一个货物种类", ShadowToast.getTextOfLatestToast());
        AppDriver.type(pop.getContentView().findViewById(R.id.goods_info_edit_add), "茶叶");
        AppDriver.click(pop.getContentView().findViewById(R.id.goods_info_tv_sure));
        assertEquals("茶叶", text(form, R.id.collect_tv_goods_type));

        AppDriver.click(form.findViewById(R.id.pay_btn_submit));
        // The volume is now empty because the refused 9 m³ was cleared.
        assertEquals("货物体积不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayCancelledAndNoWechatLeaveTheOrderUnpaid() {
        Activity market = market();
        Activity pay = placeOrder(market, 0, "0.5", "50");
        AppDriver.click(pay.findViewById(R.id.cb_sepecial_alipay));
        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        AppDriver.click(pay.findViewById(R.id.cb_special_wecatpay));
        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        // The WeChat refusal starts no screen.
        assertNull(AppDriver.nextStarted());
        // still unpaid: the balance pays it
        AppDriver.click(pay.findViewById(R.id.cb_special_banlance_pay));
        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        // The balance payment opens the pay-success screen, so the order was still unpaid after
        // the two failed payments.
        assertEquals(".collection.CollectionPaySuccessActivity", AppDriver.nextStarted().getComponent().getShortClassName());
    }

    @Test
    public void balanceShortOfTheTotalOffersTopUpInstead() {
        // 14 m³ × 150 = 2100 on the Hankou line, more than the balance holds
        Activity pay = placeOrder(market(), 0, "14", "100");
        // 2148 is 48 above the 2100 freight.
        assertEquals("2148", text(pay, R.id.total_money));
        // The balance option is hidden because the total exceeds the balance.
        assertEquals(View.GONE, pay.findViewById(R.id.cb_special_banlance_pay).getVisibility());
        AppDriver.click(pay.findViewById(R.id.btn_special_banlance_recharge));
        Intent topUp = AppDriver.nextStarted();
        assertEquals(".activity.CreditAccountCenterActivity", topUp.getComponent().getShortClassName());
        // The top-up centre is opened with flag "1".
        assertEquals("1", topUp.getStringExtra("flag"));
    }
}
