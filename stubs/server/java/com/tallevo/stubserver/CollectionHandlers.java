// Part of the stand-in for the app's back end: gather-line (collection) orders — line details, the
// order form's data, freight, submit, payment, order details, cancel, delete and the order lists.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lines are seed.json's gatherLines (their rounds as {@link StartHandlers#gatherLineNow} gives
 * them, shared with the hall) extended by seed-collection.json under the same lineId: points,
 * fences, fee rule (per cubic metre, per kg, minimum; the dearer of volume and weight is charged),
 * cancel rule (hourLong free minutes after paying, then percentage of the freight is kept) and
 * extra services. Orders (type 6) live here; a paid order counts into its round's orderNum.
 * There is no carrier side: {@link #carrierTakes} plays the carrier taking a paid order.
 */
public final class CollectionHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-collection.json";
    static final String ORDER_TYPE = "6";

    /** One gather-line order. */
    static final class Order {
        final String orderId;
        final Store.Member sender;
        final String lineId;
        final String frequencyNo;
        final long roundEnds;
        /** the detail fields the app reads (CityAndProvinceOrderDetailsBean) */
        final JsonObject detail = new JsonObject();
        BigDecimal total;
        BigDecimal freight;
        long paidAt;
        String payType = "";
        final Set<String> hiddenFor = new HashSet<String>();

        Order(String orderId, Store.Member sender, String lineId, String frequencyNo, long roundEnds) {
            this.orderId = orderId;
            this.sender = sender;
            this.lineId = lineId;
            this.frequencyNo = frequencyNo;
            this.roundEnds = roundEnds;
        }

        String status() {
            String s = ApiRequest.text(detail, "orderStatus");
            // an unpaid order lapses when its round closes
            if ("1".equals(s) && System.currentTimeMillis() >= roundEnds) {
                detail.addProperty("orderStatus", "96");
                s = "96";
            }
            return s;
        }
    }

    /** The handlers of the last server started (one per test JVM). */
    private static volatile CollectionHandlers current;

    private final Store store;
    private final JsonObject seed;
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final List<JsonObject> customGoodsTypes = new ArrayList<JsonObject>();
    private int orderSeq = 1000;
    private int goodsTypeSeq = 100;

    private CollectionHandlers(Store store, JsonObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(StubServer server, Store store) throws IOException {
        JsonObject seed = store.readSeed(SEED);
        final CollectionHandlers h = new CollectionHandlers(store, seed);
        current = h;
        server.post("/zallsoon/gather/gatherLine/gatherLineInfo", StubServer.Access.PUBLIC, h::lineInfo);
        server.post("/zallsoon/gather/queryPreCreateGatherLineOrder", StubServer.Access.MEMBER, h::preCreate);
        server.post("/zallsoon/gather/queryGoodsTypeList", StubServer.Access.MEMBER, h::goodsTypes);
        server.post("/zallsoon/gather/createGoodsType", StubServer.Access.MEMBER, h::createGoodsType);
        server.post("/zallsoon/gather/caculateGatherPrice", StubServer.Access.MEMBER, h::price);
        server.post("/zallsoon/gather/gatherLineOrderSubmit", StubServer.Access.MEMBER, h::submit);
        server.post("/zallsoon/gather/queryPayInfo", StubServer.Access.MEMBER, h::payInfo);
        server.post("/zallsoon/gather/queryLineOrderInfo", StubServer.Access.MEMBER, h::orderInfo);
        server.post("/zallsoon/gather/isDetuction", StubServer.Access.MEMBER, h::isDeduction);
        server.post("/zallsoon/gather/cancelGatherOrder", StubServer.Access.MEMBER, h::cancel);
        server.post("/zallsoon/orderSearch/updateOrderVisiable", StubServer.Access.MEMBER, h::hide);
        server.post("/zallsoon/orderSearch/queryOrderListForUser", StubServer.Access.MEMBER, h::orderList);
        server.post("/zallsoon/orderSearch/queryOrderCountByList", StubServer.Access.MEMBER, h::orderCounts);
        server.post("/api/order/income_queryMemberAmount.do", StubServer.Access.MEMBER, h::memberAmount);
        server.post("/zallsoon/payment/getPayGatewayList", "6", StubServer.Access.MEMBER, h::payGateways);
        server.post("/zallsoon/payment/doOrderPayment", "6", StubServer.Access.MEMBER, h::pay);
    }

    /** The handlers of the running stand-in (tests play the carrier through it). */
    public static CollectionHandlers current() {
        return current;
    }

    /**
     * The seeded carrier takes a paid order waiting for its round (待发车 → 待提货): the carrier's
     * name, phone, car and plate go on the order, and the carrier waits at the line's send point.
     * False when there is no such order or it is not waiting.
     */
    public synchronized boolean carrierTakes(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || !"2".equals(o.status())) {
            return false;
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("carrier").entrySet()) {
            o.detail.add(e.getKey(), e.getValue());
        }
        JsonObject rule = lineRule(o.lineId);
        o.detail.addProperty("carrierCoordinateX", ApiRequest.text(rule, "startLongitude"));
        o.detail.addProperty("carrierCoordinateY", ApiRequest.text(rule, "startLatitude"));
        o.detail.addProperty("orderStatus", "3");
        return true;
    }

    /**
     * Where the carrier of one of the member's orders on the way (taken, loading, delivering) is:
     * {x, y}, or null when that carrier has none of the member's orders.
     */
    synchronized String[] carrierPosition(Store.Member member, String carrierId) {
        for (Order o : orders.values()) {
            String s = o.status();
            if (o.sender == member && !carrierId.isEmpty() && carrierId.equals(ApiRequest.text(o.detail, "carrierId"))
                    && ("3".equals(s) || "4".equals(s) || "5".equals(s))) {
                return new String[] {ApiRequest.text(o.detail, "carrierCoordinateX"), ApiRequest.text(o.detail, "carrierCoordinateY")};
            }
        }
        return null;
    }

    // ---- lines -------------------------------------------------------------------------------

    /** The hall row of a line now (round, endTime, orderNum), or null for an unknown line. */
    private JsonObject lineNow(String lineId) {
        for (JsonObject line : store.seedRows("gatherLines")) {
            if (ApiRequest.text(line, "lineId").equals(lineId)) {
                JsonObject now = StartHandlers.gatherLineNow(store, line, System.currentTimeMillis());
                now.addProperty("gatherCityCode", ApiRequest.text(line, "cityCode"));
                return now;
            }
        }
        return null;
    }

    private JsonObject lineRule(String lineId) {
        return seed.getAsJsonObject("lines").getAsJsonObject(lineId);
    }

    private static BigDecimal dec(JsonObject o, String name) {
        return new BigDecimal(ApiRequest.text(o, name));
    }

    /** form {lineId, frequencyNo}: the line, its current round and who has joined it. */
    private Reply lineInfo(ApiRequest r) {
        String lineId = r.form("lineId");
        JsonObject now = lineNow(lineId);
        if (now == null) {
            return Reply.fail("线路不存在");
        }
        if (!r.form("frequencyNo").isEmpty() && !r.form("frequencyNo").equals(ApiRequest.text(now, "frequencyNo"))) {
            return Reply.fail("该班次已截止，请返回重新选择");
        }
        JsonObject rule = lineRule(lineId);
        JsonObject data = now.deepCopy();
        data.addProperty("progress", ApiRequest.text(now, "progress"));
        for (String f : new String[]{"startAddress", "startLatitude", "startLongitude", "startEnclosure",
                "stopAddress", "stopLatitude", "stopLongitude", "stopEnclosure"}) {
            data.addProperty(f, ApiRequest.text(rule, f));
        }
        JsonArray joined = new JsonArray();
        if (ApiRequest.text(now, "frequencyNo").endsWith("-1")) {
            joined.addAll(rule.getAsJsonArray("joined").deepCopy());
        }
        synchronized (this) {
            for (Order o : orders.values()) {
                if (o.frequencyNo.equals(ApiRequest.text(now, "frequencyNo")) && o.paidAt > 0
                        && !"98".equals(o.status())) {
                    JsonObject j = new JsonObject();
                    String mobile = o.sender.mobile;
                    j.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
                    j.addProperty("orderDetail", ApiRequest.text(o.detail, "goodsType") + " "
                            + ApiRequest.text(o.detail, "goodsNumber") + "件 " + ApiRequest.text(o.detail, "volumeText")
                            + " " + ApiRequest.text(o.detail, "weightText"));
                    j.addProperty("payTime", new SimpleDateFormat("HH:mm").format(new Date(o.paidAt)));
                    j.addProperty("photo", "");
                    joined.add(j);
                }
            }
        }
        data.add("orderInfos", joined);
        return Reply.ok(data);
    }

    /** form {lineId}: the order form's defaults — the line's points, fences, cancel rule, services. */
    private Reply preCreate(ApiRequest r) {
        JsonObject rule = lineRule(r.form("lineId"));
        if (rule == null) {
            return Reply.fail("线路不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("sendAddress", ApiRequest.text(rule, "startAddress"));
        data.addProperty("sendLatitude", ApiRequest.text(rule, "startLatitude"));
        data.addProperty("sendLongitude", ApiRequest.text(rule, "startLongitude"));
        data.addProperty("receiveAddress", ApiRequest.text(rule, "stopAddress"));
        data.addProperty("receiveLatitude", ApiRequest.text(rule, "stopLatitude"));
        data.addProperty("receiveLongitude", ApiRequest.text(rule, "stopLongitude"));
        for (String f : new String[]{"startEnclosure", "stopEnclosure", "sendProvince", "sendCity", "sendDistricte",
                "receiverProvince", "receiverCity", "receiverDistrict", "startCityCode", "stopCityCode",
                "hourLong", "percentage"}) {
            data.addProperty(f, ApiRequest.text(rule, f));
        }
        data.add("addedServiceList", rule.getAsJsonArray("services").deepCopy());
        return Reply.ok(data);
    }

    /** The seed's goods types and the ones this member made. */
    private synchronized Reply goodsTypes(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : allTypes(r.member)) {
            JsonObject c = t.deepCopy();
            c.remove("memberId");
            rows.add(c);
        }
        return Reply.list(rows);
    }

    private synchronized JsonObject goodsType(Store.Member m, String id) {
        for (JsonObject t : allTypes(m)) {
            if (ApiRequest.text(t, "goodsTypeId").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private List<JsonObject> allTypes(Store.Member m) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("goodsTypes")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonObject t : customGoodsTypes) {
            if (ApiRequest.text(t, "memberId").equals(m.memberId)) {
                all.add(t);
            }
        }
        return all;
    }

    /** form {goodsTypeName}: a new goods type of this member; names are unique per member. */
    private synchronized Reply createGoodsType(ApiRequest r) {
        String name = r.form("goodsTypeName").trim();
        if (name.isEmpty()) {
            return Reply.fail("请先自定义一个货物种类");
        }
        if (name.length() > 10) {
            return Reply.fail("货物种类不能超过10个字");
        }
        for (JsonObject t : allTypes(r.member)) {
            if (ApiRequest.text(t, "goodsTypeName").equals(name)) {
                return Reply.fail("该货物种类已存在");
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("goodsTypeId", String.valueOf(++goodsTypeSeq));
        t.addProperty("goodsTypeName", name);
        t.addProperty("memberId", r.member.memberId);
        customGoodsTypes.add(t);
        JsonObject data = t.deepCopy();
        data.remove("memberId");
        return Reply.ok(data);
    }

    /**
     * The line's freight for the goods: the dearer of volume × price per m³ and weight × price per
     * kg, at least the minimum. Null with the refusal in why[0] when the goods do not fit.
     */
    private BigDecimal freight(JsonObject rule, String volumeText, String weightText, String[] why) {
        BigDecimal volume;
        BigDecimal weight;
        try {
            volume = new BigDecimal(volumeText.trim());
            weight = new BigDecimal(weightText.trim());
        } catch (NumberFormatException e) {
            why[0] = "请输入正确格式的数字";
            return null;
        }
        if (volume.signum() <= 0 || weight.signum() <= 0) {
            why[0] = "体积和重量必须大于0";
            return null;
        }
        if (volume.compareTo(dec(rule, "maxVolume")) > 0) {
            why[0] = "货物体积超出该线路可承运的" + ApiRequest.text(rule, "maxVolume") + "方";
            return null;
        }
        if (weight.compareTo(dec(rule, "maxWeight")) > 0) {
            why[0] = "货物重量超出该线路可承运的" + ApiRequest.text(rule, "maxWeight") + "公斤";
            return null;
        }
        BigDecimal byVolume = volume.multiply(dec(rule, "pricePerCubic"));
        BigDecimal byWeight = weight.multiply(dec(rule, "pricePerKg"));
        return byVolume.max(byWeight).max(dec(rule, "minPrice")).setScale(2, RoundingMode.HALF_UP);
    }

    /** form {gatherLineId, weight, volume}: {gatherPrice}. */
    private Reply price(ApiRequest r) {
        JsonObject rule = lineRule(r.form("gatherLineId"));
        if (rule == null) {
            return Reply.fail("线路不存在");
        }
        String[] why = new String[1];
        BigDecimal f = freight(rule, r.form("volume"), r.form("weight"), why);
        if (f == null) {
            return Reply.fail(why[0]);
        }
        JsonObject data = new JsonObject();
        data.addProperty("gatherPrice", f.stripTrailingZeros().toPlainString());
        return Reply.ok(data);
    }

    private static boolean sameAmount(BigDecimal a, String b) {
        try {
            return a.subtract(new BigDecimal(b.trim())).abs().compareTo(new BigDecimal("0.01")) < 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean inFence(JsonObject address, JsonObject rule, String prefix) {
        try {
            double km = CityHandlers.km(Double.parseDouble(ApiRequest.text(address, "yCoordinate")),
                    Double.parseDouble(ApiRequest.text(address, "xCoordinate")),
                    Double.parseDouble(ApiRequest.text(rule, prefix + "Latitude")),
                    Double.parseDouble(ApiRequest.text(rule, prefix + "Longitude")));
            return km <= Double.parseDouble(ApiRequest.text(rule, prefix + "Enclosure"));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The order form: the round must still be open, both points inside the line's fences with a
     * phone, the goods valid, and every amount as the server prices it. A new unpaid order.
     */
    private Reply submit(ApiRequest r) {
        String lineId = r.form("lineId");
        JsonObject rule = lineRule(lineId);
        JsonObject now = lineNow(lineId);
        if (rule == null || now == null) {
            return Reply.fail("线路不存在");
        }
        if (!ApiRequest.text(now, "frequencyNo").equals(r.form("frequencyNo"))) {
            return Reply.fail("该班次已截止，请返回重新选择");
        }
        JsonObject type = goodsType(r.member, r.form("goodsTypeId"));
        if (type == null) {
            return Reply.fail("货物种类必选");
        }
        int pieces;
        try {
            pieces = new BigDecimal(r.form("goodsNumber")).intValueExact();
        } catch (RuntimeException e) {
            return Reply.fail("货物件数必须为整数");
        }
        if (pieces <= 0) {
            return Reply.fail("货物件数必填且必须大于0");
        }
        String[] why = new String[1];
        BigDecimal freight = freight(rule, r.form("volume"), r.form("weight"), why);
        if (freight == null) {
            return Reply.fail(why[0]);
        }
        if (!sameAmount(freight, r.form("orderAmount"))) {
            return Reply.fail("运费已变化，请重新计价");
        }
        JsonObject start = r.stop("1");
        JsonObject stop = r.stop("3");
        if (start == null || stop == null) {
            return Reply.fail("发货地和收货地不能为空");
        }
        if (ApiRequest.text(start, "receiverTel").isEmpty() || ApiRequest.text(stop, "receiverTel").isEmpty()) {
            return Reply.fail("发货电话和收货电话不能为空");
        }
        if (!inFence(start, rule, "start")) {
            return Reply.fail("发货地超出该线路的服务范围");
        }
        if (!inFence(stop, rule, "stop")) {
            return Reply.fail("收货地超出该线路的服务范围");
        }
        BigDecimal total = freight;
        BigDecimal premium = BigDecimal.ZERO;
        String goodsValue = "";
        if ("1".equals(r.form("useInsurance"))) {
            JsonObject tier = null;
            for (JsonElement e : seed.getAsJsonArray("insuranceTiers")) {
                if (ApiRequest.text(e.getAsJsonObject(), "goodsAmountId").equals(r.form("freightCost"))) {
                    tier = e.getAsJsonObject();
                }
            }
            if (tier == null) {
                return Reply.fail("请选择货物价值");
            }
            goodsValue = ApiRequest.text(tier, "goodsAmountName");
            if ("0".equals(ApiRequest.text(seed.getAsJsonObject("insurance"), "giveType"))) {
                premium = dec(tier, "insuranceAmount");
            }
            if (!sameAmount(premium, r.form("insuranceAmount"))) {
                return Reply.fail("保险费有误，请重新选择货物价值");
            }
            total = total.add(premium);
        }
        Set<String> services = new HashSet<String>();
        JsonElement added = r.form.get("addedServiceList");
        if (added != null && added.isJsonArray()) {
            for (JsonElement e : added.getAsJsonArray()) {
                String t = ApiRequest.text(e.getAsJsonObject(), "addedServiceType");
                JsonObject service = null;
                for (JsonElement s : rule.getAsJsonArray("services")) {
                    if (ApiRequest.text(s.getAsJsonObject(), "addedServiceType").equals(t)) {
                        service = s.getAsJsonObject();
                    }
                }
                if (service == null) {
                    return Reply.fail("该线路不提供所选的增值服务");
                }
                if (services.add(t) && !"1".equals(ApiRequest.text(service, "isFreeService"))) {
                    total = total.add(dec(service, "defaultPrice"));
                }
            }
        }
        if (!sameAmount(total, r.form("totalAmount"))) {
            return Reply.fail("订单金额有误，请重新计价");
        }
        long roundEnds = System.currentTimeMillis() + Long.parseLong(ApiRequest.text(now, "endTime")) * 1000L;
        Order o;
        synchronized (this) {
            o = new Order("GL" + (++orderSeq), r.member, lineId, ApiRequest.text(now, "frequencyNo"), roundEnds);
            orders.put(o.orderId, o);
        }
        o.total = total.setScale(2, RoundingMode.HALF_UP);
        o.freight = freight;
        JsonObject d = o.detail;
        d.addProperty("orderId", o.orderId);
        d.addProperty("orderType", ORDER_TYPE);
        d.addProperty("orderStatus", "1");
        d.addProperty("payStatus", "0");
        CityHandlers.ends(d, start, stop);
        d.addProperty("goTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(roundEnds)));
        d.addProperty("goodsType", ApiRequest.text(type, "goodsTypeName"));
        d.addProperty("goodsNumber", String.valueOf(pieces));
        d.addProperty("volumeText", r.form("volume") + "方");
        d.addProperty("weightText", r.form("weight") + "公斤");
        d.addProperty("carTypeStr", ApiRequest.text(now, "carTypeName"));
        d.addProperty("orderAmount", freight.toPlainString());
        d.addProperty("totalAmount", o.total.toPlainString());
        if ("1".equals(r.form("useInsurance"))) {
            d.addProperty("useInsurance", "1");
            d.addProperty("insuranceTitle", ApiRequest.text(seed.getAsJsonObject("insurance"), "insuranceTitle"));
            d.addProperty("freightCost", goodsValue);
            d.addProperty("insuranceAmount", premium.toPlainString());
        }
        d.addProperty("isPickupDoor", services.contains("1") ? "1" : "0");
        d.addProperty("isPickupStairs", services.contains("2") ? "1" : "0");
        d.addProperty("isDeliverDoor", services.contains("3") ? "1" : "0");
        d.addProperty("isDeliverStairs", services.contains("4") ? "1" : "0");
        d.addProperty("carrierId", "");
        d.addProperty("canEvaluation", "0");
        d.addProperty("canShare", "0");
        d.addProperty("hasFriendDriver", "0");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", o.orderId);
        return Reply.ok(data);
    }

    /** The member's own order (as sender, or as receiver when asReceiver), or null. */
    private synchronized Order own(ApiRequest r, String orderId, boolean asReceiver) {
        Order o = orders.get(orderId);
        if (o == null) {
            return null;
        }
        if (o.sender == r.member || (asReceiver && r.member.mobile.equals(ApiRequest.text(o.detail, "receiverMobile")))) {
            return o;
        }
        return null;
    }

    /** form {lineOrderNo}: the order's details; unpaid ones carry the seconds left to pay. */
    private Reply orderInfo(ApiRequest r) {
        Order o = own(r, r.form("lineOrderNo"), true);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        synchronized (this) {
            o.status();
            JsonObject data = o.detail.deepCopy();
            long left = (o.roundEnds - System.currentTimeMillis()) / 1000L;
            data.addProperty("systemCancelTime", String.valueOf(Math.max(0, left)));
            data.addProperty("payType", o.payType);
            return Reply.ok(data);
        }
    }

    /** form {lineOrderNo}: what the payment was. */
    private Reply payInfo(ApiRequest r) {
        Order o = own(r, r.form("lineOrderNo"), false);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        synchronized (this) {
            if (o.paidAt == 0) {
                return Reply.fail("订单未支付");
            }
            JsonObject data = new JsonObject();
            data.addProperty("lineOrderNo", o.orderId);
            data.addProperty("gatherLineName", ApiRequest.text(lineNow(o.lineId), "gatherLineName"));
            data.addProperty("cityName", ApiRequest.text(lineRule(o.lineId), "startCityName"));
            data.addProperty("payMoney", o.total.toPlainString());
            data.addProperty("payType", o.payType);
            data.addProperty("payTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.paidAt)));
            return Reply.ok(data);
        }
    }

    /** The part of the freight kept on a cancel now: none unpaid or inside the free window. */
    private BigDecimal penalty(Order o) {
        JsonObject rule = lineRule(o.lineId);
        if (o.paidAt == 0) {
            return BigDecimal.ZERO;
        }
        long freeMillis = Long.parseLong(ApiRequest.text(rule, "hourLong")) * 60000L;
        if (System.currentTimeMillis() - o.paidAt < freeMillis) {
            return BigDecimal.ZERO;
        }
        return o.freight.multiply(dec(rule, "percentage")).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    private static String cancellable(Order o) {
        String s = o.status();
        return "1".equals(s) || "2".equals(s) || "3".equals(s) ? null : "订单当前状态不能取消";
    }

    /** form {lineOrderNo}: {isDeduction, tipMessage} — whether a cancel now keeps a penalty. */
    private synchronized Reply isDeduction(ApiRequest r) {
        Order o = own(r, r.form("lineOrderNo"), false);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String why = cancellable(o);
        if (why != null) {
            return Reply.fail(why);
        }
        BigDecimal p = penalty(o);
        JsonObject data = new JsonObject();
        data.addProperty("isDeduction", p.signum() > 0 ? "1" : "0");
        data.addProperty("tipMessage", p.signum() > 0 ? "支付已超过" + ApiRequest.text(lineRule(o.lineId), "hourLong")
                + "分钟，取消订单将扣除运费" + p.stripTrailingZeros().toPlainString() + "元，确定取消？" : "");
        return Reply.ok(data);
    }

    /** form {lineOrderNo}: cancels; a paid order is refunded to the balance less the penalty. */
    private synchronized Reply cancel(ApiRequest r) {
        Order o = own(r, r.form("lineOrderNo"), false);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String why = cancellable(o);
        if (why != null) {
            return Reply.fail(why);
        }
        BigDecimal p = penalty(o);
        o.detail.addProperty("orderStatus", "98");
        o.detail.addProperty("cancelReason", "用户取消");
        if (o.paidAt > 0) {
            store.moveMoney(o.sender, o.total.subtract(p), "拼线退款", o.orderId);
            store.addGatherJoined(o.frequencyNo, -1);
            o.detail.addProperty("payStatus", "3");
            o.detail.addProperty("cancelReason", p.signum() > 0 ? "用户取消，扣除运费" + p.stripTrailingZeros().toPlainString() + "元" : "用户取消");
        }
        return Reply.ok(null);
    }

    /** form {orderId, orderType, visiable "0"}: hides a finished order from this member's lists. */
    private synchronized Reply hide(ApiRequest r) {
        Order o = own(r, r.form("orderId"), true);
        if (o == null || !ORDER_TYPE.equals(r.form("orderType"))) {
            return Reply.fail("订单不存在");
        }
        String s = o.status();
        if (!"96".equals(s) && !"98".equals(s) && !"99".equals(s)) {
            return Reply.fail("进行中的订单不能删除");
        }
        if ("0".equals(r.form("visiable"))) {
            o.hiddenFor.add(r.member.memberId);
        } else {
            o.hiddenFor.remove(r.member.memberId);
        }
        return Reply.ok(null);
    }

    private static final String[][] TABS = {
            {"1", "全部"}, {"2", "待支付"}, {"8", "进行中"}, {"6", "已完成"}, {"7", "取消/过期"}};

    private static boolean inTab(String tab, String status) {
        switch (tab) {
            case "2":
                return "1".equals(status);
            case "8":
                return "2".equals(status) || "3".equals(status) || "4".equals(status) || "5".equals(status);
            case "6":
                return "99".equals(status);
            case "7":
                return "96".equals(status) || "98".equals(status);
            default:
                return true;
        }
    }

    private static String statusText(String status) {
        switch (status) {
            case "1":
                return "待支付";
            case "2":
                return "待发车";
            case "3":
                return "待提货";
            case "96":
                return "已过期";
            case "98":
                return "已取消";
            case "99":
                return "已完成";
            default:
                return "运输中";
        }
    }

    /** queryType "1" my orders as sender, "2" orders sent to my mobile; newest first. */
    private synchronized List<Order> visible(ApiRequest r, String tab) {
        boolean receiver = "2".equals(r.form("queryType"));
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            boolean mine = receiver ? r.member.mobile.equals(ApiRequest.text(o.detail, "receiverMobile"))
                    : o.sender == r.member;
            if (mine && !o.hiddenFor.contains(r.member.memberId) && inTab(tab, o.status())) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** form {queryType, tabIndex, rows, page}: a page of the member's orders. */
    private synchronized Reply orderList(ApiRequest r) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Order o : visible(r, r.form("tabIndex"))) {
            JsonObject row = new JsonObject();
            String s = o.status();
            row.addProperty("orderId", o.orderId);
            row.addProperty("orderType", ORDER_TYPE);
            row.addProperty("orderTypeStr", "专线零担");
            row.addProperty("orderStatus", s);
            row.addProperty("orderStatusStr", statusText(s));
            row.addProperty("payStatus", ApiRequest.text(o.detail, "payStatus"));
            row.addProperty("agreeTime", ApiRequest.text(o.detail, "goTime"));
            row.addProperty("startAddress", ApiRequest.text(o.detail, "startAddress"));
            row.addProperty("stopAddress", ApiRequest.text(o.detail, "stopAddress"));
            row.addProperty("totalAmount", o.total.toPlainString());
            row.addProperty("carrierId", ApiRequest.text(o.detail, "carrierId"));
            row.addProperty("canEvaluation", "0");
            row.addProperty("hasFriendDriver", "0");
            row.addProperty("hasMidwayUnloading", "0");
            all.add(row);
        }
        return Reply.rows(all, r.formInt("page", 1), r.formInt("rows", 10));
    }

    /** form {queryType}: [{tabIndex, tabStr "待支付(n)"}] for the list's type filter. */
    private synchronized Reply orderCounts(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String[] tab : TABS) {
            JsonObject c = new JsonObject();
            c.addProperty("tabIndex", tab[0]);
            c.addProperty("tabStr", tab[1] + "(" + visible(r, tab[0]).size() + ")");
            rows.add(c);
        }
        return Reply.list(rows);
    }

    // ---- payment -----------------------------------------------------------------------------

    /** form {ucUserId}: the member's balance. */
    private Reply memberAmount(ApiRequest r) {
        if (!r.member.ucUserId.equals(r.form("ucUserId"))) {
            return Reply.fail("账户信息有误");
        }
        BigDecimal b = store.balance(r.member).setScale(2, RoundingMode.HALF_UP);
        JsonObject data = new JsonObject();
        data.addProperty("canPayAmount", b);
        data.addProperty("desirableAmount", b);
        data.addProperty("cashAmount", b);
        data.addProperty("undesirableAmount", 0);
        data.addProperty("rebateAmount", 0);
        data.addProperty("freezeAmount", 0);
        return Reply.ok(data);
    }

    private Reply unpaidOrder(ApiRequest r, Order[] out) {
        if (!ORDER_TYPE.equals(r.form("orderType"))) {
            return Reply.fail("不支持的订单类型");
        }
        Order o = own(r, r.form("orderId"), false);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String s = o.status();
        if ("96".equals(s)) {
            return Reply.fail("该班次已截止，订单已过期");
        }
        if (!"1".equals(s)) {
            return Reply.fail("订单已支付或已取消");
        }
        out[0] = o;
        return null;
    }

    /** form {orderId, orderType, platformChannel}: the ways this unpaid order can be paid. */
    private synchronized Reply payGateways(ApiRequest r) {
        Reply refused = unpaidOrder(r, new Order[1]);
        if (refused != null) {
            return refused;
        }
        return Reply.list(Store.rows(seed, "payGateways"));
    }

    /**
     * form {orderId, orderType, totalAmount, paymethod, gatewayId, isDoPay}: by balance the order
     * is paid at once; Alipay / WeChat get the parameters their SDK needs (paid on their notice).
     */
    private synchronized Reply pay(ApiRequest r) {
        Order[] found = new Order[1];
        Reply refused = unpaidOrder(r, found);
        if (refused != null) {
            return refused;
        }
        Order o = found[0];
        if (!sameAmount(o.total, r.form("totalAmount"))) {
            return Reply.fail("支付金额与订单金额不符");
        }
        String method = r.form("paymethod");
        String gatewayId = "";
        for (JsonElement e : seed.getAsJsonArray("payGateways")) {
            if (ApiRequest.text(e.getAsJsonObject(), "gatewayCode").equals(method)) {
                gatewayId = ApiRequest.text(e.getAsJsonObject(), "gatewayId");
            }
        }
        if (gatewayId.isEmpty() || !gatewayId.equals(r.form("gatewayId"))) {
            return Reply.fail("请选择支付方式");
        }
        JsonObject data = new JsonObject();
        data.addProperty("gatewayCode", method);
        if ("remainpay".equals(method)) {
            if (store.moveMoney(r.member, o.total.negate(), "拼线运费", o.orderId) == null) {
                return Reply.fail("账户余额不足，请充值或选择其他支付方式");
            }
            o.paidAt = System.currentTimeMillis();
            o.payType = "余额支付";
            o.detail.addProperty("orderStatus", "2");
            o.detail.addProperty("payStatus", "1");
            store.addGatherJoined(o.frequencyNo, 1);
            data.addProperty("code", "1001");
            data.addProperty("info", "余额支付成功");
        } else if ("alipay".equals(method)) {
            data.addProperty("payInfo", "out_trade_no=" + o.orderId + "&total_amount=" + o.total.toPlainString()
                    + "&subject=" + ApiRequest.text(lineNow(o.lineId), "gatherLineName"));
        } else {
            Reply.weChatPay(data, "prepay-" + o.orderId);
        }
        return Reply.ok(data);
    }
}
