// Part of the stand-in for the app's back end: the older order screens' calls (is my order taken,
// raise the price and publish again, confirmed and intention order lists).
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders keep a numeric orderStatus (the older models read it as JSON text, so it is sent as a
 * number): 1 published and waiting for a taker, 2 intention (pushed to a logistics company, not
 * yet priced), 3 taken / confirmed, 98 cancelled. Only a waiting order of the caller's own can be
 * raised (by 10, 20 or 30 yuan, the screen's tiers) and published again. The lists give the
 * orders where the caller is the shipper or the carrier, of the form's orderType when it has one.
 * A waiting order can be priced on the lines (seeded) that run between its cities and pushed to
 * one line's company, which makes it that company's intention order. Seed: seed-oldorders.json.
 */
final class OldOrderHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-oldorders.json";
    static final int WAITING = 1;
    static final int INTENTION = 2;
    static final int TAKEN = 3;

    private final List<JsonObject> orders;
    private final List<JsonObject> lines;

    private OldOrderHandlers(Store store) throws IOException {
        JsonObject seed = store.readSeed(SEED);
        orders = PortalHandlers.rows(seed, "orders");
        lines = PortalHandlers.rows(seed, "lines");
    }

    static void register(StubServer server, Store store) throws IOException {
        final OldOrderHandlers h = new OldOrderHandlers(store);
        server.post("/api/order/query_queryOrderStatus.do", StubServer.Access.MEMBER, r -> h.status(r));
        server.post("/api/order/process_orderAnew.do", StubServer.Access.MEMBER, r -> h.anew(r));
        server.post("/api/order/logistics_getLogisticsLineList.do", StubServer.Access.MEMBER, r -> h.linesFor(r));
        server.post("/api/order/query_queryCityOrderInfo.do", StubServer.Access.MEMBER, r -> h.itinerary(r));
        server.post("/api/order/process_orderConfirm.do", StubServer.Access.MEMBER, r -> h.push(r));
        server.post("/api/order/query_queryDeliverOrderList.do", StubServer.Access.MEMBER, r -> h.deliveries(r));
        server.post("/api/order/query_queryOrderUnionList.do", StubServer.Access.MEMBER, r -> h.list(TAKEN, r));
        server.post("/api/order/query_queryOrderIntentionList.do", StubServer.Access.MEMBER, r -> h.list(INTENTION, r));
    }

    private static boolean mine(JsonObject o, Store.Member m) {
        return m.memberId.equals(ApiRequest.text(o, "memberId")) || m.memberId.equals(ApiRequest.text(o, "carrierId"));
    }

    /** The caller's order by form orderId, or null. */
    private JsonObject order(ApiRequest r) {
        for (JsonObject o : orders) {
            if (ApiRequest.text(o, "orderId").equals(r.form("orderId")) && mine(o, r.member)) {
                return o;
            }
        }
        return null;
    }

    private synchronized Reply status(ApiRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", ApiRequest.text(o, "orderId"));
        data.addProperty("orderStatus", o.get("orderStatus").getAsInt());
        return Reply.ok(data);
    }

    private synchronized Reply anew(ApiRequest r) {
        JsonObject o = order(r);
        if (o == null || !r.member.memberId.equals(ApiRequest.text(o, "memberId"))) {
            return Reply.fail("订单不存在");
        }
        if (o.get("orderStatus").getAsInt() != WAITING) {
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

    private synchronized Reply list(int status, ApiRequest r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : orders) {
            if (mine(o, r.member) && o.get("orderStatus").getAsInt() == status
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
    private synchronized Reply linesFor(ApiRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject l : lines) {
            if (ApiRequest.text(l, "startCity").equals(ApiRequest.text(o, "startCity"))
                    && ApiRequest.text(l, "destCity").equals(ApiRequest.text(o, "destCity"))) {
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
    private synchronized Reply itinerary(ApiRequest r) {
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
    private synchronized Reply push(ApiRequest r) {
        JsonObject o = order(r);
        JsonObject l = line(r.form("lineId"));
        if (o == null || l == null || !ApiRequest.text(l, "logisticsCompanyId").equals(r.form("memberId"))) {
            return Reply.fail("订单或专线不存在");
        }
        if (o.get("orderStatus").getAsInt() != WAITING) {
            return Reply.fail("订单已推送");
        }
        o.addProperty("orderStatus", INTENTION);
        o.addProperty("carrierId", r.form("memberId"));
        o.addProperty("lineId", r.form("lineId"));
        o.addProperty("realName", ApiRequest.text(l, "realName"));
        o.addProperty("totalAmount", freight(o, l).toPlainString());
        return Reply.ok(new JsonObject());
    }

    /**
     * orderType 1: the orders I ship; 2: the orders sent to me (receiverTel is my phone); in either
     * case of the form's areaType (4 within the city, 3 within the province: the screen's two tabs).
     */
    private synchronized Reply deliveries(ApiRequest r) {
        String kind = r.form("orderType");
        if (!"1".equals(kind) && !"2".equals(kind)) {
            return Reply.fail("订单类型不正确");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : orders) {
            boolean match = "1".equals(kind) ? r.member.memberId.equals(ApiRequest.text(o, "memberId"))
                    : r.member.mobile.equals(ApiRequest.text(o, "receiverTel"));
            if (match && ApiRequest.text(o, "areaType").equals(r.form("areaType"))) {
                out.add(o.deepCopy());
            }
        }
        return PortalHandlers.page(out, r);
    }
}
