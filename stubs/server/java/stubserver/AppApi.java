/*
 * Stand-in for the app's backend server, written for this project (the maker's server cannot be had).
 * This file: every call of the app's WebApiPublicService, with its rules.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class AppApi {

    private AppApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        auth(s, st);
        user(s, st);
        shop(s, st);
        customize(s, st);
        orders(s, st);
        pay(s, st);
        solicit(s, st);
        comments(s, st);
        messages(s, st);
    }

    static JSONObject body(Object o) {
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof JSONArray) {
            for (Object v : (JSONArray) o) {
                if (!Store.blank(v)) {
                    out.add(v.toString());
                }
            }
        }
        return out;
    }

    static int intOf(String v) {
        return Store.dec(v).intValue();
    }

    // ---- auth

    private static void auth(StubServer s, Store st) {
        s.on("POST msg/pushMsg", true, q -> {
            String phone = q.b("telPhone");
            int type = q.body.getIntValue("type");
            if (Store.blank(phone)) {
                throw new Fail("请输入手机号");
            }
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Fail("请输入正确的手机号码");
            }
            if (type < 1 || type > 4) {
                throw new Fail("短信类型错误");
            }
            JSONObject u = st.userByPhone(phone);
            if (type == 1 && u != null) {
                throw new Fail("该手机号已注册");
            }
            if ((type == 2 || type == 4) && u == null) {
                throw new Fail("该手机号未注册");
            }
            if (type == 3 && !phone.equals(st.user(q.uid()).getString("telPhone"))) {
                throw new Fail("手机号与当前账号不一致");
            }
            st.newCode(phone, type);
            return null;
        });
        s.on("GET msg/verify", true, q -> {
            String phone = q.q("telPhone");
            String code = q.q("msgCode");
            return String.valueOf(st.codeOk(phone, 3, code) || st.codeOk(phone, 4, code));
        });
        s.on("POST auth/register", true, q -> {
            String code = q.b("msgCode");
            String password = q.b("password");
            String phone = q.b("telPhone");
            if (Store.blank(phone) || Store.blank(password) || Store.blank(code)) {
                throw new Fail("请填写手机号、验证码和密码");
            }
            if (st.userByPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            st.useCode(phone, 1, code);
            newUser(st, phone, password);
            return null;
        });
        s.on("POST auth/login", true, q -> {
            String phone = q.b("telPhone");
            String password = q.b("password");
            String code = q.b("msgCode");
            JSONObject u = Store.blank(phone) ? null : st.userByPhone(phone);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (!Store.blank(password)) {
                if (!password.equals(u.getString("password"))) {
                    throw new Fail("密码错误");
                }
            } else if (!Store.blank(code)) {
                st.useCode(phone, 2, code);
            } else {
                throw new Fail("请输入密码");
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            st.sessions.put(sid, u.getString("userId"));
            q.setCookie = sid;
            JSONObject o = new JSONObject(true);
            o.put("sessionId", sid);
            o.put("userId", u.getString("userId"));
            o.put("userName", u.getString("nickName"));
            o.put("telPhone", phone);
            o.put("headImageUrl", u.getString("headImageUrl"));
            o.put("shopstatus", u.getString("shopStatus"));
            o.put("type", u.getIntValue("type"));
            o.put("isExist", String.valueOf(u.getString("payPassword") != null));
            return o;
        });
        s.on("GET auth/logout", false, q -> {
            st.sessions.remove(q.sid);
            return null;
        });
        s.on("GET user/device/upload", false, q -> {
            JSONObject u = st.user(q.uid());
            u.put("deviceToken", q.q("deviceToken"));
            u.put("deviceType", q.q("deviceType"));
            return null;
        });
    }

    static JSONObject newUser(Store st, String phone, String password) {
        JSONObject u = new JSONObject(true);
        u.put("userId", st.id());
        u.put("telPhone", phone);
        u.put("password", password);
        u.put("nickName", phone);
        u.put("headImageUrl", "");
        u.put("type", 0);
        u.put("shopStatus", "NO_AUTH");
        u.put("creditLimit", "0.00");
        u.put("usedAmount", "0.00");
        u.put("createTime", Store.now());
        st.users.put(u.getString("userId"), u);
        return u;
    }

    // ---- user, feedback, uploads

    private static void user(StubServer s, Store st) {
        s.on("GET user/info/getById", false, q -> {
            JSONObject u = st.user(q.uid());
            JSONObject o = Store.pick(u, "userId", "telPhone", "nickName", "headImageUrl");
            o.put("password", Store.blank(u.getString("password")) ? "" : "******");
            return o;
        });
        s.on("POST user/info", true, q -> {
            String phone = q.b("telPhone");
            String code = q.b("phoneVerifyCode");
            String newPassword = q.b("newPassword");
            if (!Store.blank(phone) && !Store.blank(code)) {
                JSONObject u = st.userByPhone(phone);
                if (u == null) {
                    throw new Fail("该手机号未注册");
                }
                if (Store.blank(newPassword)) {
                    throw new Fail("请输入新密码");
                }
                st.useCode(phone, 4, code);
                u.put("password", newPassword);
                return null;
            }
            JSONObject u = st.user(q.uid());
            String nick = q.b("nickName");
            if (nick != null && nick.trim().isEmpty()) {
                throw new Fail("昵称不能为空");
            }
            if (newPassword != null) {
                String old = q.b("oldPassword");
                if (old != null ? !old.equals(u.getString("password")) : !Store.blank(u.getString("password"))) {
                    throw new Fail(old != null ? "原密码错误" : "已设置登录密码");
                }
                u.put("password", newPassword);
            }
            if (nick != null) {
                u.put("nickName", nick.trim());
            }
            if (q.b("headImageUrl") != null) {
                u.put("headImageUrl", q.b("headImageUrl"));
            }
            return null;
        });
        s.on("POST user/advice", false, q -> {
            if (Store.blank(q.b("context"))) {
                throw new Fail("请填写意见内容");
            }
            JSONObject a = Store.pick(q.body, "contactWay", "context");
            a.put("imageUrlList", strings(q.raw("imageUrlList")));
            a.put("userId", q.uid());
            a.put("createTime", Store.now());
            st.advices.add(a);
            return null;
        });
        s.on("POST upload/img", false, q -> {
            q.uid();
            if (q.file == null || q.file.length == 0) {
                throw new Fail("请选择图片");
            }
            String fn = q.fileName == null ? "" : q.fileName;
            int dot = fn.lastIndexOf('.');
            String ext = dot >= 0 && dot < fn.length() - 1 ? fn.substring(dot + 1).toLowerCase() : "jpg";
            String name = "u" + st.id() + "." + ext;
            st.files.put(name, q.file);
            return st.base + "files/" + name;
        });
    }

    // ---- shop, certification, regions, addresses

    private static final String[] CERT = {"ownerRealname", "ownerPhone", "ownerCard", "ownerCardImages",
            "lisenceImages", "leaseContractImages", "shopImages"};
    private static final String[] SHOP = {"shopName", "phoneNumber", "addrProv", "addrCity", "addrArea", "addrDetail"};
    private static final String[] ADDR = {"id", "consignee", "telephone", "addrProv", "addrCity", "addrArea",
            "addrDetail", "defaultFlag", "targetId", "targetType"};

    private static void shop(StubServer s, Store st) {
        s.on("GET shop/lisence/status", false, q -> st.user(q.uid()).getString("shopStatus"));
        s.on("GET shop/lisence", false, q -> {
            JSONObject u = st.user(q.uid());
            JSONObject l = u.getJSONObject("lisence");
            if (l == null) {
                return null;
            }
            JSONObject o = Store.pick(l, CERT);
            o.put("authFailReason", u.getString("authFailReason"));
            return o;
        });
        s.on("POST shop/lisence", false, q -> {
            JSONObject u = st.user(q.uid());
            String status = u.getString("shopStatus");
            if (!"NO_AUTH".equals(status) && !"AUTH_FAIL".equals(status)) {
                throw new Fail("认证资料已提交，不能重复提交");
            }
            if (Store.blank(q.b("ownerRealname")) || Store.blank(q.b("ownerPhone")) || Store.blank(q.b("ownerCard"))
                    || strings(q.raw("ownerCardImages")).size() != 2 || strings(q.raw("lisenceImages")).isEmpty()) {
                throw new Fail("请完善认证资料");
            }
            JSONObject l = Store.pick(q.body, CERT);
            for (String k : new String[]{"ownerCardImages", "lisenceImages", "leaseContractImages", "shopImages"}) {
                l.put(k, strings(q.raw(k)));
            }
            u.put("lisence", l);
            u.put("shopStatus", "WAIT_AUTH");
            u.remove("authFailReason");
            return null;
        });
        s.on("GET shop/info", false, q -> st.user(q.uid()).getJSONObject("shopInfo"));
        s.on("POST shop/info", false, q -> {
            if (Store.blank(q.b("shopName"))) {
                throw new Fail("请填写店铺名称");
            }
            st.user(q.uid()).put("shopInfo", Store.pick(q.body, SHOP));
            return null;
        });
        s.on("GET api/region/load", true, q -> st.regions);
        s.on("GET revtrans/balance", false, q -> {
            JSONObject u = st.user(q.uid());
            JSONObject o = new JSONObject(true);
            o.put("remainAmount", Store.money(st.available(u)));
            o.put("usedAmount", Store.money(Store.dec(u.getString("usedAmount"))));
            return o;
        });
        s.on("GET shop/interests", false, q -> st.user(q.uid()).getJSONObject("interests"));
        s.on("POST shop/interests", false, q -> {
            JSONObject u = st.user(q.uid());
            u.put("interests", Store.pick(q.body, "lowestPrice", "highestPrice", "categoryId2Name", "extendProperty"));
            u.put("type", 1);
            return null;
        });

        s.on("GET shop/address/delivery/load", false, q -> {
            String uid = q.uid();
            JSONArray out = new JSONArray();
            for (JSONObject a : st.addresses.values()) {
                if (uid.equals(a.getString("userId")) && !a.getBooleanValue("deleted")) {
                    out.add(a.getBooleanValue("defaultFlag") ? 0 : out.size(), Store.pick(a, ADDR));
                }
            }
            return out;
        });
        s.on("POST shop/address/delivery/save", false, q -> {
            JSONObject a = new JSONObject(true);
            a.put("id", st.id());
            a.put("userId", q.uid());
            a.put("targetId", q.uid());
            a.put("targetType", "SHOP");
            a.put("defaultFlag", false);
            saveAddress(st, a, q);
            st.addresses.put(a.getString("id"), a);
            return a.getString("id");
        });
        s.on("POST shop/address/delivery/update", false, q -> {
            saveAddress(st, Store.own(st.addresses, q.b("id"), q.uid(), "地址"), q);
            return null;
        });
        s.on("GET shop/address/delivery/delete", false, q -> {
            JSONObject a = Store.own(st.addresses, q.q("addressId"), q.uid(), "地址");
            a.put("deleted", true);
            a.put("defaultFlag", false);
            return null;
        });
        s.on("GET shop/address/delivery/getById", false, q -> {
            String id = q.q("addressId");
            if (Store.blank(id)) {
                return null;
            }
            JSONObject a = st.addresses.get(id);
            if (a == null || !q.uid().equals(a.getString("userId"))) {
                throw new Fail("地址不存在");
            }
            return Store.pick(a, ADDR);
        });
    }

    /** At most one default: a new default clears the others; the current default stays when none would remain. */
    private static void saveAddress(Store st, JSONObject a, Req q) {
        if (Store.blank(q.b("consignee")) || Store.blank(q.b("telephone")) || Store.blank(q.b("addrDetail"))) {
            throw new Fail("请填写完整的收货信息");
        }
        for (String k : new String[]{"consignee", "telephone", "addrProv", "addrCity", "addrArea", "addrDetail"}) {
            a.put(k, q.b(k));
        }
        if (q.body.getBooleanValue("defaultFlag")) {
            for (JSONObject o : st.addresses.values()) {
                if (a.getString("userId").equals(o.getString("userId"))) {
                    o.put("defaultFlag", false);
                }
            }
            a.put("defaultFlag", true);
        }
    }

    // ---- customization

    private static void customize(StubServer s, Store st) {
        s.on("GET customize/catalog/list", false, q -> {
            JSONArray items = new JSONArray();
            for (JSONObject c : catalogItems(st)) {
                items.add(c);
            }
            JSONObject o = new JSONObject();
            o.put("itemList", items);
            return o;
        });
        s.on("GET banner/getByType", true, q -> {
            JSONObject o = new JSONObject();
            JSONArray urls = q.q("type") == null ? null : st.banners.getJSONArray(q.q("type"));
            o.put("imageUrlList", urls == null ? new JSONArray() : urls);
            return o;
        });
        s.on("POST customize/save", false, q -> {
            JSONObject c = newCustomize(st, q.uid());
            fillCustomize(st, c, q, false);
            c.put("status", 1);
            st.customizes.put(c.getString("customizeId"), c);
            return c.getString("customizeId");
        });
        s.on("POST customize/update", false, q -> {
            JSONObject c = Store.own(st.customizes, q.b("customizeId"), q.uid(), "定制需求");
            if (c.getIntValue("status") != 1) {
                throw new Fail("只能修改未发布的定制需求");
            }
            fillCustomize(st, c, q, false);
            return null;
        });
        s.on("POST customize/submit", false, q -> {
            JSONObject c;
            if (Store.blank(q.b("customizeId"))) {
                c = newCustomize(st, q.uid());
            } else {
                c = Store.own(st.customizes, q.b("customizeId"), q.uid(), "定制需求");
                if (c.getIntValue("status") != 1) {
                    throw new Fail("该定制需求已发布");
                }
            }
            fillCustomize(st, c, q, true);
            c.put("createTime", Store.now());
            st.customizes.put(c.getString("customizeId"), c);
            st.customizeStatus(c, 2);
            return c.getString("customizeId");
        });
        s.on("GET customize/list/unsubmit", false, q -> customizeList(st, q.uid(), 1, 1));
        s.on("GET customize/list/submited", false, q -> customizeList(st, q.uid(), 2, 8));
        s.on("GET customize/list/complete", false, q -> customizeList(st, q.uid(), 9, 10));
        s.on("GET customize/delete", false, q -> {
            JSONObject c = Store.own(st.customizes, q.q("id"), q.uid(), "定制需求");
            if (c.getIntValue("status") != 1) {
                throw new Fail("只能删除未发布的定制需求");
            }
            st.customizes.remove(c.getString("customizeId"));
            return null;
        });
        s.on("GET customize/detail/", false, q -> customizeVo(Store.own(st.customizes, q.q("id"), q.uid(), "定制需求")));
        s.on("POST customize/publish", false, q -> {
            JSONObject c = Store.own(st.customizes, q.b("customizeId"), q.uid(), "定制需求");
            if (c.getIntValue("status") != 4) {
                throw new Fail("当前状态不能发布");
            }
            st.customizeStatus(c, 5);
            return null;
        });
        s.on("POST customize/confirm", false, q -> {
            JSONObject c = Store.own(st.customizes, q.b("customizeId"), q.uid(), "定制需求");
            if (c.getIntValue("status") != 8) {
                throw new Fail("当前状态不能确认");
            }
            st.customizeStatus(c, 9);
            return null;
        });
    }

    static List<JSONObject> catalogItems(Store st) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : st.catalog.toJavaList(JSONObject.class)) {
            JSONObject cat = st.categories.get(item.getString("categoryId"));
            JSONObject o = new JSONObject(true);
            o.put("categoryId", cat.getString("categoryId"));
            o.put("categoryName", cat.getString("categoryName"));
            o.put("imageUrl", item.getString("imageUrl"));
            JSONArray attrs = new JSONArray();
            int sort = 0;
            for (JSONObject g : Store.list(cat, "attributes")) {
                JSONObject a = Store.pick(g, "attrKey", "attrKeyId", "attrValueList");
                a.put("categoryId", cat.getString("categoryId"));
                a.put("sort", ++sort);
                attrs.add(a);
            }
            o.put("attributeList", attrs);
            out.add(o);
        }
        return out;
    }

    private static JSONObject newCustomize(Store st, String uid) {
        JSONObject c = new JSONObject(true);
        c.put("customizeId", st.id());
        c.put("userId", uid);
        c.put("createTime", Store.now());
        return c;
    }

    private static void fillCustomize(Store st, JSONObject c, Req q, boolean submit) {
        JSONObject cat = st.categories.get(q.b("categoryId"));
        if (cat == null) {
            throw new Fail("请选择定制品类");
        }
        List<String> images = strings(q.raw("goodsImagesUrl"));
        if (images.isEmpty()) {
            throw new Fail("请上传款式图片");
        }
        String addressId = q.b("addressId");
        if (!Store.blank(addressId)) {
            Store.own(st.addresses, addressId, c.getString("userId"), "地址");
        } else if (submit) {
            throw new Fail("请选择收货地址");
        }
        if (submit && (Store.blank(q.b("goodsName")) || Store.blank(q.b("description")))) {
            throw new Fail("请填写款式名称和描述");
        }
        c.put("categoryId", cat.getString("categoryId"));
        c.put("categoryName", cat.getString("categoryName"));
        c.put("goodsName", q.b("goodsName"));
        c.put("description", q.b("description"));
        c.put("count", intOf(q.b("count")));
        c.put("lowestPrice", intOf(q.b("lowestPrice")));
        c.put("highestPrice", intOf(q.b("highestPrice")));
        c.put("preferSizeList", strings(q.raw("preferSizeList")));
        c.put("preferColorList", strings(q.raw("preferColorList")));
        c.put("goodsImagesUrl", images);
        c.put("addressId", addressId);
    }

    static JSONObject customizeVo(JSONObject c) {
        return Store.pick(c, "customizeId", "categoryId", "categoryName", "goodsName", "description", "count",
                "lowestPrice", "highestPrice", "preferSizeList", "preferColorList", "goodsImagesUrl", "addressId",
                "createTime", "status", "goodsId");
    }

    private static JSONArray customizeList(Store st, String uid, int from, int to) {
        JSONArray out = new JSONArray();
        for (JSONObject c : st.customizes.values()) {
            int status = c.getIntValue("status");
            if (uid.equals(c.getString("userId")) && status >= from && status <= to) {
                out.add(0, customizeVo(c));
            }
        }
        return out;
    }

    // ---- goods and orders

    static JSONObject goods(Store st, String id) {
        JSONObject g = id == null ? null : st.goods.get(id);
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private static void orders(StubServer s, Store st) {
        s.on("GET goods/detail", false, q -> {
            q.uid();
            JSONObject g = goods(st, q.q("goodsId"));
            JSONObject o = Store.pick(g, "goodsId", "title", "price", "categoryName", "goodsCode", "imageList",
                    "sizeImageUrl", "specList");
            o.put("customizeFields", st.customizeFields(g));
            o.put("serviceFee", Store.dec(g.getString("serviceFee")).doubleValue());
            o.put("servicePrice", Store.money(Store.dec(g.getString("serviceFee"))));
            return o;
        });
        s.on("GET goods/attributes", false, q -> {
            q.uid();
            return st.placeOrder(goods(st, q.q("goodsId")));
        });
        s.on("POST order/customize/create", false, q -> {
            String uid = q.uid();
            JSONObject c = Store.own(st.customizes, q.b("customizeId"), uid, "定制需求");
            if (c.getIntValue("status") != 9) {
                throw new Fail("定制需求未完样，不能下单");
            }
            if (!String.valueOf(q.b("goodsId")).equals(c.getString("goodsId"))) {
                throw new Fail("商品与定制需求不符");
            }
            JSONObject g = goods(st, c.getString("goodsId"));
            JSONArray lines = new JSONArray();
            int total = 0;
            int custom = 0;
            for (Object item : q.body.getJSONArray("attrList") == null ? new JSONArray() : q.body.getJSONArray("attrList")) {
                JSONObject line = body(item);
                int count = line.getIntValue("count");
                JSONArray attrs = new JSONArray();
                for (Object a : line.getJSONArray("itemList") == null ? new JSONArray() : line.getJSONArray("itemList")) {
                    JSONObject it = body(a);
                    if (!Store.blank(it.getString("attrKey"))) {
                        attrs.add(Store.pick(it, "attrKey", "attrKeyId", "attrValue", "attrValueId"));
                    }
                }
                if (count <= 0 || attrs.size() < 2) {
                    continue;
                }
                JSONObject l = new JSONObject(true);
                l.put("customizeFlag", line.getBooleanValue("customizeFlag"));
                l.put("count", count);
                l.put("goodsAttrs", attrs);
                lines.add(l);
                total += count;
                custom += l.getBooleanValue("customizeFlag") ? count : 0;
            }
            if (lines.isEmpty()) {
                throw new Fail("请选择下单款式和数量");
            }
            JSONObject o = st.newOrder(uid, "CUSTOMZE", g);
            String addressId = Store.blank(q.b("addressId")) ? c.getString("addressId") : q.b("addressId");
            JSONObject a = addressId == null ? null : st.addresses.get(addressId);
            o.put("addressId", a != null && uid.equals(a.getString("userId")) && !a.getBooleanValue("deleted") ? addressId : null);
            o.put("customizeId", c.getString("customizeId"));
            o.put("factoryName", g.getString("factoryName"));
            o.put("price", Store.money(Store.dec(g.getString("price"))));
            o.put("serviceFee", Store.money(Store.dec(g.getString("serviceFee"))));
            o.put("lines", lines);
            BigDecimal real = Store.dec(g.getString("price")).multiply(BigDecimal.valueOf(total))
                    .add(Store.dec(g.getString("serviceFee")).multiply(BigDecimal.valueOf(custom)));
            o.put("realPrice", Store.money(real));
            JSONObject out = new JSONObject(true);
            out.put("id", o.getString("orderId"));
            out.put("realPrice", o.getString("realPrice"));
            return out;
        });
        s.on("GET order/address/update", false, q -> {
            JSONObject o = Store.own(st.orders, q.q("orderId"), q.uid(), "订单");
            if (!"UN_PAY".equals(o.getString("status"))) {
                throw new Fail("订单已支付，不能修改地址");
            }
            o.put("addressId", Store.own(st.addresses, q.q("addressId"), q.uid(), "地址").getString("id"));
            return null;
        });
        s.on("GET order/list", false, q -> {
            String uid = q.uid();
            List<String> wanted = new ArrayList<>();
            String[] names = {"UN_PAY", "PAYED", "WAIT_SEND", "SENDING", "SIGNED", "CACELED"};
            for (String p : String.valueOf(q.q("status")).split(",")) {
                p = p.trim();
                wanted.add(p.matches("[1-6]") ? names[Integer.parseInt(p) - 1] : p);
            }
            JSONArray out = new JSONArray();
            for (JSONObject o : st.orders.values()) {
                if (uid.equals(o.getString("userId")) && !o.getBooleanValue("deleted") && wanted.contains(o.getString("status"))) {
                    out.add(0, myOrderVo(st, o));
                }
            }
            return out;
        });
        s.on("GET order/detail", false, q -> detailVo(st, Store.own(st.orders, q.q("orderId"), q.uid(), "订单")));
        s.on("GET order/goods/saleAttr", false, q -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : Store.list(Store.own(st.orders, q.q("orderId"), q.uid(), "订单"), "lines")) {
                if (l.getBooleanValue("customizeFlag")) {
                    out.add(Store.pick(l, "count", "goodsAttrs"));
                }
            }
            return out;
        });
        s.on("GET order/detail/getByReqId", false, q -> {
            String uid = q.uid();
            for (JSONObject o : st.orders.values()) {
                if (uid.equals(o.getString("userId")) && !o.getBooleanValue("deleted") && "SOLICIT".equals(o.getString("type"))
                        && o.getString("reqId").equals(q.q("reqId"))) {
                    return detailVo(st, o);
                }
            }
            throw new Fail("订单不存在");
        });
        s.on("GET order/delete", false, q -> {
            JSONObject o = Store.own(st.orders, q.q("orderId"), q.uid(), "订单");
            if (!"CACELED".equals(o.getString("status"))) {
                throw new Fail("只能删除已关闭的订单");
            }
            o.put("deleted", true);
            return null;
        });
    }

    static int count(JSONObject o) {
        int n = 0;
        for (JSONObject l : Store.list(o, "lines")) {
            n += l.getIntValue("count");
        }
        return n;
    }

    private static JSONObject myOrderVo(Store st, JSONObject o) {
        JSONObject g = st.goods.get(o.getString("goodsId"));
        JSONObject v = Store.pick(o, "orderId", "type", "status", "createTime");
        v.put("imageUrlList", g.getJSONArray("imageList"));
        v.put("categoryName", g.getString("categoryName"));
        v.put("title", g.getString("title"));
        v.put("goodsPrice", o.getString("price"));
        v.put("count", String.valueOf(count(o)));
        v.put("payAmount", o.getString("realPrice"));
        return v;
    }

    /** For custom orders orderGoodsList holds only the base lines; the custom ones come from saleAttr. */
    private static JSONObject detailVo(Store st, JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.put("id", o.getString("orderId"));
        v.put("reqId", o.getString("reqId"));
        v.put("orderType", o.getString("type"));
        v.put("status", o.getString("status"));
        v.put("addressId", o.getString("addressId"));
        v.put("createTime", o.getString("createTime"));
        v.put("paymentTime", o.getString("paymentTime"));
        v.put("realPrice", o.getString("realPrice"));
        v.put("originPrice", o.getString("realPrice"));
        v.put("discountPrice", "0.00");
        v.put("servicePrice", o.getString("serviceFee"));
        v.put("factoryName", o.getString("factoryName"));
        v.put("shopId", o.getString("userId"));
        v.put("delFlag", o.getBooleanValue("deleted"));
        JSONArray lines = new JSONArray();
        for (JSONObject l : Store.list(o, "lines")) {
            if (!l.getBooleanValue("customizeFlag")) {
                lines.add(Store.pick(l, "count", "goodsAttrs"));
            }
        }
        v.put("orderGoodsList", lines);
        return v;
    }

    // ---- payments, pay password; bills

    private static void pay(StubServer s, Store st) {
        s.on("POST revtrans/pay", false, q -> {
            JSONObject u = st.user(q.uid());
            JSONObject o = Store.own(st.orders, q.b("orderId"), q.uid(), "订单");
            if (!"UN_PAY".equals(o.getString("status"))) {
                throw new Fail("订单不是待支付状态");
            }
            if (Store.blank(o.getString("addressId"))) {
                throw new Fail("请选择收货地址");
            }
            if (!"AUTH_SUCCESS".equals(u.getString("shopStatus"))) {
                throw new Fail("店铺未通过认证，不能使用铺货额度");
            }
            if (u.getString("payPassword") == null) {
                throw new Fail("请先设置支付密码");
            }
            if (!u.getString("payPassword").equals(q.b("password"))) {
                throw new Fail("支付密码错误");
            }
            BigDecimal amount = Store.dec(o.getString("realPrice"));
            if (st.available(u).compareTo(amount) < 0) {
                throw new Fail("铺货额度不足");
            }
            u.put("usedAmount", Store.money(Store.dec(u.getString("usedAmount")).add(amount)));
            st.orderStatus(o, "PAYED");
            long now = System.currentTimeMillis();
            JSONObject b = new JSONObject(true);
            b.put("settleBillId", st.id());
            b.put("userId", u.getString("userId"));
            b.put("orderId", o.getString("orderId"));
            b.put("orderType", o.getString("type"));
            b.put("goodsName", st.goods.get(o.getString("goodsId")).getString("title"));
            b.put("billAmount", o.getString("realPrice"));
            b.put("startTime", Store.time(now));
            b.put("shouldPaymentTime", Store.time(now + Store.BILL_DAYS * Store.DAY));
            b.put("paid", false);
            st.bills.put(b.getString("settleBillId"), b);
            return null;
        });
        s.on("POST bill/orderToPay", false, q -> {
            JSONObject o = Store.own(st.orders, q.b("orderId"), q.uid(), "订单");
            if (!"UN_PAY".equals(o.getString("status"))) {
                throw new Fail("订单不是待支付状态");
            }
            if (Store.blank(o.getString("addressId"))) {
                throw new Fail("请选择收货地址");
            }
            String type = payType(q);
            o.put("gatewayPay", type);
            return gateway(st, type, o.getString("orderId"), o.getString("realPrice"));
        });
        s.on("GET revtrans/password/exist", false, q -> String.valueOf(st.user(q.uid()).getString("payPassword") != null));
        s.on("POST revtrans/passwordSet", false, q -> {
            JSONObject u = st.user(q.uid());
            String pw = q.b("newPassword");
            if (Store.blank(pw) || !pw.equals(q.b("confirmPassword"))) {
                throw new Fail("两次输入的密码不一致");
            }
            if (!Store.blank(q.b("telPhone")) || !Store.blank(q.b("phoneVerifyCode"))) {
                if (!u.getString("telPhone").equals(q.b("telPhone"))) {
                    throw new Fail("手机号与当前账号不一致");
                }
                st.useCode(u.getString("telPhone"), 3, q.b("phoneVerifyCode"));
            } else if (q.body.getBooleanValue("firstSet")) {
                if (u.getString("payPassword") != null) {
                    throw new Fail("支付密码已设置");
                }
            } else if (u.getString("payPassword") == null || !u.getString("payPassword").equals(q.b("oldPassword"))) {
                throw new Fail("原支付密码错误");
            }
            u.put("payPassword", pw);
            return null;
        });

        s.on("GET bill/listUnPayed", false, q -> bills(st, q.uid(), false));
        s.on("GET bill/listPayed", false, q -> bills(st, q.uid(), true));
        s.on("POST bill/payback", false, q -> {
            String uid = q.uid();
            List<String> ids = strings(q.raw("settleBillIds"));
            if (ids.isEmpty()) {
                throw new Fail("请选择要还款的账单");
            }
            String type = payType(q);
            BigDecimal sum = BigDecimal.ZERO;
            for (String id : ids) {
                JSONObject b = Store.own(st.bills, id, uid, "账单");
                if (b.getBooleanValue("paid")) {
                    throw new Fail("账单已还款");
                }
                sum = sum.add(Store.dec(b.getString("billAmount")));
            }
            for (String id : ids) {
                st.bills.get(id).put("gatewayPay", type);
            }
            return gateway(st, type, "B" + String.join("-", ids), Store.money(sum));
        });
    }

    private static String payType(Req q) {
        String type = q.b("payType");
        if (!"WX".equals(type) && !"ALIPAY".equals(type)) {
            throw new Fail("不支持的支付方式");
        }
        return type;
    }

    /** No real gateway: WX gets a pay request the SDK can be handed, ALIPAY an order-info string. */
    private static Object gateway(Store st, String type, String tradeNo, String amount) {
        long ts = System.currentTimeMillis() / 1000;
        String nonce = Long.toHexString(st.random.nextLong());
        if ("WX".equals(type)) {
            JSONObject o = new JSONObject(true);
            // The appid and partnerid are fixed filler values, and the sign is a Java string hash
            // rather than a WeChat Pay signature made with a merchant key. The object also has no
            // package field, which WeChat's app payment request carries, so a WeChat client cannot
            // complete a payment from it.
            o.put("appid", "wx0000000000000000");
            o.put("partnerid", "1900000000");
            o.put("prepayid", "wx" + ts + tradeNo);
            o.put("noncestr", nonce);
            o.put("timestamp", String.valueOf(ts));
            o.put("sign", Integer.toHexString((tradeNo + nonce + ts).hashCode()).toUpperCase());
            return o;
        }
        // An Alipay app order string normally also carries sign_type and sign, with each value
        // URL-encoded. This one has neither, its app_id is a fixed filler value, and biz_content
        // is sent as raw JSON, so the Alipay SDK cannot pay from it.
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + ts
                + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount + "\"}";
    }

    private static JSONArray bills(Store st, String uid, boolean paid) {
        JSONArray out = new JSONArray();
        String today = Store.now().substring(0, 10);
        for (JSONObject b : st.bills.values()) {
            if (!uid.equals(b.getString("userId")) || b.getBooleanValue("paid") != paid) {
                continue;
            }
            JSONObject v = Store.pick(b, "settleBillId", "orderId", "orderType", "goodsName", "billAmount", "startTime",
                    "shouldPaymentTime", "paymentTime");
            int cmp = b.getString("shouldPaymentTime").substring(0, 10).compareTo(today);
            v.put("payType", cmp > 0 ? 1 : cmp == 0 ? 2 : 3);
            v.put("type", 0);
            if (paid) {
                out.add(0, v);
            } else {
                out.add(v);
            }
        }
        return out;
    }

    // ---- solicits, collections

    private static void solicit(StubServer s, Store st) {
        s.on("GET category/listTree", false, q -> {
            q.uid();
            JSONArray out = new JSONArray();
            for (JSONObject c : st.categories.values()) {
                out.add(Store.pick(c, "categoryId", "categoryName"));
            }
            return out;
        });
        s.on("GET attributes/getByCategoryId", false, q -> {
            q.uid();
            JSONObject cat = st.categories.get(q.q("categoryId"));
            if (cat == null) {
                throw new Fail("品类不存在");
            }
            JSONArray out = new JSONArray();
            for (String key : new String[]{"风格", "颜色"}) {
                out.add(Store.pick(Store.group(cat.getJSONArray("attributes"), key), "attrKey", "attrKeyId", "attrValueList"));
            }
            return out;
        });
        s.on("POST solicit/req/query", false, q -> {
            String uid = q.uid();
            String cat = q.b("categoryId");
            BigDecimal low = Store.blank(q.b("lowestPrice")) ? null : Store.dec(q.b("lowestPrice"));
            BigDecimal high = Store.blank(q.b("highestPrice")) ? null : Store.dec(q.b("highestPrice"));
            JSONObject attrMap = q.body.getJSONObject("attrMap");
            JSONArray out = new JSONArray();
            for (JSONObject sol : st.solicits.values()) {
                JSONObject g = st.goods.get(sol.getString("goodsId"));
                if (!"VALIDING".equals(sol.getString("status")) || (!Store.blank(cat) && !cat.equals(g.getString("categoryId")))
                        || !inRange(st.price(sol), low, high)) {
                    continue;
                }
                boolean match = true;
                Set<String> tokens = st.tokens(g);
                for (Map.Entry<String, Object> e : attrMap == null ? Collections.<Map.Entry<String, Object>>emptySet() : attrMap.entrySet()) {
                    List<String> wanted = strings(e.getValue());
                    if (!wanted.isEmpty() && Collections.disjoint(wanted, tokens)) {
                        match = false;
                    }
                }
                if (match) {
                    out.add(st.interestVo(sol, uid, false));
                }
            }
            return out;
        });
        s.on("GET solicit/req/getByInterest", false, q -> {
            String uid = q.uid();
            JSONObject in = st.user(uid).getJSONObject("interests");
            JSONArray all = new JSONArray();
            JSONArray liked = new JSONArray();
            for (JSONObject sol : st.solicits.values()) {
                if ("VALIDING".equals(sol.getString("status"))) {
                    all.add(st.interestVo(sol, uid, false));
                    if (in != null && likes(st, in, sol)) {
                        liked.add(all.get(all.size() - 1));
                    }
                }
            }
            return liked.isEmpty() ? all : liked;
        });
        s.on("GET solicit/req/getByGoodsCode", false, q -> {
            String uid = q.uid();
            String code = String.valueOf(q.q("goodsCode")).trim().toLowerCase();
            JSONArray out = new JSONArray();
            for (JSONObject sol : st.solicits.values()) {
                String gc = st.goods.get(sol.getString("goodsId")).getString("goodsCode").toLowerCase();
                if ("VALIDING".equals(sol.getString("status")) && !code.isEmpty() && gc.contains(code)) {
                    out.add(st.interestVo(sol, uid, false));
                }
            }
            return out;
        });
        s.on("GET solicit/req/detail", false, q -> {
            String uid = q.uid();
            JSONObject sol = st.solicit(q.q("solicitId"));
            JSONObject g = st.goods.get(sol.getString("goodsId"));
            JSONObject o = Store.pick(sol, "solicitId", "title", "description", "priceList", "lowestCount", "shipPeriod",
                    "factoryName", "status");
            o.put("price", st.price(sol));
            o.put("bookCount", String.valueOf(st.total(sol.getString("solicitId"))));
            o.put("endTime", Store.time(sol.getLongValue("endAt")));
            o.put("imageUrlList", st.images(sol));
            o.put("collectFlag", st.collects.contains(uid + "/" + sol.getString("solicitId")));
            o.put("goods", Store.pick(g, "goodsId", "goodsCode", "title", "categoryName", "imageList", "sizeImageUrl", "specList"));
            return o;
        });
        s.on("GET solicit/req/book/check", false, q -> String.valueOf(st.booking(st.solicit(q.q("solicitId")).getString("solicitId"), q.uid()) != null));
        s.on("POST solicit/book", false, q -> {
            String uid = q.uid();
            JSONObject sol = st.solicit(q.b("solicitId"));
            if (!"VALIDING".equals(sol.getString("status"))) {
                throw new Fail("该邀单已截止");
            }
            if (st.booking(sol.getString("solicitId"), uid) != null) {
                throw new Fail("您已参与该邀单");
            }
            JSONArray lines = new JSONArray();
            int total = 0;
            for (Object item : q.body.getJSONArray("bookList") == null ? new JSONArray() : q.body.getJSONArray("bookList")) {
                JSONObject b = body(item);
                int n = b.getIntValue("bookCount");
                JSONArray attrs = new JSONArray();
                for (Object a : b.getJSONArray("bookAttr") == null ? new JSONArray() : b.getJSONArray("bookAttr")) {
                    attrs.add(Store.pick(body(a), "attrKey", "attrKeyId", "attrValue", "attrValueId"));
                }
                if (n > 0 && attrs.size() >= 2) {
                    JSONObject l = new JSONObject(true);
                    l.put("bookCount", n);
                    l.put("bookAttributes", attrs);
                    lines.add(l);
                    total += n;
                }
            }
            if (lines.isEmpty()) {
                throw new Fail("请选择颜色、尺码和数量");
            }
            JSONObject b = new JSONObject(true);
            b.put("solicitId", sol.getString("solicitId"));
            b.put("userId", uid);
            b.put("count", total);
            b.put("lines", lines);
            b.put("createTime", Store.now());
            st.bookings.add(b);
            return null;
        });
        s.on("GET solicit/myBook/detail", false, q -> {
            JSONObject b = st.booking(st.solicit(q.q("solicitId")).getString("solicitId"), q.uid());
            if (b == null) {
                throw new Fail("未参与该邀单");
            }
            JSONArray out = new JSONArray();
            for (JSONObject l : Store.list(b, "lines")) {
                JSONObject v = Store.pick(l, "bookCount", "bookAttributes");
                v.put("bookCount", l.getString("bookCount"));
                out.add(v);
            }
            return out;
        });
        s.on("GET solicit/book/cancel", false, q -> {
            JSONObject sol = st.solicit(q.q("solicitId"));
            JSONObject b = st.booking(sol.getString("solicitId"), q.uid());
            if (b == null) {
                throw new Fail("未参与该邀单");
            }
            if (!"VALIDING".equals(sol.getString("status"))) {
                throw new Fail("该邀单已截止，不能取消");
            }
            st.bookings.remove(b);
            return null;
        });
        s.on("GET solicit/myReq/list", false, q -> {
            String uid = q.uid();
            JSONArray out = new JSONArray();
            for (JSONObject b : st.bookings) {
                JSONObject sol = st.solicits.get(b.getString("solicitId"));
                if (b.getString("userId").equals(uid) && !b.getBooleanValue("hidden") && sol.getString("status").equals(q.q("status"))) {
                    JSONObject v = st.interestVo(sol, uid, true);
                    v.put("createTime", b.getString("createTime"));
                    out.add(0, v);
                }
            }
            return out;
        });
        s.on("GET solicit/myBook/delete", false, q -> {
            JSONObject sol = st.solicit(q.q("solicitId"));
            JSONObject b = st.booking(sol.getString("solicitId"), q.uid());
            if (b == null || b.getBooleanValue("hidden")) {
                throw new Fail("未参与该邀单");
            }
            if (!"CLOSE".equals(sol.getString("status"))) {
                throw new Fail("只能删除已关闭的邀单");
            }
            b.put("hidden", true);
            return null;
        });
        s.on("GET solicit/req/collect", false, q -> {
            st.collects.add(q.uid() + "/" + st.solicit(q.q("solicitId")).getString("solicitId"));
            return null;
        });
        s.on("GET solicit/req/removeCollect", false, q -> {
            st.collects.remove(q.uid() + "/" + st.solicit(q.q("solicitId")).getString("solicitId"));
            return null;
        });
        s.on("GET solicit/req/collect/list", false, q -> {
            String uid = q.uid();
            JSONArray out = new JSONArray();
            for (String key : st.collects) {
                if (key.startsWith(uid + "/")) {
                    out.add(0, st.interestVo(st.solicits.get(key.substring(uid.length() + 1)), uid, false));
                }
            }
            return out;
        });
    }

    private static boolean inRange(String price, BigDecimal low, BigDecimal high) {
        BigDecimal p = Store.dec(price);
        return (low == null || p.compareTo(low) >= 0) && (high == null || p.compareTo(high) <= 0);
    }

    /** Saved interests: categories, price range and styles (each only when given). */
    private static boolean likes(Store st, JSONObject in, JSONObject sol) {
        JSONObject g = st.goods.get(sol.getString("goodsId"));
        JSONObject cats = in.getJSONObject("categoryId2Name");
        if (cats != null && !cats.isEmpty() && !cats.containsKey(g.getString("categoryId"))) {
            return false;
        }
        BigDecimal low = Store.blank(in.getString("lowestPrice")) ? null : Store.dec(in.getString("lowestPrice"));
        BigDecimal high = Store.blank(in.getString("highestPrice")) ? null : Store.dec(in.getString("highestPrice"));
        if (!inRange(st.price(sol), low, high)) {
            return false;
        }
        List<String> styles = new ArrayList<>();
        for (JSONObject group : Store.list(in, "extendProperty")) {
            for (JSONObject v : Store.list(group, "attrValues")) {
                styles.add(Store.blank(v.getString("attrValueId")) ? v.getString("attrValue") : v.getString("attrValueId"));
            }
        }
        return styles.isEmpty() || !Collections.disjoint(styles, st.tokens(g));
    }

    // ---- comments

    private static void comments(StubServer s, Store st) {
        s.on("GET goods/comment/list", false, q -> {
            q.uid();
            String goodsId = goods(st, q.q("goodsId")).getString("goodsId");
            int page = Math.max(0, intOf(q.q("pageNum")));
            int size = Math.max(1, Store.blank(q.q("pageSize")) ? 10 : intOf(q.q("pageSize")));
            List<JSONObject> top = new ArrayList<>();
            for (JSONObject c : st.comments.values()) {
                if (goodsId.equals(c.getString("goodsId")) && c.getString("parentId") == null) {
                    top.add(0, c);
                }
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : top.subList(Math.min(top.size(), page * size), Math.min(top.size(), page * size + size))) {
                JSONObject v = Store.pick(c, "id", "fromUserId", "fromUserName", "formUserHeadImage", "content", "createTime");
                JSONArray children = new JSONArray();
                for (JSONObject r : st.comments.values()) {
                    if (c.getString("id").equals(r.getString("parentId"))) {
                        children.add(Store.pick(r, "id", "parentId", "goodsId", "fromUserId", "fromUserName", "toUserId",
                                "toUserName", "content", "createTime"));
                    }
                }
                v.put("childComments", children);
                out.add(v);
            }
            return out;
        });
        s.on("POST goods/comment/add", false, q -> {
            JSONObject u = st.user(q.uid());
            String goodsId = goods(st, q.b("goodsId")).getString("goodsId");
            if (Store.blank(q.b("content"))) {
                throw new Fail("请输入评论内容");
            }
            String parentId = q.b("parentId");
            if (!Store.blank(parentId)) {
                JSONObject p = st.comments.get(parentId);
                if (p == null || !goodsId.equals(p.getString("goodsId"))) {
                    throw new Fail("评论不存在");
                }
                parentId = p.getString("parentId") == null ? parentId : p.getString("parentId");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", st.id());
            c.put("goodsId", goodsId);
            c.put("parentId", Store.blank(parentId) ? null : parentId);
            c.put("fromUserId", u.getString("userId"));
            c.put("fromUserName", u.getString("nickName"));
            c.put("formUserHeadImage", u.getString("headImageUrl"));
            c.put("toUserId", q.b("toUserId"));
            c.put("toUserName", q.b("toUserName"));
            c.put("content", q.b("content"));
            c.put("createTime", Store.now());
            st.comments.put(c.getString("id"), c);
            return c.getString("id");
        });
    }

    // ---- messages

    private static void messages(StubServer s, Store st) {
        s.on("GET msg/list", false, q -> {
            String uid = q.uid();
            int page = Math.max(0, intOf(q.q("pageNum")));
            int size = Math.max(1, Store.blank(q.q("pageSize")) ? 10 : intOf(q.q("pageSize")));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject m : st.messages.values()) {
                if (uid.equals(m.getString("userId"))) {
                    mine.add(0, m);
                }
            }
            JSONArray out = new JSONArray();
            for (JSONObject m : mine.subList(Math.min(mine.size(), page * size), Math.min(mine.size(), page * size + size))) {
                out.add(Store.pick(m, "id", "msgTitle", "msgBody", "msgType", "createTime"));
            }
            return out;
        });
        s.on("GET msg/delete", false, q -> {
            st.messages.remove(Store.own(st.messages, q.q("id"), q.uid(), "消息").getString("id"));
            return null;
        });
    }
}
