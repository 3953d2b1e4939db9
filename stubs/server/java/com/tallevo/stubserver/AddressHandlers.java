// Part of the stand-in for the app's back end: a member's book of common addresses.
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each member keeps their own addresses, newest first. An address needs its text; a contact
 * phone, when given, must be 7-12 digits. Update and delete find the address by addressId among
 * the caller's own; each of the three answers with the book as it now is (the older screens'
 * model reads data.rows of every reply). Rows carry the text both as "address" and as "location"
 * (the older screens' bean reads the latter), and the area code the screens send as "cityCode".
 * Nothing is seeded.
 */
final class AddressHandlers {

    private static final String[] FIELDS = {"address", "province", "city", "district", "xCoordinate", "yCoordinate",
        "contact", "contactTel", "cityCode"};

    private final Map<String, List<JsonObject>> books = new HashMap<String, List<JsonObject>>();
    private int seq = 7000;

    static void register(StubServer server, Store store) {
        final AddressHandlers h = new AddressHandlers();
        server.post("/api/member/address_getList.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                return h.list(r);
            }
        });
        server.post("/api/member/address_save.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                return h.save(r, null);
            }
        });
        server.post("/api/member/address_updateInfo.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                JsonObject old = h.find(r);
                return old == null ? Reply.fail("地址不存在") : h.save(r, old);
            }
        });
        server.post("/api/member/address_del.do", StubServer.Access.MEMBER, new StubServer.Endpoint() {
            public Reply handle(ApiRequest r) {
                return h.delete(r);
            }
        });
    }

    private synchronized List<JsonObject> book(Store.Member m) {
        List<JsonObject> b = books.get(m.memberId);
        if (b == null) {
            b = new ArrayList<JsonObject>();
            books.put(m.memberId, b);
        }
        return b;
    }

    private synchronized Reply list(ApiRequest r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : book(r.member)) {
            out.add(a.deepCopy());
        }
        return PortalHandlers.page(out, r);
    }

    private synchronized JsonObject find(ApiRequest r) {
        for (JsonObject a : book(r.member)) {
            if (ApiRequest.text(a, "addressId").equals(r.form("addressId"))) {
                return a;
            }
        }
        return null;
    }

    /** Adds a new address, or (old != null) replaces the fields of an existing one. */
    private synchronized Reply save(ApiRequest r, JsonObject old) {
        if (r.form("address").trim().isEmpty()) {
            return Reply.fail("地址不能为空");
        }
        String tel = r.form("contactTel");
        if (!tel.isEmpty() && !tel.matches("\\d{7,12}")) {
            return Reply.fail("联系电话格式不正确");
        }
        JsonObject a = old == null ? new JsonObject() : old;
        for (String f : FIELDS) {
            a.addProperty(f, r.form(f));
        }
        a.addProperty("location", r.form("address"));
        if (old == null) {
            a.addProperty("addressId", String.valueOf(++seq));
            book(r.member).add(0, a);
        }
        return list(r);
    }

    private synchronized Reply delete(ApiRequest r) {
        JsonObject a = find(r);
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        book(r.member).remove(a);
        return list(r);
    }
}
