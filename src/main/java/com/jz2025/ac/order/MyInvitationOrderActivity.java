/*
 * Shows a tab strip over a swipeable pager of three FactoryInvitationFragment pages, each given a
 * different "status" string in its argument Bundle. onCreate sets the layout and then builds the
 * pager. The fragments list and the titles array are passed to the adapter in the same order, so
 * each title matches a status by position. The title bar text, white bar color and swipe-back come
 * from BaseActivity hooks.
 */
package com.jz2025.ac.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jz2025.R;
import com.jz2025.ac.frm.invitationfrm.FactoryInvitationFragment;
import com.jz2025.adapter.TitleFragmentPagerAdapter;
import com.tortalia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂邀单
 */

public class MyInvitationOrderActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Launches this screen with a plain explicit Intent that carries no extras.
     */
    public static void startthis(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyInvitationOrderActivity.class));
    }

    /**
     * Holds the pages in pager order. It is filled once, in intiViewPage.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before intiViewPage because the tab and pager views that method uses
        // come from this layout.
        setContentView(R.layout.ac_my_invitation_order);
        intiViewPage();
    }

    private void intiViewPage() {
        tabLayout.setTabTextColors(getResources().getColor(R.color.d_9e9e9e), getResources().getColor(R.color.black));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.d_f9b42d));
        Bundle bundle = new Bundle();
        // The order of the adds fixes the page index: 0 is "VALIDING", 1 is "END" and 2 is
        // "CLOSE".
        bundle.putString("status", "VALIDING");
        fragments.add(FactoryInvitationFragment.newInstance(bundle));

        Bundle bundle1 = new Bundle();
        bundle1.putString("status", "END");
        fragments.add(FactoryInvitationFragment.newInstance(bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "CLOSE");
        fragments.add(FactoryInvitationFragment.newInstance(bundle2));




        // The three titles line up by index with the three fragments added above.
        TitleFragmentPagerAdapter fragmentPagerAdapter =
                new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"参与中", "已截止", "已关闭",});
        viewPager.setAdapter(fragmentPagerAdapter);
        //设置分页预加载数量：当总数量大于预加载数量时，根据viewPager中当前数量加载视图；当预加载数量大于等于总数量时，加载全部
        viewPager.setOffscreenPageLimit(3);
        //此处需在 viewPager.setAdapter之后
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text first, then leaves the return value to the base class.
        xqtitle_textview.setText("工厂邀单");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // All three channels at 255 give white.
        return Color.rgb(255, 255, 255);
    }


    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
