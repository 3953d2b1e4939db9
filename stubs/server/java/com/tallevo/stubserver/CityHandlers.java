// Part of the stand-in for the app's back end: same-city freight (service area, car types' quote,
// LTL goods sizes, insurance, coupons, orders, payment, order states, cancel, history addresses).
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The same-city order's life on the server side.
 * <p>
 * Quote: the distance is the straight line from the start through each via stop to the end
 * (km, one decimal). A whole vehicle costs the car type's start amount for its start distance,
 * then its price per km beyond that, plus a fee per via stop; an LTL load costs the LTL start
 * amount and per-km price times the volume and weight factors. Each quote is kept under a
 * recordId that the order then names.
 * <p>
 * Order states (orderStatus): "1" published (waiting for a driver), "3" taken, "4" loading,
 * "99" delivered, "98" cancelled, "96" expired; payStatus "0" unpaid, "1" paid. A published
 * order nobody took expires expireMinutes after its use time (or its creation when "now"). The
 * driver's side is not part of this app: {@link #driverTakes}, {@link #driverLoads} and
 * {@link #driverDelivers} play it. Paying from the balance lowers it; Alipay and WeChat answer
 * with their SDK parameters and leave the order unpaid (no payment service here confirms them).
 * Cancelling is allowed until loading; a paid order's amount goes back to the balance. A
 * delivered order carries a shareId (its red packet, MineHandlers) and is rated there once; the
 * seed's delivered orders are the ones the system messages name.
 * <p>
 * This is the one order book of the /api/order/* paths: the older forms (no quote; the phone
 * prices a city order, a province order is priced on a company's line by OldOrderHandlers, which
 * reads and changes these same records) and ShippersActivity's logistics-company orders
 * (orderType "3" on an IntercityHandlers line: "1" waiting for the company's quote, "5" quoted
 * and to pay, {@link #companyQuotes} plays the company; paid and cancelled on the intercity
 * paths, which hand them over here).
 */
public final class CityHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-city.json";

    public static final String PUBLISHED = "1";
    public static final String TAKEN = "3";
    public static final String LOADING = "4";
    public static final String DELIVERED = "99";
    public static final String CANCELLED = "98";
    public static final String EXPIRED = "96";
    /** A logistics company quoted its freight (orderType "3"), which is now to pay. */
    public static final String QUOTED = "5";

    /** The handlers of the last server started (one per test JVM). */
    private static volatile CityHandlers current;

    private final Store store;
    private final JsonObject seed;
    private final Map<String, JsonObject> quotes = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
    /** Common addresses by member id. */
    private final Map<String, List<JsonObject>> commonAddresses = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, List<JsonObject>> addressBook = new LinkedHashMap<String, List<JsonObject>>();
    private int seq = 1000;
    private long clockOffset;

    private CityHandlers(Store store) throws IOException {
        this.store = store;
        seed = store.readSeed(SEED);
        for (JsonObject o : Store.rows(seed, "orders")) {
            orders.put(ApiRequest.text(o, "orderId"), o);
        }
    }

    static void register(StubServer server, Store store) throws IOException {
        CityHandlers h = new CityHandlers(store);
        current = h;
        StubServer.Access m = StubServer.Access.MEMBER;
        server.post("/api/order/process_checkAddress.do", m, h::checkAddress);
        server.post("/api/order/order_goodsVolume.do", m, h::goodsVolumes);
        server.post("/api/order/order_goodsWeight.do", m, h::goodsWeights);
        server.post("/api/insurance/insurance_queryInsuranceActivity.do", m, h::insurance);
        server.post("/api/insurance/insurance_calculatedPremium.do", m, h::premiums);
        server.post("/api/order/price_getPriceInfo.do", m, h::priceInfo);
        server.post("/api/other/newCoupon_canBeUsedList.do", m, h::usableCoupons);
        server.post("/api/order/process_orderSubmit.do", m, h::orderSubmit);
        server.post("/zallsoon/order/queryOrderPayInfo", m, h::orderPayInfo);
        server.post("/api/order/order_queryPayGatewayList.do", m, h::payGateways);
        server.post("/api/order/order_payOrderNewest.do", m, h::payOrder);
        server.post("/api/order/query_queryOrderDetail.do", m, h::orderDetail);
        server.post("/api/member/cor_getInfo.do", m, h::driverLocation);
        server.post("/api/order/info_orderCancelReasonCity.do", m, h::cancelReasons);
        server.post("/api/order/processStatus_cancel.do", m, h::cancel);
        server.post("/api/order/query_queryOrderManageList.do", m, h::orderList);
        server.post("/api/order/process_updateOrderVisiable.do", m, h::hideOrder);
        server.post("/api/order/order_getHistoryAddress.do", m, h::historyAddresses);
        server.post("/api/member/address_getList.do", m, h::commonAddresses);
        server.post("/api/member/address_save.do", m, h::saveAddress);
        server.post("/api/member/address_updateInfo.do", m, h::updateAddress);
        server.post("/api/member/address_del.do", m, h::deleteAddress);
    }

    /** The handlers of the running stand-in (tests read and drive the orders through it). */
    public static CityHandlers current() {
        return current;
    }

    // ---- what tests and the driver's side use ------------------------------------------------

    /**
     * A field of an order as text ("" when absent; a list as its JSON text), or null without such
     * an order. Only JDK types cross to the tests, whose class loader has its own Gson.
     */
    public synchronized String field(String orderId, String name) {
        JsonObject o = orders.get(orderId);
        if (o == null) {
            return null;
        }
        state(o);
        return ApiRequest.text(o, name);
    }

    /** The ids of all orders, oldest first. */
    public synchronized List<String> orderIds() {
        return new ArrayList<String>(orders.keySet());
    }

    public synchronized BigDecimal balance(String mobile) {
        return store.balance(store.memberByMobile(mobile));
    }

    /** Sets a member's balance (what a top-up or spending elsewhere would leave). */
    public synchronized void setBalance(String mobile, BigDecimal balance) {
        Store.Member m = store.memberByMobile(mobile);
        store.moveMoney(m, balance.subtract(store.balance(m)), "余额调整", "");
    }

    /** The seeded driver takes a published order; false when it is not published. */
    public synchronized boolean driverTakes(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || !PUBLISHED.equals(state(o))) {
            return false;
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("driver").entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("carrierCarTypeStr", ApiRequest.text(o, "carTypeStr"));
        o.addProperty("orderStatus", TAKEN);
        return true;
    }

    public synchronized boolean driverLoads(String orderId) {
        return move(orderId, TAKEN, LOADING);
    }

    /** The driver unloads at every stop: each stop and the order are then delivered. */
    public synchronized boolean driverDelivers(String orderId) {
        if (!move(orderId, LOADING, DELIVERED)) {
            return false;
        }
        JsonObject o = orders.get(orderId);
        o.addProperty("stopAddressOrderStatus", DELIVERED);
        o.addProperty("shareId", orderId);
        for (JsonElement m : o.getAsJsonArray("midwayAddress")) {
            m.getAsJsonObject().addProperty("midwayOrderStatus", DELIVERED);
        }
        return true;
    }

    /** A copy of the member's delivered order (MineHandlers rates it and shares its red packet), or null. */
    synchronized JsonObject delivered(String memberId, String orderId) {
        JsonObject o = orders.get(orderId);
        return o != null && memberId.equals(ApiRequest.text(o, "memberId")) && DELIVERED.equals(state(o)) ? o.deepCopy() : null;
    }

    /** Keeps the rating of a delivered order, which its detail then shows. */
    synchronized void rate(String orderId, String level, String message) {
        JsonObject o = orders.get(orderId);
        o.addProperty("evaluationLevel", level);
        o.addProperty("evaluationMsg", message);
        o.addProperty("evaluationTime", Reply.now());
    }

    /** Moves the stand-in's clock forward (for the expiry rule). */
    public synchronized void advanceClock(long minutes) {
        clockOffset += minutes * 60000L;
        for (JsonObject o : orders.values()) {
            state(o);
        }
    }

    private boolean move(String orderId, String from, String to) {
        JsonObject o = orders.get(orderId);
        if (o == null || !from.equals(state(o))) {
            return false;
        }
        o.addProperty("orderStatus", to);
        return true;
    }

    // ---- rules ---------------------------------------------------------------------------------

    /**
     * The order's state after the expiry rule. Only same-city orders placed here carry a creation
     * time and expire; the older seeded orders and logistics-company orders wait for their company.
     */
    String state(JsonObject o) {
        String s = ApiRequest.text(o, "orderStatus");
        if (PUBLISHED.equals(s) && o.has("createMillis")) {
            long from = o.get("createMillis").getAsLong();
            String agree = ApiRequest.text(o, "agreeTime");
            if (!agree.isEmpty()) {
                try {
                    from = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(agree).getTime();
                } catch (ParseException e) {
                    // keeps the creation time
                }
            }
            if (System.currentTimeMillis() + clockOffset > from + seed.get("expireMinutes").getAsLong() * 60000L) {
                o.addProperty("orderStatus", EXPIRED);
                refund(o);
                s = EXPIRED;
            }
        }
        return s;
    }

    private void refund(JsonObject o) {
        if ("1".equals(ApiRequest.text(o, "payStatus")) && "remainpay".equals(ApiRequest.text(o, "payGateway"))) {
            Store.Member m = store.memberByMobile(ApiRequest.text(o, "ownerMobile"));
            store.moveMoney(m, new BigDecimal(ApiRequest.text(o, "totalAmount")), "订单退款", ApiRequest.text(o, "orderId"));
            o.addProperty("payStatus", "3");
        }
    }

    /** Kilometres between two points (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private JsonObject row(String array, String idName, String id) {
        for (JsonElement e : seed.getAsJsonArray(array)) {
            if (id != null && id.equals(ApiRequest.text(e.getAsJsonObject(), idName))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> rows(String array, String... keep) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(array)) {
            JsonObject r = new JsonObject();
            for (String k : keep) {
                r.add(k, e.getAsJsonObject().get(k));
            }
            out.add(r);
        }
        return out;
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    // ---- endpoints -----------------------------------------------------------------------------

    /** form {longitude, latitude}: data "true" inside a served city's area, else "false" + info. */
    private Reply checkAddress(ApiRequest r) {
        double lat = num(r.form("latitude"));
        double lng = num(r.form("longitude"));
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return Reply.fail("起始地地址解析错误，请重新输入");
        }
        for (JsonElement e : seed.getAsJsonArray("serviceAreas")) {
            JsonObject a = e.getAsJsonObject();
            if (km(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble()) <= a.get("radiusKm").getAsDouble()) {
                return Reply.ok(new com.google.gson.JsonPrimitive("true"));
            }
        }
        return Reply.ok("您选择的起始地暂未开通同城货运服务", new com.google.gson.JsonPrimitive("false"));
    }

    private Reply goodsVolumes(ApiRequest r) {
        return Reply.rows(rows("goodsVolumes", "goodsVolumeId", "goodsVolumeName"));
    }

    private Reply goodsWeights(ApiRequest r) {
        return Reply.rows(rows("goodsWeights", "goodsWeightId", "goodsWeightName"));
    }

    private Reply insurance(ApiRequest r) {
        JsonObject i = seed.getAsJsonObject("insurance").deepCopy();
        i.remove("ratePermille");
        i.remove("minPremium");
        return Reply.ok(i);
    }

    /** The premium for a goods value: value x rate (per mille), at least the minimum. */
    private BigDecimal premium(JsonObject goodsValue) {
        JsonObject ins = seed.getAsJsonObject("insurance");
        BigDecimal p = new BigDecimal(ApiRequest.text(goodsValue, "value"))
                .multiply(new BigDecimal(ApiRequest.text(ins, "ratePermille"))).divide(new BigDecimal(1000));
        BigDecimal min = new BigDecimal(ApiRequest.text(ins, "minPremium"));
        return p.compareTo(min) < 0 ? min : p;
    }

    private Reply premiums(ApiRequest r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("goodsValues")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("goodsAmountId", ApiRequest.text(v, "goodsAmountId"));
            row.addProperty("goodsAmountName", ApiRequest.text(v, "goodsAmountName"));
            row.addProperty("insuranceAmount", money(premium(v)));
            out.add(row);
        }
        return Reply.rows(out);
    }

    /**
     * form {transType "1" whole vehicle | "2" LTL, carType, goodsVolume, goodsWeight, start/end
     * Longitude/Latitude, passAddressList [{passLongitude, passLatitude}]}.
     */
    private Reply priceInfo(ApiRequest r) {
        List<double[]> points = new ArrayList<double[]>();
        double[] start = {num(r.form("startLatitude")), num(r.form("startLongitude"))};
        double[] end = {num(r.form("endLatitude")), num(r.form("endLongitude"))};
        if (Double.isNaN(start[0]) || Double.isNaN(start[1]) || Double.isNaN(end[0]) || Double.isNaN(end[1])) {
            return Reply.fail("起始地或目的地坐标有误");
        }
        points.add(start);
        int vias = 0;
        JsonElement pass = r.form.get("passAddressList");
        if (pass != null && pass.isJsonArray()) {
            for (JsonElement e : pass.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                double[] pt = {num(ApiRequest.text(p, "passLatitude")), num(ApiRequest.text(p, "passLongitude"))};
                if (Double.isNaN(pt[0]) || Double.isNaN(pt[1])) {
                    return Reply.fail("途经地坐标有误");
                }
                points.add(pt);
                vias++;
            }
        }
        points.add(end);
        double dist = 0;
        for (int i = 1; i < points.size(); i++) {
            dist += km(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
        }
        BigDecimal km = new BigDecimal(dist).setScale(1, RoundingMode.HALF_UP);
        BigDecimal startAmount;
        BigDecimal startKm;
        BigDecimal perKm;
        BigDecimal factor = BigDecimal.ONE;
        String carType = r.form("carType");
        if ("2".equals(r.form("transType"))) {
            JsonObject vol = row("goodsVolumes", "goodsVolumeId", r.form("goodsVolume"));
            JsonObject wt = row("goodsWeights", "goodsWeightId", r.form("goodsWeight"));
            if (vol == null || wt == null) {
                return Reply.fail("请选择货物体积和重量");
            }
            JsonObject ltl = seed.getAsJsonObject("ltl");
            startAmount = new BigDecimal(ApiRequest.text(ltl, "startAmount"));
            startKm = new BigDecimal(ApiRequest.text(ltl, "startDistance"));
            perKm = new BigDecimal(ApiRequest.text(ltl, "perKm"));
            factor = new BigDecimal(ApiRequest.text(vol, "factor")).multiply(new BigDecimal(ApiRequest.text(wt, "factor")));
        } else {
            JsonObject type = null;
            for (JsonObject t : store.seedRows("carTypes")) {
                if (ApiRequest.text(t, "carTypeId").equals(carType)) {
                    type = t;
                }
            }
            if (type == null) {
                return Reply.fail("请选择车型");
            }
            startAmount = new BigDecimal(ApiRequest.text(type, "startAmount"));
            startKm = new BigDecimal(ApiRequest.text(type, "startDistance"));
            perKm = new BigDecimal(seed.getAsJsonObject("perKm").get(carType).getAsString());
        }
        BigDecimal beyondKm = km.subtract(startKm).max(BigDecimal.ZERO);
        BigDecimal beyond = beyondKm.multiply(perKm).multiply(factor);
        BigDecimal base = startAmount.multiply(factor);
        BigDecimal viaFee = new BigDecimal(seed.get("viaStopFee").getAsString()).multiply(new BigDecimal(vias));
        BigDecimal total = base.add(beyond).add(viaFee).setScale(2, RoundingMode.HALF_UP);
        JsonObject q = new JsonObject();
        String recordId;
        synchronized (this) {
            recordId = next("R");
            q.addProperty("recordId", recordId);
            q.addProperty("orderAmount", money(total));
            q.addProperty("orderDistance", km.toPlainString());
            q.addProperty("startAmount", money(base.add(viaFee)));
            q.addProperty("startDistance", startKm.stripTrailingZeros().toPlainString() + "公里");
            if (beyondKm.signum() > 0) {
                q.addProperty("beyondDistanct", beyondKm.toPlainString() + "公里");
                q.addProperty("beyondAmount", money(beyond));
            }
            JsonObject kept = q.deepCopy();
            kept.addProperty("memberId", r.member.memberId);
            kept.addProperty("transType", "2".equals(r.form("transType")) ? "2" : "1");
            kept.addProperty("carType", carType);
            quotes.put(recordId, kept);
        }
        return Reply.ok(q);
    }

    /** A member's coupon that fits an order amount (and is unused), or null. */
    private JsonObject usableCoupon(String mobile, String couponUseId, BigDecimal amount) {
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (ApiRequest.text(c, "mobile").equals(mobile) && (couponUseId == null || couponUseId.equals(ApiRequest.text(c, "couponUseId")))
                    && !c.has("usedBy") && amount.compareTo(new BigDecimal(ApiRequest.text(c, "minAmount"))) >= 0) {
                return c;
            }
        }
        return null;
    }

    /** form {totalOrderAmount, page, rows, ...}: the member's unused coupons the amount reaches. */
    private Reply usableCoupons(ApiRequest r) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.form("totalOrderAmount"));
        } catch (NumberFormatException e) {
            return Reply.fail("运费金额无法匹配优惠券信息");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (this) {
            for (JsonElement e : seed.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (usableCoupon(r.member.mobile, ApiRequest.text(c, "couponUseId"), amount) != null) {
                    JsonObject row = c.deepCopy();
                    row.remove("mobile");
                    row.remove("minAmount");
                    row.addProperty("discountAmount", ApiRequest.text(c, "couponValue"));
                    row.addProperty("isUsed", "0");
                    out.add(row);
                }
            }
        }
        return Reply.rows(out, r.formInt("page", 1), Math.max(1, r.formInt("rows", 10)));
    }

    /**
     * Stores the order from its quote (recordId): freight from the quote, the premium of the
     * chosen goods value, minus the coupon (at most the freight). The totals the app shows must
     * match.
     */
    private Reply orderSubmit(ApiRequest r) {
        if (r.form("recordId").isEmpty()) {
            // the older forms price on the phone; ShippersActivity names a company's line
            return r.form("lineId").isEmpty() ? oldSubmit(r) : companySubmit(r);
        }
        JsonElement stops = r.form.get("passAddressList");
        JsonObject startStop = null;
        JsonObject endStop = null;
        JsonArray mids = new JsonArray();
        if (stops != null && stops.isJsonArray()) {
            for (JsonElement e : stops.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                String type = ApiRequest.text(s, "addressType");
                if ("1".equals(type)) {
                    startStop = s;
                } else if ("3".equals(type)) {
                    endStop = s;
                } else if ("2".equals(type)) {
                    mids.add(s);
                }
            }
        }
        if (startStop == null || endStop == null) {
            return Reply.fail("请填写起始地和目的地");
        }
        if (ApiRequest.text(endStop, "receiverTel").isEmpty()) {
            return Reply.fail("收货人联系电话不能为空");
        }
        synchronized (this) {
            JsonObject q = quotes.get(r.form("recordId"));
            if (q == null || !r.member.memberId.equals(ApiRequest.text(q, "memberId"))) {
                return Reply.fail("运费已失效，请重新计算运费");
            }
            BigDecimal freight = new BigDecimal(ApiRequest.text(q, "orderAmount"));
            BigDecimal insurance = BigDecimal.ZERO;
            if ("1".equals(r.form("useInsurance"))) {
                JsonObject v = row("goodsValues", "goodsAmountId", r.form("goodsValueId"));
                if (v == null) {
                    return Reply.fail("请选择货物价值");
                }
                insurance = premium(v);
            }
            BigDecimal coupon = BigDecimal.ZERO;
            JsonObject c = null;
            if (!r.form("userCouponId").isEmpty()) {
                c = usableCoupon(r.member.mobile, r.form("userCouponId"), freight);
                if (c == null) {
                    return Reply.fail("优惠券不可用");
                }
                coupon = new BigDecimal(ApiRequest.text(c, "couponValue")).min(freight);
            }
            BigDecimal total = freight.add(insurance).subtract(coupon);
            BigDecimal sent;
            try {
                sent = new BigDecimal(r.form("totalAmount"));
            } catch (NumberFormatException e) {
                sent = null;
            }
            if (sent == null || sent.compareTo(total) != 0) {
                return Reply.fail("订单金额有误，请重新计算运费");
            }
            String orderId = next("CO");
            if (c != null) {
                c.addProperty("usedBy", orderId);
            }
            quotes.remove(r.form("recordId"));
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            o.addProperty("ownerMobile", r.member.mobile);
            o.addProperty("memberId", r.member.memberId);
            o.addProperty("createMillis", System.currentTimeMillis() + clockOffset);
            o.addProperty("orderType", "2".equals(ApiRequest.text(q, "transType")) ? "2" : "1");
            o.addProperty("orderTypeStr", "2".equals(ApiRequest.text(q, "transType")) ? "零担" : "整车");
            o.addProperty("orderStatus", PUBLISHED);
            o.addProperty("payStatus", "0");
            o.addProperty("agreeTime", r.form("agreeTime"));
            o.addProperty("agreeType", r.form("agreeTime").isEmpty() ? "1" : "0");
            String drivers = r.form("friendDriverMemberIds");
            o.addProperty("hasFriendDriver", drivers.isEmpty() ? "0" : "1");
            o.addProperty("friendDriverMemberIds", drivers);
            o.addProperty("isAppoint", drivers.isEmpty() ? "0" : "1");
            o.addProperty("startAddress", ApiRequest.text(startStop, "address"));
            o.addProperty("senderName", ApiRequest.text(startStop, "receiver"));
            o.addProperty("senderMobile", ApiRequest.text(startStop, "receiverTel"));
            o.addProperty("senderCoordinateX", ApiRequest.text(startStop, "xCoordinate"));
            o.addProperty("senderCoordinateY", ApiRequest.text(startStop, "yCoordinate"));
            o.addProperty("stopAddress", ApiRequest.text(endStop, "address"));
            o.addProperty("receiverName", ApiRequest.text(endStop, "receiver"));
            o.addProperty("receiverMobile", ApiRequest.text(endStop, "receiverTel"));
            o.addProperty("receiverCoordinateX", ApiRequest.text(endStop, "xCoordinate"));
            o.addProperty("receiverCoordinateY", ApiRequest.text(endStop, "yCoordinate"));
            JsonArray midway = new JsonArray();
            for (JsonElement e : mids) {
                JsonObject s = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("address", ApiRequest.text(s, "address"));
                m.addProperty("contactName", ApiRequest.text(s, "receiver"));
                m.addProperty("contactMobile", ApiRequest.text(s, "receiverTel"));
                m.addProperty("midwayOrderStatus", "0");
                midway.add(m);
            }
            o.add("midwayAddress", midway);
            o.addProperty("stopAddressOrderStatus", "0");
            o.addProperty("payPerson", "1");
            o.addProperty("payPersonStr", "发货人付款");
            o.addProperty("hasMidwayUnloading", midway.size() > 0 ? "1" : "0");
            String carType = ApiRequest.text(q, "carType");
            o.addProperty("carTypeId", carType);
            for (JsonObject t : store.seedRows("carTypes")) {
                if (ApiRequest.text(t, "carTypeId").equals(carType)) {
                    o.addProperty("carTypeStr", ApiRequest.text(t, "carTypeName"));
                }
            }
            o.addProperty("volumeText", r.form("volumeText"));
            o.addProperty("weightText", r.form("weightText"));
            o.addProperty("goodsNumber", r.form("goodsNumber"));
            o.addProperty("totalKm", ApiRequest.text(q, "orderDistance"));
            o.addProperty("orderAmount", money(freight));
            o.addProperty("insuranceAmount", money(insurance));
            o.addProperty("useInsurance", insurance.signum() > 0 ? "1" : "0");
            o.addProperty("insuranceTitle", insurance.signum() > 0 ? ApiRequest.text(seed.getAsJsonObject("insurance"), "insuranceTitle") : "");
            o.addProperty("freightCost", r.form("freightCost"));
            o.addProperty("couponAmount", money(coupon));
            o.addProperty("couponDiscount", money(coupon));
            o.addProperty("userCouponId", r.form("userCouponId"));
            o.addProperty("totalAmount", money(total));
            o.addProperty("driverMessage", r.form("driverMessage"));
            o.addProperty("specialReq", r.form("specialReq"));
            o.add("picPathList", r.form.get("picPathList") == null ? new JsonArray() : r.form.get("picPathList"));
            o.addProperty("visible", "1");
            orders.put(orderId, o);
            remember(r.member.memberId, startStop, "1");
            remember(r.member.memberId, endStop, "3");
            for (JsonElement e : mids) {
                remember(r.member.memberId, e.getAsJsonObject(), "2");
            }
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            return Reply.ok(data);
        }
    }

    /** Keeps a stop of a placed order in the member's history (newest first, no repeats). */
    private void remember(String memberId, JsonObject stop, String addressType) {
        List<JsonObject> list = addressBook.get(memberId);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            addressBook.put(memberId, list);
        }
        JsonObject h = new JsonObject();
        h.addProperty("address", ApiRequest.text(stop, "address"));
        h.addProperty("province", ApiRequest.text(stop, "province"));
        h.addProperty("city", ApiRequest.text(stop, "city"));
        h.addProperty("district", ApiRequest.text(stop, "district"));
        h.addProperty("xCoordinate", ApiRequest.text(stop, "xCoordinate"));
        h.addProperty("yCoordinate", ApiRequest.text(stop, "yCoordinate"));
        h.addProperty("contact", ApiRequest.text(stop, "receiver"));
        h.addProperty("contactTel", ApiRequest.text(stop, "receiverTel"));
        h.addProperty("addressType", addressType);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject old = list.get(i);
            if (ApiRequest.text(old, "address").equals(ApiRequest.text(h, "address"))
                    && ApiRequest.text(old, "addressType").equals(addressType)) {
                list.remove(i);
            }
        }
        list.add(0, h);
    }

    /** form {addressType}: the stops of that kind from the member's orders. */
    private Reply historyAddresses(ApiRequest r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (this) {
            List<JsonObject> list = addressBook.get(r.member.memberId);
            if (list != null) {
                for (JsonObject h : list) {
                    if (r.form("addressType").isEmpty() || r.form("addressType").equals(ApiRequest.text(h, "addressType"))) {
                        out.add(h.deepCopy());
                    }
                }
            }
        }
        return Reply.rows(out);
    }

    /** The member's own order, or null. */
    private JsonObject own(ApiRequest r) {
        JsonObject o = orders.get(r.form("orderId"));
        return o != null && r.member.memberId.equals(ApiRequest.text(o, "memberId")) ? o : null;
    }

    private synchronized Reply orderPayInfo(ApiRequest r) {
        JsonObject o = own(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject p = new JsonObject();
        p.addProperty("totalAmount", ApiRequest.text(o, "totalAmount"));
        p.addProperty("couponAmount", ApiRequest.text(o, "couponAmount"));
        p.addProperty("userCouponId", ApiRequest.text(o, "userCouponId"));
        return Reply.ok(p);
    }

    private Reply payGateways(ApiRequest r) {
        return Reply.rows(rows("payGateways", "gatewayId", "gatewayCode", "gatewayName"));
    }

    /**
     * form {orderId, gatewayId, paymethod, totalAmount, ...}: remainpay takes the order's total
     * from the balance (PayParam code "1001"); alipay / wxpay answer with the SDK parameters.
     */
    private synchronized Reply payOrder(ApiRequest r) {
        JsonObject o = own(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!PUBLISHED.equals(state(o)) || !"0".equals(ApiRequest.text(o, "payStatus"))) {
            return Reply.fail("订单当前状态不能支付");
        }
        JsonObject gateway = row("payGateways", "gatewayId", r.form("gatewayId"));
        if (gateway == null || !ApiRequest.text(gateway, "gatewayCode").equals(r.form("paymethod"))) {
            return Reply.fail("支付方式有误");
        }
        BigDecimal total = new BigDecimal(ApiRequest.text(o, "totalAmount"));
        JsonObject p = new JsonObject();
        String code = r.form("paymethod");
        p.addProperty("gatewayCode", code);
        if ("remainpay".equals(code)) {
            if (store.moveMoney(r.member, total.negate(), "同城运费", ApiRequest.text(o, "orderId")) == null) {
                p.addProperty("code", "0");
                p.addProperty("info", "账户余额不足，请充值或选择其他支付方式");
                return Reply.ok(p);
            }
            o.addProperty("payStatus", "1");
            o.addProperty("payGateway", code);
            o.addProperty("payType", ApiRequest.text(gateway, "gatewayName"));
            p.addProperty("code", "1001");
            p.addProperty("info", "支付成功");
        } else if ("alipay".equals(code)) {
            p.addProperty("payInfo", "out_trade_no=\"" + ApiRequest.text(o, "orderId") + "\"&total_fee=\"" + money(total) + "\"");
        } else {
            Reply.weChatPay(p, "prepay-" + ApiRequest.text(o, "orderId"));
        }
        return Reply.ok(p);
    }

    private static final String[] STATE_TEXT = {PUBLISHED, "待接单", TAKEN, "已接单", LOADING, "装货中", DELIVERED, "已完成",
            CANCELLED, "已取消", EXPIRED, "已过期",
            QUOTED, "待支付"};

    private static String stateText(String s) {
        for (int i = 0; i < STATE_TEXT.length; i += 2) {
            if (STATE_TEXT[i].equals(s)) {
                return STATE_TEXT[i + 1];
            }
        }
        return "";
    }

    private JsonObject publicCopy(JsonObject o) {
        state(o);
        JsonObject c = o.deepCopy();
        c.remove("ownerMobile");
        c.remove("createMillis");
        c.remove("visible");
        c.remove("payGateway");
        c.addProperty("orderStatusStr", stateText(ApiRequest.text(o, "orderStatus")));
        c.addProperty("canEvaluation", DELIVERED.equals(ApiRequest.text(o, "orderStatus")) && !o.has("evaluationLevel") ? "1" : "0");
        c.addProperty("canShare", o.has("shareId") ? "1" : "0");
        return c;
    }

    /**
     * The order for its owner or the company it went to; also under the older screens' names
     * (OrderDetailsInfoBean: the sender as realName / mobile, the receiver as receiver / receiverTel).
     */
    private synchronized Reply orderDetail(ApiRequest r) {
        JsonObject o = orders.get(r.form("orderId"));
        if (o == null || !r.member.memberId.equals(ApiRequest.text(o, "memberId"))
                && !r.member.memberId.equals(ApiRequest.text(o, "carrierId"))) {
            return Reply.fail("订单不存在");
        }
        JsonObject d = publicCopy(o);
        Store.Member owner = store.memberById(ApiRequest.text(o, "memberId"));
        String sender = ApiRequest.text(o, "senderName");
        d.addProperty("realName", sender.isEmpty() && owner != null ? owner.realName : sender);
        String senderTel = ApiRequest.text(o, "senderMobile");
        d.addProperty("mobile", senderTel.isEmpty() && owner != null ? owner.mobile : senderTel);
        d.addProperty("receiver", ApiRequest.text(o, "receiverName"));
        d.addProperty("receiverTel", ApiRequest.text(o, "receiverMobile").isEmpty() ? ApiRequest.text(o, "receiverTel")
                : ApiRequest.text(o, "receiverMobile"));
        return Reply.ok(d);
    }

    /**
     * form {memberId}: the carrier's id; where that carrier is while on one of the member's orders
     * (a taken or loading city order: near its start; a gather order: as CollectionHandlers says).
     */
    private synchronized Reply driverLocation(ApiRequest r) {
        String carrierId = r.form("memberId");
        String[] at = null;
        for (JsonObject o : orders.values()) {
            String s = state(o);
            if (r.member.memberId.equals(ApiRequest.text(o, "memberId")) && !carrierId.isEmpty()
                    && carrierId.equals(ApiRequest.text(o, "carrierId")) && (TAKEN.equals(s) || LOADING.equals(s))) {
                at = new String[] {ApiRequest.text(o, "senderCoordinateX"), ApiRequest.text(o, "senderCoordinateY")};
            }
        }
        if (at == null && CollectionHandlers.current() != null) {
            at = CollectionHandlers.current().carrierPosition(r.member, carrierId);
        }
        if (at == null) {
            return Reply.fail("暂无司机位置");
        }
        JsonObject l = new JsonObject();
        l.addProperty("xCoordinate", at[0]);
        l.addProperty("yCoordinate", at[1]);
        return Reply.ok(l);
    }

    private Reply cancelReasons(ApiRequest r) {
        return Reply.ok(seed.getAsJsonArray("cancelReasons").deepCopy());
    }

    /** form {orderId, cancelReason}: until the driver starts loading; a paid order is refunded. */
    private synchronized Reply cancel(ApiRequest r) {
        JsonObject o = own(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String s = state(o);
        if (!PUBLISHED.equals(s) && !TAKEN.equals(s)) {
            return Reply.fail("订单当前状态不能取消");
        }
        String reason = r.form("cancelReason").trim();
        if (reason.matches("-?\\d+")) {
            // the older screen sends the index of one of its six reasons, -1 when none is chosen
            int i = Integer.parseInt(reason);
            reason = i >= 0 && i < oldCancelReasons.size() ? oldCancelReasons.get(i) : "";
        }
        if (reason.isEmpty()) {
            return Reply.fail("请选择取消原因");
        }
        o.addProperty("orderStatus", CANCELLED);
        o.addProperty("cancelReason", reason);
        refund(o);
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (ApiRequest.text(o, "orderId").equals(ApiRequest.text(c, "usedBy"))) {
                c.remove("usedBy");
            }
        }
        return Reply.ok("订单取消成功", new com.google.gson.JsonPrimitive(ApiRequest.text(o, "orderId")));
    }

    /** form {tabIndex "0" all | "1" ongoing | "2" delivered | "3" cancelled or expired, page, rows}. */
    private synchronized Reply orderList(ApiRequest r) {
        String tab = r.form("tabIndex");
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> all = new ArrayList<JsonObject>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            if (!r.member.memberId.equals(ApiRequest.text(o, "memberId")) || !"1".equals(ApiRequest.text(o, "visible"))) {
                continue;
            }
            String s = state(o);
            boolean done = DELIVERED.equals(s);
            boolean over = CANCELLED.equals(s) || EXPIRED.equals(s);
            if ("1".equals(tab) && (done || over) || "2".equals(tab) && !done || "3".equals(tab) && !over) {
                continue;
            }
            JsonObject row = new JsonObject();
            JsonObject c = publicCopy(o);
            for (String k : new String[] {"orderId", "orderType", "orderTypeStr", "orderStatus", "orderStatusStr", "payStatus",
                    "agreeType", "agreeTime", "startAddress", "stopAddress", "totalAmount", "carrierId", "hasFriendDriver",
                    "hasMidwayUnloading", "canEvaluation"}) {
                if (c.has(k)) {
                    row.add(k, c.get(k));
                }
            }
            out.add(row);
        }
        return Reply.rows(out, r.formInt("page", 1), Math.max(1, r.formInt("rows", 10)));
    }

    /** form {orderId}: takes a finished (delivered, cancelled, expired) order off the list. */
    private synchronized Reply hideOrder(ApiRequest r) {
        JsonObject o = own(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String s = state(o);
        if (!DELIVERED.equals(s) && !CANCELLED.equals(s) && !EXPIRED.equals(s)) {
            return Reply.fail("进行中的订单不能删除");
        }
        o.addProperty("visible", "0");
        return Reply.ok(null);
    }

    // ---- the older order forms and logistics-company orders -----------------------------------

    /** The older cancel screen's six reasons, by the index it sends (OldOrderHandlers' seed). */
    final List<String> oldCancelReasons = new ArrayList<String>();

    /** An order by id, or null (the caller holds this object's lock). */
    JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    /** All orders, oldest first (the caller holds this object's lock). */
    java.util.Collection<JsonObject> allOrders() {
        return orders.values();
    }

    /** Keeps a seeded order of the older screens (the caller holds this object's lock). */
    void addOrder(JsonObject o) {
        orders.put(ApiRequest.text(o, "orderId"), o);
    }

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A new order with its owner, two ends and the goods fields every form sends. */
    /** Sender and receiver of an order from the form's start and stop ({address, receiver, receiverTel, x/yCoordinate}). */
    static void ends(JsonObject o, JsonObject from, JsonObject to) {
        o.addProperty("startAddress", ApiRequest.text(from, "address"));
        o.addProperty("senderName", ApiRequest.text(from, "receiver"));
        o.addProperty("senderMobile", ApiRequest.text(from, "receiverTel"));
        o.addProperty("senderCoordinateX", ApiRequest.text(from, "xCoordinate"));
        o.addProperty("senderCoordinateY", ApiRequest.text(from, "yCoordinate"));
        o.addProperty("stopAddress", ApiRequest.text(to, "address"));
        o.addProperty("receiverName", ApiRequest.text(to, "receiver"));
        o.addProperty("receiverMobile", ApiRequest.text(to, "receiverTel"));
        o.addProperty("receiverCoordinateX", ApiRequest.text(to, "xCoordinate"));
        o.addProperty("receiverCoordinateY", ApiRequest.text(to, "yCoordinate"));
    }

    private JsonObject newOrder(ApiRequest r, JsonObject from, JsonObject to) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", next("CO"));
        o.addProperty("ownerMobile", r.member.mobile);
        o.addProperty("memberId", r.member.memberId);
        o.addProperty("orderType", r.form("orderType"));
        o.addProperty("orderStatus", PUBLISHED);
        o.addProperty("payStatus", "0");
        o.addProperty("visible", "1");
        o.addProperty("carrierId", "");
        o.addProperty("agreeTime", r.form("agreeTime"));
        o.addProperty("agreeType", "0");
        o.addProperty("hasFriendDriver", "0");
        ends(o, from, to);
        o.addProperty("startCity", ApiRequest.text(from, "city"));
        o.addProperty("destCity", ApiRequest.text(to, "city"));
        o.addProperty("receiverTel", ApiRequest.text(to, "receiverTel"));
        for (String f : new String[] {"volume", "volumeText", "weight", "weightText", "specialReq", "payPerson", "remark"}) {
            o.addProperty(f, r.form(f));
        }
        o.addProperty("payPersonStr", "2".equals(r.form("payPerson")) ? "收货人付款" : "发货人付款");
        o.add("picPathList", r.form.get("picPathList") == null ? new JsonArray() : r.form.get("picPathList"));
        o.addProperty("useInsurance", "0");
        o.addProperty("insuranceAmount", "0");
        o.addProperty("couponAmount", "0");
        o.addProperty("updateTime", Reply.now());
        return o;
    }

    /**
     * The older forms (VehicleFragment, LessVehicleFragment: orderType 1 / 2; ProvinceLogisticsActivity:
     * 3) send no quote. A city order brings the price the phone worked out (orderAmount) and its time;
     * a province order states its goods value and is priced later on a company's line
     * (OldOrderHandlers). Both need their start and end.
     */
    private synchronized Reply oldSubmit(ApiRequest r) {
        JsonObject from = r.stop("1");
        JsonObject to = r.stop("3");
        if (from == null || to == null) {
            return Reply.fail("请填写发/收货地址");
        }
        boolean province = "3".equals(r.form("orderType"));
        BigDecimal price = province ? BigDecimal.ZERO : amount(r.form("orderAmount"));
        if (price == null || !province && price.signum() <= 0) {
            return Reply.fail("请选择车型");
        }
        if (!province && r.form("agreeTime").isEmpty()) {
            return Reply.fail("请选择出发时间");
        }
        if (province && amount(r.form("freightCost")) == null) {
            return Reply.fail("请输入货物价值");
        }
        JsonObject o = newOrder(r, from, to);
        o.addProperty("orderTypeStr", province ? "省际" : "2".equals(r.form("orderType")) ? "零担" : "整车");
        o.addProperty("areaType", province ? "3" : "4");
        o.addProperty("carTypeId", r.form("carTypeId"));
        o.addProperty("freightType", r.form("freightType"));
        o.addProperty("freightCost", r.form("freightCost"));
        o.addProperty("personNum", r.form("personNum"));
        o.addProperty("totalKm", r.form("totalKm"));
        o.addProperty("orderAmount", money(price));
        o.addProperty("totalAmount", money(price));
        o.addProperty("addPrice", "0");
        JsonArray midway = new JsonArray();
        for (JsonElement e : r.form.getAsJsonArray("passAddressList")) {
            if ("2".equals(ApiRequest.text(e.getAsJsonObject(), "addressType"))) {
                JsonObject m = new JsonObject();
                m.addProperty("address", ApiRequest.text(e.getAsJsonObject(), "address"));
                m.addProperty("midwayOrderStatus", "0");
                midway.add(m);
            }
        }
        o.add("midwayAddress", midway);
        if (!province) {
            o.addProperty("createMillis", System.currentTimeMillis() + clockOffset);
        }
        orders.put(ApiRequest.text(o, "orderId"), o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", ApiRequest.text(o, "orderId"));
        return Reply.ok(data);
    }

    /**
     * ShippersActivity's order on a logistics company's line (IntercityHandlers' lines): goods size
     * from this area's volume and weight lists, pieces, payer, and the premium of the chosen goods
     * value when insured. It waits for the company's quote of the freight.
     */
    private synchronized Reply companySubmit(ApiRequest r) {
        JsonObject line = IntercityHandlers.companyLine(r.form("lineId"));
        if (line == null || !ApiRequest.text(line, "carrierId").equals(r.form("carrierId"))) {
            return Reply.fail("请选择物流公司");
        }
        JsonObject from = r.stop("1");
        JsonObject to = r.stop("3");
        if (from == null || to == null || ApiRequest.text(to, "receiverTel").isEmpty()) {
            return Reply.fail("请填写完整的起点和终点地址");
        }
        if (row("goodsVolumes", "goodsVolumeId", r.form("volume")) == null
                || row("goodsWeights", "goodsWeightId", r.form("weight")) == null) {
            return Reply.fail("请选择货物体积和重量");
        }
        if (r.formInt("goodsNumber", 0) <= 0) {
            return Reply.fail("货物件数不能为零");
        }
        if (!"1".equals(r.form("payPerson")) && !"2".equals(r.form("payPerson"))) {
            return Reply.fail("请选择运费支付方式");
        }
        BigDecimal insurance = BigDecimal.ZERO;
        JsonObject value = null;
        if ("1".equals(r.form("useInsurance"))) {
            value = row("goodsValues", "goodsAmountId", r.form("goodsValueId"));
            if (value == null) {
                return Reply.fail("请选择货物价值");
            }
            insurance = premium(value);
        }
        JsonObject o = newOrder(r, from, to);
        o.addProperty("orderTypeStr", "物流公司承运");
        o.addProperty("lineId", ApiRequest.text(line, "lineId"));
        for (String f : new String[] {"carrierId", "carrierName", "carrierMobile", "carrierHeadPhoto"}) {
            o.addProperty(f, ApiRequest.text(line, f));
        }
        int taken = 0;
        for (JsonObject other : orders.values()) {
            if (ApiRequest.text(line, "carrierId").equals(ApiRequest.text(other, "carrierId"))) {
                taken++;
            }
        }
        o.addProperty("carrierTotalOrderNum", String.valueOf(taken));
        o.addProperty("goodsNumber", String.valueOf(r.formInt("goodsNumber", 0)));
        o.addProperty("hasDoorDelivery", "1".equals(r.form("hasDoorDelivery")) ? "1" : "0");
        if (value != null) {
            o.addProperty("useInsurance", "1");
            o.addProperty("insuranceId", r.form("insuranceId"));
            o.addProperty("insuranceTitle", ApiRequest.text(seed.getAsJsonObject("insurance"), "insuranceTitle"));
            o.addProperty("freightCost", ApiRequest.text(value, "goodsAmountName"));
            o.addProperty("insuranceAmount", money(insurance));
        }
        o.addProperty("orderAmount", "0");
        o.addProperty("totalAmount", money(insurance));
        orders.put(ApiRequest.text(o, "orderId"), o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", ApiRequest.text(o, "orderId"));
        return Reply.ok(data);
    }

    /**
     * The company quotes a waiting logistics-company order (its side is not in this app; tests
     * play it): the freight is then due, with the premium, from whoever pays the freight.
     */
    public synchronized boolean companyQuotes(String orderId, BigDecimal freight) {
        JsonObject o = orders.get(orderId);
        if (o == null || !"3".equals(ApiRequest.text(o, "orderType")) || !PUBLISHED.equals(state(o))
                || ApiRequest.text(o, "lineId").isEmpty()) {
            return false;
        }
        o.addProperty("orderAmount", money(freight));
        o.addProperty("totalAmount", money(freight.add(new BigDecimal(ApiRequest.text(o, "insuranceAmount")))));
        o.addProperty("orderStatus", QUOTED);
        return true;
    }

    /** The member's logistics-company order (one with a line) by form orderId, or null. */
    synchronized JsonObject companyOrder(ApiRequest r) {
        JsonObject o = own(r);
        return o != null && "3".equals(ApiRequest.text(o, "orderType")) && !ApiRequest.text(o, "lineId").isEmpty() ? o : null;
    }

    /** What the member pays now: the premium, and the freight when the sender pays it. */
    private static BigDecimal companyDue(JsonObject o) {
        BigDecimal due = new BigDecimal(ApiRequest.text(o, "insuranceAmount"));
        return "2".equals(ApiRequest.text(o, "payPerson")) ? due : due.add(new BigDecimal(ApiRequest.text(o, "orderAmount")));
    }

    /**
     * doOrderPayment (orderType 3) of a quoted logistics-company order: the amount must be what is
     * due less the member's coupon the app names (lineCouponId), at most the freight; a payment
     * the coupon covers is done at once, otherwise the gateway's parameters come back.
     */
    synchronized Reply companyPay(ApiRequest r) {
        JsonObject o = companyOrder(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!QUOTED.equals(ApiRequest.text(o, "orderStatus")) || !"0".equals(ApiRequest.text(o, "payStatus"))) {
            return Reply.fail("订单当前状态不能支付");
        }
        BigDecimal due = companyDue(o);
        JsonObject coupon = null;
        if (!r.form("lineCouponId").isEmpty()) {
            BigDecimal freight = new BigDecimal(ApiRequest.text(o, "orderAmount"));
            coupon = usableCoupon(r.member.mobile, r.form("lineCouponId"), freight);
            if (coupon == null || "2".equals(ApiRequest.text(o, "payPerson"))) {
                return Reply.fail("优惠券不可用");
            }
            due = due.subtract(new BigDecimal(ApiRequest.text(coupon, "couponValue")).min(freight));
        }
        BigDecimal sent = amount(r.form("totalAmount"));
        if (sent == null || sent.compareTo(due) != 0) {
            return Reply.fail("支付金额与订单不符");
        }
        JsonObject p = new JsonObject();
        p.addProperty("gatewayCode", r.form("paymethod"));
        if (due.signum() == 0) {
            o.addProperty("payStatus", "1");
            o.addProperty("couponAmount", money(new BigDecimal(ApiRequest.text(coupon, "couponValue"))));
            coupon.addProperty("usedBy", ApiRequest.text(o, "orderId"));
            p.addProperty("code", "100");
            p.addProperty("info", "优惠券已抵扣，支付成功");
        } else if ("alipay".equals(r.form("paymethod"))) {
            p.addProperty("payInfo", "out_trade_no=\"" + ApiRequest.text(o, "orderId") + "\"&total_fee=\"" + money(due) + "\"");
        } else if ("wxpay".equals(r.form("paymethod"))) {
            Reply.weChatPay(p, "prepay-" + ApiRequest.text(o, "orderId"));
        } else {
            return Reply.fail("支付方式有误");
        }
        return Reply.ok(p);
    }

    /** The province cancel path (orderType 3): an unpaid logistics-company order, with a reason. */
    synchronized Reply companyCancel(ApiRequest r) {
        JsonObject o = companyOrder(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (r.form("cancelReason").trim().isEmpty()) {
            return Reply.fail("请选择取消理由");
        }
        String s = state(o);
        if (!PUBLISHED.equals(s) && !QUOTED.equals(s) || "1".equals(ApiRequest.text(o, "payStatus"))) {
            return Reply.fail("订单当前状态不能取消");
        }
        o.addProperty("orderStatus", CANCELLED);
        o.addProperty("cancelReason", r.form("cancelReason").trim());
        JsonObject data = new JsonObject();
        data.addProperty("cancelFlag", "1");
        return Reply.ok("订单取消成功", data);
    }

    // ---- common addresses --------------------------------------------------------------------

    private static final String[] ADDRESS_FIELDS = {"address", "province", "city", "district", "cityCode", "xCoordinate",
            "yCoordinate", "contact", "contactTel"};

    private List<JsonObject> commonOf(String memberId) {
        List<JsonObject> list = commonAddresses.get(memberId);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            commonAddresses.put(memberId, list);
        }
        return list;
    }

    /** The filled address from the form, or a refusal message. */
    private static String addressRefusal(ApiRequest r) {
        if (r.form("contact").trim().isEmpty()) {
            return "请输入姓名";
        }
        if (!r.form("contactTel").matches("^1[0-9]{10}$")) {
            return "请输入正确格式的电话号码";
        }
        if (r.form("address").trim().isEmpty()) {
            return "请选择地址";
        }
        return null;
    }

    private static void fill(JsonObject a, ApiRequest r) {
        for (String f : ADDRESS_FIELDS) {
            a.addProperty(f, r.form(f));
        }
        // the older screens' bean reads the text as "location"
        a.addProperty("location", r.form("address"));
    }

    /** The book after a change, with the change's message (the older screens read data.rows). */
    private Reply changed(ApiRequest r, String info) {
        List<JsonObject> list = commonOf(r.member.memberId);
        JsonArray rows = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            rows.add(list.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("totalCount", rows.size());
        return Reply.ok(info, data);
    }

    /** form {searchMessage, page, rows}: the member's common addresses, newest first, filtered by text. */
    private synchronized Reply commonAddresses(ApiRequest r) {
        String q = r.form("searchMessage").trim();
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> list = commonOf(r.member.memberId);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject a = list.get(i);
            if (q.isEmpty() || ApiRequest.text(a, "address").contains(q) || ApiRequest.text(a, "contact").contains(q)
                    || ApiRequest.text(a, "contactTel").contains(q)) {
                out.add(a.deepCopy());
            }
        }
        return Reply.rows(out, r.formInt("page", 1), Math.max(1, r.formInt("rows", 10)));
    }

    private synchronized Reply saveAddress(ApiRequest r) {
        String refused = addressRefusal(r);
        if (refused != null) {
            return Reply.fail(refused);
        }
        JsonObject a = new JsonObject();
        a.addProperty("addressId", next("A"));
        fill(a, r);
        commonOf(r.member.memberId).add(a);
        return changed(r, "保存成功");
    }

    private JsonObject commonAddress(ApiRequest r) {
        for (JsonObject a : commonOf(r.member.memberId)) {
            if (ApiRequest.text(a, "addressId").equals(r.form("addressId"))) {
                return a;
            }
        }
        return null;
    }

    private synchronized Reply updateAddress(ApiRequest r) {
        JsonObject a = commonAddress(r);
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        String refused = addressRefusal(r);
        if (refused != null) {
            return Reply.fail(refused);
        }
        fill(a, r);
        return changed(r, "修改成功");
    }

    private synchronized Reply deleteAddress(ApiRequest r) {
        JsonObject a = commonAddress(r);
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        commonOf(r.member.memberId).remove(a);
        return changed(r, "删除成功");
    }
}
