// Part of the stand-in for the app's back end: the wallet (balance, income and expenses, top-up,
// bank cards, coupons).
package com.tallevo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's wallet. The balance and its rows live in {@link Store} (shared with the handlers
 * that pay by balance or refund); this class keeps the top-up requests, bound bank cards and
 * coupons, seeded from seed-wallet.json. A top-up only opens an unpaid request and hands back the
 * parameters for the chosen gateway: no gateway here ever confirms a payment, so a top-up never
 * moves the balance.
 */
final class WalletHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-wallet.json";
    /** The app's top-up limit (CreditAccountCenterActivity's maxBigDecimal). */
    static final BigDecimal MAX_RECHARGE = new BigDecimal("500000");
    private static final String MONEY = "^[0-9]+(\\.[0-9]{1,2})?$";
    private static final String MOBILE = "^0(10)[0-9]{8}|0[2-9][0-9]{9}|[1][34578][0-9]{9}$";

    private final Store store;
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> cards = new HashMap<String, List<JsonObject>>();
    private final Map<String, List<JsonObject>> coupons = new HashMap<String, List<JsonObject>>();
    private final Map<String, List<JsonObject>> recharges = new HashMap<String, List<JsonObject>>();
    private int seq = 1;

    private WalletHandlers(Store store) throws IOException {
        this.store = store;
        seed = store.readSeed(SEED);
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject w = e.getAsJsonObject();
            Store.Member m = store.memberByMobile(ApiRequest.text(w, "mobile"));
            if (m == null) {
                continue;
            }
            for (JsonElement f : w.getAsJsonArray("flows")) {
                JsonObject flow = f.getAsJsonObject();
                store.moveMoney(m, new BigDecimal(ApiRequest.text(flow, "amount")), ApiRequest.text(flow, "typeName"),
                        ApiRequest.text(flow, "ref"));
            }
            for (JsonElement c : w.getAsJsonArray("bankCards")) {
                JsonObject card = c.getAsJsonObject().deepCopy();
                card.addProperty("bankBindId", "B" + seq++);
                list(cards, m).add(card);
            }
            for (JsonElement c : w.getAsJsonArray("coupons")) {
                JsonObject coupon = c.getAsJsonObject().deepCopy();
                coupon.addProperty("couponUseId", "C" + seq++);
                list(coupons, m).add(coupon);
            }
        }
    }

    static void register(StubServer server, Store store) throws IOException {
        WalletHandlers h = new WalletHandlers(store);
        server.post("/api/order/income_queryMywallet.do", StubServer.Access.MEMBER, h::wallet);
        server.post("/api/order/order_queryAccountFlow.do", StubServer.Access.MEMBER, h::accountFlow);
        server.post("/api/other/activity_latestActivity.do", StubServer.Access.MEMBER, h::latestActivity);
        server.post("/api/order/order_queryRechargePayGatewayList.do", StubServer.Access.MEMBER, h::rechargeGateways);
        server.post("/api/order/order_recharge.do", StubServer.Access.MEMBER, h::recharge);
        server.post("/api/order/order_bindBankcard.do", StubServer.Access.MEMBER, h::bindCard);
        server.post("/api/order/order_queryMemberBankcardList.do", StubServer.Access.MEMBER, h::cardList);
        server.post("/api/order/order_unBindBankCard.do", StubServer.Access.MEMBER, h::unbindCard);
        server.post("/api/other/newCoupon_list.do", StubServer.Access.MEMBER, h::couponList);
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> map, Store.Member m) {
        List<JsonObject> l = map.get(m.memberId);
        if (l == null) {
            l = new ArrayList<JsonObject>();
            map.put(m.memberId, l);
        }
        return l;
    }

    // ---- balance and rows ----------------------------------------------------------------------

    /** form {ucUserId}: {residualAmount, couponNum (unused), bankCardNum}. */
    private synchronized Reply wallet(ApiRequest r) {
        int unused = 0;
        for (JsonObject c : list(coupons, r.member)) {
            if (ApiRequest.text(c, "isUsed").isEmpty()) {
                unused++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("residualAmount", Reply.money(store.balance(r.member)));
        data.addProperty("couponNum", String.valueOf(unused));
        data.addProperty("bankCardNum", String.valueOf(list(cards, r.member).size()));
        return Reply.ok(data);
    }

    /**
     * form {operateType "" all / "1" income / "2" expenses, pageIndex, pageSize}: rows newest first
     * {operateTypeStr, payAmountStr "+x.xx"/"-x.xx", accountBalance, createTimeStr}.
     */
    private Reply accountFlow(ApiRequest r) {
        String type = r.form("operateType");
        if (!type.isEmpty() && !"1".equals(type) && !"2".equals(type)) {
            return Reply.fail("收支类型错误");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.AccountFlow f : store.accountFlows(r.member, type)) {
            JsonObject row = new JsonObject();
            row.addProperty("operateTypeStr", f.typeName);
            row.addProperty("payAmountStr", ("1".equals(f.operateType) ? "+" : "-") + Reply.money(f.amount));
            row.addProperty("accountBalance", Reply.money(f.balanceAfter));
            row.addProperty("createTimeStr", Reply.time(f.time));
            rows.add(row);
        }
        return Reply.rows(rows, r.formInt("pageIndex", 1), r.formInt("pageSize", 10));
    }

    // ---- top-up ------------------------------------------------------------------------------

    /**
     * form {event, platformId, attendCity}: the running promotion of that event in that city
     * {activityName, startDate, endDate, remanentAmount, joinRewardTypeDesc, joinRewardList:
     * [{amountFull, amountRebate}]}, or no data when there is none.
     */
    private Reply latestActivity(ApiRequest r) {
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            boolean inCity = false;
            for (JsonElement c : a.getAsJsonArray("cities")) {
                inCity |= c.getAsString().equals(r.form("attendCity"));
            }
            if (inCity && ApiRequest.text(a, "event").equals(r.form("event"))) {
                JsonObject data = a.deepCopy();
                data.remove("cities");
                data.remove("event");
                return Reply.ok(data);
            }
        }
        return Reply.ok(null);
    }

    /** form {billType "1" top-up, platformChannel}: rows {gatewayId, gatewayCode, gatewayName}. */
    private Reply rechargeGateways(ApiRequest r) {
        if (!"1".equals(r.form("billType"))) {
            return Reply.fail("账单类型错误");
        }
        return Reply.rows(Store.rows(seed, "rechargeGateways"));
    }

    /**
     * form {rechargeAmount, isDoPay, gatewayId, platformChannel, platformId, attendCity}: opens an
     * unpaid top-up request and answers the chosen gateway's parameters (PayParam): payInfo for
     * Alipay, the PayReq fields for WeChat. The balance moves only when a gateway confirms the
     * payment, which no gateway here does.
     */
    private synchronized Reply recharge(ApiRequest r) {
        String text = r.form("rechargeAmount").trim();
        if (!text.matches(MONEY)) {
            return Reply.fail("请输入正确的充值金额");
        }
        BigDecimal amount = new BigDecimal(text);
        if (amount.signum() <= 0) {
            return Reply.fail("充值金额不能为0");
        }
        if (amount.compareTo(MAX_RECHARGE) > 0) {
            return Reply.fail("充值最大金额为500000,请重新输入");
        }
        JsonObject gateway = null;
        for (JsonObject g : Store.rows(seed, "rechargeGateways")) {
            if (ApiRequest.text(g, "gatewayId").equals(r.form("gatewayId"))) {
                gateway = g;
            }
        }
        if (gateway == null) {
            return Reply.fail("选择支付方式");
        }
        String code = ApiRequest.text(gateway, "gatewayCode");
        String rechargeId = "R" + (seq++);
        JsonObject request = new JsonObject();
        request.addProperty("rechargeId", rechargeId);
        request.addProperty("rechargeAmount", Reply.money(amount));
        request.addProperty("gatewayCode", code);
        request.addProperty("status", "unpaid");
        list(recharges, r.member).add(request);
        JsonObject param = new JsonObject();
        param.addProperty("gatewayCode", code);
        if ("wxpay".equals(code)) {
            Reply.weChatPay(param, rechargeId);
        } else {
            param.addProperty("payInfo", "out_trade_no=\"" + rechargeId + "\"&subject=\"账户充值\"&total_fee=\""
                    + Reply.money(amount) + "\"");
        }
        return Reply.ok(param);
    }

    // ---- bank cards --------------------------------------------------------------------------

    /**
     * form {ucenterId, channelCode, bankName, bankAccountType PRIVATE|PUBLIC, customerType
     * PERSON|ENTERPRISE, accountName, bankProvince, bankCity, branchBank, subBranch, bankCardType,
     * bankAccountNumber, signedName, idCard, bindMobile}: binds the card, refusing what the app's
     * form would refuse and a card already bound.
     */
    private synchronized Reply bindCard(ApiRequest r) {
        String type = r.form("bankAccountType") + "/" + r.form("customerType");
        if (!"PRIVATE/PERSON".equals(type) && !"PUBLIC/ENTERPRISE".equals(type)) {
            return Reply.fail("账户类型错误");
        }
        if (!r.form("ucenterId").equals(r.member.ucUserId)) {
            return Reply.fail("用户信息不符");
        }
        String[][] required = {{"accountName", "请填写账户姓名"}, {"bankName", "请选择开户银行"},
                {"subBranch", "请填写支行信息"}, {"bankAccountNumber", "请填写银行账号"},
                {"signedName", "请填写签名"}, {"idCard", "请填写身份证号"}, {"bindMobile", "请输入手机号码"}};
        for (String[] f : required) {
            if (r.form(f[0]).trim().isEmpty()) {
                return Reply.fail(f[1]);
            }
        }
        if (!knownCity(r.form("bankProvince"), r.form("bankCity"))) {
            return Reply.fail("请选择开户地省市");
        }
        String number = r.form("bankAccountNumber").trim();
        if (!number.matches("^[0-9]{10,30}$")) {
            return Reply.fail("请填写正确的银行账号");
        }
        if (r.form("idCard").trim().length() < 15) {
            return Reply.fail("请填写正确的身份证号");
        }
        if (!r.form("bindMobile").trim().matches(MOBILE)) {
            return Reply.fail("请输入正确格式的手机号码");
        }
        for (JsonObject c : list(cards, r.member)) {
            if (ApiRequest.text(c, "bankAccountNumber").equals(number)) {
                return Reply.fail("该银行卡已绑定");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("bankBindId", "B" + seq++);
        card.addProperty("bankName", r.form("bankName"));
        card.addProperty("bankAccountNumber", number);
        for (String f : new String[] {"bankAccountType", "customerType", "accountName", "bankProvince", "bankCity",
                "subBranch", "signedName", "idCard", "bindMobile"}) {
            card.addProperty(f, r.form(f));
        }
        list(cards, r.member).add(card);
        return Reply.ok(null);
    }

    private boolean knownCity(String province, String city) {
        for (JsonObject p : store.seedRows("provinces")) {
            if (ApiRequest.text(p, "name").equals(province)) {
                for (JsonElement c : p.getAsJsonArray("city")) {
                    if (ApiRequest.text(c.getAsJsonObject(), "name").equals(city)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** form {page, rows}: rows {bankBindId, bankName, bankAccountNumber}, in binding order. */
    private synchronized Reply cardList(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : list(cards, r.member)) {
            JsonObject row = new JsonObject();
            row.addProperty("bankBindId", ApiRequest.text(c, "bankBindId"));
            row.addProperty("bankName", ApiRequest.text(c, "bankName"));
            row.addProperty("bankAccountNumber", ApiRequest.text(c, "bankAccountNumber"));
            rows.add(row);
        }
        return Reply.rows(rows, r.formInt("page", 1), r.formInt("rows", 10));
    }

    /** form {bankBindId}: unbinds one of the member's cards. */
    private synchronized Reply unbindCard(ApiRequest r) {
        List<JsonObject> mine = list(cards, r.member);
        for (int i = 0; i < mine.size(); i++) {
            if (ApiRequest.text(mine.get(i), "bankBindId").equals(r.form("bankBindId"))) {
                mine.remove(i);
                return Reply.ok(null);
            }
        }
        return Reply.fail("银行卡不存在");
    }

    // ---- coupons -----------------------------------------------------------------------------

    /** form {page, rows}: all the member's coupons, unused first (a used one has isUsed "1"). */
    private synchronized Reply couponList(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> used = new ArrayList<JsonObject>();
        for (JsonObject c : list(coupons, r.member)) {
            (ApiRequest.text(c, "isUsed").isEmpty() ? rows : used).add(c.deepCopy());
        }
        rows.addAll(used);
        return Reply.rows(rows, r.formInt("page", 1), r.formInt("rows", 10));
    }
}
