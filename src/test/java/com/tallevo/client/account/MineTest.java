/*
 * Checks the settings, about, invitation and adviser screens reached from the "me" tab, each test
 * starting from a fresh login with the main activity kept in main. The about test steers the
 * update check through the system properties stub.latestVersion and stub.forceUpdate and clears
 * them in finally. updateScreen and callAdviser start their screens directly with hand-built
 * extras rather than going through a row. Most results are read as the latest toast or as the next
 * started Intent.
 */
package com.tallevo.client.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.AboutVersionActivity;
import com.tallevo.client.activity.InvitationCodeActivity;
import com.tallevo.client.activity.MySetingActvity;
import com.tallevo.client.activity.MyUpdateDialogActivity;
import com.tallevo.client.util.SharedPrefHelper;
import com.umeng.update.UpdateResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.click;
import static com.tallevo.client.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, about, invitations, the adviser. */
@RunWith(AppTestRunner.class)
public class MineTest {

    /**
     * Main activity showing the "me" tab; setUp replaces it before every test.
     */
    private Activity main;

    @Before
    public void setUp() {
        Me.loggedOut();
        Me.logIn();
        main = Me.meTab();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The keep-screen-on switch is stored and comes back on the next visit. */
    @Test
    public void settings() {
        Activity s = Me.row(main, "设置");
        assertTrue(s instanceof MySetingActvity);
        click(s.findViewById(R.id.group_s));
        // Each switch row toggles on its first click and reports its new state in a toast.
        assertEquals("声音开", toast());
        click(s.findViewById(R.id.group_ld));
        assertEquals("屏幕常亮开", toast());
        // The keep-screen-on state is stored under "wakeLock", so the reopened settings screen
        // starts on and its next click turns it off.
        assertTrue(SharedPrefHelper.getInstance(s.getApplication()).getBoolean("wakeLock"));
        Activity again = Me.row(main, "设置");
        click(again.findViewById(R.id.group_ld));
        assertEquals("屏幕常亮关", toast());
    }

    /** Version shown; up to date, newer, forced newer; market, guide pages and release notes open. */
    @Test
    public void about() {
        Activity about = Me.row(main, "关于我们");
        assertTrue(about instanceof AboutVersionActivity);
        assertTrue(((TextView) about.findViewById(R.id.version_num)).getText().toString().endsWith("2.4.1"));
        click(about.findViewById(R.id.rl_version_update));
        Me.until(() -> "已是最新版本".equals(toast()));
        try {
            // Both properties are cleared in finally, so a failed assertion does not leave them
            // set for later tests.
            System.setProperty("stub.latestVersion", "24");
            click(about.findViewById(R.id.rl_version_update));
            Me.until(() -> Me.dialogWith("发现新版本 2.4.1.1") != null);
            Me.tapInDialog("立即更新");
            // 立即更新 starts a view of the APK URL on the test server, and the ordinary dialog closes
            // afterwards.
            assertEquals(AppTestRunner.SERVER.baseUrl() + "/apk/app-release.apk", AppDriver.nextStarted().getDataString());
            assertEquals(null, Me.dialogWith("立即更新"));
            System.setProperty("stub.forceUpdate", "true");
            click(about.findViewById(R.id.rl_version_update));
            Me.until(() -> Me.dialogWith("发现新版本 2.4.1.1") != null);
            Dialog forced = Me.dialogWith("发现新版本 2.4.1.1");
            // The forced variant cannot be cancelled and stays shown after 立即更新 while still
            // starting the download, so the test dismisses it itself.
            assertFalse(shadowOf(forced).isCancelable());
            Me.tapInDialog("立即更新");
            assertTrue("a forced update stays", forced.isShowing());
            assertEquals(AppTestRunner.SERVER.baseUrl() + "/apk/app-release.apk", AppDriver.nextStarted().getDataString());
            forced.dismiss();
        } finally {
            System.clearProperty("stub.latestVersion");
            System.clearProperty("stub.forceUpdate");
        }
        click(about.findViewById(R.id.rl_version_grader));
        Intent market = AppDriver.nextStarted();
        // The rating row opens a market URI built from the app's own package name.
        assertEquals("market://details?id=" + about.getPackageName(), market.getDataString());
        click(about.findViewById(R.id.rl_version_welcome));
        assertEquals("com.tallevo.client.activity.ServicesWelcomeActivity", AppDriver.nextStarted().getComponent().getClassName());
        click(about.findViewById(R.id.rl_version_sysmessage));
        Activity notes = AppDriver.follow(about, 300);
        assertTrue(Me.screen(notes), Me.screen(notes).contains("版本信息"));
    }

    /** The update screen shows the new version and its notes, and back does not close it. */
    @Test
    public void updateScreen() {
        // The UpdateResponse is built by hand and passed in the extra "updateInfo", so no server
        // is involved.
        UpdateResponse update = new UpdateResponse();
        update.version = "2.5.0";
        update.updateLog = "修复已知问题";
        Activity a = AppDriver.start(new Intent(main, MyUpdateDialogActivity.class).putExtra("updateInfo", update));
        // The content joins "最新版本：" and the version, a fixed line, a blank line and the update
        // log, with CRLF line breaks.
        assertEquals("最新版本：2.5.0\r\n发现新版本，请更新！\r\n\r\n修复已知问题",
                ((TextView) a.findViewById(R.id.umeng_update_content)).getText().toString());
        a.onBackPressed();
        // Back must not finish the update screen.
        assertFalse(a.isFinishing());
    }

    /** An SMS invitation to an 11-digit phone; the exchange screen checks its input. */
    @Test
    public void invitation() {
        Activity inv = Me.row(main, "邀请码");
        assertTrue(inv instanceof InvitationCodeActivity);
        click(inv.findViewById(R.id.ok));
        assertEquals("请输入手机号码", toast());
        // Seven digits are refused; the eleven-digit number below is accepted and opens the SMS
        // app.
        type(inv.findViewById(R.id.mEdtTxt_phone), "1390000");
        click(inv.findViewById(R.id.ok));
        assertEquals("请输入正确的手机号码", toast());
        type(inv.findViewById(R.id.mEdtTxt_phone), "13900001111");
        click(inv.findViewById(R.id.ok));
        Intent sms = AppDriver.nextStarted();
        // The SMS goes to a smsto URI of the typed number, with a fixed body.
        assertEquals("smsto:13900001111", sms.getDataString());
        assertEquals("我邀请你，来自示例APP", sms.getStringExtra("sms_body"));

        click(inv.findViewById(R.id.dhyqm));
        Activity ex = AppDriver.follow(inv, 300);
        click(ex.findViewById(R.id.ok));
        assertEquals("请输入兑换的邀请码", toast());
        // The stub accepts the code "ABC" and rewards it with a coupon toast.
        type(ex.findViewById(R.id.mEditText_yqCode), "ABC");
        click(ex.findViewById(R.id.ok));
        assertEquals("恭喜你获得十元的优惠券", toast());
    }

    /** The adviser card (as LtSpActivity opens it) and a call to the adviser. */
    @Test
    public void callAdviser() {
        // Extras are given as LtSpActivity passes them; serviceType "2" must be shown as 仓库顾问.
        Activity adviser = AppDriver.start(new Intent(main, com.tallevo.client.activity.GuwencentActivity.class)
                .putExtra("realName", "刘顾问").putExtra("serviceType", "2").putExtra("mobile", "13912345678"));
        assertEquals("仓库顾问", ((TextView) adviser.findViewById(R.id.mtxt_gwtype)).getText().toString());
        click(adviser.findViewById(R.id.dh));
        Intent call = AppDriver.nextStarted();
        // The call uses ACTION_CALL with a tel URI of the mobile extra.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());
    }
}
