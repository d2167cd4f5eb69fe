/*
 * Shows a goods item before ordering. startthis passes goods, customize and address ids as extras,
 * and onCreate reads them and calls initGoods. initGoods fetches the goods detail on an IO thread,
 * then on the main thread parses it into orderShowVo and fills the name, price and image banner.
 * The click handler depends on that parsed object: the details row opens an OrderShowDialog built
 * from it, and the submit button hands it with the three ids to PlaceOrderActivity. Banner
 * auto-play follows onResume and onStop, and onDestroy cancels the dialog and clears the static
 * instance if it still points here.
 */
package com.jz2025.ac.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.tools.ViewTools;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.dialog.OrderShowDialog;
import com.jz2025.utils.GlideImageLoader;
import com.jz2025.vo.OrderShowVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderShowActivity extends BaseActivity {

    @BindView(R.id.bannerView_image)
    Banner banner;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.ll_order_details)
    LinearLayout ll_order_details;
    /**
     * Created on the first details click and reused afterwards, so it keeps the orderShowVo it was
     * built with.
     */
    private OrderShowDialog orderShowDialog;

    /**
     * Read from the launching intent's extras; null when the intent lacked them or startthis
     * passed null.
     */
    private String goodsId;
    private String customizeId;
    private String addressId;

    @BindView(R.id.xqtitle_back_iv)
    ImageView xqtitle_back_iv;

    /**
     * Null until goodsDetail returns a successful response; set on the main thread by initGoods.
     */
    private OrderShowVo orderShowVo;

    /**
     * Assigned in onCreate, so it holds the most recently created instance, until that one is
     * destroyed.
     */
    public static OrderShowActivity instance;
    /**
     * Only the three ids travel in the intent; the goods details themselves are loaded by onCreate
     * through initGoods.
     */
    public static void startthis(Context context, String goodsId, String customizeId, String addressId){
        Intent intent = new Intent(context,OrderShowActivity.class);
        intent.putExtra("goodsId",goodsId);
        intent.putExtra("customizeId",customizeId);
        intent.putExtra("addressId",addressId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_show);
        // Set right after the layout and before any request, so the static reference covers this
        // activity's whole life until onDestroy.
        instance = this;

        goodsId = getIntent().getStringExtra("goodsId");
        customizeId = getIntent().getStringExtra("customizeId");
        addressId = getIntent().getStringExtra("addressId");


        // From API 23 the back icon's top padding also includes the status bar height: if dip2px
        // gives 28 and the status bar height is 48, the top padding is 76 and the other three
        // sides 28.
        if (Build.VERSION.SDK_INT >= 23){
            xqtitle_back_iv.setPadding(ScreenUtils.dip2px(getActivity(),14),ViewTools.getStatusBarHeight(this)+ScreenUtils.dip2px(getActivity(),14),ScreenUtils.dip2px(getActivity(),14),ScreenUtils.dip2px(getActivity(),14));
        }

        initGoods();
    }

    @OnClick({R.id.ll_order_details, R.id.xqtitle_back_iv ,R.id.tv_now_submit})
    public void onClick(View view){
        // Every click first passes the shared fast-click check; when it reports false the click is
        // ignored entirely.
        if (FastClickUtils.preventFastClick() == false) return;
        switch (view.getId()){
            case R.id.xqtitle_back_iv:
                finish();
                break;
            case R.id.ll_order_details:
                // Ignored until the goods detail has loaded, since the dialog is built from the
                // parsed object.
                if (orderShowVo == null)return;
                if (orderShowDialog == null)orderShowDialog = new OrderShowDialog(getActivity(),orderShowVo);
                // The listener is set on every click, replacing the previous one, and shows again
                // the row that is hidden just below while the dialog is open.
                orderShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ll_order_details.setVisibility(View.VISIBLE);
                    }
                });
                ll_order_details.setVisibility(View.GONE);
                orderShowDialog.show();
                break;
            case R.id.tv_now_submit:
                // orderShowVo is passed as it is, so it is null if the detail request has not
                // succeeded yet.
                PlaceOrderActivity.startthis(getActivity(),goodsId,orderShowVo,customizeId,addressId);
                break;
        }
    }


    /**
     *                             商品信息
     */
    private void initGoods(){
        // The request runs on the IO scheduler and its result arrives on the main thread, which
        // lets the callback touch views directly.
        JlHttpUtils.getInterface(WebApiPublicService.class).goodsDetail(goodsId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqResult(RespBase respBase) {
                if(respBase.isSuccess()){
                    // Parsing and initView run only on success; otherwise the server's message is
                    // shown and orderShowVo keeps its previous value.
                    orderShowVo = Json.str2Obj(respBase.getData(),OrderShowVo.class);
                    initView();
                }else{
                    ToastUtils.showCenterToast(OrderShowActivity.this.getActivity(),respBase.getMsg());
                }
            }

            @Override
            public void onNetReqStart(Disposable d) {
                // Both lifecycle callbacks only delegate to HttpSubscriber, keeping its default
                // start and finish handling.
                super.onNetReqStart(d);
            }

            @Override
            public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                super.onNetReqFinshed(isError, e, respBase);
            }
        });
    }

    /**
     * Reached only from initGoods right after orderShowVo is assigned, so it reads the freshly
     * parsed object.
     */
    private void initView(){
        tv_price.setText(orderShowVo.getPrice());
        tv_name.setText(orderShowVo.getTitle());
        bannerData(orderShowVo.getImageList());
    }

    private void bannerData(final List<String> mDatas){     //banner
        // Returns early when the banner field has been cleared, e.g. after the views are unbound.
        if (banner == null)return;
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.update(mDatas);
        // Auto-play is on only with two or more images, so a single image stays still; slides
        // change every 3000 ms.
        if (mDatas.size() > 1){
            banner.isAutoPlay(true);
        }else{
            banner.isAutoPlay(false);
        }
        banner.setDelayTime(3000);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                if (FastClickUtils.preventFastClick()==false)return;
                // A tap opens PicturesShowActivity with the whole list serialized as JSON plus the
                // tapped position, e.g. index 2 of a five-image list.
                PicturesShowActivity.startthis(getActivity(), Json.obj2Str(mDatas),i);
            }
        });
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    /**
     * These three hooks answer BaseActivity: a white title bar colour, no title bar, and
     * swipe-back enabled.
     */
    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this activity, so destroying an older instance does
        // not erase a newer one's reference.
        if (instance == this) instance = null;
        // Cancelling the dialog keeps its window from staying attached to a destroyed activity.
        if (orderShowDialog != null)orderShowDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动轮播
        if (banner != null)banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束自动轮播
        if (banner != null)banner.stopAutoPlay();
    }
}
