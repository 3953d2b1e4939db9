/*
 * Tests the top-up centre CreditAccountCenterActivity: its default amount and bonus, the promotion
 * tiers, the amount limits and step buttons, the limits page and service line, and how pay results
 * become toasts. Each test opens the centre through WalletSteps.creditCenter and reads its fields
 * with AppDriver.text. payResultCodes reaches the private alipayHandler by reflection and posts
 * result strings to it. It also feeds WeChat error codes through WXPayEntryActivity, so both paths
 * run without a payment app.
 */
package com.tallevo.client.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.activity.CreditExplainActivity;
import com.tallevo.client.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The top-up centre, its limits, its help and the pay results. */
@RunWith(AppTestRunner.class)
public class TopUpTest {

    /** A promotion tier sets amount and bonus; Alipay's answer (cancelled) leaves it unpaid. */
    @Test
    public void topUpByAlipayStaysUnpaid() {
        Activity credit = WalletSteps.creditCenter();
        assertTrue(credit instanceof CreditAccountCenterActivity);
        String balance = text(credit, R.id.accountcredit_center_tv_remain);
        // The balance must end in a number with exactly two decimals, such as 账户余额：12.50. That
        // text is then kept to show the balance is unchanged after a cancelled payment.
        assertTrue(balance, balance.matches("账户余额：[0-9]+\\.[0-9]{2}"));
        // The centre opens with 500 and a bonus of 20.
        assertEquals("500", text(credit, R.id.accountcredit_center_ed));
        assertEquals("20", text(credit, R.id.accountcredit_center_tv_present_moneny));
        android.support.v7.widget.RecyclerView tiers = credit.findViewById(R.id.id_recyclerview_horizontal);
        // Tapping the tier at position 1 sets the amount to 1000 and the bonus to 50.
        AppDriver.click(tiers.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("1000", text(credit, R.id.accountcredit_center_ed));
        assertEquals("50", text(credit, R.id.accountcredit_center_tv_present_moneny));

        AppDriver.click(credit.findViewById(R.id.accountcredit_center_bt_cz));
        AppDriver.settle(1500);
        // A cancelled payment is reported in a toast and leaves the balance text exactly as
        // before.
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, text(credit, R.id.accountcredit_center_tv_remain));

        // the amount left empty: nothing is asked of the server
        ShadowToast.reset();
        AppDriver.type(credit.findViewById(R.id.accountcredit_center_ed), "");
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_bt_cz));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // Exactly one toast since the reset shows the empty amount stops at the input check,
        // before any request is made.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** By WeChat: the stand-in has no WeChat installed. */
    @Test
    public void topUpByWechatNeedsWechat() {
        Activity credit = WalletSteps.creditCenter();
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_wecat));
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_bt_cz));
        AppDriver.settle(1000);
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The limits: 500000 at most, +/- by 100, the bonus tiers applied largest first and capped. */
    @Test
    public void amountLimitsAndBonus() {
        Activity credit = WalletSteps.creditCenter();
        EditText amount = credit.findViewById(R.id.accountcredit_center_ed);
        String max = credit.getString(R.string.cz_maxmoney_text);
        // The bonus follows the typed amount: 2500 gives 140 and 7000 gives 300.
        AppDriver.type(amount, "2500");
        assertEquals("140", text(credit, R.id.accountcredit_center_tv_present_moneny));
        AppDriver.type(amount, "7000");
        assertEquals("300", text(credit, R.id.accountcredit_center_tv_present_moneny));
        // 500001 is over the limit. The limit toast appears while typing and again when paying is
        // tapped.
        AppDriver.type(amount, "500001");
        assertEquals(max, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_bt_cz));
        assertEquals(max, ShadowToast.getTextOfLatestToast());
        // 499950 plus a step of 100 would pass 500000, so the add button shows the limit toast and
        // keeps the amount.
        AppDriver.type(amount, "499950");
        ShadowToast.reset();
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_iv_add));
        assertEquals(max, ShadowToast.getTextOfLatestToast());
        assertEquals("499950", amount.getText().toString());
        // Below 100 the minus button refuses and keeps 50, while 250 drops by one step to 150.
        AppDriver.type(amount, "50");
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_iv_sub));
        assertEquals("充值金额不足减", ShadowToast.getTextOfLatestToast());
        assertEquals("50", amount.getText().toString());
        AppDriver.type(amount, "250");
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_iv_sub));
        assertEquals("150", amount.getText().toString());
    }

    /** The limits per bank (two tabs) and the service line. */
    @Test
    public void limitsAndServiceLine() {
        Activity credit = WalletSteps.creditCenter();
        AppDriver.click(credit.findViewById(R.id.accountcredit_center_tv_kf));
        // The service-line tap starts a dial intent carrying the number as a tel: URI.
        Intent dial = AppDriver.nextStarted();
        assertEquals("tel:400-123-4567", dial.getDataString());
        AppDriver.click(credit.findViewById(R.id.mtxt_right));
        Activity explain = WalletSteps.next(credit);
        assertTrue(explain instanceof CreditExplainActivity);
        ListView alipay = explain.findViewById(R.id.alipay_explain_lv);
        String[] banks = explain.getResources().getStringArray(R.array.alipay_bank);
        // The Alipay list has one row more than there are bank names in the alipay_bank array.
        assertEquals(banks.length + 1, alipay.getAdapter().getCount());
        AppDriver.click(explain.findViewById(R.id.credit_explain_rb_weixinchat));
        ListView wechat = explain.findViewById(R.id.wexinchat_explain_lv);
        // Choosing the WeChat tab shows its list and hides the Alipay list.
        assertTrue(wechat.isShown());
        assertTrue(!alipay.isShown());
        assertTrue(WalletSteps.text(wechat.getAdapter().getView(0, null, wechat)).contains(banks[0]));
    }

    /** The pay result codes: Alipay's resultStatus and WeChat's errCode through WXPayEntryActivity. */
    @Test
    public void payResultCodes() throws Exception {
        Activity credit = WalletSteps.creditCenter();
        Field f = CreditAccountCenterActivity.class.getDeclaredField("alipayHandler");
        f.setAccessible(true);
        Handler alipay = (Handler) f.get(credit);
        // Each pair is a resultStatus and the toast it must produce. 9000 comes last, so the
        // dialog checked after the loop follows the success.
        String[][] codes = {{"8000", "支付结果确认中"}, {"6001", "支付已取消"}, {"6002", "网络连接出错"},
                {"4000", "支付失败"}, {"9000", "支付成功"}};
        for (String[] c : codes) {
            // Uses message what 1 and wraps the code as resultStatus={code}, the form in which the
            // handler reads it.
            alipay.sendMessage(Message.obtain(alipay, 1, "resultStatus={" + c[0] + "};memo={};result={}"));
            AppDriver.settle(300);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // paid: the balance is asked again and the result dialog shows the amount
        AppDriver.settle(1000);
        // The dialog reports 500, the default amount still in the field.
        assertTrue(WalletSteps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本次充值金额500元"));

        // Each pair is a WeChat errCode and an index into shown: -2 is cancelled, -1 and -5 are
        // failed, and 0 is success.
        int[][] wechat = {{-2, 0}, {-1, 1}, {-5, 1}, {0, 2}};
        String[] shown = {"支付已取消", "支付失败", "支付成功"};
        for (int[] w : wechat) {
            ShadowToast.reset();
            final int code = w[0];
            WXPayEntryActivity entry = AppDriver.weChatAnswers(code);
            // The entry activity finishes after each answer, and its toast depends only on the
            // code it was given.
            assertTrue(entry.isFinishing());
            assertEquals("errCode " + code, shown[w[1]], ShadowToast.getTextOfLatestToast());
        }
    }
}
