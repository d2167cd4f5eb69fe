/*
 * Shows orders in four MyOrderFragment pages under tabs, each built with a "status" string, one of
 * which is the comma list "2,3,4". It also keeps two statics, the latest created activity and its
 * adapter. onNewIntent uses the adapter to make the first page refresh through upDate. onDestroy
 * clears both statics only when this activity is still the recorded one.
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
import com.jz2025.ac.frm.myorder.MyOrderFragment;
import com.jz2025.adapter.TitleFragmentPagerAdapter;
import com.tortalia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Launches this screen with an explicit Intent that carries no extras.
     */
    public static void startthis(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
    }

    /**
     * This is static so onNewIntent can reach the pages. It is replaced on every onCreate, so it
     * holds the adapter of the last created activity, until that one is destroyed.
     */
    private static TitleFragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * It is null before any onCreate and after the recorded activity is destroyed.
     */
    public static MyOrderActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_order);
        // instance always points at the most recently created activity, until onDestroy clears
        // it.
        instance = MyOrderActivity.this;
        intiViewPage();
    }

    private void intiViewPage() {
        tabLayout.setTabTextColors(getResources().getColor(R.color.d_9e9e9e), getResources().getColor(R.color.black));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.d_f9b42d));
        Bundle bundle = new Bundle();
        // Pages by index: 0 gets "1", 1 gets "2,3,4", 2 gets "5" and 3 gets "6". Each pairs with
        // the title at the same index below.
        bundle.putString("status", "1");
        fragments.add(MyOrderFragment.newInstance(bundle));

        Bundle bundle1 = new Bundle();
        bundle1.putString("status", "2,3,4");
        fragments.add(MyOrderFragment.newInstance(bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "5");
        fragments.add(MyOrderFragment.newInstance(bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putString("status", "6");
        fragments.add(MyOrderFragment.newInstance(bundle3));

        // Writing the static field replaces any adapter left by an earlier instance.
        adapter =
                new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"待支付", "已支付", "已完成", "已关闭"});

        viewPager.setAdapter(adapter);
        //设置分页预加载数量：当总数量大于预加载数量时，根据viewPager中当前数量加载视图；当预加载数量大于等于总数量时，加载全部
        viewPager.setOffscreenPageLimit(4);
        //此处需在 viewPager.setAdapter之后
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The adapter is null once the recorded activity has been destroyed.
        if (adapter != null) {
            Fragment fragment = adapter.getItem(0);
            // The instanceof test guards the cast and is false for a null item.
            if (fragment instanceof MyOrderFragment) {
                ((MyOrderFragment) fragment).upDate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Suppose A is created and then B, so instance is B. When A is destroyed later, this test
        // fails and B keeps its references.
        if (instance == this) {
            instance = null;
            adapter = null;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("我的订单");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }


    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
