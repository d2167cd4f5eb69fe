/*
 * Shows a vertical, pull-to-refresh list of invitation entries for the status passed in the
 * fragment arguments, plus an empty-state panel whose button opens MainActivity. afteronCreateView
 * reads "status", then sets up the list, adapter and refresh listener, and triggers an automatic
 * refresh that runs list(true). list sends the request on an IO thread and handles the reply on
 * the main thread. Results go into the adapter's item list, and the finish callback closes the
 * spinner and updates the empty state. Bus events of type 3 recheck the empty state and type 4
 * start a new refresh; they arrive only between registObservable and unRegistObservable.
 */
package com.jz2025.ac.frm.invitationfrm;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.MainActivity;
import com.jz2025.R;
import com.jz2025.adapter.FactoryInvitationAdapter;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.ReqPageVo;
import com.jz2025.vo.RxBusVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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

public class FactoryInvitationFragment extends BaseFragment {

    /**
     * Paging state with page size 10: reset to page 0 on refresh and moved up, or back down on
     * failure, on load more. It is created in initSmartRefreshViewAndRecycleView, so it is null
     * before the view is set up.
     */
    private ReqPageVo reqPageVo;
    /**
     * Kept so unRegistObservable can unregister exactly the observable that registObservable
     * obtained.
     */
    private Observable<RxBusVo> rxBusVoObservable;
    private FactoryInvitationAdapter factoryInvitationAdapter;

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;
    @BindView(R.id.tv_now_custom)
    TextView tv_now_custom;

    /**
     * Read from the "status" argument. It is handed both to the adapter and to every
     * invitation-list request.
     */
    private String status;

    /**
     * args must not be null and should hold "status", because afteronCreateView reads it through
     * getArguments().
     */
    public static FactoryInvitationFragment newInstance(Bundle args) {
        FactoryInvitationFragment frg = new FactoryInvitationFragment();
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
        return R.layout.frg_custom_need;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // Must be read before the list setup, because the adapter is built with it and the auto
        // refresh at the end of setup already requests with it.
        status = getArguments().getString("status");
        initSmartRefreshViewAndRecycleView();
    }

    private void initSmartRefreshViewAndRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);

        //创建默认的线性LayoutManager
        smart_refresh_view.setEnableLoadMore(false);
        // Catches IndexOutOfBoundsException from onLayoutChildren. A layout pass that finds the
        // adapter out of step with its data then prints a stack trace instead of crashing the app.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        recycl_list.setLayoutManager(layoutManager);
        factoryInvitationAdapter = new FactoryInvitationAdapter(getBaseActivity(),status);
        // Stable ids keep rows matched across notifyDataSetChanged, and turning off change
        // animations rebinds changed rows without a cross-fade.
        factoryInvitationAdapter.setHasStableIds(true);
        ((DefaultItemAnimator)recycl_list.getItemAnimator()).setSupportsChangeAnimations(false);
        recycl_list.setAdapter(factoryInvitationAdapter);


        //刷新加载
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting. onNetReqFinshed steps it back if this load
                // fails, e.g. page 2 becomes 3 and then returns to 2.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                list(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0, and its reply replaces the list contents.
                reqPageVo.setPageNo(0);
                list(true);
            }
        });
        // Calls onRefresh, so the first load is list(true).
        smart_refresh_view.autoRefresh(); //第一次进入触发自动刷新，
    }

    /**
     * Fetches invitations for status. With refresh true the reply replaces the adapter's items;
     * with false it is appended.
     */
    public void list(final boolean refresh) {
        JlHttpUtils
                .getInterface(WebApiPublicService.class)
                .getInvitationList(this.status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // With null data nothing changes, but onNetReqFinshed still runs and
                            // updates the empty state.
                            if (resp.getData() == null) return;
                            List<InterestVo> vos = Json.str2List(resp.getData(), InterestVo.class);
                            if (refresh) {
                                // Clearing first means the list holds only the latest reply after
                                // a refresh.
                                factoryInvitationAdapter.getmItems().clear();
                            }
                            factoryInvitationAdapter.getmItems().addAll(vos);
                            factoryInvitationAdapter.notifyDataSetChanged();
                        } else {
                            // On a failed reply the earlier items stay, and only the message is
                            // shown as a centred toast.
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean error, Throwable t, RespBase resp) {
                        // A null view field means the views were already unbound when the reply
                        // came, so nothing is touched.
                        if (smart_refresh_view == null) return;
                        if (refresh) {
                            smart_refresh_view.finishRefresh();
                            // The empty state is checked only after a refresh, once the items have
                            // been replaced or left empty.
                            showNoData();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                        // Only a failed load more rolls the page back, because a refresh always
                        // starts again from 0.
                        if ((error || !resp.isSuccess()) && !refresh) {
                            reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_now_custom})
    public void onClick(View view) {
        // Returns early on taps that FastClickUtils rejects as too quick.
        if (!FastClickUtils.preventFastClick()) return;
        if (view.getId() == R.id.tv_now_custom) {
            // Opens MainActivity with the int extra "type" set to 2.
            Intent intent = new Intent(getBaseActivity(), MainActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    public void showNoData() {
        // Shows the panel with its message and button text when the adapter has no rows, and hides
        // it otherwise. It runs after each refresh and on bus type 3.
        if (factoryInvitationAdapter.getItemCount() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            tv_not_content.setText("暂时还没有参与邀单哟");
            tv_now_custom.setText("去参与~");
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void registObservable() {
        super.registObservable();
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {
                if (rxBusVo != null && rxBusVo.getType() == 3) {
                    showNoData();
                }
                if (rxBusVo != null && rxBusVo.getType() == 4) {
                    smart_refresh_view.autoRefresh();
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }

}
