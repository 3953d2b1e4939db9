// Part of the stand-in for the app's back end: SMS codes, registration and login.
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

/**
 * Registration makes a member that can then log in with its password or with an SMS code; each
 * login or registration issues a session token (sent back by the app Base64-encoded in the
 * "token" header). Refusals carry the app's codes: 23 for an unknown user, 0 otherwise.
 */
final class AccountHandlers {

    /** SMS message types the app sends. */
    static final String SMS_REGISTER = "01";
    static final String SMS_LOGIN = "02";
    static final String SMS_RESET_PASSWORD = "09";

    private static final String MOBILE = "^1[23456789][0-9]{9}$";
    private static final String PASSWORD = "^[0-9A-Za-z]{6,}$";

    private final Store store;

    private AccountHandlers(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        AccountHandlers h = new AccountHandlers(store);
        server.post("/zallsoon/passport/login/sendVerifyCode", StubServer.Access.OPEN, h::sendVerifyCode);
        server.post("/zallsoon/passport/login/passwordLoginByUser", StubServer.Access.OPEN, h::passwordLogin);
        server.post("/zallsoon/passport/login/verifyCodeLoginByUser", StubServer.Access.OPEN, h::verifyCodeLogin);
        server.post("/zallsoon/passport/login/registerByUser", StubServer.Access.OPEN, h::registerByUser);
        server.post("/api/member/mem_doPasswordReset.do", StubServer.Access.OPEN, h::passwordReset);
        server.post("/zallsoon/passport/login/setRegisterCityCode", StubServer.Access.MEMBER, h::setRegisterCityCode);
    }

    /**
     * form {mobile, mesType, sign}: issues a code for that purpose. Registration needs a free
     * number; login and password reset need a registered one.
     */
    private Reply sendVerifyCode(ApiRequest r) {
        String mobile = r.form("mobile");
        String type = r.form("mesType");
        if (!mobile.matches(MOBILE)) {
            return Reply.fail("请输入正确格式的手机号码");
        }
        boolean known = store.memberByMobile(mobile) != null;
        if (SMS_REGISTER.equals(type)) {
            if (known) {
                return Reply.fail("该手机号已注册");
            }
        } else if (SMS_LOGIN.equals(type) || SMS_RESET_PASSWORD.equals(type)) {
            if (!known) {
                return Reply.fail(Reply.NO_USER, "该用户不存在");
            }
        } else {
            return Reply.fail("短信类型错误");
        }
        store.issueSmsCode(mobile, type);
        return Reply.ok(null);
    }

    /** form {mobile, password, ...}. */
    private Reply passwordLogin(ApiRequest r) {
        Store.Member m = store.memberByMobile(r.form("mobile"));
        if (m == null) {
            return Reply.fail(Reply.NO_USER, "该用户不存在");
        }
        String password;
        synchronized (store) {
            password = m.password;
        }
        if (!password.equals(r.form("password"))) {
            return Reply.fail("密码错误");
        }
        return Reply.ok(session(m));
    }

    /** form {mobile, verifyCode, ...}: the code issued for login (type 02). */
    private Reply verifyCodeLogin(ApiRequest r) {
        String mobile = r.form("mobile");
        Store.Member m = store.memberByMobile(mobile);
        if (m == null) {
            return Reply.fail(Reply.NO_USER, "该用户不存在");
        }
        if (!store.useSmsCode(mobile, SMS_LOGIN, r.form("verifyCode"))) {
            return Reply.fail("验证码错误或已失效");
        }
        return Reply.ok(session(m));
    }

    /**
     * {cityCode, form {mobile, password, realName, verifyCode, registerCityCode, ...}}: the code
     * issued for registration (type 01). The member is logged in at once.
     */
    private Reply registerByUser(ApiRequest r) {
        String mobile = r.form("mobile");
        String password = r.form("password");
        String realName = r.form("realName").trim();
        if (!mobile.matches(MOBILE)) {
            return Reply.fail("请输入正确格式的手机号码");
        }
        if (realName.isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (!password.matches(PASSWORD)) {
            return Reply.fail("密码长度必须大于6位");
        }
        String cityCode = r.form("registerCityCode").isEmpty() ? r.cityCode() : r.form("registerCityCode");
        Store.Member m;
        synchronized (store) {
            if (store.memberByMobile(mobile) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (!store.useSmsCode(mobile, SMS_REGISTER, r.form("verifyCode"))) {
                return Reply.fail("验证码错误或已失效");
            }
            m = store.addMember(mobile, password, realName, cityCode, "1");
        }
        return Reply.ok(session(m));
    }

    /** form {mobile, password, verifyCode}: the code issued for a reset (type 09). */
    private Reply passwordReset(ApiRequest r) {
        String mobile = r.form("mobile");
        Store.Member m = store.memberByMobile(mobile);
        if (m == null) {
            return Reply.fail(Reply.NO_USER, "该用户不存在");
        }
        if (!r.form("password").matches(PASSWORD)) {
            return Reply.fail("密码长度不能小于6位");
        }
        if (!store.useSmsCode(mobile, SMS_RESET_PASSWORD, r.form("verifyCode"))) {
            return Reply.fail("验证码错误或已失效");
        }
        synchronized (store) {
            m.password = r.form("password");
        }
        return Reply.ok(null);
    }

    /** form {registerCityCode}: a city of the seed's province tree, for the token's member. */
    private Reply setRegisterCityCode(ApiRequest r) {
        String code = r.form("registerCityCode");
        boolean known = false;
        for (JsonObject p : store.seedRows("provinces")) {
            for (com.google.gson.JsonElement c : p.getAsJsonArray("city")) {
                known |= code.equals(ApiRequest.text(c.getAsJsonObject(), "code"));
            }
        }
        if (!known) {
            return Reply.fail("请选择注册城市");
        }
        synchronized (store) {
            r.member.registerCityCode = code;
        }
        return Reply.ok(null);
    }

    /** The login reply: the member and a new token. */
    private JsonObject session(Store.Member m) {
        String token = store.issueToken(m);
        JsonObject data = new JsonObject();
        synchronized (store) {
            data.addProperty("memberId", m.memberId);
            data.addProperty("code", m.pcode);
            data.addProperty("memberType", m.memberType);
            data.addProperty("realName", m.realName);
            data.addProperty("ucUserId", m.ucUserId);
            data.addProperty("registerCityCode", m.registerCityCode);
            data.addProperty("userJPushTag", m.registerCityCode);
            data.addProperty("mobile", m.mobile);
            data.addProperty("token", token);
        }
        return data;
    }
}
