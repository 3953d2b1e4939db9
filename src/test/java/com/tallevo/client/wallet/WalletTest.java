/*
 * Walks the wallet screens under Robolectric and checks the texts they show against the seeded
 * account's data. Each test reaches a screen through WalletSteps, which logs in from the launcher,
 * or starts an activity directly, then reads views and asserts. rows renders every RecyclerView
 * row by binding holders itself, and WalletSteps.allRows keeps scrolling until the adapter stops
 * growing before calling it. filter reaches the bill list's drop-down through reflection on
 * private fields, so renaming those fields breaks it.
 */
package com.tallevo.client.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.BillDetailActivity;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.activity.BillInfoActivity;
import com.tallevo.client.activity.IncomeAndExpensesActivity;
import com.tallevo.client.activity.MyWalletActivity;
import com.tallevo.client.activity.VoucherActivity;
import com.tallevo.client.activity.VouchertInstructionsActivity;
import com.tallevo.client.activity.WealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet, its rows, coupons and the old bill screens. */
@RunWith(AppTestRunner.class)
public class WalletTest {

    /** The texts of the list's rows (not its load-more footer), one entry per row, scrolled through. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        // The unchecked cast lets createViewHolder and bindViewHolder be called with the adapter's
        // own holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // Only view type 0 counts as a row; any other type, such as a load-more footer, is
            // skipped, so 10 rows plus a footer give 10 entries.
            if (type == 0) {
                // A fresh holder is bound for each position, so rows scrolled out of sight are
                // read too; WalletSteps.text leaves out views that are not VISIBLE.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(row, i);
                rows.add(WalletSteps.text(row.itemView));
            }
        }
        return rows;
    }

    /** Picks a type in the bill list's filter drop-down, as a tap on it would. */
    private static void filter(Activity bills, String type) throws Exception {
        // The title tap opens the drop-down, as a user would, before its items are reached.
        AppDriver.click(bills.findViewById(R.id.property_rl_title));
        // getDeclaredField throws NoSuchFieldException if popIncomeAndExpenses or popupWindow is
        // renamed.
        Field pop = IncomeAndExpensesActivity.class.getDeclaredField("popIncomeAndExpenses");
        pop.setAccessible(true);
        Object popup = pop.get(bills);
        Field window = popup.getClass().getDeclaredField("popupWindow");
        window.setAccessible(true);
        ViewGroup content = (ViewGroup) ((PopupWindow) window.get(popup)).getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            View item = content.getChildAt(i);
            // Items must match the whole text exactly, and only direct TextView children of the
            // popup's content view are searched.
            if (item instanceof TextView && type.equals(((TextView) item).getText().toString())) {
                AppDriver.click(item);
                // The pause lets the list reload for the chosen type before allRows reads it.
                AppDriver.settle(500);
                return;
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The balance (also the top-up's) is the newest row's; rows page and filter by income and expenses. */
    @Test
    public void walletAndIncomeAndExpenses() throws Exception {
        Activity wallet = WalletSteps.wallet();
        assertTrue(wallet instanceof MyWalletActivity);
        String balance = text(wallet, R.id.mywallet_tv_amount_money);
        // Every run of digits becomes "1", so "3张" and "12张" both pass; only the number's presence
        // and the suffix are checked.
        assertEquals("1张", text(wallet, R.id.mywallet_tv_bankcardnum).replaceAll("[0-9]+", "1"));
        AppDriver.click(wallet.findViewById(R.id.mywallet_rl_withdrawdeposit));
        // The withdraw entry opens no screen, only this toast.
        assertEquals("暂不开放该功能，敬请期待", ShadowToast.getTextOfLatestToast());
        AppDriver.click(wallet.findViewById(R.id.mywallet_rl_cz));
        Activity topUp = WalletSteps.next(wallet);
        assertTrue(topUp instanceof CreditAccountCenterActivity);
        // The balance read on the wallet must reappear on the top-up screen.
        assertEquals("账户余额：" + balance, text(topUp, R.id.accountcredit_center_tv_remain));
        topUp.finish();

        AppDriver.click(wallet.findViewById(R.id.mywallet_tv_bill_list));
        Activity bills = WalletSteps.next(wallet);
        RecyclerView list = bills.findViewById(R.id.incomeandexpenses_recycler_view);
        // allRows resets the toasts first, so the toast checked next comes from this paging.
        List<String> all = WalletSteps.allRows(list);
        assertEquals(bills.getString(R.string.have_no_more_data), ShadowToast.getTextOfLatestToast());
        assertTrue(all.toString(), all.size() > 10);
        // The first row is the newest, and its balance must equal the wallet's.
        assertTrue(all.get(0), all.get(0).contains("余额：" + balance));
        filter(bills, "支出");
        List<String> out = WalletSteps.allRows(list);
        filter(bills, "收入");
        List<String> in = WalletSteps.allRows(list);
        assertTrue(out.size() > 0 && in.size() > 0);
        // Each unfiltered row must fall under exactly one of the two filters.
        assertEquals(all.size(), out.size() + in.size());
        for (String row : out) {
            // The pattern ends in a space because WalletSteps.text puts one after every TextView;
            // "… -12.50 " passes.
            assertTrue(row, row.matches(".* -[0-9]+\\.[0-9]{2} $"));
        }
        for (String row : in) {
            assertTrue(row, row.matches(".* \\+[0-9]+\\.[0-9]{2} $"));
        }
    }

    /** All my coupons page by page, the used one last; the wallet counts the unused ones. */
    @Test
    public void browseCoupons() {
        Activity wallet = WalletSteps.wallet();
        assertEquals("10张", text(wallet, R.id.mywallet_tv_couponnum));
        AppDriver.click(wallet.findViewById(R.id.mywallet_rl_coupon));
        Activity coupons = WalletSteps.next(wallet);
        assertTrue(coupons instanceof VoucherActivity);
        assertEquals("优惠券", text(coupons, R.id.mtxt_title));
        RecyclerView list = coupons.findViewById(R.id.voucher_recycler_view);
        // Before scrolling only the first page of 10 is loaded; allRows then brings the 11th, used
        // coupon.
        assertEquals(10, rows(list).size());
        List<String> rows = WalletSteps.allRows(list);
        assertEquals(coupons.getString(R.string.have_no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("新人专享券 有效期至：2027-03-31 同城货运满50元可用"));
        // The space in "8 .5折" comes from WalletSteps.text joining separate TextViews.
        assertTrue(rows.get(1), rows.get(1).contains("8 .5折"));
        assertTrue(rows.get(10), rows.get(10).startsWith("快递立减券"));
    }

    /** The old wealth page, its demo bills, and the coupon rules. */
    @Test
    public void oldBillScreensAndCouponRules() {
        Activity wealth = AppDriver.start(WealthActivity.class);
        AppDriver.click(wealth.findViewById(R.id.mtxt_right));
        Activity info = WalletSteps.next(wealth);
        assertTrue(info instanceof BillInfoActivity);
        ListView bills = info.findViewById(R.id.comment_address);
        assertEquals(5, bills.getAdapter().getCount());
        // Item id 0 is passed as is; the first row's click must open the bill detail.
        bills.performItemClick(bills.getChildAt(0), 0, 0);
        Activity detail = WalletSteps.next(info);
        assertTrue(detail instanceof BillDetailActivity);
        assertEquals("等待确认收货", text(detail, R.id.mtxt_type));

        Activity rules = AppDriver.start(VouchertInstructionsActivity.class);
        // Reading from the decor view covers every text in the window, not one view.
        String shown = WalletSteps.text(rules.getWindow().getDecorView());
        assertTrue(shown, shown.contains("三、使用规则") && shown.contains("400-123-4567"));
    }
}
