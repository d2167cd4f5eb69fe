/*
 * Shows one invitation with three parts. A header is built from the goods or interest record
 * passed in the intent. A list of booked attribute rows is fetched from the server. A button
 * cancels the invitation. onCreate reads the extras, starts the detail request with initData, then
 * fills the header with initView; the response arrives later on the main thread, and addClass
 * turns it into rows. Only the interest path reads status and sets the bottom bar. Cancelling
 * calls deleteInvitation, posts an RxBus event on success and closes the screen.
 */
package com.jz2025.ac.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.utils.TimeUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.GoodsDetailsVo;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.ParticipateListVo;
import com.jz2025.vo.RxBusVo;
import com.jz2025.vo.SpecListVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ParticipateDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_goods_image)
    ImageView iv_goods_image;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;
    @BindView(R.id.tv_invitation_factory_name)
    TextView tv_invitation_factory_name;
    @BindView(R.id.tv_clap_price)
    TextView tv_clap_price;
    @BindView(R.id.ll_participate_add)
    LinearLayout ll_participate_add;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_now_submit)
    TextView tv_now_submit;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Both startthis overloads store this under the key solictId, which onCreate reads back.
     */
    private String solictId;
    private GoodsDetailsVo goodsDetailsVo;
    private InterestVo interestVo;
    private List<ParticipateListVo> participateListVos;
    /**
     * Set only by the InterestVo overload of startthis. initView compares it with VALIDING to
     * decide whether ll_bottom is shown.
     */
    private String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_participate_details);
        solictId=getIntent().getStringExtra("solictId");
        goodsDetailsVo= (GoodsDetailsVo) getIntent().getSerializableExtra("GoodsDetailsVo");
        interestVo= (InterestVo) getIntent().getSerializableExtra("InterestVo");
        status=getIntent().getStringExtra("status");
        // initData only subscribes here. Its result is delivered on the main thread after onCreate
        // returns, so initView has already filled the header by the time addClass runs.
        initData();
        initView();
    }

    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class).getInvitationDetail(solictId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // A successful response with null data leaves the row list and any
                        // existing rows untouched. A failed response shows the server message as a
                        // centred toast.
                        if (respBase.isSuccess()) {
                            if(respBase.getData()==null){
                                return;
                            }
                            // The data is parsed as a list of ParticipateListVo, which replaces
                            // the previous list before the rows are rebuilt.
                            participateListVos=Json.str2List(respBase.getData(), ParticipateListVo.class);
                            addClass();
                        } else {
                            ToastUtils.showCenterToast(ParticipateDetailsActivity.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase bean) {
                        super.onNetReqFinshed(isError, throwable, bean);
                    }
                });
    }

    private void initView() {
        // The goods path shows the current time without a label, while the interest path below
        // shows the record's creation time with a label. Each startthis overload passes only one
        // of the two records, so only one branch runs.
        if(goodsDetailsVo!=null){
            tv_create_time.setText(TimeUtils.getNowTime());
            CornerTransformView transformation;
            // The radius of 5 dp is converted to pixels for the screen density. The first image in
            // the record's list is loaded through this transform.
            transformation = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
            transformation.setExceptCorner(false, false, false, false);
            Glide.with(getActivity()).load(goodsDetailsVo.getImageUrlList().get(0)).apply(RequestOptions.bitmapTransform(transformation)).into(iv_goods_image);
            tv_goods_name.setText(goodsDetailsVo.getTitle());
            tv_category_name.setText(goodsDetailsVo.getGoods().getCategoryName());
            tv_invitation_factory_name.setText(goodsDetailsVo.getFactoryName());
            // The price gets a per-piece suffix, e.g. a price of 12.5 is shown as 12.5/件.
            tv_clap_price.setText(goodsDetailsVo.getPrice()+"/件");
        }
        if(interestVo!=null){
            tv_create_time.setText("创建时间："+TimeUtils.timeFormat(interestVo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
            CornerTransformView transformation;
            transformation = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
            transformation.setExceptCorner(false, false, false, false);
            Glide.with(getActivity()).load(interestVo.getImageUrlList().get(0)).apply(RequestOptions.bitmapTransform(transformation)).into(iv_goods_image);
            tv_goods_name.setText(interestVo.getTitle());
            tv_category_name.setText(interestVo.getCategoryName());
            tv_invitation_factory_name.setText(interestVo.getFactoryName());
            tv_clap_price.setText(interestVo.getPrice()+"/件");
            // VALIDING shows ll_bottom and any other status hides it. The goods path leaves its
            // visibility as the layout defines it.
            if(status.equals("VALIDING")){
                ll_bottom.setVisibility(View.VISIBLE);
            }else {
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    private void addClass() {
        // A null or empty list keeps whatever rows are already shown. Otherwise all rows are
        // removed and rebuilt, so a repeated response does not duplicate them.
        if(participateListVos!=null&&participateListVos.size()>0){
            ll_participate_add.removeAllViews();
            for(ParticipateListVo item:participateListVos){
                View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.include_participate_add,null);
                TextView tv_color_name=rowView.findViewById(R.id.tv_color_name);
                TextView tv_invitation_size=rowView.findViewById(R.id.tv_invitation_size);
                // Each item is expected to carry at least two book attributes. The first value is
                // the colour text. The second supplies key, value and the booked count; e.g. key
                // Size:, value M and count 5 produce Size:M/5件.
                tv_color_name.setText(item.getBookAttributes().get(0).getAttrValue());
                tv_invitation_size.setText(item.getBookAttributes().get(1).getAttrKey()+item.getBookAttributes().get(1).getAttrValue()+"/"+item.getBookCount()+"件");
                ll_participate_add.addView(rowView);
            }
        }
    }

    /**
     * Entry from an interest record. The status passed here decides the bottom bar in initView.
     */
    public static void startthis(Context context, String solictId, InterestVo interestVo, String status) {
        Intent it = new Intent(context, ParticipateDetailsActivity.class);
        it.putExtra("solictId", solictId);
        it.putExtra("InterestVo", interestVo);
        it.putExtra("status", status);
        context.startActivity(it);
    }
    /**
     * Entry from a goods record, as used by InvitationSuccessActivity. No status is passed, so
     * initView's interest branch is skipped.
     */
    public static void startthis(Context context, String solictId, GoodsDetailsVo goodsDetailsVo) {
        Intent it = new Intent(context, ParticipateDetailsActivity.class);
        it.putExtra("solictId", solictId);
        it.putExtra("GoodsDetailsVo", goodsDetailsVo);
        context.startActivity(it);
    }

    @OnClick({R.id.tv_now_submit})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        // tv_now_submit is the only id bound to onClick here, and a tap on it cancels the
        // invitation.
        if (view.getId() == R.id.tv_now_submit){
            cancelInvitation();
        }
    }

    private void cancelInvitation() {
        JlHttpUtils.getInterface(WebApiPublicService.class).deleteInvitation(solictId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // Posts an RxBusVo with code 4 and empty text on the shared bus, so
                            // other subscribers can react to the cancellation before this screen
                            // closes.
                            RxBus.get().post(new RxBusVo(4, ""));
                            ParticipateDetailsActivity.this.finish();
                        } else {
                            ToastUtils.showCenterToast(ParticipateDetailsActivity.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase bean) {
                        super.onNetReqFinshed(isError, throwable, bean);
                    }
                });
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("邀单详情");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
