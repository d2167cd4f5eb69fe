/*
 * Shows a pull-to-refresh list of orders filtered by the "status" string from the fragment
 * arguments. afteronCreateView reads that status, builds the adapter and refresh layout, and calls
 * autoRefresh, which leads to list(true). The response is handled on the main thread, where it is
 * parsed into MyOrderVo items that replace (refresh) or extend (load more) the adapter's items.
 * The refresh listener, list and its finish callback share the page counter in reqPageVo.
 * showNoData toggles the empty-state panel after each pull refresh and on bus events of type 14,
 * and upDate lets callers force a reload.
 */
package com.jz2025.ac.frm.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.MyOrderAdapter;
import com.jz2025.vo.MyOrderVo;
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

public class MyOrderFragment extends BaseFragment{

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;

    /**
     * Page counter: refresh sets it to 0, load-more adds 1, and a failed load-more takes the 1
     * back off.
     */
    private ReqPageVo reqPageVo;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Order filter, passed to both the adapter and the request; upDate compares it with "1".
     */
    private String status;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;
    @BindView(R.id.tv_now_custom)
    TextView tv_now_custom;
    /**
     * Kept so unRegistObservable can unregister the same stream it registered.
     */
    private Observable<RxBusVo> rxBusObservable;

    /**
     * Callers should put a "status" string in args, because afteronCreateView reads it from there.
     */
    public static MyOrderFragment newInstance(Bundle args) {
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frg_custom_need;
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // The status-bar text colour is only switched on API 23 (M) and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // Must be read before initSmartRefreshViewAndRecycleView, because the adapter and every
        // request use status.
        status = getArguments().getString("status");
        initSmartRefreshViewAndRecycleView();
    }

    // 初始化SmartRefreshView 和 RecycleView
    private void initSmartRefreshViewAndRecycleView(){
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        // With load-more disabled, data is loaded through pull refresh and autoRefresh.
        smart_refresh_view.setEnableLoadMore(false);
        // Catches IndexOutOfBoundsException during layout, so a mismatch between the item list and
        // RecyclerView's state prints a stack trace instead of crashing.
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
        myOrderAdapter = new MyOrderAdapter(getBaseActivity(),status);
        // Stable ids make RecyclerView match rows by item id across notifyDataSetChanged.
        myOrderAdapter.setHasStableIds(true);
        ((DefaultItemAnimator)recycl_list.getItemAnimator()).setSupportsChangeAnimations(false);
        recycl_list.setAdapter(myOrderAdapter);

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onNetReqFinshed steps it back if
                // the load fails.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                list(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 0, and list(true) replaces the items.
                reqPageVo.setPageNo(0);
                list(true);
            }
        });
        // Starts the first load by showing the refresh header and firing onRefresh.
        smart_refresh_view.autoRefresh();
    }

    /**
     * Fetches orders for status on an IO thread and handles the result on the main thread.
     * isDownRefresh chooses between replacing and appending items, and between finishRefresh and
     * finishLoadMore.
     */
    public void list(boolean isDownRefresh){

        JlHttpUtils.getInterface(WebApiPublicService.class).myOrderList(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()){
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // A successful response with null data leaves the current items
                            // untouched.
                            if (respBase.getData() == null) {
                                return;
                            }
                            List<MyOrderVo> list = Json.str2List(respBase.getData(), MyOrderVo.class);
                            // Refresh clears the old items so that repeated refreshes don't
                            // duplicate orders. Load-more keeps them and appends.
                            if(isDownRefresh){
                                myOrderAdapter.getmItems().clear();
                            }
                            myOrderAdapter.getmItems().addAll(list);
                            myOrderAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showCenterToast(MyOrderFragment.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean error, Throwable throwable, RespBase respBase) {
                        // The view binding's unbind may already have nulled the views when a
                        // response arrives, so nothing is touched then.
                        if (smart_refresh_view == null) {
                            return;
                        }
                        if(isDownRefresh){
                            smart_refresh_view.finishRefresh();
                            // The empty state is checked only after a refresh, once the adapter
                            // holds the new items.
                            showNoData();
                        }else{
                            smart_refresh_view.finishLoadMore();
                        }
                        // On failure, a load-more undoes its increment. For example, page 2 goes
                        // back to 1, so a retry asks for 2 again. Refresh needs no rollback
                        // because it set page 0.
                        if(error || !respBase.isSuccess()){
                            if(!isDownRefresh)
                                reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                        }
                    }
                });
    }


    public void showNoData(){
        // With no items, the panel shows a no-orders message and hides tv_now_custom, which comes
        // from the same layout the custom-need screen uses.
        if(myOrderAdapter.getItemCount() <= 0){
            ll_nodata.setVisibility(View.VISIBLE);
            tv_not_content.setText("暂时还没有订单哟");
            tv_now_custom.setVisibility(View.GONE);
        }else{
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void registObservable() {
        super.registObservable();
        rxBusObservable = RxBus.get().register(RxBusVo.class);
        rxBusObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusVo>() {
                    @Override
                    public void accept(RxBusVo rxBusVo) throws Exception {
                        // Only RxBusVo events whose type is 14 re-check the empty state. Null
                        // events and other types are ignored.
                        if(rxBusVo != null && rxBusVo.getType() == 14) {
                            showNoData();
                        }
                    }
                });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Must pass the same Observable that was kept at registration.
        RxBus.get().unregister(RxBusVo.class, rxBusObservable);
    }

    public void upDate() {
        // Reloads only in the fragment whose status is "1", and only while its views are bound.
        if(smart_refresh_view != null && status.equals("1"))
            smart_refresh_view.autoRefresh();
    }

}
