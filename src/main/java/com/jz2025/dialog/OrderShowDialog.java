/*
 * Shows an order's details as a two-page ViewPager. Page one holds the size image, which can be
 * opened full-screen, and the customizable fields. Page two lists the specifications. Both pages
 * are built in initView from the order object given to the constructor and handed to the pager
 * adapter as a view list. A page listener swaps two dot images to mark the current page.
 */
package com.jz2025.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.jz2025.R;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.adapter.OrderShowAdapter;
import com.jz2025.adapter.OrderShowItemAdapter;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.OrderShowVo;
import com.tortalia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderShowDialog extends Dialog {

    /**
     * Used both as a plain Context and, for the item adapter, as a BaseActivity, so callers must
     * pass a BaseActivity.
     */
    private Context mBaseActivity;
    private OrderShowVo orderShowVo;

    private ViewPager vp_list;
    private ImageView iv_oval_one;
    private ImageView iv_oval_two;

    /**
     * Holds the two page views in display order; index 0 is the image page and index 1 is the spec
     * page.
     */
    private List<View> mDatas = new ArrayList<>();
    private OrderShowAdapter orderShowAdapter;

    /**
     * orderShowVo must be non-null, since initView reads it without a check when loading the
     * image.
     */
    public OrderShowDialog(Context context, OrderShowVo orderShowVo) {
        super(context, R.style.MyDialog);
        this.mBaseActivity = context;
        this.orderShowVo = orderShowVo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_show);
        // Unlike the other dialogs, a touch outside closes this one.
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        vp_list = (ViewPager) findViewById(R.id.vp_list);
        iv_oval_one = (ImageView) findViewById(R.id.iv_oval_one);
        iv_oval_two = (ImageView) findViewById(R.id.iv_oval_two);

        View vp_1 = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_viewpager_one, null);
        ImageView item_vp_one = (ImageView) vp_1.findViewById(R.id.item_vp_one);
        TextView tv_fw = (TextView) vp_1.findViewById(R.id.tv_fw);
        // The close button lives in the dialog's own layout and has no fast-click guard.
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        CornerTransformView cornerTransformView = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 0f));
        cornerTransformView.setExceptCorner(false, false, false, false);
        // The image loads through a corner transformation built from 0 dp with
        // setExceptCorner(false, false, false, false).
        Glide.with(mBaseActivity).load(orderShowVo.getSizeImageUrl()).apply(RequestOptions.bitmapTransform(cornerTransformView)).into(item_vp_one);
        item_vp_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }

                // Tapping does nothing when there is no image URL.
                if (orderShowVo == null || orderShowVo.getSizeImageUrl() == null) {
                    return;
                }

                List<String> imgs = new ArrayList<>();
                imgs.add(orderShowVo.getSizeImageUrl());
                // The viewer gets a one-element JSON list and starts at index 0.
                PicturesShowActivity.startthis(mBaseActivity, Json.obj2Str(imgs), 0);
            }
        });
        // Joins the fields with "、" and then drops the trailing separator. For example, ["A","B"]
        // builds "A、B、", and substring(0, length-1) leaves "A、B"; this works because the separator
        // is a single character.
        if (orderShowVo.getCustomizeFields() != null && orderShowVo.getCustomizeFields().size() > 0) {
            String desc = "";
            for (String customizeField : orderShowVo.getCustomizeFields()) {
                desc += customizeField + "、";
            }
            tv_fw.setText(desc.substring(0, desc.length() - 1));
        } else {
            // A missing or empty field list shows a placeholder text instead.
            tv_fw.setText("暂无可定制范围");
        }
        mDatas.add(vp_1);

        View vp_2 = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_viewpager_two, null);
        RecyclerView rv_specList = (RecyclerView) vp_2.findViewById(R.id.rv_specList);
        OrderShowItemAdapter orderShowItemAdapter = new OrderShowItemAdapter((BaseActivity) mBaseActivity);
        rv_specList.setLayoutManager(new LinearLayoutManager(mBaseActivity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        rv_specList.setAdapter(orderShowItemAdapter);
        // The spec rows are copied into the adapter's own list before refreshing.
        orderShowItemAdapter.getmItems().clear();
        orderShowItemAdapter.getmItems().addAll(orderShowVo.getSpecList());
        orderShowItemAdapter.notifyDataSetChanged();
        mDatas.add(vp_2);

        orderShowAdapter = new OrderShowAdapter(mBaseActivity, mDatas);
        vp_list.setAdapter(orderShowAdapter);
        // Only selection matters: page 0 uses the darker dot first and page 1 uses it second. No
        // other position exists, because the pager has two pages.
        vp_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_66888888);
                        iv_oval_two.setImageResource(R.drawable.shape_fillet_oval_33888888);
                        break;
                    case 1:
                        iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_33888888);
                        iv_oval_two.setImageResource(R.drawable.shape_fillet_oval_66888888);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
