/*
 * Shows the detail page of one solicited item. It loads the item from the web API and fills the
 * banner, price tiers, text fields, parameter list, size image, a short comment list and a
 * horizontal recommended list. The user can comment, reply, collect the item and join it. Loading
 * is a chain of requests started in onCreate: item details first, then recommendations from that
 * request's finish callback, then the participation check from the next finish callback, which
 * closes the progress dialog and attaches the scroll listener. goodsDetailsVo is the state that
 * every click handler checks, and it stays null until the detail request succeeds. Collection
 * changes made here are posted on RxBus when the page is destroyed, if it was opened with a list
 * position.
 */
package com.jz2025.ac.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.AddCommentsRequest;
import com.garnovan.jltools.tools.ViewTools;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.widgets.ObservableScrollView;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.ac.comments.AllCommentsActivity;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.adapter.CommentsAdapter;
import com.jz2025.adapter.ParameterAdapter;
import com.jz2025.adapter.RecommendedAdapter;
import com.jz2025.dialog.AddCommentsDialog;
import com.jz2025.utils.GlideImageLoader;
import com.jz2025.utils.TimeUtils;
import com.jz2025.utils.UpperCaseUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.AddCommentVo;
import com.jz2025.vo.GoodsDetailsVo;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.PriceListVo;
import com.jz2025.vo.RxBusInvitationVo;
import com.jz2025.vo.SpecListVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang3.StringUtils;

public class InvitationDetailsActivity extends BaseActivity {

    /**
     * Static handle to the live page. It is set in onCreate and cleared in onDestroy only while it
     * still points to this object, so closing an older page does not clear a newer one.
     */
    public static InvitationDetailsActivity instance;

    @BindView(R.id.xqtitle_back_iv)
    ImageView xqtitle_back_iv;

    @BindView(R.id.ns_room)
    ObservableScrollView ns_room;

    @BindView(R.id.bannerView)
    Banner banner;

    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;

    @BindView(R.id.rc_comments)
    RecyclerView rc_comments;

    @BindView(R.id.rc_recommended)
    RecyclerView rc_recommended;

    @BindView(R.id.ll_all_chat)
    LinearLayout ll_all_chat;

    /**
     * Tab icons for the parameter and size panels; onClick swaps their images together with the
     * visibility of ll_goods_parameter and ll_size.
     */
    @BindView(R.id.iv_parameter)
    ImageView iv_parameter;
    @BindView(R.id.iv_size)
    ImageView iv_size;

    @BindView(R.id.tv_parameter)
    TextView tv_parameter;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.ll_size)
    LinearLayout ll_size;
    @BindView(R.id.ll_goods_parameter)
    LinearLayout ll_goods_parameter;

    
    /**
     * Comment section whose position in the window decides, in initScrollListener, when the bottom
     * comment bar ll_all_chat appears.
     */
    @BindView(R.id.ll_user_comments)
    LinearLayout ll_user_comments;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_book_count)
    TextView tv_book_count;

    @BindView(R.id.tv_lowest_count)
    TextView tv_lowest_count;

    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.rc_parameter)
    RecyclerView rc_parameter;

    @BindView(R.id.tv_goods_code)
    TextView tv_goods_code;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;
    @BindView(R.id.tv_production_cycle)
    TextView tv_production_cycle;
    @BindView(R.id.tv_production_factory)
    TextView tv_production_factory;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time_difference)
    TextView tv_time_difference;
    @BindView(R.id.iv_size_photo)
    ImageView iv_size_photo;

    @BindView(R.id.tv_look_all_comments)
    TextView tv_look_all_comments;

    /**
     * Join button whose text also holds the joined state: checkBook sets it and onClick reads it.
     */
    @BindView(R.id.tv_now_submit)
    TextView tv_now_submit;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    @BindView(R.id.iv_collection)
    ImageView iv_collection;

    @BindView(R.id.tv_no_comments)
    TextView tv_no_comments;
    @BindView(R.id.tv_no_recommended)
    TextView tv_no_recommended;
    @BindView(R.id.view_line)
    View view_line;
    /**
     * Container that initInvitationProgress refills with one inflated row per price tier.
     */
    @BindView(R.id.ll_invitation_progress)
    LinearLayout ll_invitation_progress;
    private RecommendedAdapter recommendedAdapter;//推荐适配器
    private ParameterAdapter parameterAdapter;//产品参数适配器


    /**
     * True while the bottom comment bar is hidden. The scroll listener flips it so each show or
     * hide animation starts once per crossing instead of on every scroll event.
     */
    private boolean isGone = true;
    private CommentsAdapter commentsAdapter;
    /**
     * Shown in onCreate and kept up across the detail, recommendation and participation requests;
     * it is dismissed only when checkBook finishes.
     */
    private DataProgressDialog dataLoadDialog;
    /**
     * 拍品ID
     */
    private String solicitId;

    /**
     * 拍品数据
     */
    private GoodsDetailsVo goodsDetailsVo;
    /**
     * 评论添加dialog
     */
    private AddCommentsDialog addCommentsDialog;
    /**
     * Kept as a field so that addComments, after a successful post, can reload comments with the
     * same goods id.
     */
    private AddCommentsRequest addCommentsRequest;

    private String categoryId;//品类id
    /**
     * skipType, position and categoryId are only read back in onDestroy to fill the RxBus event;
     * position stays -1 when the page was opened without one.
     */
    private int skipType;
    private int position;

    /**
     * isCollection holds the collected state after the latest successful toggle. isClickCollection
     * records that any toggle succeeded, and it gates the RxBus post in onDestroy.
     */
    private boolean isCollection=false;//是否已收藏
    private boolean isClickCollection=false;//是否点击了收藏
    /**
     * Opens the page from a list; position, skipType and categoryId come back in the RxBus event
     * from onDestroy. For example, position 3 lets the caller update row 3 after the user collects
     * the item here.
     */
    public static void startthis(Context context, String solicitId,int position,int skipType, String categoryId) {
        Intent intent = new Intent(context, InvitationDetailsActivity.class);
        intent.putExtra("SolicitId", solicitId);
        intent.putExtra("position", position);
        intent.putExtra("skipType", skipType);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    /**
     * Opens the page with only an item id. position then reads as -1, so onDestroy never posts a
     * collection event.
     */
    public static void startthis(Context context, String solicitId) {
        Intent intent = new Intent(context, InvitationDetailsActivity.class);
        intent.putExtra("SolicitId", solicitId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invitation_details);

        // Extras are read before the init calls because initData and checkBook use solicitId.
        // Missing ints default to -1 and missing strings to null.
        instance = this;
        solicitId = getIntent().getStringExtra("SolicitId");
        position = getIntent().getIntExtra("position", -1);
        skipType = getIntent().getIntExtra("skipType", -1);
        categoryId = getIntent().getStringExtra("categoryId");
        // The three list setups attach layout managers and adapters before any request can fill
        // them.
        initView();

        initCommtents();

        initRecommended();

        initParameter();


        // The dialog is created once and shown before the first request starts. It can be closed
        // with Back but not by touching outside.
        if (dataLoadDialog==null){
            dataLoadDialog=new DataProgressDialog(InvitationDetailsActivity.this);
        }
        dataLoadDialog.setCancelable(true);//可以返回
        dataLoadDialog.setCanceledOnTouchOutside(false);// 不可以点击外面
        dataLoadDialog.show();


        // Starts the request chain: initData, then initRecommendedData, then checkBook.
        initData();
    }


    /**
     * Last step of the load chain; it asks whether the current user already joined this item. Any
     * successful payload other than the text "false" switches the join button to its joined text,
     * colour and background, and onClick later reads that text to block a second join.
     */
    private void checkBook(){
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .checkBook(solicitId)
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase data) {
                        if (data.isSuccess()){
                            if (!data.getData().equals("false")){
                                tv_now_submit.setText("已参与");
                                tv_now_submit.setTextColor(getResources().getColor(R.color.d_f9b42d));
                                tv_now_submit.setBackgroundResource(R.drawable.shape_fillet_fbeab2_5dp);
                            }
                        }else {
                            ToastUtils.showCenterToast(getActivity(),data.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase data) {
                        // The scroll listener is attached only here, so the bottom comment bar
                        // cannot react to scrolling before the load chain ends.
                        if (dataLoadDialog != null) {
                            dataLoadDialog.dismiss();
                        }
                        initScrollListener();
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }
                });
    }

    /**
     * Single handler for all the bound views. A tap for which FastClickUtils.preventFastClick
     * returns false is dropped before any case runs.
     */
    @OnClick({R.id.xqtitle_back_iv,R.id.iv_customer_service,R.id.iv_head,R.id.iv_size_photo,R.id.iv_parameter,R.id.iv_size,R.id.tv_look_all_comments,R.id.iv_add_comments,R.id.tv_add_comments,R.id.iv_collection,R.id.tv_now_submit})
    public void onClick(View v){
        if (!FastClickUtils.preventFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.xqtitle_back_iv:
                finish();
                break;
            case R.id.iv_add_comments://添加评论
            case R.id.tv_add_comments://添加评论
                if (addCommentsDialog != null) {
                    addCommentsDialog = null;
                }
                // A new dialog is built on every tap. Its callback posts only when goodsDetailsVo
                // and its goods are loaded, so text sent before the details arrive is ignored. A
                // top-level comment sets only content and goods id, unlike a reply.
                addCommentsDialog = new AddCommentsDialog("说些什么吧~", new AddCommentsDialog.SendBackListener() {
                    @Override
                    public void sendBack(String content) {
                        if (!(goodsDetailsVo==null||goodsDetailsVo.getGoods()==null)){
                            addCommentsRequest = new AddCommentsRequest();
                            addCommentsRequest.setContent(content);
                            addCommentsRequest.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            addComments();

                        }
                    }
                });
                addCommentsDialog.show(getSupportFragmentManager(), "dig");
                break;
            // Parameter tab: it highlights its own icon and text, dims the size tab and shows only
            // the parameter panel; the iv_size case does the reverse.
            case R.id.iv_parameter:
                iv_parameter.setImageResource(R.mipmap.icon_parameter);
                iv_size.setImageResource(R.mipmap.icon_size);
                ll_goods_parameter.setVisibility(View.VISIBLE);
                ll_size.setVisibility(View.GONE);
                tv_parameter.setTextColor(getResources().getColor(R.color.d_f9b42d));
                tv_size.setTextColor(getResources().getColor(R.color.d_d2d2d2));
                break;
            case R.id.iv_size:
                iv_parameter.setImageResource(R.mipmap.icon_product);
                iv_size.setImageResource(R.mipmap.icon_size_1);
                ll_goods_parameter.setVisibility(View.GONE);
                ll_size.setVisibility(View.VISIBLE);
                tv_parameter.setTextColor(getResources().getColor(R.color.d_d2d2d2));
                tv_size.setTextColor(getResources().getColor(R.color.d_f9b42d));
                break;
            case R.id.tv_look_all_comments://查看全部评论
                // Viewing all comments needs the loaded details, which are passed whole to
                // AllCommentsActivity.
                if (goodsDetailsVo==null){
                    return;
                }
                AllCommentsActivity.startthis(getActivity(),goodsDetailsVo);
                break;
            // Joining needs the loaded details. When checkBook has marked the button as joined, a
            // toast is shown instead of opening InvitationActivity.
            case R.id.tv_now_submit:
                if (goodsDetailsVo==null){
                    return;
                }
                if (tv_now_submit.getText().toString().equals("已参与")){
                    ToastUtils.showCenterToast(getActivity(),"已参与！");
                    return;
                }
                InvitationActivity.startthis(getActivity(),goodsDetailsVo);
                break;
            case R.id.iv_collection:
                if (goodsDetailsVo==null){
                    return;
                }
                // The choice between add and remove comes from the flag in goodsDetailsVo, which
                // the request callbacks update only on success. After a successful add, the next
                // tap therefore sends a remove.
                if (goodsDetailsVo.getCollectFlag()){
                    CancelCollection();
                }else {
                    AddCollection();
                }
                break;
            // The head and customer-service taps only show notice toasts.
            case R.id.iv_head:
                ToastUtils.showCenterToast(getActivity(),"该功能暂未开放");
                break;
            case R.id.iv_size_photo:
                // The picture viewer takes a JSON list, so the single size URL is wrapped in a
                // one-item list and opened at index 0.
                if (goodsDetailsVo!=null){
                    if (goodsDetailsVo.getGoods().getSizeImageUrl()!=null){
                        List<String> list=new ArrayList<>();
                        list.add(goodsDetailsVo.getGoods().getSizeImageUrl());
                        PicturesShowActivity.startthis(getActivity(), Json.obj2Str(list), 0);
                    }
                }
                break;
            case R.id.iv_customer_service:
                ToastUtils.showCenterToast(getActivity(), "该功能正在内测中，敬请等待！");
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the price tier rows from scratch, removing old rows first so that a reload does not
     * duplicate them. Row i shows level i+1 through UpperCaseUtils.formatInteger, plain i+1 as the
     * badge, and the tier's minimum count and price. With two tiers, for example, the badges read
     * 1 and 2.
     */
    private void initInvitationProgress() {
        ll_invitation_progress.removeAllViews();
        List<PriceListVo> list=goodsDetailsVo.getPriceList();

        for (int i=0;i<list.size();i++){
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.include_add_level,null);
            TextView tv_level=view.findViewById(R.id.tv_level);
            TextView tv_min_count=view.findViewById(R.id.tv_min_count);
            TextView tv_price=view.findViewById(R.id.tv_price);
            TextView tv_title_num=view.findViewById(R.id.tv_title_num);
            tv_level.setText("层级"+ UpperCaseUtils.formatInteger(i+1));
            tv_title_num.setText((i+1)+"");
            tv_min_count.setText("满"+list.get(i).getMinCount()+"件，价格为");
            tv_price.setText("￥"+list.get(i).getPrice());

            ll_invitation_progress.addView(view);
        }
    }

    /**
     * 推荐拍品适配器设置
     */
    private void initRecommended() {
        // This layout manager catches IndexOutOfBoundsException during layout, prints the stack
        // trace and skips that pass instead of crashing. initCommtents and initParameter use the
        // same guard.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);//横向展示
        rc_recommended.setLayoutManager(lm);
        recommendedAdapter = new RecommendedAdapter(getActivity());
        rc_recommended.setAdapter(recommendedAdapter);
    }


    /**
     * 拍品评论列表
     */
    private void initCommtents() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_comments.setLayoutManager(lm);
        commentsAdapter = new CommentsAdapter(getActivity());
        rc_comments.setAdapter(commentsAdapter);
        // Tapping a comment opens a reply dialog titled with the commenter's name. The reply
        // request also carries that comment's sender id and name as its target and the comment's
        // id as its parent, which the plain comment path leaves unset.
        commentsAdapter.setOnclickeItemListener(new CommentsAdapter.OnclickeItemListener() {
            @Override
            public void onClickItem(int i) {
                //回复评论
                if (addCommentsDialog != null) {
                    addCommentsDialog = null;
                }
                addCommentsDialog = new AddCommentsDialog("回复:" + commentsAdapter.getItem(i).getFromUserName(), new AddCommentsDialog.SendBackListener() {
                    @Override
                    public void sendBack(String content) {
                        if (!(goodsDetailsVo==null||goodsDetailsVo.getGoods()==null)){
                            addCommentsRequest = new AddCommentsRequest();
                            addCommentsRequest.setContent(content);
                            addCommentsRequest.setGoodsId(goodsDetailsVo.getGoods().getGoodsId());
                            addCommentsRequest.setToUserId(commentsAdapter.getItem(i).getFromUserId());
                            addCommentsRequest.setToUserName(commentsAdapter.getItem(i).getFromUserName());
                            addCommentsRequest.setParentId(commentsAdapter.getItem(i).getId());
                            addComments();

                        }
                    }
                });
                addCommentsDialog.show(getSupportFragmentManager(), "dig");
            }
        });
    }

    /**
     * Sets up view state that does not depend on the item data.
     */
    private void initView() {

        // On API 23 and above, the status bar height is added to the back icon's top padding; all
        // four sides also get 14dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            xqtitle_back_iv.setPadding(ScreenUtils.dip2px(getActivity(), 14),ViewTools.getStatusBarHeight(this) + ScreenUtils.dip2px(getActivity(), 14), ScreenUtils.dip2px(getActivity(), 14), ScreenUtils.dip2px(getActivity(), 14));
        }
        // Nested scrolling is off for all three lists, so they move with ns_room as one page
        // instead of scrolling on their own.
        rc_comments.setNestedScrollingEnabled(false);
        rc_recommended.setNestedScrollingEnabled(false);
        rc_parameter.setNestedScrollingEnabled(false);

        // The user's avatar is loaded circle-cropped only when user info exists and its URL is not
        // blank; otherwise the image from the layout stays.
        RxUserInfoVo userInfoVo = JZApp.getUserInfo();
        if (userInfoVo != null) {
            if (StringUtils.isNotBlank(userInfoVo.getHeadImageUrl())) {
                Glide.with(getActivity()).load(userInfoVo.getHeadImageUrl()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_user_img);
            }
        }

    }


    /**
     * 初始化头部图片
     */
    private void initBanner() {
        // Does nothing when the URL list is null or empty. Autoplay runs only with more than one
        // image: one image stays still, while three rotate with a delay of 3000.
        List<String> mUrls = goodsDetailsVo.getImageUrlList();
        if (banner==null){
            return;
        }
        if (mUrls!=null){
            if (mUrls.size() > 0) {
                //设置图片加载样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置加载方式
                banner.setImageLoader(new GlideImageLoader());
                banner.update(mUrls);
                //设置自动轮播
                if (mUrls.size() > 1) {
                    banner.isAutoPlay(true);
                } else {
                    banner.isAutoPlay(false);
                }
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(BannerConfig.CENTER);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
                //设置点击事件
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (!FastClickUtils.preventFastClick()) {
                            return;
                        }
                        PicturesShowActivity.startthis(getActivity(), Json.obj2Str(mUrls), position);
                    }
                });
            }
        }
   
          
    }



    /**
     * 参数适配器设置
     */
    private void initParameter() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_parameter.setLayoutManager(lm);
        parameterAdapter = new ParameterAdapter(getActivity());
        rc_parameter.setAdapter(parameterAdapter);

    }

    /**
     * 填充参数数据
     */
    private void initParameterData() {
        // Shows the parameter list only when the goods has at least one spec. The adapter's items
        // are cleared and refilled, so repeated calls replace rather than append.
        if (goodsDetailsVo.getGoods().getSpecList()!=null&&goodsDetailsVo.getGoods().getSpecList().size()>0){
            rc_parameter.setVisibility(View.VISIBLE);
            List<SpecListVo> list=goodsDetailsVo.getGoods().getSpecList();
            parameterAdapter.getmItems().clear();
            parameterAdapter.getmItems().addAll(list);
            parameterAdapter.notifyDataSetChanged();
        }else {
            rc_parameter.setVisibility(View.GONE);
        }
    }


    /**
     * 拍品详情页
     */
    private void initData() {
        // First request of the load chain. On success it parses the details into goodsDetailsVo,
        // which every later step and click handler reads, starts the comment request, and fills
        // the banner, price tiers and text fields. On failure it shows the server message and
        // leaves goodsDetailsVo null.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getGoodsDetails(solicitId)
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase data) {
                        if (data.isSuccess()){
                            goodsDetailsVo = Json.str2Obj(data.getData(), GoodsDetailsVo.class);
                            // The comment request runs alongside the rest of the chain rather than
                            // as a step in it.
                            initCommtentsData(goodsDetailsVo.getGoods().getGoodsId());//评论数据
                            initBanner();
                            initInvitationProgress();
                            tv_name.setText(goodsDetailsVo.getTitle());
                            tv_book_count.setText("已拍"+goodsDetailsVo.getBookCount()+"件");
                            tv_lowest_count.setText("["+goodsDetailsVo.getLowestCount()+"件起做]");
                            tv_price.setText("￥"+goodsDetailsVo.getPrice());
                            // The end time is formatted with the pattern yyyy-MM-dd HH:mm:ss
                            // before being passed to TimeUtils.TimeDifference.
                            tv_time_difference.setText(TimeUtils.TimeDifference(TimeUtils.timeFormat(goodsDetailsVo.getEndTime(),"yyyy-MM-dd HH:mm:ss")));
                            tv_desc.setText(goodsDetailsVo.getDescription());
                            // A blank goods code, category or factory name falls back to a fixed
                            // placeholder text, and the field stays visible.
                            tv_goods_code.setText(StringUtils.isNotBlank(goodsDetailsVo.getGoods().getGoodsCode())?goodsDetailsVo.getGoods().getGoodsCode():"暂无货号");
                            tv_category_name.setText(StringUtils.isNotBlank(goodsDetailsVo.getGoods().getCategoryName())?goodsDetailsVo.getGoods().getCategoryName():"暂无品类");

                            initParameterData();
                            tv_production_cycle.setText(goodsDetailsVo.getShipPeriod()+"天");
                            tv_production_factory.setText(StringUtils.isNotBlank(goodsDetailsVo.getFactoryName())?goodsDetailsVo.getFactoryName():"暂无工厂名称");
                            //尺码图
                            CornerTransformView transformations = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 15));
                            transformations.setExceptCorner(false, false, false, false);
                            Glide.with(getActivity()).load(goodsDetailsVo.getGoods().getSizeImageUrl()).apply(RequestOptions.bitmapTransform(transformations)).into(iv_size_photo);

                           // The collect icon is set from the server flag, the same flag that
                           // onClick reads to choose between add and remove.
                           if (goodsDetailsVo.getCollectFlag()){
                               iv_collection.setImageResource(R.mipmap.icon_collection);
                           }else {
                               iv_collection.setImageResource(R.mipmap.icon_collect1);
                           }
                        }else {
                            ToastUtils.showCenterToast(getActivity(),data.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase data) {
                        // Runs from the finish callback, so recommendations load only after the
                        // details request has ended.
                        initRecommendedData();//热门拍品
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }
                });

    }

    /**
     * 拍品热门
     */
    private void initRecommendedData() {
        // Second request: it fetches the interest list, replaces the adapter items and shows the
        // empty text when nothing came back. Its finish callback starts checkBook.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByInterest()
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase data) {

                        if (data.isSuccess()){
                            List<InterestVo> list=Json.str2List(data.getData(),InterestVo.class);
                            recommendedAdapter.getmItems().clear();
                            recommendedAdapter.getmItems().addAll(list);
                            recommendedAdapter.notifyDataSetChanged();
                            if (recommendedAdapter.getmItems().size() <= 0) {
                                tv_no_recommended.setVisibility(View.VISIBLE);
                            }else {
                                tv_no_recommended.setVisibility(View.GONE);
                            }

                        }else {
                            ToastUtils.showCenterToast(getActivity(),data.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase data) {
                        checkBook();

                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }
                });
    }


    /**
     * 添加评论
     */
    private void addComments() {
        // Posts the comment or reply held in addCommentsRequest. On success it reloads the
        // comments for the same goods id so the new entry can appear; on failure it shows the
        // server message.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .addComments(addCommentsRequest)
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase data) {
                        if (data.isSuccess()){
                            ToastUtils.showCenterToast(getActivity(),"添加评论成功");
                            initCommtentsData(addCommentsRequest.getGoodsId());
                        }else {
                            ToastUtils.showCenterToast(getActivity(),data.getMsg());
                        }
                    }

                    // These overrides only delegate to the HttpSubscriber defaults, unlike the
                    // load chain, where both callbacks are replaced.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase data) {
                        super.onNetReqFinshed(isError, e, data);
                    }
                });
    }


    /**
     * 根据goodsId获取评论
     */
    private void initCommtentsData(String goodsId) {
        // Loads comments for the goods with the fixed arguments 0 and 4 and replaces the adapter
        // items. showNotData runs from the finish callback, so the empty text, the view-all link
        // and the divider are updated after each load.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getCommentList(goodsId, 0, 4)
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase data) {
                        if (data.isSuccess()){
                            List<AddCommentVo> list=Json.str2List(data.getData(),AddCommentVo.class);
                            commentsAdapter.getmItems().clear();
                            commentsAdapter.getmItems().addAll(list);
                            commentsAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtils.showCenterToast(getActivity(),data.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase data) {
                        showNotData();
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }
                });
    }

    /**
     * 评论无数据
     */
    private void showNotData() {
        // An empty list shows the no-comments text and hides the view-all link and the divider;
        // one or more items reverse all three.
        if (commentsAdapter.getmItems().size() <= 0) {
            tv_no_comments.setVisibility(View.VISIBLE);
            tv_look_all_comments.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }else {
            tv_no_comments.setVisibility(View.GONE);
            tv_look_all_comments.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消收藏
     */
    private void CancelCollection() {
        // Removes the item from the user's collection, using the solicit id from the details. On
        // success the local flag, the icon and the two fields read in onDestroy are updated. On
        // failure nothing local changes, so the next tap tries the removal again.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .removeCollect(goodsDetailsVo.getSolicitId())
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase data) {
                        if (data.isSuccess()){
                            goodsDetailsVo.setCollectFlag(false);
                            ToastUtils.showCenterToast(getActivity(),"取消收藏");
                            iv_collection.setImageResource(R.mipmap.icon_collect1);
                            isClickCollection=true;
                            isCollection=false;
                        }else {
                            ToastUtils.showCenterToast(getActivity(),data.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase data) {
                        super.onNetReqFinshed(isError, e, data);
                    }
                });

    }

    /**
     * 添加收藏
     */
    private void AddCollection() {
        // Works like CancelCollection in reverse: on success the flag becomes true, the filled
        // icon is shown and isCollection becomes true for the onDestroy event.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .addCollect(goodsDetailsVo.getSolicitId())
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase data) {
                        if (data.isSuccess()){
                            goodsDetailsVo.setCollectFlag(true);
                            ToastUtils.showCenterToast(getActivity(),"收藏成功");
                            iv_collection.setImageResource(R.mipmap.icon_collection);
                            isClickCollection=true;
                            isCollection=true;
                        }else {
                            ToastUtils.showCenterToast(getActivity(),data.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase data) {
                        super.onNetReqFinshed(isError, e, data);
                    }
                });

    }


    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    /**
     * BaseActivity hooks: a white title bar colour, swipe-back enabled and no title bar shown.
     */
    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Attached once, from checkBook's finish callback. On each scroll it reads the top of the
     * comment section in window coordinates and compares it with the scroll offset y.
     */
    private void initScrollListener() {
        ns_room.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // 滑过评论区域时显示底部评论栏，否则隐藏
                int[] location = new int[2];
                ll_user_comments.getLocationInWindow(location);
                // Past that point the bar is shown, sliding up from 75dp below; above it, the bar
                // is set GONE with a 100dp slide-down animation. For example, with the section at
                // 600, y rising from 500 to 900 shows the bar only once, because isGone is already
                // false after the first crossing.
                if (y > location[1]) {
                    if (isGone) {
                        ll_all_chat.setVisibility(View.VISIBLE);
                        TranslateAnimation mShowAction = new TranslateAnimation(0, 0, +ScreenUtils.dip2px(getActivity(), 75), 0);
                        mShowAction.setDuration(200);
                        mShowAction.setFillAfter(true);
                        ll_all_chat.setAnimation(mShowAction);
                        isGone = false;
                    }
                } else {
                    if (!isGone) {
                        ll_all_chat.setVisibility(View.GONE);
                        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, +ScreenUtils.dip2px(getActivity(), 100));
                        mHiddenAction.setDuration(200);
                        mHiddenAction.setFillAfter(true);
                        ll_all_chat.setAnimation(mHiddenAction);
                        isGone = true;
                    }
                }
            }
        });
    }

    /**
     * Cancels the loading dialog. If a collection toggle succeeded and the page knows its list
     * position, it posts the position, final collected state, skipType and categoryId on RxBus.
     * For example, position 3, collected and then removed, posts 3 with false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (dataLoadDialog!=null){
            dataLoadDialog.cancel();
        }
        if (isClickCollection){
            if (position!=-1){
                RxBus.get().post(new RxBusInvitationVo(position,isCollection,skipType,categoryId));
            }
        }
    }

    /**
     * Autoplay resumes on each resume and stops in onStop, so the banner does not rotate while the
     * page is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (banner!=null){
            //开始轮播
            banner.startAutoPlay();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if (banner!=null){
            //结束轮播
            banner.stopAutoPlay();
        }
    }
}
