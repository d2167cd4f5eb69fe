/*
 * Shows one order's details by loading them by id from one of two endpoints and then filling the
 * layout. onCreate reads the MyOrderVo and isOrder flag that startthis packed into the intent and
 * picks initDatas or initInvitation; on success both store the parsed MyOrderDetailsVo and call
 * addClass. addClass builds the goods rows and totals, may start lookAddress for the address
 * lines, then calls initView, which sets the status text and picks the visible sections by status.
 * The MyOrderVo supplies name, price and image, and receives the loaded amount and id before the
 * submit click hands it to the payment screen.
 */
package com.jz2025.ac.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.invitation.InvitationDetailsActivity;
import com.jz2025.ac.invitation.PayInvitationOrderActivity;
import com.jz2025.utils.TimeUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.view.VerticalImageSpan;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.MyOrderDetailsVo;
import com.jz2025.vo.MyOrderVo;
import com.jz2025.vo.OrderGoodsListVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单详情
 */
public class MyOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_need)
    TextView tv_need;
    @BindView(R.id.tv_statue)
    TextView tv_statue;//状态

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.ll_wait_pay_ctname)
    LinearLayout ll_wait_pay_ctname;
    @BindView(R.id.tv_need_two)
    TextView tv_need_two;

    @BindView(R.id.ll_top_address)
    LinearLayout ll_top_address;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_details_address)
    TextView tv_details_address;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;

    @BindView(R.id.ll_size_add)
    LinearLayout ll_size_add;

    @BindView(R.id.iv_goods_image)
    ImageView iv_goods_image;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_price_num)
    TextView tv_price_num;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.tv_pay_all_price)
    TextView tv_pay_all_price;
    @BindView(R.id.tv_factory_name)
    TextView tv_factory_name;

    @BindView(R.id.ll_order_one)
    LinearLayout ll_order_one;
    @BindView(R.id.ll_order_two)
    LinearLayout ll_order_two;
    @BindView(R.id.ll_order_three)
    LinearLayout ll_order_three;
    @BindView(R.id.ll_order_four)
    LinearLayout ll_order_four;
    @BindView(R.id.ll_order_five)
    LinearLayout ll_order_five;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_payment_time)
    TextView tv_payment_time;

    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.ll_order_details)
    LinearLayout ll_order_details;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    /**
     * List-row data passed in through the intent; addClass and initView write the pay amount and
     * order id into it, and the submit click forwards it.
     */
    private MyOrderVo myOrderVo;

    /**
     * Parsed response of the last successful load; null until one arrives.
     */
    private MyOrderDetailsVo myOrderDetailsVo;

    /**
     * The extra keys here must match the ones onCreate reads; isOrder true selects the order
     * endpoint and false selects the request-id endpoint.
     */
    public static void startthis(Context context, MyOrderVo myOrderVo,boolean isOrder) {
        Intent intent = new Intent(context, MyOrderDetailsActivity.class);
        intent.putExtra("MyOrderVo", myOrderVo);
        intent.putExtra("isOrder",isOrder);
        context.startActivity(intent);
    }

    /**
     * Set from the intent in onCreate and used only there to choose which endpoint loads the
     * details.
     */
    private boolean isOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_order_details);
        myOrderVo = (MyOrderVo) getIntent().getSerializableExtra("MyOrderVo");
        // A missing extra reads as false and so takes the invitation path.
        isOrder = getIntent().getBooleanExtra("isOrder",false);

        if (isOrder){
            initDatas();
        }else{
            initInvitation();
        }
    }

    /**
     * 去付款 / 查看详情
     */
    @OnClick({R.id.ll_submit, R.id.ll_look_details})
    public void onClick(View v) {
        // A false result from preventFastClick drops the click before any screen is opened.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_submit:
                // Passes both objects as they are at this moment; before a successful load,
                // myOrderDetailsVo is null and myOrderVo lacks the pay amount and id copied in by
                // addClass and initView.
                PayInvitationOrderActivity.startthis(getActivity(), myOrderVo, myOrderDetailsVo);
                break;

            case R.id.ll_look_details:
                // myOrderDetailsVo is assigned only in the two response handlers, so this reads
                // the request id from the latest successful load, and is ignored before one.
                if (myOrderDetailsVo == null) {
                    return;
                }
                InvitationDetailsActivity.startthis(getActivity(),myOrderDetailsVo.getReqId());
                break;
        }
    }

    /**
     * 接口
     */
    private void initDatas() {
        // Runs the request on the io scheduler and delivers the response on the main thread, so
        // the handlers can touch views directly.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .myOrderDatails(myOrderVo.getOrderId())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // Only a success response replaces myOrderDetailsVo; a failure shows the
                        // server message and leaves the page as it was.
                        if (respBase.isSuccess()) {
                            myOrderDetailsVo = Json.str2Obj(respBase.getData(), MyOrderDetailsVo.class);
                            addClass();
                        } else {
                            ToastUtils.showCenterToast(MyOrderDetailsActivity.this.getActivity(), respBase.getMsg());
                        }
                    }

                    // Both lifecycle overrides only defer to the base subscriber.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }


    private void initInvitation(){
        // Sends the same id the page was opened with, but to the request-id endpoint; the response
        // is parsed into the same MyOrderDetailsVo type and handled exactly as in initDatas.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByReqId(myOrderVo.getOrderId())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            myOrderDetailsVo = Json.str2Obj(respBase.getData(), MyOrderDetailsVo.class);
                            addClass();
                        } else {
                            ToastUtils.showCenterToast(MyOrderDetailsActivity.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }

    private void lookAddress(String addressId) {
        // Fills the two address lines; a null parsed address changes nothing, and a failure shows
        // the server message.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByShopAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            CityVo cityVo = Json.str2Obj(respBase.getData(), CityVo.class);
                            if (cityVo != null) {
                                tv_address_name.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
                                if (cityVo.getDefaultFlag()) {
                                    // The leading space is a placeholder character that the image
                                    // span below covers with the default-address icon. A blank
                                    // area becomes an empty string, so province A, city B, a blank
                                    // area and detail C give " A B  C" with a double space.
                                    SpannableString ss = new SpannableString(" " + cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (!StringUtils.isBlank(cityVo.getAddrArea()) ? cityVo.getAddrArea() : "") + " " + cityVo.getAddrDetail());


                                    // 设置Drawable对象
                                    Drawable drawable = MyOrderDetailsActivity.this.getResources().getDrawable(R.mipmap.icon_default);
                                    // 此处必须调用setBounds设置Drawable对象的大小
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    // 创建ImageSpan对象,实现文本居中
                                    VerticalImageSpan span = new VerticalImageSpan(drawable);
                                    // The range 0 to 1 covers only the placeholder space, and
                                    // exclusive-exclusive keeps text inserted at either edge from
                                    // joining the span.
                                    ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                                    tv_details_address.setText(ss);
                                } else {
                                    // Without the default flag, the same text is shown with no
                                    // leading placeholder and no icon.
                                    tv_details_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (!StringUtils.isBlank(cityVo.getAddrArea()) ? cityVo.getAddrArea() : "") + " " + cityVo.getAddrDetail());
                                }
                            }
                        } else {
                            ToastUtils.showCenterToast(MyOrderDetailsActivity.this.getActivity(), respBase.getMsg());
                        }
                    }

                    // These empty overrides do not call super, unlike the two detail requests, so
                    // the base subscriber's start and finish handling is skipped for this lookup.
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {

                    }
                });
    }

    /**
     * 第一次加上款式
     */
    private void addClass() {
        // Clearing first keeps a repeated load from stacking duplicate rows. A success without
        // data shows nothing more.
        ll_size_add.removeAllViews();
        if (myOrderDetailsVo == null) {
            return;
        }
        // Rows, totals and pay amount are set only when the goods list has entries; otherwise the
        // totals keep their earlier text.
        if (myOrderDetailsVo != null && myOrderDetailsVo.getOrderGoodsList() != null && myOrderDetailsVo.getOrderGoodsList().size() > 0) {
            for (OrderGoodsListVo order : myOrderDetailsVo.getOrderGoodsList()) {
                // One row per goods entry, inflated without a parent and appended in list order.
                View inflate_add = LayoutInflater.from(getActivity()).inflate(R.layout.include_participate_add, null);
                TextView tv_color_name = inflate_add.findViewById(R.id.tv_color_name);
                TextView tv_invitation_size = inflate_add.findViewById(R.id.tv_invitation_size);
                // Each entry needs at least two attributes: the first one's value fills the colour
                // line, and the second one's key and value plus the count form the size line. For
                // example, key K, value M and count 3 give KM/3件.
                tv_color_name.setText(order.getGoodsAttrs().get(0).getAttrValue());
                tv_invitation_size.setText(order.getGoodsAttrs().get(1).getAttrKey() + order.getGoodsAttrs().get(1).getAttrValue() + "/" + order.getCount() + "件");
                ll_size_add.addView(inflate_add);
            }

            tv_all_price.setText("￥" + myOrderDetailsVo.getRealPrice());
            tv_pay_all_price.setText("￥" + myOrderDetailsVo.getRealPrice());

            // Writes the real price into the list-row object, so the payment screen, which
            // receives myOrderVo, sees the loaded amount.
            myOrderVo.setPayAmount(myOrderDetailsVo.getRealPrice());

        }
        // The address request is asynchronous, so its text arrives after initView has already run.
        if (StringUtils.isNotBlank(myOrderDetailsVo.getAddressId())) {
            lookAddress(myOrderDetailsVo.getAddressId());
        }

        // A missing factory name falls back to a fixed text, and a missing payment time leaves
        // that line empty.
        tv_factory_name.setText(StringUtils.isNotBlank(myOrderDetailsVo.getFactoryName()) ? myOrderDetailsVo.getFactoryName() : "暂无工厂名称");
        tv_payment_time.setText(StringUtils.isNotBlank(myOrderDetailsVo.getPaymentTime()) ? TimeUtils.timeFormat(myOrderDetailsVo.getPaymentTime(),"yyyy-MM-dd HH:mm:ss") : "");
        initView();
    }

    /**
     * Called only from addClass after a successful load, so myOrderDetailsVo is set; status and
     * order type are compared by calling equals on them, which needs both to be non-null.
     */
    private void initView() {
        tv_create_time.setText("创建时间：" + TimeUtils.timeFormat(myOrderDetailsVo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        // The label maps PAYED and WAIT_SEND to one text and SENDING and SIGNED to their own.
        // Every other status, UN_PAY included, gets the closed text in grey.
        if (myOrderDetailsVo.getStatus().equals("PAYED") || myOrderDetailsVo.getStatus().equals("WAIT_SEND")) {//生产中
            tv_statue.setText("生产中");
            tv_statue.setTextColor(getResources().getColor(R.color.tishi_two));
        } else if (myOrderDetailsVo.getStatus().equals("SENDING")) {//配送中
            tv_statue.setText("配送中");
            tv_statue.setTextColor(getResources().getColor(R.color.tishi_two));
        } else if (myOrderDetailsVo.getStatus().equals("SIGNED")) {//已完成
            tv_statue.setText("已完成");
            tv_statue.setTextColor(getResources().getColor(R.color.tishi_two));
        } else {//已关闭
            tv_statue.setText("已关闭");
            tv_statue.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        }

        // Takes the first URL, so a non-null list must have at least one entry; the corner radius
        // is 5 dp converted to pixels for this screen.
        if (myOrderVo.getImageUrlList() != null) {//图片
            CornerTransformView cornerTransformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
            cornerTransformView.setExceptCorner(false, false, false, false); //不想设置那个角为圆角的话，设置false即可
            Glide.with(getActivity())
                    .load(myOrderVo.getImageUrlList().get(0))
                    .apply(RequestOptions.bitmapTransform(cornerTransformView))
                    .into(iv_goods_image);
        }

        if (myOrderDetailsVo.getOrderType().equals("SOLICIT")) {//工厂邀单
            tv_need.setText("工厂邀单");
            tv_need_two.setText("工厂邀单");
        } else {//定制订单
            tv_need.setText("定制订单");
            tv_need_two.setText("定制订单");
        }

        // Name, unit price and category come from the list-row object, not from the loaded
        // details.
        tv_goods_name.setText(myOrderVo.getCategoryName() + " - " + myOrderVo.getTitle());//款式名称
        tv_price.setText("￥" + myOrderVo.getGoodsPrice());//款式单价

        tv_category_name.setText(myOrderVo.getCategoryName());//款式品类
        tv_price_num.setText(myOrderVo.getGoodsPrice() + "/件");//款式详情

        tv_order_number.setText(myOrderDetailsVo.getId());//订单编号

        // Replaces the id the page was opened with by the loaded id. On the invitation path the
        // opening id went to the request-id endpoint, so from here myOrderVo holds the id from the
        // details instead.
        myOrderVo.setOrderId(myOrderDetailsVo.getId());
        // The sections shown follow the status; a status with no case here, which the label code
        // above shows as closed, leaves every visibility as it was.
        switch (myOrderDetailsVo.getStatus()) {//订单状态
            case "PAYED":  //已付款
            case "WAIT_SEND":  //待发货
            case "SENDING":  //配送中
                //生产中 / 配送中
                ll_top_address.setVisibility(View.VISIBLE);
                tv_statue.setVisibility(View.VISIBLE);
                tv_need.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);

                tv_need_two.setVisibility(View.GONE);
                ll_wait_pay_ctname.setVisibility(View.GONE);

                ll_pay.setVisibility(View.VISIBLE);
                ll_order_details.setVisibility(View.VISIBLE);
                ll_order_one.setVisibility(View.VISIBLE);
                ll_order_two.setVisibility(View.VISIBLE);
                ll_order_three.setVisibility(View.GONE);
                ll_order_four.setVisibility(View.GONE);
                ll_order_five.setVisibility(View.GONE);
                ll_submit.setVisibility(View.GONE);
                break;
            // The unpaid case switches to the second header and the submit button, and leaves the
            // ll_order rows untouched.
            case "UN_PAY":  //待支付
                //待支付
                ll_top_address.setVisibility(View.GONE);
                tv_statue.setVisibility(View.GONE);
                tv_need.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);

                tv_need_two.setVisibility(View.VISIBLE);
                ll_wait_pay_ctname.setVisibility(View.VISIBLE);

                ll_pay.setVisibility(View.GONE);
                ll_order_details.setVisibility(View.GONE);

                ll_submit.setVisibility(View.VISIBLE);
                break;
            case "SIGNED":  //已签收
                //已完成
                ll_top_address.setVisibility(View.VISIBLE);
                tv_statue.setVisibility(View.VISIBLE);
                tv_need.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);

                tv_need_two.setVisibility(View.GONE);
                ll_wait_pay_ctname.setVisibility(View.GONE);

                ll_pay.setVisibility(View.VISIBLE);
                ll_order_details.setVisibility(View.VISIBLE);
                ll_order_one.setVisibility(View.VISIBLE);
                ll_order_two.setVisibility(View.VISIBLE);
                ll_order_three.setVisibility(View.GONE);
                ll_order_four.setVisibility(View.GONE);
                ll_order_five.setVisibility(View.GONE);
                ll_submit.setVisibility(View.GONE);
                break;
            // The cancelled case matches the other shown groups, except that row two is hidden and
            // row five is shown.
            case "CACELED":
                //已关单
                ll_top_address.setVisibility(View.VISIBLE);
                tv_statue.setVisibility(View.VISIBLE);
                tv_need.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);

                tv_need_two.setVisibility(View.GONE);
                ll_wait_pay_ctname.setVisibility(View.GONE);

                ll_pay.setVisibility(View.VISIBLE);
                ll_order_details.setVisibility(View.VISIBLE);
                ll_order_one.setVisibility(View.VISIBLE);
                ll_order_two.setVisibility(View.GONE);
                ll_order_three.setVisibility(View.GONE);
                ll_order_four.setVisibility(View.GONE);
                ll_order_five.setVisibility(View.VISIBLE);
                ll_submit.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch and overrides its choice for the address block, so the block shows
        // exactly when an address id is present, even for an unpaid order.
        if (StringUtils.isNotBlank(myOrderDetailsVo.getAddressId())) {
            ll_top_address.setVisibility(View.VISIBLE);
        } else {
            ll_top_address.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing to the base behaviour after the content view is set.
     */
    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the inherited title view's text before the base class decides whether the bar is
        // shown.
        xqtitle_textview.setText("订单详情");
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
}
