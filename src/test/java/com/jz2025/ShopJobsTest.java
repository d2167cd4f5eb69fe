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

import android.os.Environment;
import android.widget.GridView;

import com.jz2025.ac.shopcertification.ShopCertificationActivity;
import com.jz2025.ac.shopcertification.ShopCertificationSuccessActivity;
import com.jz2025.ac.shopcertification.UploadBusinessActivity;
import com.jz2025.ac.shopcertification.UploadIDCardActivity;
import com.jz2025.ac.shopcertification.UploadLeaseActivity;
import com.jz2025.ac.shopcertification.UploadStoresActivity;
import com.yalantis.ucrop.UCropActivity;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.garnovan.jltools.util.RxBus;
import com.jz2025.ac.address.AddAddressActivity;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.vo.CityVo;

import io.reactivex.Observable;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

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
        return row(list, R.id.tv_address_name, name);
    }

    /** The laid-out row whose text view textId starts with text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Puts a small PNG where the picker looks, as a photo on the device. */
    private static void photoOnDevice(String name) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps trigger, picks the first photo in the selector and confirms the crop. */
    private static void pickAndCrop(View trigger) {
        UiWait.click(trigger);
        MultiImageSelectorActivity selector = UiWait.next(MultiImageSelectorActivity.class);
        ((GridView) selector.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        UiWait.click(selector.findViewById(android.R.id.button1));
        UCropActivity crop = UiWait.next(UCropActivity.class);
        UiWait.click(crop.findViewById(android.R.id.button1));
    }

    /** Submits an upload screen, waits until it has uploaded and hands its result to the form. */
    private static void submitUpload(Activity form, Activity upload) {
        UiWait.click(upload.findViewById(R.id.tv_submit));
        UiWait.until("uploads done", 15_000, upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        shadowOf(form).receiveResult(upload.getIntent(), Activity.RESULT_OK, shadowOf(upload).getResultIntent());
    }

    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened, not part of the job
        }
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

    // ---- job 2: shop certification

    @Test
    public void certificationIsUploadedSubmittedAndWaitsForReview() {
        String phone = Backend.signIn("abc123");
        photoOnDevice("shop.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiWait.until("drawer status", 10_000, () -> "店铺未认证".equals(text(main, R.id.tv_shop_status)));
        drain();
        UiWait.click(main.findViewById(R.id.tv_shop_goods_price));
        UiWait.until("status asked", 10_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ShopCertificationActivity form = UiWait.next(ShopCertificationActivity.class);
        assertEquals("NO_AUTH", form.getIntent().getStringExtra("status"));
        UiWait.until("licence loaded", 10_000, () -> field(form, "shopCertificationRequest") != null);
        assertEquals("未上传", text(form, R.id.tv_id_card_bg));
        assertEquals("", text(form, R.id.et_name));
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_telephone, "13912345678");
        type(form, R.id.et_card, "11010519491231002X");

        UiWait.click(form.findViewById(R.id.tv_id_card_bg));
        UploadIDCardActivity card = UiWait.next(UploadIDCardActivity.class);
        pickAndCrop(card.findViewById(R.id.iv_id_card_z));
        pickAndCrop(card.findViewById(R.id.iv_id_card_f));
        submitUpload(form, card);
        assertEquals("已上传", text(form, R.id.tv_id_card_bg));

        UiWait.click(form.findViewById(R.id.tv_business_license));
        UploadBusinessActivity business = UiWait.next(UploadBusinessActivity.class);
        pickAndCrop(business.findViewById(R.id.iv_business));
        submitUpload(form, business);

        UiWait.click(form.findViewById(R.id.tv_lease_contract));
        UploadLeaseActivity lease = UiWait.next(UploadLeaseActivity.class);
        pickAndCrop(lease.findViewById(R.id.iv_upload_lease));
        pickAndCrop(lease.findViewById(R.id.xqtitle_right_layout));
        assertEquals(2, ((RecyclerView) lease.findViewById(R.id.rc_upload_lease)).getAdapter().getItemCount());
        submitUpload(form, lease);

        UiWait.click(form.findViewById(R.id.tv_stores_live));
        UploadStoresActivity stores = UiWait.next(UploadStoresActivity.class);
        pickAndCrop(stores.findViewById(R.id.iv_upload_lease));
        submitUpload(form, stores);

        UiWait.click(form.findViewById(R.id.tv_submit));
        UiWait.until("submitted", 10_000, form::isFinishing);
        UiWait.next(ShopCertificationSuccessActivity.class);

        JSONObject sent = data("shop/lisence");
        assertEquals("张三", sent.getString("ownerRealname"));
        assertEquals(2, sent.getJSONArray("ownerCardImages").size());
        assertEquals(2, sent.getJSONArray("leaseContractImages").size());
        assertEquals(1, sent.getJSONArray("shopImages").size());
        for (Object url : sent.getJSONArray("ownerCardImages")) {
            assertTrue(url.toString(), url.toString().startsWith("http://127.0.0.1:"));
        }
        assertEquals("WAIT_AUTH", Backend.call("GET", "shop/lisence/status", null, Backend.session()).getString("data"));

        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        UiWait.until("account label", 10_000, () -> "等待审核".equals(text(account, R.id.tv_shop_certification_status)));
        UiWait.until("drawer label", 10_000, () -> "店铺待审核".equals(text(main, R.id.tv_shop_status)));
    }

    // ---- job 3: addresses

    private static JSONArray addresses() {
        return Backend.call("GET", "shop/address/delivery/load", null, Backend.session()).getJSONArray("data");
    }

    /** Fills the address form (region only when given) and saves it; the list reloads. */
    private static void fillAndSave(AddAddressActivity add, String name, boolean toggleDefault, String... region) {
        UiWait.until("regions", 10_000, () -> JZApp.getAddressProvinceVo() != null);
        type(add, R.id.et_name, name);
        type(add, R.id.et_number, "13812345678");
        if (region.length > 0) {
            UiWait.click(add.findViewById(R.id.tv_choose_city));
            pickRegion(region);
        }
        type(add, R.id.tv_detailed_address, name + "路1号");
        if (toggleDefault) {
            UiWait.click(add.findViewById(R.id.switch_button));
        }
        UiWait.click(add.findViewById(R.id.tv_save_address));
        UiWait.until("address saved", 10_000, add::isFinishing);
    }

    @Test
    public void addressesAreAddedEditedDeletedAndChosen() {
        Backend.signIn("abc123");
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        UiWait.click(account.findViewById(R.id.ll_address));
        ChooseAddressActivity list = UiWait.next(ChooseAddressActivity.class);
        UiWait.until("empty list", 10_000, () -> list.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
        RecyclerView rows = list.findViewById(R.id.recycl_list);

        UiWait.click(list.findViewById(R.id.xqtitle_right_layout));
        fillAndSave(UiWait.next(AddAddressActivity.class), "甲", false, "广东省", "深圳市", "南山区");
        UiWait.until("first row", 10_000, () -> row(rows, R.id.tv_content_name, "甲") != null);
        UiWait.click(list.findViewById(R.id.xqtitle_right_layout));
        fillAndSave(UiWait.next(AddAddressActivity.class), "乙", true, "北京市", "北京市");
        UiWait.until("default row", 10_000, () -> row(rows, R.id.tv_top_name, "乙") != null);

        JSONArray saved = addresses();
        assertEquals(2, saved.size());
        assertEquals("乙", saved.getJSONObject(0).getString("consignee"));
        assertTrue(saved.getJSONObject(0).getBooleanValue("defaultFlag"));
        assertEquals("北京市", saved.getJSONObject(0).getString("addrCity"));
        assertEquals("南山区", saved.getJSONObject(1).getString("addrArea"));
        assertFalse(saved.getJSONObject(1).getBooleanValue("defaultFlag"));

        // from account management a tap chooses nothing
        UiWait.click(row(rows, R.id.tv_top_name, "乙"));
        assertFalse(list.isFinishing());

        // edit: rename the other address and make it the default
        UiWait.click(row(rows, R.id.tv_content_name, "甲").findViewById(R.id.tv_content_edit));
        AddAddressActivity edit = UiWait.next(AddAddressActivity.class);
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_choose_city));
        fillAndSave(edit, "丙", true);
        UiWait.until("edited default row", 10_000, () -> row(rows, R.id.tv_top_name, "丙") != null);
        saved = addresses();
        assertEquals("丙", saved.getJSONObject(0).getString("consignee"));
        assertTrue(saved.getJSONObject(0).getBooleanValue("defaultFlag"));
        assertFalse(saved.getJSONObject(1).getBooleanValue("defaultFlag"));

        // delete the other one
        UiWait.click(row(rows, R.id.tv_content_name, "乙").findViewById(R.id.tv_content_edit));
        AddAddressActivity del = UiWait.next(AddAddressActivity.class);
        UiWait.click(del.findViewById(R.id.tv_del_address));
        UiWait.until("deleted", 10_000, del::isFinishing);
        UiWait.until("row gone", 10_000, () -> row(rows, R.id.tv_content_name, "乙") == null);
        assertEquals(1, addresses().size());

        // from an order: the tapped address goes out on the bus and the list closes
        List<CityVo> chosen = new ArrayList<>();
        Observable<CityVo> bus = RxBus.get().register(CityVo.class);
        bus.subscribe(chosen::add);
        try {
            ChooseAddressActivity.startthis(list, (CityVo) null);
            ChooseAddressActivity pick = UiWait.next(ChooseAddressActivity.class);
            RecyclerView pickRows = pick.findViewById(R.id.recycl_list);
            UiWait.until("rows", 10_000, () -> row(pickRows, R.id.tv_top_name, "丙") != null);
            ImageView mark = row(pickRows, R.id.tv_top_name, "丙").findViewById(R.id.iv_top_choose);
            assertEquals(View.VISIBLE, mark.getVisibility());
            UiWait.click(row(pickRows, R.id.tv_top_name, "丙"));
            assertTrue(pick.isFinishing());
            assertEquals(1, chosen.size());
            assertEquals("丙", chosen.get(0).getConsignee());
        } finally {
            RxBus.get().unregister(CityVo.class, bus);
        }
    }
}
