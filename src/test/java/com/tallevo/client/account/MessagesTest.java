/*
 * Exercises the message centre reached from the 消息 row, starting logged in and on that centre for
 * every test. Each test opens one of the centre's lists through open, taps rows through tap, and
 * checks the Intent that was started or the screen it leads to. The center field is set again by
 * setUp before each test, so tests share no screen. Share results are read back from log lines
 * tagged "ShareAction" through lastShare. Page script calls are simulated by call, which invokes
 * bridge methods reflectively.
 */
package com.tallevo.client.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.activity.MessageActivity;
import com.tallevo.client.estimate.MyCouponCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.click;
import static com.tallevo.client.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three message lists of the "me" tab's 消息 row, and the pages reached from them. */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    /**
     * The message centre activity; setUp replaces it before every test and asserts its type.
     */
    private Activity center;

    @Before
    public void setUp() {
        Me.loggedOut();
        Me.logIn();
        center = Me.row(Me.meTab(), "消息");
        // Guards that the 消息 row leads to MessageActivity before any test relies on that screen's
        // row ids.
        assertTrue(center instanceof MessageActivity);
    }

    /**
     * Clicks a centre row, takes the activity it started, and returns it only once its
     * RecyclerView holds at least one item, so callers can count and tap rows. The list is looked
     * up on the new activity, not on center.
     */
    private Activity open(int row, int list) {
        click(center.findViewById(row));
        Activity a = AppDriver.follow(center, 300);
        RecyclerView rv = a.findViewById(list);
        // The lambda reads the adapter on each check; a list id missing from the new screen leaves
        // rv null and the check throws.
        Me.until(() -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    /** Taps a row (or the view of that id in it, when given) and answers the screen it starts. */
    private static Intent tap(Activity a, int list, int position, int... part) {
        RecyclerView rv = a.findViewById(list);
        // The list is measured and laid out at a fixed 1080 by 1800 size; without a layout pass no
        // child views are bound, and findViewByPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Only the first element of part is used; with none given, the whole row is clicked.
        click(part.length > 0 ? row.findViewById(part[0]) : row);
        return AppDriver.nextStarted();
    }

    /** System notices; each opens what it is about (a finished order, filled, to rate and share), or tells why not. */
    @Test
    public void systemMessages() {
        Activity sys = open(R.id.message_rl_system, R.id.recycler_view);
        RecyclerView rv = sys.findViewById(R.id.recycler_view);
        // The test server answers three system notices: position 0 opens an order and position 1
        // is an expired coupon.
        assertEquals(3, rv.getAdapter().getItemCount());
        Intent order = tap(sys, R.id.recycler_view, 0, R.id.ll_click_where);
        assertEquals("com.tallevo.client.activity.CityOrderCompleteInfoActivity", order.getComponent().getClassName());
        assertEquals("C1001", order.getStringExtra("orderId"));
        // The order screen is actually started so that its driver name and buttons are checked
        // against the server's order data.
        Activity done = AppDriver.start(order);
        Me.until(() -> "王师傅".equals(AppDriver.text(done, R.id.driver_name)));
        click(done.findViewById(R.id.city_order_complete_btn_estimate));
        // The rate and share buttons pass on the same order id, under the extras orderId and
        // shareId.
        assertEquals("C1001", AppDriver.nextStarted().getStringExtra("orderId"));
        click(done.findViewById(R.id.city_order_complete_btn_share));
        assertEquals("C1001", AppDriver.nextStarted().getStringExtra("shareId"));
        // The returned intent is ignored here; an expired coupon produces a toast rather than a
        // screen.
        tap(sys, R.id.recycler_view, 1, R.id.ll_click_where);
        assertEquals("此优惠券已过期", ShadowToast.getTextOfLatestToast());
    }

    /** Activity and assistant messages; a link message opens its page in the app. */
    @Test
    public void activityAndAssistantMessages() {
        Activity act = open(R.id.message_rl_activity, R.id.rv_act);
        assertEquals(3, ((RecyclerView) act.findViewById(R.id.rv_act)).getAdapter().getItemCount());
        Intent page = tap(act, R.id.rv_act, 0);
        assertEquals("com.tallevo.client.activity.WebViewActivity", page.getComponent().getClassName());
        // The link URL is built from the test server's base URL; the started WebViewActivity must
        // load that URL and show the intent's title as its heading.
        assertEquals(AppTestRunner.SERVER.baseUrl() + "/h5/act/newcomer.html", page.getStringExtra("url"));
        Activity web = AppDriver.start(page);
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.other_webView)).getLastLoadedUrl());
        assertEquals(page.getStringExtra("title"), ((TextView) web.findViewById(R.id.mtxt_title)).getText().toString());

        // center is still the message centre after the web page started, so the assistant list
        // opens from it.
        Activity aid = open(R.id.message_rl_aid, R.id.rv_aid);
        assertEquals(1, ((RecyclerView) aid.findViewById(R.id.rv_aid)).getAdapter().getItemCount());
        Intent howto = tap(aid, R.id.rv_aid, 0);
        assertEquals(AppTestRunner.SERVER.baseUrl() + "/h5/aid/howto.html", howto.getStringExtra("url"));
    }

    /** The share-rewards message opens the member's page; its invitation and its coupon code are shared. */
    @Test
    public void shareRewardsAndCouponCode() throws Exception {
        // Row 1 of the activity list is the share-rewards message; its page must load
        // SHARE_REWARDS with a query that carries memberId=100001.
        Intent share = tap(open(R.id.message_rl_activity, R.id.rv_act), R.id.rv_act, 1);
        WebView page = AppDriver.start(share).findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(URLConstant.SHARE_REWARDS + "?") && url.contains("memberId=100001"));
        // The object registered under "androidObj" is the one the page script would call.
        Object js = shadowOf(page).getJavascriptInterface("androidObj");
        call(js, "inviteShare", "分享有奖", "邀请好友得优惠券", "http://h5.example/invite?m=100001");
        Me.tapInDialog("短信");
        // The shared text joins the description and the link with a comma.
        assertTrue(lastShare(), lastShare().contains("text=邀请好友得优惠券,http://h5.example/invite?m=100001"));

        // With an empty code the dialog still opens with the description, and cancel must close
        // it.
        call(js, "codeShare", "", "送你10元优惠券", "10");
        android.app.Dialog noCode = Me.dialogWith("送你10元优惠券");
        click(Me.inDialog(R.id.sharechan_tv_cancel));
        assertFalse("no code: cancel still closes the dialog", noCode.isShowing());
        noCode.dismiss();
        call(js, "codeShare", "A1B2", "送你10元优惠券", "10");
        android.app.Dialog code = Me.dialogWith("A1B2");
        click(Me.inDialog(R.id.share_tv_qq));
        // With a code, the QQ share points at COUPON_CODE_SHARE_QQ with shareCode and text in its
        // query, and the dialog closes afterwards.
        assertTrue(lastShare(), lastShare().contains("url=" + URLConstant.COUPON_CODE_SHARE_QQ + "?")
                && lastShare().contains("shareCode=A1B2") && lastShare().contains("text=送你10元优惠券"));
        assertFalse(code.isShowing());
    }

    /** Reached from an activity message; rules shown; each code answered as the server decides. */
    @Test
    public void redeemCouponCodes() {
        // Row 2 of the activity list opens MyCouponCodeActivity, whose rules text is loaded before
        // it is checked.
        Activity coupon = AppDriver.start(tap(open(R.id.message_rl_activity, R.id.rv_act), R.id.rv_act, 2));
        assertTrue(coupon instanceof MyCouponCodeActivity);
        TextView rule = coupon.findViewById(R.id.my_coupon_code_tv_exchange_rule);
        Me.until(() -> rule.getText().length() > 0);
        assertTrue(rule.getText().toString().startsWith("1. 每个账号只能兑换一次"));

        View exchange = coupon.findViewById(R.id.my_coupon_code_btn_exchange);
        click(exchange);
        // An empty input is answered with the coupon_code_is_empty string in the coupon dialog.
        assertEquals(coupon.getString(R.string.coupon_code_is_empty), couponDialog());
        type(coupon.findViewById(R.id.my_coupon_code_et_input), "NOSUCH1");
        click(exchange);
        // Each code gets its own answer: NOSUCH1 a toast, OLDCODE an ended dialog whose guide
        // opens MyMessageActActivity, and NEW2026 a coupon dialog whose guide opens
        // VoucherActivity.
        Me.until(() -> "优惠码不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(coupon.findViewById(R.id.my_coupon_code_et_input), "OLDCODE");
        click(exchange);
        Me.until(() -> couponDialog().startsWith("该优惠码活动已结束"));
        click(Me.inDialog(R.id.dialog_my_coupon_code_tv_guide));
        assertEquals("com.tallevo.client.activity.MyMessageActActivity", AppDriver.nextStarted().getComponent().getClassName());

        type(coupon.findViewById(R.id.my_coupon_code_et_input), "NEW2026");
        click(exchange);
        Me.until(() -> couponDialog().equals("恭喜您获得10元优惠券"));
        click(Me.inDialog(R.id.dialog_my_coupon_code_tv_guide));
        assertEquals("com.tallevo.client.activity.VoucherActivity", AppDriver.nextStarted().getComponent().getClassName());
        // Redeeming NEW2026 a second time must be refused as already redeemed.
        type(coupon.findViewById(R.id.my_coupon_code_et_input), "NEW2026");
        click(exchange);
        Me.until(() -> couponDialog().equals("您已兑换过该优惠码"));
    }

    /** A pasted text longer than a code, with a character a code cannot hold, leaves the screen open. */
    @Test
    public void longPastedCouponCode() {
        Activity coupon = AppDriver.start(tap(open(R.id.message_rl_activity, R.id.rv_act), R.id.rv_act, 2));
        assertTrue(coupon instanceof MyCouponCodeActivity);
        TextView input = coupon.findViewById(R.id.my_coupon_code_et_input);
        // The pasted text is 27 characters: the 7-character code, a hyphen and 19 letters.
        type(input, "NEW2026-ABCDEFGHIJKLMNOPQRS");
        assertFalse(coupon.isFinishing());
        // The screen must stay open and the hyphen must be kept out of the field.
        assertFalse(input.getText().toString(), input.getText().toString().contains("-"));
    }

    /**
     * Returns the text of the coupon dialog's content view as a String.
     */
    private static String couponDialog() {
        return ((TextView) Me.inDialog(R.id.dialog_my_coupon_code_tv_content)).getText().toString();
    }

    /** The page's script calls the bridge by name. */
    private static void call(Object bridge, String name, String... args) throws Exception {
        // getMethod finds only public methods, and only one taking exactly three Strings; any
        // other signature throws NoSuchMethodException.
        java.lang.reflect.Method m = bridge.getClass().getMethod(name, String.class, String.class, String.class);
        m.setAccessible(true);
        // The cast spreads args as three separate arguments rather than one array argument; a
        // count other than three throws IllegalArgumentException.
        m.invoke(bridge, (Object[]) args);
        AppDriver.settle(300);
    }

    private static String lastShare() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // Returns the newest message for the tag, or "" when none was logged, so the contains
        // checks fail with an empty message instead of throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
