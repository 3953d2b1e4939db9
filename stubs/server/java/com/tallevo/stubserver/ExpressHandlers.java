// Part of the stand-in for the app's back end: express parcels (companies, pickup orders, freight,
// payment, waybills and their routes).
package com.tallevo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An express order is booked with a company and a sender (status "1", to pay, no freight yet).
 * The courier's freight and the waybill numbers are confirmed on the order; only then can it be
 * paid. Paid with the balance it becomes "99" and every waybill gets its route; Alipay and WeChat
 * go through their stand-ins and leave it unpaid. A pending order can be cancelled ("98", with the
 * reason); paid and cancelled orders can be deleted from the member's list.
 * Seed: seed-express.json (companies, cancel reasons, pay gateways).
 */
final class ExpressHandlers {

    static final String SEED = "com/tallevo/stubserver/seed-express.json";
    static final String TO_PAY = "1";
    static final String PAID = "99";
    static final String CANCELLED = "98";
    private static final String MOBILE = "^1[23456789][0-9]{9}$";

    /** One booked order. */
    static final class Order {
        String orderId;
        String orderThirdNo;
        String memberId;
        JsonObject company;
        String sendName;
        String sendMobile;
        String sendProvince;
        String sendCity;
        String sendCounty;
        String sendAddress;
        String orderRemark;
        String status = TO_PAY;
        BigDecimal orderAmount;
        BigDecimal payAmount;
        String payTypeName;
        String cancelReason;
        long createTime;
        long updateTime;
        boolean deleted;
        final List<String> mailNos = new ArrayList<String>();
    }

    private final Store store;
    private final JsonObject seed;
    private final List<Order> orders = new ArrayList<Order>();
    private int orderSeq = 1000;
    private int mailSeq = 1;

    private ExpressHandlers(Store store) throws IOException {
        this.store = store;
        seed = store.readSeed(SEED);
    }

    static void register(StubServer server, Store store) {
        ExpressHandlers h;
        try {
            h = new ExpressHandlers(store);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        StubServer.Access member = StubServer.Access.MEMBER;
        server.post("/zallsoon/express/queryExpressCompanyList", member, h::companies);
        server.post("/zallsoon/express/createOrder", member, h::createOrder);
        server.post("/zallsoon/express/queryOrderList", member, h::orderList);
        server.post("/zallsoon/express/orderDetail", member, h::orderDetail);
        server.post("/zallsoon/express/confirmOrder", member, h::confirmOrder);
        server.post("/zallsoon/express/cancelOrder", member, h::cancelOrder);
        server.post("/zallsoon/express/delOrder", member, h::deleteOrder);
        server.post("/api/order/info_orderCancelReasonExpress.do", member, h::cancelReasons);
        server.post("/zallsoon/express/queryMailnoList", member, h::mailList);
        server.post("/zallsoon/express/mailDetail", member, h::mailDetail);
        server.post("/zallsoon/express/queryRouteList", member, h::routeList);
        server.post("/zallsoon/payment/getPayGatewayList", "5", member, h::gateways);
        server.post("/zallsoon/payment/doOrderPayment", "5", member, h::payment);
    }

    // ---- companies and booking ----------------------------------------------------------------

    /** form {page, rows}. */
    private Reply companies(ApiRequest r) {
        return Reply.rows(Store.rows(seed, "companies"), r.formInt("page", 1), r.formInt("rows", 20));
    }

    private JsonObject company(String expressCode) {
        for (JsonObject c : Store.rows(seed, "companies")) {
            if (ApiRequest.text(c, "expressCode").equals(expressCode)) {
                return c;
            }
        }
        return null;
    }

    /** form ExpressCreateOrderParam: expressCode, sender, province/city/county, remark. */
    private synchronized Reply createOrder(ApiRequest r) {
        JsonObject company = company(r.form("expressCode"));
        if (company == null) {
            return Reply.fail("请选择快递公司");
        }
        if (r.form("sendName").trim().isEmpty()) {
            return Reply.fail("寄件人姓名不能为空");
        }
        if (!r.form("sendMobile").matches(MOBILE)) {
            return Reply.fail("请输入正确格式的手机号码");
        }
        if (r.form("sendAddress").trim().isEmpty()) {
            return Reply.fail("寄件人地址不能为空");
        }
        Order o = new Order();
        orderSeq++;
        o.orderId = String.valueOf(orderSeq);
        o.createTime = System.currentTimeMillis();
        o.updateTime = o.createTime;
        o.orderThirdNo = "KD" + new SimpleDateFormat("yyyyMMdd").format(new Date(o.createTime)) + orderSeq;
        o.memberId = r.member.memberId;
        o.company = company;
        o.sendName = r.form("sendName").trim();
        o.sendMobile = r.form("sendMobile");
        o.sendProvince = r.form("sendProvince");
        o.sendCity = r.form("sendCity");
        o.sendCounty = r.form("sendCounty");
        o.sendAddress = r.form("sendAddress").trim();
        o.orderRemark = r.form("orderRemark");
        orders.add(o);
        return Reply.ok(null);
    }

    // ---- my orders -----------------------------------------------------------------------------

    /** form {orderStatus: "0" all, or "1"/"99"/"98", page, rows}: newest first. */
    private synchronized Reply orderList(ApiRequest r) {
        String status = r.form("orderStatus");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.memberId.equals(r.member.memberId) && !o.deleted
                    && (status.isEmpty() || "0".equals(status) || status.equals(o.status))) {
                JsonObject row = orderJson(o);
                row.addProperty("orderStatusStr", statusText(o.status));
                all.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("rows", Reply.array(Reply.page(all, r.formInt("page", 1), r.formInt("rows", 10))));
        data.addProperty("total", all.size());
        return Reply.ok(data);
    }

    /** The member's own order named by form orderId, deleted ones included; null if none. */
    private Order order(ApiRequest r) {
        String id = r.form("orderId");
        for (Order o : orders) {
            if (o.orderId.equals(id) && o.memberId.equals(r.member.memberId)) {
                return o;
            }
        }
        return null;
    }

    /** form {orderId}: the order and its waybills (rows). */
    private synchronized Reply orderDetail(ApiRequest r) {
        Order o = order(r);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = orderJson(o);
        data.addProperty("slogan", ApiRequest.text(o.company, "slogan"));
        data.addProperty("sendName", o.sendName);
        data.addProperty("sendMobile", o.sendMobile);
        data.addProperty("sendAddress", o.sendAddress);
        data.addProperty("orderRemark", o.orderRemark);
        data.addProperty("updateTimeStr", Reply.time(o.updateTime));
        if (o.payAmount != null) {
            data.addProperty("payAmount", Reply.money(o.payAmount));
            data.addProperty("payTypeName", o.payTypeName);
        }
        if (o.cancelReason != null) {
            data.addProperty("cancelReason", o.cancelReason);
        }
        List<JsonObject> mails = new ArrayList<JsonObject>();
        for (String mailNo : o.mailNos) {
            mails.add(waybillJson(o, mailNo));
        }
        data.add("rows", Reply.array(mails));
        return Reply.ok(data);
    }

    /**
     * form {orderId, orderAmount (number), rows: [{mailNo}]}: the courier's freight and the
     * waybill numbers of a pending order; the order is then payable for that amount.
     */
    private synchronized Reply confirmOrder(ApiRequest r) {
        Order o = order(r);
        if (o == null || o.deleted) {
            return Reply.fail("订单不存在");
        }
        if (!TO_PAY.equals(o.status)) {
            return Reply.fail("订单" + statusText(o.status) + "，不能确认运费");
        }
        BigDecimal amount = amount(r.form("orderAmount"));
        if (amount == null || amount.signum() <= 0) {
            return Reply.fail("请输入运费");
        }
        List<String> mailNos = new ArrayList<String>();
        JsonElement rows = r.form.get("rows");
        if (rows != null && rows.isJsonArray()) {
            for (JsonElement e : rows.getAsJsonArray()) {
                String mailNo = ApiRequest.text(e.getAsJsonObject(), "mailNo").trim();
                if (mailNo.isEmpty() || mailNos.contains(mailNo)) {
                    continue;
                }
                Order owner = mailOwner(mailNo);
                if (owner != null && owner != o) {
                    return Reply.fail("运单号" + mailNo + "已被其他订单使用");
                }
                mailNos.add(mailNo);
            }
        }
        o.orderAmount = amount;
        o.mailNos.clear();
        o.mailNos.addAll(mailNos);
        o.updateTime = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("orderId", o.orderId);
        data.addProperty("orderAmount", Reply.money(amount));
        return Reply.ok(data);
    }

    /** form {orderId, cancelReason}: only an unpaid order. */
    private synchronized Reply cancelOrder(ApiRequest r) {
        Order o = order(r);
        if (o == null || o.deleted) {
            return Reply.fail("订单不存在");
        }
        if (!TO_PAY.equals(o.status)) {
            return Reply.fail("订单" + statusText(o.status) + "，不能取消");
        }
        if (r.form("cancelReason").trim().isEmpty()) {
            return Reply.fail("请选择取消理由!");
        }
        o.status = CANCELLED;
        o.cancelReason = r.form("cancelReason").trim();
        o.updateTime = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /** form {orderId}: hides a paid or cancelled order from the member's list. */
    private synchronized Reply deleteOrder(ApiRequest r) {
        Order o = order(r);
        if (o == null || o.deleted) {
            return Reply.fail("订单不存在");
        }
        if (TO_PAY.equals(o.status)) {
            return Reply.fail("待付款的订单不能删除，请先取消订单");
        }
        o.deleted = true;
        return Reply.ok(null);
    }

    private Reply cancelReasons(ApiRequest r) {
        return Reply.ok(seed.getAsJsonArray("cancelReasons").deepCopy());
    }

    // ---- payment -------------------------------------------------------------------------------

    /** form {orderType, platformChannel}: the same gateways for every order type. */
    private Reply gateways(ApiRequest r) {
        return Reply.list(Store.rows(seed, "gateways"));
    }

    /**
     * form {orderId, gatewayId, isDoPay, paymethod, couponAmount, userCouponId, totalAmount,
     * orderType 5}. totalAmount must be the confirmed freight less the coupon amount. The balance
     * pays at once (PayParam code "1001"); Alipay and WeChat get their pay parameters and the order
     * stays to pay until their answer, which their stand-ins never give.
     */
    private synchronized Reply payment(ApiRequest r) {
        if (!"5".equals(r.form("orderType"))) {
            return Reply.fail("不支持的订单类型");
        }
        Order o = order(r);
        if (o == null || o.deleted) {
            return Reply.fail("订单不存在");
        }
        if (PAID.equals(o.status)) {
            return Reply.fail(65, "订单已经支付");
        }
        if (!TO_PAY.equals(o.status)) {
            return Reply.fail("订单" + statusText(o.status) + "，不能支付");
        }
        if (o.orderAmount == null) {
            return Reply.fail("运费未确认，暂不能支付");
        }
        BigDecimal coupon = r.form("couponAmount").isEmpty() ? BigDecimal.ZERO : amount(r.form("couponAmount"));
        BigDecimal total = amount(r.form("totalAmount"));
        if (coupon == null || total == null || coupon.signum() < 0
                || total.compareTo(o.orderAmount.subtract(coupon).max(BigDecimal.ZERO)) != 0) {
            return Reply.fail("支付金额与订单金额不符");
        }
        String method = r.form("paymethod");
        JsonObject pay = new JsonObject();
        pay.addProperty("gatewayCode", method);
        if ("remainpay".equals(method)) {
            if (store.moveMoney(r.member, total.negate(), "快递运费", o.orderId) == null) {
                return Reply.fail("账户余额不足，请先充值");
            }
            markPaid(o, total, "账户余额支付");
            pay.addProperty("code", "1001");
            pay.addProperty("info", "账户余额支付成功！");
        } else if ("alipay".equals(method)) {
            pay.addProperty("code", "");
            pay.addProperty("payInfo", "out_trade_no=" + o.orderThirdNo + "&total_amount=" + Reply.money(total)
                    + "&subject=express");
        } else if ("wxpay".equals(method)) {
            pay.addProperty("code", "");
            Reply.weChatPay(pay, "prepay" + o.orderThirdNo);
        } else {
            return Reply.fail("不支持的支付方式");
        }
        return Reply.ok(pay);
    }

    /** Paid: each confirmed waybill is handed to the courier; without one the company issues one. */
    private void markPaid(Order o, BigDecimal amount, String payTypeName) {
        o.status = PAID;
        o.payAmount = amount;
        o.payTypeName = payTypeName;
        o.updateTime = System.currentTimeMillis();
        if (o.mailNos.isEmpty()) {
            String mailNo;
            do {
                mailNo = ApiRequest.text(o.company, "expressCode") + String.format("%010d", mailSeq++);
            } while (mailOwner(mailNo) != null);
            o.mailNos.add(mailNo);
        }
    }

    // ---- waybills and routes -------------------------------------------------------------------

    private Order mailOwner(String mailNo) {
        for (Order o : orders) {
            if (o.mailNos.contains(mailNo)) {
                return o;
            }
        }
        return null;
    }

    /**
     * form {orderId (may be empty), mailNo (part of a number, may be empty), page, rows}: waybills
     * of the member's paid orders, newest first.
     */
    private synchronized Reply mailList(ApiRequest r) {
        String orderId = r.form("orderId");
        String part = r.form("mailNo").trim();
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.memberId.equals(r.member.memberId) || !PAID.equals(o.status)
                    || (!orderId.isEmpty() && !orderId.equals(o.orderId))) {
                continue;
            }
            for (String mailNo : o.mailNos) {
                if (mailNo.contains(part)) {
                    all.add(waybillJson(o, mailNo));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("rows", Reply.array(Reply.page(all, r.formInt("page", 1), r.formInt("rows", 20))));
        data.addProperty("total", all.size());
        return Reply.ok(data);
    }

    /** The member's paid order holding the form's mailNo (and matching orderId when sent). */
    private Order paidOrderOfMail(ApiRequest r) {
        Order o = mailOwner(r.form("mailNo"));
        if (o == null || !o.memberId.equals(r.member.memberId) || !PAID.equals(o.status)
                || (!r.form("orderId").isEmpty() && !r.form("orderId").equals(o.orderId))) {
            return null;
        }
        return o;
    }

    /** form GetWaybillParam {orderId, mailNo}. */
    private synchronized Reply mailDetail(ApiRequest r) {
        Order o = paidOrderOfMail(r);
        if (o == null) {
            return Reply.fail("暂无该运单信息");
        }
        return Reply.ok(waybillJson(o, r.form("mailNo")));
    }

    /** form {orderId, mailNo}: the route of the parcel, newest step first. */
    private synchronized Reply routeList(ApiRequest r) {
        Order o = paidOrderOfMail(r);
        if (o == null) {
            return Reply.fail("暂无该运单的物流信息");
        }
        String mailNo = r.form("mailNo");
        String place = o.sendCity == null || o.sendCity.isEmpty() ? "" : "【" + o.sendCity + "】";
        List<JsonObject> steps = new ArrayList<JsonObject>();
        steps.add(step(o.updateTime, place + "快递员已揽收，运单号" + mailNo + "，运费" + Reply.money(o.payAmount) + "元已支付"));
        steps.add(step(o.createTime, place + "寄件人" + o.sendName + "已下单，取件地址：" + o.sendAddress));
        JsonObject data = new JsonObject();
        data.addProperty("shortName", ApiRequest.text(o.company, "shortName"));
        data.addProperty("logoPath", ApiRequest.text(o.company, "logoPath"));
        data.addProperty("mailNo", mailNo);
        data.addProperty("thirdOrderId", o.orderThirdNo);
        data.add("rows", Reply.array(steps));
        return Reply.ok(data);
    }

    // ---- JSON shapes ---------------------------------------------------------------------------

    private JsonObject orderJson(Order o) {
        JsonObject row = new JsonObject();
        row.addProperty("orderId", o.orderId);
        row.addProperty("orderThirdNo", o.orderThirdNo);
        row.addProperty("shortName", ApiRequest.text(o.company, "shortName"));
        row.addProperty("logoPath", ApiRequest.text(o.company, "logoPath"));
        row.addProperty("createTimeStr", Reply.time(o.createTime));
        row.addProperty("orderStatus", o.status);
        row.addProperty("mailNum", String.valueOf(o.mailNos.size()));
        if (o.orderAmount != null) {
            row.addProperty("orderAmount", Reply.money(o.orderAmount));
        }
        return row;
    }

    private JsonObject waybillJson(Order o, String mailNo) {
        JsonObject w = new JsonObject();
        w.addProperty("orderId", o.orderId);
        w.addProperty("mailNo", mailNo);
        w.addProperty("orderThirdNo", o.orderThirdNo);
        w.addProperty("shortName", ApiRequest.text(o.company, "shortName"));
        w.addProperty("slogan", ApiRequest.text(o.company, "slogan"));
        w.addProperty("logoPath", ApiRequest.text(o.company, "logoPath"));
        w.addProperty("sendName", o.sendName);
        w.addProperty("sendMobile", o.sendMobile);
        w.addProperty("sendAddress", o.sendAddress);
        w.addProperty("createTimeStr", Reply.time(o.createTime));
        return w;
    }

    private static JsonObject step(long when, String remark) {
        JsonObject s = new JsonObject();
        s.addProperty("acceptTime", Reply.time(when));
        s.addProperty("remark", remark);
        return s;
    }

    private static String statusText(String status) {
        if (PAID.equals(status)) {
            return "已付款";
        }
        if (CANCELLED.equals(status)) {
            return "已取消";
        }
        return "待付款";
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
