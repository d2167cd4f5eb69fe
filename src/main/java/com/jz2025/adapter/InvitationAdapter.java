/*
 * Shows InterestVo entries as cards with a rounded first image, counts, price, title and a collect
 * icon. onCreateViewHolder inflates one row layout, and onBindViewHolder fills it and wires two
 * clicks: the row opens InvitationDetailsActivity, and the icon calls AddCollection or
 * CancelCollection according to the current flag. Those two methods send the request on an IO
 * thread and handle the answer on the main thread. On success they write the new flag into the
 * same InterestVo and redraw its row, so the icon changes only after the server confirms. A URL
 * kept as a view tag links onBindViewHolder to onViewRecycled, which resets it.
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
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.invitation.InvitationDetailsActivity;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.InterestVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InvitationAdapter extends JlBaseRcAdpater<InterestVo> {
    /**
     * Context used for Glide, the details screen, toasts and each HttpSubscriber; it is held for
     * as long as the adapter lives.
     */
    BaseActivity mBaseActivity;
    public InvitationAdapter(BaseActivity mBaseActivity){
        this.mBaseActivity = mBaseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_item_invitation,parent,false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, final int position) {
        ImageView ivBackground = (ImageView) hodler.get(R.id.iv_background_img);  //背景图
        TextView tvLowestCount = (TextView) hodler.get(R.id.tv_lowest_count);   //起做件数
        TextView tvPrice = (TextView) hodler.get(R.id.tv_price); //价格
        TextView tvBookCount = (TextView) hodler.get(R.id.tv_book_count);   //已拍件数
        ImageView ivCollection = (ImageView) hodler.get(R.id.iv_collection); //收藏与不收藏
        TextView tvTitle = (TextView) hodler.get(R.id.tv_title);   //订单标题
        // Final so both click listeners below capture this row's item as it was at bind time.
        final InterestVo interestVo = getItem(position);

        // A null or empty image list shows a plain rounded drawable in place of a photo.
        if(interestVo.getImageUrlList() == null || interestVo.getImageUrlList().size() <= 0){
            //没有图片
            Glide.with(mBaseActivity).load(R.drawable.shape_fillet_1a888888_10dp).into(ivBackground);
        }else{
            //有图片 取第一张展示，与当前显示的相同时不重复加载
            if(!interestVo.getImageUrlList().get(0).equals(ivBackground.getTag(R.id.iv_background_img))){
                // The tag, keyed by the view's own id, holds the URL last loaded into this view,
                // so rebinding an item whose first URL is already shown skips the load. For
                // example, a collect toggle can redraw the icon without fetching the photo again.
                // The radius is 10dp converted to pixels, with all four corner flags false.
                CornerTransformView cornerTransformView = new CornerTransformView(mBaseActivity, (int) ScreenUtils.dip2px(mBaseActivity,10));
                cornerTransformView.setExceptCorner(false, false, false, false);
                Glide.with(mBaseActivity)
                        .load(interestVo.getImageUrlList().get(0))
                        .apply(RequestOptions.bitmapTransform(cornerTransformView))
                        .into(ivBackground);
                //记录当前显示的图片
                ivBackground.setTag(R.id.iv_background_img, interestVo.getImageUrlList().get(0));
            }
        }

        // The counts are wrapped in fixed labels, while price and title go in as given.
        tvLowestCount.setText("[" + interestVo.getLowestCount() + "件起做]");   //起做件数
        tvPrice.setText(interestVo.getPrice()); //价格
        tvBookCount.setText("已拍" + interestVo.getBookCount() + "件");   //已拍件数
        tvTitle.setText(interestVo.getTitle());   //订单标题

        //收藏状态：null或false 未收藏，true 已收藏
        if(interestVo.getCollectFlag() == null){
            ivCollection.setImageResource(R.mipmap.icon_collect1);
        }else{
            // Null is tested first, so unboxing this Boolean here never meets null; only true
            // shows icon_collection.
            if(interestVo.getCollectFlag()){
                ivCollection.setImageResource(R.mipmap.icon_collection);
            }else{
                ivCollection.setImageResource(R.mipmap.icon_collect1);
            }
        }

        //item的点击器 进入订单详情
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes on only when FastClickUtils.preventFastClick() returns true;
                // otherwise it is dropped.
                if(!FastClickUtils.preventFastClick())return;
                // position is the bind-time adapter position. It is passed along with the fixed
                // value 1 and an empty string.
                InvitationDetailsActivity.startthis(mBaseActivity, interestVo.getSolicitId(), position, 1, "");
            }
        });

        //收藏 或取消收藏
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fast-click gate as the row click.
                if(!FastClickUtils.preventFastClick())return;
                // The flag is read at click time, not bind time: null or false adds, true cancels.
                // Nothing changes locally until the server answers.
                if(interestVo.getCollectFlag() == null){
                    //没有收藏状态，进行添加
                    AddCollection(interestVo, interestVo.getSolicitId());
                }else{
                    //判断是否已收藏
                    if(interestVo.getCollectFlag()){
                        //已收藏 取消
                        CancelCollection(interestVo, interestVo.getSolicitId());
                    }else{
                        //没有收藏 收藏
                        AddCollection(interestVo, interestVo.getSolicitId());
                    }
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler hodler) {
        // Clearing the Glide request keeps a pending load from landing on this view after reuse.
        // The empty tag makes the next onBindViewHolder fail its same-URL check and load again.
        super.onViewRecycled(hodler);
        //清除图像
        ImageView ivBackground = (ImageView) hodler.get(R.id.iv_background_img);  //背景图
        if(ivBackground != null){
            Glide.with(mBaseActivity).clear(ivBackground);
            ivBackground.setTag(R.id.iv_background_img, "");
        }
    }

    /*
        取消收藏
         */
    private void CancelCollection(final InterestVo interestVo, String solicitId){
        // Calls removeCollect for the solicit id. The request runs on Schedulers.io(), and the
        // callbacks run on the main thread, where the item and adapter may be touched.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .removeCollect(solicitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(mBaseActivity){

                    @Override
                    public void onNetReqStart(Disposable d) {
                        // The start and finish hooks only defer to HttpSubscriber.
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // Only success sets the local flag to false. A failure leaves the flag as
                        // it was and shows the server's message in a centered toast.
                        if (respBase.isSuccess()){
                            //执行成功
                            interestVo.setCollectFlag(false);
                            // The row is the item's place in the list by the time the answer
                            // comes, none when a refresh has replaced it. This adapter has no
                            // header, so that index is also the adapter position.
                            int index = getmItems().indexOf(interestVo);
                            if (index >= 0) notifyItemChanged(index);
                        }else{
                            ToastUtils.showCenterToast(mBaseActivity, respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {
                        super.onNetReqFinshed(isError, error, respBase);
                    }
                });
    }

    /*
    添加收藏
     */
    private void AddCollection(final InterestVo interestVo, String solicitId){
        // Same flow as CancelCollection but with addCollect, setting the flag to true on success.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .addCollect(solicitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(mBaseActivity){
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()){
                            //执行成功
                            interestVo.setCollectFlag(true);
                            // Same lookup as in CancelCollection: the item's row in the current
                            // list, or none when a refresh has removed it.
                            int index = getmItems().indexOf(interestVo);
                            if (index >= 0) notifyItemChanged(index);
                        }else{
                            ToastUtils.showCenterToast(mBaseActivity, respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {
                        super.onNetReqFinshed(isError, error, respBase);
                    }
                });
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids follow places in the list rather than items.
        return position;
    }
}
