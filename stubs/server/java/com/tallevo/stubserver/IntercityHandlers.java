// Part of the stand-in for the app's back end: intercity carrier lines and their orders.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Carriers run lines between cities (seed-intercity.json). A member browses the lines of a route,
 * searches carriers, reads a line's coupon and pickup terms, and submits an order on a line: the
 * order keeps its line, addresses, goods and the price the server computes (insurance of the
 * chosen goods value tier plus the line's pickup fee). Its state follows payment of that price
 * (a line coupon that covers it settles it at once; otherwise the chosen gateway is asked) and
 * cancellation (only while it waits for the carrier's quote). There is no carrier side: orders
 * the seed lists come already quoted, and then owe their freight.
 */
final class IntercityHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-intercity.json";

    /** orderStatus values: waiting for the carrier's quote, quoted by the carrier, cancelled. */
    static final String WAIT_QUOTE = "0";
    static final String QUOTED = "5";
    static final String CANCELLED = "-1";

    private final Store store;
    private final JsonObject seed;
    private final Map<String, JsonObject> carriers = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> lines = new LinkedHashMap<String, JsonObject>();
    /** Orders by id, in creation order. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
    private int orderSeq = 0;
    /** The handlers of the running stand-in (ShippersActivity's orders name these lines). */
    private static volatile IntercityHandlers current;

    private IntercityHandlers(Store store) throws IOException {
        this.store = store;
        seed = store.readSeed(SEED);
        for (JsonElement e : seed.getAsJsonArray("carriers")) {
            carriers.put(ApiRequest.text(e.getAsJsonObject(), "carrierId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("lines")) {
            lines.put(ApiRequest.text(e.getAsJsonObject(), "lineId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject line = lines.get(ApiRequest.text(o, "lineId"));
            JsonObject carrier = carriers.get(ApiRequest.text(line, "carrierId"));
            o.addProperty("memberId", store.memberByMobile(ApiRequest.text(o, "senderMobile")).memberId);
            o.addProperty("carrierId", ApiRequest.text(carrier, "carrierId"));
            o.addProperty("logisticCompany", ApiRequest.text(carrier, "carrierName"));
            o.addProperty("carrierCompanyPic", ApiRequest.text(carrier, "carrierPhoto"));
            orders.put(ApiRequest.text(o, "orderId"), o);
        }
    }

    static void register(StubServer server, Store store) {
        final IntercityHandlers h;
        try {
            h = new IntercityHandlers(store);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        current = h;
        server.post("/zallsoon/carrier/queryCarrierLines", StubServer.Access.MEMBER, h::carrierLines);
        server.post("/zallsoon/carrier/queryCarriers", StubServer.Access.MEMBER, h::carriers);
        server.post("/zallsoon/carrier/queryCitys", StubServer.Access.PUBLIC, h::cities);
        server.post("/zallsoon/line/coupon/query", StubServer.Access.MEMBER, h::lineCoupon);
        server.post("/zallsoon/carrier/queryPickUpInfo", StubServer.Access.MEMBER, h::pickUpInfo);
        server.post("/zallsoon/order/carrier/process/orderSubmit", StubServer.Access.MEMBER, h::submit);
        server.post("/zallsoon/payment/getPayGatewayList", "3", StubServer.Access.MEMBER, h::payGateways);
        server.post("/zallsoon/payment/doOrderPayment", "3", StubServer.Access.MEMBER, h::pay);
        server.post("/zallsoon/api/order/carrier/query/orderDetail.do", StubServer.Access.MEMBER, h::detail);
        server.post("/zallsoon/api/order/carrier/query/orderManageList.do", StubServer.Access.MEMBER, h::manageList);
        server.post("/zallsoon/api/order/carrier/query/queryOrderNonPayNum.do", StubServer.Access.MEMBER, h::nonPayNum);
        server.post("/api/order/info_orderCancelReasonProvince.do", StubServer.Access.MEMBER, h::cancelReasons);
        server.post("/zallsoon/order/carrier/process/cancel", StubServer.Access.MEMBER, h::cancel);
        server.post("/api/order/logistics_getLogisticsLineBy.do", StubServer.Access.MEMBER, h::companyLines);
        server.post("/api/order/order_queryPickUpConfig.do", StubServer.Access.MEMBER, h::pickUpConfig);
        server.post("/api/order/order_queryInsuranceTime.do", StubServer.Access.MEMBER, h::insuranceTime);
    }

    /**
     * A page of rows with its total under both names: BaseBeanRows reads "totalCount", the
     * app's older list beans (e.g. ProvinceOrderInfoBean) read "total".
     */
    private static Reply rows(List<JsonObject> page, int total) {
        JsonObject data = new JsonObject();
        data.add("rows", Reply.array(page));
        data.addProperty("totalCount", total);
        data.addProperty("total", total);
        return Reply.ok(data);
    }

    // ---- lines and carriers ----------------------------------------------------------------

    /** "武汉" and "武汉市" name the same city (OldOrderHandlers compares by it too). */
    static String city(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** A line serves a route when the cities match and its areas (if it names one) match too. */
    private static boolean serves(JsonObject line, String beginCity, String beginArea, String endCity, String endArea) {
        return city(ApiRequest.text(line, "beginCity")).equals(city(beginCity))
                && city(ApiRequest.text(line, "endCity")).equals(city(endCity))
                && areaMatches(ApiRequest.text(line, "beginArea"), beginArea)
                && areaMatches(ApiRequest.text(line, "endArea"), endArea);
    }

    private static boolean areaMatches(String lineArea, String area) {
        return lineArea.isEmpty() || lineArea.equals(area);
    }

    private List<JsonObject> routeLines(ApiRequest r) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        String name = r.form("carrierName");
        for (JsonObject line : lines.values()) {
            JsonObject carrier = carriers.get(ApiRequest.text(line, "carrierId"));
            if (serves(line, r.form("beginCity"), r.form("beginArea"), r.form("endCity"), r.form("endArea"))
                    && ApiRequest.text(carrier, "carrierName").contains(name)) {
                found.add(line);
            }
        }
        return found;
    }

    /**
     * form {beginCity, beginArea, endCity, endArea, page, rows, carrierName}: one page of the
     * route's lines, recommended first, with the total.
     */
    private Reply carrierLines(ApiRequest r) {
        if (r.form("beginCity").isEmpty() || r.form("endCity").isEmpty()) {
            return Reply.fail("请选择起点和终点城市");
        }
        List<JsonObject> found = routeLines(r);
        List<JsonObject> sorted = new ArrayList<JsonObject>();
        for (JsonObject line : found) {
            if ("1".equals(ApiRequest.text(line, "isRecommend"))) {
                sorted.add(line);
            }
        }
        for (JsonObject line : found) {
            if (!sorted.contains(line)) {
                sorted.add(line);
            }
        }
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (JsonObject line : Reply.page(sorted, r.formInt("page", 1), Math.max(1, r.formInt("rows", 10)))) {
            page.add(lineRow(line));
        }
        return rows(page, sorted.size());
    }

    private JsonObject lineRow(JsonObject line) {
        JsonObject carrier = carriers.get(ApiRequest.text(line, "carrierId"));
        JsonObject row = new JsonObject();
        row.addProperty("logisticsId", ApiRequest.text(line, "lineId"));
        row.addProperty("lineId", ApiRequest.text(line, "lineId"));
        row.addProperty("carrierId", ApiRequest.text(carrier, "carrierId"));
        row.addProperty("carrierName", ApiRequest.text(carrier, "carrierName"));
        row.addProperty("carrierPhoto", ApiRequest.text(carrier, "carrierPhoto"));
        row.addProperty("beginAddress", ApiRequest.text(line, "beginCity") + ApiRequest.text(line, "beginArea"));
        row.addProperty("endAddress", ApiRequest.text(line, "endCity") + ApiRequest.text(line, "endArea"));
        for (String f : new String[] {"startingPrice", "departureTime", "expectedTime", "addService", "isNice", "isRecommend"}) {
            row.addProperty(f, ApiRequest.text(line, f));
        }
        JsonObject coupon = line.getAsJsonObject("lineCoupon");
        row.addProperty("couponDesc", coupon == null ? "" : ApiRequest.text(coupon, "couponDesc"));
        row.add("beginSite", line.get("beginSite").deepCopy());
        row.add("endSite", line.get("endSite").deepCopy());
        return row;
    }

    /** form {beginCity, endCity, beginArea, endArea, carrierName}: [{companyId, companyName, lineNum}]. */
    private Reply carriers(ApiRequest r) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JsonObject line : routeLines(r)) {
            String id = ApiRequest.text(line, "carrierId");
            counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("companyId", e.getKey());
            c.addProperty("companyName", ApiRequest.text(carriers.get(e.getKey()), "carrierName"));
            c.addProperty("lineNum", String.valueOf(e.getValue()));
            found.add(c);
        }
        return Reply.list(found);
    }

    /** No form: the cities lines start or end in, grouped by first letter: [{firstCode, cityRows}]. */
    private Reply cities(ApiRequest r) {
        JsonObject letters = seed.getAsJsonObject("cityLetters");
        Map<String, String> codes = new LinkedHashMap<String, String>();
        for (JsonObject p : store.seedRows("provinces")) {
            for (JsonElement c : p.getAsJsonArray("city")) {
                codes.put(ApiRequest.text(c.getAsJsonObject(), "name"), ApiRequest.text(c.getAsJsonObject(), "code"));
            }
        }
        TreeMap<String, JsonArray> groups = new TreeMap<String, JsonArray>();
        for (JsonObject line : lines.values()) {
            for (String name : new String[] {ApiRequest.text(line, "beginCity"), ApiRequest.text(line, "endCity")}) {
                String pinyin = ApiRequest.text(letters, name);
                String first = pinyin.substring(0, 1).toUpperCase();
                if (!groups.containsKey(first)) {
                    groups.put(first, new JsonArray());
                }
                JsonObject row = new JsonObject();
                row.addProperty("code", codes.get(name));
                row.addProperty("name", name);
                row.addProperty("pinyin", pinyin);
                row.addProperty("firstCode", first);
                if (!groups.get(first).contains(row)) {
                    groups.get(first).add(row);
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("firstCode", e.getKey());
            g.add("cityRows", e.getValue());
            out.add(g);
        }
        return Reply.list(out);
    }

    /** form {logisticsLineId}: the line's coupon {lineCouponId, couponDesc, discount}, or no data. */
    private Reply lineCoupon(ApiRequest r) {
        JsonObject line = lines.get(r.form("logisticsLineId"));
        if (line == null) {
            return Reply.fail("线路不存在");
        }
        JsonObject coupon = line.getAsJsonObject("lineCoupon");
        return Reply.ok(coupon == null ? null : coupon.deepCopy());
    }

    /** form {logisticsLineId}: the line's pickup terms (delivery 1 none ... 5 per piece). */
    private Reply pickUpInfo(ApiRequest r) {
        JsonObject line = lines.get(r.form("logisticsLineId"));
        if (line == null) {
            return Reply.fail("线路不存在");
        }
        return Reply.ok(line.getAsJsonObject("pickup").deepCopy());
    }

    /**
     * form {startAddress, stopAddress (address texts), their coordinates, companyName, pageSize,
     * pageNo}: the logistics companies whose lines run between the cities the two addresses
     * name, one row per line.
     */
    private Reply companyLines(ApiRequest r) {
        String start = r.form("startAddress");
        String stop = r.form("stopAddress");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject line : lines.values()) {
            JsonObject carrier = carriers.get(ApiRequest.text(line, "carrierId"));
            if (!start.isEmpty() && !stop.isEmpty()
                    && start.contains(city(ApiRequest.text(line, "beginCity")))
                    && stop.contains(city(ApiRequest.text(line, "endCity")))
                    && ApiRequest.text(carrier, "carrierName").contains(r.form("companyName"))) {
                JsonObject row = new JsonObject();
                row.addProperty("logisticsComyId", ApiRequest.text(carrier, "carrierId"));
                row.addProperty("companyName", ApiRequest.text(carrier, "carrierName"));
                row.addProperty("memberPicUrl", ApiRequest.text(carrier, "carrierPhoto"));
                row.addProperty("lineId", ApiRequest.text(line, "lineId"));
                row.addProperty("lineName", ApiRequest.text(line, "beginCity") + "-" + ApiRequest.text(line, "endCity"));
                row.addProperty("startAddress", ApiRequest.text(line, "beginCity") + ApiRequest.text(line, "beginArea"));
                row.addProperty("stopAddress", ApiRequest.text(line, "endCity") + ApiRequest.text(line, "endArea"));
                row.addProperty("transDay", ApiRequest.text(line, "expectedTime"));
                row.addProperty("startingPrice", ApiRequest.text(line, "startingPrice"));
                row.addProperty("heavyPrice", ApiRequest.text(line, "heavyPrice"));
                row.addProperty("lightPrice", ApiRequest.text(line, "lightPrice"));
                row.addProperty("addService", ApiRequest.text(line, "addService"));
                row.addProperty("advFlg", ApiRequest.text(line, "isRecommend"));
                found.add(row);
            }
        }
        return rows(Reply.page(found, r.formInt("pageNo", 1), Math.max(1, r.formInt("pageSize", 20))), found.size());
    }

    /**
     * A line with its carrier, as a logistics-company order (CityHandlers) keeps it: {lineId,
     * carrierId, carrierName, carrierHeadPhoto, carrierMobile (the start site's phone)}, or null.
     * Lines and carriers never change, so no lock is taken.
     */
    static JsonObject companyLine(String lineId) {
        IntercityHandlers h = current;
        JsonObject line = h == null ? null : h.lines.get(lineId);
        if (line == null) {
            return null;
        }
        JsonObject carrier = h.carriers.get(ApiRequest.text(line, "carrierId"));
        JsonObject c = new JsonObject();
        c.addProperty("lineId", lineId);
        c.addProperty("carrierId", ApiRequest.text(carrier, "carrierId"));
        c.addProperty("carrierName", ApiRequest.text(carrier, "carrierName"));
        c.addProperty("carrierHeadPhoto", ApiRequest.text(carrier, "carrierPhoto"));
        c.addProperty("carrierMobile", ApiRequest.text(line.getAsJsonObject("beginSite"), "tel"));
        return c;
    }

    /** Door pickup of a logistics-company order: offered, free of charge. */
    private Reply pickUpConfig(ApiRequest r) {
        return Reply.ok(seed.getAsJsonObject("pickUpConfig").deepCopy());
    }

    /** When insurance of a province order takes effect, and the text shown for it. */
    private Reply insuranceTime(ApiRequest r) {
        return Reply.ok(seed.getAsJsonObject("insuranceTime").deepCopy());
    }

    private JsonObject goodsAmount(String id) {
        for (JsonElement e : seed.getAsJsonArray("goodsAmounts")) {
            if (ApiRequest.text(e.getAsJsonObject(), "goodsAmountId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- orders ------------------------------------------------------------------------------

    private static BigDecimal number(String s) {
        try {
            return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * form {lineId, carrierId, goodsValueId, freightCost, useInsurance, insuranceId, payPerson,
     * needReceipt, needPickUp, goodsNumber, message, passAddressList: [{addressType 1|3, receiver,
     * receiverTel, address, province, city, district, x/yCoordinate}]}: a new order waiting for
     * the carrier's quote. Its price is insurance (when taken and not given free) plus pickup.
     */
    private Reply submit(ApiRequest r) {
        JsonObject line = lines.get(r.form("lineId"));
        if (line == null || !ApiRequest.text(line, "carrierId").equals(r.form("carrierId"))) {
            return Reply.fail("线路不存在");
        }
        JsonObject from = r.stop("1");
        JsonObject to = r.stop("3");
        if (from == null || to == null || ApiRequest.text(from, "receiverTel").isEmpty()
                || ApiRequest.text(to, "receiverTel").isEmpty()) {
            return Reply.fail("请填写完整的起点和终点地址");
        }
        if (!serves(line, ApiRequest.text(from, "city"), ApiRequest.text(from, "district"),
                ApiRequest.text(to, "city"), ApiRequest.text(to, "district"))) {
            return Reply.fail("该线路不承运此路线");
        }
        JsonObject tier = goodsAmount(r.form("goodsValueId"));
        if (tier == null) {
            return Reply.fail("请选择货物价值");
        }
        String payPerson = r.form("payPerson");
        if (!"2".equals(payPerson) && !"3".equals(payPerson) && !"4".equals(payPerson)) {
            return Reply.fail("请选择运费支付方式");
        }
        JsonObject insurance = seed.getAsJsonObject("insurance");
        BigDecimal insuranceAmount = BigDecimal.ZERO;
        if ("1".equals(r.form("useInsurance")) && "0".equals(ApiRequest.text(insurance, "giveType"))) {
            insuranceAmount = number(ApiRequest.text(tier, "insuranceAmount"));
        }
        JsonObject pickup = line.getAsJsonObject("pickup");
        String delivery = ApiRequest.text(pickup, "delivery");
        boolean needPickUp = "1".equals(r.form("needPickUp"));
        if (needPickUp && "1".equals(delivery)) {
            return Reply.fail("该线路不支持上门接货");
        }
        int goodsNumber = r.formInt("goodsNumber", 0);
        BigDecimal pickupAmount = BigDecimal.ZERO;
        if (needPickUp) {
            pickupAmount = number(ApiRequest.text(pickup, "actuallyPaid"));
            if ("5".equals(delivery)) {
                pickupAmount = pickupAmount.multiply(new BigDecimal(goodsNumber));
            }
        }
        BigDecimal amount = insuranceAmount.add(pickupAmount);
        JsonObject carrier = carriers.get(ApiRequest.text(line, "carrierId"));
        JsonObject o = new JsonObject();
        synchronized (this) {
            orderSeq++;
            o.addProperty("orderId", "IC" + (20000 + orderSeq));
        }
        o.addProperty("memberId", r.member.memberId);
        o.addProperty("lineId", ApiRequest.text(line, "lineId"));
        o.addProperty("carrierId", ApiRequest.text(carrier, "carrierId"));
        o.addProperty("logisticCompany", ApiRequest.text(carrier, "carrierName"));
        o.addProperty("carrierCompanyPic", ApiRequest.text(carrier, "carrierPhoto"));
        o.add("from", from.deepCopy());
        o.add("to", to.deepCopy());
        o.addProperty("goodsValueId", ApiRequest.text(tier, "goodsAmountId"));
        o.addProperty("goodsValue", ApiRequest.text(tier, "goodsAmountName"));
        o.addProperty("goodsNumber", String.valueOf(goodsNumber));
        o.addProperty("message", r.form("message"));
        o.addProperty("needReceipt", "1".equals(r.form("needReceipt")) ? "1" : "0");
        o.addProperty("needPickUp", needPickUp ? "1" : "0");
        o.addProperty("useInsurance", "1".equals(r.form("useInsurance")) ? "1" : "0");
        o.addProperty("insuranceAmount", Reply.money(insuranceAmount));
        o.addProperty("pickUpGoodsAmount", Reply.money(pickupAmount));
        o.addProperty("orderAmount", Reply.money(amount));
        o.addProperty("payPerson", payPerson);
        o.addProperty("orderStatus", WAIT_QUOTE);
        o.addProperty("payStatus", "0");
        o.addProperty("prePayStatus", amount.signum() > 0 ? "0" : "1");
        o.addProperty("orderCreateTime", Reply.now());
        o.addProperty("payTime", "");
        o.addProperty("lineCouponId", "");
        o.addProperty("lineCouponAmount", "0");
        synchronized (this) {
            orders.put(ApiRequest.text(o, "orderId"), o);
        }
        return Reply.ok(orderRow(o));
    }

    private static String statusStr(JsonObject o) {
        String status = ApiRequest.text(o, "orderStatus");
        return CANCELLED.equals(status) ? "已取消" : QUOTED.equals(status) ? "已报价" : "待报价";
    }

    /** A quoted order whose freight is still to pay. */
    private static boolean freightDue(JsonObject o) {
        return QUOTED.equals(ApiRequest.text(o, "orderStatus")) && "0".equals(ApiRequest.text(o, "payStatus"));
    }

    private static String payPersonStr(String p) {
        return "2".equals(p) ? "收货人付款" : "3".equals(p) ? "线下付款" : "在线付款";
    }

    private static String text(JsonObject address, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(ApiRequest.text(address, n));
        }
        return sb.toString();
    }

    /** What is still to pay: the price until it is paid, then the carrier's freight until that is paid. */
    private static String due(JsonObject o) {
        if ("0".equals(ApiRequest.text(o, "prePayStatus"))) {
            return ApiRequest.text(o, "orderAmount");
        }
        return freightDue(o) ? ApiRequest.text(o, "freight") : "0.00";
    }

    /** An order as a row of the lists (IntercityOrderItemBean). */
    private static JsonObject orderRow(JsonObject o) {
        JsonObject from = o.getAsJsonObject("from");
        JsonObject to = o.getAsJsonObject("to");
        JsonObject row = new JsonObject();
        row.addProperty("orderId", ApiRequest.text(o, "orderId"));
        row.addProperty("orderStatus", ApiRequest.text(o, "orderStatus"));
        row.addProperty("orderStatusStr", statusStr(o));
        row.addProperty("orderAmount", ApiRequest.text(o, "orderAmount"));
        row.addProperty("payAmount", ApiRequest.text(o, "orderAmount"));
        row.addProperty("actualPayAmount", due(o));
        boolean unpaid = number(due(o)).signum() > 0;
        row.addProperty("payStatus", unpaid ? "0" : "1");
        row.addProperty("payStatusStr", unpaid ? "未支付" : "已支付");
        row.addProperty("payPerson", ApiRequest.text(o, "payPerson"));
        row.addProperty("payPersonStr", payPersonStr(ApiRequest.text(o, "payPerson")));
        row.addProperty("lineCouponId", ApiRequest.text(o, "lineCouponId"));
        row.addProperty("lineCouponAmount", ApiRequest.text(o, "lineCouponAmount"));
        row.addProperty("lineCouponAmountStr", ApiRequest.text(o, "lineCouponAmount") + "元");
        row.addProperty("senderName", ApiRequest.text(from, "receiver"));
        row.addProperty("senderTel", ApiRequest.text(from, "receiverTel"));
        row.addProperty("startAddress", text(from, "province", "city", "district", "address"));
        row.addProperty("receiver", ApiRequest.text(to, "receiver"));
        row.addProperty("receiverTel", ApiRequest.text(to, "receiverTel"));
        row.addProperty("stopAddress", text(to, "province", "city", "district", "address"));
        return row;
    }

    /** "1" when the member sent the order, "2" when it is addressed to the member's phone, else null. */
    private static String side(JsonObject o, Store.Member m) {
        if (m.memberId.equals(ApiRequest.text(o, "memberId"))) {
            return "1";
        }
        if (m.mobile.equals(ApiRequest.text(o.getAsJsonObject("to"), "receiverTel"))) {
            return "2";
        }
        return null;
    }

    private synchronized JsonObject ownOrder(ApiRequest r) {
        JsonObject o = orders.get(r.form("orderId"));
        return o != null && side(o, r.member) != null ? o : null;
    }

    /** form {orderId}: the order as LogisticsOrderDetailsBean, seen from the caller's side. */
    private Reply detail(ApiRequest r) {
        JsonObject o = ownOrder(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        synchronized (this) {
            JsonObject d = orderRow(o);
            JsonObject line = lines.get(ApiRequest.text(o, "lineId"));
            JsonObject from = o.getAsJsonObject("from");
            JsonObject to = o.getAsJsonObject("to");
            for (String f : new String[] {"needPickUp", "insuranceAmount", "useInsurance", "needReceipt", "message",
                    "pickUpGoodsAmount", "logisticCompany", "carrierCompanyPic", "payTime", "orderCreateTime",
                    "prePayStatus", "goodsValue", "goodsNumber", "grabTime"}) {
                if (o.has(f)) {
                    d.add(f, o.get(f));
                }
            }
            d.addProperty("queryType", side(o, r.member));
            d.addProperty("totalAmount", ApiRequest.text(o, "orderAmount"));
            d.addProperty("totalPayAmount", ApiRequest.text(o, "orderAmount"));
            d.addProperty("payStatus", ApiRequest.text(o, "payStatus"));
            d.addProperty("payStatusStr", "1".equals(ApiRequest.text(o, "payStatus")) ? "已支付" : "未支付");
            d.addProperty("prePayStatusStr", "1".equals(ApiRequest.text(o, "prePayStatus")) ? "已支付" : "未支付");
            d.addProperty("isLineCoupone", ApiRequest.text(o, "lineCouponId").isEmpty() ? "0" : "1");
            d.addProperty("sendPersonLatitude", ApiRequest.text(from, "yCoordinate"));
            d.addProperty("sendPersonLongitude", ApiRequest.text(from, "xCoordinate"));
            d.addProperty("receivePersonLatitude", ApiRequest.text(to, "yCoordinate"));
            d.addProperty("receivePersonLongitude", ApiRequest.text(to, "xCoordinate"));
            JsonObject begin = line.getAsJsonObject("beginSite");
            JsonObject end = line.getAsJsonObject("endSite");
            JsonObject site = new JsonObject();
            site.addProperty("startAddress", ApiRequest.text(d, "startAddress"));
            site.addProperty("stopAddress", ApiRequest.text(d, "stopAddress"));
            site.addProperty("sendPersonName", ApiRequest.text(from, "receiver"));
            site.addProperty("sendPersonTel", ApiRequest.text(from, "receiverTel"));
            site.addProperty("receivePersonName", ApiRequest.text(to, "receiver"));
            site.addProperty("receivePersonTel", ApiRequest.text(to, "receiverTel"));
            site.addProperty("sendSiteName", ApiRequest.text(begin, "siteName"));
            site.addProperty("sendSiteAddress", ApiRequest.text(begin, "detailAddress"));
            site.addProperty("sendSiteTel", ApiRequest.text(begin, "tel"));
            site.addProperty("sendSiteLatitude", ApiRequest.text(begin, "latitude"));
            site.addProperty("sendSiteLongitude", ApiRequest.text(begin, "longitude"));
            site.addProperty("receiveSiteName", ApiRequest.text(end, "siteName"));
            site.addProperty("receiveSiteAddress", ApiRequest.text(end, "detailAddress"));
            site.addProperty("receiveSiteTel", ApiRequest.text(end, "tel"));
            site.addProperty("receiveSiteLatitude", ApiRequest.text(end, "latitude"));
            site.addProperty("receiveSiteLongitude", ApiRequest.text(end, "longitude"));
            d.add("siteDetail", site);
            return Reply.ok(d);
        }
    }

    /** True when the order belongs in the list tab (tabIndex) of the given side. */
    private static boolean inTab(JsonObject o, String tab) {
        String status = ApiRequest.text(o, "orderStatus");
        boolean unpaid = number(due(o)).signum() > 0 && !CANCELLED.equals(status);
        if ("1".equals(tab)) {
            return WAIT_QUOTE.equals(status);
        }
        if ("2".equals(tab)) {
            return QUOTED.equals(status);
        }
        if ("6".equals(tab)) {
            return true;
        }
        if ("7".equals(tab) || "5".equals(tab)) {
            return unpaid;
        }
        // tabs 3 and 4 hold moving and transferred orders: none, as no carrier moves goods here
        return false;
    }

    /** form {queryType 1 sent|2 received, tabIndex, page, rows}: a page of the member's orders, newest first. */
    private Reply manageList(ApiRequest r) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        synchronized (this) {
            List<JsonObject> all = new ArrayList<JsonObject>(orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i);
                if (r.form("queryType").equals(side(o, r.member)) && inTab(o, r.form("tabIndex"))) {
                    found.add(orderRow(o));
                }
            }
        }
        return rows(Reply.page(found, r.formInt("page", 1), Math.max(1, r.formInt("rows", 15))), found.size());
    }

    /** form {queryType}: {totalCount} of the side's orders with a payment due. */
    private Reply nonPayNum(ApiRequest r) {
        int n = 0;
        synchronized (this) {
            for (JsonObject o : orders.values()) {
                if (r.form("queryType").equals(side(o, r.member)) && inTab(o, "7")) {
                    n++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", String.valueOf(n));
        return Reply.ok(data);
    }

    /** form {orderType, platformChannel, orderId}: the gateways an order can be paid through. */
    private Reply payGateways(ApiRequest r) {
        return Reply.list(Store.rows(seed, "payGateways"));
    }

    /**
     * form {orderId, orderType 3, totalAmount, paymethod, gatewayId, lineCouponId,
     * lineCouponAmount, ...}: pays what the order still owes (its price, later the quoted
     * freight). The line's own coupon is taken off;
     * when it covers the rest the order is paid at once (PayParam code "100"), otherwise the
     * gateway's parameters are returned for the payment app.
     */
    private Reply pay(ApiRequest r) {
        if (ownOrder(r) == null && CityHandlers.current().companyOrder(r) != null) {
            // a logistics-company order (ProvinceOrderPayActivity) pays on this path too
            return CityHandlers.current().companyPay(r);
        }
        synchronized (this) {
            JsonObject o = ownOrder(r);
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            if (CANCELLED.equals(ApiRequest.text(o, "orderStatus"))) {
                return Reply.fail("订单已取消");
            }
            boolean prepay = "0".equals(ApiRequest.text(o, "prePayStatus"));
            if (!prepay && !freightDue(o)) {
                return Reply.fail("订单已支付");
            }
            BigDecimal amount = number(due(o));
            if (number(r.form("totalAmount")).compareTo(amount) != 0) {
                return Reply.fail("支付金额与订单不符");
            }
            JsonObject coupon = lines.get(ApiRequest.text(o, "lineId")).getAsJsonObject("lineCoupon");
            BigDecimal discount = BigDecimal.ZERO;
            // a line coupon counts once per order
            if (coupon != null && ApiRequest.text(coupon, "lineCouponId").equals(r.form("lineCouponId"))
                    && ApiRequest.text(o, "lineCouponId").isEmpty()) {
                discount = number(ApiRequest.text(coupon, "discount")).min(amount);
            }
            BigDecimal rest = amount.subtract(discount);
            JsonObject param = new JsonObject();
            param.addProperty("gatewayCode", r.form("paymethod"));
            if (rest.signum() == 0) {
                o.addProperty(prepay ? "prePayStatus" : "payStatus", "1");
                o.addProperty("payTime", Reply.now());
                o.addProperty("lineCouponId", ApiRequest.text(coupon, "lineCouponId"));
                o.addProperty("lineCouponAmount", Reply.money(discount));
                param.addProperty("code", "100");
                param.addProperty("info", "线路优惠已抵扣，支付成功");
                return Reply.ok(param);
            }
            String no = ApiRequest.text(o, "orderId");
            if ("alipay".equals(r.form("paymethod"))) {
                param.addProperty("payInfo", "out_trade_no=" + no + "&total_fee=" + Reply.money(rest) + "&subject=城际物流订单");
            } else if ("wxpay".equals(r.form("paymethod"))) {
                Reply.weChatPay(param, "prepay-" + no);
            } else {
                return Reply.fail("支付方式有误");
            }
            return Reply.ok(param);
        }
    }

    private Reply cancelReasons(ApiRequest r) {
        return Reply.ok(seed.getAsJsonArray("cancelReasons").deepCopy());
    }

    /** form {orderId, cancelReason, opreaterId}: the sender cancels an order still waiting for its quote. */
    private Reply cancel(ApiRequest r) {
        if (ownOrder(r) == null && CityHandlers.current().companyOrder(r) != null) {
            return CityHandlers.current().companyCancel(r);
        }
        synchronized (this) {
            JsonObject o = ownOrder(r);
            if (o == null || !"1".equals(side(o, r.member))) {
                return Reply.fail("订单不存在");
            }
            if (r.form("cancelReason").trim().isEmpty()) {
                return Reply.fail("请选择取消理由");
            }
            if (!WAIT_QUOTE.equals(ApiRequest.text(o, "orderStatus"))) {
                return Reply.fail("订单当前状态不能取消");
            }
            o.addProperty("orderStatus", CANCELLED);
            o.addProperty("cancelReason", r.form("cancelReason"));
            JsonObject data = new JsonObject();
            data.addProperty("cancelFlag", "1");
            return Reply.ok(data);
        }
    }
}
