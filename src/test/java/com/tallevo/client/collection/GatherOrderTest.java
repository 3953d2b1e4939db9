/*
 * Walks a member from the line market through a line's detail and order form to paying by balance,
 * then checks that the paid order appears in the line's round. The GatherSteps helpers carry the
 * shared path, and each test starts from market(). A second test checks that the line's countdown
 * keeps running when the detail list is laid out again. A third checks that only the back key
 * closes the paid screen, and that it takes the market with it.
 */
package com.tallevo.client.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.collection.GatherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From home's line market to a line, the order form, paying by balance; AmapActivity's receive point. */
@RunWith(AppTestRunner.class)
public class GatherOrderTest {

    @Test
    public void orderOnALineAndPayByBalance() {
        Activity market = market();
        String rows = lines(market);
        // With Wuhan chosen, the market lists lines from Jianghan and Yuelu but none from Luoyang.
        assertTrue(rows, rows.contains("武汉市江汉区") && rows.contains("长沙市岳麓区") && !rows.contains("洛阳"));

        Activity line = detail(market, 0);
        String shown = AppDriver.tree(line.findViewById(R.id.special_detail_recycler_view));
        // The detail shows the station in brackets and the line's contact phone masked in the
        // middle.
        assertTrue(shown, shown.contains("(江汉区常青路货运站)") && shown.contains("139****2301"));

        Activity form = orderForm(market, 0);
        // The form's send address is already filled from the line before anything is typed.
        assertEquals("江汉区常青路货运站", text(form, R.id.collect_tv_send_address));
        receiver(form, "3号仓库", "王收货", "13911112222");
        assertEquals("13911112222", text(form, R.id.collect_tv_whither_phone));
        // 1.5 m³ × 150 = 225 beats 200 kg × 0.6; pick-up 20 and delivery 25 (on by default), insurance 3
        goods(form, "1.5", "200", "2");
        goodsType(form, "日用百货");
        // The shown total is the sum of the parts in the comment above: 225 + 20 + 25 + 3 = 273.
        assertEquals("273", text(form, R.id.pay_tv_show_money));

        AppDriver.click(form.findViewById(R.id.pay_btn_submit));
        // Submitting first shows the cancellation terms; confirm() accepts them, and only then
        // does the payment screen start.
        assertEquals("成功支付后，超过30分钟取消订单会扣除运费45元", dialogText());
        confirm();
        Intent toPay = AppDriver.nextStarted();
        // The latest toast is the failure message, so a refused submit shows its text.
        assertTrue(ShadowToast.getTextOfLatestToast(), toPay != null);
        Activity pay = AppDriver.start(toPay);
        AppDriver.settle(1000);
        assertEquals("273", text(pay, R.id.total_money));
        assertTrue(text(pay, R.id.tv_special_balance_money).contains("可用余额"));

        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        Intent done = AppDriver.nextStarted();
        // The short class name is relative to the app package, which is why it starts with a dot.
        assertEquals(".collection.CollectionPaySuccessActivity", done.getComponent().getShortClassName());
        Activity success = AppDriver.start(done);
        AppDriver.settle(500);
        assertEquals("汉口—郑州拼线", text(success, R.id.pay_success_tv_line_name));
        assertEquals("余额支付", text(success, R.id.pay_success_tv_pay_mode));
        assertEquals("￥273.00", text(success, R.id.pay_success_tv_account));
        // the paid order joins the line's round (past the first five: "show all")
        line = detail(market, 0);
        AppDriver.click(line.findViewById(R.id.special_detail_tv_show_all));
        line = relaid(line);
        shown = AppDriver.tree(line.findViewById(R.id.special_detail_recycler_view));
        assertTrue(shown, shown.contains("138****0000"));
    }

    /** The line's countdown goes on when "show all" lays its rows out again. */
    @Test
    public void lineCountdownGoesOnAfterShowAll() {
        Activity market = market();
        Activity pay = placeOrder(market, 0, "0.5", "50");
        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        AppDriver.nextStarted();
        Activity line = detail(market, 0);
        String before = text(line, R.id.count_timer);
        // Moves the main looper's clock on by ten minutes so that the countdown's posted ticks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        AppDriver.click(line.findViewById(R.id.special_detail_tv_show_all));
        line = relaid(line);
        String after = text(line, R.id.count_timer);
        // The timer must have dropped by 600 s, give or take one second. For example, 01:30:00
        // then 01:20:00 gives 5400 − 600 − 4800 = 0.
        assertTrue(before + " then " + after, Math.abs(seconds(before) - 600 - seconds(after)) <= 1);
    }

    /**
     * Turns h:m:s into seconds; for example, 01:20:00 is 3600 + 1200 + 0 = 4800. A string without
     * three numeric fields throws.
     */
    private static int seconds(String hhmmss) {
        String[] p = hhmmss.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** On the paid screen a volume key leaves every screen open; back leaves the order's screens. */
    @Test
    public void onlyBackLeavesThePaidScreen() {
        Activity market = market();
        Activity pay = placeOrder(market, 0, "0.5", "50");
        AppDriver.click(pay.findViewById(R.id.ll_special_go_pay));
        AppDriver.settle(800);
        Intent done = AppDriver.nextStarted();
        assertEquals(".collection.CollectionPaySuccessActivity", done.getComponent().getShortClassName());
        Activity success = AppDriver.start(done);
        AppDriver.settle(500);
        // Sends a full key press, down then up, as the framework delivers it.
        success.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        success.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(success.isFinishing());
        assertFalse(market.isFinishing());
        success.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        success.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back finishes the paid screen and also the market that led to it.
        assertTrue(success.isFinishing());
        assertTrue(market.isFinishing());
    }
}
