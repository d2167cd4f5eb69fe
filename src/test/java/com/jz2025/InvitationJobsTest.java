package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
        assertTrue(expected.size() >= 1 && expected.size() < grid.getAdapter().getItemCount() - 1);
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
        assertEquals("速干运动T恤 工厂邀单", liked.getJSONObject(0).getString("title"));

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

    static JSONArray query(String categoryId, String extra) {
        JSONObject body = JSONObject.parseObject(extra);
        body.put("categoryId", categoryId);
        return JSONArray.parseArray(Backend.call("POST", "solicit/req/query", body.toJSONString(), Backend.session()).getString("data"));
    }
}
