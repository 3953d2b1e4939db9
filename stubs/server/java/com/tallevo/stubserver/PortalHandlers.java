// Part of the stand-in for the app's back end: the older portal's listings (shops, warehouses,
// offices, stays), their pictures, filter dictionaries, favourites, discounts and advisers.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Four kinds of listing, numbered as the app numbers them (favoriteType / entityType / resType):
 * 1 shop, 2 warehouse, 3 office, 4 stay. A list call filters by "level" (0 or none: all; else the
 * listing's level must match) and by any other non-empty form field the listing carries (a
 * dictionary code with min/max is a range on that numeric field, anything else must equal the
 * field), then pages by page/rows. A detail call gives the listing with isFavorite for the caller.
 * Favourites and grabbed discounts are kept per member. Seed: seed-portal.json.
 */
final class PortalHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-portal.json";
    /** Grab refused: the member already grabbed this listing's discount (OfficeFavorableActivity). */
    static final int ALREADY_GRABBED = 47;

    private static final String[] KINDS = {"", "shops", "warehouses", "offices", "stays"};
    private static final String[] ID_FIELDS = {"", "shopId", "warehouseId", "officeId", "stayId"};
    private static final Set<String> NOT_FILTERS = new HashSet<String>();

    static {
        NOT_FILTERS.add("page");
        NOT_FILTERS.add("rows");
        NOT_FILTERS.add("level");
    }

    private final JsonObject seed;
    /** member id → "type/resId" → time saved, in saving order */
    private final Map<String, LinkedHashMap<String, Long>> favourites = new HashMap<String, LinkedHashMap<String, Long>>();
    /** "member/type/resId" of grabbed discounts */
    private final Set<String> grabbed = new HashSet<String>();

    private PortalHandlers(Store store) throws IOException {
        seed = store.readSeed(SEED);
    }

    static void register(StubServer server, Store store) throws IOException {
        final PortalHandlers h = new PortalHandlers(store);
        server.post("/api/other/shop_list.do", StubServer.Access.PUBLIC, r -> h.list(1, r));
        server.post("/api/other/warehouse_list.do", StubServer.Access.PUBLIC, r -> h.list(2, r));
        server.post("/api/other/office_list.do", StubServer.Access.PUBLIC, r -> h.list(3, r));
        server.post("/api/other/stay_list.do", StubServer.Access.PUBLIC, r -> h.list(4, r));
        server.post("/api/other/shop_detail.do", StubServer.Access.PUBLIC, r -> h.detail(1, r));
        server.post("/api/other/warehouse_detail.do", StubServer.Access.PUBLIC, r -> h.detail(2, r));
        server.post("/api/other/office_detail.do", StubServer.Access.PUBLIC, r -> h.detail(3, r));
        server.post("/api/other/stay_detail.do", StubServer.Access.PUBLIC, r -> h.detail(4, r));
        server.post("/api/other/pic_list.do", StubServer.Access.PUBLIC, r -> h.pictures(r));
        server.post("/api/sys/dictionary_getList.do", StubServer.Access.PUBLIC, r -> h.dictionary(r));
        server.post("/api/other/consultant_list.do", StubServer.Access.PUBLIC, r -> page(Store.rows(h.seed, "consultants"), r));
        server.post("/api/member/favorite_save.do", StubServer.Access.MEMBER, r -> h.saveFavourite(r));
        server.post("/api/member/favorite_list.do", StubServer.Access.MEMBER, r -> h.favouriteList(r));
        server.post("/api/other/favorable_grab.do", StubServer.Access.MEMBER, r -> h.grab(r));
    }

    private static int kind(String type) {
        try {
            int k = Integer.parseInt(type);
            return k >= 1 && k <= 4 ? k : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject find(int kind, String id) {
        for (JsonObject row : Store.rows(seed, KINDS[kind])) {
            if (ApiRequest.text(row, ID_FIELDS[kind]).equals(id)) {
                return row;
            }
        }
        return null;
    }

    private Reply list(int kind, ApiRequest r) {
        String level = r.form("level");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : Store.rows(seed, KINDS[kind])) {
            if (!level.isEmpty() && !"0".equals(level) && !level.equals(ApiRequest.text(row, "level"))) {
                continue;
            }
            if (matches(row, r.form)) {
                row.remove("pics");
                out.add(row);
            }
        }
        return page(out, r);
    }

    /** Every other non-empty form field the row carries must match it. */
    private boolean matches(JsonObject row, JsonObject form) {
        for (Map.Entry<String, JsonElement> f : form.entrySet()) {
            String value = ApiRequest.text(form, f.getKey());
            if (NOT_FILTERS.contains(f.getKey()) || value.isEmpty() || !row.has(f.getKey())) {
                continue;
            }
            String field = ApiRequest.text(row, f.getKey());
            JsonObject code = code(value);
            if (code != null && code.has("min")) {
                double v;
                try {
                    v = Double.parseDouble(field);
                } catch (NumberFormatException e) {
                    return false;
                }
                if (v < code.get("min").getAsDouble() || (code.has("max") && v >= code.get("max").getAsDouble())) {
                    return false;
                }
            } else if (!field.equals(value)) {
                return false;
            }
        }
        return true;
    }

    /** A dictionary entry by its codeId, or null. */
    private JsonObject code(String codeId) {
        JsonObject dict = seed.getAsJsonObject("dictionary");
        for (Map.Entry<String, JsonElement> type : dict.entrySet()) {
            for (JsonElement e : type.getValue().getAsJsonArray()) {
                if (codeId.equals(ApiRequest.text(e.getAsJsonObject(), "codeId"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Reply detail(int kind, ApiRequest r) {
        JsonObject row = find(kind, r.form(ID_FIELDS[kind]));
        if (row == null) {
            return Reply.fail("信息不存在");
        }
        row.remove("pics");
        row.addProperty("isFavorite", r.member != null && isFavourite(r.member.memberId, kind, ApiRequest.text(row,
                ID_FIELDS[kind])) ? "1" : "0");
        return Reply.ok(row);
    }

    private Reply pictures(ApiRequest r) {
        int kind = kind(r.form("entityType"));
        JsonObject row = kind == 0 ? null : find(kind, r.form("id"));
        JsonArray pics = new JsonArray();
        if (row != null && row.has("pics")) {
            for (JsonElement p : row.getAsJsonArray("pics")) {
                JsonObject o = new JsonObject();
                o.addProperty("picPath", p.getAsString());
                pics.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(pics.size()));
        data.add("rows", pics);
        return Reply.ok(data);
    }

    private Reply dictionary(ApiRequest r) {
        JsonArray codes = seed.getAsJsonObject("dictionary").getAsJsonArray(r.form("codeTypeId"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (codes != null) {
            for (JsonElement e : codes) {
                JsonObject c = new JsonObject();
                c.addProperty("codeId", ApiRequest.text(e.getAsJsonObject(), "codeId"));
                c.addProperty("codeValue", ApiRequest.text(e.getAsJsonObject(), "codeValue"));
                out.add(c);
            }
        }
        return Reply.list(out);
    }

    private synchronized boolean isFavourite(String memberId, int kind, String resId) {
        Map<String, Long> mine = favourites.get(memberId);
        return mine != null && mine.containsKey(kind + "/" + resId);
    }

    /** operation 1 adds, 2 removes; the reply's data.operation (a number: the app reads its JSON text) says which was done. */
    private synchronized Reply saveFavourite(ApiRequest r) {
        int kind = kind(r.form("favoriteType"));
        String resId = r.form("resId");
        String operation = r.form("operation");
        if (kind == 0 || find(kind, resId) == null) {
            return Reply.fail("收藏对象不存在");
        }
        LinkedHashMap<String, Long> mine = favourites.get(r.member.memberId);
        if (mine == null) {
            mine = new LinkedHashMap<String, Long>();
            favourites.put(r.member.memberId, mine);
        }
        if ("1".equals(operation)) {
            mine.remove(kind + "/" + resId);
            mine.put(kind + "/" + resId, System.currentTimeMillis());
        } else if ("2".equals(operation)) {
            mine.remove(kind + "/" + resId);
        } else {
            return Reply.fail("操作类型错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("operation", Integer.parseInt(operation));
        return Reply.ok(data);
    }

    /** The member's favourites of one kind, newest first. */
    private synchronized Reply favouriteList(ApiRequest r) {
        String type = r.form("favoriteType");
        List<JsonObject> out = new ArrayList<JsonObject>();
        Map<String, Long> mine = favourites.get(r.member.memberId);
        if (mine != null) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Map.Entry<String, Long> f : mine.entrySet()) {
                String[] key = f.getKey().split("/", 2);
                if (!type.isEmpty() && !type.equals(key[0])) {
                    continue;
                }
                JsonObject row = find(Integer.parseInt(key[0]), key[1]);
                JsonObject o = new JsonObject();
                o.addProperty("favoriteType", key[0]);
                o.addProperty("resId", key[1]);
                o.addProperty("title", ApiRequest.text(row, "title"));
                o.addProperty("updateTime", fmt.format(new Date(f.getValue())));
                out.add(0, o);
            }
        }
        return page(out, r);
    }

    /** A member grabs a listing's discount once; a second grab is refused with 47. */
    private synchronized Reply grab(ApiRequest r) {
        int kind = kind(r.form("resType"));
        if (kind == 0 || find(kind, r.form("resId")) == null) {
            return Reply.fail("优惠对象不存在");
        }
        if (!grabbed.add(r.member.memberId + "/" + kind + "/" + r.form("resId"))) {
            return Reply.fail(ALREADY_GRABBED, "已提交订单，请勿重复提交");
        }
        return Reply.ok(new JsonObject());
    }

    /** data = {rows, total, totalCount} of the requested page (page from 1, rows default 10). */
    static Reply page(List<JsonObject> all, ApiRequest r) {
        JsonObject data = new JsonObject();
        data.add("rows", Reply.array(Reply.page(all, r.formInt("page", 1), Math.max(1, r.formInt("rows", 10)))));
        data.addProperty("total", String.valueOf(all.size()));
        data.addProperty("totalCount", all.size());
        return Reply.ok(data);
    }
}
