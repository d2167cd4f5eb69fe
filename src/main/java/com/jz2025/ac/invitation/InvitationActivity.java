/*
 * Builds an invitation order for one product. It shows the product's image, price and name, loads
 * its color and size attributes from the server, and lets the user set a quantity per size for
 * each color. The chosen lines are listed, then submitted as a booking request. attrValueListVoMap
 * is the shared state: for each color value it holds a JSON snapshot of the size list with
 * quantities. The size adapter shows the snapshot of the selected color, and placing an order
 * writes the adapter back under that color. On submit, every entry with a positive quantity
 * becomes one booking line. A successful reply opens the success page and closes this one.
 */
package com.jz2025.ac.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.garnovan.jltools.requestvo.InvitationBookRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.vo.BookAttrsVo;
import com.garnovan.jltools.vo.BookListVo;
import com.jz2025.R;
import com.jz2025.adapter.PlaceOrderTwoAdapter;
import com.jz2025.adapter.SizeAdapter;
import com.jz2025.view.CornerTransformView;
import com.jz2025.view.GridDividerItemDecorationView;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.AttrVo;
import com.jz2025.vo.GoodsDetailsVo;
import com.jz2025.vo.PlaceOrderVo;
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

/**
 * 生成邀单页面
 */
public class InvitationActivity extends BaseActivity {


    @BindView(R.id.iv_goods_image)
    ImageView iv_goods_image;


    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;


    @BindView(R.id.tv_category_name)
    TextView tv_category_name;


    @BindView(R.id.item_rc_two)
    RecyclerView item_rc_two;


    @BindView(R.id.item_rc_two_size)
    RecyclerView item_rc_two_size;


    @BindView(R.id.ll_class_add)
    LinearLayout ll_class_add;


    @BindView(R.id.tv_no_two)
    TextView tv_no_two;


    /**
     * Despite its name, it holds the color values, shown in the four-column grid. The first color
     * is marked as chosen once data arrives.
     */
    private SizeAdapter sizeAdapter;

    /**
     * Holds the size values with their quantities for the currently selected color.
     */
    private PlaceOrderTwoAdapter placeOrderTwoAdapter;

    /**
     * Key is a color value, value is the JSON text of that color's size list. Every color gets an
     * entry at the end of initData, and addClass and the submit handler read quantities only from
     * here.
     */
    private Map<String, String> attrValueListVoMap = new HashMap<>();

    private PlaceOrderVo placeOrderVo;

    /**
     * Its solicit id is set in onCreate; its booking list is replaced on every submit.
     */
    private InvitationBookRequest invitationBookRequest;

    private GoodsDetailsVo goodsDetailsVo;

    /**
     * Id of the attribute entry keyed "颜色", reused to label the color attribute of each booking
     * line.
     */
    private String attrColorKeyId;

    /**
     * Id of the attribute entry keyed "尺码", reused to label the size attribute of each booking
     * line.
     */
    private String attrSizeKeyId;

    /**
     * Color value currently selected. It stays empty until initData picks the first color, and it
     * is used as the key into attrValueListVoMap.
     */
    private String colorName = "";

    /**
     * @param context 上下文
     */
    public static void startthis(Context context, GoodsDetailsVo goodsDetailsVo) {
        // Passed as a serializable extra; onCreate reads it back with getSerializableExtra and
        // uses it straight away.
        Intent intent = new Intent(context, InvitationActivity.class);
        intent.putExtra("GoodsDetailsVo", goodsDetailsVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invitation);
        // The extra must be present, since its solicit id is read on the next lines.
        goodsDetailsVo = (GoodsDetailsVo) getIntent().getSerializableExtra("GoodsDetailsVo");
        invitationBookRequest = new InvitationBookRequest();
        invitationBookRequest.setSolicitId(goodsDetailsVo.getSolicitId());
        // Order matters: the views need goodsDetailsVo, and both adapters must exist before
        // initGoods, because its response handler fills them.
        initView();
        intColorData();
        initSizeData();
        initGoods();
    }

    private void initSizeData() {
        // Overrides layout so that an IndexOutOfBoundsException thrown during a layout pass is
        // printed instead of ending the screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                //try catch一下
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        item_rc_two_size.setLayoutManager(linearLayoutManager);
        placeOrderTwoAdapter = new PlaceOrderTwoAdapter(getActivity(), false);
        item_rc_two_size.setAdapter(placeOrderTwoAdapter);
    }

    private void intColorData() {
        // Color choices are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        item_rc_two.setLayoutManager(gridLayoutManager);
        item_rc_two.addItemDecoration(new GridDividerItemDecorationView(36, getResources().getColor(R.color.white)));
        sizeAdapter = new SizeAdapter(getActivity());
        item_rc_two.setAdapter(sizeAdapter);
    }

    /**
     * Loads the first image with rounded corners and fills in price and name.
     * getImageUrlList().get(0) requires at least one image address.
     */
    private void initView() {
        //设置图片圆角
        CornerTransformView transformation = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(),5f));
        //这里就是设置圆角的地方，是有四个参数的
        transformation.setExceptCorner(false, false, false, false);
        //通过Glide进行圆角的加载
        Glide.with(getActivity()).load(goodsDetailsVo.getImageUrlList().get(0)).apply(RequestOptions.bitmapTransform(transformation)).into(iv_goods_image);
        // A blank price is shown as "0.00".
        tv_goods_price.setText(StringUtils.isNotBlank(goodsDetailsVo.getPrice()) ? goodsDetailsVo.getPrice() : "0.00");
        // With a category, the name reads as the bold category, then " - ", then the title, e.g.
        // "Coat - Wool"; without one, only the title is shown.
        String name = StringUtils.isNotBlank(goodsDetailsVo.getGoods().getCategoryName()) ? "<strong><font color='#2e2e2e'>" + goodsDetailsVo.getGoods().getCategoryName() + " - " + "</font></strong>" + "<font color='#2e2e2e'>" + goodsDetailsVo.getTitle() + "</font>" : "<font color='#2e2e2e'>" + goodsDetailsVo.getTitle() + "</font>";
        tv_category_name.setText(Html.fromHtml(name));
    }

    private void initGoods() {
        // Fetches the product's attributes by goods id on an IO thread and handles the reply on
        // the main thread.
        JlHttpUtils.getInterface(WebApiPublicService.class).attributes(goodsDetailsVo.getGoods().getGoodsId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // On success the data is parsed and handed to initData; otherwise the
                            // server's message is shown as a toast.
                            placeOrderVo = Json.str2Obj(resp.getData(), PlaceOrderVo.class);
                            initData();
                        } else {
                            ToastUtils.showCenterToast(InvitationActivity.this.getActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }
                });
    }

    private void initData(){
        // Scans the base attributes for the color and size entries and fills the two adapters. If
        // a key appears more than once, the last match wins.
        for (AttrVo attrVo : placeOrderVo.getBaseAttr()) {
            if ("颜色".equals(attrVo.getAttrKey())) {
                //初始化选择颜色数据
                sizeAdapter.getmItems().clear();
                sizeAdapter.getmItems().addAll(attrVo.getAttrValueList());
                attrColorKeyId = attrVo.getAttrKeyId();
            }
            if ("尺码".equals(attrVo.getAttrKey())) {
                placeOrderTwoAdapter.getmItems().clear();
                placeOrderTwoAdapter.getmItems().addAll(attrVo.getAttrValueList());
                attrSizeKeyId = attrVo.getAttrKeyId();
            }
        }
        // Preselects the first color so that colorName matches a key that the loop at the end of
        // this method will put in the map.
        if (sizeAdapter.getmItems().size() > 0) {
            sizeAdapter.getItem(0).setChoose(true);
            colorName = sizeAdapter.getItem(0).getAttrValue();
        }
        sizeAdapter.notifyDataSetChanged();
        placeOrderTwoAdapter.notifyDataSetChanged();
        //点击选择颜色事件
        sizeAdapter.setOnChooseSizeClickListener(new SizeAdapter.OnChooseSizeClickListener() {
            @Override
            public void onChooseSize(String colorName) {
                InvitationActivity.this.colorName = colorName;
                // The map stays empty when the server returns no colors, and then this handler and
                // the one below do nothing.
                if (attrValueListVoMap != null && attrValueListVoMap.size() > 0) {
                    if (placeOrderTwoAdapter != null) {
                        List<AttrValueListVo> list = Json.str2List(attrValueListVoMap.get(colorName), AttrValueListVo.class);
                        placeOrderTwoAdapter.getmItems().clear();
                        placeOrderTwoAdapter.getmItems().addAll(list);
                        placeOrderTwoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //点击下单事件
        placeOrderTwoAdapter.setOnPlaceOrderTwoClickListener(new PlaceOrderTwoAdapter.OnPlaceOrderTwoClickListener() {
            @Override
            public void onPlaceOrder() {
                // Saves the adapter's current quantities under the selected color, then rebuilds
                // the summary rows from the whole map.
                if (attrValueListVoMap != null && attrValueListVoMap.size() > 0) {
                    if (attrValueListVoMap.containsKey(colorName)) {
                        attrValueListVoMap.put(colorName, Json.obj2Str(placeOrderTwoAdapter.getmItems()));
                    }
                    addClass();
                }
            }
        });
        // Seeds every color with the same initial size list from the server, so each color starts
        // with its own snapshot.
        for (AttrValueListVo attrValueListVo : sizeAdapter.getmItems()) {
            attrValueListVoMap.put(attrValueListVo.getAttrValue(), Json.obj2Str(placeOrderTwoAdapter.getmItems()));
        }
    }

    /**
     * Rebuilds the summary from the map, adding one row per color and size whose quantity is above
     * zero. It returns early if the views are already unbound.
     */
    private void addClass() {
        if(null == ll_class_add){
            return;
        }
        ll_class_add.removeAllViews();
        for (String colorName : attrValueListVoMap.keySet()) {
            final List<AttrValueListVo> attrValueListVos = Json.str2List(attrValueListVoMap.get(colorName), AttrValueListVo.class);
            for (final AttrValueListVo attrValueListVo : attrValueListVos) {
                if (attrValueListVo.getNumber() > 0) {
                    final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_class, null);
                    TextView tv_value = inflate.findViewById(R.id.tv_value);
                    ImageView iv_del = inflate.findViewById(R.id.iv_del);
                    TextView tv_desc = inflate.findViewById(R.id.tv_desc);
                    tv_desc.setVisibility(View.GONE);
                    // The delete handler below captures this color value.
                    final String key = colorName;
                    iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deleting a row sets its quantity to 0 in this color's parsed list
                            // and stores the list back as JSON. If that color is the one shown,
                            // the size adapter is reloaded so it shows 0 too.
                            attrValueListVo.setNumber(0);
                            attrValueListVoMap.put(key, Json.obj2Str(attrValueListVos));
                            if (key.equals(InvitationActivity.this.colorName)) {
                                List<AttrValueListVo> list = Json.str2List(attrValueListVoMap.get(key), AttrValueListVo.class);
                                placeOrderTwoAdapter.getmItems().clear();
                                placeOrderTwoAdapter.getmItems().addAll(list);
                                placeOrderTwoAdapter.notifyDataSetChanged();
                            }
                            // Removes only this row, then shows the empty hint once no rows are
                            // left.
                            ll_class_add.removeView(inflate);
                            if (ll_class_add.getChildCount() <= 0) {
                                tv_no_two.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_two.setVisibility(View.GONE);
                            }
                        }
                    });
                    // With color "Red", size "M" and quantity 2, the row reads "Red:M码/2/件".
                    tv_value.setText(colorName + ":" + attrValueListVo.getAttrValue() + "码" + "/" + attrValueListVo.getNumber() + "/件");
                    ll_class_add.addView(inflate);
                }
            }
        }
        // The empty hint is visible exactly when no row has a positive quantity.
        if (ll_class_add.getChildCount() <= 0) {
            tv_no_two.setVisibility(View.VISIBLE);
        } else {
            tv_no_two.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.tv_now_submit })
    public void onClick(View view) {
        //连续点击事件进行过滤
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_now_submit:
                //立即提交
                if (ll_class_add != null && ll_class_add.getChildCount() > 0) {
                    List<BookListVo> bookListVos = new ArrayList<>();
                    // The new list is attached to the request first and filled in place below.
                    invitationBookRequest.setBookList(bookListVos);
                    for (String key : attrValueListVoMap.keySet()) {
                        final List<AttrValueListVo> attrValueListVos = Json.str2List(attrValueListVoMap.get(key), AttrValueListVo.class);
                        // Each entry with a positive quantity becomes one booking line, holding
                        // its count, a color attribute and a size attribute.
                        for (final AttrValueListVo attrValueListVo : attrValueListVos) {
                            if (attrValueListVo.getNumber() > 0) {
                                BookListVo book = new BookListVo();
                                book.setBookCount(attrValueListVo.getNumber());
                                List<BookAttrsVo> bookAttr = new ArrayList<>();
                                // Looks up the color's value id in the color list by matching the
                                // value text; every match adds a color attribute.
                                for (AttrValueListVo excess : sizeAdapter.getmItems()) {
                                    if (excess.getAttrValue().equals(key)) {
                                        BookAttrsVo bookAttrsVo1 = new BookAttrsVo();
                                        bookAttrsVo1.setAttrKey("颜色");
                                        bookAttrsVo1.setAttrKeyId(attrColorKeyId);
                                        bookAttrsVo1.setAttrValue(key);
                                        bookAttrsVo1.setAttrValueId(excess.getAttrValueId());
                                        bookAttr.add(bookAttrsVo1);
                                    }
                                }
                                // The size attribute is always added after the color attribute.
                                BookAttrsVo bookAttrsVo = new BookAttrsVo();
                                bookAttrsVo.setAttrKey("尺码");
                                bookAttrsVo.setAttrKeyId(attrSizeKeyId);
                                bookAttrsVo.setAttrValue(attrValueListVo.getAttrValue());
                                bookAttrsVo.setAttrValueId(attrValueListVo.getAttrValueId());
                                bookAttr.add(bookAttrsVo);
                                book.setBookAttr(bookAttr);
                                bookListVos.add(book);
                            }
                        }
                    }
                    //提交邀单
                    submitData();
                } else {
                    ToastUtils.showCenterToast(getActivity(), "请选择材质");
                }
                break;
        }
    }

    private void submitData() {
        // Sends the booking. On success it opens the success page with the solicit id and the
        // product, then finishes this activity; otherwise it shows the server's message.
        JlHttpUtils.getInterface(WebApiPublicService.class).invitationBook(invitationBookRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            InvitationSuccessActivity.startthis(InvitationActivity.this.getActivity(), goodsDetailsVo.getSolicitId(), goodsDetailsVo);
                            InvitationActivity.this.finish();
                        } else {
                            ToastUtils.showCenterToast(InvitationActivity.this.getActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }
                });
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }


    @Override
    protected boolean showTitleBar() {
        // Sets the title text to "邀单" and leaves the show/hide decision to the base activity.
        xqtitle_textview.setText("邀单");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // Returns white for the title bar.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
