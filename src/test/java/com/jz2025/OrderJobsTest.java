package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jz2025.ac.order.OrderShowActivity;
import com.jz2025.ac.order.PayOrderActivity;
import com.jz2025.ac.order.PlaceOrderActivity;
import com.jz2025.utils.AESUtils;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: place a custom order, pay it, my orders, pay password, WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    static final String GOODS = "101";

    // ---- preconditions through the server

    static JSONObject ok(JSONObject r) {
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r;
    }

    static JSONObject post(String path, String json) {
        return ok(Backend.call("POST", path, json, Backend.session()));
    }

    static JSONObject get(String path) {
        return ok(Backend.call("GET", path, null, Backend.session()));
    }

    /** Submitted certification approved by the back office with this credit limit. */
    static void certify(String phone, String credit) {
        post("shop/lisence", "{\"ownerRealname\":\"张三\",\"ownerPhone\":\"" + phone + "\",\"ownerCard\":\"110101199001011234\","
                + "\"ownerCardImages\":[\"a.png\",\"b.png\"],\"lisenceImages\":[\"c.png\"]}");
        ok(Backend.get("backoffice/shop/status?status=AUTH_SUCCESS&creditLimit=" + credit + "&phone=" + phone));
    }

    static String address() {
        return post("shop/address/delivery/save", "{\"consignee\":\"李四\",\"telephone\":\"13800000000\",\"addrProv\":\"浙江省\","
                + "\"addrCity\":\"杭州市\",\"addrArea\":\"西湖区\",\"addrDetail\":\"文三路1号\",\"defaultFlag\":true}").getString("data");
    }

    /** A customization the back office brought to sample with the seed goods, confirmed by the user (status 9). */
    static String confirmedCustomize(String addressId) {
        String id = post("customize/submit", "{\"categoryId\":\"1\",\"goodsName\":\"T恤\",\"description\":\"圆领\",\"count\":\"10\","
                + "\"goodsImagesUrl\":[\"x.png\"],\"addressId\":\"" + addressId + "\"}").getString("data");
        ok(Backend.get("backoffice/customize/advance?status=4&customizeId=" + id));
        post("customize/publish", "{\"customizeId\":\"" + id + "\"}");
        ok(Backend.get("backoffice/customize/advance?status=8&goodsId=" + GOODS + "&customizeId=" + id));
        post("customize/confirm", "{\"customizeId\":\"" + id + "\"}");
        return id;
    }

    static JSONObject order(String orderId) {
        for (Object o : Backend.get("backoffice/state?what=orders").getJSONArray("data")) {
            if (orderId.equals(((JSONObject) o).getString("orderId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int i) {
        UiWait.until("row " + i, 10_000, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > i;
        });
        return list.getChildAt(i);
    }

    // ---- job 1

    @Test
    public void placeCustomOrderFromGoodsToPayment() {
        Backend.signIn("abc123");
        String addressId = address();
        String customizeId = confirmedCustomize(addressId);

        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderShowActivity.class)
                .putExtra("goodsId", GOODS).putExtra("customizeId", customizeId).putExtra("addressId", addressId);
        OrderShowActivity show = Robolectric.buildActivity(OrderShowActivity.class, in).setup().get();
        UiWait.until("goods shown", 10_000, () -> text(show.getWindow().getDecorView(), R.id.tv_name).length() > 0);
        assertEquals("纯棉圆领短袖T恤", text(show.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("39.00", text(show.getWindow().getDecorView(), R.id.tv_price));
        UiWait.click(show.findViewById(R.id.ll_order_details));
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        details.dismiss();

        UiWait.click(show.findViewById(R.id.tv_now_submit));
        PlaceOrderActivity place = UiWait.next(PlaceOrderActivity.class);
        UiWait.click(place.findViewById(R.id.tv_now_submit));
        assertEquals("请选择制定", ShadowToast.getTextOfLatestToast());
        UiWait.until("attributes", 10_000, () -> place.findViewById(R.id.item_rc_two_size) != null);

        // base line: first colour preselected, 2 of the first size
        RecyclerView sizes = place.findViewById(R.id.item_rc_two_size);
        View plus = row(sizes, 0).findViewById(R.id.iv_add);
        plus.performClick();
        UiWait.until("second plus", 1000, () -> true);
        row(sizes, 0).findViewById(R.id.iv_add).performClick();
        ViewGroup baseLines = place.findViewById(R.id.ll_class_add);
        assertEquals(1, baseLines.getChildCount());

        // customized line through the picker, 1 piece
        UiWait.click(place.findViewById(R.id.ll_order_one_add));
        Dialog picker = ShadowDialog.getLatestDialog();
        UiWait.click(picker.findViewById(R.id.tv_ok));
        row(place.findViewById(R.id.item_rc_one_size), 0).findViewById(R.id.iv_add).performClick();
        ViewGroup customLines = place.findViewById(R.id.ll_class_add_one);
        assertEquals(1, customLines.getChildCount());

        UiWait.click(place.findViewById(R.id.tv_now_submit));
        UiWait.until("payment screen", 10_000, place::isFinishing);
        PayOrderActivity pay = UiWait.next(PayOrderActivity.class);
        String orderId = pay.getIntent().getStringExtra("orderId");
        JSONObject o = order(orderId);
        assertEquals("UN_PAY", o.getString("status"));
        assertEquals("CUSTOMZE", o.getString("type"));
        assertEquals("122.00", o.getString("realPrice")); // 39 x 3 + 5 x 1 customized
        assertEquals("￥122.00", text(pay.getWindow().getDecorView(), R.id.tv_all_price));
        assertEquals("共3件商品", text(pay.getWindow().getDecorView(), R.id.tv_all_count));
    }
}
