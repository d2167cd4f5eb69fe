/*
 * Stand-in for the app's backend server, written for this project (the maker's server cannot be had).
 * This file: the in-memory state (one lock: the Store object), the seed data and shared rules.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import stubserver.StubServer.Fail;

final class Store {

    static final long DAY = 24L * 3600 * 1000;
    static final long CODE_TTL = 10 * 60 * 1000;
    static final int BILL_DAYS = 30;

    final SecureRandom random = new SecureRandom();
    String base;
    private long seq = 1000;

    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    final Map<String, JSONObject> customizes = new LinkedHashMap<>();
    final Map<String, JSONObject> goods = new LinkedHashMap<>();
    final Map<String, JSONObject> solicits = new LinkedHashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final Map<String, JSONObject> bills = new LinkedHashMap<>();
    final Map<String, JSONObject> messages = new LinkedHashMap<>();
    final Map<String, JSONObject> comments = new LinkedHashMap<>();
    final Map<String, JSONObject> categories = new LinkedHashMap<>();
    /** {solicitId, userId, lines:[{bookCount, bookAttributes}], createTime, hidden} */
    final List<JSONObject> bookings = new ArrayList<>();
    /** userId + "/" + solicitId */
    final Set<String> collects = new LinkedHashSet<>();
    /** phone + "/" + type -> {code, at} */
    final Map<String, JSONObject> codes = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JSONObject> advices = new ArrayList<>();
    JSONArray regions;
    JSONArray catalog;
    JSONObject banners;
    String sizeChart;

    void seed(String baseUrl) throws IOException {
        base = baseUrl;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bos.write(buf, 0, n);
            }
            text = new String(bos.toByteArray(), StandardCharsets.UTF_8).replace("${base}", baseUrl);
        }
        JSONObject s = JSON.parseObject(text);
        for (Map.Entry<String, Object> e : s.getJSONObject("images").entrySet()) {
            files.put("seed-" + e.getKey() + ".png", png(Color.decode(e.getValue().toString())));
        }
        regions = s.getJSONArray("regions");
        catalog = s.getJSONArray("catalog");
        banners = s.getJSONObject("banners");
        sizeChart = s.getString("sizeChart");
        long now = System.currentTimeMillis();
        for (JSONObject c : list(s, "categories")) {
            categories.put(c.getString("categoryId"), c);
        }
        for (JSONObject g : list(s, "goods")) {
            g.put("categoryName", categories.get(g.getString("categoryId")).getString("categoryName"));
            goods.put(g.getString("goodsId"), g);
        }
        for (JSONObject o : list(s, "solicits")) {
            o.put("status", "VALIDING");
            o.put("createTime", time(now - DAY));
            o.put("endAt", now + o.getLongValue("endInHours") * 3600 * 1000);
            o.remove("endInHours");
            solicits.put(o.getString("solicitId"), o);
        }
        for (JSONObject c : list(s, "comments")) {
            String id = id();
            c.put("id", id);
            c.put("createTime", time(now - DAY + comments.size() * 60000L));
            comments.put(id, c);
        }
    }

    static List<JSONObject> list(JSONObject o, String key) {
        return o.getJSONArray(key) == null ? new ArrayList<>() : o.getJSONArray(key).toJavaList(JSONObject.class);
    }

    static byte[] png(Color c) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 160, 160);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    String id() {
        return String.valueOf(++seq);
    }

    static boolean blank(Object s) {
        return s == null || s.toString().trim().isEmpty();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static BigDecimal dec(Object v) {
        if (blank(v)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }

    // ---- users, codes, messages

    JSONObject user(String uid) {
        return users.get(uid);
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (u.getString("telPhone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String newCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("at", System.currentTimeMillis());
        codes.put(phone + "/" + type, c);
        return code;
    }

    boolean codeOk(String phone, int type, String code) {
        JSONObject c = codes.get(phone + "/" + type);
        return c != null && code != null && c.getString("code").equals(code.trim())
                && System.currentTimeMillis() - c.getLongValue("at") < CODE_TTL;
    }

    void useCode(String phone, int type, String code) {
        if (!codeOk(phone, type, code)) {
            throw new Fail("验证码错误或已过期");
        }
        codes.remove(phone + "/" + type);
    }

    /** Moves a customization to a status and leaves the owner a CUSTOMIZE_UPDATE message about it. */
    void customizeStatus(JSONObject c, int to) {
        c.put("status", to);
        message(c.getString("userId"), "CUSTOMIZE_UPDATE", "定制需求进度更新",
                "您的定制需求「" + c.getString("goodsName") + "」状态已更新为：" + customizeLabel(to));
    }

    void message(String uid, String type, String title, String body) {
        JSONObject m = new JSONObject(true);
        m.put("id", id());
        m.put("userId", uid);
        m.put("msgType", type);
        m.put("msgTitle", title);
        m.put("msgBody", body);
        m.put("createTime", now());
        messages.put(m.getString("id"), m);
    }

    /** An entity of the map owned by the user, else a failure naming it. */
    static JSONObject own(Map<String, JSONObject> map, String id, String uid, String what) {
        JSONObject o = id == null ? null : map.get(id);
        if (o == null || !uid.equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
            throw new Fail(what + "不存在");
        }
        return o;
    }

    // ---- categories and goods

    static JSONObject group(JSONArray groups, String key) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (key.equals(groups.getJSONObject(i).getString("attrKey"))) {
                    return groups.getJSONObject(i);
                }
            }
        }
        return null;
    }

    JSONObject attrGroup(JSONObject goodsOrCustomize, String key) {
        return group(categories.get(goodsOrCustomize.getString("categoryId")).getJSONArray("attributes"), key);
    }

    static JSONObject attrVo(JSONObject group, boolean baseFlag, List<String> onlyIds) {
        JSONObject o = new JSONObject(true);
        o.put("attrKey", group.getString("attrKey"));
        o.put("attrKeyId", group.getString("attrKeyId"));
        o.put("baseFlag", baseFlag);
        JSONArray values = new JSONArray();
        for (JSONObject v : group.getJSONArray("attrValueList").toJavaList(JSONObject.class)) {
            if (onlyIds == null || onlyIds.isEmpty() || onlyIds.contains(v.getString("attrValueId"))) {
                values.add(v);
            }
        }
        o.put("attrValueList", values);
        return o;
    }

    /** PlaceOrderVo: base [颜色, 尺码]; custom [颜色, 尺码, the category's measure keys]. */
    JSONObject placeOrder(JSONObject g) {
        List<String> colors = g.getJSONArray("colors") == null ? null : g.getJSONArray("colors").toJavaList(String.class);
        JSONArray base = new JSONArray();
        JSONArray custom = new JSONArray();
        base.add(attrVo(attrGroup(g, "颜色"), true, colors));
        base.add(attrVo(attrGroup(g, "尺码"), true, null));
        custom.add(attrVo(attrGroup(g, "颜色"), false, colors));
        custom.add(attrVo(attrGroup(g, "尺码"), false, null));
        for (JSONObject m : list(categories.get(g.getString("categoryId")), "measures")) {
            custom.add(attrVo(m, false, null));
        }
        JSONObject o = new JSONObject(true);
        o.put("baseAttr", base);
        o.put("customizeAttr", custom);
        return o;
    }

    List<String> customizeFields(JSONObject g) {
        List<String> out = new ArrayList<>();
        for (JSONObject m : list(categories.get(g.getString("categoryId")), "measures")) {
            out.add(m.getString("attrKey"));
        }
        return out;
    }

    /** Ids and texts of the goods' style and colour values, for the attrMap filter. */
    Set<String> tokens(JSONObject g) {
        Set<String> t = new LinkedHashSet<>();
        for (String key : new String[]{"风格", "颜色"}) {
            JSONArray ids = g.getJSONArray(key.equals("风格") ? "styles" : "colors");
            JSONObject grp = attrGroup(g, key);
            for (JSONObject v : grp.getJSONArray("attrValueList").toJavaList(JSONObject.class)) {
                if (ids != null && ids.contains(v.getString("attrValueId"))) {
                    t.add(v.getString("attrValueId"));
                    t.add(v.getString("attrValue"));
                }
            }
        }
        return t;
    }

    // ---- solicits

    int total(String solicitId) {
        int n = 0;
        for (JSONObject b : bookings) {
            if (b.getString("solicitId").equals(solicitId)) {
                n += b.getIntValue("count");
            }
        }
        return n;
    }

    JSONObject booking(String solicitId, String uid) {
        for (JSONObject b : bookings) {
            if (b.getString("solicitId").equals(solicitId) && b.getString("userId").equals(uid)) {
                return b;
            }
        }
        return null;
    }

    /** Tier price for the booked total (tiers ascending by minCount), or the final price once ended. */
    String price(JSONObject s) {
        if (s.getString("finalPrice") != null) {
            return s.getString("finalPrice");
        }
        int total = total(s.getString("solicitId"));
        List<JSONObject> tiers = list(s, "priceList");
        String p = tiers.get(0).getString("price");
        for (JSONObject t : tiers) {
            if (total >= t.getIntValue("minCount")) {
                p = t.getString("price");
            }
        }
        return money(dec(p));
    }

    JSONObject solicit(String id) {
        JSONObject s = id == null ? null : solicits.get(id);
        if (s == null) {
            throw new Fail("邀单不存在");
        }
        return s;
    }

    JSONObject interestVo(JSONObject s, String uid, boolean ownCount) {
        JSONObject g = goods.get(s.getString("goodsId"));
        String sid = s.getString("solicitId");
        JSONObject b = booking(sid, uid);
        JSONObject o = new JSONObject(true);
        o.put("solicitId", sid);
        o.put("title", s.getString("title"));
        o.put("price", price(s));
        o.put("lowestCount", s.getString("lowestCount"));
        o.put("bookCount", String.valueOf(ownCount ? (b == null ? 0 : b.getIntValue("count")) : total(sid)));
        o.put("imageUrlList", images(s));
        o.put("collectFlag", collects.contains(uid + "/" + sid));
        o.put("categoryName", g.getString("categoryName"));
        o.put("factoryName", s.getString("factoryName"));
        o.put("createTime", s.getString("createTime"));
        o.put("endTime", time(s.getLongValue("endAt")));
        o.put("status", s.getString("status"));
        return o;
    }

    JSONArray images(JSONObject s) {
        JSONArray own = s.getJSONArray("imageUrlList");
        return own != null && !own.isEmpty() ? own : goods.get(s.getString("goodsId")).getJSONArray("imageList");
    }

    /** Ends every open solicit whose end time has passed. */
    void tick() {
        long now = System.currentTimeMillis();
        for (JSONObject s : new ArrayList<>(solicits.values())) {
            if ("VALIDING".equals(s.getString("status")) && s.getLongValue("endAt") <= now) {
                end(s);
            }
        }
    }

    /** Booked total >= lowestCount: END, one unpaid SOLICIT order per booker; else CLOSE. */
    void end(JSONObject s) {
        String sid = s.getString("solicitId");
        int total = total(sid);
        boolean ok = total >= s.getIntValue("lowestCount");
        if (ok) {
            s.put("finalPrice", price(s));
        }
        s.put("status", ok ? "END" : "CLOSE");
        s.put("endAt", Math.min(s.getLongValue("endAt"), System.currentTimeMillis()));
        JSONObject g = goods.get(s.getString("goodsId"));
        for (JSONObject b : bookings) {
            if (!b.getString("solicitId").equals(sid)) {
                continue;
            }
            String uid = b.getString("userId");
            if (!ok) {
                message(uid, "SOLICT_FAIL", "邀单未成团", "您参与的邀单「" + s.getString("title") + "」未达到起订量，已关闭");
                continue;
            }
            JSONObject o = newOrder(uid, "SOLICIT", g);
            o.put("reqId", sid);
            o.put("factoryName", s.getString("factoryName"));
            o.put("addressId", defaultAddress(uid));
            o.put("price", s.getString("finalPrice"));
            JSONArray lines = new JSONArray();
            for (JSONObject l : list(b, "lines")) {
                JSONObject line = new JSONObject(true);
                line.put("customizeFlag", false);
                line.put("count", l.getIntValue("bookCount"));
                line.put("goodsAttrs", l.getJSONArray("bookAttributes"));
                lines.add(line);
            }
            o.put("lines", lines);
            o.put("realPrice", money(dec(o.getString("price")).multiply(BigDecimal.valueOf(b.getIntValue("count")))));
            message(uid, "SOLICT_SUCCESS", "邀单成团", "您参与的邀单「" + s.getString("title") + "」已成团，请尽快支付订单");
        }
    }

    // ---- addresses and orders

    String defaultAddress(String uid) {
        for (JSONObject a : addresses.values()) {
            if (uid.equals(a.getString("userId")) && !a.getBooleanValue("deleted") && a.getBooleanValue("defaultFlag")) {
                return a.getString("id");
            }
        }
        return null;
    }

    JSONObject newOrder(String uid, String type, JSONObject g) {
        JSONObject o = new JSONObject(true);
        String id = id();
        o.put("orderId", id);
        o.put("userId", uid);
        o.put("type", type);
        o.put("status", "UN_PAY");
        o.put("goodsId", g.getString("goodsId"));
        o.put("createTime", now());
        o.put("paymentTime", "");
        o.put("serviceFee", "0.00");
        o.put("deleted", false);
        orders.put(id, o);
        return o;
    }

    static String orderLabel(String status) {
        switch (status) {
            case "UN_PAY": return "待支付";
            case "PAYED": return "已支付";
            case "WAIT_SEND": return "待发货";
            case "SENDING": return "已发货";
            case "SIGNED": return "已签收";
            default: return "已关闭";
        }
    }

    void orderStatus(JSONObject o, String status) {
        o.put("status", status);
        if ("PAYED".equals(status)) {
            o.put("paymentTime", now());
        }
        message(o.getString("userId"), "ORDER_UPDATE", "订单状态更新",
                "您的订单" + o.getString("orderId") + "状态已更新为：" + orderLabel(status));
    }

    static String customizeLabel(int status) {
        switch (status) {
            case 2: case 3: case 4: return "待处理";
            case 5: return "已核对";
            case 6: return "开样中";
            case 7: case 8: return "已出样";
            case 9: return "已完样";
            case 10: return "已取消";
            default: return "未发布";
        }
    }

    /** Credit limit minus used credit. */
    BigDecimal available(JSONObject u) {
        return dec(u.getString("creditLimit")).subtract(dec(u.getString("usedAmount")));
    }
}
