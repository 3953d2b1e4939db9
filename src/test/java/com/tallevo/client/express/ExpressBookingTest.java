package com.tallevo.client.express;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static com.tallevo.client.express.ExpressSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 99-103: choose a company, book a pickup, see the confirmation, list my express orders. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpressBookingTest {

    /** Home › 发快递 after login → companies → one of them → sender form → 寄件 → confirmation → my orders. */
    @Test
    public void bookFromHomeAndFindItInMyOrders() {
        ExpressSteps.login();
        Activity main = AppDriver.start(MainActivity.class);
        GridView grid = main.findViewById(R.id.mgridView);
        ExpressSteps.itemClick(grid, 2);
        Activity companies = AppDriver.follow(main, 500);
        assertTrue(String.valueOf(companies), companies instanceof ExpressCompanyChoosedActivity);
        AdapterView<?> gv = companies.findViewById(R.id.express_company_choosed_gv);
        assertEquals(3, ExpressSteps.count(gv));
        ExpressSteps.itemClick(gv, 1);
        SendExpressActivity send = (SendExpressActivity) AppDriver.follow(companies, 500);
        assertEquals("云通速运", text(send, R.id.express_company_tv_express_name));
        assertEquals(ExpressSteps.PHONE, text(send, R.id.senderinfo_edit_sender_phone));

        OrderSuccessActivity success = ExpressSteps.book(send, "光谷大道77号", "下午三点后上门");
        assertEquals("光谷大道77号", text(success, R.id.order_success_tv_address));
        assertEquals("下午三点后上门", text(success, R.id.order_success_tv_message));

        ExpressListActivity list = ExpressSteps.myOrders(success);
        assertEquals("云通速运", text(ExpressSteps.row(list, 0), R.id.express_name));
        assertEquals("待付款", text(ExpressSteps.row(list, 0), R.id.express_status));
    }
}
