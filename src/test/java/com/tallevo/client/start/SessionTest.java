/*
 * Tests how the main shell treats a member session stored by an earlier run: it restores the
 * session into UserInfo, or drops it when the stored register city is missing or the server
 * rejects the token. Each test logs in and then resets the statics, so the session survives only
 * in the preferences before the main shell opens. assertLoggedOut checks both places a session
 * lives: the preference keys and the static UserInfo fields.
 */
package com.tallevo.client.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A session kept from an earlier run: restored, or ended by the app or by the server. */
@RunWith(AppTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        StartSteps.newProcess();
        StartSteps.returning("420100", "武汉");
    }

    private static void assertLoggedOut() {
        assertNull(StartSteps.prefs().getString("memberId", null));
        assertNull(StartSteps.prefs().getString("sToken", null));
        assertEquals("", UserInfo.memberId);
        assertEquals("", UserInfo.sToken);
    }

    @Test
    public void theStoredMemberIsBackWhenTheAppStartsAgain() {
        StartSteps.loggedInEarlier("13800000002", "abc123");
        Activity main = StartSteps.main();
        // The member id is copied back from the preferences into the static field when the main
        // shell starts.
        assertEquals(StartSteps.prefs().getString("memberId", ""), UserInfo.memberId);
        // the unread count is a members-only request: it needs the restored member and token
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_message_num).getVisibility());
    }

    @Test
    public void aStoredMemberWithoutRegisterCityIsLoggedOut() {
        StartSteps.loggedInEarlier("13800000000", "abc123");
        // Removing only register_city_code is enough for the shell to clear both the stored and
        // the static session.
        StartSteps.prefs().edit().remove("register_city_code").commit();
        Activity main = StartSteps.main();
        assertLoggedOut();
        // Tapping lin_live afterwards leads to login, which shows the shell no longer sees a
        // member.
        AppDriver.click(main.findViewById(R.id.lin_live));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSendsTheUserToLogin() {
        StartSteps.loggedInEarlier("13800000000", "abc123");
        // A token the server does not hold produces the expiry toast and a login screen in a new
        // task. It leaves the same cleared state as the missing-city case.
        StartSteps.prefs().edit().putString("sToken", "token-of-an-ended-session").commit();
        StartSteps.main();
        assertEquals("当前登录信息失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertLoggedOut();
    }
}
