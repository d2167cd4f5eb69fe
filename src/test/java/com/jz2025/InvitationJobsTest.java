package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.ac.collection.MyCollectionActivity;
import com.jz2025.ac.comments.AllCommentsActivity;
import com.jz2025.ac.frm.HomeOneFragment;
import com.jz2025.ac.frm.invitationfrm.FactoryInvitationFragment;
import com.jz2025.ac.invitation.PayInvitationOrderActivity;
import com.jz2025.ac.order.MyInvitationOrderActivity;
import com.jz2025.ac.order.MyOrderDetailsActivity;
import com.jz2025.ac.order.PayOrderSuccessActivity;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.ac.invitation.InvitationActivity;
import com.jz2025.ac.invitation.InvitationDetailsActivity;
import com.jz2025.ac.invitation.InvitationSuccessActivity;
import com.jz2025.ac.invitation.ParticipateDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import org.robolectric.RuntimeEnvironment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.jz2025.ac.frm.HomeThreeFragment;
import com.jz2025.ac.frm.invitationfrm.InvitationOneFragment;
import com.jz2025.ac.frm.invitationfrm.subclassfrm.InvitationSubclassFragment;
import com.jz2025.dialog.InviteSingleDialog;
import com.tortalia.common.XhxBaseApp;
import com.tortalia.common.rxvo.RxUserInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the invitation (solicit) jobs, driven through the app's screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest {

    // ---- helpers

    /** Signs a fresh user in; type 1 unless the questionnaire is wanted. */
    private static String user(int type) {
        String phone = Backend.signIn("abc123");
        RxUserInfoVo u = XhxBaseApp.getUserInfo();
        u.setType(type);
        XhxBaseApp.saveUserInfo(u);
        return phone;
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(tab);
        UiWait.until("tab " + tab, 2000, () -> true);
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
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

    static RecyclerView.ViewHolder row(RecyclerView rc, int position) {
        rc.scrollToPosition(position);
        UiWait.until("row " + position, 5000, () -> {
            rc.measure(View.MeasureSpec.makeMeasureSpec(rc.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rc.getHeight(), View.MeasureSpec.EXACTLY));
            rc.layout(rc.getLeft(), rc.getTop(), rc.getRight(), rc.getBottom());
            return rc.findViewHolderForAdapterPosition(position) != null;
        });
        return rc.findViewHolderForAdapterPosition(position);
    }

    static JSONArray state(String what) {
        return Backend.get("backoffice/state?what=" + what).getJSONArray("data");
    }

    static boolean collected(String solicitId) {
        String key = XhxBaseApp.getUserInfo().getUserId() + "/" + solicitId;
        return state("collects").contains(key);
    }

    static JSONArray open(String path) {
        JSONObject r = Backend.call("GET", path, null, Backend.session());
        return JSONArray.parseArray(r.getString("data"));
    }

    // ---- 1. browse

    @Test
    public void browseBothPagesSwitchViewAndCollectFromCards() {
        user(1);
        MainActivity main = mainOnTab(2);
        HomeThreeFragment three = fragment(main, HomeThreeFragment.class);
        View root = three.getView();
        // page one: getByInterest, one item per page, progress follows the page
        InvitationOneFragment one = fragment(main, InvitationOneFragment.class);
        RecyclerView pager = one.getView().findViewById(R.id.rc_invitation);
        int open = open("solicit/req/getByInterest").size();
        UiWait.until("recommended solicits", 10_000, () -> pager.getAdapter().getItemCount() == open);
        ProgressBar progress = one.getView().findViewById(R.id.progress_bar_h);
        assertEquals(open, progress.getMax());
        row(pager, 1);
        UiWait.until("progress on page 2", 3000, () -> progress.getProgress() == 2);

        RecyclerView.ViewHolder card = row(pager, 0);
        String first = ((com.jz2025.vo.InterestVo) ((com.garnovan.jltools.adapter.JlBaseRcAdpater<?>) pager.getAdapter())
                .getItem(0)).getSolicitId();
        UiWait.click(card.itemView.findViewById(R.id.iv_collection));
        UiWait.until("collected", 5000, () -> collected(first));

        // the view switch: page two with one tab per category
        ViewPager content = root.findViewById(R.id.vp_content);
        UiWait.click(root.findViewById(R.id.iv_qiehuan));
        assertEquals(1, content.getCurrentItem());
        TabLayout tabs = root.findViewById(R.id.tab);
        JSONArray cats = open("category/listTree");
        UiWait.until("category tabs", 10_000, () -> tabs.getTabCount() == cats.size());
        assertEquals(cats.getJSONObject(0).getString("categoryName"), tabs.getTabAt(0).getText().toString());
        InvitationSubclassFragment sub = fragment(main, InvitationSubclassFragment.class);
        RecyclerView grid = sub.getView().findViewById(R.id.recycl_list);
        int inCat = query(cats.getJSONObject(0).getString("categoryId"), "{}").size();
        UiWait.until("grid of category 1 with banner header", 10_000, () -> grid.getAdapter().getItemCount() == inCat + 1);
        RecyclerView.ViewHolder cell = row(grid, 1);
        TextView title = cell.itemView.findViewById(R.id.tv_title);
        assertFalse(title.getText().toString().isEmpty());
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
        UiWait.until("grid", 10_000, () -> grid.getAdapter().getItemCount() > 2);

        int all = query("1", "{}").size();
        UiWait.until("whole category", 10_000, () -> grid.getAdapter().getItemCount() == all + 1);
        UiWait.click(root.findViewById(R.id.ll_choose));
        RecyclerView styles = root.findViewById(R.id.rc_class);
        RecyclerView colors = root.findViewById(R.id.rc_color);
        UiWait.until("style and colour chips", 10_000, () -> colors.getAdapter().getItemCount() == 3);
        assertEquals(3, styles.getAdapter().getItemCount());
        UiWait.click(root.findViewById(R.id.iv_show_color));
        assertEquals(4, colors.getAdapter().getItemCount());
        TextView blue = row(colors, 3).itemView.findViewById(R.id.tv_style_name);
        assertEquals("蓝色", blue.getText().toString());
        UiWait.click(blue);
        ((TextView) root.findViewById(R.id.et_low_price)).setText("40");
        ((TextView) root.findViewById(R.id.et_high_price)).setText("50");
        UiWait.click(root.findViewById(R.id.tv_sliding_ok));

        JSONArray expected = query("1", "{\"lowestPrice\":\"40\",\"highestPrice\":\"50\",\"attrMap\":{\"12\":[\"124\"]}}");
        assertTrue(expected.size() >= 1 && expected.size() < all);
        UiWait.until("filtered grid", 10_000, () -> grid.getAdapter().getItemCount() == expected.size() + 1);
        TextView price = row(grid, 1).itemView.findViewById(R.id.tv_price);
        double p = Double.parseDouble(price.getText().toString());
        assertTrue(p >= 40 && p <= 50);

        // search by goods code; an empty code is refused
        UiWait.click(root.findViewById(R.id.ll_search));
        com.jz2025.ac.invitation.SearchInvitationActivity search = UiWait.next(com.jz2025.ac.invitation.SearchInvitationActivity.class);
        UiWait.click(search.findViewById(R.id.iv_search));
        assertEquals("请输入货号", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.et_search)).setText("JZS2001");
        UiWait.click(search.findViewById(R.id.iv_search));
        RecyclerView found = search.findViewById(R.id.rc_shop_code);
        UiWait.until("search result", 10_000, () -> found.getAdapter().getItemCount() == 1);
        assertEquals("商务长袖衬衫 工厂邀单", ((TextView) row(found, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    // ---- 7. interest questionnaire

    @Test
    public void questionnaireShownOnceOnTheInvitationTabAndRecommendsByInterests() {
        user(0);
        MainActivity main = mainOnTab(2);
        UiWait.until("questionnaire", 5000, () -> questionnaires() == 1);
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof InviteSingleDialog).findFirst().get();
        assertTrue(d.isShowing());
        RecyclerView cats = d.findViewById(R.id.rc_class_choose);
        UiWait.until("categories", 10_000, () -> cats.getAdapter().getItemCount() > 0);
        UiWait.click(row(cats, 0).itemView.findViewById(R.id.tv_class_name));
        UiWait.click(d.findViewById(R.id.tv_submit));
        ((TextView) d.findViewById(R.id.et_low_price)).setText("30");
        UiWait.click(d.findViewById(R.id.tv_submit));
        assertEquals("请输入最高价格", ShadowToast.getTextOfLatestToast());
        ((TextView) d.findViewById(R.id.et_high_price)).setText("50");
        UiWait.click(d.findViewById(R.id.tv_submit));
        RecyclerView styles = d.findViewById(R.id.rc_choose_style);
        UiWait.until("styles", 10_000, () -> styles.getAdapter().getItemCount() == 3);
        TextView sport = row(styles, 1).itemView.findViewById(R.id.tv_style_name);
        assertEquals("运动", sport.getText().toString());
        UiWait.click(sport);
        UiWait.click(d.findViewById(R.id.tv_submit));
        UiWait.until("dialog closed", 10_000, () -> !d.isShowing());
        assertEquals(1, XhxBaseApp.getUserInfo().getType());
        JSONObject saved = findUser().getJSONObject("interests");
        assertEquals("30", saved.getString("lowestPrice"));
        assertTrue(saved.getJSONObject("categoryId2Name").containsKey("1"));

        // recommendations follow the interests: T恤 within 30..50 in style 运动
        RecyclerView pager = fragment(main, InvitationOneFragment.class).getView().findViewById(R.id.rc_invitation);
        JSONArray liked = open("solicit/req/getByInterest");
        assertTrue(liked.size() < state("solicits").size());
        UiWait.until("recommended", 10_000, () -> pager.getAdapter().getItemCount() == liked.size());
        for (Object o : liked) {
            assertEquals("T恤", ((JSONObject) o).getString("categoryName"));
            assertFalse(((JSONObject) o).getString("title").startsWith("纯棉圆领短袖T恤"));
        }

        // once: not again on coming back to the tab, nor in a new main screen
        AHBottomNavigation nav = main.findViewById(R.id.bottom_navigation);
        nav.setCurrentItem(0);
        nav.setCurrentItem(2);
        mainOnTab(2);
        assertEquals(1, questionnaires());
    }

    static long questionnaires() {
        return ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof InviteSingleDialog).count();
    }

    static JSONObject findUser() {
        for (Object o : state("users")) {
            JSONObject u = (JSONObject) o;
            if (XhxBaseApp.getUserInfo().getUserId().equals(u.getString("userId"))) {
                return u;
            }
        }
        throw new AssertionError("user not on the server");
    }

    // ---- 3. details, comments, pictures

    /** A new open solicit (back office) on a copy of a seeded goods; returns its id. */
    static String newSolicit(String goodsId, int lowestCount, String priceList) {
        JSONObject r = Backend.get("backoffice/solicit/new?goodsId=" + goodsId + "&lowestCount=" + lowestCount + "&priceList=" + priceList);
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r.getString("data");
    }

    static JSONObject detail(String solicitId) {
        return JSONObject.parseObject(Backend.call("GET", "solicit/req/detail?solicitId=" + solicitId, null, Backend.session()).getString("data"));
    }

    static InvitationDetailsActivity details(String solicitId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailsActivity.class).putExtra("SolicitId", solicitId);
        InvitationDetailsActivity a = Robolectric.buildActivity(InvitationDetailsActivity.class, i).setup().get();
        UiWait.until("details and booking check", 10_000, () -> !((TextView) a.findViewById(R.id.tv_name)).getText().toString().isEmpty()
                && ((RecyclerView) a.findViewById(R.id.rc_recommended)).getAdapter().getItemCount() > 0);
        UiWait.until("booking checked", 5000, () -> true);
        return a;
    }

    /** Types into the open AddCommentsDialog and sends. */
    static void writeComment(FragmentActivity a, String hint, String text) {
        UiWait.until("comment box", 3000, () -> a.getSupportFragmentManager().findFragmentByTag("dig") != null);
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dig")).getDialog();
        EditText box = d.findViewById(R.id.dialog_comment_content);
        assertEquals(hint, box.getHint().toString());
        box.setText(text);
        d.findViewById(R.id.dialog_comment_send).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTiersCountsSpecsCommentsAndPictures() {
        user(1);
        String sid = newSolicit("101", 3, "1:50,3:45,5:40");
        JSONObject vo = detail(sid);
        InvitationDetailsActivity a = details(sid);
        assertEquals(vo.getString("title"), text(a, R.id.tv_name));
        assertEquals("￥50.00", text(a, R.id.tv_price));
        assertEquals("已拍0件", text(a, R.id.tv_book_count));
        assertEquals("[3件起做]", text(a, R.id.tv_lowest_count));
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_invitation_progress)).getChildCount());
        assertFalse(text(a, R.id.tv_time_difference).isEmpty());
        assertEquals(vo.getJSONObject("goods").getString("goodsCode"), text(a, R.id.tv_goods_code));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rc_parameter)).getAdapter().getItemCount());
        assertEquals("立即参与", text(a, R.id.tv_now_submit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_comments).getVisibility());

        // collect and uncollect with their toasts
        UiWait.click(a.findViewById(R.id.iv_collection));
        UiWait.until("collected", 5000, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(sid));
        UiWait.click(a.findViewById(R.id.iv_collection));
        UiWait.until("uncollected", 5000, () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(sid));

        // a comment, then a reply to it from the preview
        UiWait.click(a.findViewById(R.id.tv_add_comments));
        writeComment(a, "说些什么吧~", "做工怎么样？");
        RecyclerView preview = a.findViewById(R.id.rc_comments);
        UiWait.until("comment in preview", 5000, () -> preview.getAdapter().getItemCount() == 1);
        assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());
        UiWait.click(row(preview, 0).itemView);
        writeComment(a, "回复:" + XhxBaseApp.getUserInfo().getUserName(), "很好");
        UiWait.until("reply counted", 5000, () -> "1条回复".equals(((TextView) row(preview, 0).itemView.findViewById(R.id.tv_reply_number)).getText().toString()));
        JSONArray list = open("goods/comment/list?goodsId=" + vo.getJSONObject("goods").getString("goodsId") + "&pageNum=0&pageSize=4");
        assertEquals("很好", list.getJSONObject(0).getJSONArray("childComments").getJSONObject(0).getString("content"));

        // pictures: the banner at the tapped page, the size chart
        Banner banner = a.findViewById(R.id.bannerView);
        ViewPager pages = find(banner, ViewPager.class);
        pages.setCurrentItem(1, false);
        UiWait.click(pages.getChildAt(1));
        PicturesShowActivity pics = UiWait.next(PicturesShowActivity.class);
        assertEquals(1, ((ViewPager) pics.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2/" + vo.getJSONArray("imageUrlList").size(), text(pics, R.id.tv_image_number));
        UiWait.click(a.findViewById(R.id.iv_size_photo));
        assertEquals("1/1", text(UiWait.next(PicturesShowActivity.class), R.id.tv_image_number));

        // all comments
        UiWait.click(a.findViewById(R.id.tv_look_all_comments));
        AllCommentsActivity all = UiWait.next(AllCommentsActivity.class);
        RecyclerView rows = all.findViewById(R.id.recycl_list);
        UiWait.until("all comments with header", 5000, () -> rows.getAdapter().getItemCount() == 2);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Paging of comments: 0-based pages of 10, newest first, replies carried with their comment. */
    @Test
    public void allCommentsPageByTenAndTakeReplies() {
        user(1);
        String sid = newSolicit("103", 10, "1:90");
        String goodsId = detail(sid).getJSONObject("goods").getString("goodsId");
        for (int i = 1; i <= 12; i++) {
            Backend.call("POST", "goods/comment/add", "{\"goodsId\":\"" + goodsId + "\",\"content\":\"c" + i + "\"}", Backend.session());
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class)
                .putExtra("GoodsDetailsVo", com.garnovan.jltools.util.Json.str2Obj(detail(sid).toJSONString(), com.jz2025.vo.GoodsDetailsVo.class));
        AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, i).setup().get();
        RecyclerView rows = all.findViewById(R.id.recycl_list);
        UiWait.until("first page", 5000, () -> rows.getAdapter().getItemCount() == 11);
        assertEquals("c12", ((TextView) row(rows, 1).itemView.findViewById(R.id.tv_desc)).getText().toString());
        ((SmartRefreshLayout) all.findViewById(R.id.smart_refresh_view)).autoLoadMore();
        UiWait.until("second page", 5000, () -> rows.getAdapter().getItemCount() == 13);
        assertEquals("c1", ((TextView) row(rows, 12).itemView.findViewById(R.id.tv_desc)).getText().toString());

        // a reply to the newest comment shows under it and is stored with it
        UiWait.click(row(rows, 1).itemView.findViewById(R.id.ll_comment));
        writeComment(all, "回复:" + XhxBaseApp.getUserInfo().getUserName(), "回复一下");
        UiWait.until("reply shown", 5000, () -> ((ViewGroup) row(rows, 1).itemView.findViewById(R.id.ll_child_content)).getChildCount() == 1);
        JSONArray page0 = open("goods/comment/list?goodsId=" + goodsId + "&pageNum=0&pageSize=10");
        assertEquals(10, page0.size());
        assertEquals("回复一下", page0.getJSONObject(0).getJSONArray("childComments").getJSONObject(0).getString("content"));
        assertEquals(2, open("goods/comment/list?goodsId=" + goodsId + "&pageNum=1&pageSize=10").size());
        assertEquals(0, open("goods/comment/list?goodsId=" + goodsId + "&pageNum=2&pageSize=10").size());
    }

    // ---- 4. join

    static JSONObject booking(String solicitId) {
        for (Object o : state("bookings")) {
            JSONObject b = (JSONObject) o;
            if (solicitId.equals(b.getString("solicitId")) && XhxBaseApp.getUserInfo().getUserId().equals(b.getString("userId"))) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void joinBooksColoursAndSizesShowsTheRowsAndCancelFreesTheButton() {
        user(1);
        String sid = newSolicit("102", 5, "1:45,4:40");
        InvitationDetailsActivity d = details(sid);
        UiWait.click(d.findViewById(R.id.tv_now_submit));
        InvitationActivity join = UiWait.next(InvitationActivity.class);
        RecyclerView colours = join.findViewById(R.id.item_rc_two);
        RecyclerView sizes = join.findViewById(R.id.item_rc_two_size);
        UiWait.until("colours and sizes", 10_000, () -> colours.getAdapter().getItemCount() == 2 && sizes.getAdapter().getItemCount() == 4);
        UiWait.click(join.findViewById(R.id.tv_now_submit));
        assertEquals("请选择材质", ShadowToast.getTextOfLatestToast());
        row(sizes, 0).itemView.findViewById(R.id.iv_add).performClick();
        row(sizes, 0).itemView.findViewById(R.id.iv_add).performClick();
        UiWait.click(row(colours, 1).itemView);
        row(sizes, 1).itemView.findViewById(R.id.iv_add).performClick();
        UiWait.until("two lines", 3000, () -> ((ViewGroup) join.findViewById(R.id.ll_class_add)).getChildCount() == 2);
        UiWait.click(join.findViewById(R.id.tv_now_submit));
        UiWait.until("booked", 10_000, join::isFinishing);
        assertEquals(3, booking(sid).getIntValue("count"));

        InvitationSuccessActivity ok = UiWait.next(InvitationSuccessActivity.class);
        UiWait.click(ok.findViewById(R.id.tv_look_statue));
        ParticipateDetailsActivity mine = UiWait.next(ParticipateDetailsActivity.class);
        ViewGroup lines = mine.findViewById(R.id.ll_participate_add);
        UiWait.until("booking rows", 10_000, () -> lines.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shown.add(((TextView) lines.getChildAt(i).findViewById(R.id.tv_color_name)).getText() + " "
                    + ((TextView) lines.getChildAt(i).findViewById(R.id.tv_invitation_size)).getText());
        }
        assertTrue(shown.toString(), shown.contains("黑色 尺码S/2件") && shown.contains("蓝色 尺码M/1件"));

        InvitationDetailsActivity again = details(sid);
        assertEquals("已参与", text(again, R.id.tv_now_submit));
        assertEquals("已拍3件", text(again, R.id.tv_book_count));
        UiWait.click(again.findViewById(R.id.tv_now_submit));
        assertEquals("已参与！", ShadowToast.getTextOfLatestToast());

        UiWait.click(mine.findViewById(R.id.tv_now_submit));
        UiWait.until("cancelled", 10_000, mine::isFinishing);
        assertEquals(null, booking(sid));
        assertEquals("立即参与", text(details(sid), R.id.tv_now_submit));
    }

    // ---- 5. my invitation orders

    static void book(String solicitId, int count) {
        JSONObject r = Backend.call("POST", "solicit/book", "{\"solicitId\":\"" + solicitId + "\",\"bookList\":[{\"bookCount\":" + count
                + ",\"bookAttr\":[{\"attrKey\":\"颜色\",\"attrKeyId\":\"32\",\"attrValue\":\"深蓝\",\"attrValueId\":\"321\"},"
                + "{\"attrKey\":\"尺码\",\"attrKeyId\":\"33\",\"attrValue\":\"30\",\"attrValueId\":\"333\"}]}]}", Backend.session());
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
    }

    /** A shop with credit (certified in the back office), a pay password and a default address. */
    static void creditShop(String phone) {
        String ss = Backend.session();
        String img = StubServerUrl() + "files/seed-red.png";
        assertTrue(Backend.call("POST", "shop/lisence", "{\"ownerRealname\":\"张三\",\"ownerPhone\":\"" + phone + "\",\"ownerCard\":\"330106199001011234\","
                + "\"ownerCardImages\":[\"" + img + "\",\"" + img + "\"],\"lisenceImages\":[\"" + img + "\"]}", ss).getBooleanValue("success"));
        assertTrue(Backend.get("backoffice/shop/status?phone=" + phone + "&status=AUTH_SUCCESS&creditLimit=10000").getBooleanValue("success"));
        String pw = com.jz2025.utils.AESUtils.Encrypt("123456");
        assertTrue(Backend.call("POST", "revtrans/passwordSet", "{\"newPassword\":\"" + pw + "\",\"confirmPassword\":\"" + pw + "\",\"firstSet\":true}", ss)
                .getBooleanValue("success"));
        assertTrue(Backend.call("POST", "shop/address/delivery/save", "{\"consignee\":\"李四\",\"telephone\":\"" + phone + "\",\"addrProv\":\"浙江省\","
                + "\"addrCity\":\"杭州市\",\"addrArea\":\"西湖区\",\"addrDetail\":\"文三路1号\",\"defaultFlag\":true}", ss).getBooleanValue("success"));
    }

    static String StubServerUrl() {
        return stubserver.StubServer.shared().baseUrl();
    }

    static RecyclerView tabList(FragmentActivity a, String status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FactoryInvitationFragment && status.equals(f.getArguments().getString("status"))) {
                return f.getView().findViewById(R.id.recycl_list);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    static JSONObject order(String solicitId) {
        for (Object o : state("orders")) {
            JSONObject x = (JSONObject) o;
            if (solicitId.equals(x.getString("reqId")) && XhxBaseApp.getUserInfo().getUserId().equals(x.getString("userId"))) {
                return x;
            }
        }
        return null;
    }

    static PopupWindow payMode(Activity pay, int choice) {
        UiWait.click(pay.findViewById(R.id.ll_pay_mode));
        UiWait.until("pay modes", 5000, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(choice).performClick();
        w.getContentView().findViewById(R.id.tv_ok).performClick();
        return w;
    }

    @Test
    public void myInvitationOrdersEndedRowIsPaidByCreditClosedRowIsDeleted() {
        String phone = user(1);
        creditShop(phone);
        String open = newSolicit("104", 100, "1:120");
        String ended = newSolicit("104", 2, "1:100,2:90");
        String closed = newSolicit("104", 50, "1:100");
        book(open, 1);
        book(ended, 2);
        book(closed, 1);
        assertEquals("END", Backend.get("backoffice/solicit/end?solicitId=" + ended).getString("data"));
        assertEquals("CLOSE", Backend.get("backoffice/solicit/end?solicitId=" + closed).getString("data"));

        MainActivity main = mainOnTab(0);
        UiWait.click(fragment(main, HomeOneFragment.class).getView().findViewById(R.id.tv_invitation_order));
        MyInvitationOrderActivity mine = UiWait.next(MyInvitationOrderActivity.class);
        RecyclerView valid = tabList(mine, "VALIDING");
        RecyclerView end = tabList(mine, "END");
        RecyclerView close = tabList(mine, "CLOSE");
        UiWait.until("three tabs", 10_000, () -> valid.getAdapter().getItemCount() == 1 && end.getAdapter().getItemCount() == 1
                && close.getAdapter().getItemCount() == 1);
        assertEquals("已参与1件", ((TextView) row(valid, 0).itemView.findViewById(R.id.tv_join_number)).getText().toString());
        View endRow = row(end, 0).itemView;
        assertEquals("参与2件", ((TextView) endRow.findViewById(R.id.tv_join_number)).getText().toString());
        assertEquals("￥90.00", ((TextView) endRow.findViewById(R.id.tv_price)).getText().toString());

        // the ended invitation's order: details, then pay
        UiWait.click(endRow.findViewById(R.id.tv_invitation_details));
        MyOrderDetailsActivity details = UiWait.next(MyOrderDetailsActivity.class);
        String orderId = order(ended).getString("orderId");
        UiWait.until("order details", 10_000, () -> orderId.equals(text(details, R.id.tv_order_number)) && !text(details, R.id.tv_address_name).isEmpty());
        assertEquals("￥180.00", text(details, R.id.tv_all_price));
        assertEquals("李四 " + phone, text(details, R.id.tv_address_name));
        UiWait.click(details.findViewById(R.id.ll_submit));
        PayInvitationOrderActivity pay = UiWait.next(PayInvitationOrderActivity.class);
        assertEquals("￥180.00", text(pay, R.id.tv_all_price));
        assertEquals("共2件商品", text(pay, R.id.tv_all_count));
        UiWait.click(pay.findViewById(R.id.ll_submit));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        UiWait.click(pay.findViewById(R.id.ll_add_address));
        ChooseAddressActivity choose = UiWait.next(ChooseAddressActivity.class);
        RecyclerView addresses = choose.findViewById(R.id.recycl_list);
        UiWait.until("addresses", 10_000, () -> addresses.getAdapter().getItemCount() > 0);
        UiWait.click(row(addresses, 0).itemView);
        UiWait.until("address on the order", 10_000, () -> order(ended).getString("addressId") != null && text(pay, R.id.tv_address_name).startsWith("李四"));

        // the stand-ins: WeChat is not installed, Alipay answers unpaid
        payMode(pay, R.id.ll_weichat_pay);
        UiWait.click(pay.findViewById(R.id.ll_submit));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        payMode(pay, R.id.ll_alipay_pay);
        assertEquals("支付宝", text(pay, R.id.tv_pay_fs));
        UiWait.click(pay.findViewById(R.id.ll_submit));
        UiWait.until("alipay answered", 10_000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("UN_PAY", order(ended).getString("status"));

        // credit with the keypad
        payMode(pay, R.id.ll_limit_pay);
        UiWait.click(pay.findViewById(R.id.ll_submit));
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup keys = keypad.getContentView().findViewById(R.id.key_board);
        for (int k : new int[]{0, 1, 2, 3, 4, 5}) {
            ((ViewGroup) keys.getChildAt(k / 3)).getChildAt(k % 3).performClick();
        }
        UiWait.until("paid", 10_000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("PAYED", order(ended).getString("status"));
        UiWait.next(PayOrderSuccessActivity.class);

        // the closed invitation is deleted; the tab shows its empty state
        UiWait.click(row(close, 0).itemView.findViewById(R.id.iv_del));
        UiWait.until("deleted", 10_000, () -> close.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, ((View) close.getParent().getParent()).findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(0, open("solicit/myReq/list?status=CLOSE").size());
    }

    // ---- 6. collections

    @Test
    public void collectionsListWhatIsCollectedAndDropWhatIsRemoved() {
        user(1);
        String a = newSolicit("103", 10, "1:88");
        String b = newSolicit("103", 10, "1:86");
        Backend.call("GET", "solicit/req/collect?solicitId=" + a, null, Backend.session());
        Backend.call("GET", "solicit/req/collect?solicitId=" + b, null, Backend.session());
        MainActivity main = mainOnTab(0);
        UiWait.click(fragment(main, HomeOneFragment.class).getView().findViewById(R.id.tv_collection));
        MyCollectionActivity list = UiWait.next(MyCollectionActivity.class);
        RecyclerView grid = list.findViewById(R.id.recycl_list);
        UiWait.until("two collected", 10_000, () -> grid.getAdapter().getItemCount() == 2);
        assertEquals(detail(b).getString("title"), ((TextView) row(grid, 0).itemView.findViewById(R.id.tv_title)).getText().toString());

        // removed on its details screen: gone from the list on return, and from a new list
        UiWait.click(row(grid, 0).itemView);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<InvitationDetailsActivity> c = Robolectric.buildActivity(InvitationDetailsActivity.class, i).setup();
        UiWait.until("details", 10_000, () -> !text(c.get(), R.id.tv_name).isEmpty());
        UiWait.click(c.get().findViewById(R.id.iv_collection));
        UiWait.until("uncollected", 5000, () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop().destroy();
        UiWait.until("row dropped", 5000, () -> grid.getAdapter().getItemCount() == 1);
        assertEquals(detail(a).getString("title"), ((TextView) row(grid, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        MyCollectionActivity again = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView grid2 = again.findViewById(R.id.recycl_list);
        UiWait.until("one collected", 10_000, () -> grid2.getAdapter().getItemCount() == 1);
    }

    // ---- rules

    static JSONArray messages(String session) {
        return JSONArray.parseArray(Backend.call("GET", "msg/list?pageNum=0&pageSize=10", null, session).getString("data"));
    }

    /** Price tier follows the booked total; ending gives END with one unpaid order per booker at the final price, else CLOSE. */
    @Test
    public void priceTierByBookedCountAndEndOrClose() {
        String sid = newSolicit("104", 4, "1:50,3:45,5:40");
        String shut = newSolicit("104", 4, "1:50");
        user(1);
        String first = Backend.session();
        assertEquals("50.00", detail(sid).getString("price"));
        book(sid, 2);
        assertEquals("50.00", detail(sid).getString("price"));
        book(shut, 3);
        assertFalse(Backend.call("POST", "solicit/book", "{\"solicitId\":\"" + sid + "\",\"bookList\":[]}", first).getBooleanValue("success"));
        user(1);
        String second = Backend.session();
        book(sid, 1);
        assertEquals("45.00", detail(sid).getString("price"));
        assertEquals("3", detail(sid).getString("bookCount"));
        assertEquals("￥45.00", text(details(sid), R.id.tv_price));
        user(1);
        book(sid, 2);
        assertEquals("40.00", detail(sid).getString("price"));
        assertEquals("40.00", open("solicit/myReq/list?status=VALIDING").getJSONObject(0).getString("price"));

        assertEquals("END", Backend.get("backoffice/solicit/end?solicitId=" + sid).getString("data"));
        assertFalse(Backend.get("backoffice/solicit/end?solicitId=" + sid).getBooleanValue("success"));
        assertEquals("CLOSE", Backend.get("backoffice/solicit/end?solicitId=" + shut).getString("data"));
        int orders = 0;
        for (Object o : state("orders")) {
            JSONObject x = (JSONObject) o;
            if (sid.equals(x.getString("reqId"))) {
                orders++;
                assertEquals("SOLICIT", x.getString("type"));
                assertEquals("UN_PAY", x.getString("status"));
                int n = 0;
                for (Object l : x.getJSONArray("lines")) {
                    n += ((JSONObject) l).getIntValue("count");
                }
                assertEquals(new java.math.BigDecimal("40.00").multiply(new java.math.BigDecimal(n)).toString(), x.getString("realPrice"));
            }
            assertFalse(shut.equals(x.getString("reqId")));
        }
        assertEquals(3, orders);
        assertEquals("SOLICT_SUCCESS", messages(second).getJSONObject(0).getString("msgType"));
        assertEquals("SOLICT_FAIL", messages(first).getJSONObject(0).getString("msgType"));
        assertEquals(1, open("solicit/myReq/list?status=END").size());
        JSONObject late = Backend.call("POST", "solicit/book", "{\"solicitId\":\"" + shut + "\",\"bookList\":[]}", second);
        assertEquals("该邀单已截止", late.getString("message"));
        assertFalse(Backend.call("GET", "solicit/book/cancel?solicitId=" + sid, null, second).getBooleanValue("success"));
    }

    static JSONArray query(String categoryId, String extra) {
        JSONObject body = JSONObject.parseObject(extra);
        body.put("categoryId", categoryId);
        return JSONArray.parseArray(Backend.call("POST", "solicit/req/query", body.toJSONString(), Backend.session()).getString("data"));
    }
}
