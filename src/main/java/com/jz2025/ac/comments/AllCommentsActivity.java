/*
 * Shows all comments on one goods item as a paged list under a header card, and lets the user post
 * a top-level comment or a reply. onCreate reads the current user and the goods that startthis put
 * in the intent, builds the header, then sets up the list and starts the first refresh. Refresh
 * and load-more both go through list, which reads the shared reqPageVo page counter and writes
 * into the adapter's own item list. Each dialog callback fills the shared addCommentsRequest field
 * just before addComments sends it. A top-level post reloads the list from page 0, while a reply
 * is added locally under its parent comment.
 */
package com.jz2025.ac.comments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.AddCommentsRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.adapter.AllCommentsAdapter;
import com.jz2025.dialog.AddCommentsDialog;
import com.jz2025.utils.TimeUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.AddCommentVo;
import com.jz2025.vo.ChildCommentsVo;
import com.jz2025.vo.GoodsDetailsVo;
import com.jz2025.vo.ReqPageVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllCommentsActivity extends BaseActivity {

    /**
     * Goods passed in through the intent. Its goods id keys both the comment query and every
     * posted comment.
     */
    private GoodsDetailsVo goodsDetailsVo;
    /**
     * Current user, read once in onCreate. Its id and name become the author of replies that are
     * added locally.
     */
    private RxUserInfoVo rxUserInfoVo;

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;

    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;

    @BindView(R.id.tv_noData)
    TextView tv_noData;

    /**
     * Header card, inflated without a parent. It is handed to the adapter only after a successful
     * refresh, in refreshUi.
     */
    private View header;
    private ImageView iv_goods_img;
    private TextView tv_name, tv_lowest_count;


    /**
     * Paging state shared by the refresh listener, list and its failure rollback. The page size is
     * fixed at 10.
     */
    private ReqPageVo reqPageVo;
    private AllCommentsAdapter allCommentsAdapter;
    /**
     * Built by each dialog callback right before addComments reads it, so it holds the comment
     * currently being sent.
     */
    private AddCommentsRequest addCommentsRequest;


    /**
     * Starts this screen with the goods stored in the intent under the same key that onCreate
     * reads back.
     */
    public static void startthis(Context context, GoodsDetailsVo goodsDetailsVo) {
        Intent intent = new Intent(context, AllCommentsActivity.class);
        intent.putExtra("GoodsDetailsVo", goodsDetailsVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_all_comments);
        // The user and goods must be read before initHeader, because initView and the reply
        // callbacks read them.
        rxUserInfoVo = JZApp.getUserInfo();
        goodsDetailsVo = (GoodsDetailsVo) getIntent().getSerializableExtra("GoodsDetailsVo");
        initHeader();
        initSmartRefreshViewAndRecycleView();

    }


    private void initHeader() {
        // Inflated with a null parent because the adapter, not this layout, will host the view.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.include_all_comments, null);
        iv_goods_img = header.findViewById(R.id.iv_goods_img);
        tv_name = header.findViewById(R.id.tv_name);
        tv_lowest_count = header.findViewById(R.id.tv_lowest_count);
        initView();
    }


    private void initView() {
        // Rounds the goods image with a 5 dp radius, converted to pixels for this screen.
        CornerTransformView cornerTransformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
        cornerTransformView.setExceptCorner(false, false, false, false);
        // Expects the goods to have at least one image, because get(0) on an empty list throws.
        Glide.with(getActivity()).load(goodsDetailsVo.getGoods().getImageList().get(0)).apply(RequestOptions.bitmapTransform(cornerTransformView)).into(iv_goods_img);

        tv_name.setText(goodsDetailsVo.getGoods().getTitle());
        // A null or blank lowest count falls back to 0, so the bracketed label is always filled.
        tv_lowest_count.setText("[" + (StringUtils.isNotBlank(goodsDetailsVo.getLowestCount()) ? goodsDetailsVo.getLowestCount() : "0") + "件起做]");

    }


    private void initSmartRefreshViewAndRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        smart_refresh_view.setEnableScrollContentWhenRefreshed(false);
        // IndexOutOfBoundsException thrown during layout is printed and dropped, so that one
        // layout pass is left incomplete instead of ending the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                //解决recycleView崩溃问题
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        recycl_list.setLayoutManager(linearLayoutManager);
        allCommentsAdapter = new AllCommentsAdapter(getActivity());
        recycl_list.setAdapter(allCommentsAdapter);

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request. If the request fails,
                // onNetReqFinshed steps it back, e.g. page 2 goes to 3 and then back to 2.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                list(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0, and list(true) clears the old items before adding
                // the new page.
                reqPageVo.setPageNo(0);
                list(true);
            }
        });

        // Fires onRefresh, which performs the first load.
        smart_refresh_view.autoRefresh();

        // Both callbacks send a reply and keep a matching ChildCommentsVo. Once the server returns
        // its id, that copy is added under the comment at adapterPosition.
        allCommentsAdapter.setOnClickCommentChidListener(new AllCommentsAdapter.OnClickCommentChidListener() {
            @Override
            public void onChidParent(String toUserName, String toUserId, String toPaentId, int adapterPosition) {
                if (addCommentsDialog != null) {
                    addCommentsDialog = null;
                }
                // The dialog title names the user being replied to. Its send callback does nothing
                // unless goods data is present.
                addCommentsDialog = new AddCommentsDialog("回复:" + toUserName, new AddCommentsDialog.SendBackListener() {
                    @Override
                    public void sendBack(String comments) {
                        if (goodsDetailsVo != null && goodsDetailsVo.getGoods() != null) {
                            addCommentsRequest = new AddCommentsRequest();
                            addCommentsRequest.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            addCommentsRequest.setContent(comments);
                            addCommentsRequest.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            addCommentsRequest.setParentId(toPaentId);
                            addCommentsRequest.setToUserName(toUserName);
                            addCommentsRequest.setToUserId(toUserId);

                            ChildCommentsVo childCommentsVo = new ChildCommentsVo();
                            childCommentsVo.setToUserName(toUserName);
                            childCommentsVo.setToUserId(toUserId);
                            childCommentsVo.setParentId(toPaentId);
                            childCommentsVo.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            childCommentsVo.setContent(comments);
                            childCommentsVo.setCreateTime(TimeUtils.getNowTimes());
                            // The local copy carries the current user as its author, so it can be
                            // shown without reloading the list.
                            childCommentsVo.setFromUserId(rxUserInfoVo.getUserId());
                            childCommentsVo.setFromUserName(rxUserInfoVo.getUserName());

                            // With isRefresh false, addComments inserts the reply locally instead
                            // of reloading the list.
                            addComments(false, childCommentsVo, adapterPosition);
                        }
                    }
                });
                addCommentsDialog.show(getSupportFragmentManager(), "dig");
            }

            @Override
            public void onChidComment(String toUserName, String toUserId, String toPaentId, int adapterPosition) {
                if (addCommentsDialog != null) {
                    addCommentsDialog = null;
                }
                // Same flow as onChidParent; only the adapter event that triggers it differs.
                addCommentsDialog = new AddCommentsDialog("回复:" + toUserName, new AddCommentsDialog.SendBackListener() {
                    @Override
                    public void sendBack(String comments) {
                        if (goodsDetailsVo != null && goodsDetailsVo.getGoods() != null) {
                            addCommentsRequest = new AddCommentsRequest();
                            addCommentsRequest.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            addCommentsRequest.setContent(comments);
                            addCommentsRequest.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            addCommentsRequest.setParentId(toPaentId);
                            addCommentsRequest.setToUserName(toUserName);
                            addCommentsRequest.setToUserId(toUserId);

                            ChildCommentsVo childCommentsVo = new ChildCommentsVo();
                            childCommentsVo.setToUserName(toUserName);
                            childCommentsVo.setToUserId(toUserId);
                            childCommentsVo.setParentId(toPaentId);
                            childCommentsVo.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            childCommentsVo.setContent(comments);
                            childCommentsVo.setCreateTime(TimeUtils.getNowTimes());
                            childCommentsVo.setFromUserId(rxUserInfoVo.getUserId());
                            childCommentsVo.setFromUserName(rxUserInfoVo.getUserName());

                            addComments(false, childCommentsVo, adapterPosition);
                        }
                    }
                });
                addCommentsDialog.show(getSupportFragmentManager(), "dig");
            }
        });
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text before the base class decides whether the title bar is shown.
        xqtitle_textview.setText("全部评论");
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


    @OnClick({R.id.iv_add_comments, R.id.iv_customer_service})
    public void onClick(View view) {
        // Ignores the click when FastClickUtils reports it as too soon after the previous one.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_add_comments:
                if (addCommentsDialog != null) {
                    addCommentsDialog = null;
                }
                // A top-level comment, so no parent or target user is set on the request.
                addCommentsDialog = new AddCommentsDialog("说些什么吧~", new AddCommentsDialog.SendBackListener() {
                    @Override
                    public void sendBack(String comments) {
                        if (goodsDetailsVo != null && goodsDetailsVo.getGoods() != null) {
                            addCommentsRequest = new AddCommentsRequest();
                            addCommentsRequest.setContent(comments);
                            addCommentsRequest.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            // With isRefresh true, success reloads the whole list from page 0. The
                            // null comment and position 0 are not read on this path.
                            addComments(true, null, 0);
                        }
                    }
                });
                addCommentsDialog.show(getSupportFragmentManager(), "dig");
                break;
            case R.id.iv_customer_service:
                ToastUtils.showCenterToast(getActivity(), "该功能正在内测中，敬请等待！");
                break;
        }
    }

    /**
     * Sends addCommentsRequest, so a caller must fill that field first. isRefresh picks between a
     * full reload and a local insert of childCommentsVo at adapterPosition.
     */
    private void addComments(boolean isRefresh, ChildCommentsVo childCommentsVo, int adapterPosition) {
        // Sends on an IO thread and handles the result on the main thread, where the adapter and
        // views may be touched.
        JlHttpUtils.getInterface(WebApiPublicService.class).addComments(addCommentsRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqResult(RespBase respBase) {
                if (respBase.isSuccess()) {
                    if (isRefresh) {
                        smart_refresh_view.autoRefresh();
                    } else {
                        // The response data is stored as the new reply's id.
                        childCommentsVo.setId(respBase.getData());
                        // Creates the reply list when the parent comment has none yet, otherwise
                        // appends to the existing one. adapterPosition indexes the adapter's item
                        // list.
                        if (allCommentsAdapter.getmItems().get(adapterPosition).getChildComments() == null) {
                            List<ChildCommentsVo> list = new ArrayList<>();
                            list.add(childCommentsVo);
                            allCommentsAdapter.getmItems().get(adapterPosition).setChildComments(list);
                        } else {
                            allCommentsAdapter.getmItems().get(adapterPosition).getChildComments().add(childCommentsVo);
                        }
                        // The adapter row is the item index plus one, e.g. the item at index 2 is
                        // redrawn as row 3.
                        allCommentsAdapter.notifyItemChanged(adapterPosition + 1);
                    }

                    ToastUtils.showCenterToast(getActivity(), "添加评论成功");
                } else {
                    // When the server reports a failure, its own message is shown.
                    ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                }
            }

            @Override
            public void onNetReqStart(Disposable disposable) {
                super.onNetReqStart(disposable);
            }

            @Override
            public void onNetReqFinshed(boolean hasError, Throwable throwable, RespBase respBase) {
                super.onNetReqFinshed(hasError, throwable, respBase);
            }
        });
    }

    /**
     * Current comment dialog. Each open replaces it with a new instance that has a new send
     * callback.
     */
    private AddCommentsDialog addCommentsDialog;

    /**
     * 拉取单商品评论
     */
    public void list(boolean isRefresh) {
        // Requests one page of this goods' comments, using the shared page number and size.
        JlHttpUtils.getInterface(WebApiPublicService.class).getCommentList(goodsDetailsVo.getGoods().getGoodsId(), reqPageVo.getPageNo(), reqPageVo.getPageSize()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqResult(RespBase respBase) {
                if (respBase.isSuccess()) {
                    // A success with no data leaves the items as they are. The finish handler
                    // still ends the refresh or load-more.
                    if (respBase.getData() == null) {
                        return;
                    }
                    List<AddCommentVo> list = Json.str2List(respBase.getData(), AddCommentVo.class);
                    if (isRefresh) {
                        // A refresh replaces the items, while a load-more appends to them.
                        allCommentsAdapter.getmItems().clear();
                    }
                    allCommentsAdapter.getmItems().addAll(list);
                    refreshUi(isRefresh);
                } else {
                    ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                }
            }

            @Override
            public void onNetReqStart(Disposable disposable) {
            }

            @Override
            public void onNetReqFinshed(boolean hasError, Throwable throwable, RespBase respBase) {
                // The views may already be cleared by unbind if the screen closed before the
                // response arrived.
                if (smart_refresh_view == null) {
                    return;
                }
                if (isRefresh) {
                    smart_refresh_view.finishRefresh();
                    // The empty-state text is updated only after a refresh, not after a load-more.
                    showNoData();
                } else {
                    smart_refresh_view.finishLoadMore();
                }
                // On failure, a load-more rolls the page number back so the next attempt asks for
                // the same page. A refresh needs no rollback because it always restarts at 0.
                if (hasError || (!respBase.isSuccess())) {
                    if (!isRefresh) {
                        reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                    }
                }
            }

        });
    }

    public void showNoData() {
        // Shows the empty text when the adapter reports no items at all, and hides it otherwise.
        if (allCommentsAdapter.getItemCount() <= 0) {
            tv_noData.setVisibility(View.VISIBLE);
            tv_noData.setText("暂无内容！");
        } else {
            tv_noData.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the header on the first successful refresh only. Both branches then redraw the
     * whole list.
     */
    private void refreshUi(boolean isRefresh) {
        if (isRefresh) {
            if (allCommentsAdapter.getmHeaderView() == null) {
                allCommentsAdapter.setmHeaderView(header);
            }
            allCommentsAdapter.notifyDataSetChanged();
        } else {
            allCommentsAdapter.notifyDataSetChanged();
        }
    }
}
