/*
 * Shows one customised order. The order object passed in by the launcher supplies the title,
 * price, image and progress label, while two independent requests fetch the order details and the
 * custom-style items. When the details arrive, the page draws the base-style list, the totals, the
 * order number, the payment time and, through a further request, the delivery address, and the
 * details status picks the bottom block. Two tabs redraw the list as base or custom style. Tapping
 * the pay bar regroups both item lists by colour into maps of JSON strings and passes them, with a
 * summary, to the payment screen.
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
import com.jz2025.utils.TimeUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.view.VerticalImageSpan;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.CustomVo;
import com.jz2025.vo.MyOrderDetailsVo;
import com.jz2025.vo.MyOrderVo;
import com.jz2025.vo.OrderGoodsListVo;
import com.jz2025.vo.OrderShowVo;
import com.jz2025.vo.SpecListVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MyOrderCustomDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_goods_image)
    ImageView iv_goods_image;//图
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;//产品信息
    @BindView(R.id.tv_price)
    TextView tv_price;//产品价格
    @BindView(R.id.tv_statue)
    TextView tv_statue;//生产状态
    @BindView(R.id.tv_base)
    TextView tv_base;//基础款
    @BindView(R.id.tv_customize)
    TextView tv_customize;//定制款
    @BindView(R.id.ll_size_add)
    LinearLayout ll_size_add;//基础尺码信息添加
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;//合计
    @BindView(R.id.tv_no_details)
    TextView tv_no_details;//暂无基础款信息
    @BindView(R.id.tv_details_address)
    TextView tv_details_address;//地址
    @BindView(R.id.tv_pay_all_price)
    TextView tv_pay_all_price;//支付价格
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;//提交布局
    @BindView(R.id.ll_order_details)
    LinearLayout ll_order_details;//完成布局
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;//订单编号
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;//创建时间
    @BindView(R.id.tv_payment_time)
    TextView tv_payment_time;//支付时间
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;//收货人
    //传过来的视图原实体
    private MyOrderVo myOrderVo;
    //订单详情
    private MyOrderDetailsVo myOrderDetailsVo;
    //定制详情;
    private List<CustomVo> customVos;


    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the inherited title view's text, then leaves it to the base class whether the bar
        // is shown.
        xqtitle_textview.setText("订单详情");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // A white title bar: Color.rgb packs 255, 255, 255 as the opaque colour 0xFFFFFFFF.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * Launches this screen. The extra key must match the one onCreate reads back with
     * getSerializableExtra, so MyOrderVo travels as a Serializable.
     */
    public static void startthis(Context context, MyOrderVo vo) {
        Intent intent = new Intent(context, MyOrderCustomDetailsActivity.class);
        intent.putExtra("MyOrderVo", vo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_order_custom_details);
        // Every request and view method reads the order id and fields from this object, so it must
        // be set before the two loads below start.
        myOrderVo = (MyOrderVo) getIntent().getSerializableExtra("MyOrderVo");
        // The two loads run in parallel and their replies can arrive in either order. The custom
        // list is read only later, by the tab and pay handlers, so its arrival triggers no redraw.
        initDatas();
        initCustom();
    }

    //获取订单的定制款信息
    private void initCustom() {
        // Fetches the custom-style items on an IO thread and stores them on the main thread.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .myOrderCustom(myOrderVo.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    // Left empty without calling super, unlike in the details request, so the base
                    // subscriber's start and finish handling is not run here.
                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // addClass(2) and the pay handler both treat a null or empty list as
                            // no custom items.
                            customVos = Json.str2List(respBase.getData(), CustomVo.class);
                        } else {
                            // A failed reply leaves customVos as it was and toasts the server
                            // message.
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {

                    }
                });
    }

    //获取订单的基础款信息
    private void initDatas() {
        // Loads the order details. Only a successful, non-null reply draws the page, so until then
        // the tabs and the pay bar do nothing.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .myOrderDatails(myOrderVo.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            myOrderDetailsVo = Json.str2Obj(respBase.getData(), MyOrderDetailsVo.class);
                            // A success without data shows nothing.
                            if (myOrderDetailsVo == null)
                                return;
                            // Base style is the first tab shown. addClass runs first, so the
                            // address request starts and the list, totals and order number are
                            // filled. initView then sets the header and picks the bottom block
                            // from the details status.
                            addClass(1);
                            initView();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        super.onNetReqFinshed(isError, throwable, respBase);
                    }
                });
    }

    //查询收货地址
    private void lookAddress(String address_id) {
        // Fetches the delivery address by id and fills the receiver line and the address text.
        // addClass calls it, so each tab switch issues it again.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByShopAddress(address_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            CityVo vo = Json.str2Obj(respBase.getData(), CityVo.class);
                            if (vo == null)
                                return;
                            // The receiver line is the name and the phone separated by one space.
                            tv_address_name.setText(vo.getConsignee() + " " + vo.getTelephone());
                            if (vo.getDefaultFlag()) {   //如果为默认地址需要显示默认标志
                                // The leading space is a placeholder: the image span over
                                // characters 0 to 1 replaces it with the default-address icon. A
                                // blank area becomes an empty string but its spaces stay, so
                                // province A, city B, a blank area and detail C give " A B  C".
                                SpannableString spannableString
                                        = new SpannableString
                                        (" " + vo.getAddrProv() + " "
                                                + vo.getAddrCity() + " "
                                                + (!StringUtils.isBlank(vo.getAddrArea()) ? vo.getAddrArea() : "") + " "
                                                + vo.getAddrDetail());
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_default);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置宽高 必须设置否则不显示
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the icon span from growing over
                                // text inserted at either edge.
                                spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_details_address.setText(spannableString);
                            } else {
                                // The same address text without the placeholder space or the icon.
                                tv_details_address.setText(
                                        vo.getAddrProv() + " "
                                                + vo.getAddrCity() + " "
                                                + (!StringUtils.isBlank(vo.getAddrArea()) ? vo.getAddrArea() : "") + " "
                                                + vo.getAddrDetail());
                            }

                        } else {
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {

                    }
                });
    }


    /**
     * Fills the header from the launch object and shows either the pay bar or the details block.
     * It reads myOrderDetailsVo, so it runs only after the details reply.
     */
    private void initView() {
        // Creation time comes from the launch object, not from the fetched details. It is
        // formatted as year-month-day and 24-hour time.
        tv_create_time.setText("创建时间："+ TimeUtils.timeFormat(myOrderVo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));

        // The label follows the launch object's status. PAYED and WAIT_SEND both read as in
        // production, and any status not listed falls to the closed label in grey.
        if (myOrderVo.getStatus().equals("PAYED") || myOrderVo.getStatus().equals("WAIT_SEND")) {
            tv_statue.setText("生产中");
            tv_statue.setTextColor(getResources().getColor(R.color.tishi_two));
        }else if (myOrderVo.getStatus().equals("SENDING")) {
            tv_statue.setText("配送中");
            tv_statue.setTextColor(getResources().getColor(R.color.tishi_two));
        }else if (myOrderVo.getStatus().equals("SIGNED")) {
            tv_statue.setText("已完成");
            tv_statue.setTextColor(getResources().getColor(R.color.tishi_two));
        } else {
            tv_statue.setText("已关闭");
            tv_statue.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        }
        //图
        if (myOrderVo.getImageUrlList() != null) {
            // The corner radius is 5dp converted to pixels for the screen density. Only the first
            // image URL is shown.
            CornerTransformView cornerTransformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5.0F));
            cornerTransformView.setExceptCorner(false, false, false, false);
            Glide.with(getActivity())
                    .load(myOrderVo.getImageUrlList().get(0))
                    .apply(RequestOptions.bitmapTransform(cornerTransformView))
                    .into(iv_goods_image);
        }

        tv_goods_name.setText(myOrderVo.getCategoryName() + " - " + myOrderVo.getTitle());//产品信息
        tv_price.setText("￥" + myOrderVo.getGoodsPrice());//产品价格
        // The bottom area uses the fetched details status, not the launch object's, and only
        // UN_PAY shows the pay bar. A status that matches no case leaves both views as the layout
        // set them.
        switch (myOrderDetailsVo.getStatus()) {
            case "UN_PAY":
                //未支付时显示去支付
                ll_submit.setVisibility(View.VISIBLE);
                ll_order_details.setVisibility(View.GONE);
                break;
            case "PAYED":
                ll_submit.setVisibility(View.GONE);
                ll_order_details.setVisibility(View.VISIBLE);
                break;
            case "WAIT_SEND":
                ll_submit.setVisibility(View.GONE);
                ll_order_details.setVisibility(View.VISIBLE);
                break;
            case "SENDING":
                ll_submit.setVisibility(View.GONE);
                ll_order_details.setVisibility(View.VISIBLE);
                break;
            case "SIGNED":
                ll_submit.setVisibility(View.GONE);
                ll_order_details.setVisibility(View.VISIBLE);
                break;
            case "CACELED":
                ll_submit.setVisibility(View.GONE);
                ll_order_details.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Handles the two style tabs and the pay bar.
     */
    @OnClick({R.id.ll_submit, R.id.tv_base, R.id.tv_customize})
    public void onClick(View v) {
        // Repeated taps that the guard rejects are dropped before any work is done.
        if (!FastClickUtils.preventFastClick())
            return;
        // Ignored until the order details have loaded: every case reads them.
        if (myOrderDetailsVo == null)
            return;
        switch (v.getId()) {
            // The chosen tab gets the f9b42d background and text colour and the other tab gets the
            // grey style, then the list is redrawn for that style.
            case R.id.tv_base:
                tv_base.setBackgroundResource(R.drawable.shape_fillet_f9b42d_3dp);
                tv_base.setTextColor(getResources().getColor(R.color.d_f9b42d));
                tv_customize.setBackgroundResource(R.drawable.shape_fillet_171926_888888_3dp);
                tv_customize.setTextColor(getResources().getColor(R.color.d_9e9e9e));
                addClass(1);
                break;
            case R.id.tv_customize:
                tv_customize.setBackgroundResource(R.drawable.shape_fillet_f9b42d_3dp);
                tv_customize.setTextColor(getResources().getColor(R.color.d_f9b42d));
                tv_base.setBackgroundResource(R.drawable.shape_fillet_171926_888888_3dp);
                tv_base.setTextColor(getResources().getColor(R.color.d_9e9e9e));
                addClass(2);
                break;
            case R.id.ll_submit://提交订单
                //封装 基础款数据判断是否有 如果有拼接成一个map 生成后台格式,
                OrderShowVo vo = new OrderShowVo();
                // The summary copies the name, title and price from the launch object, sets a
                // fixed goods code label and a zero service fee, and takes the service price from
                // the fetched details.
                vo.setCategoryName(myOrderVo.getCategoryName());
                vo.setTitle(myOrderVo.getTitle());
                vo.setGoodsCode("定制订单");
                vo.setPrice(myOrderVo.getGoodsPrice());
                vo.setServiceFee(0.0);
                vo.setImageList(myOrderVo.getImageUrlList());
                vo.setServicePrice(myOrderDetailsVo.getServicePrice());
                //基础款集合
                Map<String, String> baseMap = new HashMap<>();
                //基础款数据判断是否有数据
                if (myOrderDetailsVo != null && myOrderDetailsVo.getOrderGoodsList() != null &&
                        myOrderDetailsVo.getOrderGoodsList().size() > 0) {
                    //基础款有数据循环
                    for (OrderGoodsListVo item : myOrderDetailsVo.getOrderGoodsList()) {
                        //单个数据顶级详情集合
                        List<AttrValueListVo> entries = new ArrayList<>();
                        // One entry per ordered item. It sits in a one-element list so it can be
                        // merged with earlier entries of the same colour.
                        AttrValueListVo entry = new AttrValueListVo();
                        entries.add(entry);
                        for (SpecListVo attr : item.getGoodsAttrs()) {
                            // The 尺码 attribute supplies the size value and its id.
                            if (attr.getAttrKey().equals("尺码")) {
                                entry.setAttrValue(attr.getAttrValue());
                                entry.setAttrValueId(attr.getAttrValueId());

                            }
                            // Every attribute other than 尺码 and 颜色 lands in the same entry fields, so
                            // with several such attributes only the last one survives. Key K with
                            // value V gives desc "KV".
                            if (!attr.getAttrKey().equals("尺码") && !attr.getAttrKey().equals("颜色")) {
                                entry.setMeasureValue(attr.getAttrValue());
                                entry.setWaistValue(attr.getAttrKey());
                                entry.setDesc(attr.getAttrKey() + attr.getAttrValue());
                            }
                        }
                        entry.setNumber(item.getCount());
                        // Count is set before this loop on purpose: obj2Str serialises entry at the
                        // moment of the put, so any field set afterwards would be missing from the
                        // JSON. Items without a 颜色 attribute are never put and drop out of the
                        // submitted map. An item of a colour already put is added to that list.
                        for (SpecListVo attr : item.getGoodsAttrs()) {
                            if (attr.getAttrKey().equals("颜色")) {
                                if (baseMap.containsKey(attr.getAttrValue()))
                                    entries.addAll(0, Json.str2List(baseMap.get(attr.getAttrValue()), AttrValueListVo.class));
                                // Example: two items both of colour X. The first puts [first]. On
                                // the second, the stored JSON is parsed and inserted ahead, giving
                                // [first, second] under key X. A third X item would give [first,
                                // second, third].
                                baseMap.put(attr.getAttrValue(), Json.obj2Str(entries));
                            }
                        }
                    }
                }

                //定制款集合
                Map<String, String> customizeMap = new HashMap<>();
                //定制款数据判断
                if (customVos != null && customVos.size() > 0) {
                    // Custom items come from the separate request. If that request has not
                    // replied, or its reply failed, customizeMap goes to payment empty.
                    for (CustomVo item : customVos) {
                        //单个数据顶级详情集合
                        List<AttrValueListVo> entries = new ArrayList<>();
                        AttrValueListVo entry = new AttrValueListVo();
                        entries.add(entry);
                        for (SpecListVo attr : item.getGoodsAttrs()) {
                            if (attr.getAttrKey().equals("尺码")) {
                                entry.setAttrValue(attr.getAttrValue());
                                entry.setAttrValueId(attr.getAttrValueId());
                            }
                            if (!attr.getAttrKey().equals("颜色") && !attr.getAttrKey().equals("尺码")) {
                                entry.setMeasureValue(attr.getAttrValue());
                                entry.setWaistValue(attr.getAttrKey());
                                entry.setDesc(attr.getAttrKey() + attr.getAttrValue());
                            }
                        }
                        entry.setNumber(item.getCount());
                        // Same rules as the base-style loop: the count must be set before
                        // serialising, and a repeated colour is added to the earlier entry.
                        for (SpecListVo attr : item.getGoodsAttrs())
                            if (attr.getAttrKey().equals("颜色")) {
                                // A colour already in customizeMap has its stored list parsed and
                                // placed ahead of this entry before the map value is replaced.
                                if (customizeMap.containsKey(attr.getAttrValue()))
                                    entries.addAll(0, Json.str2List(customizeMap.get(attr.getAttrValue()), AttrValueListVo.class));
                                customizeMap.put(attr.getAttrValue(), Json.obj2Str(entries));
                            }
                    }

                }
                // Both maps are keyed by colour, and each value holds a JSON array of entries. The
                // payment amount comes from the launch object, while the summary's service price
                // came from the details.
                PayOrderActivity.startthis(getActivity(), vo, customizeMap, baseMap, myOrderVo.getOrderId(), myOrderVo.getPayAmount());
                break;
        }
    }


    //添加列表  1是基础款 2定制款
    private void addClass(int type) {
        // Rows from the previous tab are cleared first so that switching tabs does not stack the
        // lists.
        ll_size_add.removeAllViews();

        // Every redraw, not only the first, requests the address again when an id is present.
        if (myOrderDetailsVo.getAddressId() != null && !StringUtils.isBlank(myOrderDetailsVo.getAddressId())) {
            lookAddress(myOrderDetailsVo.getAddressId());
        }
        if (type == 1) {
            //1为基础款
            if (myOrderDetailsVo != null && myOrderDetailsVo.getOrderGoodsList() != null &&
                    myOrderDetailsVo.getOrderGoodsList().size() > 0) {
                tv_no_details.setVisibility(View.GONE);
                for (OrderGoodsListVo vo : myOrderDetailsVo.getOrderGoodsList()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_participate_add, null);
                    TextView tv_color_name = view.findViewById(R.id.tv_color_name);
                    TextView tv_invitation_size = view.findViewById(R.id.tv_invitation_size);
                    // Rows read the first attribute as the colour label and the second as the
                    // size. Attributes [red, L] with a count of 3 show "red" and "L / 3件".
                    tv_color_name.setText(vo.getGoodsAttrs().get(0).getAttrValue());//颜色
                    tv_invitation_size.setText(vo.getGoodsAttrs().get(1).getAttrValue() + " / " + vo.getCount() + "件");
                    ll_size_add.addView(view);
                }

            } else {
                tv_no_details.setVisibility(View.VISIBLE);
                tv_no_details.setText("暂无基础款信息");
            }

        } else {
            //2为定制款
            if (customVos != null && customVos.size() > 0) {
                tv_no_details.setVisibility(View.GONE);
                for (CustomVo vo : customVos) {
                    // Custom rows use their own layout, which has an extra description line.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_order_custom, null);
                    TextView tv_color_name = view.findViewById(R.id.tv_color_name);
                    TextView tv_goods_num = view.findViewById(R.id.tv_goods_num);
                    TextView tv_desc = view.findViewById(R.id.tv_desc);
                    // The same reading as base rows: the second attribute and the count form "size
                    // / n件" and the first is the colour.
                    tv_goods_num.setText(vo.getGoodsAttrs().get(1).getAttrValue() + " / " + vo.getCount() + "件");
                    tv_color_name.setText(vo.getGoodsAttrs().get(0).getAttrValue());
                    // A third attribute, when present, shows as its key and value separated by a
                    // space. With two or fewer attributes the line is hidden.
                    if (vo.getGoodsAttrs().size() > 2) {
                        tv_desc.setText(vo.getGoodsAttrs().get(2).getAttrKey() + " " + vo.getGoodsAttrs().get(2).getAttrValue());
                        tv_desc.setVisibility(View.VISIBLE);
                    } else {
                        tv_desc.setVisibility(View.GONE);
                    }
                    ll_size_add.addView(view);
                }
            } else {
                tv_no_details.setVisibility(View.VISIBLE);
                tv_no_details.setText("暂无定制款信息");
            }
        }
        // Totals and order fields are refreshed on every tab switch. Both price views show the
        // same real price.
        tv_all_price.setText("￥" + myOrderDetailsVo.getRealPrice());      //合计
        tv_pay_all_price.setText("￥" + myOrderDetailsVo.getRealPrice());  //支付价格
        tv_order_number.setText(myOrderDetailsVo.getId());
        // Payment time is left empty rather than formatted when the details carry a blank value.
        tv_payment_time.setText(StringUtils.isNotBlank(myOrderDetailsVo.getPaymentTime()) ?
                TimeUtils.timeFormat(myOrderDetailsVo.getPaymentTime(),"yyyy-MM-dd HH:mm:ss") : "");

    }


}
