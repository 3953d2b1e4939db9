/*
 * Books an express pickup through the company list and the sender form, then finds the booking
 * among my express orders. The tests run with the main looper paused. The first test takes the
 * route from the home grid. The others start from ExpressSteps.chooseCompany: one checks a note
 * containing a percent sign, and one checks the sender form's refusals, its agreement link and
 * checkbox, and the confirmation screen's two onward links.
 */
package com.tallevo.client.express;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.activity.HomeLogisticsActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.intercity.SendOrderActivity;
import com.tallevo.client.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Choose a company, book a pickup, see the confirmation, list my express orders. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpressBookingTest {

    /** Home › 发快递 after login → companies → one of them → sender form → 寄件 → confirmation → my orders. */
    @Test
    public void bookFromHomeAndFindItInMyOrders() {
        ExpressSteps.login();
        Activity main = AppDriver.start(MainActivity.class);
        GridView grid = main.findViewById(R.id.mgridView);
        // Grid item 2 is the 发快递 entry, and follow returns the screen that the tap started from
        // main.
        ExpressSteps.itemClick(grid, 2);
        Activity companies = AppDriver.follow(main, 500);
        assertTrue(String.valueOf(companies), companies instanceof ExpressCompanyChoosedActivity);
        AdapterView<?> gv = companies.findViewById(R.id.express_company_choosed_gv);
        // Three companies are offered; item 1 is 云通速运, whose name the sender form then shows.
        assertEquals(3, ExpressSteps.count(gv));
        ExpressSteps.itemClick(gv, 1);
        SendExpressActivity send = (SendExpressActivity) AppDriver.follow(companies, 500);
        assertEquals("云通速运", text(send, R.id.express_company_tv_express_name));
        // The sender phone is filled in already with the logged-in number.
        assertEquals(ExpressSteps.PHONE, text(send, R.id.senderinfo_edit_sender_phone));

        // book fills in the address and note, submits, and returns the confirmation screen, which
        // shows both again.
        OrderSuccessActivity success = ExpressSteps.book(send, "光谷大道77号", "下午三点后上门");
        assertEquals("光谷大道77号", text(success, R.id.order_success_tv_address));
        assertEquals("下午三点后上门", text(success, R.id.order_success_tv_message));

        ExpressListActivity list = ExpressSteps.myOrders(success);
        // Row 0 is the newest order: the company just booked, with the order still waiting for
        // payment.
        assertEquals("云通速运", text(ExpressSteps.row(list, 0), R.id.express_name));
        assertEquals("待付款", text(ExpressSteps.row(list, 0), R.id.express_status));
    }

    /** A note with a percent sign goes with the booking and shows on the confirmation. */
    @Test
    public void noteWithAPercentSignIsBooked() {
        ExpressSteps.login();
        SendExpressActivity send = ExpressSteps.chooseCompany(0);
        // The percent sign and the full-width comma come back unchanged on the confirmation.
        OrderSuccessActivity success = ExpressSteps.book(send, "江汉路1号", "易碎品，100%轻放");
        assertEquals("易碎品，100%轻放", text(success, R.id.order_success_tv_message));
    }

    /**
     * The sender's name left empty is refused before any call; the agreement link opens the
     * express notice and unticking it disables 寄件; the confirmation leads on to a driver or an
     * intercity order.
     */
    @Test
    public void emptySenderNameAgreementAndConfirmationLinks() {
        ExpressSteps.login();
        SendExpressActivity send = ExpressSteps.chooseCompany(0);
        // Typing an empty string clears the sender name while the address is filled in, so only
        // the name check can refuse the booking.
        AppDriver.type(send.findViewById(R.id.senderinfo_edit_sender_name), "");
        AppDriver.type(send.findViewById(R.id.senderinfo_edit_sender_address), "江汉路1号");
        AppDriver.click(send.findViewById(R.id.sendexpress_btn_send_out));
        ExpressSteps.toast("寄件人姓名不能为空");
        // No screen was started, so the refusal happens before any booking call.
        assertNull(AppDriver.nextStarted());

        AppDriver.click(send.findViewById(R.id.sendexpress_tv_treaty_content));
        Intent notice = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
        // The link opens the web view with the express notice URL as its url extra.
        assertEquals(URLConstant.EXPRESS_NOTICE, notice.getStringExtra("url"));
        AppDriver.click(send.findViewById(R.id.sendexpress_chk_agree_treaty));
        assertFalse(send.findViewById(R.id.sendexpress_btn_send_out).isEnabled());
        // Ticking the checkbox again enables 寄件 again for the booking below.
        AppDriver.click(send.findViewById(R.id.sendexpress_chk_agree_treaty));

        AppDriver.type(send.findViewById(R.id.senderinfo_edit_sender_name), "李四");
        OrderSuccessActivity success = ExpressSteps.book(send, "江汉路1号", "");
        assertEquals("李四", text(success, R.id.order_success_tv_user));
        // With an empty note, the message row is hidden instead of being shown blank.
        assertEquals(android.view.View.GONE, success.findViewById(R.id.order_success_ll_message).getVisibility());
        AppDriver.click(success.findViewById(R.id.order_success_iv_find_driver));
        Intent driver = AppDriver.nextStarted();
        assertEquals(HomeLogisticsActivity.class.getName(), driver.getComponent().getClassName());
        // The driver link opens the logistics screen with intentFlag set to express.
        assertEquals("express", driver.getStringExtra("intentFlag"));
        AppDriver.click(success.findViewById(R.id.order_success_iv_send_logistics));
        // The other link starts the intercity send-order screen.
        assertEquals(SendOrderActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
