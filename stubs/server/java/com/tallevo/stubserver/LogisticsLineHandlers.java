// Part of the stand-in for the app's back end: a logistics company's own special lines and
// outlets (网点), as the older company-side screens add and list them.
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lines and outlets belong to the member that adds them; the lists give the caller's own, newest
 * first. A line needs its name and both cities, and its prices must be numbers; an outlet needs
 * its name, phone and address. Nothing is seeded: a member starts with none.
 */
final class LogisticsLineHandlers {

    private static final String[] LINE_FIELDS = {"lineName", "startCity", "destCity", "heavyPrice", "lightPrice",
        "minPrice", "price", "days", "addedService", "contactTel", "tel", "czoneId"};
    private static final String[] DOT_FIELDS = {"dotName", "dotTel", "dotAddress", "province", "city", "district",
        "lineId", "czoneId", "xCoordinate", "yCoordinate"};

    private final List<JsonObject> lines = new ArrayList<JsonObject>();
    private final List<JsonObject> dots = new ArrayList<JsonObject>();
    private int seq = 5000;

    static void register(StubServer server, Store store) {
        final LogisticsLineHandlers h = new LogisticsLineHandlers();
        server.post("/api/logistics/line_save.do", StubServer.Access.MEMBER, r -> h.saveLine(r));
        server.post("/api/logistics/line_getList.do", StubServer.Access.MEMBER, r -> h.mine(h.lines, r));
        server.post("/api/logistics/line_detail.do", StubServer.Access.MEMBER, r -> h.detail(h.lines, "lineId", r));
        server.post("/api/logistics/dot_save.do", StubServer.Access.MEMBER, r -> h.saveDot(r));
        server.post("/api/logistics/dot_getList.do", StubServer.Access.MEMBER, r -> h.mine(h.dots, r));
        server.post("/api/logistics/dot_detail.do", StubServer.Access.MEMBER, r -> h.detail(h.dots, "dotId", r));
    }

    private synchronized Reply saveLine(ApiRequest r) {
        if (r.form("lineName").isEmpty()) {
            return Reply.fail("请填写专线名称");
        }
        if (r.form("startCity").isEmpty() || r.form("destCity").isEmpty()) {
            return Reply.fail("请填写出发城市和到达城市");
        }
        for (String price : new String[] {"heavyPrice", "lightPrice", "minPrice"}) {
            String v = r.form(price);
            try {
                if (!v.isEmpty() && new BigDecimal(v).signum() < 0) {
                    return Reply.fail("价格不能为负");
                }
            } catch (NumberFormatException e) {
                return Reply.fail("价格格式不正确");
            }
        }
        JsonObject line = copy(r, LINE_FIELDS);
        line.addProperty("lineId", "L" + (++seq));
        line.addProperty("memberId", r.member.memberId);
        lines.add(0, line);
        JsonObject data = new JsonObject();
        data.addProperty("lineId", line.get("lineId").getAsString());
        return Reply.ok(data);
    }

    private synchronized Reply saveDot(ApiRequest r) {
        if (r.form("dotName").isEmpty() || r.form("dotTel").isEmpty() || r.form("dotAddress").isEmpty()) {
            return Reply.fail("请填写网点名称、电话和地址");
        }
        JsonObject dot = copy(r, DOT_FIELDS);
        dot.addProperty("dotId", "D" + (++seq));
        dot.addProperty("memberId", r.member.memberId);
        dots.add(0, dot);
        JsonObject data = new JsonObject();
        data.addProperty("dotId", dot.get("dotId").getAsString());
        return Reply.ok(data);
    }

    private synchronized Reply mine(List<JsonObject> all, ApiRequest r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : all) {
            if (r.member.memberId.equals(ApiRequest.text(o, "memberId"))) {
                out.add(o.deepCopy());
            }
        }
        return PortalHandlers.page(out, r);
    }

    private synchronized Reply detail(List<JsonObject> all, String idField, ApiRequest r) {
        for (JsonObject o : all) {
            if (ApiRequest.text(o, idField).equals(r.form(idField))
                    && r.member.memberId.equals(ApiRequest.text(o, "memberId"))) {
                return Reply.ok(o.deepCopy());
            }
        }
        return Reply.fail("信息不存在");
    }

    private static JsonObject copy(ApiRequest r, String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, r.form(f));
        }
        return o;
    }
}
