/*
 * Drives the shop-data, shop-certification and delivery-address screens end to end under
 * Robolectric. Each test types into views and taps them, then reads back what the stub backend
 * stored through direct signed-in API calls. Every test signs in first and builds an activity, or
 * takes one started by another screen through UiWait.next. UiWait.until polls for the results of
 * asynchronous network calls, because they land after the taps that trigger them. Regions are
 * picked in the app's pop-up, photos go through the image selector and crop screens, and offline()
 * repoints the HTTP client to simulate failures. Review statuses are moved through a back-office
 * endpoint, so the locked states of a reviewed form can be observed.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovan.jltools.requestvo.AddressRequest;
import com.garnovan.jltools.util.RxBus;
import com.jz2025.ac.address.AddAddressActivity;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.ac.bill.ShopLinesActivity;
import com.jz2025.ac.shop.ShopDataActivity;
import com.jz2025.ac.shopcertification.ShopCertificationActivity;
import com.jz2025.ac.shopcertification.ShopCertificationSuccessActivity;
import com.jz2025.ac.shopcertification.UploadBusinessActivity;
import com.jz2025.ac.shopcertification.UploadIDCardActivity;
import com.jz2025.ac.shopcertification.UploadLeaseActivity;
import com.jz2025.ac.shopcertification.UploadStoresActivity;
import com.jz2025.ac.sidebar.AccountManagementActivity;
import com.jz2025.vo.CityVo;
import com.tortalia.common.XhxBaseApp;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.Observable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 6: shop data, shop certification and addresses, driven through the app's own screens. */
public class ShopJobsTest extends AppTestBase {

    // ---- helpers

    private static Object field(Object o, String name) {
        // getDeclaredField looks only at the object's own runtime class, so the field must be
        // declared there and not in a superclass. Any reflection failure becomes an
        // AssertionError, so the test fails instead of stopping on a checked exception.
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Casts the view to EditText and replaces its whole text. Passing an empty string clears the
     * field, which the refusal tests rely on.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, EditText included, and returns an empty string when nothing is set.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A call as the signed-in user (single quotes in json stand for double quotes). */
    private static JSONObject api(String method, String path, String json) {
        // Every single quote is swapped for a double quote, so payloads written with single quotes
        // become valid JSON, but any apostrophe in a value would be swapped too. A null body
        // passes through unchanged for GET calls.
        JSONObject r = Backend.call(method, path, json == null ? null : json.replace('\'', '"'), Backend.session());
        // A response whose success flag is false or missing fails the test, with the whole
        // response as the message.
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r;
    }

    private static String status() {
        // Yields the status string of the licence endpoint, such as NO_AUTH or WAIT_AUTH as the
        // tests below expect.
        return api("GET", "shop/lisence/status", null).getString("data");
    }

    private static void refused(Activity a, int button, String toast) {
        // A refusal means the latest toast equals the expected text and the screen has not started
        // finishing. Only the latest toast is compared, so an older toast with the same text would
        // also pass.
        UiWait.click(a.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    private static Intent peekStarted() {
        // Looks at the next recorded start intent without consuming it, so a later UiWait.next can
        // still take it. Null means nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static void drain() {
        // Consumes every queued start intent. After this, peekStarted and UiWait.next see only
        // what the following tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before the step under test
        }
    }

    private static PopupWindow popup() {
        // Returns the most recently shown pop-up. It fails if none was ever shown, but does not
        // check that the pop-up is still open.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("region pop-up", pop);
        return pop;
    }

    /** Taps province, city (and area) in the open region pop-up by name, then confirms. */
    private static void pickRegion(String... names) {
        // The content view is read once, so every tap in one call goes to the same pop-up list,
        // whose rows change with each level.
        View content = popup().getContentView();
        RecyclerView list = content.findViewById(R.id.rc_address_list);
        for (String name : names) {
            // Each level's rows only appear after the previous tap, so each name is polled for up
            // to five seconds; row() lays out the list again on every poll.
            UiWait.until("region " + name, 5000, () -> row(list, R.id.tv_address_name, name) != null);
            UiWait.click(row(list, R.id.tv_address_name, name));
        }
        // Confirms after the last name. With too few levels the pop-up can refuse and stay open,
        // as the province-only case below shows.
        UiWait.click(content.findViewById(R.id.iv_ok_address));
    }

    /** The laid-out row whose text view textId starts with text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // The list is never laid out on its own here, so it is measured and laid out at a fixed
        // 1080x1800 size before its children are read. Rows that do not fit in that area are not
        // children, so they are reported as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // Matches by prefix, so an empty text matches the first child that has the view.
            // Children without textId are skipped, which lets one list hold two row layouts.
            if (t != null && t.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps trigger, picks the first photo in the selector and confirms the crop. */
    private static void pickAndCrop(View trigger) {
        UiWait.click(trigger);
        // The selector must be the next screen started after the trigger tap.
        MultiImageSelectorActivity selector = UiWait.next(MultiImageSelectorActivity.class);
        ((GridView) selector.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // button1 confirms the selection, which starts the crop screen.
        UiWait.click(selector.findViewById(android.R.id.button1));
        UCropActivity crop = UiWait.next(UCropActivity.class);
        // Confirming the crop hands the image back to the upload screen that started the picker.
        UiWait.click(crop.findViewById(android.R.id.button1));
    }

    /** Submits an upload screen, waits until it has uploaded and hands its result to the form. */
    private static void submitUpload(Activity form, Activity upload) {
        // Upload screens send their images before they finish, so finishing is the signal; 15
        // seconds leaves room for several uploads.
        UiWait.click(upload.findViewById(R.id.tv_submit));
        UiWait.until("uploads done", 15_000, upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        // Results are not delivered between activities built separately here, so the upload result
        // is fed to the form by hand. The form must have started this upload screen itself,
        // because upload.getIntent() is matched against the intents the form started.
        shadowOf(form).receiveResult(upload.getIntent(), Activity.RESULT_OK, shadowOf(upload).getResultIntent());
    }

    /** Points the app at a port where nothing answers (off), or back at the stub server. */
    private static void offline(boolean off) {
        // Port 1 on loopback refuses connections, so every app call fails at once. Passing false
        // restores the stub server's base URL, and the tests do this right after each failing
        // step.
        XhxBaseApp.getAppLication().initHttp(off ? "http://127.0.0.1:1/" : StubServer.shared().baseUrl());
    }

    private static void toastShown(String text) {
        // Polls for up to ten seconds, because the toast comes from an asynchronous network
        // callback.
        UiWait.until("toast " + text, 10_000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The form's load of the saved submission is over once its loading dialog is gone. */
    private static void licenceLoaded() {
        // Relies on the form having shown its loading dialog before this is called, since it
        // checks the latest dialog.
        UiWait.until("licence loaded", 10_000, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- job 1: shop data

    private static ShopDataActivity loaded(ShopDataActivity shop) {
        // Waits until the private shopDataRequest field and the app-wide province list are both
        // set, so the form is filled and the pop-up opened only after both loads have finished.
        UiWait.until("shop info and regions", 10_000,
                () -> field(shop, "shopDataRequest") != null && JZApp.getAddressProvinceVo() != null);
        return shop;
    }

    @Test
    public void shopDataIsSavedAndShownAgain() {
        Backend.signIn("abc123");
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // Checks that the account-management entry actually starts the shop-data screen.
        UiWait.click(account.findViewById(R.id.ll_shop_data));
        ShopDataActivity shop = loaded(UiWait.next(ShopDataActivity.class));
        type(shop, R.id.et_shop_name, "小店");
        type(shop, R.id.et_shop_phone, "13912345678");
        UiWait.click(shop.findViewById(R.id.tv_address));
        // Three levels: province, city and area.
        pickRegion("浙江省", "杭州市", "西湖区");
        // After picking, the label joins the names with single spaces.
        assertEquals("浙江省 杭州市 西湖区", text(shop, R.id.tv_address));
        type(shop, R.id.et_shop_address_details, "文三路1号");
        UiWait.click(shop.findViewById(R.id.xqtitle_right_layout));
        UiWait.until("saved", 10_000, shop::isFinishing);

        // Reads the stored record straight from the server; the four address parts, joined
        // together, must equal the full address.
        JSONObject saved = api("GET", "shop/info", null).getJSONObject("data");
        assertEquals("小店", saved.getString("shopName"));
        assertEquals("13912345678", saved.getString("phoneNumber"));
        assertEquals("浙江省杭州市西湖区文三路1号", saved.getString("addrProv") + saved.getString("addrCity")
                + saved.getString("addrArea") + saved.getString("addrDetail"));

        // A fresh screen must load the saved record and display it.
        ShopDataActivity again = Robolectric.buildActivity(ShopDataActivity.class).setup().get();
        UiWait.until("saved name shown", 10_000, () -> "小店".equals(text(again, R.id.et_shop_name)));
        // A reloaded label uses two spaces between names, unlike the single spaces after picking,
        // so this line fixes both formats.
        assertEquals("13912345678|浙江省  杭州市  西湖区|文三路1号", text(again, R.id.et_shop_phone) + "|"
                + text(again, R.id.tv_address) + "|" + text(again, R.id.et_shop_address_details));
    }

    @Test
    public void shopDataRefusesIncompleteForms() {
        Backend.signIn("abc123");
        // Phone and details are filled first, so each refusal below comes from the one piece still
        // missing or wrong.
        ShopDataActivity shop = loaded(Robolectric.buildActivity(ShopDataActivity.class).setup().get());
        int done = R.id.xqtitle_right_layout;
        type(shop, R.id.et_shop_phone, "13912345678");
        type(shop, R.id.et_shop_address_details, "文三路1号");
        refused(shop, done, "请完善店铺资料");
        type(shop, R.id.et_shop_name, "小店");
        refused(shop, done, "请完善店铺资料"); // no city
        UiWait.click(shop.findViewById(R.id.tv_address));
        // Confirming with only a province is refused and the pop-up stays open, so the next
        // pickRegion carries on in the same pop-up with the city.
        pickRegion("广东省");
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        pickRegion("广州市");
        assertEquals("广东省 广州市", text(shop, R.id.tv_address));
        // Ten digits, one short of a mobile number.
        type(shop, R.id.et_shop_phone, "1391234567");
        refused(shop, done, "请输入正确的手机号");
        type(shop, R.id.et_shop_phone, "13912345678");
        // A lone space counts as missing, so the details are checked with surrounding whitespace
        // ignored.
        type(shop, R.id.et_shop_address_details, " ");
        refused(shop, done, "请完善店铺资料");
        // No refusal reached the server, so shop/info still has no data.
        assertNull(api("GET", "shop/info", null).get("data"));
    }

    @Test
    public void shopDataOutlivesFailedCallsAndDropsTheOldArea() {
        Backend.signIn("abc123");
        // Seeds a full record with an area, so the test can check that picking only two levels
        // drops that area.
        api("POST", "shop/info", "{'shopName':'小店','phoneNumber':'13912345678','addrProv':'浙江省',"
                + "'addrCity':'杭州市','addrArea':'西湖区','addrDetail':'文三路1号'}");
        ShopDataActivity shop = loaded(Robolectric.buildActivity(ShopDataActivity.class).setup().get());
        int done = R.id.xqtitle_right_layout;
        UiWait.click(shop.findViewById(R.id.tv_address));
        pickRegion("广东省", "广州市");
        offline(true);
        // The save runs while offline, so the screen must report the network failure and stay
        // open.
        UiWait.click(shop.findViewById(done));
        toastShown("网络连接异常");
        assertFalse("a failed save keeps the entries", shop.isFinishing());
        offline(false);
        // The same entries are saved again once the stub server answers.
        UiWait.click(shop.findViewById(done));
        UiWait.until("saved", 10_000, shop::isFinishing);
        JSONObject saved = api("GET", "shop/info", null).getJSONObject("data");
        // getString returns null for the missing area, and string concatenation turns it into the
        // text null, for example "广东省广州市|null".
        assertEquals("广东省广州市|null", saved.getString("addrProv") + saved.getString("addrCity") + "|" + saved.getString("addrArea"));

        // the shop info could not be loaded: what is entered is still saved
        offline(true);
        // The toast count is taken before the screen is built, so any later toast marks the failed
        // load.
        int toasts = ShadowToast.shownToastCount();
        ShopDataActivity again = Robolectric.buildActivity(ShopDataActivity.class).setup().get();
        UiWait.until("load failed", 10_000, () -> ShadowToast.shownToastCount() > toasts);
        offline(false);
        // Nothing was prefilled after the failed load, so every field is typed in full, the name
        // included.
        type(again, R.id.et_shop_name, "新店");
        type(again, R.id.et_shop_phone, "13912345678");
        type(again, R.id.et_shop_address_details, "文三路2号");
        UiWait.click(again.findViewById(R.id.tv_address));
        pickRegion("浙江省", "杭州市", "西湖区");
        UiWait.click(again.findViewById(done));
        UiWait.until("saved again", 10_000, again::isFinishing);
        assertEquals("新店", api("GET", "shop/info", null).getJSONObject("data").getString("shopName"));
    }

    // ---- job 2: shop certification

    @Test
    public void certificationIsUploadedSubmittedAndWaitsForReview() {
        Backend.signIn("abc123");
        try {
            // The picker needs at least one photo, so a blank 64x48 PNG is written into the
            // emulated public pictures directory before any selector opens.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "shop.png"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiWait.until("drawer status", 10_000, () -> "店铺未认证".equals(text(main, R.id.tv_shop_status)));
        // Screens started while the main screen loaded are discarded, so the checks below see only
        // what the taps start.
        drain();
        UiWait.click(main.findViewById(R.id.ll_shop_management));
        // Shop management is blocked with a toast while the shop is unauthenticated.
        assertEquals("店铺未认证！", ShadowToast.getTextOfLatestToast());
        UiWait.click(main.findViewById(R.id.tv_shop_goods_price));
        // The goods-price entry first asks the server for the status, so the form is started only
        // after that call returns, with the status passed as an extra.
        UiWait.until("status asked", 10_000, () -> peekStarted() != null);
        ShopCertificationActivity form = UiWait.next(ShopCertificationActivity.class);
        assertEquals("NO_AUTH", form.getIntent().getStringExtra("status"));
        licenceLoaded();
        // No submission is saved yet, so the ID card shows as not uploaded and the name is empty.
        assertEquals("未上传", text(form, R.id.tv_id_card_bg));
        assertEquals("", text(form, R.id.et_name));
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_telephone, "13912345678");
        type(form, R.id.et_card, "11010519491231002X");

        UiWait.click(form.findViewById(R.id.tv_id_card_bg));
        UploadIDCardActivity card = UiWait.next(UploadIDCardActivity.class);
        // The front and back of the card each take a pick-and-crop round.
        pickAndCrop(card.findViewById(R.id.iv_id_card_z));
        pickAndCrop(card.findViewById(R.id.iv_id_card_f));
        submitUpload(form, card);
        // A RESULT_OK from the card screen switches the form's label to uploaded.
        assertEquals("已上传", text(form, R.id.tv_id_card_bg));

        UiWait.click(form.findViewById(R.id.tv_business_license));
        UploadBusinessActivity business = UiWait.next(UploadBusinessActivity.class);
        pickAndCrop(business.findViewById(R.id.iv_business));
        submitUpload(form, business);

        UiWait.click(form.findViewById(R.id.tv_lease_contract));
        UploadLeaseActivity lease = UiWait.next(UploadLeaseActivity.class);
        pickAndCrop(lease.findViewById(R.id.iv_upload_lease));
        // The lease screen's title-bar button adds another page.
        pickAndCrop(lease.findViewById(R.id.xqtitle_right_layout));
        RecyclerView pages = lease.findViewById(R.id.rc_upload_lease);
        // The empty prefix matches the first page row. Picking from that row must not grow the
        // list past the two pages already added.
        pickAndCrop(row(pages, R.id.tv_upload_lease, "")); // a tapped page is replaced
        assertEquals(2, pages.getAdapter().getItemCount());
        submitUpload(form, lease);

        UiWait.click(form.findViewById(R.id.tv_stores_live));
        UploadStoresActivity stores = UiWait.next(UploadStoresActivity.class);
        pickAndCrop(stores.findViewById(R.id.iv_upload_lease));
        submitUpload(form, stores);

        UiWait.click(form.findViewById(R.id.tv_submit));
        // A complete submission finishes the form and opens the success screen.
        UiWait.until("submitted", 10_000, form::isFinishing);
        UiWait.next(ShopCertificationSuccessActivity.class);

        JSONObject sent = api("GET", "shop/lisence", null).getJSONObject("data");
        assertEquals("张三", sent.getString("ownerRealname"));
        assertEquals(2, sent.getJSONArray("leaseContractImages").size());
        assertEquals(1, sent.getJSONArray("shopImages").size());
        // The card and licence lists together must hold three URLs, two card sides and one
        // licence. Each must start with the stub server's files/u path, which shows the images
        // were uploaded there.
        List<Object> urls = new ArrayList<>(sent.getJSONArray("ownerCardImages"));
        urls.addAll(sent.getJSONArray("lisenceImages"));
        assertEquals(3, urls.size());
        for (Object url : urls) {
            assertTrue(url.toString(), url.toString().startsWith(StubServer.shared().baseUrl() + "files/u"));
        }
        assertEquals("WAIT_AUTH", status());

        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // Both the new account screen and the still-open main screen's drawer must show the
        // waiting state.
        UiWait.until("account label", 10_000, () -> "等待审核".equals(text(account, R.id.tv_shop_certification_status)));
        UiWait.until("drawer label", 10_000, () -> "店铺待审核".equals(text(main, R.id.tv_shop_status)));
    }

    @Test
    public void certificationFormRefusesBadOrMissingEntries() {
        Backend.signIn("abc123");
        // The form is opened directly with the NO_AUTH extra, as the goods-price entry would pass
        // it.
        ShopCertificationActivity form = Robolectric.buildActivity(ShopCertificationActivity.class,
                new Intent().putExtra("status", "NO_AUTH")).setup().get();
        licenceLoaded();
        // Each step types one field and expects the next refusal, which fixes the check order:
        // name, phone, phone format, ID number, ID format, then uploads. The two ID numbers differ
        // only in their last character, so that character decides the format check.
        String[][] steps = {{null, null, "请输入真实姓名"}, {"name", "张三", "请输入手机号"},
                {"phone", "12912345678", "请输入正确的手机号"}, {"phone", "13912345678", "请输入身份证号"},
                {"card", "440304199001011234", "请输入正确的身份证号"}, {"card", "440304199001011233", "请上传身份证"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                // The step name picks the field: name, phone, or otherwise the card number.
                type(form, step[0].equals("name") ? R.id.et_name : step[0].equals("phone") ? R.id.et_telephone
                        : R.id.et_card, step[1]);
            }
            refused(form, R.id.tv_submit, step[2]);
        }
        // an upload screen left without images gives nothing back
        UiWait.click(form.findViewById(R.id.tv_business_license));
        UploadBusinessActivity business = UiWait.next(UploadBusinessActivity.class);
        // Submitting with no image finishes the screen with RESULT_CANCELED, so the form receives
        // nothing and the server status stays NO_AUTH.
        UiWait.click(business.findViewById(R.id.tv_submit));
        assertTrue(business.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(business).getResultCode());
        assertEquals("NO_AUTH", status());

        // the saved submission could not be loaded: the form still checks and takes the entries
        offline(true);
        // The saved submission fails to load here, and the form must still run its checks on what
        // is typed.
        ShopCertificationActivity again = Robolectric.buildActivity(ShopCertificationActivity.class,
                new Intent().putExtra("status", "NO_AUTH")).setup().get();
        toastShown("网络连接异常");
        offline(false);
        type(again, R.id.et_name, "张三");
        type(again, R.id.et_telephone, "13912345678");
        type(again, R.id.et_card, "11010519491231002X");
        // With all text fields valid, the first refusal is the missing ID card upload.
        refused(again, R.id.tv_submit, "请上传身份证");
    }

    // ---- review statuses, moved by the back office

    private static void certifyOverHttp() {
        // All five image lists reuse one seeded file URL. The single quotes become JSON string
        // quotes inside api().
        String img = "'" + StubServer.shared().baseUrl() + "files/seed-red.png'";
        api("POST", "shop/lisence", "{'ownerRealname':'李四','ownerPhone':'13912345678','ownerCard':'11010519491231002X',"
                + "'ownerCardImages':[" + img + "," + img + "],'lisenceImages':[" + img + "],'leaseContractImages':["
                + img + "],'shopImages':[" + img + "]}");
    }

    private static void review(String phone, String query) {
        // The back office finds the shop by the user's phone. The query is appended as given, so
        // callers must encode it themselves.
        JSONObject r = Backend.get("backoffice/shop/status?phone=" + phone + "&" + query);
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
    }

    /** Account management shows label for the shop's status and opens the form with that status. */
    private static ShopCertificationActivity openForm(String label) {
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        UiWait.until("label " + label, 10_000, () -> label.equals(text(account, R.id.tv_shop_certification_status)));
        // Intents started while the account screen loaded are discarded, so UiWait.next takes the
        // form started by the tap.
        drain();
        UiWait.click(account.findViewById(R.id.ll_shop_certification));
        ShopCertificationActivity form = UiWait.next(ShopCertificationActivity.class);
        licenceLoaded();
        return form;
    }

    @Test
    public void formAndUploadScreensLockWhileReviewedAndApprovalOpensShopLines() {
        // signIn returns the phone number that the back-office review call uses to find this shop.
        String phone = Backend.signIn("abc123");
        certifyOverHttp();
        // Each step holds an optional review query, the account label to wait for and the text
        // expected on the submit button. The first step has no query, because a fresh submission
        // already waits for review.
        String[][] steps = {{null, "等待审核", "待审核"}, {"status=AUTHING", "审核中", "审核中"},
                {"status=AUTH_SUCCESS&creditLimit=5000", "审核通过", "审核通过"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                review(phone, step[0]);
            }
            ShopCertificationActivity form = openForm(step[1]);
            assertEquals(step[2], text(form, R.id.tv_submit));
            assertEquals("李四", text(form, R.id.et_name));
            assertEquals("已上传", text(form, R.id.tv_stores_live));
            // In every reviewed state the submit tap does nothing: the form stays open and starts
            // no screen.
            UiWait.click(form.findViewById(R.id.tv_submit));
            assertFalse(form.isFinishing());
            assertNull(peekStarted());

            UiWait.click(form.findViewById(R.id.tv_id_card_bg));
            UploadIDCardActivity card = UiWait.next(UploadIDCardActivity.class);
            // An upload screen opened from a locked form hides its submit button, and tapping an
            // image slot starts no picker.
            assertEquals(View.GONE, card.findViewById(R.id.tv_submit).getVisibility());
            UiWait.click(card.findViewById(R.id.iv_id_card_z));
            assertNull("no picker", peekStarted());
            UiWait.click(form.findViewById(R.id.tv_lease_contract));
            UploadLeaseActivity lease = UiWait.next(UploadLeaseActivity.class);
            assertEquals(View.GONE, lease.findViewById(R.id.tv_submit).getVisibility());
            // The lease screen shows only the one page seeded by certifyOverHttp.
            assertEquals(1, ((RecyclerView) lease.findViewById(R.id.rc_upload_lease)).getAdapter().getItemCount());
        }
        // Approval with creditLimit=5000 sets the balance, which comes back formatted with two
        // decimals.
        assertEquals("5000.00", api("GET", "revtrans/balance", null).getJSONObject("data").getString("remainAmount"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiWait.until("drawer status", 10_000, () -> "店铺已认证".equals(text(main, R.id.tv_shop_status)));
        drain();
        // Once the shop is certified, the goods-price entry opens shop lines instead of the form.
        UiWait.click(main.findViewById(R.id.tv_shop_goods_price));
        UiWait.next(ShopLinesActivity.class);
    }

    @Test
    public void failedReviewShowsTheReasonAndTheFormCanBeSentAgain() {
        String phone = Backend.signIn("abc123");
        certifyOverHttp();
        // The reason is percent-encoded in the query, and the form must show it decoded.
        review(phone, "status=AUTH_FAIL&reason=%E8%90%A5%E4%B8%9A%E6%89%A7%E7%85%A7%E4%B8%8D%E6%B8%85%E6%99%B0");
        ShopCertificationActivity form = openForm("审核失败");
        assertEquals("营业执照不清晰", text(form, R.id.tv_fai));
        assertEquals("审核失败", text(form, R.id.tv_submit));
        UiWait.click(form.findViewById(R.id.tv_business_license));
        UploadBusinessActivity business = UiWait.next(UploadBusinessActivity.class);
        // After a failed review the upload screens are editable again, so their submit button is
        // visible.
        assertEquals(View.VISIBLE, business.findViewById(R.id.tv_submit).getVisibility());
        // the lease and shop photo screens start empty, as the list they give back does
        UiWait.click(form.findViewById(R.id.tv_lease_contract));
        UploadLeaseActivity lease = UiWait.next(UploadLeaseActivity.class);
        UiWait.click(form.findViewById(R.id.tv_stores_live));
        UploadStoresActivity stores = UiWait.next(UploadStoresActivity.class);
        for (Activity upload : new Activity[]{lease, stores}) {
            // Each screen must show an empty page list with its add-image button visible.
            assertEquals(0, ((RecyclerView) upload.findViewById(R.id.rc_upload_lease)).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_upload_lease).getVisibility());
        }

        // The form submits even though the lease and shop photo screens were left empty.
        UiWait.click(form.findViewById(R.id.tv_submit));
        UiWait.until("sent again", 10_000, form::isFinishing);
        UiWait.next(ShopCertificationSuccessActivity.class);
        assertEquals("WAIT_AUTH", status());
        // The earlier failure reason is cleared on the stored submission once it is sent again.
        assertNull(api("GET", "shop/lisence", null).getJSONObject("data").getString("authFailReason"));
    }

    // ---- job 3: addresses

    private static JSONArray addresses() {
        // Returns the server's delivery-address list, in the order the server gives it.
        return api("GET", "shop/address/delivery/load", null).getJSONArray("data");
    }

    /** The server holds exactly these two addresses, only the first one default. */
    private static void assertDefaultFirst(String first, String second) {
        JSONArray saved = addresses();
        // The count and the two consignees, joined together, pin the server's order as well as its
        // contents.
        assertEquals(2, saved.size());
        assertEquals(first + second, saved.getJSONObject(0).getString("consignee") + saved.getJSONObject(1).getString("consignee"));
        assertTrue(saved.getJSONObject(0).getBooleanValue("defaultFlag"));
        assertFalse(saved.getJSONObject(1).getBooleanValue("defaultFlag"));
    }

    /** Fills the address form (region only when given) and saves it; the list reloads. */
    private static void fillAndSave(AddAddressActivity add, String name, boolean toggleDefault, String... region) {
        // The region pop-up has no rows until the app-wide province list has loaded.
        UiWait.until("regions", 10_000, () -> JZApp.getAddressProvinceVo() != null);
        type(add, R.id.et_name, name);
        type(add, R.id.et_number, "13812345678");
        // With no region names, the region already on the form is kept, as when editing.
        if (region.length > 0) {
            UiWait.click(add.findViewById(R.id.tv_choose_city));
            pickRegion(region);
        }
        // The detail text is derived from the name, so every saved address differs.
        type(add, R.id.tv_detailed_address, name + "路1号");
        if (toggleDefault) {
            // The switch toggles the default flag, so true flips whatever state the form opened
            // with.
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
        // The empty-state view becomes visible once the empty list has loaded.
        UiWait.until("empty list", 10_000, () -> list.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
        RecyclerView rows = list.findViewById(R.id.recycl_list);

        // The title-bar button opens a blank address form.
        UiWait.click(list.findViewById(R.id.xqtitle_right_layout));
        fillAndSave(UiWait.next(AddAddressActivity.class), "甲", false, "广东省", "深圳市", "南山区");
        UiWait.until("first row", 10_000, () -> row(rows, R.id.tv_content_name, "甲") != null);
        UiWait.click(list.findViewById(R.id.xqtitle_right_layout));
        // Only two levels are tapped here, so this address is saved without an area.
        fillAndSave(UiWait.next(AddAddressActivity.class), "乙", true, "北京市", "北京市");
        // The default address is drawn with the top row layout (tv_top_name) and the others with
        // the content layout (tv_content_name).
        UiWait.until("default row", 10_000, () -> row(rows, R.id.tv_top_name, "乙") != null);

        // The newly added default is listed first, and the earlier address has lost its default
        // flag.
        assertDefaultFirst("乙", "甲");
        // The earlier address keeps the area it was saved with.
        assertEquals("南山区", addresses().getJSONObject(1).getString("addrArea"));

        // opened from account management a tap chooses nothing
        UiWait.click(row(rows, R.id.tv_top_name, "乙"));
        assertFalse(list.isFinishing());

        // edit: rename the other address and make it the default
        UiWait.click(row(rows, R.id.tv_content_name, "甲").findViewById(R.id.tv_content_edit));
        AddAddressActivity edit = UiWait.next(AddAddressActivity.class);
        // The edit form prefills the region label with single spaces between names.
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_choose_city));
        // No region is passed, so the stored region is kept while the name and default flag
        // change.
        fillAndSave(edit, "丙", true);
        UiWait.until("edited default row", 10_000, () -> row(rows, R.id.tv_top_name, "丙") != null);
        assertDefaultFirst("丙", "乙");

        UiWait.click(row(rows, R.id.tv_content_name, "乙").findViewById(R.id.tv_content_edit));
        AddAddressActivity del = UiWait.next(AddAddressActivity.class);
        // Deleting is done from the edit form, which finishes once the server confirms.
        UiWait.click(del.findViewById(R.id.tv_del_address));
        UiWait.until("deleted", 10_000, del::isFinishing);
        // The list reloads without the deleted row, and the server holds only one address.
        UiWait.until("row gone", 10_000, () -> row(rows, R.id.tv_content_name, "乙") == null);
        assertEquals(1, addresses().size());

        // opened from an order: the tapped address goes out on the bus and the list closes
        List<CityVo> chosen = new ArrayList<>();
        // Subscribes before the choosing list opens, so the address it sends on the bus is
        // captured.
        Observable<CityVo> bus = RxBus.get().register(CityVo.class);
        bus.subscribe(chosen::add);
        try {
            // Started with a null address, the list opens in choosing mode.
            ChooseAddressActivity.startthis(list, (CityVo) null);
            ChooseAddressActivity pick = UiWait.next(ChooseAddressActivity.class);
            RecyclerView pickRows = pick.findViewById(R.id.recycl_list);
            UiWait.until("rows", 10_000, () -> row(pickRows, R.id.tv_top_name, "丙") != null);
            // In choosing mode the default row shows its choose marker.
            assertEquals(View.VISIBLE, row(pickRows, R.id.tv_top_name, "丙").findViewById(R.id.iv_top_choose).getVisibility());
            UiWait.click(row(pickRows, R.id.tv_top_name, "丙"));
            assertTrue(pick.isFinishing());
            assertEquals(1, chosen.size());
            assertEquals("丙", chosen.get(0).getConsignee());
        } finally {
            // Unregistered in finally, so a failed assertion does not leave this subscriber on the
            // shared bus.
            RxBus.get().unregister(CityVo.class, bus);
        }
    }

    @Test
    public void addressFormRefusalsAndTheDefaultKeptOnEdit() {
        Backend.signIn("abc123");
        for (String who : new String[]{"甲", "乙"}) {
            // Both addresses are saved with the default flag. The later save becomes the default,
            // as the wait below expects.
            api("POST", "shop/address/delivery/save", "{'consignee':'" + who + "','telephone':'13812345678',"
                    + "'addrProv':'浙江省','addrCity':'宁波市','addrArea':'海曙区','addrDetail':'一号','defaultFlag':true}");
        }
        // The isChoose extra opens the list the way an order screen would.
        ChooseAddressActivity list = Robolectric.buildActivity(ChooseAddressActivity.class,
                new Intent().putExtra("isChoose", true)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycl_list);
        UiWait.until("rows", 10_000, () -> row(rows, R.id.tv_top_name, "乙") != null);
        assertNotNull(row(rows, R.id.tv_content_name, "甲"));

        // the default edited without touching the switch stays the default
        UiWait.click(row(rows, R.id.tv_top_name, "乙").findViewById(R.id.tv_top_edit));
        AddAddressActivity edit = UiWait.next(AddAddressActivity.class);
        type(edit, R.id.et_name, "");
        // An empty name is refused first, before the other fields are checked.
        refused(edit, R.id.tv_save_address, "请输入收获人名称");
        type(edit, R.id.et_name, "乙二");
        // Six digits fail the phone format check.
        type(edit, R.id.et_number, "138123");
        refused(edit, R.id.tv_save_address, "请输入正确的手机号");
        type(edit, R.id.et_number, "13812345678");
        // An empty detail is refused while the region is still set.
        type(edit, R.id.tv_detailed_address, "");
        refused(edit, R.id.tv_save_address, "请输入详细地址");
        type(edit, R.id.tv_detailed_address, "二号");
        UiWait.until("regions", 10_000, () -> JZApp.getAddressProvinceVo() != null);
        UiWait.click(edit.findViewById(R.id.tv_choose_city));
        pickRegion("浙江省", "杭州市"); // no area chosen: the old one goes
        // The private addressRequest still carries the default flag, even though the switch was
        // never touched.
        assertTrue(((AddressRequest) field(edit, "addressRequest")).isDefaultFlag());
        UiWait.click(edit.findViewById(R.id.tv_save_address));
        UiWait.until("saved", 10_000, edit::isFinishing);
        UiWait.until("renamed default row", 10_000, () -> row(rows, R.id.tv_top_name, "乙二") != null);
        assertDefaultFirst("乙二", "甲");
        // Picking only province and city leaves the area null on the server.
        assertEquals("杭州市|null", addresses().getJSONObject(0).getString("addrCity") + "|"
                + addresses().getJSONObject(0).getString("addrArea"));

        // On a new form, with name and phone filled and no detail typed, the refusal is about the
        // region, so the region is checked before the detail.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.et_name, "丁");
        type(add, R.id.et_number, "13812345678");
        refused(add, R.id.tv_save_address, "请选择省、市、县/区");
    }
}
