/*
 * Shows one category's posts as a two-column grid with a full-width header that holds an image
 * banner. On view creation it reads categoryId from the arguments and builds a QueryRequest for
 * it. It then sets up the refresh layout and grid, which starts a refresh, inflates the header and
 * requests the banner data. A successful refresh replaces the adapter's items, attaches the header
 * the first time and shows or hides the empty message. RxBus events either swap in a new query for
 * a matching category and refresh, or update one item's collect flag.
 */
package com.jz2025.ac.frm.invitationfrm.subclassfrm;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.QueryRequest;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.adapter.InvitationSubclassAdapter;
import com.jz2025.utils.GlideImageLoaderCir;
import com.jz2025.vo.BannerVo;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.ReqPageVo;
import com.jz2025.vo.RxBusInvitationVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InvitationSubclassFragment extends BaseFragment {

    private View header;
    Banner banner;

    /**
     * The bundle must carry a "categoryId" string, because later equals calls on categoryId assume
     * it is not null.
     */
    public static InvitationSubclassFragment newInstance(Bundle bundle) {
        InvitationSubclassFragment fragment = new InvitationSubclassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // The status-bar text colour is only changed on API 23 (M) and later; older devices keep
        // their current colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    /**
     * Paging state with a page size of 10: load-more advances pageNo and refresh resets it to 0.
     */
    private ReqPageVo reqPageVo;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;

    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;
    @BindView(R.id.tv_noData)
    TextView tv_noData;

    private String categoryId;
    private InvitationSubclassAdapter invitationSubclassAdapter;
    private QueryRequest queryRequest;
    /**
     * The observables are kept in fields so that unRegistObservable can unregister the same
     * instances that registObservable created.
     */
    private Observable<QueryRequest> queryRequestObservable;
    private Observable<RxBusInvitationVo> rxBusInvitationVoObservable;

    @Override
    public int frgLayoutId() {
        return R.layout.frg_invitation_subclass;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // categoryId must be set before the list setup, because the adapter is built with it and
        // the query carries it.
        categoryId = getArguments().getString("categoryId");
        queryRequest = new QueryRequest();
        queryRequest.setCategoryId(categoryId);
        initSmartRefreshViewAndRecycleView();
        initHeader();
        initBanner();
    }

    private void initHeader() {
        // Inflated without a parent so the adapter can later take it as its header row.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.include_invitation_header, null);
        banner = header.findViewById(R.id.bannerView_top);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed and is stopped in onStop. The null
        // check covers a banner that was never found.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    private void initSmartRefreshViewAndRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        // Content is blocked while a refresh or load-more runs, and load-more stays off, so here
        // only pull-to-refresh and autoRefresh call list.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        smart_refresh_view.setEnableLoadMore(false);
        GridLayoutManager styleGridLayoutManager = new GridLayoutManager(getBaseActivity(), 2);
        recycl_list.setLayoutManager(styleGridLayoutManager);
        invitationSubclassAdapter = new InvitationSubclassAdapter(getBaseActivity(), true, categoryId);
        invitationSubclassAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) recycl_list.getItemAnimator()).setSupportsChangeAnimations(false);
        recycl_list.setAdapter(invitationSubclassAdapter);
        // Header rows span the whole row and posts take one column. With a span count of 2, the
        // header gets 2 and posts pair up beneath it.
        styleGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (invitationSubclassAdapter.isHeaderView(position)) {
                    return styleGridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onNetReqFinshed
                // steps it back, so a failed page 3 returns to 2 and the next load-more asks for 3
                // again.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                list(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 0, and list(true) clears the old items before
                // the new ones are added.
                reqPageVo.setPageNo(0);
                list(true);
            }
        });

        // Fires onRefresh, which performs the first list(true) load.
        smart_refresh_view.autoRefresh();
    }

    /**
     * 请求列表数据
     */
    public void list(boolean isRefresh) {
        // Posts queryRequest on the io scheduler and handles the reply on the main thread.
        // isRefresh decides whether existing items are cleared and which finish call stops the
        // spinner.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .postQuery(queryRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resBody) {
                        if (resBody.isSuccess()) {
                            // A success with no data leaves the items untouched, though
                            // onNetReqFinshed still stops the spinner.
                            if (resBody.getData() == null) return;
                            List<InterestVo> list = Json.str2List(resBody.getData(), InterestVo.class);
                            if (isRefresh)
                                invitationSubclassAdapter.getmItems().clear();
                            invitationSubclassAdapter.getmItems().addAll(list);
                            refreshUi(isRefresh);
                        } else {
                            if (StringUtils.isNotBlank(resBody.getMsg()))
                                ToastUtils.showCenterToast(getActivity(), resBody.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resBody) {
                        // The views may already have been unbound when a late reply arrives, so
                        // nothing is touched in that case.
                        if (smart_refresh_view == null) return;
                        if (isRefresh) {
                            smart_refresh_view.finishRefresh();
                            showNoData();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                        // Only a load-more rolls the page back, because a refresh always starts
                        // again from 0.
                        if (isError || !resBody.isSuccess()) {
                            if (!isRefresh) {
                                reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                            }
                        }
                    }
                });
    }

    public void showNoData() {
        // A count of 1 or less is treated as empty, so a list holding only the header row still
        // shows the no-content message.
        if (invitationSubclassAdapter.getItemCount() <= 1) {
            tv_noData.setVisibility(View.VISIBLE);
            tv_noData.setText("暂无内容！");
        } else {
            tv_noData.setVisibility(View.GONE);
        }
    }

    private void refreshUi(boolean isRefresh) {
        if (isRefresh) {
            // The header is attached only on the first successful refresh and kept after that.
            // Both branches then redraw the whole list.
            if (invitationSubclassAdapter.getmHeaderView() == null) {
                invitationSubclassAdapter.setmHeaderView(header);
            }
            invitationSubclassAdapter.notifyDataSetChanged();
        } else {
            invitationSubclassAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 轮播图
     */
    private void initBanner() {
        // Fetches the banner images separately from the list, so the grid does not wait for them.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getBanner("2")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqResult(RespBase resBody) {
                        if (resBody.isSuccess()) {
                            BannerVo bannerVo = Json.str2Obj(resBody.getData(), BannerVo.class);
                            // A null object or an empty image list hides the banner instead of
                            // starting an empty carousel.
                            if (bannerVo == null || bannerVo.getImageUrlList() == null || bannerVo.getImageUrlList().size() <= 0) {
                                banner.setVisibility(View.GONE);
                            } else {
                                bannerData(bannerVo);
                            }
                        } else {
                            // Unlike list, this toasts the message without checking that it is
                            // blank.
                            ToastUtils.showCenterToast(getBaseActivity(), resBody.getMsg());
                            return;
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resBody) {

                    }

                });
    }

    private void bannerData(final BannerVo bannerVo) {
        //2.初始化Banner
        if (banner == null) return;
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoaderCir());
        banner.update(bannerVo.getImageUrlList());
        // Auto-play is on only with two or more images, so a single image stays still. Slides
        // change every 3000 ms.
        if (bannerVo.getImageUrlList().size() > 1) {
            banner.isAutoPlay(true);
        } else {
            banner.isAutoPlay(false);
        }
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //3.启动
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // preventFastClick returns false for a tap that comes too soon after the last one,
                // so rapid taps open the viewer once. The viewer gets the whole URL list as JSON
                // plus the tapped index.
                if (!FastClickUtils.preventFastClick()) return;
                PicturesShowActivity.startthis(getBaseActivity(), Json.obj2Str(bannerVo.getImageUrlList()), position);
            }
        });
    }

    @Override
    public void registObservable() {
        super.registObservable();
        // Another screen can post a QueryRequest. Only one whose categoryId matches this page
        // replaces the query and refreshes, so pages for other categories ignore it.
        queryRequestObservable = RxBus.get().register(QueryRequest.class);
        queryRequestObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryRequest>() {
                    @Override
                    public void accept(QueryRequest postedRequest) throws Exception {
                        if (categoryId.equals(postedRequest.getCategoryId())) {
                            // The posted object itself becomes the query, so every later refresh
                            // and load-more uses its filters.
                            queryRequest = postedRequest;
                            smart_refresh_view.autoRefresh();
                        }
                    }
                });
        rxBusInvitationVoObservable = RxBus.get().register(RxBusInvitationVo.class);
        rxBusInvitationVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusInvitationVo>() {
            @Override
            public void accept(RxBusInvitationVo rxBusInvitationVo) throws Exception {
                if (rxBusInvitationVo == null || invitationSubclassAdapter == null) return;
                // Type 2 carries a collect-state change, and the item at the posted position takes
                // the new flag.
                if (rxBusInvitationVo.getType() == 2 && categoryId.equals(rxBusInvitationVo.getCategoryId())) {//收藏的状态
                    invitationSubclassAdapter.getItem(rxBusInvitationVo.getPosition()).setCollectFlag(rxBusInvitationVo.getCollection());
                    // 列表首项为头部，位置需加一
                    invitationSubclassAdapter.notifyItemChanged(rxBusInvitationVo.getPosition() + 1);
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Unregisters the exact observables saved during registration, so each registObservable
        // call must be paired with this one.
        RxBus.get().unregister(QueryRequest.class, queryRequestObservable);
        RxBus.get().unregister(RxBusInvitationVo.class, rxBusInvitationVoObservable);
    }
}
