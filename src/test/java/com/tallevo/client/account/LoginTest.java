/*
 * Drives the login, registration, password-reset and register-city screens against the test
 * server, with each test starting logged out. Most tests type into fields and press buttons, then
 * read the latest toast, whether the screen is finishing, or the next intent it started, settling
 * or polling so that server answers arrive first. The seeded member logs in with Me.PHONE and
 * Me.PASSWORD and gets member id 100001; other phone numbers cover an unknown user, a contact
 * whose password is reset, a new registration and an account without a register city.
 */
package com.tallevo.client.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.FindPassWordActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.RegitinActivity;
import com.tallevo.client.activity.SelectRegisterCityActivity;
import com.tallevo.client.activity.ShareRewardsActivity;
import com.tallevo.client.activity.WebViewActivity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.ListView;

import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.estimate.MyCouponCodeActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.click;
import static com.tallevo.client.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, registering, resetting the password, the register city, 401. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Only logs out; each test logs in itself where it needs a member.
        Me.loggedOut();
    }

    private static String toast() {
        // Returns the text of the newest toast, so a check right after a click sees that click's
        // refusal.
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the "me" tab: the header asks to log in; refusals are shown; then the tab shows the member. */
    @Test
    public void passwordLoginFromMeTab() {
        Activity main = Me.meTab();
        // While logged out, the header shows the log-in prompt in place of a member name.
        assertEquals("立即登录/注册", ((TextView) main.findViewById(R.id.service_assistant_tv_name)).getText().toString());
        click(main.findViewById(R.id.service_assistant_rl_user));
        Activity login = AppDriver.follow(main, 300);
        assertTrue(login instanceof LoginActivity);
        // Switches the screen to password login before the password field is used.
        click(login.findViewById(R.id.tv_password_login));
        type(login.findViewById(R.id.edit_login), Me.PHONE);
        click(login.findViewById(R.id.btn_login));
        // An empty password is refused on the phone, so no wait is needed before reading the
        // toast.
        assertEquals("密码不能为空", toast());
        type(login.findViewById(R.id.edit_password), "abc12");
        click(login.findViewById(R.id.btn_login));
        // "abc12" is only five characters, so the local length check refuses it.
        assertEquals("密码长度必须大于6位", toast());
        type(login.findViewById(R.id.edit_password), "wrong99");
        click(login.findViewById(R.id.btn_login));
        // "wrong99" passes the local checks, so the refusal comes from the server and the test
        // settles before reading it.
        AppDriver.settle(500);
        assertEquals("密码错误", toast());
        // A phone the server does not know, with the right password, gets the unknown-user toast.
        type(login.findViewById(R.id.edit_login), "13811112222");
        type(login.findViewById(R.id.edit_password), Me.PASSWORD);
        click(login.findViewById(R.id.btn_login));
        AppDriver.settle(500);
        assertEquals("该用户不存在", toast());
        // Failed attempts keep the login screen open.
        assertFalse(login.isFinishing());

        type(login.findViewById(R.id.edit_login), Me.PHONE);
        click(login.findViewById(R.id.btn_login));
        AppDriver.settle(500);
        assertEquals("登录成功", toast());
        // Success finishes the screen and stores the seeded member id.
        assertTrue(login.isFinishing());
        assertEquals("100001", UserInfo.memberId);
        // A new main screen on the "me" tab has to show the member's name and phone after loading.
        Activity again = Me.meTab();
        AppDriver.settle(500);
        assertEquals("测试用户", ((TextView) again.findViewById(R.id.service_assistant_tv_name)).getText().toString());
        assertEquals(Me.PHONE, ((TextView) again.findViewById(R.id.service_assistant_tv_phone)).getText().toString());
    }

    /** Show/hide the password; land on the wanted screen; the phone is remembered. */
    @Test
    public void passwordShownWantedScreenPhoneRemembered() {
        // With skipType "07", the test expects the coupon code screen to open after login.
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("skipType", "07"));
        click(login.findViewById(R.id.tv_password_login));
        type(login.findViewById(R.id.edit_login), Me.PHONE);
        TextView password = login.findViewById(R.id.edit_password);
        type(password, Me.PASSWORD);
        // The checkbox toggles the field between plain text (HideReturnsTransformationMethod) and
        // masked (PasswordTransformationMethod).
        click(login.findViewById(R.id.cb_plain_to_password));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.findViewById(R.id.cb_plain_to_password));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.btn_login));
        Me.until(login::isFinishing);
        assertEquals(MyCouponCodeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // loggedOut clears only the static fields, so the phone kept by the earlier login is still
        // offered in the history popup.
        Me.loggedOut();
        Activity again = AppDriver.start(LoginActivity.class);
        click(again.findViewById(R.id.rl_login_more));
        // The history list is in the popup window that rl_login_more opened, reached through the
        // application's latest popup.
        ListView history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.historyphone_lv);
        assertEquals(Me.PHONE, String.valueOf(history.getAdapter().getItem(0)));
    }

    /** Asked to log in on the way to the express query: after login the query page opens over https. */
    @Test
    public void expressQueryAfterLoginOverHttps() {
        // With skipType "04", the next screen is expected to be the web page for the express
        // query.
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("skipType", "04"));
        click(login.findViewById(R.id.tv_password_login));
        type(login.findViewById(R.id.edit_login), Me.PHONE);
        type(login.findViewById(R.id.edit_password), Me.PASSWORD);
        click(login.findViewById(R.id.btn_login));
        Me.until(login::isFinishing);
        Intent page = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The URL must use https and carry the phone as the account parameter; it is given as the
        // failure message.
        assertTrue(url, url.startsWith("https://") && url.contains("account=" + Me.PHONE));
    }

    /** From a notice while logged out: login is asked for, and the page reloads for the member. */
    @Test
    public void shareRewardsAsksToLogIn() {
        Activity rewards = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ShareRewardsActivity.class)
                .putExtra("notification", "1"));
        WebView page = rewards.findViewById(R.id.webView);
        // Before login, the page is loaded without the member id.
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("memberId=100001"));
        // forResult starts the login screen the rewards screen asked for, logs in on it, and hands
        // its result back, after which the page has to reload with the member id.
        Me.forResult(rewards, login -> {
            click(login.findViewById(R.id.tv_password_login));
            type(login.findViewById(R.id.edit_login), Me.PHONE);
            type(login.findViewById(R.id.edit_password), Me.PASSWORD);
            click(login.findViewById(R.id.btn_login));
            Me.until(login::isFinishing);
        });
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("memberId=100001"));
        assertFalse(rewards.isFinishing());
    }

    /** A login code is sent; a wrong code is refused; the right one logs in once. */
    @Test
    public void smsCodeLogin() {
        Activity login = AppDriver.start(LoginActivity.class);
        click(login.findViewById(R.id.tv_code_login));
        // Ten digits: refused as a badly formatted phone before any code is requested.
        type(login.findViewById(R.id.edit_login), "1380000000");
        click(login.findViewById(R.id.mtxt_hqyzm));
        assertEquals("请输入正确格式的手机号码", toast());
        type(login.findViewById(R.id.edit_login), Me.PHONE);
        // A valid phone with no code is refused on the phone.
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码不能为空", toast());
        // smsCode waits until the server holds a code for this phone that differs from the one it
        // held before, so the code is new.
        String code = Me.smsCode(login.findViewById(R.id.mtxt_hqyzm), Me.PHONE);
        TextView button = login.findViewById(R.id.mtxt_hqyzm);
        // While counting down, the button's label ends in the seconds mark and the button is
        // disabled.
        Me.until(() -> button.getText().toString().endsWith("秒"));
        assertFalse(button.isEnabled());
        // A wrong code is chosen that cannot equal the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(login.findViewById(R.id.edit_pw), code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.btn_login));
        AppDriver.settle(500);
        assertEquals("验证码错误或已失效", toast());
        type(login.findViewById(R.id.edit_pw), code);
        click(login.findViewById(R.id.btn_login));
        AppDriver.settle(500);
        assertEquals("登录成功", toast());
        assertEquals("100001", UserInfo.memberId);

        // The same code used again on a new login screen is refused, so a code logs in only once.
        Me.loggedOut();
        Activity second = AppDriver.start(LoginActivity.class);
        click(second.findViewById(R.id.tv_code_login));
        type(second.findViewById(R.id.edit_login), Me.PHONE);
        type(second.findViewById(R.id.edit_pw), code);
        click(second.findViewById(R.id.btn_login));
        AppDriver.settle(500);
        assertEquals("验证码错误或已失效", toast());
    }

    /** Register from the login screen, then log in with the new password. */
    @Test
    public void registerThenLogIn() {
        // Run first so the city picker on the register form has the area data that the first run
        // leaves.
        Me.appStart();
        Activity login = AppDriver.start(LoginActivity.class);
        click(login.findViewById(R.id.mtxt_regis));
        Activity reg = AppDriver.follow(login, 300);
        assertTrue(reg instanceof RegitinActivity);
        String phone = "13612345678";
        type(reg.findViewById(R.id.edit_phone), phone);
        // Asks for a code for the new phone; the server's success toast is read after a short
        // settle.
        String regCode = Me.smsCode(reg.findViewById(R.id.mbut_getyzm), phone);
        AppDriver.settle(300);
        assertEquals("发送验证码成功", toast());
        type(reg.findViewById(R.id.edit_yzm), regCode);
        type(reg.findViewById(R.id.medit_name), "新用户");
        type(reg.findViewById(R.id.medit_pass), "pass123");
        // The repeated password differs by one character, so registration is refused.
        type(reg.findViewById(R.id.medit_repass), "pass124");
        click(reg.findViewById(R.id.bu_zhuce));
        assertEquals("你输入的密码不一致", toast());
        type(reg.findViewById(R.id.medit_repass), "pass123");
        // With the passwords matching, the unticked agreement box is the next refusal.
        click(reg.findViewById(R.id.bu_zhuce));
        assertEquals("请勾选用户注册及服务协议", toast());
        click(reg.findViewById(R.id.checkBox1));
        // The agreement link only starts an intent, which the test starts itself to check the
        // page.
        click(reg.findViewById(R.id.ll_xiexi));
        Activity agreement = AppDriver.start(AppDriver.nextStarted());
        assertEquals("用户注册及服务协议", ((TextView) agreement.findViewById(R.id.mtxt_title)).getText().toString());
        // The agreement is loaded as data, not from a URL, and must contain its title.
        assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.other_webView)).getLastLoadData().data
                .contains("用户注册及服务协议"));
        click(reg.findViewById(R.id.regin_ll_city_code));
        // Confirming the city dialog keeps its default; spaces are removed before comparing, so
        // the label's spacing does not matter.
        Me.tapInDialog("确定");
        assertEquals("湖北省武汉市", ((TextView) reg.findViewById(R.id.regin_city_code)).getText().toString().replace(" ", ""));
        click(reg.findViewById(R.id.bu_zhuce));
        AppDriver.settle(500);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // Registering also logs the new member in, setting the phone and a non-empty member id.
        assertEquals(phone, UserInfo.phone);
        assertNotEquals("", UserInfo.memberId);

        Me.loggedOut();
        // AppDriver.login returns the login screen; finishing means the new password works.
        assertTrue(AppDriver.login(phone, "pass123").isFinishing());
    }

    /** Reset the password by SMS code; the old one stops working. Unknown phone: the server's dialog. */
    @Test
    public void findPassword() {
        Activity login = AppDriver.start(LoginActivity.class);
        click(login.findViewById(R.id.tv_find_psd));
        Activity find = AppDriver.follow(login, 300);
        assertTrue(find instanceof FindPassWordActivity);
        // An unknown phone with a made-up code: the server's refusal arrives as a dialog, not a
        // toast.
        type(find.findViewById(R.id.et_number), "13811110000");
        type(find.findViewById(R.id.et_code), "123456");
        type(find.findViewById(R.id.et_psd), "newpass1");
        click(find.findViewById(R.id.tv_submit));
        AppDriver.settle(500);
        // The whole screen as text is the failure message.
        assertTrue(Me.screen(find), AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户不存在") != null);
        // Dismissed so later dialog lookups, which take the newest showing dialog with the words,
        // cannot match it.
        ShadowDialog.getLatestDialog().dismiss();

        String phone = "13900000003";
        type(find.findViewById(R.id.et_number), phone);
        type(find.findViewById(R.id.et_code), Me.smsCode(find.findViewById(R.id.tv_get_code), phone));
        // With a real code filled in, the three-character password is still refused on the phone.
        type(find.findViewById(R.id.et_psd), "abc");
        click(find.findViewById(R.id.cb_plain_to_password));
        assertTrue(((TextView) find.findViewById(R.id.et_psd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(find.findViewById(R.id.tv_submit));
        assertEquals("密码长度不能小于6位", toast());
        type(find.findViewById(R.id.et_psd), "newpass1");
        click(find.findViewById(R.id.tv_submit));
        AppDriver.settle(500);
        // The success dialog offers the way to log in.
        Me.tapInDialog("去登录");

        // The old password now fails: the login screen stays open with the wrong-password toast.
        assertFalse(AppDriver.login(phone, "abc123").isFinishing());
        assertEquals("密码错误", toast());
        assertTrue(AppDriver.login(phone, "newpass1").isFinishing());
    }

    /** An account without a register city must pick one after login; the server keeps it. */
    @Test
    public void registerCityAfterLogin() {
        Me.appStart();
        // This account has no register city, so after login the city picker screen is started.
        Activity login = AppDriver.login("13700000000", "abc123");
        Intent next = AppDriver.nextStarted();
        assertEquals(SelectRegisterCityActivity.class.getName(), next.getComponent().getClassName());
        AppDriver.start(next);
        // Confirming the dialog's default city sends it to the server.
        Me.tapInDialog("确定");
        AppDriver.settle(500);
        Me.loggedOut();
        AppDriver.login("13700000000", "abc123");
        // On the second login nothing is started, since the server now holds the city.
        assertEquals(null, AppDriver.nextStarted());
    }

    /** No province list kept on the phone: the register-city screen fetches it, the pick is sent and kept. */
    @Test
    public void registerCityWithoutCachedProvinces() {
        Me.logIn();
        // Both cached area keys are removed, so the screen has to fetch the province list from the
        // server.
        PreferencesUtils.remove(RuntimeEnvironment.getApplication(), "config_area_data_key");
        PreferencesUtils.remove(RuntimeEnvironment.getApplication(), "config_area_version_code_key");
        Activity city = AppDriver.start(SelectRegisterCityActivity.class);
        // The dialog only shows once the fetched list has arrived.
        Me.until(() -> Me.dialogWith("确定") != null);
        Me.tapInDialog("确定");
        Me.until(city::isFinishing);
        // The confirmed city is also kept on the phone under register_city_code; the test expects
        // "420100".
        assertEquals("420100", PreferencesUtils.getString(city, "register_city_code"));
    }

    /** A token the server does not know gets 401; the app drops the member and opens login. */
    @Test
    public void unknownTokenBackToLogin() {
        Me.logIn();
        // A token the server never issued, so the next server call from the app is answered with
        // 401.
        UserInfo.sToken = "forgotten";
        Activity main = Me.meTab();
        AppDriver.settle(500);
        // The 401 answer shows this toast, starts the login screen and clears the member id and
        // token.
        assertEquals("当前登录信息失效，请重新登录", toast());
        Intent next = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UserInfo.memberId);
        assertEquals("", UserInfo.sToken);
    }
}
