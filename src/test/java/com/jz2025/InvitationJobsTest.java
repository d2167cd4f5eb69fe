/*
 * Drives the invitation (solicit) features through the app's own screens in Robolectric against
 * the local backend reached through Backend and StubServer: browsing and collecting, filtering and
 * search, details with comments and pictures, joining with colour and size counts, paying and
 * deleting invitation orders, collections, the interest questionnaire, price tiers with ending,
 * and several races where a reply lands after the screen or list has changed. Static helpers sign
 * a user in, call the user API with that user's session, read the back office's state dumps, and
 * wait through UiWait until a condition holds. Every api() call acts as whoever user() signed in
 * last, so the order of sign-ins in a test decides who each call belongs to.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.util.Json;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.ac.collection.MyCollectionActivity;
import com.jz2025.ac.comments.AllCommentsActivity;
import com.jz2025.ac.frm.HomeOneFragment;
import com.jz2025.ac.frm.HomeThreeFragment;
import com.jz2025.ac.frm.invitationfrm.FactoryInvitationFragment;
import com.jz2025.ac.frm.invitationfrm.InvitationOneFragment;
import com.jz2025.ac.frm.invitationfrm.subclassfrm.InvitationSubclassFragment;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.ac.invitation.InvitationActivity;
import com.jz2025.ac.invitation.InvitationDetailsActivity;
import com.jz2025.ac.invitation.InvitationSuccessActivity;
import com.jz2025.ac.invitation.ParticipateDetailsActivity;
import com.jz2025.ac.invitation.PayInvitationOrderActivity;
import com.jz2025.ac.invitation.SearchInvitationActivity;
import com.jz2025.ac.order.MyInvitationOrderActivity;
import com.jz2025.ac.order.MyOrderDetailsActivity;
import com.jz2025.ac.order.PayOrderSuccessActivity;
import com.jz2025.ac.shopcertification.ShopCertificationActivity;
import com.jz2025.dialog.InviteSingleDialog;
import com.jz2025.utils.AESUtils;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.GoodsDetailsVo;
import com.jz2025.vo.InterestVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortalia.common.XhxBaseApp;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 9: the invitation (solicit) jobs, driven through the app's screens against the stub backend. */
public class InvitationJobsTest extends AppTestBase {

    // ---- helpers

    /** Signs a fresh user in; type 0 is a user the questionnaire is still due for. */
    static String user(int type) {
        // The phone returned is the sign-in identity; the type is overwritten in the cached user
        // info and saved again, so screens opened afterwards read it, and type 0 is what lets the
        // questionnaire test see the dialog.
        String phone = Backend.signIn("abc123");
        RxUserInfoVo u = XhxBaseApp.getUserInfo();
        u.setType(type);
        XhxBaseApp.saveUserInfo(u);
        return phone;
    }

    /**
     * Read from the cached user info, so it only works after user() and before the cache is
     * cleared with saveUserInfo(null).
     */
    static String uid() {
        return XhxBaseApp.getUserInfo().getUserId();
    }

    static MainActivity mainOnTab(int tab) {
        // The wait's condition is already true, so it returns at its first check and does not wait
        // for the tab's data; callers wait for their own lists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(tab);
        UiWait.until("tab " + tab, 2000, () -> true);
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Breadth-first search over the fragment tree, starting from the activity's top-level
        // fragments and adding children only of fragments that are added; the first match in that
        // order is returned, and a missing type fails the test with its simple name.
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return (T) f;
            }
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The laid-out row view at a position. */
    static View row(RecyclerView rc, int position) {
        // Each check measures and lays out the list at its current bounds before looking for the
        // holder, so a row becomes findable as soon as the adapter holds that position; the
        // returned view is the row at that adapter position, not at that place on screen.
        rc.scrollToPosition(position);
        UiWait.until("row " + position, 5000, () -> {
            rc.measure(View.MeasureSpec.makeMeasureSpec(rc.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rc.getHeight(), View.MeasureSpec.EXACTLY));
            rc.layout(rc.getLeft(), rc.getTop(), rc.getRight(), rc.getBottom());
            return rc.findViewHolderForAdapterPosition(position) != null;
        });
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    static InterestVo item(RecyclerView rc, int i) {
        // Adapter indexes, not row positions: on the category grid the banner header is row 0, so
        // item i is drawn in row i + 1.
        return (InterestVo) ((JlBaseRcAdpater<?>) rc.getAdapter()).getItem(i);
    }

    static int count(View rc) {
        // Takes a View so that findViewById results can be passed straight in; anything that is
        // not a RecyclerView fails on the cast.
        return ((RecyclerView) rc).getAdapter().getItemCount();
    }

    static String tx(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String tx(Activity a, int id) {
        return tx(a.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The user's call (JSON may use single quotes), answering the envelope. */
    static JSONObject api(String path, String json) {
        // A null body makes a GET and any body a POST, always with the latest sign-in's session;
        // the reply envelope is returned unchecked.
        return Backend.call(json == null ? "GET" : "POST", path, json, Backend.session());
    }

    static JSONObject ok(JSONObject r) {
        // The whole reply is the failure message, so a refused call shows the backend's message in
        // the test report.
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r;
    }

    static JSONArray list(String path) {
        // The data value is taken as text and parsed into an array, which works whether the
        // envelope holds it as an array or as a string.
        return JSON.parseArray(ok(api(path, null)).getString("data"));
    }

    static JSONArray state(String what) {
        // Back office dump of one kind of record, fetched through Backend.get without the user's
        // session.
        return Backend.get("backoffice/state?what=" + what).getJSONArray("data");
    }

    static JSONObject mine(String what, String key, String value) {
        // Returns the first record whose key matches and whose userId is the current user, or null
        // when there is none; the join test relies on that null to prove a booking was cancelled.
        for (Object o : state(what)) {
            JSONObject x = (JSONObject) o;
            if (value.equals(x.getString(key)) && uid().equals(x.getString("userId"))) {
                return x;
            }
        }
        return null;
    }

    /** A new open solicit (back office) on a copy of a seeded goods; returns its id. */
    static String newSolicit(String goodsId, int lowestCount, String priceList) {
        // priceList is comma-separated "count:price" tiers; with "1:50,3:45,5:40" the price is 50
        // from 1 booked piece, 45 from 3 and 40 from 5, as the tier test traces. lowestCount is
        // the total that lets the solicit end as END instead of CLOSE.
        return ok(Backend.get("backoffice/solicit/new?goodsId=" + goodsId + "&lowestCount=" + lowestCount + "&priceList=" + priceList))
                .getString("data");
    }

    static JSONObject detail(String solicitId) {
        return JSON.parseObject(ok(api("solicit/req/detail?solicitId=" + solicitId, null)).getString("data"));
    }

    static JSONArray query(String json) {
        return JSON.parseArray(ok(api("solicit/req/query", json)).getString("data"));
    }

    static boolean collected(String solicitId) {
        // The collects dump holds "userId/solicitId" strings, so an exact match means this user
        // collected that solicit.
        return state("collects").contains(uid() + "/" + solicitId);
    }

    static void book(String solicitId, int count) {
        // Books count pieces of one fixed colour and size in a single line, as the current user.
        ok(api("solicit/book", "{'solicitId':'" + solicitId + "','bookList':[{'bookCount':" + count + ",'bookAttr':["
                + "{'attrKey':'颜色','attrKeyId':'32','attrValue':'深蓝','attrValueId':'321'},"
                + "{'attrKey':'尺码','attrKeyId':'33','attrValue':'30','attrValueId':'333'}]}]}"));
    }

    /** The details screen, once details, recommendations and the booking check have arrived. */
    static InvitationDetailsActivity details(Intent intent) {
        // The private dataLoadDialog field is read by reflection and the wait lasts until that
        // dialog is hidden, so a renamed field breaks every test that opens details.
        InvitationDetailsActivity a = Robolectric.buildActivity(InvitationDetailsActivity.class, intent).setup().get();
        Dialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dataLoadDialog");
        UiWait.until("details loaded", 10_000, () -> !loading.isShowing());
        return a;
    }

    static InvitationDetailsActivity details(String solicitId) {
        // The solicit id travels in the "SolicitId" extra.
        return details(new Intent(RuntimeEnvironment.getApplication(), InvitationDetailsActivity.class).putExtra("SolicitId", solicitId));
    }

    /** Types into the open AddCommentsDialog and sends. */
    static void writeComment(FragmentActivity a, String hint, String text) {
        // The comment box is a DialogFragment tagged "dig"; its hint tells a new comment
        // ("说些什么吧~") from a reply ("回复:" plus the commenter's name), and checking it proves which
        // box was opened.
        UiWait.until("comment box", 3000, () -> a.getSupportFragmentManager().findFragmentByTag("dig") != null);
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dig")).getDialog();
        EditText box = d.findViewById(R.id.dialog_comment_content);
        assertEquals(hint, box.getHint().toString());
        box.setText(text);
        d.findViewById(R.id.dialog_comment_send).performClick();
    }

    static long questionnaires() {
        // ShadowDialog keeps every dialog shown so far, so this counts questionnaires ever shown,
        // which lets the test prove the dialog appeared only once across tab switches and a second
        // main screen.
        return ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof InviteSingleDialog).count();
    }

    static PopupWindow popup() {
        // Always the newest popup, so once a later popup opens this no longer returns the earlier
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void payMode(Activity pay, int choice) {
        // The option and the confirm button are both clicked inside the same popup before anything
        // else can open a newer one.
        UiWait.click(pay.findViewById(R.id.ll_pay_mode));
        UiWait.until("pay modes", 5000, () -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(choice).performClick();
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
    }

    // ---- 1. browse

    @Test
    public void browseBothPagesSwitchViewAndCollectFromCards() {
        user(1);
        MainActivity main = mainOnTab(2);
        View root = fragment(main, HomeThreeFragment.class).getView();
        // page one: getByInterest, one item per page, the progress bar follows the page
        View one = fragment(main, InvitationOneFragment.class).getView();
        RecyclerView pager = one.findViewById(R.id.rc_invitation);
        // The expected count comes from the backend's own answer for this user, so seed changes do
        // not break the test.
        int open = list("solicit/req/getByInterest").size();
        UiWait.until("recommended solicits", 10_000, () -> count(pager) == open);
        ProgressBar progress = one.findViewById(R.id.progress_bar_h);
        // One item per page: the bar's maximum is the item count, and scrolling to row 1 must show
        // progress 2, so progress counts pages from 1.
        assertEquals(open, progress.getMax());
        row(pager, 1);
        UiWait.until("progress on page 2", 3000, () -> progress.getProgress() == 2);
        UiWait.click(row(pager, 0).findViewById(R.id.iv_collection));
        String first = item(pager, 0).getSolicitId();
        // Collection is checked in the back office state, not on the card.
        UiWait.until("collected", 5000, () -> collected(first));

        // the view switch: page two, one tab per category, banner header and grid of the category
        ViewPager content = root.findViewById(R.id.vp_content);
        UiWait.click(root.findViewById(R.id.iv_qiehuan));
        assertEquals(1, content.getCurrentItem());
        TabLayout tabs = root.findViewById(R.id.tab);
        JSONArray cats = list("category/listTree");
        UiWait.until("category tabs", 10_000, () -> tabs.getTabCount() == cats.size());
        assertEquals(cats.getJSONObject(0).getString("categoryName"), tabs.getTabAt(0).getText().toString());
        RecyclerView grid = fragment(main, InvitationSubclassFragment.class).getView().findViewById(R.id.recycl_list);
        int inCat = query("{'categoryId':'" + cats.getJSONObject(0).getString("categoryId") + "'}").size();
        // The grid carries a banner header as row 0, so the adapter count is the category's items
        // plus one.
        UiWait.until("grid with banner header", 10_000, () -> count(grid) == inCat + 1);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.bannerView_top).getVisibility());
        // A new solicit on goods 101 must appear in the first category after the pull-to-refresh,
        // making the count the old items, the banner and the new one: with 5 items, 7.
        newSolicit("101", 10, "1:60");
        ((SmartRefreshLayout) ((View) grid.getParent()).findViewById(R.id.smart_refresh_view)).autoRefresh();
        UiWait.until("pulled to refresh", 10_000, () -> count(grid) == inCat + 2);
        // a card of the grid flips its collection
        int i = item(grid, 0).getSolicitId().equals(first) ? 1 : 0;
        // The card picked is the first one that is not the solicit collected on page one, and its
        // flip is judged against its own starting state.
        String id = item(grid, i).getSolicitId();
        boolean was = collected(id);
        // Row i + 1 because row 0 is the banner.
        UiWait.click(row(grid, i + 1).findViewById(R.id.iv_collection));
        UiWait.until("collection flipped", 5000, () -> collected(id) != was);
        UiWait.click(root.findViewById(R.id.iv_qiehuan));
        assertEquals(0, content.getCurrentItem());
    }

    // ---- 2. filter and search

    @Test
    public void filterDrawerNarrowsTheCategoryGridAndSearchFindsByGoodsCode() {
        user(1);
        MainActivity main = mainOnTab(2);
        View root = fragment(main, HomeThreeFragment.class).getView();
        UiWait.click(root.findViewById(R.id.iv_qiehuan));
        TabLayout tabs = root.findViewById(R.id.tab);
        UiWait.until("category tabs", 10_000, () -> tabs.getTabCount() > 0);
        RecyclerView grid = fragment(main, InvitationSubclassFragment.class).getView().findViewById(R.id.recycl_list);
        // Category "1" is the first tab's category here, and its unfiltered size plus the banner
        // is the count to wait for.
        int all = query("{'categoryId':'1'}").size();
        UiWait.until("whole category", 10_000, () -> count(grid) == all + 1);

        UiWait.click(root.findViewById(R.id.ll_choose));
        RecyclerView colors = root.findViewById(R.id.rc_color);
        // Both chip lists start with three entries; the expand button adds the fourth colour,
        // which must be the 蓝色 chip tapped next.
        UiWait.until("style and colour chips, three each", 10_000, () -> count(colors) == 3 && count(root.findViewById(R.id.rc_class)) == 3);
        UiWait.click(root.findViewById(R.id.iv_show_color));
        assertEquals(4, count(colors));
        TextView blue = row(colors, 3).findViewById(R.id.tv_style_name);
        assertEquals("蓝色", blue.getText().toString());
        UiWait.click(blue);
        type(root, R.id.et_low_price, "40");
        type(root, R.id.et_high_price, "50");
        UiWait.click(root.findViewById(R.id.tv_sliding_ok));
        // The expected list is the backend's answer to the same filter the drawer should send;
        // requiring it to be non-empty and smaller than the whole category proves the filter
        // narrows the grid instead of passing everything or nothing.
        JSONArray expected = query("{'categoryId':'1','lowestPrice':'40','highestPrice':'50','attrMap':{'12':['124']}}");
        assertTrue(expected.size() >= 1 && expected.size() < all);
        UiWait.until("filtered grid", 10_000, () -> count(grid) == expected.size() + 1);
        // Row 1 is the first filtered item, and its price must lie inside the 40 to 50 range typed
        // above.
        double p = Double.parseDouble(tx(row(grid, 1), R.id.tv_price));
        assertTrue(p >= 40 && p <= 50);

        // search by goods code; an empty code is refused
        UiWait.click(root.findViewById(R.id.ll_search));
        // With an empty code the search button only shows a toast; a code then finds exactly one
        // result.
        SearchInvitationActivity search = UiWait.next(SearchInvitationActivity.class);
        UiWait.click(search.findViewById(R.id.iv_search));
        assertEquals("请输入货号", ShadowToast.getTextOfLatestToast());
        type(search.getWindow().getDecorView(), R.id.et_search, "JZS2001");
        UiWait.click(search.findViewById(R.id.iv_search));
        RecyclerView found = search.findViewById(R.id.rc_shop_code);
        UiWait.until("search result", 10_000, () -> count(found) == 1);
        assertEquals("商务长袖衬衫 工厂邀单", tx(row(found, 0), R.id.tv_title));
    }

    // ---- 3. details, comments, pictures

    @Test
    public void detailsShowTiersCountsSpecsCommentsAndPictures() {
        user(1);
        // Three tiers give three steps in the progress strip; with nothing booked the price shown
        // is the first tier's 50, and the lowest count 3 is shown as "[3件起做]".
        String sid = newSolicit("101", 3, "1:50,3:45,5:40");
        JSONObject vo = detail(sid);
        InvitationDetailsActivity a = details(sid);
        assertEquals(vo.getString("title"), tx(a, R.id.tv_name));
        assertEquals("￥50.00", tx(a, R.id.tv_price));
        assertEquals("已拍0件", tx(a, R.id.tv_book_count));
        assertEquals("[3件起做]", tx(a, R.id.tv_lowest_count));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.ll_invitation_progress)).getChildCount());
        assertFalse(tx(a, R.id.tv_time_difference).isEmpty());
        assertEquals(vo.getJSONObject("goods").getString("goodsCode"), tx(a, R.id.tv_goods_code));
        // Three rows of specifications for the goods, and at least one recommended solicit.
        assertEquals(3, count(a.findViewById(R.id.rc_parameter)));
        assertTrue(count(a.findViewById(R.id.rc_recommended)) > 0);
        assertEquals("立即参与", tx(a, R.id.tv_now_submit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_comments).getVisibility());

        // Each tap flips collection, confirmed first by the toast and then by the back office
        // state.
        UiWait.click(a.findViewById(R.id.iv_collection));
        UiWait.until("collected", 5000, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(sid));
        UiWait.click(a.findViewById(R.id.iv_collection));
        UiWait.until("uncollected", 5000, () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(sid));

        // a comment, then a reply to it from the preview
        UiWait.click(a.findViewById(R.id.tv_add_comments));
        // The hint must be the new-comment one; the preview then holds the comment and the
        // add-comment toast is shown.
        writeComment(a, "说些什么吧~", "做工怎么样？");
        RecyclerView preview = a.findViewById(R.id.rc_comments);
        UiWait.until("comment in preview", 5000, () -> count(preview) == 1);
        assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());
        // Tapping a preview row opens a reply box whose hint names the commenter, here the
        // signed-in user.
        UiWait.click(row(preview, 0));
        writeComment(a, "回复:" + XhxBaseApp.getUserInfo().getUserName(), "很好");
        UiWait.until("reply counted", 5000, () -> "1条回复".equals(tx(row(preview, 0), R.id.tv_reply_number)));
        String goodsId = vo.getJSONObject("goods").getString("goodsId");
        // The reply is stored as a child comment of the first comment in the goods' comment list.
        assertEquals("很好", list("goods/comment/list?goodsId=" + goodsId + "&pageNum=0&pageSize=4").getJSONObject(0)
                .getJSONArray("childComments").getJSONObject(0).getString("content"));

        // pictures: the banner at the tapped page, the size chart
        ViewPager pages = (ViewPager) ((ViewGroup) a.findViewById(R.id.bannerView)).getChildAt(0);
        // The banner page is moved without animation before its child 1 is tapped, and the viewer
        // must open at index 1, shown as "2/" plus the image count.
        pages.setCurrentItem(1, false);
        UiWait.click(pages.getChildAt(1));
        PicturesShowActivity pics = UiWait.next(PicturesShowActivity.class);
        assertEquals(1, ((ViewPager) pics.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2/" + vo.getJSONArray("imageUrlList").size(), tx(pics, R.id.tv_image_number));
        // The size chart opens the same viewer with a single image.
        UiWait.click(a.findViewById(R.id.iv_size_photo));
        assertEquals("1/1", tx(UiWait.next(PicturesShowActivity.class), R.id.tv_image_number));

        UiWait.click(a.findViewById(R.id.tv_look_all_comments));
        RecyclerView rows = UiWait.next(AllCommentsActivity.class).findViewById(R.id.recycl_list);
        // Two rows: the goods header and the one comment.
        UiWait.until("all comments under the goods header", 5000, () -> count(rows) == 2);
    }

    /** Paging of comments: 0-based pages of 10, newest first; a reply shows under its comment. */
    @Test
    public void allCommentsPageByTenAndTakeReplies() {
        user(1);
        String sid = newSolicit("103", 10, "1:90");
        String goodsId = detail(sid).getJSONObject("goods").getString("goodsId");
        // Twelve comments c1 to c12 with pages of ten give pages of 10, 2 and 0; newest first, so
        // row 1 under the header is c12 and, after loading more, row 12 is c1.
        for (int i = 1; i <= 12; i++) {
            ok(api("goods/comment/add", "{'goodsId':'" + goodsId + "','content':'c" + i + "'}"));
        }
        AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AllCommentsActivity.class).putExtra("GoodsDetailsVo", Json.str2Obj(detail(sid).toJSONString(), GoodsDetailsVo.class))).setup().get();
        RecyclerView rows = all.findViewById(R.id.recycl_list);
        UiWait.until("first page", 5000, () -> count(rows) == 11);
        assertEquals("c12", tx(row(rows, 1), R.id.tv_desc));
        ((SmartRefreshLayout) all.findViewById(R.id.smart_refresh_view)).autoLoadMore();
        UiWait.until("second page", 5000, () -> count(rows) == 13);
        assertEquals("c1", tx(row(rows, 12), R.id.tv_desc));

        // The reply goes to c12, the first comment, and must appear as the only child line in its
        // row and as the first child in the backend's page 0.
        UiWait.click(row(rows, 1).findViewById(R.id.ll_comment));
        writeComment(all, "回复:" + XhxBaseApp.getUserInfo().getUserName(), "回复一下");
        UiWait.until("reply shown", 5000, () -> ((ViewGroup) row(rows, 1).findViewById(R.id.ll_child_content)).getChildCount() == 1);
        JSONArray page0 = list("goods/comment/list?goodsId=" + goodsId + "&pageNum=0&pageSize=10");
        assertEquals(10, page0.size());
        assertEquals("回复一下", page0.getJSONObject(0).getJSONArray("childComments").getJSONObject(0).getString("content"));
        assertEquals(2, list("goods/comment/list?goodsId=" + goodsId + "&pageNum=1&pageSize=10").size());
        assertEquals(0, list("goods/comment/list?goodsId=" + goodsId + "&pageNum=2&pageSize=10").size());
    }

    // ---- 4. join

    @Test
    public void joinBooksColoursAndSizesShowsTheRowsAndCancelFreesTheButton() {
        user(1);
        // Goods 102 offers two colours with four sizes each; submitting before any count is set
        // gives the choose-material toast.
        String sid = newSolicit("102", 5, "1:45,4:40");
        UiWait.click(details(sid).findViewById(R.id.tv_now_submit));
        InvitationActivity join = UiWait.next(InvitationActivity.class);
        RecyclerView colours = join.findViewById(R.id.item_rc_two);
        RecyclerView sizes = join.findViewById(R.id.item_rc_two_size);
        UiWait.until("colours and sizes", 10_000, () -> count(colours) == 2 && count(sizes) == 4);
        UiWait.click(join.findViewById(R.id.tv_now_submit));
        assertEquals("请选择材质", ShadowToast.getTextOfLatestToast());
        // Two pieces in size 0 of colour 0, then one in size 1 of colour 1, give two lines and a
        // total of 3, the count the booking must hold.
        row(sizes, 0).findViewById(R.id.iv_add).performClick();
        row(sizes, 0).findViewById(R.id.iv_add).performClick();
        UiWait.click(row(colours, 1));
        row(sizes, 1).findViewById(R.id.iv_add).performClick();
        UiWait.until("two lines", 3000, () -> ((ViewGroup) join.findViewById(R.id.ll_class_add)).getChildCount() == 2);
        UiWait.click(join.findViewById(R.id.tv_now_submit));
        UiWait.until("booked", 10_000, join::isFinishing);
        assertEquals(3, mine("bookings", "solicitId", sid).getIntValue("count"));

        UiWait.click(UiWait.next(InvitationSuccessActivity.class).findViewById(R.id.tv_look_statue));
        ParticipateDetailsActivity booked = UiWait.next(ParticipateDetailsActivity.class);
        ViewGroup lines = booked.findViewById(R.id.ll_participate_add);
        UiWait.until("booking rows", 10_000, () -> lines.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shown.add(tx(lines.getChildAt(i), R.id.tv_color_name) + " " + tx(lines.getChildAt(i), R.id.tv_invitation_size));
        }
        // Line order is not fixed, so both labels are looked for in the list.
        assertTrue(shown.toString(), shown.contains("黑色 尺码S/2件") && shown.contains("蓝色 尺码M/1件"));

        // Once joined, the details show the joined label and "已拍3件", and tapping the button only
        // shows a toast.
        InvitationDetailsActivity again = details(sid);
        assertEquals("已参与", tx(again, R.id.tv_now_submit));
        assertEquals("已拍3件", tx(again, R.id.tv_book_count));
        UiWait.click(again.findViewById(R.id.tv_now_submit));
        assertEquals("已参与！", ShadowToast.getTextOfLatestToast());

        // Cancelling from the participate screen, still alive from earlier, removes the booking
        // and returns the details button to its join label.
        UiWait.click(booked.findViewById(R.id.tv_now_submit));
        UiWait.until("cancelled", 10_000, booked::isFinishing);
        assertNull(mine("bookings", "solicitId", sid));
        assertEquals("立即参与", tx(details(sid), R.id.tv_now_submit));
    }

    // ---- 5. my invitation orders

    /** A certified shop with credit (back office), a pay password and a default address. */
    static void creditShop(String phone) {
        // The image URL is built from the server's base URL so uploaded references resolve against
        // the seeded file.
        String img = StubServer.shared().baseUrl() + "files/seed-red.png";
        ok(api("shop/lisence", "{'ownerRealname':'张三','ownerPhone':'" + phone + "','ownerCard':'330106199001011234',"
                + "'ownerCardImages':['" + img + "','" + img + "'],'lisenceImages':['" + img + "']}"));
        // The back office approves the shop with a credit limit of 10000, enough for the order
        // paid by credit later.
        ok(Backend.get("backoffice/shop/status?phone=" + phone + "&status=AUTH_SUCCESS&creditLimit=10000"));
        // The pay password is sent encrypted, as the app's form sends it.
        String pw = AESUtils.Encrypt("123456");
        ok(api("revtrans/passwordSet", "{'newPassword':'" + pw + "','confirmPassword':'" + pw + "','firstSet':true}"));
        // A default delivery address, so the address chooser later has a row.
        ok(api("shop/address/delivery/save", "{'consignee':'李四','telephone':'" + phone + "','addrProv':'浙江省','addrCity':'杭州市',"
                + "'addrArea':'西湖区','addrDetail':'文三路1号','defaultFlag':true}"));
    }

    static RecyclerView tabList(FragmentActivity a, String status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the activity's top-level fragments are searched, matched by their "status"
            // argument, unlike fragment() which walks nested ones.
            if (f instanceof FactoryInvitationFragment && status.equals(f.getArguments().getString("status"))) {
                return f.getView().findViewById(R.id.recycl_list);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    @Test
    public void myInvitationOrdersEndedRowIsPaidByCreditClosedRowIsDeleted() {
        String phone = user(1);
        creditShop(phone);
        // Only "ended" reaches its lowest count: 2 booked of 2 needed ends it as END at the
        // 2-piece tier of 90, while "closed" with 1 of 50 ends as CLOSE and "open" stays valid.
        String open = newSolicit("104", 100, "1:120");
        String ended = newSolicit("104", 2, "1:100,2:90");
        String closed = newSolicit("104", 50, "1:100");
        book(open, 1);
        book(ended, 2);
        book(closed, 1);
        assertEquals("END", Backend.get("backoffice/solicit/end?solicitId=" + ended).getString("data"));
        assertEquals("CLOSE", Backend.get("backoffice/solicit/end?solicitId=" + closed).getString("data"));

        UiWait.click(fragment(mainOnTab(0), HomeOneFragment.class).getView().findViewById(R.id.tv_invitation_order));
        MyInvitationOrderActivity tabs = UiWait.next(MyInvitationOrderActivity.class);
        RecyclerView valid = tabList(tabs, "VALIDING");
        RecyclerView end = tabList(tabs, "END");
        RecyclerView close = tabList(tabs, "CLOSE");
        UiWait.until("one row per tab", 10_000, () -> count(valid) == 1 && count(end) == 1 && count(close) == 1);
        assertEquals("已参与1件", tx(row(valid, 0), R.id.tv_join_number));
        View endRow = row(end, 0);
        // The ended row shows 2 pieces at 90; the order later totals 2 × 90 = 180.00.
        assertEquals("参与2件", tx(endRow, R.id.tv_join_number));
        assertEquals("￥90.00", tx(endRow, R.id.tv_price));

        // the ended invitation's order: details with the address, then pay
        UiWait.click(endRow.findViewById(R.id.tv_invitation_details));
        // The details screen is only created, not started, so its details request has not been
        // answered when the button is tapped.
        ActivityController<MyOrderDetailsActivity> opening = Robolectric.buildActivity(MyOrderDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        // Tapping before the details arrive must start no other screen.
        UiWait.click(opening.get().findViewById(R.id.ll_look_details)); // before its details arrive: nothing to open yet
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The rest of the lifecycle is run by hand on the same instance.
        MyOrderDetailsActivity order = opening.start().postCreate(null).resume().visible().get();
        // The order is found by its reqId, the ended solicit's id.
        String orderId = mine("orders", "reqId", ended).getString("orderId");
        UiWait.until("order details", 10_000, () -> orderId.equals(tx(order, R.id.tv_order_number)) && !tx(order, R.id.tv_address_name).isEmpty());
        assertEquals("￥180.00", tx(order, R.id.tv_all_price));
        assertEquals("李四 " + phone, tx(order, R.id.tv_address_name));
        UiWait.click(order.findViewById(R.id.ll_submit));
        PayInvitationOrderActivity pay = UiWait.next(PayInvitationOrderActivity.class);
        assertEquals("￥180.00", tx(pay, R.id.tv_all_price));
        assertEquals("共2件商品", tx(pay, R.id.tv_all_count));
        UiWait.click(pay.findViewById(R.id.ll_submit));
        // Even with a default address saved, pay refuses until an address is picked on this
        // screen.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        UiWait.click(pay.findViewById(R.id.ll_add_address));
        RecyclerView addresses = UiWait.next(ChooseAddressActivity.class).findViewById(R.id.recycl_list);
        UiWait.until("addresses", 10_000, () -> count(addresses) > 0);
        UiWait.click(row(addresses, 0));
        // Picking the first address must record an addressId on the order in the back office.
        UiWait.until("address on the order", 10_000, () -> mine("orders", "reqId", ended).getString("addressId") != null);

        // the stand-ins: WeChat is not installed, Alipay answers unpaid
        payMode(pay, R.id.ll_weichat_pay);
        // WeChat gives the install-first toast; Alipay changes the label and its failure leaves
        // the order UN_PAY.
        UiWait.click(pay.findViewById(R.id.ll_submit));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        payMode(pay, R.id.ll_alipay_pay);
        assertEquals("支付宝", tx(pay, R.id.tv_pay_fs));
        UiWait.click(pay.findViewById(R.id.ll_submit));
        UiWait.until("alipay answered", 10_000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("UN_PAY", mine("orders", "reqId", ended).getString("status"));

        // another address, removed before it is picked: refused, so submit goes no further until a good one is picked
        String gone = ok(api("shop/address/delivery/save", "{'consignee':'王五','telephone':'" + phone + "','addrProv':'浙江省',"
                + "'addrCity':'杭州市','addrArea':'西湖区','addrDetail':'文二路2号','defaultFlag':false}")).getString("data");
        // The second address is deleted on the backend after the chooser has listed it, so tapping
        // it must be refused and submit must ask for a new choice.
        UiWait.click(pay.findViewById(R.id.ll_choose_address));
        RecyclerView two = UiWait.next(ChooseAddressActivity.class).findViewById(R.id.recycl_list);
        UiWait.until("two addresses", 10_000, () -> count(two) == 2);
        ok(api("shop/address/delivery/delete?addressId=" + gone, null));
        UiWait.click(row(two, 1));
        UiWait.until("refused", 10_000, () -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        UiWait.click(pay.findViewById(R.id.ll_submit));
        assertEquals("地址添加失败，请重新选择", ShadowToast.getTextOfLatestToast());
        UiWait.click(pay.findViewById(R.id.ll_choose_address));
        RecyclerView one = UiWait.next(ChooseAddressActivity.class).findViewById(R.id.recycl_list);
        UiWait.until("one address", 10_000, () -> count(one) == 1);
        UiWait.click(row(one, 0));
        // The private isAddAddressSucess field is read by reflection, so a rename breaks this
        // wait.
        UiWait.until("accepted", 10_000, () -> Boolean.TRUE.equals(org.robolectric.util.ReflectionHelpers.getField(pay, "isAddAddressSucess")));

        // credit, with the pay password typed on the keypad
        payMode(pay, R.id.ll_limit_pay);
        // Paying by credit opens the keypad popup for the pay password.
        UiWait.click(pay.findViewById(R.id.ll_submit));
        ViewGroup keys = popup().getContentView().findViewById(R.id.key_board);
        // k / 3 picks the keypad row and k % 3 the column, so k = 4 taps row 1, column 1; six taps
        // go through the first two rows in reading order.
        for (int k = 0; k < 6; k++) {
            ((ViewGroup) keys.getChildAt(k / 3)).getChildAt(k % 3).performClick();
        }
        // Any started activity ends the wait; the next line requires it to be the payment success
        // screen, and the order must be PAYED.
        UiWait.until("paid", 10_000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UiWait.next(PayOrderSuccessActivity.class);
        assertEquals("PAYED", mine("orders", "reqId", ended).getString("status"));

        // the closed invitation is deleted; the tab shows its empty state
        UiWait.click(row(close, 0).findViewById(R.id.iv_del));
        // Deleting the only closed row empties the tab, shows its empty-state view two levels
        // above the list and leaves nothing in the backend's CLOSE list.
        UiWait.until("deleted", 10_000, () -> count(close) == 0);
        assertEquals(View.VISIBLE, ((View) close.getParent().getParent()).findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(0, list("solicit/myReq/list?status=CLOSE").size());
    }

    // ---- 6. collections

    @Test
    public void collectionsListWhatIsCollectedAndDropWhatIsRemoved() {
        user(1);
        String a = newSolicit("103", 10, "1:88");
        String b = newSolicit("103", 10, "1:86");
        // Both are collected through the API; b, collected last, is expected in row 0.
        ok(api("solicit/req/collect?solicitId=" + a, null));
        ok(api("solicit/req/collect?solicitId=" + b, null));
        UiWait.click(fragment(mainOnTab(0), HomeOneFragment.class).getView().findViewById(R.id.tv_collection));
        RecyclerView grid = UiWait.next(MyCollectionActivity.class).findViewById(R.id.recycl_list);
        UiWait.until("two collected", 10_000, () -> count(grid) == 2);
        assertEquals(detail(b).getString("title"), tx(row(grid, 0), R.id.tv_title));

        // removed on its details screen: gone from the list on return, and from a new list
        UiWait.click(row(grid, 0));
        // The details screen is built from the started intent, uncollected, then destroyed, so the
        // list must drop the row on return without being opened again; a new collection screen
        // must also show only one.
        ActivityController<InvitationDetailsActivity> c = Robolectric.buildActivity(InvitationDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        UiWait.until("details", 10_000, () -> !tx(c.get(), R.id.tv_name).isEmpty());
        UiWait.click(c.get().findViewById(R.id.iv_collection));
        UiWait.until("uncollected", 5000, () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop().destroy();
        UiWait.until("row dropped", 5000, () -> count(grid) == 1);
        assertEquals(detail(a).getString("title"), tx(row(grid, 0), R.id.tv_title));
        RecyclerView grid2 = Robolectric.buildActivity(MyCollectionActivity.class).setup().get().findViewById(R.id.recycl_list);
        UiWait.until("one collected", 10_000, () -> count(grid2) == 1);
    }

    // ---- 7. interest questionnaire

    @Test
    public void questionnaireShownOnceOnTheInvitationTabAndRecommendsByInterests() {
        // Type 0 makes the questionnaire due, and it must appear once on the invitation tab.
        user(0);
        MainActivity main = mainOnTab(2);
        UiWait.until("questionnaire", 5000, () -> questionnaires() == 1);
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof InviteSingleDialog).findFirst().get();
        assertTrue(d.isShowing());
        View v = d.getWindow().getDecorView();
        RecyclerView cats = d.findViewById(R.id.rc_class_choose);
        UiWait.until("categories", 10_000, () -> count(cats) > 0);
        // The steps are category, then a price range, then styles; submitting a low price alone
        // gives the toast asking for the high price.
        UiWait.click(row(cats, 0).findViewById(R.id.tv_class_name));
        UiWait.click(d.findViewById(R.id.tv_submit));
        type(v, R.id.et_low_price, "30");
        UiWait.click(d.findViewById(R.id.tv_submit));
        assertEquals("请输入最高价格", ShadowToast.getTextOfLatestToast());
        type(v, R.id.et_high_price, "50");
        UiWait.click(d.findViewById(R.id.tv_submit));
        // Three styles are offered and the second, "运动", is chosen before the last submit closes
        // the dialog.
        RecyclerView styles = d.findViewById(R.id.rc_choose_style);
        UiWait.until("styles", 10_000, () -> count(styles) == 3);
        TextView sport = row(styles, 1).findViewById(R.id.tv_style_name);
        assertEquals("运动", sport.getText().toString());
        UiWait.click(sport);
        UiWait.click(d.findViewById(R.id.tv_submit));
        UiWait.until("dialog closed", 10_000, () -> !d.isShowing());
        // After the last step the cached user's type is 1 and the back office holds the interests
        // with the low price and category 1.
        assertEquals(1, XhxBaseApp.getUserInfo().getType());
        JSONObject saved = mine("users", "userId", uid()).getJSONObject("interests");
        assertEquals("30", saved.getString("lowestPrice"));
        assertTrue(saved.getJSONObject("categoryId2Name").containsKey("1"));

        // recommendations follow the interests: T恤 within 30..50 in style 运动
        RecyclerView pager = fragment(main, InvitationOneFragment.class).getView().findViewById(R.id.rc_invitation);
        // Recommendations must be fewer than all solicits, all in category T恤, and none titled
        // with the prefix 纯棉圆领短袖T恤, which these interests must leave out.
        JSONArray liked = list("solicit/req/getByInterest");
        assertTrue(liked.size() < state("solicits").size());
        UiWait.until("recommended", 10_000, () -> count(pager) == liked.size());
        for (Object o : liked) {
            assertEquals("T恤", ((JSONObject) o).getString("categoryName"));
            assertFalse(((JSONObject) o).getString("title").startsWith("纯棉圆领短袖T恤"));
        }

        // once: not again on coming back to the tab, nor in a new main screen
        AHBottomNavigation nav = main.findViewById(R.id.bottom_navigation);
        // Leaving and returning to the tab, and building a new main screen, must not show it
        // again; the count still covers every dialog shown so far.
        nav.setCurrentItem(0);
        nav.setCurrentItem(2);
        mainOnTab(2);
        assertEquals(1, questionnaires());
    }

    // ---- rules

    static JSONArray messages(String session) {
        // Reads the first page of messages with a given session, not the current one, so several
        // users' messages can be checked after later sign-ins.
        return JSON.parseArray(Backend.call("GET", "msg/list?pageNum=0&pageSize=10", null, session).getString("data"));
    }

    /** The price tier follows the booked total; ending: END with one unpaid order per booker at the final price, else CLOSE. */
    @Test
    public void priceTierByBookedCountAndEndOrClose() {
        // Both solicits need 4 pieces; "sid" has tiers 50 from 1, 45 from 3 and 40 from 5, "shut"
        // only 50.
        String sid = newSolicit("104", 4, "1:50,3:45,5:40");
        String shut = newSolicit("104", 4, "1:50");
        user(1);
        String first = Backend.session();
        assertEquals("50.00", detail(sid).getString("price"));
        // The first user's 2 pieces stay below 3, so the price stays 50.00; a second booking by
        // the same user is refused with its message.
        book(sid, 2);
        assertEquals("50.00", detail(sid).getString("price"));
        book(shut, 3);
        assertEquals("您已参与该邀单", api("solicit/book", "{'solicitId':'" + sid + "','bookList':[]}").getString("message"));
        user(1);
        String second = Backend.session();
        // A second user's single piece makes the total 3, the 45 tier; the details screen must
        // show the same price.
        book(sid, 1);
        assertEquals("45.00", detail(sid).getString("price"));
        assertEquals("3", detail(sid).getString("bookCount"));
        assertEquals("￥45.00", tx(details(sid), R.id.tv_price));
        user(1);
        // A third user's 2 pieces make 5, the 40 tier, also shown in that user's own VALIDING
        // list.
        book(sid, 2);
        assertEquals("40.00", detail(sid).getString("price"));
        assertEquals("40.00", list("solicit/myReq/list?status=VALIDING").getJSONObject(0).getString("price"));

        // With 5 booked of 4 needed, ending gives END and a second end call fails; "shut" has 3 of
        // 4 and closes.
        assertEquals("END", Backend.get("backoffice/solicit/end?solicitId=" + sid).getString("data"));
        assertFalse(Backend.get("backoffice/solicit/end?solicitId=" + sid).getBooleanValue("success"));
        assertEquals("CLOSE", Backend.get("backoffice/solicit/end?solicitId=" + shut).getString("data"));
        int orders = 0;
        // Each of the three bookers of sid gets one unpaid SOLICIT order and shut gets none.
        for (Object o : state("orders")) {
            JSONObject x = (JSONObject) o;
            assertFalse(shut.equals(x.getString("reqId")));
            if (sid.equals(x.getString("reqId"))) {
                orders++;
                assertEquals("SOLICIT UN_PAY", x.getString("type") + " " + x.getString("status"));
                int n = 0;
                for (Object l : x.getJSONArray("lines")) {
                    n += ((JSONObject) l).getIntValue("count");
                }
                // The order price is the final tier times the booked pieces: the first user's 2
                // pieces give 80.00.
                assertEquals(40 * n + ".00", x.getString("realPrice"));
            }
        }
        assertEquals(3, orders);
        // shut ends after sid, so the first user's top message is the failure, while the second
        // user, who booked only sid, tops with success.
        assertEquals("SOLICT_SUCCESS", messages(second).getJSONObject(0).getString("msgType"));
        assertEquals("SOLICT_FAIL", messages(first).getJSONObject(0).getString("msgType"));
        // The third user is current, so the END list holds sid alone; booking a closed solicit and
        // cancelling an ended one are both refused.
        assertEquals(1, list("solicit/myReq/list?status=END").size());
        assertEquals("该邀单已截止", api("solicit/book", "{'solicitId':'" + shut + "','bookList':[]}").getString("message"));
        assertFalse(api("solicit/book/cancel?solicitId=" + sid, null).getBooleanValue("success"));
    }

    // ---- issue 19: home tabs

    /** Lets the main looper run for a while, so replies in flight land. */
    static void moment(long ms) {
        // The wait's timeout is 5 s over the time waited, so it only ends on the clock, not by
        // timing out.
        long end = System.currentTimeMillis() + ms;
        UiWait.until("a moment", ms + 5000, () -> System.currentTimeMillis() > end);
    }

    /** The shop-status reply lands after the user cache is gone: the page still opens, nothing crashes. */
    @Test
    public void shopStatusReplyWithoutACachedUserStillOpensItsPage() throws Exception {
        user(1);
        HomeOneFragment home = fragment(mainOnTab(0), HomeOneFragment.class);
        // Lets the home tab's first replies land before the tap.
        moment(1500);
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead of being thrown, so a crash in a
        // reply callback is recorded; the handler is reset in the finally block so later tests are
        // unaffected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Thread.sleep(510);
            home.getView().findViewById(R.id.tv_shop_goods_price).performClick();
            // the request has left with the session; its reply waits for the main looper
            Thread.sleep(500);
            // The cached user is cleared after the request has left but before its reply is
            // handled; the wait ends on a crash or on a started activity.
            XhxBaseApp.saveUserInfo(null);
            UiWait.until("status reply", 10_000, () -> !crashes.isEmpty()
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        // The page opened must be shop certification, even without a cached user.
        assertEquals(ShopCertificationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The invitation tab's view destroyed while its pages load, then made again: its pages and tabs once each. */
    @Test
    public void invitationTabRecreatedKeepsItsPagesAndTabsOnce() {
        user(1);
        MainActivity main = mainOnTab(2);
        HomeThreeFragment three = fragment(main, HomeThreeFragment.class);
        JSONArray cats = list("category/listTree");
        TabLayout first = three.getView().findViewById(R.id.tab);
        UiWait.until("category tabs", 10_000, () -> first.getTabCount() == cats.size());
        // The fragment's own manager is used so it can be detached and attached in place.
        android.support.v4.app.FragmentManager fm = three.getFragmentManager();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // left while its pages' requests are in flight
            fm.beginTransaction().detach(three).commitNow();
            fm.beginTransaction().attach(three).commitNow();
            fm.beginTransaction().detach(three).commitNow();
            moment(2000);
            fm.beginTransaction().attach(three).commitNow();
            View root = three.getView();
            TabLayout tabs = root.findViewById(R.id.tab);
            // The wait stops early on a crash; afterwards the tabs must equal the categories once,
            // not doubled.
            UiWait.until("category tabs again", 10_000, () -> !crashes.isEmpty() || tabs.getTabCount() == cats.size());
            moment(500);
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertEquals(cats.size(), tabs.getTabCount());
            ViewPager content = root.findViewById(R.id.vp_content);
            // The pager must still hold exactly two pages, and page one's view must sit inside the
            // new pager, then load its list.
            assertEquals(2, content.getAdapter().getCount());
            View one = fragment(main, InvitationOneFragment.class).getView();
            assertTrue(one.getParent() == content);
            RecyclerView pager = one.findViewById(R.id.rc_invitation);
            int open = list("solicit/req/getByInterest").size();
            UiWait.until("recommended solicits", 10_000, () -> count(pager) == open);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    // ---- adapters

    /** My invitation orders: a row's creation date; two closed rows deleted before the first answer leave the third. */
    @Test
    public void myInvitationRowsShowTheirCreationDateAndTwoDeletedTogetherLeaveTheThird() throws InterruptedException {
        user(1);
        String open = newSolicit("104", 100, "1:120");
        book(open, 1);
        // Three solicits each booked 1 of 50 close at once, giving three CLOSE rows and one valid
        // row.
        for (int i = 0; i < 3; i++) {
            String closed = newSolicit("104", 50, "1:100");
            book(closed, 1);
            assertEquals("CLOSE", Backend.get("backoffice/solicit/end?solicitId=" + closed).getString("data"));
        }
        MyInvitationOrderActivity tabs = Robolectric.buildActivity(MyInvitationOrderActivity.class).setup().get();
        RecyclerView valid = tabList(tabs, "VALIDING");
        RecyclerView close = tabList(tabs, "CLOSE");
        UiWait.until("rows", 10_000, () -> count(valid) == 1 && count(close) == 3);
        // The date shown is "创建时间：" plus the first ten characters of the booking's createTime.
        assertEquals("创建时间：" + mine("bookings", "solicitId", open).getString("createTime").substring(0, 10),
                tx(row(valid, 0), R.id.tv_create_time));

        String kept = item(close, 2).getSolicitId();
        // The list is laid out 20000 px tall so all three rows have holders at once, and both
        // delete buttons are taken before any deletion shifts positions.
        close.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        close.layout(0, 0, 1080, 20000);
        View first = close.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del);
        View second = close.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_del);
        Thread.sleep(510);
        // The first tap's answer stays on the main looper until the second tap; afterwards the
        // backend and the adapter must both hold only the third row, captured before.
        first.performClick(); // its answer waits on the main looper until the second tap
        UiWait.click(second);
        UiWait.until("two deleted", 10_000, () -> list("solicit/myReq/list?status=CLOSE").size() == 1 && count(close) == 1);
        assertEquals(kept, list("solicit/myReq/list?status=CLOSE").getJSONObject(0).getString("solicitId"));
        assertEquals(kept, item(close, 0).getSolicitId());
    }

    /** A card's collect answer, come after the list changed under it, flags that card and no other. */
    @Test
    @SuppressWarnings("unchecked")
    public void collectAnswerFlagsTheTappedCardAfterTheListChanged() throws InterruptedException {
        user(1);
        // Three extra solicits make sure the page has at least three cards.
        newSolicit("101", 10, "1:60");
        newSolicit("101", 10, "1:60");
        newSolicit("101", 10, "1:60");
        MainActivity main = mainOnTab(2);
        RecyclerView pager = fragment(main, InvitationOneFragment.class).getView().findViewById(R.id.rc_invitation);
        int open = list("solicit/req/getByInterest").size();
        UiWait.until("recommended solicits", 10_000, () -> count(pager) == open);
        InterestVo tapped = item(pager, 1);
        InterestVo next = item(pager, 2);
        View collect = row(pager, 1).findViewById(R.id.iv_collection);
        Thread.sleep(510);
        // The card at position 1 is tapped, then card 0 is removed and the adapter notified, so
        // the tapped card moves to position 0 and the next one to position 1 before the answer.
        collect.performClick();
        // a refresh drops the first card before the answer comes
        ((JlBaseRcAdpater<InterestVo>) pager.getAdapter()).getmItems().remove(0);
        pager.getAdapter().notifyDataSetChanged();
        UiWait.until("collected", 10_000, () -> collected(tapped.getSolicitId()));
        // The answer must flag the tapped card's own item, not whatever now sits at its old
        // position.
        UiWait.until("answer shown", 5000, () -> tapped.getCollectFlag() || next.getCollectFlag());
        assertTrue(tapped.getCollectFlag());
        assertFalse(next.getCollectFlag());
    }

    /** The join screen chooses the tapped colour alone, also where another colour's id or name ends with its own. */
    @Test
    @SuppressWarnings("unchecked")
    public void joinChoosesTheTappedColourAlone() {
        user(1);
        String sid = newSolicit("102", 5, "1:45,4:40");
        UiWait.click(details(sid).findViewById(R.id.tv_now_submit));
        InvitationActivity join = UiWait.next(InvitationActivity.class);
        RecyclerView colours = join.findViewById(R.id.item_rc_two);
        UiWait.until("colours", 10_000, () -> count(colours) == 2);
        List<AttrValueListVo> chips = ((JlBaseRcAdpater<AttrValueListVo>) colours.getAdapter()).getmItems();
        // Chip 0's id "11" ends with chip 1's id "1"; tapping chip 1 must choose only chip 1.
        chips.get(0).setAttrValueId("11");
        chips.get(1).setAttrValueId("1");
        UiWait.click(row(colours, 1));
        assertFalse(chips.get(0).isChoose());
        assertTrue(chips.get(1).isChoose());

        // With ids cleared, chip 0's name becomes "深" plus chip 1's name, so the names share a
        // suffix, and the same tap must again choose chip 1 alone.
        chips.get(0).setAttrValueId(null);
        chips.get(1).setAttrValueId(null);
        chips.get(0).setAttrValue("深" + chips.get(1).getAttrValue());
        UiWait.click(row(colours, 1));
        assertFalse(chips.get(0).isChoose());
        assertTrue(chips.get(1).isChoose());
    }
}
