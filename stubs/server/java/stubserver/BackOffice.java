/*
 * Stand-in for the app's backend server, written for this project (the maker's server cannot be had).
 * This file: the moves only the back office makes, as plain GET/POST paths under /backoffice/ with query
 * parameters, answering the same envelope (used by tests and runs; the app never calls them).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Route;

/**
 * Adds back-office moves to the stub server: register binds each path under both GET and POST with
 * a "backoffice/" prefix, and every handler reads its query parameters through q.need or q.q and
 * works on the server's shared Store. The state-changing handlers first check the current status
 * against the target (customization steps 2 to 4 or 5 to 8, or to 10 from 2 through 8; the order
 * flow PAYED, WAIT_SEND, SENDING, SIGNED; shop certification from WAIT_AUTH or AUTHING). Any other
 * input is rejected with a Fail before anything changes. Some calls depend on earlier ones:
 * order/paid and bill/confirm with no ids only act on records that already carry gatewayPay.
 * Reaching customization step 8 either links an existing goodsId or builds goods through
 * makeGoods, which takes its price from the request or else from the customization's highest or
 * lowest price. The state route returns a Store collection as it is, chosen by the what parameter.
 */
final class BackOffice {

    private BackOffice() {
    }

    private static void on(StubServer s, String path, Route r) {
        s.on("GET backoffice/" + path, true, r);
        s.on("POST backoffice/" + path, true, r);
    }

    private static JSONObject get(java.util.Map<String, JSONObject> map, String id, String what) {
        JSONObject o = map.get(id);
        if (o == null) {
            throw new Fail(what + "不存在");
        }
        return o;
    }

    static void register(StubServer s) {
        Store st = s.store;

        // last SMS code sent to phone for type (1 register, 2 login, 3 pay password, 4 login password)
        on(s, "sms", q -> {
            JSONObject c = st.codes.get(q.need("phone") + "/" + q.need("type"));
            if (c == null) {
                throw new Fail("没有验证码");
            }
            return c.getString("code");
        });

        // an account the back office opens for a shop: no login password yet (the user signs in with an SMS code)
        on(s, "user/open", q -> {
            String phone = q.need("phone");
            if (st.userByPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            return AppApi.newUser(st, phone, null).getString("userId");
        });

        // status=AUTHING | AUTH_SUCCESS (creditLimit) | AUTH_FAIL (reason), for a submitted certification
        on(s, "shop/status", q -> {
            JSONObject u = st.userByPhone(q.need("phone"));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            String from = u.getString("shopStatus");
            String to = q.need("status");
            boolean ok = "WAIT_AUTH".equals(from) || ("AUTHING".equals(from) && !"AUTHING".equals(to));
            if (!ok || !Arrays.asList("AUTHING", "AUTH_SUCCESS", "AUTH_FAIL").contains(to)) {
                throw new Fail("不能从" + from + "变为" + to);
            }
            if ("AUTH_SUCCESS".equals(to)) {
                u.put("creditLimit", Store.money(Store.dec(q.need("creditLimit"))));
            }
            if ("AUTH_FAIL".equals(to)) {
                u.put("authFailReason", q.need("reason"));
            }
            u.put("shopStatus", to);
            return to;
        });

        // one step (or to status): 2->3->4, 5->6->7->8 (8 links goodsId or makes goods), 2..8 -> 10 cancelled
        on(s, "customize/advance", q -> {
            JSONObject c = get(st.customizes, q.need("customizeId"), "定制需求");
            int from = c.getIntValue("status");
            int to = Store.blank(q.q("status")) ? from + 1 : Integer.parseInt(q.q("status"));
            boolean ok = (from >= 2 && from <= 3 && to > from && to <= 4) || (from >= 5 && from <= 7 && to > from && to <= 8)
                    || (to == 10 && from >= 2 && from <= 8);
            if (!ok) {
                throw new Fail("定制需求不能从" + from + "变为" + to);
            }
            if (to == 8) {
                c.put("goodsId", Store.blank(q.q("goodsId")) ? makeGoods(st, c, q).getString("goodsId")
                        : AppApi.goods(st, q.q("goodsId")).getString("goodsId"));
            }
            st.customizeStatus(c, to);
            return AppApi.customizeVo(c);
        });

        // PAYED -> WAIT_SEND -> SENDING -> SIGNED
        on(s, "order/advance", q -> {
            JSONObject o = get(st.orders, q.need("orderId"), "订单");
            List<String> flow = Arrays.asList("PAYED", "WAIT_SEND", "SENDING", "SIGNED");
            int i = flow.indexOf(o.getString("status"));
            if (i < 0 || i == flow.size() - 1) {
                throw new Fail("订单状态" + o.getString("status") + "不能推进");
            }
            st.orderStatus(o, flow.get(i + 1));
            return o.getString("status");
        });

        // UN_PAY -> CACELED
        on(s, "order/cancel", q -> {
            JSONObject o = get(st.orders, q.need("orderId"), "订单");
            if (!"UN_PAY".equals(o.getString("status"))) {
                throw new Fail("只能取消待支付的订单");
            }
            st.orderStatus(o, "CACELED");
            return o.getString("status");
        });

        // the WX/ALIPAY payment asked for with bill/orderToPay arrived: UN_PAY -> PAYED
        on(s, "order/paid", q -> {
            JSONObject o = get(st.orders, q.need("orderId"), "订单");
            if (!"UN_PAY".equals(o.getString("status")) || o.getString("gatewayPay") == null) {
                throw new Fail("该订单没有待确认的支付");
            }
            st.orderStatus(o, "PAYED");
            return o.getString("status");
        });

        // end an open solicit now: END (orders) or CLOSE
        on(s, "solicit/end", q -> {
            JSONObject sol = st.solicit(q.need("solicitId"));
            if (!"VALIDING".equals(sol.getString("status"))) {
                throw new Fail("该邀单已结束");
            }
            st.end(sol);
            return sol.getString("status");
        });

        // open a new solicit on a copy of a goods (own goodsId/goodsCode, so its comments are its own):
        // goodsId, lowestCount, priceList=minCount:price,... [&title=][&endInHours=]
        on(s, "solicit/new", q -> {
            JSONObject g = (JSONObject) AppApi.goods(st, q.need("goodsId")).clone();
            String gid = st.id();
            g.put("goodsId", gid);
            g.put("goodsCode", "YD" + gid);
            st.goods.put(gid, g);
            JSONObject sol = new JSONObject(true);
            String sid = st.id();
            sol.put("solicitId", sid);
            sol.put("goodsId", gid);
            sol.put("title", Store.blank(q.q("title")) ? g.getString("title") + " 邀单" + sid : q.q("title"));
            sol.put("description", g.getString("title"));
            sol.put("factoryName", g.getString("factoryName"));
            sol.put("shipPeriod", "15");
            sol.put("lowestCount", String.valueOf(Integer.parseInt(q.need("lowestCount"))));
            JSONArray tiers = new JSONArray();
            for (String t : q.need("priceList").split(",")) {
                JSONObject tier = new JSONObject(true);
                tier.put("minCount", String.valueOf(Integer.parseInt(t.split(":")[0].trim())));
                tier.put("price", Store.money(Store.dec(t.split(":")[1].trim())));
                tiers.add(tier);
            }
            sol.put("priceList", tiers);
            sol.put("status", "VALIDING");
            sol.put("createTime", Store.now());
            sol.put("endAt", System.currentTimeMillis() + (long) (Store.blank(q.q("endInHours")) ? 24
                    : Integer.parseInt(q.q("endInHours"))) * 3600 * 1000);
            st.solicits.put(sid, sol);
            return sid;
        });

        // the bill payment asked for with bill/payback arrived (settleBillIds=a,b; default: all asked for)
        on(s, "bill/confirm", q -> {
            List<JSONObject> paying = new ArrayList<>();
            if (Store.blank(q.q("settleBillIds"))) {
                for (JSONObject b : st.bills.values()) {
                    if (!b.getBooleanValue("paid") && b.getString("gatewayPay") != null) {
                        paying.add(b);
                    }
                }
            } else {
                for (String id : q.q("settleBillIds").split(",")) {
                    JSONObject b = get(st.bills, id.trim(), "账单");
                    if (b.getBooleanValue("paid")) {
                        throw new Fail("账单已还款");
                    }
                    paying.add(b);
                }
            }
            if (paying.isEmpty()) {
                throw new Fail("没有待确认的还款");
            }
            JSONArray done = new JSONArray();
            for (JSONObject b : paying) {
                JSONObject u = st.user(b.getString("userId"));
                BigDecimal amount = Store.dec(b.getString("billAmount"));
                u.put("usedAmount", Store.money(Store.dec(u.getString("usedAmount")).subtract(amount).max(BigDecimal.ZERO)));
                b.put("paid", true);
                b.put("paymentTime", Store.now());
                st.message(u.getString("userId"), "BILL_PAY_BACK", "还款成功",
                        "您的账单（" + b.getString("goodsName") + "）已还款￥" + b.getString("billAmount"));
                done.add(b.getString("settleBillId"));
            }
            return done;
        });

        // time passes for an unpaid bill: it falls due in `days` days from now (0 = today, < 0 = overdue)
        on(s, "bill/due", q -> {
            JSONObject b = get(st.bills, q.need("settleBillId"), "账单");
            if (b.getBooleanValue("paid")) {
                throw new Fail("账单已还款");
            }
            long due = System.currentTimeMillis() + Long.parseLong(q.need("days")) * Store.DAY;
            b.put("startTime", Store.time(due - Store.BILL_DAYS * Store.DAY));
            b.put("shouldPaymentTime", Store.time(due));
            return b.getString("shouldPaymentTime");
        });

        // what = users | addresses | customizes | goods | solicits | orders | bills | messages | comments
        //        | bookings | collects | advices
        on(s, "state", q -> {
            switch (q.need("what")) {
                case "users": return st.users.values();
                case "addresses": return st.addresses.values();
                case "customizes": return st.customizes.values();
                case "goods": return st.goods.values();
                case "solicits": return st.solicits.values();
                case "orders": return st.orders.values();
                case "bills": return st.bills.values();
                case "messages": return st.messages.values();
                case "comments": return st.comments.values();
                case "bookings": return st.bookings;
                case "collects": return st.collects;
                case "advices": return st.advices;
                default: throw new Fail("未知的what");
            }
        });
    }

    /** Goods made from a customization when it reaches 8 (已出样); price/serviceFee/factoryName may be given. */
    private static JSONObject makeGoods(Store st, JSONObject c, StubServer.Req q) {
        String price = q.q("price");
        if (Store.blank(price)) {
            int p = c.getIntValue("highestPrice") > 0 ? c.getIntValue("highestPrice") : c.getIntValue("lowestPrice");
            if (p <= 0) {
                throw new Fail("请提供price");
            }
            price = String.valueOf(p);
        }
        JSONObject g = new JSONObject(true);
        String id = st.id();
        g.put("goodsId", id);
        g.put("goodsCode", "DZ" + id);
        g.put("title", c.getString("goodsName"));
        g.put("categoryId", c.getString("categoryId"));
        g.put("categoryName", c.getString("categoryName"));
        g.put("price", Store.money(Store.dec(price)));
        g.put("serviceFee", Store.money(Store.dec(Store.blank(q.q("serviceFee")) ? "10" : q.q("serviceFee"))));
        g.put("factoryName", Store.blank(q.q("factoryName")) ? "定制工厂" : q.q("factoryName"));
        g.put("imageList", c.getJSONArray("goodsImagesUrl"));
        g.put("sizeImageUrl", st.sizeChart);
        JSONArray spec = new JSONArray();
        JSONObject kind = new JSONObject(true);
        kind.put("attrKey", "品类");
        kind.put("attrValue", c.getString("categoryName"));
        spec.add(kind);
        g.put("specList", spec);
        JSONArray colors = new JSONArray();
        for (JSONObject v : st.attrGroup(c, "颜色").getJSONArray("attrValueList").toJavaList(JSONObject.class)) {
            if (c.getJSONArray("preferColorList").contains(v.getString("attrValue"))) {
                colors.add(v.getString("attrValueId"));
            }
        }
        g.put("colors", colors);
        st.goods.put(id, g);
        return g;
    }
}
