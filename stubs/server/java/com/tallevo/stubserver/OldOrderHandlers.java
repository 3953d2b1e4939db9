// Part of the stand-in for the app's back end: the older order screens' calls (is my order taken,
// raise the price and publish again, confirmed and intention order lists, a company takes and
// prices an order pushed to it).
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The orders are the one order book of {@link CityHandlers} (the older forms submit through its
 * process_orderSubmit, and its order detail and cancel serve these screens too); the seeded older
 * orders are added to it. Every call holds the book's lock. orderStatus (the older models read it
 * as JSON text, so it is sent as a number): 1 published and waiting for a taker, 2 intention
 * (pushed to a logistics company, not yet priced), 3 taken / confirmed, 98 cancelled. Only a
 * waiting order of the caller's own can be raised (by 10, 20 or 30 yuan, the screen's tiers) and
 * published again. The lists give the orders where the caller is the shipper or the carrier, of
 * the form's orderType when it has one. A waiting order can be priced on the lines (seeded) that
 * run between its cities and pushed to one line's company, which makes it that company's
 * intention order; the company takes it and then confirms it at its own price. Seed:
 * seed-oldorders.json (also the companies' logins and the older cancel screen's six reasons).
 */
final class OldOrderHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-oldorders.json";
    static final int WAITING = 1;
    static final int INTENTION = 2;
    static final int TAKEN = 3;

    private final CityHandlers city;
    private final List<JsonObject> lines;

    private OldOrderHandlers(Store store) throws IOException {
        city = CityHandlers.current();
        String text = StubServer.GSON.toJson(store.readSeed(SEED));
        // each seeded company logs in as a member; its seed id becomes that member's id
        for (JsonObject c : Store.rows(store.readSeed(SEED), "companies")) {
            Store.Member m = store.memberByMobile(ApiRequest.text(c, "mobile"));
            if (m == null) {
                m = store.addMember(ApiRequest.text(c, "mobile"), ApiRequest.text(c, "password"),
                        ApiRequest.text(c, "realName"), ApiRequest.text(c, "registerCityCode"), "2");
            }
            text = text.replace("\"" + ApiRequest.text(c, "companyId") + "\"", "\"" + m.memberId + "\"");
        }
        JsonObject seed = new com.google.gson.JsonParser().parse(text).getAsJsonObject();
        lines = Store.rows(seed, "lines");
        synchronized (city) {
            for (JsonObject o : Store.rows(seed, "orders")) {
                city.addOrder(o);
            }
            for (com.google.gson.JsonElement e : seed.getAsJsonArray("cancelReasons")) {
                city.oldCancelReasons.add(e.getAsString());
            }
        }
    }

    static void register(StubServer server, Store store) throws IOException {
        final OldOrderHandlers h = new OldOrderHandlers(store);
        StubServer.Access m = StubServer.Access.MEMBER;
        server.post("/api/order/query_queryOrderStatus.do", m, r -> h.locked(h::status, r));
        server.post("/api/order/process_orderAnew.do", m, r -> h.locked(h::anew, r));
        server.post("/api/order/logistics_getLogisticsLineList.do", m, r -> h.locked(h::linesFor, r));
        server.post("/api/order/query_queryCityOrderInfo.do", m, r -> h.locked(h::itinerary, r));
        server.post("/api/order/process_orderConfirm.do", m, r -> h.locked(h::push, r));
        server.post("/api/order/process_orderReceive.do", m, r -> h.locked(h::receive, r));
        server.post("/api/order/process_orderPrice.do", m, r -> h.locked(h::price, r));
        server.post("/api/order/query_queryDeliverOrderList.do", m, r -> h.locked(h::deliveries, r));
        server.post("/api/order/query_queryOrderUnionList.do", m, r -> h.locked(q -> h.list(TAKEN, q), r));
        server.post("/api/order/query_queryOrderIntentionList.do", m, r -> h.locked(q -> h.list(INTENTION, q), r));
    }

    /** Runs an endpoint while holding the order book's lock. */
    private Reply locked(StubServer.Endpoint e, ApiRequest r) {
        synchronized (city) {
            return e.handle(r);
        }
    }

    /** The order's state as a number (the book's expiry rule applied). */
    private int status(JsonObject o) {
        return Integer.parseInt(city.state(o));
    }

    private static boolean mine(JsonObject o, Store.Member m) {
        return m.memberId.equals(ApiRequest.text(o, "memberId")) || m.memberId.equals(ApiRequest.text(o, "carrierId"));
    }

    /** The caller's order by form orderId, or null. */
    private JsonObject order(ApiRequest r) {
        JsonObject o = city.order(r.form("orderId"));
        return o != null && mine(o, r.member) ? o : null;
    }

    private Reply status(ApiRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", ApiRequest.text(o, "orderId"));
        data.addProperty("orderStatus", status(o));
        return Reply.ok(data);
    }

    private Reply anew(ApiRequest r) {
        JsonObject o = order(r);
        if (o == null || !r.member.memberId.equals(ApiRequest.text(o, "memberId"))) {
            return Reply.fail("订单不存在");
        }
        if (status(o) != WAITING) {
            return Reply.fail("订单已被接单或已取消，不能加价");
        }
        String add = r.form("addPrice");
        if (!"10".equals(add) && !"20".equals(add) && !"30".equals(add)) {
            return Reply.fail("加价金额不正确");
        }
        BigDecimal total = new BigDecimal(ApiRequest.text(o, "totalAmount")).add(new BigDecimal(add));
        o.addProperty("totalAmount", total.toPlainString());
        o.addProperty("addPrice", new BigDecimal(ApiRequest.text(o, "addPrice").isEmpty() ? "0"
                : ApiRequest.text(o, "addPrice")).add(new BigDecimal(add)).toPlainString());
        o.addProperty("publishTime", System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("orderId", ApiRequest.text(o, "orderId"));
        data.addProperty("totalAmount", total.toPlainString());
        return Reply.ok(data);
    }

    private Reply list(int status, ApiRequest r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : city.allOrders()) {
            if (mine(o, r.member) && status(o) == status
                    && (r.form("orderType").isEmpty() || r.form("orderType").equals(ApiRequest.text(o, "orderType")))) {
                JsonObject row = o.deepCopy();
                row.addProperty("orderStatus", String.valueOf(status));
                out.add(row);
            }
        }
        return PortalHandlers.page(out, r);
    }

    private JsonObject line(String lineId) {
        for (JsonObject l : lines) {
            if (ApiRequest.text(l, "lineId").equals(lineId)) {
                return l;
            }
        }
        return null;
    }

    /** The lines that run from the order's start city to its destination city. */
    private Reply linesFor(ApiRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        String start = IntercityHandlers.city(ApiRequest.text(o, "startCity"));
        String dest = IntercityHandlers.city(ApiRequest.text(o, "destCity"));
        for (JsonObject l : lines) {
            if (IntercityHandlers.city(ApiRequest.text(l, "startCity")).equals(start)
                    && IntercityHandlers.city(ApiRequest.text(l, "destCity")).equals(dest)) {
                out.add(l.deepCopy());
            }
        }
        return PortalHandlers.page(out, r);
    }

    /**
     * The freight of the order on a line: the larger of weight (kg) x heavyPrice and volume (m3) x
     * lightPrice, and at least the line's minPrice.
     */
    static BigDecimal freight(JsonObject order, JsonObject line) {
        BigDecimal heavy = new BigDecimal(ApiRequest.text(order, "weight")).multiply(new BigDecimal(ApiRequest.text(line,
                "heavyPrice")));
        BigDecimal light = new BigDecimal(ApiRequest.text(order, "volume")).multiply(new BigDecimal(ApiRequest.text(line,
                "lightPrice")));
        return heavy.max(light).max(new BigDecimal(ApiRequest.text(line, "minPrice"))).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * The order; with a line (the form's, else the one it was pushed on) also that line's
     * company, prices and outlets, and the order priced on it.
     */
    private Reply itinerary(ApiRequest r) {
        JsonObject o = order(r);
        String lineId = r.form("lineId").isEmpty() && o != null ? ApiRequest.text(o, "lineId") : r.form("lineId");
        JsonObject l = line(lineId);
        if (o == null || (l == null && !lineId.isEmpty())) {
            return Reply.fail("订单或专线不存在");
        }
        JsonObject data = o.deepCopy();
        if (l == null) {
            return Reply.ok(data);
        }
        for (String f : new String[] {"company", "realName", "heavyPrice", "lightPrice", "minPrice", "mobile",
            "logisticsCompanyId"}) {
            data.addProperty(f, ApiRequest.text(l, f));
        }
        data.addProperty("recentDeal", ApiRequest.text(l, "orderCount"));
        data.add("dotList", l.get("dotList"));
        String total = freight(o, l).toPlainString();
        data.addProperty("totalAmount", total);
        data.addProperty("freightCost", total);
        data.addProperty("weightText", ApiRequest.text(o, "weight") + "公斤");
        data.addProperty("volumeText", ApiRequest.text(o, "volume") + "立方米");
        return Reply.ok(data);
    }

    /** Pushes a waiting order to the line's company: it becomes that company's intention order. */
    private Reply push(ApiRequest r) {
        JsonObject o = order(r);
        JsonObject l = line(r.form("lineId"));
        if (o == null || l == null || !ApiRequest.text(l, "logisticsCompanyId").equals(r.form("memberId"))) {
            return Reply.fail("订单或专线不存在");
        }
        if (status(o) != WAITING) {
            return Reply.fail("订单已推送");
        }
        o.addProperty("orderStatus", INTENTION);
        o.addProperty("carrierId", r.form("memberId"));
        o.addProperty("lineId", r.form("lineId"));
        o.addProperty("realName", ApiRequest.text(l, "realName"));
        o.addProperty("totalAmount", freight(o, l).toPlainString());
        return Reply.ok(new JsonObject());
    }

    /** The intention order pushed to the calling company, or null. */
    private JsonObject pushedToMe(ApiRequest r) {
        JsonObject o = city.order(r.form("orderId"));
        return o != null && r.member.memberId.equals(ApiRequest.text(o, "carrierId")) ? o : null;
    }

    /** form {memberId, orderId}: the company takes an intention order pushed to it (then prices it). */
    private Reply receive(ApiRequest r) {
        JsonObject o = pushedToMe(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (status(o) != INTENTION || "1".equals(ApiRequest.text(o, "received"))) {
            return Reply.fail("订单已被接单或已取消");
        }
        o.addProperty("received", "1");
        o.addProperty("updateTime", Reply.now());
        return Reply.ok("接单成功", new com.google.gson.JsonPrimitive(ApiRequest.text(o, "orderId")));
    }

    /**
     * form {orderId, memberId, memberType, lineId, changeTotalAmount}: the company that took the
     * order confirms it on its line at its price; the order is then confirmed (taken) at that price.
     */
    private Reply price(ApiRequest r) {
        JsonObject o = pushedToMe(r);
        if (o == null || !ApiRequest.text(o, "lineId").equals(r.form("lineId"))) {
            return Reply.fail("订单或专线不存在");
        }
        if (status(o) != INTENTION || !"1".equals(ApiRequest.text(o, "received"))) {
            return Reply.fail("请先接单");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.form("changeTotalAmount").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请输入正确的价格");
        }
        if (amount.signum() <= 0) {
            return Reply.fail("请输入正确的价格");
        }
        o.addProperty("orderStatus", TAKEN);
        o.addProperty("totalAmount", amount.stripTrailingZeros().toPlainString());
        return Reply.ok("订单确认成功", new com.google.gson.JsonPrimitive(ApiRequest.text(o, "orderId")));
    }

    /**
     * orderType 1: the orders I ship; 2: the orders sent to me (receiverTel is my phone); in either
     * case of the form's areaType (4 within the city, 3 within the province: the screen's two tabs).
     */
    private Reply deliveries(ApiRequest r) {
        String kind = r.form("orderType");
        if (!"1".equals(kind) && !"2".equals(kind)) {
            return Reply.fail("订单类型不正确");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : city.allOrders()) {
            boolean match = "1".equals(kind) ? r.member.memberId.equals(ApiRequest.text(o, "memberId"))
                    : r.member.mobile.equals(ApiRequest.text(o, "receiverTel"));
            if (match && ApiRequest.text(o, "areaType").equals(r.form("areaType"))) {
                out.add(o.deepCopy());
            }
        }
        return PortalHandlers.page(out, r);
    }
}
