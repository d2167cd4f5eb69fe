/*
 * Binds a user's invitation bookings (InterestVo) to rc_item_factory_invitation rows, and the
 * status string fixed at construction sets the look of every row. "VALIDING" shows the join price,
 * the deadline and the booked count. "END" shows the final price, the booked count and an order
 * link. Any other value greys the price label and shows a delete icon. The lower link opens order
 * details for END, using a MyOrderVo filled from the item, and participation details otherwise. A
 * tap elsewhere on the row opens invitation details. Delete calls myBookDelete and on success
 * removes the item, redraws the list and posts RxBusVo(3, "") once the list is empty. Image
 * loading skips a reload when the view's tag already holds the URL, and recycling clears it.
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
import com.jz2025.ac.invitation.InvitationDetailsActivity;
import com.jz2025.ac.invitation.ParticipateDetailsActivity;
import com.jz2025.ac.order.MyOrderDetailsActivity;
import com.jz2025.utils.TimeUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.MyOrderVo;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FactoryInvitationAdapter extends JlBaseRcAdpater<InterestVo> {

    BaseActivity mBaseActivity;
    /**
     * Must be non-null, since every bind and every details click calls status.equals on it.
     */
    private String status;//VALIDING、END 或其他状态

    public FactoryInvitationAdapter(BaseActivity mBaseActivity,String status) {
        this.mBaseActivity = mBaseActivity;
        this.status = status;
        // Writes the status to standard output on each construction.
        System.out.println(status+"===========");
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_factory_invitation, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, final int position) {
        TextView tvCreateTime = hodler.get(R.id.tv_create_time);
        TextView tvJoinNumber = hodler.get(R.id.tv_join_number);
        ImageView ivDel = hodler.get(R.id.iv_del);
        ImageView ivGoodsImg = hodler.get(R.id.iv_goods_img);
        TextView tvGoodName = hodler.get(R.id.tv_good_name);
        TextView tvEndPriceStatus = hodler.get(R.id.tv_end_price_status);
        TextView tvPrice = hodler.get(R.id.tv_price);
        TextView tvInvitation = hodler.get(R.id.tv_invitation);
        TextView tvInvitationDetails = hodler.get(R.id.tv_invitation_details);
        TextView tvEndTime = hodler.get(R.id.tv_end_time);

        // Position maps straight to the item list, as this adapter has no header.
        final InterestVo interestVo = getItem(position);

        //显示商品主图
        if (interestVo.getImageUrlList() != null && interestVo.getImageUrlList().size()>0){
            // The tag comparison skips a Glide reload when the view already shows this first URL;
            // a null or "" tag always reloads.
            if (!interestVo.getImageUrlList().get(0).equals(ivGoodsImg.getTag(R.id.iv_goods_img))){
                // Corner radius is 5 dp converted to pixels.
                CornerTransformView cornerTransformView = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 5.0f));
                cornerTransformView.setExceptCorner(false, false, false, false);
                Glide.with(mBaseActivity).load(interestVo.getImageUrlList().get(0)).apply(RequestOptions.bitmapTransform(cornerTransformView)).into(ivGoodsImg);
                ivGoodsImg.setTag(R.id.iv_goods_img,interestVo.getImageUrlList().get(0));
            }
        }else {
            // Without image URLs a fixed placeholder drawable is shown.
            Glide.with(mBaseActivity).load(R.drawable.shape_fillet_c7c7c7_5dp).into(ivGoodsImg);
        }

        // Creation time is shown as a date only, after a full-width colon.
        tvCreateTime.setText("创建时间："+ TimeUtils.timeFormat(interestVo.getCreateTime(),"yyyy-MM-dd"));
        tvGoodName.setText(interestVo.getCategoryName()+" - "+interestVo.getTitle());
        // Price is shown with a "￥" prefix exactly as the item returns it.
        tvPrice.setText("￥"+interestVo.getPrice());

        //数据判断控制
        if (status.equals("VALIDING")){
            // Each branch sets the visibility of the join count, delete icon, invitation link and
            // end time, so a reused row keeps nothing from an earlier status; tvInvitationDetails
            // is never hidden, only relabelled.
            tvJoinNumber.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.GONE);
            tvEndPriceStatus.setText("参与价");
            tvEndPriceStatus.setBackgroundResource(R.drawable.shape_fillet_fe3b6a_8dp);
            tvInvitation.setVisibility(View.GONE);
            tvInvitationDetails.setText("查看详情");
            tvEndTime.setVisibility(View.VISIBLE);
            // Deadline is shown to the second, e.g. "将于<date time>后截止~".
            tvEndTime.setText("将于"+TimeUtils.timeFormat(interestVo.getEndTime(),"yyyy-MM-dd HH:mm:ss")+"后截止~");
            tvJoinNumber.setText("已参与"+interestVo.getBookCount()+"件");
        }else if (status.equals("END")){
            // Ended rows show "参与N件" instead of "已参与N件" and hide the deadline.
            tvJoinNumber.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.GONE);
            tvEndPriceStatus.setText("最终价");
            tvEndPriceStatus.setBackgroundResource(R.drawable.shape_fillet_fe3b6a_8dp);
            tvInvitation.setVisibility(View.VISIBLE);
            tvInvitationDetails.setText("查看订单");
            tvEndTime.setVisibility(View.GONE);
            tvJoinNumber.setText("参与"+interestVo.getBookCount()+"件");
        }else {
            // Join count and end time are hidden here, so their text is left unset; only this
            // branch uses the other label background.
            tvJoinNumber.setVisibility(View.GONE);
            ivDel.setVisibility(View.VISIBLE);
            tvEndPriceStatus.setText("最终价");
            tvEndPriceStatus.setBackgroundResource(R.drawable.shape_fillet_d2d2d2_8dp);
            tvInvitation.setVisibility(View.GONE);
            tvInvitationDetails.setText("查看详情");
            tvEndTime.setVisibility(View.GONE);
        }

        //查看详情
        tvInvitationDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Ended invitations open order details instead, with a MyOrderVo built from the
                // item whose order id is the solicit id and false as the flag.
                if (status.equals("END")){//已结束
                    //进入订单
                    MyOrderVo myOrderVo = new MyOrderVo();
                    myOrderVo.setImageUrlList(interestVo.getImageUrlList());
                    myOrderVo.setCategoryName(interestVo.getCategoryName());
                    myOrderVo.setTitle(interestVo.getTitle());
                    myOrderVo.setGoodsPrice(interestVo.getPrice());
                    myOrderVo.setOrderId(interestVo.getSolicitId());

                    MyOrderDetailsActivity.startthis(mBaseActivity,myOrderVo,false);
                }else {
                    //进入详情页面
                    ParticipateDetailsActivity.startthis(mBaseActivity,interestVo.getSolicitId(),interestVo,status);
                }
            }
        });

        //删除
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The item object is passed so the same object can be removed from the list on
                // success.
                deletedInvitation(interestVo,interestVo.getSolicitId());
            }
        });

        //跳转进入详情页面
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap opens invitation details by solicit id whatever the status; taps on
                // the delete icon or the details link go to their own listeners instead.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                //进入详情页面
                InvitationDetailsActivity.startthis(mBaseActivity,interestVo.getSolicitId());
            }
        });

    }

    //界面复用控制
    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        // Clears any pending Glide load and resets the tag to "" so the next bind reloads rather
        // than trusting a stale URL.
        super.onViewRecycled(holder);
        ImageView ivGoodsImg = holder.get(R.id.iv_goods_img);
        if (ivGoodsImg != null){
            Glide.with(mBaseActivity).clear(ivGoodsImg);
            ivGoodsImg.setTag(R.id.iv_goods_img,"");
        }
    }

    //删除
    private void deletedInvitation(final InterestVo interestVo,String solicitId){
        // Sends the delete for this solicit id on the io scheduler and handles the answer on the
        // main thread, where the list and view may be changed.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .myBookDelete(solicitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(mBaseActivity){
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()){
                            // The invitation itself is removed, wherever it stands by the time the
                            // answer comes.
                            getmItems().remove(interestVo);
                            notifyDataSetChanged();
                            if (getmItems().size() == 0){
                                // The empty-list signal here is an RxBusVo carrying 3 and an empty
                                // string.
                                RxBus.get().post(new RxBusVo(3,""));
                            }
                        }else {
                            // A failed delete leaves the list as it is and shows the server
                            // message.
                            ToastUtils.showCenterToast(mBaseActivity,respBase.getMsg());
                        }
                    }

                    // These overrides only delegate to HttpSubscriber.
                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable result, RespBase respBase) {
                        super.onNetReqFinshed(isError, result, respBase);
                    }
                });
    }
    /**
     * The id is the position, so ids shift after a removal.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
