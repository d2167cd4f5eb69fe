/*
 * Shows a list of orders, binding each into one row layout with its creation date, first product
 * image, name, prices and an order-kind label. From a row the user can open the order's details or
 * delete it on the server. A tag on iv_goods_img records the URL last loaded into it, so rebinding
 * the same order does not restart Glide. onViewRecycled clears the load and the tag, so the next
 * bind loads again. deleteOrder sends the request on an IO thread, removes the item from the
 * adapter's list on the main thread if the request succeeds, and posts an RxBusVo with code 14
 * once the list is empty.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.order.MyOrderCustomDetailsActivity;
import com.jz2025.ac.order.MyOrderDetailsActivity;
import com.jz2025.utils.TimeUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.MyOrderVo;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists orders. The status string given at construction decides which badges, delete button and
 * label style every row shows.
 */
public class MyOrderAdapter extends JlBaseRcAdpater<MyOrderVo> {

    private BaseActivity mBaseActivity;
    /**
     * This is compared against the exact strings "1", "2,3,4", "5" and "6" in onBindViewHolder.
     * Any other value leaves the badge, delete icon and label background as the layout or an
     * earlier bind left them.
     */
    private String status;
    public MyOrderAdapter(BaseActivity activity,String status) {
        this.mBaseActivity = activity;
        this.status = status;
    }


    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_my_order, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tvStatue = holder.get(R.id.tv_statue);
        ImageView ivDel = holder.get(R.id.iv_del);
        TextView tvNeed = holder.get(R.id.tv_need);
        TextView tvLookOrderDetails = holder.get(R.id.tv_look_order_details);
        TextView tvCreateTime = holder.get(R.id.tv_create_time);
        ImageView ivGoodsImg = holder.get(R.id.iv_goods_img);
        TextView tvGoodName = holder.get(R.id.tv_good_name);
        TextView tvGoodsPrice = holder.get(R.id.tv_goods_price);
        TextView tvPayPrice = holder.get(R.id.tv_pay_price);
        final MyOrderVo myOrderVo = getItem(position);
        // TimeUtils formats the creation time as yyyy-MM-dd after a fixed label.
        tvCreateTime.setText("创建时间："+ TimeUtils.timeFormat(myOrderVo.getCreateTime(),"yyyy-MM-dd"));
        //图片加载
        if(myOrderVo.getImageUrlList() != null && myOrderVo.getImageUrlList().size()> 0){
            // Only the first URL is shown. The first bind finds no tag and loads, and a rebind
            // with an equal URL skips Glide entirely.
            if (!myOrderVo.getImageUrlList().get(0).equals(ivGoodsImg.getTag(R.id.iv_goods_img))){
                CornerTransformView cornerTransformView =
                        new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity,5));
                cornerTransformView.setExceptCorner(false,false,false,false);
                Glide.with(mBaseActivity)
                        .load(myOrderVo.getImageUrlList().get(0))
                        .apply(RequestOptions.bitmapTransform(cornerTransformView))
                        .into(ivGoodsImg);
                ivGoodsImg.setTag(R.id.iv_goods_img,myOrderVo.getImageUrlList().get(0));
            }
        }else {
            // Orders with no image get the placeholder drawable instead, and the tag is left as it
            // was.
            Glide.with(mBaseActivity).load(R.drawable.shape_fillet_c7c7c7_5dp).into(ivGoodsImg);
        }
        tvGoodName.setText(myOrderVo.getCategoryName()+" - "+myOrderVo.getTitle());
        tvGoodsPrice.setText("￥" +myOrderVo.getGoodsPrice()  );
        // Only the exact type "SOLICIT" gets the first label, and every other type gets the
        // second. The same test picks the details screen in the click handler below.
        if(myOrderVo.getType().equals("SOLICIT")){
            tvNeed.setText("工厂邀单");
        }else {
            tvNeed.setText("定制订单");
        }
        // The count and pay amount are concatenated exactly as the order holds them, with no
        // number formatting.
        tvPayPrice.setText("共" + myOrderVo.getCount() +"件商品  合计：￥"+myOrderVo.getPayAmount());
        switch (status){
            case "1" :
                tvStatue.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                tvNeed.setBackgroundResource(R.drawable.shape_fillet_fe3b6a_3dp);
                break;
            // This case label is one string, so it matches only a status whose text is exactly
            // "2,3,4", not "2" alone.
            case "2,3,4" :
                tvStatue.setVisibility(View.VISIBLE);
                ivDel.setVisibility(View.GONE);
                tvNeed.setBackgroundResource(R.drawable.shape_fillet_fe3b6a_3dp);

                // PAYED and WAIT_SEND share one badge text and SENDING has another. Any other
                // order status keeps whatever text the view already had.
                if(myOrderVo.getStatus().equals("PAYED") || myOrderVo.getStatus().equals("WAIT_SEND")){
                    tvStatue.setText("生产中");
                }else if(myOrderVo.getStatus().equals("SENDING")){
                    tvStatue.setText("配送中");
                }
                break;

            // Status "6" is the only case that shows the delete icon, and it also switches the
            // label to the grey background.
            case "6" :
                tvStatue.setVisibility(View.GONE);
                ivDel.setVisibility(View.VISIBLE);
                tvNeed.setBackgroundResource(R.drawable.shape_fillet_all_d2d2d2_3dp);
                break;

            case "5" :
                tvStatue.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                tvNeed.setBackgroundResource(R.drawable.shape_fillet_fe3b6a_3dp);
                break;
        }

        tvLookOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()){
                    return;
                }
                // SOLICIT orders open MyOrderDetailsActivity with the flag true, and every other
                // type opens MyOrderCustomDetailsActivity.
                if(myOrderVo.getType().equals("SOLICIT")){
                    MyOrderDetailsActivity.startthis(mBaseActivity,myOrderVo,true);
                }else {
                    MyOrderCustomDetailsActivity.startthis(mBaseActivity,myOrderVo);
                }
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()){
                    return;
                }
                // The order object is passed so it can be removed from the list, and the id is
                // what the server call takes.
                deleteOrder(myOrderVo,myOrderVo.getOrderId());
            }
        });
    }



    /**
     * Clearing the Glide request stops a late load from landing in a reused view. Resetting the
     * tag to "" makes the URL check in onBindViewHolder fail, so the next bind loads its image
     * again.
     */
    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        super.onViewRecycled(holder);
        ImageView ivGoodsImg = holder.get(R.id.iv_goods_img);
        if (ivGoodsImg != null){
            Glide.with(mBaseActivity).clear(ivGoodsImg);
            ivGoodsImg.setTag(R.id.iv_goods_img,"");
        }

    }


    /**
     * Deletes the order on the server. The callback runs on the main thread because of observeOn,
     * which is what makes it safe to change the list and notify the adapter there.
     */
    private void deleteOrder(final MyOrderVo myOrderVo,String orderId){
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(mBaseActivity){
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // On failure, the server's message is shown in a centred toast and the
                        // list is left untouched.
                        if(respBase.isSuccess()){
                            // The order itself is removed, wherever it stands by the time the
                            // answer comes.
                            getmItems().remove(myOrderVo);
                            // The whole list is redrawn instead of just notifying the one removed
                            // position.
                            notifyDataSetChanged();
                            //如果当前list 已经没有数据了
                            if (getmItems().size() == 0 ){
                                // Posts code 14 with an empty string once the last order has been
                                // removed.
                                RxBus.get().post(new RxBusVo(14,""));
                            }
                        }else {
                            ToastUtils.showCenterToast(mBaseActivity,respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        super.onNetReqFinshed(isError, throwable, respBase);
                    }
                });


    }

    /**
     * The id is the row's position, so an order's id changes after any earlier order is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
