/*
 * Robolectric tests drive the customization screens of the shop app from end to end against a stub
 * backend: the catalog on the home grid, the request form, the three custom-needs tabs, and the
 * details screen at each status. Helpers in the first group set up server state through REST
 * calls. These include an address, drafts or submitted customizations, and status jumps through a
 * backoffice endpoint. The second group of helpers drives screens: they wait, bind RecyclerView
 * rows, find fragments, and pick images and addresses. Each test signs in first, acts on freshly
 * built activities, then checks both the visible text and the stored record. The toast, dialog and
 * started-activity queues are global, so the order of reads matters.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.ac.create.ChooseColorActivity;
import com.jz2025.ac.create.CreateClothingActivity;
import com.jz2025.ac.create.PublicSuccessActivity;
import com.jz2025.ac.custom.CustomNeedActivity;
import com.jz2025.ac.custom.CustomNeedDetailsActivity;
import com.jz2025.ac.custom.CustomOrderingProcessActivity;
import com.jz2025.ac.frm.HomeTwoFragment;
import com.jz2025.ac.frm.needfrm.CustomNeedFragment;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.ac.order.OrderShowActivity;
import com.jz2025.adapter.CustomNeedAdapter;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.CustomNeedVo;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 7: catalog, creating a custom request, the custom needs lists, progress and details. */
public class CustomizationJobsTest extends AppTestBase {

    // ---- helpers: server preconditions

    private static JSONObject api(String method, String path, String json) {
        // Runs as whoever was last passed to Backend.signIn, since the session comes from
        // Backend.session(). The assertion message is the whole response, so a refused call shows
        // the server's reply instead of a bare failure.
        JSONObject r = Backend.call(method, path, json, Backend.session());
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r;
    }

    private static JSONArray list(String path) {
        // The "data" field is read back as JSON text and parsed again as an array, so callers get
        // a JSONArray they can size and index.
        return JSONArray.parseArray(api("GET", path, null).getString("data"));
    }

    private static String address(String consignee) {
        // Every address uses the same phone and location and is marked as the default; only the
        // consignee varies. The returned value is the new address id from "data", which later
        // calls pass on as addressId.
        return api("POST", "shop/address/delivery/save", "{\"consignee\":\"" + consignee + "\",\"telephone\":\"13800000000\","
                + "\"addrProv\":\"浙江省\",\"addrCity\":\"杭州市\",\"addrArea\":\"西湖区\",\"addrDetail\":\"文三路1号\",\"defaultFlag\":true}")
                .getString("data");
    }

    /** A customization made over the API: "save" (draft) or "submit" (status 2). */
    private static String customize(String how, String name, String addressId) {
        // how becomes the last path segment, so "save" and "submit" hit different endpoints with
        // the same body. The fixed values (count 20, price 30 to 50, sizes S and M, two colours,
        // one image on the stub server) are what later assertions read back, e.g. "30.00-50.00"
        // and "20" on the details screen.
        return api("POST", "customize/" + how, "{\"categoryId\":\"1\",\"goodsName\":\"" + name + "\",\"description\":\"纯棉\","
                + "\"count\":\"20\",\"lowestPrice\":\"30\",\"highestPrice\":\"50\",\"preferSizeList\":[\"S\",\"M\"],"
                + "\"preferColorList\":[\"白色\",\"藏青\"],\"goodsImagesUrl\":[\"" + StubServer.shared().baseUrl()
                + "files/seed-red.png\"],\"addressId\":\"" + addressId + "\"}").getString("data");
    }

    private static JSONObject stored(String customizeId) {
        // Reads the backoffice view of all customizations instead of the user's tab lists, so a
        // record is found at any status. It scans linearly and matches on customizeId.
        for (Object o : JSONArray.parseArray(Backend.get("backoffice/state?what=customizes").getString("data"))) {
            if (customizeId.equals(((JSONObject) o).getString("customizeId"))) {
                return (JSONObject) o;
            }
        }
        // Callers chain getString directly onto the result, so an unknown id surfaces as a
        // NullPointerException rather than an assertion.
        return null;
    }

    private static void advance(String customizeId, int status) {
        // Sets a status directly through the backoffice, skipping the shop's own actions. This is
        // how tests reach factory-side steps such as 4, 8 or 10.
        JSONObject r = Backend.get("backoffice/customize/advance?customizeId=" + customizeId + "&status=" + status);
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
    }

    // ---- helpers: screens

    private static void waitFor(String what, java.util.function.BooleanSupplier ok) {
        // Every wait in this class shares one 10-second limit. The label names the condition being
        // waited on.
        UiWait.until(what, 10_000, ok);
    }

    private static String toast() {
        // Only the most recent toast is visible here, so each check must follow the action that
        // raised it before another toast replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(RecyclerView rv, int position) {
        // A view holder exists only for rows that have been laid out. Under Robolectric nothing
        // lays the list out on its own, so the first lookup can come back null.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            // Forces a pass 1080 px wide and at most 4000 px tall, then lays the list out at its
            // measured height so rows bind. A row lying beyond that height still stays unbound,
            // and the assertion below then fails.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            h = rv.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /**
     * index counts only fragments of the requested type, in the fragment manager's order. For
     * example, with three CustomNeedFragment tabs, index 2 returns the third one even if other
     * fragments come between them.
     */
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type, int index) {
        int i = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && i++ == index) {
                return type.cast(f);
            }
        }
        // Failing here rather than returning null keeps callers free to chain getView() directly.
        throw new AssertionError("no " + type.getSimpleName() + " #" + index);
    }

    private static void waitStarted() {
        // Only peeks, so the intent stays queued for the UiWait.next or nextStarted call that
        // follows.
        waitFor("next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private static Intent nextStarted() {
        // Takes the intent off the queue. Successive calls therefore return successive starts, and
        // null once none is left, which the tests use to prove that nothing else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Small PNG files in the public Pictures folder, where the image selector finds them. */
    private static void pictures(int n) throws Exception {
        // This folder lives in Robolectric's external storage and may not exist yet, hence the
        // mkdirs.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // Each file gets its own flat colour: index 0 is black, 1 is 0xFF404040, 2 is
            // 0xFF808080. The files therefore differ in content as well as name.
            b.eraseColor(0xFF000000 | (i * 0x404040));
            // Names are style0.png, style1.png and so on, so a later call with the same n
            // overwrites the files instead of adding more. The stream is closed even if compress
            // throws.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "style" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Picks the first n images through the image cell's "+" and the selector screen. */
    private static void pickImages(CreateClothingActivity create, int n) {
        // The last child of the image cell is the "+" add tile. That is why a form holding n
        // images has n + 1 children.
        ViewGroup images = create.findViewById(R.id.image_sel_view);
        UiWait.click(images.getChildAt(images.getChildCount() - 1));
        MultiImageSelectorActivity selector = UiWait.next(MultiImageSelectorActivity.class);
        GridView grid = selector.findViewById(android.R.id.list);
        for (int i = 0; i < n; i++) {
            // Clicking grid positions 0 to n-1 with a null view selects the first n pictures the
            // selector lists.
            grid.performItemClick(null, i, i);
        }
        // button1 on the selector screen is the confirm button, which returns the chosen files to
        // the form.
        selector.findViewById(android.R.id.button1).performClick();
        // The picked images reach the form asynchronously, so this polls until the count settles
        // at n images plus the add tile.
        waitFor("images in the form", () -> images.getChildCount() == n + 1);
    }

    /** Picks the one address the user has through ChooseAddressActivity. */
    private static void chooseAddress(CreateClothingActivity create, String consignee) {
        UiWait.click(create.findViewById(R.id.ll_add_address));
        ChooseAddressActivity choose = UiWait.next(ChooseAddressActivity.class);
        RecyclerView addresses = choose.findViewById(R.id.recycl_list);
        // Precondition: the user has exactly one address. Otherwise this wait never holds and the
        // row tapped next could be the wrong one.
        waitFor("addresses", () -> addresses.getAdapter().getItemCount() == 1);
        UiWait.click(row(addresses, 0));
        // Tapping an address row finishes the chooser, handing the address back to the form.
        assertTrue(choose.isFinishing());
        // The form shows the chosen consignee at the start of its address line, which is how the
        // hand-back is detected.
        waitFor("address chosen", () -> text(create, R.id.tv_address_name).startsWith(consignee));
    }

    private static CustomNeedActivity needs() {
        // setup() runs the full create/start/resume sequence, so each call yields a fresh screen
        // that loads its lists anew.
        return Robolectric.buildActivity(CustomNeedActivity.class).setup().get();
    }

    private static RecyclerView tab(CustomNeedActivity needs, int index) {
        // Fragment order follows tab order: 0 holds drafts, 1 submitted requests and 2 completed
        // ones, as the tab titles checked in the lists test confirm.
        return fragment(needs, CustomNeedFragment.class, index).getView().findViewById(R.id.recycl_list);
    }

    // ---- job 1: catalog

    @Test
    public void catalogShowsTilesUnderTheBannerAndLeadsOn() {
        Backend.signIn("abc123");
        // The catalog is fetched over the API first, so the expected tile count and first image
        // come from the same data the screen loads.
        JSONArray catalog = api("GET", "customize/catalog/list", null).getJSONObject("data").getJSONArray("itemList");
        int items = catalog.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTwoFragment home = fragment(main, HomeTwoFragment.class, 0);
        RecyclerView grid = home.getView().findViewById(R.id.rc_image);
        // Position 0 is a header holding the banner and the ordering-process link, so a catalog of
        // k items gives k + 1 rows, and tile i shows catalog item i - 1.
        waitFor("catalog tiles", () -> grid.getAdapter().getItemCount() == items + 1);
        View header = row(grid, 0);
        View tile = row(grid, 1).findViewById(R.id.iv_background);
        // The tile keeps its image URL as a view tag keyed by iv_background. Comparing that tag
        // avoids depending on whether the image has loaded.
        assertEquals(catalog.getJSONObject(0).getString("imageUrl"), tile.getTag(R.id.iv_background));
        Banner banner = header.findViewById(R.id.bannerView);
        // The Banner's first child is its ViewPager. The stub serves two slides.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitFor("banner slides", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // pull-to-refresh loads both again, replacing rather than adding
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.getView().findViewById(R.id.smart_refresh_view)).autoRefresh();
        // A refresh installs a new pager adapter, so a changed reference proves the banner
        // reloaded. An unchanged grid count of items + 1 then shows the tiles were replaced, not
        // appended.
        Object before = pages.getAdapter();
        waitFor("banner reloaded", () -> pages.getAdapter() != before);
        assertEquals(items + 1, grid.getAdapter().getItemCount());

        // a banner tap shows the pictures
        UiWait.click(pages.getChildAt(0));
        PicturesShowActivity pictures = UiWait.next(PicturesShowActivity.class);
        // Tapping slide 0 opens the viewer on the first of two pictures.
        assertEquals("1/2", text(pictures, R.id.tv_image_number));

        // the ordering process page
        UiWait.click(header.findViewById(R.id.ll_ordering_process));
        CustomOrderingProcessActivity process = UiWait.next(CustomOrderingProcessActivity.class);
        WebView web = process.findViewById(R.id.load_url_wb);
        // The ordering-process page is a local asset in the WebView, not a remote page.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("android_asset/custom.html"));
        // Reporting full progress through the WebChromeClient is what hides the top progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, process.findViewById(R.id.bar_top).getVisibility());

        // a tile opens the form with its item
        UiWait.click(row(grid, 1));
        CreateClothingActivity create = UiWait.next(CreateClothingActivity.class);
        // This title marks the form in create mode; the edit path shows a different title.
        assertEquals("填写定制详情", text(create, R.id.xqtitle_textview));
    }

    // ---- job 2: create a custom request

    /** The form for catalog tile 1, opened from the home grid. */
    private static CreateClothingActivity openForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = fragment(main, HomeTwoFragment.class, 0).getView().findViewById(R.id.rc_image);
        // Waits for more than one row so that at least one tile exists beside the header before
        // row 1 is tapped.
        waitFor("catalog tiles", () -> grid.getAdapter().getItemCount() > 1);
        UiWait.click(row(grid, 1));
        return UiWait.next(CreateClothingActivity.class);
    }

    @Test
    public void createSavesADraftAndSubmitsARequest() throws Exception {
        Backend.signIn("abc123");
        // The address must exist before the form opens, because chooseAddress expects exactly one.
        String addressId = address("张三");
        // Two pictures on disk let pickImages select two.
        pictures(2);
        CreateClothingActivity create = openForm();

        chooseAddress(create, "张三");

        type(create, R.id.et_clothing_name, "夏季T恤");
        type(create, R.id.et_description, "纯棉圆领");
        // Each tap on rl_add raises the count; two taps give the count of 2 asserted on the saved
        // draft.
        UiWait.click(create.findViewById(R.id.rl_add));
        UiWait.click(create.findViewById(R.id.rl_add));

        UiWait.click(create.findViewById(R.id.tv_choose_price));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_start_price)).setText("30");
        ((EditText) price.findViewById(R.id.et_end_price)).setText("50");
        price.findViewById(R.id.tv_submit).performClick();
        // The price dialog writes its two bounds back as "low - high".
        assertEquals("30 - 50", text(create, R.id.tv_choose_price));

        // colours: two added, one removed again, the list handed back on back
        UiWait.click(create.findViewById(R.id.tv_choose_color));
        ChooseColorActivity colors = UiWait.next(ChooseColorActivity.class);
        // Three colours are typed and added in order, then the row at position 2, the third one,
        // is tapped to remove it. Back then hands the remaining two to the form, joined with "、".
        for (String c : new String[]{"白色", "藏青", "灰色"}) {
            type(colors, R.id.et_add_color, c);
            UiWait.click(colors.findViewById(R.id.tv_add_color));
        }
        UiWait.click(row(colors.findViewById(R.id.rc_color), 2));
        colors.onBackPressed();
        UiWait.handBack(create, colors);
        assertEquals("白色、藏青", text(create, R.id.tv_choose_color));

        // sizes from the item's 尺码 values
        UiWait.click(create.findViewById(R.id.tv_choose_size));
        Dialog sizes = ShadowDialog.getLatestDialog();
        RecyclerView sizeGrid = sizes.findViewById(R.id.rc_size);
        // The catalog item offers four size values. Positions 0 and 2 map to S and L, giving
        // "S、L".
        assertEquals(4, sizeGrid.getAdapter().getItemCount());
        UiWait.click(row(sizeGrid, 0));
        UiWait.click(row(sizeGrid, 2));
        sizes.findViewById(R.id.tv_submit).performClick();
        assertEquals("S、L", text(create, R.id.tv_choose_size));

        pickImages(create, 2);

        UiWait.click(create.findViewById(R.id.tv_save));
        // Saving keeps the form open with its fields, so the same form can go on to submit.
        waitFor("saved", () -> "保存成功".equals(toast()));
        assertFalse(create.isFinishing());
        // Exactly one draft proves the save created a single record, which is checked against
        // every field set above.
        JSONArray drafts = list("customize/list/unsubmit");
        assertEquals(1, drafts.size());
        JSONObject draft = drafts.getJSONObject(0);
        assertEquals("夏季T恤", draft.getString("goodsName"));
        assertEquals(2, draft.getIntValue("count"));
        assertEquals(30, draft.getIntValue("lowestPrice"));
        assertEquals(50, draft.getIntValue("highestPrice"));
        // Sizes and colours are stored in the order they were picked or kept.
        assertEquals("[\"S\",\"L\"]", draft.getJSONArray("preferSizeList").toJSONString());
        assertEquals("[\"白色\",\"藏青\"]", draft.getJSONArray("preferColorList").toJSONString());
        assertEquals(addressId, draft.getString("addressId"));
        assertEquals(2, draft.getJSONArray("goodsImagesUrl").size());
        for (Object url : draft.getJSONArray("goodsImagesUrl")) {
            // Picked local files end up as URLs on the stub server, so the images were uploaded
            // rather than sent as device paths.
            assertTrue(url.toString(), url.toString().startsWith(StubServer.shared().baseUrl()));
        }

        UiWait.click(create.findViewById(R.id.tv_submit));
        // Submit starts the success screen asynchronously, so the wait precedes taking it with
        // UiWait.next.
        waitStarted();
        PublicSuccessActivity success = UiWait.next(PublicSuccessActivity.class);
        assertEquals("发布成功", text(success, R.id.xqtitle_textview));
        JSONObject sent = list("customize/list/submited").getJSONObject(0);
        // Status 2 is the value a fresh submission carries; the details tests show it as 待处理.
        assertEquals(2, sent.getIntValue("status"));
        assertEquals("夏季T恤", sent.getString("goodsName"));
        UiWait.click(success.findViewById(R.id.tv_look_statue));
        UiWait.next(CustomNeedActivity.class);
        // Going on from the success screen also finishes the form, so back does not return to a
        // submitted request.
        assertTrue(create.isFinishing());
    }

    // ---- job 3: custom needs lists

    private static View rowNamed(RecyclerView rv, String name) {
        // Row titles carry a prefix followed by " - " and the name, so rows are matched by suffix.
        // Each row is bound through row(), so the whole list must fit within its 4000 px layout.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (text(v, R.id.tv_good_name).endsWith(" - " + name)) {
                return v;
            }
        }
        // Callers that poll catch this AssertionError to mean "not there yet".
        throw new AssertionError("no row " + name);
    }

    @Test
    public void needsListsEditUpdateSubmitAndDeleteDrafts() {
        Backend.signIn("abc123");
        String addressId = address("李四");
        // Only the first draft's id is kept; it is the one later edited, submitted and then looked
        // up in the stored records.
        String first = customize("save", "草稿一", addressId);
        customize("save", "草稿二", addressId);
        customize("submit", "已发一", addressId);
        CustomNeedActivity needs = needs();
        android.support.design.widget.TabLayout tabs = needs.findViewById(R.id.tab);
        assertEquals("未发布", tabs.getTabAt(0).getText().toString());
        assertEquals("已发布", tabs.getTabAt(1).getText().toString());
        assertEquals("已完成", tabs.getTabAt(2).getText().toString());
        RecyclerView drafts = tab(needs, 0);
        RecyclerView sent = tab(needs, 1);
        RecyclerView done = tab(needs, 2);
        // Both lists load asynchronously and are awaited together before any row is read.
        waitFor("lists", () -> drafts.getAdapter().getItemCount() == 2 && sent.getAdapter().getItemCount() == 1);
        View noDone = fragment(needs, CustomNeedFragment.class, 2).getView().findViewById(R.id.ll_nodata);
        // The completed tab has no records, so its empty-state view appears and its adapter stays
        // empty.
        waitFor("empty completed tab", () -> noDone.getVisibility() == View.VISIBLE);
        assertEquals(0, done.getAdapter().getItemCount());

        // a draft row offers delete and edit; a submitted row its status and 查看进度
        View d = rowNamed(drafts, "草稿一");
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_del).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_updata).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_need_details).getVisibility());
        // The list shows only the first ten characters of the stored createTime, after a label
        // ending in an ASCII colon. The details screen instead uses a full-width colon.
        assertEquals("创建时间:" + stored(first).getString("createTime").substring(0, 10),
                text(d, R.id.tv_create_time));
        // The spec line is built from stored values: prices are shown with two decimals (30
        // becomes 30.00), and sizes and colours are joined with "、".
        assertEquals("价格范围30.00-50.00 / 产品尺码 S、M / 产品颜色 白色、藏青",
                text(d, R.id.tv_goods_gg));
        View s = rowNamed(sent, "已发一");
        // Submitted rows cannot be deleted and show a status label in place of the draft actions.
        assertEquals(View.GONE, s.findViewById(R.id.iv_del).getVisibility());
        assertEquals("待处理", text(s, R.id.tv_statue));
        assertEquals("查看进度", text(s, R.id.tv_need_details));

        // edit → 更新
        UiWait.click(d.findViewById(R.id.tv_updata));
        CreateClothingActivity edit = UiWait.next(CreateClothingActivity.class);
        // Opened from a draft, the form switches to update mode: a different title, and the save
        // button reads 更新.
        assertEquals("更新定制详情", text(edit, R.id.xqtitle_textview));
        assertEquals("更新", text(edit, R.id.tv_save));
        assertEquals("草稿一", text(edit, R.id.et_clothing_name));
        assertEquals("30 - 50", text(edit, R.id.tv_choose_price));
        assertEquals("S、M", text(edit, R.id.tv_choose_size));
        // Two children are the draft's single stored image plus the add tile.
        assertEquals(2, ((ViewGroup) edit.findViewById(R.id.image_sel_view)).getChildCount());
        waitFor("address of the draft", () -> text(edit, R.id.tv_address_name).startsWith("李四"));
        // Both the address and the catalog item load after the form opens. Waiting for the loading
        // dialog to close ensures the item's sizes exist before the sizes button is used.
        waitFor("catalog of the draft", () -> !ShadowDialog.getLatestDialog().isShowing());
        // the item is found again by category: its sizes open, the draft's ones chosen
        UiWait.click(edit.findViewById(R.id.tv_choose_size));
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes.isShowing());
        // Submitting the dialog without taps keeps the draft's S and M, which the stored record
        // confirms below.
        sizes.findViewById(R.id.tv_submit).performClick();
        assertFalse(sizes.isShowing());
        type(edit, R.id.et_clothing_name, "草稿一改");
        UiWait.click(edit.findViewById(R.id.tv_save));
        // A successful update closes the form, unlike a save in create mode.
        waitFor("updated", () -> edit.isFinishing());
        assertEquals("更新成功", toast());
        assertEquals("草稿一改", stored(first).getString("goodsName"));
        assertEquals("[\"S\",\"M\"]", stored(first).getJSONArray("preferSizeList").toJSONString());
        // rowNamed's AssertionError is turned into false, so the wait keeps polling until the
        // reloaded draft tab shows the renamed row.
        waitFor("draft tab refreshed", () -> {
            try {
                rowNamed(drafts, "草稿一改");
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });

        // edit → 提交 converts that same draft
        UiWait.click(rowNamed(drafts, "草稿一改").findViewById(R.id.tv_updata));
        CreateClothingActivity edit2 = UiWait.next(CreateClothingActivity.class);
        waitFor("address of the draft", () -> text(edit2, R.id.tv_address_name).startsWith("李四"));
        waitFor("catalog of the draft", () -> !ShadowDialog.getLatestDialog().isShowing());
        // all colours removed in the colour screen: none go with the request
        UiWait.click(edit2.findViewById(R.id.tv_choose_color));
        ChooseColorActivity colors = UiWait.next(ChooseColorActivity.class);
        // Position 1 is removed before position 0, so the second tap still finds a row at its
        // index.
        UiWait.click(row(colors.findViewById(R.id.rc_color), 1));
        UiWait.click(row(colors.findViewById(R.id.rc_color), 0));
        assertEquals("暂无添加颜色", text(colors, R.id.tv_add_desc));
        colors.onBackPressed();
        UiWait.handBack(edit2, colors);
        // With no colours kept, the form shows an empty string and the request is sent with an
        // empty colour list.
        assertEquals("", text(edit2, R.id.tv_choose_color));
        UiWait.click(edit2.findViewById(R.id.tv_submit));
        waitFor("submitted", () -> edit2.isFinishing());
        assertEquals(2, stored(first).getIntValue("status"));
        assertTrue(stored(first).getJSONArray("preferColorList").isEmpty());
        // The total stays at three records, so submitting from the edit form converted the draft
        // instead of creating a new request.
        assertEquals(3, list("customize/list/unsubmit").size() + list("customize/list/submited").size());
        // Both tabs refresh after the submission: the draft moves from the first list to the
        // second.
        waitFor("tabs refreshed", () -> sent.getAdapter().getItemCount() == 2 && drafts.getAdapter().getItemCount() == 1);

        // delete the last draft: the empty state shows
        View noDrafts = fragment(needs, CustomNeedFragment.class, 0).getView().findViewById(R.id.ll_nodata);
        assertEquals(View.GONE, noDrafts.getVisibility());
        UiWait.click(rowNamed(drafts, "草稿二").findViewById(R.id.iv_del));
        // Deleting the only remaining draft empties the adapter, which switches the tab to its
        // empty state.
        waitFor("deleted", () -> drafts.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, noDrafts.getVisibility());
        assertTrue(list("customize/list/unsubmit").isEmpty());
        UiWait.click(fragment(needs, CustomNeedFragment.class, 0).getView().findViewById(R.id.tv_now_custom));
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The empty state's shortcut returns to MainActivity with type 1 in its intent.
        assertEquals(1, home.getIntExtra("type", 0));
    }

    // ---- job 4: progress and details

    private static CustomNeedDetailsActivity details(String id, int tabStatus, String addressId) {
        // status is the tab the screen is opened from: 1 for the submitted tab and 0 for the
        // completed tab or for none. The same record can show a different action button depending
        // on it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomNeedDetailsActivity.class)
                .putExtra("id", id).putExtra("status", tabStatus).putExtra("addressId", addressId);
        CustomNeedDetailsActivity a = Robolectric.buildActivity(CustomNeedDetailsActivity.class, i).setup().get();
        // The name comes from the customization and the address from a separate load, so both must
        // be filled before the screen is usable.
        waitFor("details", () -> text(a, R.id.tv_goods_name).length() > 0 && text(a, R.id.tv_address_name).length() > 0);
        return a;
    }

    @Test
    public void progressPublishConfirmAndOrderFromTheDetails() {
        Backend.signIn("abc123");
        String addressId = address("王五");
        String id = customize("submit", "进度款", addressId);
        CustomNeedActivity needs = needs();
        RecyclerView sent = tab(needs, 1);
        waitFor("submitted row", () -> sent.getAdapter().getItemCount() == 1);
        UiWait.click(row(sent, 0).findViewById(R.id.tv_need_details));
        CustomNeedDetailsActivity a = UiWait.next(CustomNeedDetailsActivity.class);
        waitFor("details", () -> text(a, R.id.tv_goods_name).equals("进度款") && text(a, R.id.tv_address_name).startsWith("王五"));
        assertEquals("待处理", text(a, R.id.tv_statue));
        // Here the label uses a full-width colon, unlike the list row.
        assertEquals("创建时间：" + stored(id).getString("createTime").substring(0, 10), text(a, R.id.tv_create_time));
        assertEquals("30.00-50.00", text(a, R.id.tv_price));
        assertEquals("20", text(a, R.id.tv_count));
        UiWait.click(a.findViewById(R.id.tv_color));
        Dialog colors = ShadowDialog.getLatestDialog();
        assertEquals("产品颜色", text(colors.getWindow().getDecorView(), R.id.tv_title));
        // The colour dialog lists the two colours the request was created with.
        assertEquals(2, ((RecyclerView) colors.findViewById(R.id.rc_size_color)).getAdapter().getItemCount());
        UiWait.click(a.findViewById(R.id.tv_size));
        // Sizes reuse the same dialog layout; only the title changes.
        assertEquals("产品尺码", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));

        // the factory checks it (→4); the shop publishes it (→5)
        advance(id, 4);
        // A new details screen is built after each backoffice jump, since an open one does not see
        // the change.
        CustomNeedDetailsActivity at4 = details(id, 1, addressId);
        UiWait.click(at4.findViewById(R.id.tv_submit));
        // At status 4 the button publishes the request, moving it to 5, shown as 已核对.
        waitFor("published", () -> "已核对".equals(text(at4, R.id.tv_statue)));
        assertEquals(5, stored(id).getIntValue("status"));

        // samples made (→8, goods linked); the shop confirms (→9) and goes on to ordering
        advance(id, 8);
        // Advancing to 8 is what links a goodsId; that id is later passed on to ordering.
        String goodsId = stored(id).getString("goodsId");
        assertNotNull(goodsId);
        CustomNeedDetailsActivity at8 = details(id, 1, addressId);
        assertEquals("确认样品", text(at8, R.id.tv_submit));
        UiWait.click(at8.findViewById(R.id.tv_submit));
        // Confirming samples moves the request to 9 and closes the screen. The confirm-then-order
        // step only runs for status 8 opened from tab 1.
        waitFor("confirmed", () -> at8.isFinishing());
        Intent order = nextStarted();
        assertEquals(OrderShowActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(goodsId, order.getStringExtra("goodsId"));
        assertEquals(id, order.getStringExtra("customizeId"));
        // Ordering receives the goods, the customization and the address ids, all from this
        // request.
        assertEquals(addressId, order.getStringExtra("addressId"));
        assertEquals(9, stored(id).getIntValue("status"));

        // 已完成: 查看详情 → 下单
        CustomNeedActivity needs2 = needs();
        RecyclerView done = tab(needs2, 2);
        // A status-9 request appears in the completed tab, which has to be reloaded in a fresh
        // CustomNeedActivity.
        waitFor("completed row", () -> done.getAdapter().getItemCount() == 1);
        UiWait.click(row(done, 0).findViewById(R.id.tv_need_details));
        CustomNeedDetailsActivity at9 = UiWait.next(CustomNeedDetailsActivity.class);
        waitFor("details", () -> "已完样".equals(text(at9, R.id.tv_statue)));
        // From the completed tab the same status offers 下单, which only opens ordering and changes
        // no status.
        assertEquals("下单", text(at9, R.id.tv_submit));
        UiWait.click(at9.findViewById(R.id.tv_submit));
        Intent order2 = nextStarted();
        assertEquals(OrderShowActivity.class.getName(), order2.getComponent().getClassName());
        assertEquals(goodsId, order2.getStringExtra("goodsId"));

        // every move left a CUSTOMIZE_UPDATE message
        int updates = 0;
        // Page size 50 is well above the messages this test raises.
        for (Object m : list("msg/list?pageNum=0&pageSize=50")) {
            updates += "CUSTOMIZE_UPDATE".equals(((JSONObject) m).getString("msgType")) ? 1 : 0;
        }
        // Five status changes happened here: submission at 2, 4, publish to 5, 8, and confirm to
        // 9.
        assertEquals(5, updates);
    }

    // ---- rules and branches

    @Test
    public void formRefusesWithoutAddressNameDescriptionOrImage() {
        Backend.signIn("abc123");
        address("赵六");
        CreateClothingActivity create = openForm();
        View submit = create.findViewById(R.id.tv_submit);
        UiWait.click(submit);
        // Checks run in a fixed order (address, name, description, image), and each tap reports
        // only the first that fails.
        assertEquals("请选择地址", toast());
        chooseAddress(create, "赵六");
        UiWait.click(submit);
        assertEquals("请输入名称", toast());
        type(create, R.id.et_clothing_name, "卫衣");
        // Save applies the same checks as submit, so the description rule is reached through save
        // here.
        UiWait.click(create.findViewById(R.id.tv_save));
        assertEquals("请输入描述", toast());
        type(create, R.id.et_description, "加绒");
        UiWait.click(submit);
        assertEquals("请选择图片", toast());
        // A refused form leaves no dialog showing, and the empty lists below show nothing was
        // sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(list("customize/list/unsubmit").isEmpty());
        assertTrue(list("customize/list/submited").isEmpty());
    }

    @Test
    public void detailsLabelsAndButtonPerStatus() {
        Backend.signIn("abc123");
        String addressId = address("钱七");
        String id = customize("submit", "状态款", addressId);
        // Each row gives a status, the label expected for it, and the button text when opened from
        // the submitted tab. Statuses 5 and 9 are reached through the shop's own publish and
        // confirm calls; the others through the backoffice. 2 is already the state after
        // submission.
        String[][] expected = {
                {"2", "待处理", "确认需求"}, {"3", "待处理", "确认需求"}, {"4", "待处理", "确认需求"},
                {"5", "已核对", "确认需求"}, {"6", "开样中", "确认样品"}, {"7", "已出样", "确认样品"},
                {"8", "已出样", "确认样品"}, {"9", "已完样", "确认样品"}};
        for (String[] e : expected) {
            int status = Integer.parseInt(e[0]);
            // Steps run in increasing order because each row builds on the status left by the one
            // before.
            if (status == 5) {
                api("POST", "customize/publish", "{\"customizeId\":\"" + id + "\"}");
            } else if (status == 9) {
                api("POST", "customize/confirm", "{\"customizeId\":\"" + id + "\"}");
            } else if (status > 2) {
                advance(id, status);
            }
            CustomNeedDetailsActivity a = details(id, 1, addressId);
            waitFor("status " + status, () -> e[1].equals(text(a, R.id.tv_statue)));
            assertEquals("status " + status, e[2], text(a, R.id.tv_submit));
            // At 2 and 7 the button is shown but does nothing.
            if (status == 2 || status == 7) {
                // nothing to do for the shop at these steps: a tap changes nothing
                UiWait.click(a.findViewById(R.id.tv_submit));
                // A fixed pause of 300 ms: the condition turns true only once the time has passed,
                // giving a stray request time to land before the status is checked.
                long end = System.currentTimeMillis() + 300;
                waitFor("a moment", () -> System.currentTimeMillis() > end);
                assertEquals(status, stored(id).getIntValue("status"));
                assertFalse(a.isFinishing());
            }
        }
        // from the 已完成 tab the same status offers 下单
        assertEquals("下单", text(details(id, 0, addressId), R.id.tv_submit));

        // a cancelled one is listed as completed and labelled 已取消
        String cancelled = customize("submit", "取消款", addressId);
        advance(cancelled, 10);
        // Status 10 counts as completed: the completed list holds the status-9 request and the
        // cancelled one.
        assertEquals(2, list("customize/list/complete").size());
        CustomNeedDetailsActivity c = details(cancelled, 0, addressId);
        waitFor("cancelled", () -> "已取消".equals(text(c, R.id.tv_statue)));
    }

    /** Issue 19: the details act only once loaded, and lead to ordering only from a completed need. */
    @Test
    public void detailsActOnlyWhenLoadedAndOrderOnlyWhenCompleted() {
        Backend.signIn("abc123");
        String addressId = address("孙八");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomNeedDetailsActivity.class)
                .putExtra("id", "none").putExtra("status", 1).putExtra("addressId", addressId);
        CustomNeedDetailsActivity missing = Robolectric.buildActivity(CustomNeedDetailsActivity.class, i).setup().get();
        // An unknown id fails with a toast, while the address, taken from the extra, still loads.
        // Both are awaited before anything is tapped.
        waitFor("details refused", () -> toast() != null && text(missing, R.id.tv_address_name).length() > 0);
        int dialogs = ShadowDialog.getShownDialogs().size();
        UiWait.click(missing.findViewById(R.id.tv_submit));
        UiWait.click(missing.findViewById(R.id.tv_color));
        UiWait.click(missing.findViewById(R.id.tv_size));
        // An unchanged count of shown dialogs proves the three taps opened nothing on a screen
        // that never loaded.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // No activity was started either.
        assertNull(nextStarted());

        // opened with no tab status (0): at 4 it publishes only, at 8 it confirms and orders once
        String id = customize("submit", "直开款", addressId);
        advance(id, 4);
        // Opened without a tab status, a request at 4 still publishes, but starts no other screen.
        CustomNeedDetailsActivity at4 = details(id, 0, addressId);
        UiWait.click(at4.findViewById(R.id.tv_submit));
        waitFor("published", () -> "已核对".equals(text(at4, R.id.tv_statue)));
        assertNull(nextStarted());
        advance(id, 8);
        CustomNeedDetailsActivity at8 = details(id, 0, addressId);
        UiWait.click(at8.findViewById(R.id.tv_submit));
        waitFor("confirmed", () -> at8.isFinishing());
        // At 8, confirming starts exactly one OrderShowActivity; the null that follows rules out a
        // second start.
        assertEquals(OrderShowActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());

        // a cancelled one, from the 已完成 tab, is not ordered
        String cancelled = customize("submit", "取消款", addressId);
        advance(cancelled, 10);
        // A cancelled request opened from the completed tab does not lead to ordering.
        UiWait.click(details(cancelled, 0, addressId).findViewById(R.id.tv_submit));
        assertNull(nextStarted());
    }

    /** Two drafts deleted before the first answer: the two tapped go, the third stays. */
    @Test
    public void twoDraftsDeletedTogetherLeaveTheThird() throws InterruptedException {
        Backend.signIn("abc123");
        String addressId = address("李四");
        customize("save", "草稿一", addressId);
        customize("save", "草稿二", addressId);
        customize("save", "草稿三", addressId);
        RecyclerView drafts = tab(needs(), 0);
        waitFor("three drafts", () -> drafts.getAdapter().getItemCount() == 3);
        // The adapter item at position 2 is captured before the taps, so the survivor can be
        // checked by identity on both the server and the list.
        CustomNeedVo kept = ((CustomNeedAdapter) drafts.getAdapter()).getItem(2);
        View first = row(drafts, 0).findViewById(R.id.iv_del);
        View second = row(drafts, 1).findViewById(R.id.iv_del);
        Thread.sleep(510);
        // Clicked directly rather than through UiWait, so the second tap lands before the first
        // delete is processed.
        first.performClick(); // its answer waits on the main looper until the second tap
        UiWait.click(second);
        // Both conditions must hold: one draft left on the server and one row left in the list.
        waitFor("two deleted", () -> list("customize/list/unsubmit").size() == 1 && drafts.getAdapter().getItemCount() == 1);
        assertEquals(kept.getCustomizeId(), list("customize/list/unsubmit").getJSONObject(0).getString("customizeId"));
        // The row left in the adapter is the same item captured as kept.
        assertEquals(kept, ((CustomNeedAdapter) drafts.getAdapter()).getItem(0));
    }

    /** The sizes dialog toggles the tapped size alone, also where another size's id ends with its id. */
    @Test
    public void sizesDialogTogglesTheTappedSizeAlone() {
        Backend.signIn("abc123");
        CreateClothingActivity create = openForm();
        UiWait.click(create.findViewById(R.id.tv_choose_size));
        Dialog sizes = ShadowDialog.getLatestDialog();
        RecyclerView sizeGrid = sizes.findViewById(R.id.rc_size);
        // The dialog's chips are its AttrValueListVo items, whose ids can be rewritten before any
        // tap.
        JlBaseRcAdpater<?> chips = (JlBaseRcAdpater<?>) sizeGrid.getAdapter();
        ((AttrValueListVo) chips.getItem(2)).setAttrValueId("3");
        ((AttrValueListVo) chips.getItem(3)).setAttrValueId("13");
        // Item 2 now has id "3" and item 3 has "13", which ends in "3". Tapping item 2 must select
        // only L, so the form reads "L" and not "L" plus the size after it.
        UiWait.click(row(sizeGrid, 2));
        sizes.findViewById(R.id.tv_submit).performClick();
        assertEquals("L", text(create, R.id.tv_choose_size));
    }
}
