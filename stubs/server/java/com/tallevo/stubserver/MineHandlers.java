// Part of the stand-in for the app's back end: the member's own area ("me" tab) — profile and
// avatar upload, messages, favourite drivers, invitation and coupon codes, order ratings, red
// packets and the city billing page. Seeded from seed-account.json.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the area, all guarded by this object: each member's profile fields (drivers also carry
 * their vehicle), each member's favourite drivers (rows with a "tid"), the invitation codes a
 * member has used, and the seed's messages. Ratings and red packets belong to the delivered city
 * orders of CityHandlers' book, which keeps them.
 */
final class MineHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-account.json";

    private final Store store;
    private final JsonObject seed;
    private final Map<String, JsonObject> profiles = new HashMap<String, JsonObject>();
    private final Map<String, List<JsonObject>> friends = new HashMap<String, List<JsonObject>>();
    private final Map<String, Set<String>> usedCodes = new HashMap<String, Set<String>>();
    private final List<String> invited = new ArrayList<String>();
    private int friendSeq = 1;

    private MineHandlers(Store store) throws IOException {
        this.store = store;
        seed = store.readSeed(SEED);
        for (JsonElement e : seed.getAsJsonArray("shippers")) {
            JsonObject d = e.getAsJsonObject();
            store.addMember(text(d, "mobile"), text(d, "password"), text(d, "realName"), text(d, "registerCityCode"), "1");
        }
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            Store.Member m = store.addMember(text(d, "mobile"), text(d, "password"), text(d, "realName"),
                    text(d, "registerCityCode"), "2");
            profiles.put(m.memberId, d.deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("profiles").entrySet()) {
            Store.Member m = store.memberByMobile(e.getKey());
            if (m != null) {
                profiles.put(m.memberId, e.getValue().getAsJsonObject().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("friends").entrySet()) {
            Store.Member m = store.memberByMobile(e.getKey());
            for (JsonElement mobile : e.getValue().getAsJsonArray()) {
                addFriend(m, store.memberByMobile(mobile.getAsString()));
            }
        }
    }

    static void register(StubServer server, Store store) {
        MineHandlers h;
        try {
            h = new MineHandlers(store);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.post("/api/member/mem_getMember.do", StubServer.Access.MEMBER, h::getMember);
        server.post("/api/member/mem_updateMember.do", StubServer.Access.MEMBER, h::updateMember);
        server.post("/api/other/image_imgUp.do", StubServer.Access.PUBLIC, h::imageUpload);
        server.post("/api/member/msg_getVoucherMsgList.do", StubServer.Access.MEMBER, h::actMessages);
        server.post("/api/member/msg_getSysMsgList.do", StubServer.Access.MEMBER, h::sysMessages);
        server.post("/api/member/friend_queryFriendDriver.do", StubServer.Access.MEMBER, h::queryFriends);
        server.post("/api/member/friend_deleteFriendDriver.do", StubServer.Access.MEMBER, h::deleteFriend);
        server.post("/api/member/friend_getAllDriverMobile.do", StubServer.Access.MEMBER, h::allFriendMobiles);
        server.post("/api/member/friend_addFriendDriver.do", StubServer.Access.MEMBER, h::addFriendDriver);
        server.post("/api/member/mem_sendMessage.do", StubServer.Access.MEMBER, h::sendInvitation);
        server.post("/zallsoon/inviteCode/getInviteCodeRule", StubServer.Access.MEMBER, h::inviteCodeRule);
        server.post("/zallsoon/inviteCode/sendCouponByInviteCode", StubServer.Access.MEMBER, h::redeemCode);
        server.post("/zallsoon/order/queryOrderEvaluationMarks", StubServer.Access.MEMBER, h::evaluationMarks);
        server.post("/zallsoon/order/evaluationOrder", StubServer.Access.MEMBER, h::evaluate);
        server.post("/api/other/newCoupon_checkPacketsUrl.do", StubServer.Access.MEMBER, h::packet);
        server.post("/api/order/price_getUrlByCitycode.do", StubServer.Access.PUBLIC, h::billingUrl);
    }

    // ---- profile --------------------------------------------------------------------------------

    /** form {memberId}: the member's profile (own, or a driver's with the vehicle). */
    private synchronized Reply getMember(ApiRequest r) {
        Store.Member m = store.memberById(r.form("memberId"));
        if (m == null) {
            return Reply.fail(Reply.NO_USER, "该用户不存在");
        }
        JsonObject data = profile(m).deepCopy();
        data.addProperty("memberId", m.memberId);
        data.addProperty("mobile", m.mobile);
        data.addProperty("telStr", m.mobile);
        synchronized (store) {
            data.addProperty("realName", m.realName);
        }
        return Reply.ok(data);
    }

    /** form {memberId, nickName, age, sex "1"/"2", profession, company, headPhoto?}: own profile only. */
    private synchronized Reply updateMember(ApiRequest r) {
        if (!r.member.memberId.equals(r.form("memberId"))) {
            return Reply.fail("只能修改自己的资料");
        }
        if (r.form("nickName").trim().isEmpty() || r.form("age").isEmpty()) {
            return Reply.fail("昵称和年龄不能为空");
        }
        if (!r.form("age").matches("\\d{1,3}")) {
            return Reply.fail("年龄格式不正确");
        }
        JsonObject p = profile(r.member);
        p.addProperty("nickName", r.form("nickName").trim());
        p.addProperty("age", r.form("age"));
        p.addProperty("sexName", "1".equals(r.form("sex")) ? "男" : "女");
        p.addProperty("profession", r.form("profession"));
        p.addProperty("company", r.form("company"));
        if (!r.form("headPhoto").isEmpty()) {
            p.addProperty("headPhoto", r.form("headPhoto"));
        }
        return Reply.ok(null);
    }

    /** Multipart, part "file": keeps the picture and answers {picUrl}. */
    private Reply imageUpload(ApiRequest r) {
        String type = r.header("content-type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return Reply.fail("请上传图片");
        }
        byte[] boundary = ("\r\n--" + type.substring(b + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        byte[] body = r.body;
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), 0);
        int end = start < 0 ? -1 : indexOf(body, boundary, start);
        if (start < 0 || end <= start + 4) {
            return Reply.fail("请上传图片");
        }
        byte[] image = new byte[end - start - 4];
        System.arraycopy(body, start + 4, image, 0, image.length);
        JsonObject data = new JsonObject();
        data.addProperty("picUrl", store.addUpload(image));
        return Reply.ok(data);
    }

    private JsonObject profile(Store.Member m) {
        JsonObject p = profiles.get(m.memberId);
        if (p == null) {
            p = new JsonObject();
            profiles.put(m.memberId, p);
        }
        return p;
    }

    // ---- messages -------------------------------------------------------------------------------

    /** form {type "1" activity / "2" assistant, page, rows}: the seed's messages of that type. */
    private Reply actMessages(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("actMessages")) {
            if (r.form("type").equals(text(e.getAsJsonObject(), "type"))) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
        }
        return Reply.rows(rows, r.formInt("page", 1), r.formInt("rows", 10));
    }

    /** form {page, rows}: order and coupon notices. */
    private Reply sysMessages(ApiRequest r) {
        return Reply.rows(Store.rows(seed, "sysMessages"), r.formInt("page", 1), r.formInt("rows", 10));
    }

    // ---- favourite drivers ----------------------------------------------------------------------

    /** form {memberId, carTypeId?, page, row}: the token member's drivers, of that car type if given. */
    private synchronized Reply queryFriends(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : friendsOf(r.member)) {
            String carType = r.form("carTypeId");
            if (carType.isEmpty() || carType.equals(text(f, "carTypeId"))) {
                rows.add(f.deepCopy());
            }
        }
        return Reply.rows(rows, r.formInt("page", 1), r.formInt("row", 10));
    }

    /** form {id = tid}: removes one of the token member's drivers. */
    private synchronized Reply deleteFriend(ApiRequest r) {
        List<JsonObject> list = friendsOf(r.member);
        for (int i = 0; i < list.size(); i++) {
            if (text(list.get(i), "tid").equals(r.form("id"))) {
                list.remove(i);
                return Reply.ok(null);
            }
        }
        return Reply.fail("该司机不在您的熟车列表中");
    }

    /** rows {mobile, headPhoto, isDeleted}: the phones of the token member's drivers. */
    private synchronized Reply allFriendMobiles(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : friendsOf(r.member)) {
            JsonObject o = new JsonObject();
            o.addProperty("mobile", text(f, "mobile"));
            o.addProperty("headPhoto", text(f, "headPhoto"));
            o.addProperty("isDeleted", "0");
            rows.add(o);
        }
        return Reply.rows(rows);
    }

    /** form {userMemberId, driverMobile}: code 104 when the phone is not a registered driver. */
    private synchronized Reply addFriendDriver(ApiRequest r) {
        String mobile = r.form("driverMobile").replace(" ", "").replace("-", "");
        if (mobile.startsWith("+86")) {
            mobile = mobile.substring(3);
        }
        Store.Member driver = store.memberByMobile(mobile);
        if (driver == null || !"2".equals(driver.memberType)) {
            return Reply.fail(104, "该联系人还不是平台司机，是否邀请TA注册？");
        }
        for (JsonObject f : friendsOf(r.member)) {
            if (text(f, "driverMemberId").equals(driver.memberId)) {
                return Reply.fail("该司机已是您的熟车司机");
            }
        }
        addFriend(r.member, driver);
        return Reply.ok(null);
    }

    /** form {type "3", inv (inviter's phone), new (the contact's phone)}: the invitation SMS. */
    private synchronized Reply sendInvitation(ApiRequest r) {
        String to = r.form("new").replace(" ", "").replace("-", "");
        if (!to.matches("^(\\+86)?1[0-9]{10}$")) {
            return Reply.fail("请输入正确格式的手机号码");
        }
        invited.add(to);
        System.err.println("stub server: SMS to " + to + ": " + r.form("inv") + " 邀请您注册成为司机");
        return Reply.ok(null);
    }

    private void addFriend(Store.Member member, Store.Member driver) {
        JsonObject p = profile(driver);
        JsonObject f = new JsonObject();
        f.addProperty("tid", String.valueOf(friendSeq++));
        // the app reads both as the driver's member id (detail screen, order's chosen drivers)
        f.addProperty("memberId", driver.memberId);
        f.addProperty("driverMemberId", driver.memberId);
        f.addProperty("realName", driver.realName);
        f.addProperty("mobile", driver.mobile);
        for (String k : new String[] {"headPhoto", "plateNum", "carTypeId", "carTypeName", "workStatus"}) {
            f.addProperty(k, text(p, k));
        }
        friendsOf(member).add(f);
    }

    private List<JsonObject> friendsOf(Store.Member m) {
        List<JsonObject> list = friends.get(m.memberId);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            friends.put(m.memberId, list);
        }
        return list;
    }

    // ---- invitation / coupon codes --------------------------------------------------------------

    private Reply inviteCodeRule(ApiRequest r) {
        return Reply.ok(seed.get("inviteCodeRule"));
    }

    /**
     * form {inviteCode}: a seed code answers its {rtCode, popType} with its text as info; a code a
     * member has already redeemed answers popType "0"; an unknown code is refused.
     */
    private synchronized Reply redeemCode(ApiRequest r) {
        String code = r.form("inviteCode").trim();
        for (JsonElement e : seed.getAsJsonArray("inviteCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (!text(c, "code").equals(code)) {
                continue;
            }
            Set<String> used = usedCodes.get(r.member.memberId);
            if (used == null) {
                used = new HashSet<String>();
                usedCodes.put(r.member.memberId, used);
            }
            JsonObject data = new JsonObject();
            if (used.contains(code)) {
                data.addProperty("rtCode", "0");
                data.addProperty("popType", "0");
                return Reply.ok("您已兑换过该优惠码", data);
            }
            if ("99".equals(text(c, "rtCode"))) {
                used.add(code);
            }
            data.addProperty("rtCode", text(c, "rtCode"));
            data.addProperty("popType", text(c, "popType"));
            return Reply.ok(text(c, "info"), data);
        }
        return Reply.fail("优惠码不存在");
    }

    // ---- ratings -------------------------------------------------------------------------------

    /** form {orderId, orderType}: the order's driver and the marks of each star level. */
    private synchronized Reply evaluationMarks(ApiRequest r) {
        JsonObject order = ratableOrder(r);
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", text(order, "carrierTotalOrderNum"));
        data.addProperty("carrierName", text(order, "carrierName"));
        data.addProperty("carrierPhotoUrl", text(order, "carrierHeadPhoto"));
        data.addProperty("carTypeStr", text(order, "carrierCarTypeStr"));
        data.addProperty("plateNumStr", text(order, "carrierPlateNum"));
        boolean friend = false;
        for (JsonObject f : friendsOf(r.member)) {
            friend |= text(f, "mobile").equals(text(order, "carrierMobile"));
        }
        data.addProperty("hasFriendDriver", friend ? "1" : "0");
        JsonArray evaluations = new JsonArray();
        int markId = 1;
        for (JsonElement e : seed.getAsJsonArray("evaluationMarks")) {
            JsonObject level = e.getAsJsonObject();
            JsonObject ev = new JsonObject();
            ev.addProperty("levelDes", text(level, "levelDes"));
            JsonArray marks = new JsonArray();
            for (JsonElement name : level.getAsJsonArray("marks")) {
                JsonObject mark = new JsonObject();
                mark.addProperty("markId", text(level, "level") + "-" + markId++);
                mark.addProperty("markName", name.getAsString());
                marks.add(mark);
            }
            ev.add("markList", marks);
            evaluations.add(ev);
        }
        data.add("evaluations", evaluations);
        return Reply.ok(data);
    }

    /**
     * form {orderId, orderType, level 1..5, evaluationMsg, markList [markId]}: one rating an order,
     * with at least one mark of the chosen level.
     */
    private synchronized Reply evaluate(ApiRequest r) {
        JsonObject order = ratableOrder(r);
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (order.has("evaluationLevel")) {
            return Reply.fail("该订单已评价");
        }
        int level = r.formInt("level", 0);
        if (level < 1 || level > 5) {
            return Reply.fail("请选择评价星级");
        }
        JsonElement marks = r.form.get("markList");
        if (marks == null || !marks.isJsonArray() || marks.getAsJsonArray().size() == 0) {
            return Reply.fail("请选择评价标签");
        }
        for (JsonElement m : marks.getAsJsonArray()) {
            if (!m.getAsString().startsWith(level + "-")) {
                return Reply.fail("评价标签与星级不符");
            }
        }
        CityHandlers.current().rate(text(order, "orderId"), String.valueOf(level), r.form("evaluationMsg"));
        return Reply.ok(null);
    }

    /** The token member's delivered city order named by the form (a copy), or null. */
    private JsonObject ratableOrder(ApiRequest r) {
        return CityHandlers.current().delivered(r.member.memberId, r.form("orderId"));
    }

    // ---- packets, billing -----------------------------------------------------------

    /** form {id}: what to share for the red packet of the member's delivered order of that shareId. */
    private Reply packet(ApiRequest r) {
        JsonObject order = CityHandlers.current().delivered(r.member.memberId, r.form("id"));
        if (order == null || !text(order, "shareId").equals(r.form("id"))) {
            return Reply.fail("红包不存在");
        }
        JsonObject p = seed.getAsJsonObject("packet").deepCopy();
        p.addProperty("shareUrl", text(p, "shareUrl") + r.form("id") + ".html");
        return Reply.ok(p);
    }

    /** {cityCode}: the address of the city's billing page. */
    private Reply billingUrl(ApiRequest r) {
        String city = r.cityCode().isEmpty() ? text(r.envelope, "cityCode") : r.cityCode();
        String url = text(seed.getAsJsonObject("billingUrls"), city);
        if (url.isEmpty()) {
            return Reply.fail("该城市暂无计费说明");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return Reply.ok(data);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(JsonObject o, String name) {
        return ApiRequest.text(o, name);
    }
}
