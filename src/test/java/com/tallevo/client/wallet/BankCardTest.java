/*
 * Tests binding personal and enterprise bank cards, and the card list they appear in, by driving
 * the screens as a user would. cards opens the list from the wallet, and pickCity accepts the area
 * picker's defaults. fill types values into form fields by position. PERSONAL and ENTERPRISE list
 * the six fields of the form's two tabs in the same order, so the same value lists fit either tab.
 * Each form check is reached by fixing one field at a time, and the server's replies decide the
 * success and duplicate cases.
 */
package com.tallevo.client.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.MyBankCardActivity;
import com.tallevo.client.activity.MyBankCardBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Binding personal and enterprise cards from the wallet. */
@RunWith(AppTestRunner.class)
public class BankCardTest {

    /** me › 我的钱包 › 银行卡: the card list. */
    private static Activity cards() {
        Activity wallet = WalletSteps.wallet();
        AppDriver.click(wallet.findViewById(R.id.mywallet_rl_bankcard));
        Activity cards = WalletSteps.next(wallet);
        // Fails at once if the tap did not open the card list, so later steps do not run on the
        // wrong screen.
        assertTrue(cards instanceof MyBankCardActivity);
        return cards;
    }

    /** Fills the form's fields in screen order (name, sub-branch, card no., signature, ID, phone). */
    private static void fill(Activity bind, int[] ids, String... values) {
        // values must hold at least as many entries as ids. When ids lists only some fields, only
        // those are retyped and the rest keep their text.
        for (int i = 0; i < ids.length; i++) {
            AppDriver.type(bind.findViewById(ids[i]), values[i]);
        }
    }

    /** Picks the first province and its first city in the area picker. */
    private static void pickCity(Activity bind) {
        AppDriver.click(bind.findViewById(R.id.tv_city_name));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling takes the picker's first province and city, shown together
        // as 湖北省武汉市.
        AppDriver.click(AppDriver.withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("湖北省武汉市", ((TextView) bind.findViewById(R.id.tv_city_name)).getText().toString());
    }

    private static final int[] PERSONAL = {R.id.bankcardBind_personalName, R.id.bankcardBind_bank_subbranch_per,
            R.id.bankcardBind_cardAccount_per, R.id.bankcardBind_holderName_per, R.id.bankcardBind_holderID_per,
            R.id.bankcardBind_holderPhone_per};
    private static final int[] ENTERPRISE = {R.id.bankcardBind_enterpriseName, R.id.bankcardBind_bank_subbranch_enp,
            R.id.bankcardBind_cardAccount_enp, R.id.bankcardBind_holderName_enp, R.id.bankcardBind_holderID_enp,
            R.id.bankcardBind_holderPhone_enp};

    @Test
    public void bindPersonalCard() {
        Activity cards = cards();
        AppDriver.click(cards.findViewById(R.id.my_bank_card_tv_add));
        Activity bind = WalletSteps.next(cards);
        assertTrue(bind instanceof MyBankCardBindActivity);
        pickCity(bind);
        // The card number is left empty so the checks can be walked in turn. First comes an empty
        // account, then the short account 62220212, then a ten-digit phone, each with its own
        // toast.
        fill(bind, PERSONAL, "张三", "汉口支行", "", "张三", "420102199001011234", "13912345678");
        AppDriver.click(bind.findViewById(R.id.bankcardBind_affirm_per));
        assertEquals("请填写银行账号", ShadowToast.getTextOfLatestToast());
        fill(bind, new int[] {R.id.bankcardBind_cardAccount_per}, "62220212");
        AppDriver.click(bind.findViewById(R.id.bankcardBind_affirm_per));
        assertEquals("请填写正确的银行账号", ShadowToast.getTextOfLatestToast());
        fill(bind, new int[] {R.id.bankcardBind_cardAccount_per, R.id.bankcardBind_holderPhone_per},
                "6222021234567890", "1391234567");
        AppDriver.click(bind.findViewById(R.id.bankcardBind_affirm_per));
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        fill(bind, new int[] {R.id.bankcardBind_holderPhone_per}, "13912345678");
        AppDriver.click(bind.findViewById(R.id.bankcardBind_affirm_per));
        // Gives the bind request time to be answered before its toast and the form closing are
        // checked.
        AppDriver.settle(1000);
        assertEquals("银行卡绑定成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        Activity again = cards();
        List<String> rows = WalletSteps.allRows((RecyclerView) again.findViewById(R.id.my_bank_card_recycler_view));
        // The new card is the last row, named by its bank and the last four digits 7890 of
        // 6222021234567890.
        assertTrue(rows.toString(), rows.get(rows.size() - 1).startsWith("中国工商银行 尾号 7890储蓄卡"));
    }

    /** The cards page by 10; unbinding one, after the question, takes it off the list. */
    @Test
    public void pageAndUnbindCards() {
        Activity cards = cards();
        RecyclerView list = cards.findViewById(R.id.my_bank_card_recycler_view);
        // allRows reads the list through its pages. The no-more-data toast shows paging reached
        // the end, and at least ten rows means more than one page of ten was loaded.
        List<String> before = WalletSteps.allRows(list);
        assertEquals(cards.getString(R.string.have_no_more_data), ShadowToast.getTextOfLatestToast());
        assertTrue(before.toString(), before.size() >= 10 && before.get(0).startsWith("中国工商银行 尾号 3445储蓄卡"));

        // Scrolls back to the top so that the first row has a bound view holder before its unbind
        // button is tapped.
        list.scrollToPosition(0);
        AppDriver.settle(300);
        AppDriver.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_bankcard_listview_bt_unbind));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(WalletSteps.text(ask.getWindow().getDecorView()).contains("您是否要解绑该银行卡"));
        // The card is removed only after sure is tapped in the question dialog.
        AppDriver.click(ask.findViewById(R.id.frienddriverl_delete_dialog_bt_sure));
        AppDriver.settle(1000);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        List<String> after = WalletSteps.allRows(list);
        // After unbinding, the list equals the earlier list without its first row.
        assertEquals(before.subList(1, before.size()), after);
    }

    @Test
    public void bindEnterpriseCardOnce() {
        Activity cards = cards();
        AppDriver.click(cards.findViewById(R.id.my_bank_card_tv_add));
        Activity bind = WalletSteps.next(cards);
        // Switches the form to its enterprise tab, whose fields and confirm button are separate
        // from the personal ones.
        AppDriver.click(bind.findViewById(R.id.backcardbind_enterprise_btn));
        pickCity(bind);
        // An empty enterprise form fails first on the company name, the first field in the tab's
        // order.
        AppDriver.click(bind.findViewById(R.id.bankcardBind_affirm_enp));
        assertEquals("请填写开户企业名称", ShadowToast.getTextOfLatestToast());
        fill(bind, ENTERPRISE, "武汉某某物流有限公司", "光谷支行", "6222029876543210", "李四",
                "420102198502021234", "02787654321");
        AppDriver.click(bind.findViewById(R.id.bankcardBind_affirm_enp));
        AppDriver.settle(1000);
        assertEquals("银行卡绑定成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // the same card a second time: the server refuses it
        bind = AppDriver.start(MyBankCardBindActivity.class);
        // The second bind uses identical values, so only the server's refusal tells the two
        // attempts apart.
        AppDriver.click(bind.findViewById(R.id.backcardbind_enterprise_btn));
        pickCity(bind);
        fill(bind, ENTERPRISE, "武汉某某物流有限公司", "光谷支行", "6222029876543210", "李四",
                "420102198502021234", "02787654321");
        AppDriver.click(bind.findViewById(R.id.bankcardBind_affirm_enp));
        AppDriver.settle(1000);
        assertEquals("该银行卡已绑定", ShadowToast.getTextOfLatestToast());
        // A refused bind leaves the form open so the user can correct it.
        assertFalse(bind.isFinishing());
    }
}
