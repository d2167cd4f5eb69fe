/*
 * Shows a pull-to-refresh list of custom-need items whose endpoint depends on the integer "status"
 * argument: 0 calls complete(), 1 calls submited(), and any other value calls unsubmit(). The
 * setup follows the same order as the order list: afteronCreateView reads status, wires the
 * adapter and refresh listener, and autoRefresh drives list(true), whose results replace or append
 * items. The empty-state panel is re-checked after each refresh and whenever true arrives on
 * RxBus. The panel's tv_now_custom button opens MainActivity, and upDate forces a reload.
 */
package com.jz2025.ac.frm.needfrm;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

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
import com.jz2025.adapter.CustomNeedAdapter;
import com.jz2025.vo.CustomNeedVo;
import com.jz2025.vo.ReqPageVo;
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

public class CustomNeedFragment extends BaseFragment{

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;
    /**
     * Empty-state panel. This fragment never hides its tv_now_custom child.
     */
    @BindView(R.id.ll_nodata)
    LinearLayout ll_noData;

    private ReqPageVo reqPageVo;
    private CustomNeedAdapter customNeedAdapter;
    /**
     * Read with getInt, so a missing argument gives 0 and selects the completed list.
     */
    private int status;
    /**
     * Kept so unRegistObservable can remove this same Boolean subscription.
     */
    private Observable<Boolean> booleanObservable;

    public static CustomNeedFragment newInstance(Bundle args) {
        CustomNeedFragment fragment = new CustomNeedFragment();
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
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // Must be read before the adapter is built, because the adapter and the endpoint choice
        // both depend on it.
        status = getArguments().getInt("status");
        initSmartRefreshViewAndRecycleView();
    }

    // 初始化SmartRefreshView 和 RecycleView
    private void initSmartRefreshViewAndRecycleView(){
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        // Stops the layout from scrolling the content when a refresh completes.
        smart_refresh_view.setEnableScrollContentWhenRefreshed(false);
        smart_refresh_view.setEnableLoadMore(false);
        // Swallows IndexOutOfBoundsException during layout, so a mismatch between the item list
        // and RecyclerView's state prints a stack trace instead of crashing.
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
        customNeedAdapter = new CustomNeedAdapter(getBaseActivity(),status);
        // Stable ids make RecyclerView match rows by item id across notifyDataSetChanged.
        customNeedAdapter.setHasStableIds(true);
        ((DefaultItemAnimator)recycl_list.getItemAnimator()).setSupportsChangeAnimations(false);
        recycl_list.setAdapter(customNeedAdapter);

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; a failed load-more rolls it back in
                // onNetReqFinshed.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                list(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0 and replaces all items.
                reqPageVo.setPageNo(0);
                list(true);
            }
        });
        // Triggers onRefresh immediately, so the list loads without user input.
        smart_refresh_view.autoRefresh();
    }


    @OnClick(value={R.id.tv_now_custom})
    public void onClick(View v) {
        // Returns early when preventFastClick returns false, so such taps start nothing.
        if(!FastClickUtils.preventFastClick()){return;}
        switch (v.getId()){
            case R.id.tv_now_custom:
                // Opens MainActivity with the extra "type" set to 1.
                Intent intent = new Intent(getBaseActivity(), MainActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    public void list(boolean isDownRefresh){
        Observable<RespBase> observable;
        // Any status other than 0 or 1 takes the last branch; for example, 2 calls unsubmit().
        if(status == 0){
            // 已完成
            observable = JlHttpUtils.getInterface(WebApiPublicService.class).complete();
        }else if(status == 1){
            // 提交审核
            observable = JlHttpUtils.getInterface(WebApiPublicService.class).submited();
        }else{
            // 未提交
            observable = JlHttpUtils.getInterface(WebApiPublicService.class).unsubmit();
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()){
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // Success with null data keeps the existing items unchanged.
                            if (respBase.getData() == null) {
                                return;
                            }
                            List<CustomNeedVo> list = Json.str2List(respBase.getData(), CustomNeedVo.class);
                            // Clearing only on refresh lets load-more append after the current
                            // items.
                            if(isDownRefresh){
                                customNeedAdapter.getmItems().clear();
                            }
                            customNeedAdapter.getmItems().addAll(list);
                            customNeedAdapter.notifyDataSetChanged();
                        } else {
                            // On a failed response, the server's message is shown as a centered
                            // toast.
                            ToastUtils.showCenterToast(CustomNeedFragment.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean error, Throwable throwable, RespBase respBase) {
                        // After unbind the views are null, so a late response must not touch them.
                        if (smart_refresh_view == null) {
                            return;
                        }
                        if(isDownRefresh){
                            smart_refresh_view.finishRefresh();
                            // The empty state is re-checked only for refreshes, after the new
                            // items are in the adapter.
                            showNoData();
                        }else{
                            smart_refresh_view.finishLoadMore();
                        }
                        // A failed load-more moves the page back, e.g. from 3 to 2, so the next
                        // attempt requests 3 again.
                        if(error || !respBase.isSuccess()){
                            if(!isDownRefresh)
                                reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                        }
                    }
                });
    }

    public void showNoData(){
        // Shows the panel when the adapter reports zero items and hides it otherwise.
        if(customNeedAdapter.getItemCount() <= 0){
            ll_noData.setVisibility(View.VISIBLE);
        }else{
            ll_noData.setVisibility(View.GONE);
        }
    }

    @Override
    public void registObservable() {
        super.registObservable();
        booleanObservable = RxBus.get().register(Boolean.class);
        booleanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean boo) throws Exception {
                        // Only a true value re-checks the empty state; false does nothing.
                        if(boo){
                            showNoData();
                        }
                    }
                });

    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Uses the Observable stored at registration.
        RxBus.get().unregister(Boolean.class, booleanObservable);
    }

    public void upDate() {
        // Unlike the order list, this reloads for every status. It needs bound views, since
        // smart_refresh_view is null after unbind.
        smart_refresh_view.autoRefresh();

    }
}
