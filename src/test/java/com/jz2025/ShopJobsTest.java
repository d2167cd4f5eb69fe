package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jz2025.ac.shop.ShopDataActivity;
import com.jz2025.ac.sidebar.AccountManagementActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: shop data, shop certification and addresses, driven through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject data(String path) {
        return Backend.call("GET", path, null, Backend.session()).getJSONObject("data");
    }

    /** Picks province, city (and area) in the region pop-up by name, then confirms. */
    private static void pickRegion(String... names) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("region pop-up", pop);
        View content = pop.getContentView();
        RecyclerView list = content.findViewById(R.id.rc_address_list);
        for (String name : names) {
            UiWait.until("region " + name, 5000, () -> row(list, name) != null);
            UiWait.click(row(list, name));
        }
        UiWait.click(content.findViewById(R.id.iv_ok_address));
    }

    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_address_name)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    // ---- job 1: shop data

    @Test
    public void shopDataIsSavedAndShownAgain() {
        Backend.signIn("abc123");
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        UiWait.until("status label", 10_000, () -> "无认证信息".equals(text(account, R.id.tv_shop_certification_status)));
        UiWait.click(account.findViewById(R.id.ll_shop_data));
        ShopDataActivity shop = UiWait.next(ShopDataActivity.class);
        UiWait.until("shop info and regions", 10_000,
                () -> field(shop, "shopDataRequest") != null && JZApp.getAddressProvinceVo() != null);
        type(shop, R.id.et_shop_name, "小店");
        type(shop, R.id.et_shop_phone, "13912345678");
        UiWait.click(shop.findViewById(R.id.tv_address));
        pickRegion("浙江省", "杭州市", "西湖区");
        assertEquals("浙江省 杭州市 西湖区", text(shop, R.id.tv_address));
        type(shop, R.id.et_shop_address_details, "文三路1号");
        UiWait.click(shop.findViewById(R.id.xqtitle_right_layout));
        UiWait.until("saved", 10_000, shop::isFinishing);

        JSONObject saved = data("shop/info");
        assertEquals("小店", saved.getString("shopName"));
        assertEquals("13912345678", saved.getString("phoneNumber"));
        assertEquals("杭州市", saved.getString("addrCity"));
        assertEquals("西湖区", saved.getString("addrArea"));
        assertEquals("文三路1号", saved.getString("addrDetail"));

        ShopDataActivity again = Robolectric.buildActivity(ShopDataActivity.class).setup().get();
        UiWait.until("saved name shown", 10_000, () -> "小店".equals(text(again, R.id.et_shop_name)));
        assertEquals("13912345678", text(again, R.id.et_shop_phone));
        assertEquals("浙江省  杭州市  西湖区", text(again, R.id.tv_address));
        assertEquals("文三路1号", text(again, R.id.et_shop_address_details));
    }
}
