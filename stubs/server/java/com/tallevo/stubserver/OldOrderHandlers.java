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
 * orders where the caller is the shipper or the carrier, of the form's orderType when it has one. Seed: seed-oldorders.json.
 */
final class OldOrderHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-oldorders.json";
    static final int WAITING = 1;
    static final int INTENTION = 2;
    static final int TAKEN = 3;

    private final List<JsonObject> orders;

    private OldOrderHandlers(Store store) throws IOException {
        orders = PortalHandlers.rows(PortalHandlers.readSeed(SEED, store.baseUrl), "orders");
    }

    static void register(StubServer server, Store store) throws IOException {
        final OldOrderHandlers h = new OldOrderHandlers(store);
        server.post("/api/order/query_queryOrderStatus.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                return h.status(r);
            }
        });
        server.post("/api/order/process_orderAnew.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                return h.anew(r);
            }
        });
        server.post("/api/order/query_queryOrderUnionList.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                return h.list(TAKEN, r);
            }
        });
        server.post("/api/order/query_queryOrderIntentionList.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                return h.list(INTENTION, r);
            }
        });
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
}
