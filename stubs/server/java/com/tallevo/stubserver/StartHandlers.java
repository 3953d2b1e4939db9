// Part of the stand-in for the app's back end: the calls of the start path (launch screen, city
// choice, main shell and home page).
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Areas, opened cities, ads, menu and grid icons, update check, home statistics, headlines, the
 * live order ticker, partner links, car types, intercity hot lines, gather lines and the unread
 * message count. Lists come from the seed and are filtered on the request's fields.
 */
final class StartHandlers {

    private static final int HOME_GATHER_LINES = 3;

    private final Store store;

    private StartHandlers(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        final StartHandlers h = new StartHandlers(store);
        server.post("/zallsoon/sys/area/queryProvinceAndCity", StubServer.Access.PUBLIC, h::provinceAndCity);
        server.post("/zallsoon/api/order/carrier/search/queryProvinceCityList", StubServer.Access.PUBLIC, h::poiAreas);
        server.post("/zallsoon/logistcis/substation/getActivitedCity", StubServer.Access.PUBLIC, h::openedCities);
        server.post("/zallsoon/logistcis/substation/doChoiceCity", StubServer.Access.PUBLIC, h::choiceCity);
        server.post("/api/other/disposed_menuImage.do", StubServer.Access.PUBLIC, h::menuImages);
        server.post("/api/other/disposed_adImage.do", StubServer.Access.PUBLIC, h::launchAds);
        server.post("/api/other/advert_list.do", StubServer.Access.PUBLIC, h::adverts);
        server.post("/api/other/disposed_navigationImage.do", StubServer.Access.PUBLIC, h::navigationImages);
        server.post("/api/sys/sysApp_isLastVersion.do", StubServer.Access.PUBLIC, h::latestVersion);
        server.post("/api/other/statistical_getStatisticalData.do", StubServer.Access.PUBLIC, h::statistics);
        server.post("/api/other/topNews_list.do", StubServer.Access.PUBLIC, h::topNews);
        server.post("/api/order/order_newGetRealtimeOrder.do", StubServer.Access.PUBLIC, h::realtimeOrders);
        server.post("/api/sys/sysUrl_getUrl.do", StubServer.Access.PUBLIC, h::partnerUrl);
        server.post("/zallsoon/api/carType/carType_getCarTypeList.do", StubServer.Access.PUBLIC, h::carTypes);
        server.post("/zallsoon/carrier/queryIndexPageHotLines", StubServer.Access.PUBLIC, h::hotLines);
        server.post("/zallsoon/gather/gatherLine/gatherHall", StubServer.Access.PUBLIC, h::gatherHall);
        server.post("/api/member/msg_getUnreadNum.do", StubServer.Access.MEMBER, h::unreadNum);
    }

    /**
     * form {areaVersion}: {areaVersion, province: [{code, name, city: [{code, name}]}]}. The list
     * is sent only when the caller's version is older than the server's, else it is empty.
     */
    private Reply provinceAndCity(ApiRequest r) {
        int serverVersion = store.seedInt("areaVersion");
        JsonArray provinces = new JsonArray();
        if (r.formInt("areaVersion", 0) < serverVersion) {
            for (JsonObject p : store.seedRows("provinces")) {
                JsonArray cities = new JsonArray();
                for (JsonElement c : p.getAsJsonArray("city")) {
                    JsonObject city = new JsonObject();
                    city.addProperty("code", ApiRequest.text(c.getAsJsonObject(), "code"));
                    city.addProperty("name", ApiRequest.text(c.getAsJsonObject(), "name"));
                    cities.add(city);
                }
                p.add("city", cities);
                provinces.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("areaVersion", serverVersion);
        data.add("province", provinces);
        return Reply.ok(data);
    }

    /**
     * form {version}: {version, models: [...]}, one model per city and per district for the
     * intercity area search (templateType 0). Empty models when the caller has this version.
     */
    private Reply poiAreas(ApiRequest r) {
        String version = store.seedText("poiVersion");
        JsonArray models = new JsonArray();
        if (!version.equals(r.form("version"))) {
            for (JsonObject p : store.seedRows("provinces")) {
                String provinceName = ApiRequest.text(p, "name");
                for (JsonElement ce : p.getAsJsonArray("city")) {
                    JsonObject c = ce.getAsJsonObject();
                    String cityName = ApiRequest.text(c, "name");
                    models.add(poiModel(provinceName, cityName, "", ApiRequest.text(c, "code")));
                    JsonArray districts = c.getAsJsonArray("districts");
                    if (districts != null) {
                        for (JsonElement de : districts) {
                            JsonObject d = de.getAsJsonObject();
                            models.add(poiModel(provinceName, cityName, ApiRequest.text(d, "name"),
                                    ApiRequest.text(d, "code")));
                        }
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        data.add("models", models);
        return Reply.ok(data);
    }

    private static JsonObject poiModel(String province, String city, String district, String code) {
        JsonObject m = new JsonObject();
        // a municipality is its own province: name it once
        String shownProvince = province.equals(city) ? "" : province;
        m.addProperty("provinceName", shownProvince);
        m.addProperty("cityName", city);
        m.addProperty("districtName", district);
        m.addProperty("levelCode", code);
        m.addProperty("levelName", shownProvince + city + district);
        m.addProperty("templateType", 0);
        return m;
    }

    /** No body: [{cityCode, cityName}] of the cities where the service runs. */
    private Reply openedCities(ApiRequest r) {
        return Reply.list(store.seedRows("openedCities"));
    }

    /**
     * {cityCode, memberId, form {cityName}}: the city must be an opened one; a logged-in member's
     * choice is kept.
     */
    private Reply choiceCity(ApiRequest r) {
        String cityCode = r.cityCode();
        if (!isOpened(cityCode)) {
            return Reply.fail("该城市暂未开通服务");
        }
        if (r.member != null) {
            synchronized (store) {
                r.member.selectedCityCode = cityCode;
            }
        }
        return Reply.ok(null);
    }

    private boolean isOpened(String cityCode) {
        for (JsonObject c : store.seedRows("openedCities")) {
            if (ApiRequest.text(c, "cityCode").equals(cityCode)) {
                return true;
            }
        }
        return false;
    }

    /** form {sysPlatform}: rows of the footer icons, two per tab (selected, normal). */
    private Reply menuImages(ApiRequest r) {
        return Reply.rows(store.seedRows("menuIcons"));
    }

    /** form {sysPlatform}, cityCode: rows of the launch ads for that city (and for all cities). */
    private Reply launchAds(ApiRequest r) {
        String platform = r.form("sysPlatform");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject ad : store.seedRows("launchAds")) {
            if (forCity(ad, r.cityCode()) && (platform.isEmpty() || platform.equals(ApiRequest.text(ad, "sysPlatform")))) {
                rows.add(ad);
            }
        }
        return Reply.rows(rows);
    }

    /**
     * form {picPage, picPosition}, cityCode: rows of the ads at that place (01/01 home banners,
     * 01/04 second strip, 01/07 pop-up) for that city and for all cities.
     */
    private Reply adverts(ApiRequest r) {
        String page = r.form("picPage");
        String position = r.form("picPosition");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject ad : store.seedRows("adverts")) {
            if ((page.isEmpty() || page.equals(ApiRequest.text(ad, "picPage")))
                    && (position.isEmpty() || position.equals(ApiRequest.text(ad, "picPosition")))
                    && forCity(ad, r.cityCode())) {
                rows.add(ad);
            }
        }
        return Reply.rows(rows);
    }

    /** form {sysPlatform}: the home service grid, a plain list. */
    private Reply navigationImages(ApiRequest r) {
        return Reply.list(store.seedRows("navigation"));
    }

    /**
     * form {appPlatform, appClient, appLocalVersion}: the latest version. The seed names it; system
     * property stub.latestVersion (a version code) makes a newer one, stub.forceUpdate=true makes
     * a newer one forced.
     */
    private Reply latestVersion(ApiRequest r) {
        JsonObject seeded = store.seedObject("latestVersion");
        int seededCode = seeded.get("versionCode").getAsInt();
        int latest = seededCode;
        String prop = System.getProperty("stub.latestVersion");
        if (prop != null && !prop.trim().isEmpty()) {
            latest = Integer.parseInt(prop.trim());
        }
        int local = r.formInt("appLocalVersion", 0);
        boolean newer = latest > local;
        JsonObject data = seeded.deepCopy();
        data.addProperty("versionCode", latest);
        if (latest != seededCode) {
            data.addProperty("versionName", ApiRequest.text(seeded, "versionName") + "." + (latest - seededCode));
        }
        data.addProperty("update", newer ? "1" : "0");
        data.addProperty("forced", newer && Boolean.parseBoolean(System.getProperty("stub.forceUpdate", "false")) ? "1" : "0");
        return Reply.ok(data);
    }

    /** {memberNum, logisticsNum, driverLogistics, totalAmount}; members counts the registered ones too. */
    private Reply statistics(ApiRequest r) {
        JsonObject s = store.seedObject("statistics");
        JsonObject data = new JsonObject();
        data.addProperty("memberNum", String.valueOf(s.get("memberBase").getAsInt() + store.memberCount()));
        data.addProperty("logisticsNum", ApiRequest.text(s, "logisticsNum"));
        data.addProperty("driverLogistics", ApiRequest.text(s, "driverLogistics"));
        data.addProperty("totalAmount", ApiRequest.text(s, "totalAmount"));
        return Reply.ok(data);
    }

    /** form {newsPublictype}, cityCode: rows {newsId, newsTitle}. */
    private Reply topNews(ApiRequest r) {
        String type = r.form("newsPublictype");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject n : store.seedRows("topNews")) {
            if ((type.isEmpty() || type.equals(ApiRequest.text(n, "newsPublictype"))) && forCity(n, r.cityCode())) {
                rows.add(n);
            }
        }
        return Reply.rows(rows);
    }

    /** cityCode: [{title, shortTime}] of the latest orders in that city ("N分钟前"). */
    private Reply realtimeOrders(ApiRequest r) {
        long minutesUp = (System.currentTimeMillis() - store.startMillis) / 60000L;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : store.seedRows("realtimeOrders")) {
            if (ApiRequest.text(o, "cityCode").equals(r.cityCode())) {
                JsonObject row = new JsonObject();
                row.addProperty("title", ApiRequest.text(o, "title"));
                row.addProperty("shortTime", (o.get("minutesAgo").getAsLong() + minutesUp) + "分钟前");
                rows.add(row);
            }
        }
        return Reply.list(rows);
    }

    /** form {platform}: {url} of that partner site. */
    private Reply partnerUrl(ApiRequest r) {
        String url = ApiRequest.text(store.seedObject("urls"), r.form("platform"));
        if (url.isEmpty()) {
            return Reply.fail("未找到该平台的链接");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return Reply.ok(data);
    }

    /** form {cityCode}: the car types offered in that city, a plain list. */
    private Reply carTypes(ApiRequest r) {
        String city = r.form("cityCode").isEmpty() ? r.cityCode() : r.form("cityCode");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : store.seedRows("carTypes")) {
            JsonArray cities = t.getAsJsonArray("cities");
            boolean offered = false;
            for (JsonElement c : cities) {
                if (c.getAsString().equals(city)) {
                    offered = true;
                }
            }
            if (offered) {
                t.remove("cities");
                rows.add(t);
            }
        }
        return Reply.list(rows);
    }

    /** form {cityCode, page, rows}: a page of the intercity hot lines starting in that city. */
    private Reply hotLines(ApiRequest r) {
        String city = r.form("cityCode").isEmpty() ? r.cityCode() : r.form("cityCode");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject line : store.seedRows("hotLines")) {
            if (ApiRequest.text(line, "startCityId").equals(city)) {
                all.add(line);
            }
        }
        return Reply.rows(all, r.formInt("page", 1), r.formInt("rows", 10));
    }

    /**
     * form {cityCode, requestType}: {lineCount, rows} of the gather lines leaving that city (a
     * district's code stands for its city);
     * requestType "1" (home) gives the fullest few, other types all. Each line runs in rounds
     * ("frequencies") of periodMinutes; endTime is the seconds left in the current round. A city
     * without lines is a failure (the home and the market clear their lists only on a failure).
     */
    private Reply gatherHall(ApiRequest r) {
        String city = cityOfDistrict(r.form("cityCode").isEmpty() ? r.cityCode() : r.form("cityCode"));
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject line : store.seedRows("gatherLines")) {
            if (!ApiRequest.text(line, "cityCode").equals(city)) {
                continue;
            }
            rows.add(gatherLineNow(store, line, now));
        }
        int lineCount = rows.size();
        if (lineCount == 0) {
            return Reply.fail("该城市暂无拼线");
        }
        if ("1".equals(r.form("requestType"))) {
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return b.get("progress").getAsInt() - a.get("progress").getAsInt();
                }
            });
            rows = new ArrayList<JsonObject>(rows.subList(0, Math.min(HOME_GATHER_LINES, rows.size())));
        }
        JsonObject data = new JsonObject();
        data.addProperty("lineCount", String.valueOf(lineCount));
        data.add("rows", Reply.array(rows));
        return Reply.ok(data);
    }

    /**
     * A seed gather line as it stands at {@code now}: its current round (frequencyNo), the seconds
     * left in it (endTime) and the orders joined (the seed's in the first round, plus the paid
     * orders the store counts for that round).
     */
    static JsonObject gatherLineNow(Store store, JsonObject line, long now) {
        long period = line.get("periodMinutes").getAsLong() * 60000L;
        long firstEnd = store.startMillis + line.get("firstEndsInMinutes").getAsLong() * 60000L;
        long round = now < firstEnd ? 0 : (now - firstEnd) / period + 1;
        long end = firstEnd + round * period;
        String frequencyNo = ApiRequest.text(line, "lineId") + "-" + (round + 1);
        int orderNum = (round == 0 ? Integer.parseInt(ApiRequest.text(line, "orderNum")) : 0)
                + store.gatherJoined(frequencyNo);
        int target = Integer.parseInt(ApiRequest.text(line, "targetNum"));
        JsonObject item = new JsonObject();
        item.addProperty("lineId", ApiRequest.text(line, "lineId"));
        item.addProperty("frequencyNo", frequencyNo);
        item.addProperty("gatherLineName", ApiRequest.text(line, "gatherLineName"));
        item.addProperty("startName", ApiRequest.text(line, "startName"));
        item.addProperty("stopName", ApiRequest.text(line, "stopName"));
        item.addProperty("carTypeId", ApiRequest.text(line, "carTypeId"));
        item.addProperty("carTypeName", ApiRequest.text(line, "carTypeName"));
        item.addProperty("lastPrice", ApiRequest.text(line, "lastPrice"));
        item.addProperty("orderNum", String.valueOf(orderNum));
        item.addProperty("progress", Math.min(100, orderNum * 100 / Math.max(1, target)));
        item.addProperty("endTime", String.valueOf((end - now) / 1000L));
        return item;
    }

    /** form {memberId, appType}: {num} of the member's unread messages. */
    private Reply unreadNum(ApiRequest r) {
        JsonObject data = new JsonObject();
        data.addProperty("num", String.valueOf(store.unreadCount(r.member)));
        return Reply.ok(data);
    }

    /** The city a district code (a located position's adCode) lies in; other codes as they are. */
    private String cityOfDistrict(String code) {
        for (JsonObject p : store.seedRows("provinces")) {
            for (JsonElement c : p.getAsJsonArray("city")) {
                JsonArray districts = c.getAsJsonObject().getAsJsonArray("districts");
                for (JsonElement d : districts == null ? new JsonArray() : districts) {
                    if (ApiRequest.text(d.getAsJsonObject(), "code").equals(code)) {
                        return ApiRequest.text(c.getAsJsonObject(), "code");
                    }
                }
            }
        }
        return code;
    }

    /** Rows without a cityCode are for every city. */
    private static boolean forCity(JsonObject row, String cityCode) {
        String c = ApiRequest.text(row, "cityCode");
        return c.isEmpty() || c.equals(cityCode);
    }
}
