/*
 * Builds a tabbed pager of category pages. On view creation it fetches the category tree, then
 * makes one InvitationSubclassFragment per category, titled with the category name and given its
 * "categoryId". A page-change listener keeps the selected index in position, and a tap on
 * ll_choose posts an RxBusVo of type 2 with the selected category's id. Tabs and pages appear only
 * after a successful request; until then mClassDatas is null and taps do nothing.
 */
package com.jz2025.ac.frm.invitationfrm;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.frm.invitationfrm.subclassfrm.InvitationSubclassFragment;
import com.jz2025.adapter.TitleFragmentPagerAdapter;
import com.jz2025.vo.ChooseClassVo;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InvitationTwoFragment extends BaseFragment{
    /**
     * One page per category, in the same order as mClassDatas and the tab titles.
     */
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Categories from the last successful reply; null until one arrives.
     */
    private List<ChooseClassVo> mClassDatas;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index of the selected tab, kept by the page listener. It starts at 0, matching the first
     * page.
     */
    private int position=0;

    public static InvitationTwoFragment newInstance(Bundle args) {
        InvitationTwoFragment frg = new InvitationTwoFragment();
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frg_invitation_two;
    }


    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        initData();
    }

    @OnClick({R.id.ll_choose})
    public void onClick(View view) {
        // Returns early on taps that FastClickUtils rejects as too quick.
        if (!FastClickUtils.preventFastClick()) return;
        if (view.getId()==R.id.ll_choose){
            // Acts only once categories are loaded. Choosing the second tab, for example, posts
            // type 2 with the id from mClassDatas.get(1).
            if (mClassDatas!=null&&mClassDatas.size()>0){
                RxBus.get().post(new RxBusVo(2,mClassDatas.get(position).getCategoryId()));
            }
        }

    }

    private void initData() {
        // A single request for the category tree, with no paging and nothing done when it
        // finishes.
        JlHttpUtils
                .getInterface(WebApiPublicService.class)
                .listTree()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        // Views may already be unbound when the reply arrives.
                        if (tabLayout==null)return;
                        if (resp.isSuccess()) {
                            // Stores the categories before initView, because initView sizes the
                            // titles, pages and offscreen limit from this list.
                            mClassDatas=Json.str2List(resp.getData(),ChooseClassVo.class);
                            initView();
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())){
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());

                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean error, Throwable t, RespBase resp) {

                    }
                });
    }

    private void initView() {
        // Unselected tabs use d_9e9e9e and the selected tab uses black.
        tabLayout.setTabTextColors(getResources().getColor(R.color.d_9e9e9e), getResources().getColor(R.color.black));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.d_f9b42d));// 设置选中item下划线的颜色
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);// 设置tab模式为可滚动
        // One title per category, filled at the same index as its page.
        String [] titles=new String[mClassDatas.size()];
        // A recreated view builds its pages again, one per category.
        fragments.clear();
        for (int i = 0; i < mClassDatas.size(); i++) {
            Bundle bundle=new Bundle();
            bundle.putString("categoryId",mClassDatas.get(i).getCategoryId());
            fragments.add(InvitationSubclassFragment.newInstance(bundle));
            titles[i]=mClassDatas.get(i).getCategoryName();
        }
        TitleFragmentPagerAdapter titleFragmentPagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(titleFragmentPagerAdapter);
        // With the offscreen limit equal to the category count, every page stays alive once
        // created, e.g. 6 categories keep all 6 pages instead of only the neighbours.
        viewPager.setOffscreenPageLimit(mClassDatas.size());
        // Builds the tabs from the adapter's titles, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records the selected page so onClick posts that page's category id.
                position=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
