/*
 * Lets the user build and submit an order for one goods item, with two order styles in a two-page
 * ViewPager: a base style (a colour and size grid from the server's base attributes) and a
 * customised style (entries added one at a time through SelectColorDialog). onCreate reads the
 * launch extras, fills the goods header and requests the goods attributes; only a successful reply
 * runs initData, which builds both pages. Each style keeps a map from colour name to a JSON string
 * of size rows with quantities, and the rows are deserialised, edited and written back on every
 * change. addClass turns rows with a quantity above zero into removable summary rows. submitOrder
 * turns those rows into a GoOrderRequest, posts it, and on success opens PayOrderActivity and
 * closes this screen.
 */
package com.jz2025.ac.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.GoOrderRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.vo.AttrListVo;
import com.garnovan.jltools.vo.ItemListVo;
import com.jz2025.R;
import com.jz2025.adapter.OrderShowAdapter;
import com.jz2025.adapter.PlaceOrderTwoAdapter;
import com.jz2025.adapter.SizeAdapter;
import com.jz2025.dialog.OrderExitDialog;
import com.jz2025.dialog.SelectColorDialog;
import com.jz2025.view.CornerTransformView;
import com.jz2025.view.GridDividerItemDecorationView;
import com.jz2025.vo.AttrAllVo;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.AttrVo;
import com.jz2025.vo.CreateOrderVo;
import com.jz2025.vo.OrderShowVo;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

//去下单
public class PlaceOrderActivity extends BaseActivity {

    /**
     * The two inflated pager pages, filled in initData: index 0 is the customised page and index 1
     * the base page.
     */
    private List<View> mViews = new ArrayList<>();
    private OrderShowAdapter orderShowAdapter;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_c)
    TextView tv_goods_c;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.view_line_one)
    View view_line_one;
    @BindView(R.id.view_line_two)
    View view_line_two;
    /**
     * Points at the most recently created instance; onCreate sets it.
     */
    public static PlaceOrderActivity instance;

    /**
     * Goods id from the launch intent; the attributes request and the order request both send it.
     */
    private String goodsId;
    /**
     * Goods summary passed in by startthis; it supplies the header, the service fee and, after a
     * successful order, the data handed to PayOrderActivity.
     */
    private OrderShowVo orderShowVo;
    private String customizeId;
    private String addressId;
    /**
     * Server attribute data, set only when the attributes request succeeds; initData and
     * submitOrder read it, so neither can run before that reply.
     */
    private PlaceOrderVo placeOrderVo;
    /**
     * Base style: colour name mapped to a JSON array of size rows, each carrying a quantity. Each
     * read deserialises a fresh list, so an edit only sticks once the list is serialised and put
     * back.
     */
    private Map<String,String> attrValueListVoMap = new HashMap<>();
    /**
     * Customised style, in the same format as attrValueListVoMap; its rows also carry waist,
     * measure and description values from the dialog.
     */
    private Map<String,String> oneAttrValueListVoMap = new HashMap<>();

    //按钮布局
    private LinearLayout ll_class_add,ll_class_add_one;
    private LinearLayout ll_one_center;
    private RelativeLayout rl_default_add;

    /**
     * sizeAdapter lists base colours and sizeAdapter1 lists customised colours, despite the names;
     * the PlaceOrderTwoAdapter pair lists the size rows for the selected colour on each page.
     */
    private SizeAdapter sizeAdapter,sizeAdapter1;
    private PlaceOrderTwoAdapter placeOrderTwoAdapter,placeOrderTwoAdapter1;
    /**
     * Created on the first tap of either add button and reused afterwards, so the attribute list
     * it gets is the one from whichever button was tapped first.
     */
    private SelectColorDialog selectColorDialog;

    /**
     * The colour whose size rows the base page is showing; used as the key when those rows are
     * saved back.
     */
    private String colorName = "";
    /**
     * The colour whose size rows the customised page is showing, set by a chip tap or by
     * upDataOne.
     */
    private String colorNameOne = "";

    public PlaceOrderActivity() {
    }

    /**
     * OrderShowVo is read back with getSerializableExtra, so the object passed here must be
     * Serializable.
     */
    public static void startthis(Context mContext, String goodsId, OrderShowVo orderShowVo,String customizeId,String addressId) {
        Intent intent = new Intent(mContext, PlaceOrderActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("OrderShowVo",orderShowVo);
        intent.putExtra("customizeId",customizeId);
        intent.putExtra("addressId",addressId);
        mContext.startActivity(intent);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("去下单");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // Plain white title bar.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_place_order);
        // The extras are read before initGoods and initView because both use goodsId and
        // orderShowVo straight away.
        goodsId = getIntent().getStringExtra("goodsId");
        orderShowVo= (OrderShowVo) getIntent().getSerializableExtra("OrderShowVo");
        customizeId = getIntent().getStringExtra("customizeId");
        addressId = getIntent().getStringExtra("addressId");
        instance = this;
        // Only starts the attributes request; the pages stay empty until it succeeds.
        initGoods();
        initView();
    }
    private OrderExitDialog orderExitDialog;
    /**
     * Back never closes the screen directly: it shows the exit dialog, and only the dialog's
     * confirm action calls finish.
     */
    @Override
    public void onBackPressed() {
        if(orderExitDialog == null){
            orderExitDialog = new OrderExitDialog(getActivity());
        }
        // The listener is set again on each back press, which replaces the old one on the reused
        // dialog.
        orderExitDialog.setOnOrderExitClickListener(new OrderExitDialog.OnOrderExitClickListener() {
            @Override
            public void onClick() {
                orderExitDialog.dismiss();
                finish();
            }
        });
        orderExitDialog.show();
    }
    @OnClick({R.id.ll_left,R.id.ll_right,R.id.tv_now_submit})
    public void onClick(View view){
        // Returns early when preventFastClick reports false, so a quick repeat tap does nothing.
        if(!FastClickUtils. preventFastClick())return;
        switch (view.getId()){
            case R.id.ll_left:
                view_pager.setCurrentItem(0);
                break;
            case R.id.ll_right:
                view_pager.setCurrentItem(1);
                break;
            case R.id.tv_now_submit:
                //判断是否需要定制
                if(ll_class_add == null || ll_class_add_one == null || (ll_class_add.getChildCount() == 0 && ll_class_add_one.getChildCount() == 0)){
                    //请选择定制
                    ToastUtils.showCenterToast(getActivity(),"请选择制定");
                    return;
                }
                // The null checks above also cover a failed attributes request, since the
                // containers are only looked up in initData.
                submitOrder();
                break;
        }
    }

    private void initGoods() {
        // The reply is handled on the main thread because initData inflates views and sets
        // adapters.
        JlHttpUtils.getInterface(WebApiPublicService.class).attributes(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()){

            @Override
            public void onNetReqResult(RespBase resp) {
                if (resp.isSuccess()){
                    // placeOrderVo has to be set before initData, which reads its base and
                    // customised attributes right away.
                    placeOrderVo = Json.str2Obj(resp.getData(),PlaceOrderVo.class);
                    initData();
                }else {
                    ToastUtils.showCenterToast(getActivity(),resp.getMsg());
                }
            }


            @Override
            public void onNetReqStart(Disposable d) {
                super.onNetReqStart(d);
            }

            @Override
            public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
                super.onNetReqFinshed(isError, error, resp);
            }
        });
    }
    private void initData() {
        //第二个数据
        View customPage = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_place_orderone,null);
        //第一个数据
        View basePage = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_place_ordertwo,null);
        // The empty hints are looked up here because addClass toggles them once summary rows are
        // added or removed.
        tv_no_two = basePage.findViewById(R.id.tv_no_two);
        tv_no_one = customPage.findViewById(R.id.tv_no_one);
        // Page 0 is the customised layout and page 1 the base layout. ll_left, view_line_one and
        // addClass(1) all belong to page 0.
        mViews.add(customPage);
        mViews.add(basePage);
        orderShowAdapter = new OrderShowAdapter( getActivity(), mViews);
        view_pager.setAdapter(orderShowAdapter);
        // Switches the underline under the tab headers to match the page.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
             switch (position){
                 case 0:
                     view_line_one.setVisibility(View.VISIBLE);
                     view_line_two.setVisibility(View.GONE);
                     break;
                 case 1:
                     view_line_one.setVisibility(View.GONE);
                     view_line_two.setVisibility(View.VISIBLE);
                     break;
             }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //初始化View
        //第二个星
        LinearLayout ll_order_add = customPage.findViewById(R.id.ll_order_one_add);
        TextView tv_serve_price = customPage.findViewById(R.id.tv_serve_price);
        // Shows the per-item service fee from orderShowVo inside fixed text, in two colours.
        tv_serve_price.setText(Html.fromHtml("<font color='#2e2e2e'>订制款式服务费用按</font><font color='#F9B42D'>"+orderShowVo.getServiceFee()+"/件</font><font color='#2e2e2e'>进行计算</font>"));
        rl_default_add  = customPage.findViewById(R.id.rl_default_add);
        //初始化size
        RecyclerView item_rc_one = customPage.findViewById(R.id.item_rc_one);
        // This container holds the customised summary rows; onClick and submitOrder treat its
        // child count as the list of customised entries.
        ll_class_add_one  = customPage.findViewById(R.id.ll_class_add_one);
        item_rc_one.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        item_rc_one.addItemDecoration(new GridDividerItemDecorationView(36, getResources().getColor(R.color.white)));
        sizeAdapter1 = new SizeAdapter(getActivity());
        item_rc_one.setAdapter(sizeAdapter1);

        LinearLayout ll_add_one = customPage.findViewById(R.id.ll_add_one);
        ll_one_center = customPage.findViewById(R.id.ll_one_center);
        // Both add buttons use the same dialog and both send the choice to upDataOne, so either
        // way the entry lands in the customised map.
        ll_order_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectColorDialog == null){
                    selectColorDialog = new SelectColorDialog(getActivity(),placeOrderVo.getCustomizeAttr());
                }
                selectColorDialog.show();
                // The listener is set after show on each tap, which replaces the one set on an
                // earlier tap.
                selectColorDialog.setOnSelectColorClickListener(new SelectColorDialog.OnSelectColorClickListener() {
                    @Override
                    public void onSelectColor(String colorName,AttrAllVo allVo) {
                        upDataOne(colorName,allVo);
                    }
                });
            }
        });
        ll_add_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectColorDialog == null){
                    selectColorDialog = new SelectColorDialog(getActivity(),placeOrderVo.getBaseAttr());
                }
                selectColorDialog.show();
                selectColorDialog.setOnSelectColorClickListener(new SelectColorDialog.OnSelectColorClickListener() {
                    @Override
                    public void onSelectColor(String colorName,AttrAllVo allVo) {
                        upDataOne(colorName,allVo);
                    }
                });
            }
        });
        RecyclerView item_rc_one_size = customPage.findViewById(R.id.item_rc_one_size);
        // The adapters' lists are cleared and refilled directly through getmItems. An
        // IndexOutOfBoundsException thrown during layout is logged and that layout pass is
        // skipped, so the app does not crash.
        item_rc_one_size.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // The boolean picks the customised mode of the adapter; the base page below passes false.
        placeOrderTwoAdapter1 = new PlaceOrderTwoAdapter(getActivity(),true);
        item_rc_one_size.setAdapter(placeOrderTwoAdapter1);
        // Tapping a customised colour chip loads that colour's saved rows into the size list.
        // Nothing happens while the map is empty.
        sizeAdapter1.setOnChooseSizeClickListener(new SizeAdapter.OnChooseSizeClickListener() {
            @Override
            public void onChooseSize(String color) {
                colorNameOne = color;
                if(oneAttrValueListVoMap != null && oneAttrValueListVoMap.size() > 0){
                    if(placeOrderTwoAdapter1 != null){
                        // This replaces the adapter contents with a fresh copy, so any quantities
                        // changed but not yet confirmed for the previous colour are dropped.
                        List<AttrValueListVo> attrValueListVos = Json.str2List(oneAttrValueListVoMap.get(color),AttrValueListVo.class);
                        placeOrderTwoAdapter1.getmItems().clear();
                        placeOrderTwoAdapter1.getmItems().addAll(attrValueListVos);
                        placeOrderTwoAdapter1.notifyDataSetChanged();
                    }
                }
            }
        });

        // On confirm, the visible rows are saved under the selected colour, but only if that
        // colour is already a key. Then the customised summary is rebuilt.
        placeOrderTwoAdapter1.setOnPlaceOrderTwoClickListener(new PlaceOrderTwoAdapter.OnPlaceOrderTwoClickListener() {
            @Override
            public void onPlaceOrder() {
                if(oneAttrValueListVoMap != null && oneAttrValueListVoMap.size() > 0){
                    if(oneAttrValueListVoMap.containsKey(colorNameOne)){
                        oneAttrValueListVoMap.put(colorNameOne,Json.obj2Str(placeOrderTwoAdapter1.getmItems()));
                    }
                    addClass(1);
                }
            }
        });

        //第一个星
        ll_class_add = basePage.findViewById(R.id.ll_class_add);
        RecyclerView item_rc_two = basePage.findViewById(R.id.item_rc_two);
        item_rc_two.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        item_rc_two.addItemDecoration(new GridDividerItemDecorationView(36, getResources().getColor(R.color.white)));
        sizeAdapter = new SizeAdapter(getActivity());
        item_rc_two.setAdapter(sizeAdapter);

        RecyclerView item_rc_two_size = basePage.findViewById(R.id.item_rc_two_size);
        item_rc_two_size.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // The base page is set up the same way as the customised page, with a colour grid of four
        // columns and a size list below it.
        placeOrderTwoAdapter = new PlaceOrderTwoAdapter(getActivity(),false);
        item_rc_two_size.setAdapter(placeOrderTwoAdapter);

        // Base colours come from the attribute keyed 颜色 and sizes from the one keyed 尺码. If a key
        // appears more than once, the clear call leaves only the last one's values.
        for(AttrVo attrVo : placeOrderVo.getBaseAttr()){
            if("颜色".equals(attrVo.getAttrKey())){
                sizeAdapter.getmItems().clear();
                //设置颜色空间
                sizeAdapter.getmItems().addAll(attrVo.getAttrValueList());
            }
            if ("尺码".equals(attrVo.getAttrKey())){
                placeOrderTwoAdapter.getmItems().clear();
                placeOrderTwoAdapter.getmItems().addAll(attrVo.getAttrValueList());
            }
        }
        // The first colour starts selected, so colorName has a key before the user taps anything.
        if(sizeAdapter.getmItems().size()>0){
            sizeAdapter.getItem(0).setChoose(true);
            colorName = sizeAdapter.getItem(0).getAttrValue();
        }
        sizeAdapter.notifyDataSetChanged();
        // Same flow as the customised chip listener: remember the colour and show its own saved
        // copy of the size rows.
        sizeAdapter.setOnChooseSizeClickListener(new SizeAdapter.OnChooseSizeClickListener() {
            @Override
            public void onChooseSize(String color) {
                colorName = color;
                if(attrValueListVoMap != null && attrValueListVoMap.size() > 0){
                    if(placeOrderTwoAdapter != null){
                        List<AttrValueListVo> attrValueListVos = Json.str2List(attrValueListVoMap.get(color),AttrValueListVo.class);
                        placeOrderTwoAdapter.getmItems().clear();
                        placeOrderTwoAdapter.getmItems().addAll(attrValueListVos);
                        placeOrderTwoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        placeOrderTwoAdapter.notifyDataSetChanged();
        // Saves the visible rows under colorName and rebuilds the base summary in ll_class_add.
        placeOrderTwoAdapter.setOnPlaceOrderTwoClickListener(new PlaceOrderTwoAdapter.OnPlaceOrderTwoClickListener() {
            @Override
            public void onPlaceOrder() {
                if(attrValueListVoMap != null && attrValueListVoMap.size() > 0){
                    if(attrValueListVoMap.containsKey(colorName)){
                        attrValueListVoMap.put(colorName,Json.obj2Str(placeOrderTwoAdapter.getmItems()));
                    }
                    addClass(2);
                }
            }
        });
        // Every colour starts with its own serialised copy of the same size list. For example,
        // colours A and B with sizes S and M give {A: "[S,M]", B: "[S,M]"}, so quantities set for
        // A never show up under B.
        for(AttrValueListVo attrValueListVo : sizeAdapter.getmItems()) {
            attrValueListVoMap.put(attrValueListVo.getAttrValue(),Json.obj2Str(placeOrderTwoAdapter.getmItems()));
        }
    }

    /**
     * 从dialog获取数据
     * @param colorName
     * @param allVo
     */
    private void upDataOne(String colorName, AttrAllVo allVo) {
        // The parameter colorName hides the field of the same name, so this method only changes
        // colorNameOne. A new colour gets a one-row list, and an existing colour gets the row
        // appended. For example, calling it with (A, size L) and then (A, size XL) leaves A
        // holding two rows.
        if(!oneAttrValueListVoMap.containsKey(colorName)){
            //添加新的数据子集
            List<AttrValueListVo> attrValueListVos = new ArrayList<>();
            {
                AttrValueListVo allVo1 = new AttrValueListVo();
                allVo1.setAttrValue(allVo.getSizeValue());
                allVo1.setWaistValue(allVo.getWaistValue());
                allVo1.setMeasureValue(allVo.getMeasureValue());
                // The description shown in the customised summary is made from the waist value
                // followed by the measure value.
                allVo1.setDesc(allVo.getWaistValue() + allVo.getMeasureValue());
                attrValueListVos.add(allVo1);
            }
            oneAttrValueListVoMap.put(colorName,Json.obj2Str(attrValueListVos));
        }else {
            // The stored list is deserialised, extended and serialised back, because the map only
            // holds strings.
            List<AttrValueListVo> attrValueListVos = Json.str2List(oneAttrValueListVoMap.get(colorName),AttrValueListVo.class);
            AttrValueListVo allVo1 = new AttrValueListVo();
            allVo1.setAttrValue(allVo.getSizeValue());
            allVo1.setWaistValue(allVo.getWaistValue());
            allVo1.setMeasureValue(allVo.getMeasureValue());
            allVo1.setDesc(allVo.getWaistValue() + allVo.getMeasureValue());
            attrValueListVos.add(allVo1);
            oneAttrValueListVoMap.put(colorName,Json.obj2Str(attrValueListVos));
        }
        //修改默认布局与。空间布局变动。
        rl_default_add.setVisibility(View.GONE);
        // After the first entry, the default placeholder is swapped for the chip and size area.
        ll_one_center.setVisibility(View.VISIBLE);
        // The colour chips are rebuilt from the map keys in HashMap iteration order, so chips can
        // change order as colours are added.
        Iterator<String> colors = oneAttrValueListVoMap.keySet().iterator();
        List<AttrValueListVo> attrValueListVos = new ArrayList<>();
        while (colors.hasNext()){
            AttrValueListVo attrValueListVo = new AttrValueListVo();
            String color = colors.next();
            // Only the colour just added is marked chosen, and its rows are loaded into the size
            // list so the new entry shows at once.
            if(colorName.equals(color)){
                //选中当前颜色
                attrValueListVo.setChoose(true);
                colorNameOne = color;
                //并且刷选出添加数据
                List<AttrValueListVo> attrValueListVos1 = Json.str2List(oneAttrValueListVoMap.get(color),AttrValueListVo.class);
                placeOrderTwoAdapter1.getmItems().clear();
                placeOrderTwoAdapter1.getmItems().addAll(attrValueListVos1);
                placeOrderTwoAdapter1.notifyDataSetChanged();
            }
            attrValueListVo.setAttrValue(color);
            attrValueListVos.add(attrValueListVo);
        }
        // Replaces all chips at once; the chosen flag from the loop above decides the highlight.
        sizeAdapter1.getmItems().clear();
        sizeAdapter1.getmItems().addAll(attrValueListVos);
        sizeAdapter1.notifyDataSetChanged();
    }

    /**
     * Empty hints for the customised page (one) and the base page (two), assigned in initData.
     */
    private TextView tv_no_one,tv_no_two;
    /**
     * 加入定制组件
     */
    private void addClass(int type) {
        // Type 2 rebuilds the base summary and any other value rebuilds the customised one. Each
        // call clears the container and adds one row per size row whose quantity is above zero.
        if(type == 2){
            if(ll_class_add == null)return;
            ll_class_add.removeAllViews();
            // Rows for the same colour share one deserialised list, so deleting two rows in turn
            // zeroes both quantities in the list that gets saved back.
            for(String key : attrValueListVoMap.keySet()){
                List<AttrValueListVo> attrValueListVos = Json.str2List(attrValueListVoMap.get(key),AttrValueListVo.class);
                //刷选出数据进行加入
                for(AttrValueListVo attrValueListVo : attrValueListVos){
                    // A quantity of zero means not ordered, so those rows get no summary entry.
                    if(attrValueListVo.getNumber()>0){
                        //添加内容
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_class,null);
                        TextView tv_value = view.findViewById(R.id.tv_value);
                        ImageView iv_del = view.findViewById(R.id.iv_del);
                        TextView tv_desc = view.findViewById(R.id.tv_desc);
                        tv_desc.setVisibility(View.GONE);
                        //监听删除事件
                        iv_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deleting a row sets its quantity to zero instead of removing it,
                                // so the size stays in the list and can be ordered again.
                                attrValueListVo.setNumber(0);
                                // Saving the whole captured list back keeps the other sizes of
                                // this colour as they were when the summary was built.
                                attrValueListVoMap.put(key,Json.obj2Str(attrValueListVos));
                                //刷新当前数据。
                                if(key.equals(colorName)){
                                    //刷新界面按钮信息
                                    List<AttrValueListVo> attrValueListVos1 = Json.str2List(attrValueListVoMap.get(key),AttrValueListVo.class);
                                    // The size list is reloaded only when it is showing this
                                    // colour, so the zeroed quantity shows without switching
                                    // colours.
                                    placeOrderTwoAdapter.getmItems().clear();
                                    placeOrderTwoAdapter.getmItems().addAll(attrValueListVos1);
                                    placeOrderTwoAdapter.notifyDataSetChanged();
                                }
                                ll_class_add.removeView(view);
                                // submitOrder and the submit check both read this child count, so
                                // removing the view is what takes the entry out of the order.
                                if(ll_class_add.getChildCount()<=0){
                                    tv_no_two.setVisibility(View.VISIBLE);
                                }else
                                    tv_no_two.setVisibility(View.GONE);
                            }
                        });
                        // The row text is the colour, then the size followed by 码, then the
                        // quantity followed by /件.
                        tv_value.setText(key + ":" + attrValueListVo.getAttrValue() + "码/" + attrValueListVo.getNumber() + "/件");
                        ll_class_add.addView(view);
                    }
                }
            }
            //无数据时显示提示
            if(ll_class_add.getChildCount()<=0){
                tv_no_two.setVisibility(View.VISIBLE);
            }else
                tv_no_two.setVisibility(View.GONE);
        }else{
            // The customised branch repeats the base branch against oneAttrValueListVoMap,
            // colorNameOne and placeOrderTwoAdapter1, and it also shows the description line.
            if(ll_class_add_one == null)return;
            ll_class_add_one.removeAllViews();
            for(String key : oneAttrValueListVoMap.keySet()){
                List<AttrValueListVo> attrValueListVos = Json.str2List(oneAttrValueListVoMap.get(key),AttrValueListVo.class);
                for(AttrValueListVo vo : attrValueListVos){
                    if(vo.getNumber() > 0 ){
                        //添加内容
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_class,null);
                        TextView tv_value = view.findViewById(R.id.tv_value);
                        ImageView iv_del = view.findViewById(R.id.iv_del);
                        TextView tv_desc = view.findViewById(R.id.tv_desc);
                        tv_desc.setVisibility(View.VISIBLE);
                        //监听删除事件
                        iv_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vo.setNumber(0);
                                oneAttrValueListVoMap.put(key,Json.obj2Str(attrValueListVos));
                                //刷新当前数据。
                                if(key.equals(colorNameOne)){
                                    //刷新界面按钮信息
                                    List<AttrValueListVo> attrValueListVos1 = Json.str2List(oneAttrValueListVoMap.get(key),AttrValueListVo.class);
                                    placeOrderTwoAdapter1.getmItems().clear();
                                    placeOrderTwoAdapter1.getmItems().addAll(attrValueListVos1);
                                    placeOrderTwoAdapter1.notifyDataSetChanged();
                                }
                                ll_class_add_one.removeView(view);
                                if(ll_class_add_one.getChildCount()<=0){
                                    tv_no_one.setVisibility(View.VISIBLE);
                                }else
                                    tv_no_one.setVisibility(View.GONE);
                            }
                        });
                        tv_value.setText(key + ":" + vo.getAttrValue() + "码/" + vo.getNumber() + "/件");
                        // Appending an empty string makes a null description show as the text
                        // "null" instead of failing.
                        tv_desc.setText(vo.getDesc()+"");
                        ll_class_add_one.addView(view);
                    }
                }
            }
            //无数据时显示提示
            if(ll_class_add_one.getChildCount()<=0){
                tv_no_one.setVisibility(View.VISIBLE);
            }else
                tv_no_one.setVisibility(View.GONE);
        }

    }

    private void initView() {
        // Fills the goods header; the image load below needs imageList to hold at least one entry.
        tv_price.setText(orderShowVo.getPrice());
        tv_goods_c.setText(orderShowVo.getCategoryName() + " - ");
        tv_goods_name.setText(orderShowVo.getTitle());
        // The corner radius is 5dp converted to pixels for this screen.
        CornerTransformView transformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
        transformView.setExceptCorner(false, false, false, false);
        Glide.with(getActivity()).load(orderShowVo.getImageList().get(0)).apply(RequestOptions.bitmapTransform(transformView)).into(iv_goods);
    }

    //提交订单
    private void submitOrder() {
        //自定义参数转换
        List<AttrVo> customizeAttr = placeOrderVo.getCustomizeAttr();
        // These server attribute lists are used at the end to turn entry names into key and value
        // ids.
        List<AttrVo> baseAttr = placeOrderVo.getBaseAttr();
        // The request is built up front, and the attribute list is attached before it is filled,
        // so every entry added below ends up in the request.
        GoOrderRequest goOrderRequest = new GoOrderRequest();
        goOrderRequest.setAddressId(addressId);
        goOrderRequest.setGoodsId(goodsId);
        goOrderRequest.setCustomizeId(customizeId);
        List<AttrListVo> attrListVos = new ArrayList<>();
        goOrderRequest.setAttrList(attrListVos);
        // Customised entries are sent only while the customised summary shows rows, and they go
        // into the list before any base entries.
        if(ll_class_add_one.getChildCount()>0){
            //表示有二类定制链表
            if(oneAttrValueListVoMap != null && oneAttrValueListVoMap.size() >0){
                for(String key : oneAttrValueListVoMap.keySet()){
                    List<AttrValueListVo> attrValueListVos = Json.str2List(oneAttrValueListVoMap.get(key),AttrValueListVo.class);
                    for(AttrValueListVo vo : attrValueListVos){
                        if(vo.getNumber()>0){
                            //装载数据
                            AttrListVo attrListVo = new AttrListVo();
                            List<ItemListVo> itemListVos = new ArrayList<>();
                            // Each customised entry has three items: the colour, the size with its
                            // stored value id, and a third item whose key is the waist value and
                            // whose value is the measure value.
                            attrListVo.setCustomizeFlag(true);
                            attrListVo.setItemList(itemListVos);
                            ItemListVo itemListVo = new ItemListVo();
                            itemListVo.setAttrValue(key);
                            itemListVo.setAttrKey("颜色");
                            itemListVos.add(itemListVo);

                            ItemListVo itemListVo1 = new ItemListVo();
                            itemListVo1.setAttrValue(vo.getAttrValue());
                            itemListVo1.setAttrValueId(vo.getAttrValueId());
                            itemListVo1.setAttrKey("尺码");
                            itemListVos.add(itemListVo1);

                            ItemListVo itemListVo2 = new ItemListVo();
                            itemListVo2.setAttrKey(vo.getWaistValue());
                            itemListVo2.setAttrValue(vo.getMeasureValue());
                            itemListVos.add(itemListVo2);

                            // The quantity goes on the entry as its count, one entry per colour
                            // and size pair.
                            attrListVo.setCount(vo.getNumber());
                            attrListVos.add(attrListVo);
                        }
                    }
                }

            }
        }

        // Base entries follow the same pattern with only the colour and size items, and are
        // flagged as not customised.
        if(ll_class_add.getChildCount()>0){
            //表示有一类定制链表
            if(attrValueListVoMap != null && attrValueListVoMap.size() >0){
                for(String key : attrValueListVoMap.keySet()){
                    List<AttrValueListVo> attrValueListVos = Json.str2List(attrValueListVoMap.get(key),AttrValueListVo.class);
                    for(AttrValueListVo vo : attrValueListVos){
                        if(vo.getNumber()>0){
                            //装载数据
                            AttrListVo attrListVo = new AttrListVo();
                            List<ItemListVo> itemListVos = new ArrayList<>();
                            attrListVo.setCustomizeFlag(false);
                            attrListVo.setItemList(itemListVos);
                            ItemListVo itemListVo = new ItemListVo();
                            itemListVo.setAttrValue(key);
                            itemListVo.setAttrKey("颜色");
                            itemListVos.add(itemListVo);

                            ItemListVo itemListVo1 = new ItemListVo();
                            itemListVo1.setAttrValue(vo.getAttrValue());
                            itemListVo1.setAttrValueId(vo.getAttrValueId());
                            itemListVo1.setAttrKey("尺码");
                            itemListVos.add(itemListVo1);

                            attrListVo.setCount(vo.getNumber());
                            attrListVos.add(attrListVo);
                        }
                    }
                }

            }
        }

        //对数据自定义和普通自定义进行转化
        for(AttrListVo attrListVo : attrListVos){
            // The flag picks which server attribute list resolves the ids. An item gets its key id
            // where an attribute key equals the item's key, and its value id where a listed value
            // matches. When several match, the last one wins, and an item with no match keeps the
            // ids it already had.
            if(attrListVo.getCustomizeFlag()){
                //表示为特殊对象
                List<ItemListVo> itemListVos = attrListVo.getItemList();
                for(ItemListVo itemListVo : itemListVos){
                    for(AttrVo attrVo : customizeAttr){
                        if(attrVo.getAttrKey().equals(itemListVo.getAttrKey())){
                            itemListVo.setAttrKeyId(attrVo.getAttrKeyId());
                            for(AttrValueListVo attrValueListVo : attrVo.getAttrValueList()){
                                if(itemListVo.getAttrValue().equals(attrValueListVo.getAttrValue())){
                                    itemListVo.setAttrValueId(attrValueListVo.getAttrValueId());
                                }
                            }
                        }
                    }
                }
            }else{
                //表示普通对象
                List<ItemListVo> itemListVos = attrListVo.getItemList();
                for(ItemListVo itemListVo : itemListVos){
                    for(AttrVo attrVo : baseAttr){
                        if(attrVo.getAttrKey().equals(itemListVo.getAttrKey())){
                            itemListVo.setAttrKeyId(attrVo.getAttrKeyId());
                            for(AttrValueListVo attrValueListVo : attrVo.getAttrValueList()){
                                if(itemListVo.getAttrValue().equals(attrValueListVo.getAttrValue())){
                                    itemListVo.setAttrValueId(attrValueListVo.getAttrValueId());
                                }
                            }
                        }
                    }
                }
            }
        }
        //在提交订单之前需要对数据进行判断是否为空
        if(ll_class_add_one.getChildCount()<=0 && ll_class_add.getChildCount()<=0){
            // Both summaries being empty stops the request here, after the conversion work has
            // already been done.
            ToastUtils.showCenterToast(getActivity(),"请选择订制款");
            return;
        }
        //提交
        JlHttpUtils.getInterface(WebApiPublicService.class).createOrder(goOrderRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()){

            // On success the reply data becomes the created order, whose id and real price go to
            // the payment screen.
            @Override
            public void onNetReqResult(RespBase resp) {
                if (resp.isSuccess()){
                    // A successful reply with blank data does nothing, with no toast and no
                    // navigation.
                    if(StringUtils.isBlank(resp.getData()))return;
                    CreateOrderVo createOrderVo = Json.str2Obj(resp.getData(),CreateOrderVo.class);
                    // The service fee is copied into servicePrice as text before orderShowVo is
                    // passed on.
                    orderShowVo.setServicePrice(orderShowVo.getServiceFee()+"");
                    // Both maps go to the payment screen as they stand, including rows with a
                    // quantity of zero.
                    PayOrderActivity.startthis(getActivity(),orderShowVo,oneAttrValueListVoMap,attrValueListVoMap,createOrderVo.getId(),createOrderVo.getRealPrice());
                    // The previous order screen and this one are both closed, so going back from
                    // payment skips them.
                    if(OrderShowActivity.instance != null)OrderShowActivity.instance.finish();
                    finish();
                }else {
                    ToastUtils.showCenterToast(getActivity(),resp.getMsg());
                }
            }

            @Override
            public void onNetReqStart(Disposable d) {
                super.onNetReqStart(d);
            }


            @Override
            public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
                super.onNetReqFinshed(isError, error, resp);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are cancelled here, since they may have been created during the activity's
        // life.
        if(selectColorDialog != null)selectColorDialog.cancel();
        if(orderExitDialog != null)orderExitDialog.cancel();
    }
}
