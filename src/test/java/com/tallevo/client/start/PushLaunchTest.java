/*
 * Tests that a tapped push notification passes from the launcher through the main shell and the
 * EmptyActivity router to the screen it names, and that each router type maps to its own screen.
 * push builds an intent carrying the three notification extras that the launcher and the main
 * shell read. router builds the intent the main shell hands on, with the type stored under the key
 * actionTpye. Each test starts from a reset process with a returning user whose chosen city is
 * 420100.
 */
package com.tallevo.client.start;

import android.app.Activity;
import android.content.Intent;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.activity.EmptyActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.ShareRewardsActivity;
import com.tallevo.client.activity.StartPageActivity;
import com.tallevo.client.intercity.IntercityWaitPayActivity;
import com.tallevo.client.intercity.LogisticsOrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tapped push notification: launcher, main shell, then the screen the push is about. */
@RunWith(AppTestRunner.class)
public class PushLaunchTest {

    @Before
    public void setUp() {
        // Clears the static session and server state that an earlier test may have left, then
        // stores a current version code and a chosen city so that the launch counts as a repeat
        // run.
        StartSteps.newProcess();
        StartSteps.returning("420100", "武汉");
    }

    private static Intent push(Class<? extends Activity> screen, String type, String notification, String other) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("notification_type", type)
                .putExtra("notification", notification).putExtra("notification_other_param", other);
    }

    /**
     * Mirrors what the main shell forwards: the type under actionTpye, a fixed action text and an
     * empty otherId.
     */
    private static Intent router(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class).putExtra("actionTpye", type)
                .putExtra("action", "通知").putExtra("otherId", "");
    }

    @Test
    public void aPushLaunchOpensTheCarrierOrderItNames() {
        // The launcher starts nothing in its first 500 ms. It opens MainActivity within the next
        // 300 ms, copies the push extras across so that IC10001 travels with it, and finishes
        // itself.
        Activity start = AppDriver.start(push(StartPageActivity.class, "CARRIER_ORDER_DETAIL", "您的订单已被承运商接单", "IC10001"));
        AppDriver.settle(500);
        assertNull(AppDriver.nextStarted());
        AppDriver.settle(300);
        Intent main = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("IC10001", main.getStringExtra("notification_other_param"));
        assertTrue(start.isFinishing());

        // Starting the launcher's intent shows that the main shell forwards the push to
        // EmptyActivity in a new task. The type is renamed to actionTpye and the text to action.
        AppDriver.start(main);
        Intent router = AppDriver.nextStarted();
        assertEquals(EmptyActivity.class.getName(), router.getComponent().getClassName());
        assertTrue((router.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("CARRIER_ORDER_DETAIL", router.getStringExtra("actionTpye"));
        assertEquals("您的订单已被承运商接单", router.getStringExtra("action"));

        // The router turns CARRIER_ORDER_DETAIL into LogisticsOrderDetailsActivity with the id
        // under orderId, then finishes, so it leaves no screen of its own.
        Activity empty = AppDriver.start(router);
        Intent order = AppDriver.nextStarted();
        assertEquals(LogisticsOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("IC10001", order.getStringExtra("orderId"));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void eachPushTypeOpensItsScreenAndAnIncompletePushNone() {
        // screens and types are parallel arrays: the type at index i must open the screen at the
        // same index.
        Class<?>[] screens = {CreditAccountCenterActivity.class, ShareRewardsActivity.class, IntercityWaitPayActivity.class};
        String[] types = {"RECHARGE", "INVITED", "UN_PAYED_CARRIER_ORDER_LIST"};
        for (int i = 0; i < types.length; i++) {
            AppDriver.start(router(types[i]));
            Intent target = AppDriver.nextStarted();
            assertEquals(screens[i].getName(), target.getComponent().getClassName());
            // The router's action text reaches the target screen as its notification extra.
            assertEquals("通知", target.getStringExtra("notification"));
        }
        // SYSTEM maps to no screen, so the router finishes and starts nothing.
        assertTrue(AppDriver.start(router("SYSTEM")).isFinishing());
        assertNull(AppDriver.nextStarted());

        // The type INVITED is one the router serves, yet a push with an empty notification text
        // and no other param makes the main shell start nothing.
        AppDriver.start(push(MainActivity.class, "INVITED", "", null));
        assertNull(AppDriver.nextStarted());
    }
}
