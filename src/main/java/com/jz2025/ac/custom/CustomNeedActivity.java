/*
 * Shows three tabs, each a CustomNeedFragment created with a different integer "status" argument,
 * paged by a ViewPager and labelled by a TabLayout. onCreate inflates the layout and builds the
 * pager. While registered, an RxBus subscription receives RxBusVo events on the main thread,
 * switches the visible tab and asks fragments to reload. A static field points at the most
 * recently created activity until that one is destroyed. unRegistObservable relies on
 * registObservable having stored the observable it unregisters.
 */
package com.jz2025.ac.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garnovan.jltools.util.RxBus;
import com.jz2025.R;
import com.jz2025.ac.frm.needfrm.CustomNeedFragment;
import com.jz2025.adapter.TitleFragmentPagerAdapter;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CustomNeedActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private TitleFragmentPagerAdapter adapter;
    public static CustomNeedActivity instance;
    /**
     * Starts the activity with a bare intent carrying no extras, since the tabs are fixed.
     */
    public static void startthis(Context context){
        context.startActivity(new Intent(context, CustomNeedActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_custom_need);
        // Each new onCreate replaces the static reference with the latest instance; onDestroy
        // clears it.
        instance=this;
        intiViewPage();
    }

    private void intiViewPage(){
        tabLayout.setTabTextColors(getResources().getColor(R.color.d_9e9e9e),getResources().getColor(R.color.black));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.d_f9b42d));
        // Tab positions map to status values 2, 1, 0 in that order, so position 0 ("未发布") gets
        // status 2; the title array below must keep the same order as the fragments list.
        Bundle bundle0=new Bundle();
        bundle0.putInt("status",2);
        fragments.add(CustomNeedFragment.newInstance(bundle0));

        Bundle bundle1=new Bundle();
        bundle1.putInt("status",1);
        fragments.add(CustomNeedFragment.newInstance(bundle1));

        Bundle bundle2=new Bundle();
        bundle2.putInt("status",0);
        fragments.add(CustomNeedFragment.newInstance(bundle2));

        adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"未发布","已发布","已完成"});
        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every fragment within the retained range, so
        // switching tabs never destroys one.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older copy destroyed after a newer one was created from nulling the
        // newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // The title text is set before delegating, so the base class still decides whether the bar
        // is shown.
        xqtitle_textview.setText("订制需求");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // Gives a white title bar.
        return Color.rgb(255,255,255);
    }
    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    private Observable<RxBusVo> rxBusVoObservable;

    @Override
    protected void registObservable() {
        super.registObservable();
        // The observable is stored because unregistering needs this exact instance.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {
                  // Type 6 shows and refreshes the first tab; type 7 shows the second tab and refreshes the first two
                  if (rxBusVo!=null){
                      if (rxBusVo.getType()==6){
                          // Fragments are looked up by list index, so indices 0 and 1 must match
                          // the tab order built in intiViewPage.
                          if (fragments!=null&&viewPager!=null){
                              viewPager.setCurrentItem(0);
                              ((CustomNeedFragment)fragments.get(0)).upDate();
                          }
                      }
                      if (rxBusVo.getType()==7){
                          if (fragments!=null&&viewPager!=null){
                              viewPager.setCurrentItem(1);
                              ((CustomNeedFragment)fragments.get(1)).upDate();
                              ((CustomNeedFragment)fragments.get(0)).upDate();
                          }
                      }
                  }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Passes the observable saved during registration.
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }
}
