/*
 * Shows interest items as a horizontal pager that snaps to one card at a time, with a progress bar
 * tracking the current card out of the total. initView sets up the layout, snapping, page listener
 * and adapter. Its autoRefresh then calls initRequestData(true), which fetches on an IO thread and
 * fills the adapter on the main thread. Bus events of type 1 carry a position and a collection
 * flag, and update that one item in place between registObservable and unRegistObservable.
 */
package com.jz2025.ac.frm.invitationfrm;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.InvitationAdapter;
import com.jz2025.view.SnapPageScrollListener;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.RxBusInvitationVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public  class InvitationOneFragment extends BaseFragment {
    /**
     * Its item list is replaced or extended by initRequestData and edited in place by bus events.
     */
    private InvitationAdapter invitationAdapter;
    /**
     * Kept so unRegistObservable removes the same observable that registObservable obtained.
     */
    private Observable<RxBusInvitationVo> rxBusInvitationVoObservable;


    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.rc_invitation)
    RecyclerView rc_invitation;
    @BindView(R.id.tv_noData)
    TextView tv_noData;
    @BindView(R.id.progress_bar_h)
    ProgressBar progress_bar_h;
    

    public static InvitationOneFragment newInstance(Bundle args) {
        InvitationOneFragment frg = new InvitationOneFragment();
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
        return R.layout.frg_invitation_one;
    }


    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        initView();
    }

    private void initView() {
        // Load more is off, so requests normally come from onRefresh with refresh = true.
        smart_refresh_view.setEnableLoadMore(false);

        // Horizontal and not reversed. Both overrides only call super, so it behaves like a plain
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public void stopIgnoringView(@NonNull View view) {
                super.stopIgnoringView(view);

            }

            @Override
            public void ignoreView(@NonNull View view) {
                super.ignoreView(view);
            }
        };
        rc_invitation.setLayoutManager(linearLayoutManager);
        // Snapping stops scrolling on a single card, so each onPageSelected position names one
        // item.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(rc_invitation);

        rc_invitation.addOnScrollListener(new SnapPageScrollListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Progress is 1-based: position 0 of 5 cards shows 1 of 5, because the max is set
                // to the reply's item count.
                progress_bar_h.setProgress(position+1);
            }
        });

        invitationAdapter=new InvitationAdapter((BaseActivity) getActivity());
        // Stable ids and no change animations let notifyItemChanged from the bus rebind one card
        // without a fade.
        invitationAdapter.setHasStableIds(true);
        ((DefaultItemAnimator)rc_invitation.getItemAnimator()).setSupportsChangeAnimations(false);
        rc_invitation.setAdapter(invitationAdapter);


        //刷新加载
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the reply instead of replacing it; used only when load more is enabled.
                initRequestData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initRequestData(true);
            }
        });
        smart_refresh_view.autoRefresh(); //第一次进入触发自动刷新，
    }

    /**
     * The request takes no parameters, so every call asks for the same list. refresh only decides
     * whether the reply replaces the items or is appended.
     */
    public void initRequestData(final boolean refresh) {
      JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByInterest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        // Views may already be unbound when the reply arrives.
                        if (progress_bar_h==null)return;
                        if (resp.isSuccess()) {
                            List<InterestVo> vos=Json.str2List(resp.getData(),InterestVo.class);
                            // A null or empty reply changes nothing: the old items and the
                            // progress max stay.
                            if (vos!=null&&vos.size()>0){
                               // Max is the reply's item count, e.g. 8 items give max 8, so the
                               // last card shows full progress.
                               progress_bar_h.setMax(vos.size());
                                if (refresh){
                                    invitationAdapter.getmItems().clear();
                                }
                                invitationAdapter.getmItems().addAll(vos);
                                invitationAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A failure toast appears only when the message has visible text.
                            if (StringUtils.isNotBlank(resp.getMsg())){
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean error, Throwable t, RespBase resp) {
                        // Stops when the views were unbound before the reply arrived.
                        if (smart_refresh_view==null)return;
                        if (refresh) {
                            smart_refresh_view.finishRefresh();
                            // Runs the empty check after a refresh, whether it succeeded or
                            // failed.
                            showNotData();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                    }
                });
    }


    private void showNotData() {
        // The text view appears only when the adapter has no items.
        if (invitationAdapter.getItemCount() <= 0) {
            tv_noData.setVisibility(View.VISIBLE);
        } else {
            tv_noData.setVisibility(View.GONE);
        }
    }


    @Override
    public void registObservable() {
        super.registObservable();
        rxBusInvitationVoObservable= RxBus.get().register(RxBusInvitationVo.class);
        rxBusInvitationVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusInvitationVo>() {
            @Override
            public void accept(RxBusInvitationVo rxBusInvitationVo) throws Exception {
                if (rxBusInvitationVo!=null&&invitationAdapter!=null&&rxBusInvitationVo.getType()==1){
                    InterestVo vo= invitationAdapter.getItem(rxBusInvitationVo.getPosition());
                    vo.setCollectFlag(rxBusInvitationVo.getCollection());
                    invitationAdapter.notifyItemChanged(rxBusInvitationVo.getPosition());

                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxBusInvitationVo.class,rxBusInvitationVoObservable);
    }
}
