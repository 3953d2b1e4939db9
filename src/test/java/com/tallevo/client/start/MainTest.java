/*
 * Exercises the main shell activity, opened in each test through StartSteps.main after a fresh
 * process with a returning user. The tests cover footer tab switching and its login gate, the
 * fragments left visible after a recreate, and the footer titles. They also cover the pop-up ad
 * driven by stored preferences, the version prompt steered by stub.* system properties, and
 * leaving with back twice. Results are read from the visible fragment, toasts, dialogs,
 * preferences and the next started intent.
 */
package com.tallevo.client.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.ShareRewardsActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.fragment.HomeFragment;
import com.tallevo.client.fragment.LogisticsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.start.StartSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell: footer tabs and their titles, the pop-up ad, the update prompt, leaving with back. */
@RunWith(AppTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        StartSteps.newProcess();
        StartSteps.returning("420100", "武汉");
    }

    private static Fragment shown(Activity main) {
        // Returns the first fragment the support manager lists that is not hidden, or null if all
        // are hidden; when one tab shows at a time this is the current tab.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsOneAndTwoAskForLoginFirstThenSwitch() {
        Activity main = StartSteps.main();
        AppDriver.click(main.findViewById(R.id.lin_live));
        // As a guest, the live and market tabs toast and start login with an extra naming the
        // wanted tab, while the home fragment stays shown.
        assertEquals("您还未登录，请先登录！", ShadowToast.getTextOfLatestToast());
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("logistics_fragment_value", login.getStringExtra("logistics_fragment_key"));
        assertTrue(shown(main) instanceof HomeFragment);
        AppDriver.click(main.findViewById(R.id.lin_market));
        assertEquals("order_manager_fragment_value", next().getStringExtra("order_manager_fragment_key"));
        assertTrue(shown(main) instanceof HomeFragment);

        AppDriver.login("13800000000", "abc123");
        AppDriver.nextStarted();
        main = StartSteps.main();
        AppDriver.click(main.findViewById(R.id.lin_live));
        // Logged in, the live tab shows the logistics fragment and stores defaultCarType.
        assertTrue(shown(main) instanceof LogisticsFragment);
        assertEquals("defaultCarType", StartSteps.prefs().getString("defaultCarType", ""));
        AppDriver.click(main.findViewById(R.id.lin_news));
        assertTrue(shown(main) instanceof HomeFragment);
        // Going back to the news tab sets defaultCarType to an empty string rather than removing
        // it; a removed key would return the null default and fail this check.
        assertEquals("", StartSteps.prefs().getString("defaultCarType", null));
    }

    /** Turning the phone re-creates the shell: it shows the home tab alone, not over the tab shown before. */
    @Test
    public void turningThePhoneShowsOneTab() {
        AppDriver.login("13800000000", "abc123");
        AppDriver.nextStarted();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StartSteps.awaitReplies(700);
        AppDriver.settle(1500);
        AppDriver.click(main.get().findViewById(R.id.lin_live));
        assertTrue(shown(main.get()) instanceof LogisticsFragment);
        // The recreate happens while the logistics tab is shown. Counting non-hidden fragments
        // afterwards checks that only the home tab shows, not it together with fragments the
        // manager restored.
        main.recreate();
        StartSteps.awaitReplies(700);
        AppDriver.settle(1500);
        int visible = 0;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                visible++;
            }
        }
        assertEquals(1, visible);
        assertTrue(shown(main.get()) instanceof HomeFragment);
    }

    @Test
    public void theFooterTitlesComeFromTheServer() {
        Activity main = StartSteps.main();
        String titles = "";
        for (int id : new int[] {R.id.txt_news, R.id.txt_lin_live, R.id.txt_rank, R.id.txt_search}) {
            // Each title is followed by one space, which is why the expected string ends in a
            // space.
            titles += ((TextView) main.findViewById(id)).getText() + " ";
        }
        assertEquals("首页 城配下单 区间物流 助调 ", titles);
    }

    @Test
    public void thePopUpAdShowsOnceAndIsClosed() {
        // The ad image URL and skip type are stored before main opens, so main shows the ad from
        // preferences. Closing it hides the ad without starting anything, and a later main keeps
        // it hidden.
        StartSteps.prefs().edit().putString("strPicAd", AppTestRunner.SERVER.baseUrl() + "/img/popup_ad.png")
                .putString("skipType", "05").commit();
        Activity main = StartSteps.main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_adpic).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_adimg_close).getVisibility());
        AppDriver.click(main.findViewById(R.id.btn_adimg_close));
        assertEquals(View.GONE, main.findViewById(R.id.home_adpic).getVisibility());
        assertNull(next());
        assertEquals(View.GONE, StartSteps.main().findViewById(R.id.home_adpic).getVisibility());
    }

    @Test
    public void tappingThePopUpAdOpensItsScreenAfterLogin() {
        StartSteps.prefs().edit().putString("strPicAd", AppTestRunner.SERVER.baseUrl() + "/img/popup_ad.png")
                .putString("skipType", "05").commit();
        // As a guest the tap starts login and passes skipType 05 on. Logged in, with
        // MyApplication.getTag set to 1, it opens the share rewards screen and hides the ad.
        AppDriver.click(StartSteps.main().findViewById(R.id.img_homead_img));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("05", login.getStringExtra("skipType"));

        AppDriver.login("13800000000", "abc123");
        AppDriver.nextStarted();
        MyApplication.getTag = "1";
        Activity main = StartSteps.main();
        AppDriver.click(main.findViewById(R.id.img_homead_img));
        assertEquals(ShareRewardsActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.home_adpic).getVisibility());
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneCannotBeDismissed() {
        System.setProperty("stub.latestVersion", "24");
        StartSteps.main();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本 2.4.1.1", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Adding stub.forceUpdate makes the dialog non-cancelable. It stays showing after the
        // positive button, which starts a VIEW intent for the apk download.
        System.setProperty("stub.forceUpdate", "true");
        StartSteps.main();
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        AppDriver.click(forced.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(forced.isShowing());
        Intent download = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/apk/app-release.apk"));
    }

    @Test
    public void theCurrentVersionIsNotOffered() {
        // Without the stub version properties, main shows no dialog at all.
        StartSteps.main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        Activity main = StartSteps.main();
        // Only key-up events are sent. The first shows the timejiange toast and keeps main open;
        // the second, sent at once, is inside the one-second window and finishes main.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.timejiange), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
