/*
 * Shows the user's collected items in a two-column grid with pull-to-refresh. onCreate sets the
 * layout and configures the refresh layout and the list, and then autoRefresh starts the first
 * request. Each request result is parsed on the main thread into the adapter's item list. The
 * finish callback stops the indicator, updates the empty-state text and rolls back the page
 * counter on a failed load-more. While registered, an RxBus subscription removes an item when an
 * event of type 3 reports it as no longer collected; the adapter's list is shared by both paths.
 */
package com.jz2025.ac.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.InvitationSubclassAdapter;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.ReqPageVo;
import com.jz2025.vo.RxBusInvitationVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Detail:我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;

    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;

    @BindView(R.id.tv_noData)
    TextView tv_noData;

    /**
     * Owns the item list that both the network result and the RxBus handler change; showNoData
     * reads its count.
     */
    private InvitationSubclassAdapter invitationSubclassAdapter;

    /**
     * Page counter: reset to 0 on refresh, raised by one before a load-more request and lowered
     * again if that request fails; page size is 10.
     */
    private ReqPageVo reqPageVo;

    /**
     * Starts the screen from any Context without extras.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_collection);
        initSmartRefreshViewAndRecycleView();

    }

    private void initSmartRefreshViewAndRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        // Content is blocked during refresh and loading; with load-more switched off, pulling up
        // does not start onLoadMore.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        smart_refresh_view.setEnableLoadMore(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycl_list.setLayoutManager(gridLayoutManager);
        invitationSubclassAdapter = new InvitationSubclassAdapter(getActivity(), false, "");
        // Stable ids plus no change animation let the full notifyDataSetChanged calls below rebind
        // items without cross-fade animations.
        invitationSubclassAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) recycl_list.getItemAnimator()).setSupportsChangeAnimations(false);
        recycl_list.setAdapter(invitationSubclassAdapter);
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                getCollectionData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqPageVo.setPageNo(0);
                getCollectionData(true);
            }
        });
        // Fires onRefresh programmatically, so the first page loads without a user gesture.
        smart_refresh_view.autoRefresh();
    }


    /**
     * isRefresh decides whether results replace or append to the list and which indicator is
     * finished.
     */
    private void getCollectionData(boolean isRefresh) {
        JlHttpUtils.getInterface(WebApiPublicService.class).getUserCollection("1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqStart(Disposable d) {

            }

            @Override
            public void onNetReqFinshed(boolean hasError, Throwable e, RespBase respBase) {
                // The bound views are nulled on unbind, so a response that arrives after that
                // returns here before touching any view.
                if (smart_refresh_view == null) {
                    return;
                }
                if (isRefresh) {
                    smart_refresh_view.finishRefresh();
                    showNoData();
                } else {
                    smart_refresh_view.finishLoadMore();
                }
                // a failed load-more rolls the page number back
                if ((hasError || !respBase.isSuccess()) && !isRefresh) {
                    // Example: load-more raised the page from 1 to 2 and failed, so it goes back
                    // to 1 and the next load-more asks for page 2 again.
                    reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                }
            }

            @Override
            public void onNetReqResult(RespBase respBase) {
                if (respBase.isSuccess()) {
                    // A success with no data leaves the current list unchanged.
                    if (respBase.getData() == null) {
                        return;
                    } else {
                        // On refresh the old items are cleared first, so refresh replaces the list
                        // while load-more appends to it.
                        List<InterestVo> list = Json.str2List(respBase.getData(), InterestVo.class);
                        if (isRefresh) {
                            invitationSubclassAdapter.getmItems().clear();
                        }
                        invitationSubclassAdapter.getmItems().addAll(list);
                        invitationSubclassAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a server-side failure the message is shown and the list is kept as it
                    // was.
                    ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                }

            }
        });

    }

    /**
     * Toggles the placeholder from the adapter's item count: zero items show it, any item hides
     * it.
     */
    public void showNoData() {
        if (invitationSubclassAdapter.getItemCount() > 0) {
            tv_noData.setVisibility(View.GONE);
        } else {
            tv_noData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Kept so unRegistObservable can hand the same instance back to RxBus.
     */
    private Observable<RxBusInvitationVo> rxBusInvitationVoObservable;


    @Override
    public void registObservable() {
        super.registObservable();
        rxBusInvitationVoObservable = RxBus.get().register(RxBusInvitationVo.class);
        rxBusInvitationVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusInvitationVo>() {
            @Override
            public void accept(RxBusInvitationVo rxBusInvitationVo) throws Exception {
                if (rxBusInvitationVo != null && invitationSubclassAdapter != null) {
                    // type 3: collection state changed; drop items that were un-collected
                    if (rxBusInvitationVo.getType() == 3) {
                        if (!rxBusInvitationVo.getCollection()) {
                            // getPosition is used as an index into the item list; remove(int)
                            // shifts every later item down by one.
                            invitationSubclassAdapter.getmItems().remove(rxBusInvitationVo.getPosition());
                            invitationSubclassAdapter.notifyItemRemoved(rxBusInvitationVo.getPosition());
                            invitationSubclassAdapter.notifyDataSetChanged();
                            // Shows the placeholder once the last item has been removed.
                            showNoData();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Passes the stored observable so this subscription is released from RxBus.
        RxBus.get().unregister(RxBusInvitationVo.class, rxBusInvitationVoObservable);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }


    @Override
    protected boolean showTitleBar() {
        // Sets the title text before the base class decides whether the bar is shown.
        xqtitle_textview.setText("我的收藏");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // All three channels at 0xff, so the title bar is white.
        return Color.rgb(0xff, 0xff, 0xff);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
