/*
 * Binds a list of custom clothing needs to rc_item_custom_need rows, and the status fixed at
 * construction picks which controls every row shows. Status 0 shows a details link, 1 adds each
 * item's own status text and a progress link, and any other value hides both and shows delete and
 * update controls. Each bind fills the date, the first image, the name and a spec line built from
 * the price range, sizes and colours. It also wires click handlers that open the detail or editing
 * screens or send a delete request. A successful delete removes the item from the backing list,
 * redraws the whole list and posts true on RxBus once the list is empty. Each image view is tagged
 * with the URL it last loaded so that rebinding the same URL skips a reload, and onViewRecycled
 * resets that tag.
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
import com.garnovan.jltools.requestvo.PublicClothingRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.create.CreateClothingActivity;
import com.jz2025.ac.custom.CustomNeedDetailsActivity;
import com.jz2025.utils.TimeUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.CustomNeedVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomNeedAdapter extends JlBaseRcAdpater<CustomNeedVo> {

    BaseActivity mBaseActivity;
    /**
     * List mode shared by every row for the adapter's life, read on each bind and passed to the
     * details screen; it is separate from each item's own getStatus() code used in the switch
     * below.
     */
    int status;

    public CustomNeedAdapter(BaseActivity mBaseActivity,int status) {
        this.mBaseActivity = mBaseActivity;
        this.status = status;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_custom_need, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, final int position) {
        TextView tvCreateTime = hodler.get(R.id.tv_create_time);
        TextView tvStatus = hodler.get(R.id.tv_statue);
        ImageView ivDel = hodler.get(R.id.iv_del);
        ImageView ivGoodsImg = hodler.get(R.id.iv_goods_img);
        TextView tvGoodName = hodler.get(R.id.tv_good_name);
        TextView tvGoodsGg = hodler.get(R.id.tv_goods_gg);
        TextView tvNeed = hodler.get(R.id.tv_need);
        TextView tvNeedDetails = hodler.get(R.id.tv_need_details);
        TextView tvUpdate = hodler.get(R.id.tv_updata);

        // No header offset is needed here, since position maps straight to the item list.
        final CustomNeedVo customNeedVo = getItem(position);

        // Every branch sets the visibility of all five toggled views, because a reused holder
        // would otherwise keep what an earlier bind left; the last branch sets no text on
        // tvNeedDetails because it hides that view.
        if (status == 0){
            tvStatus.setVisibility(View.GONE);
            ivDel.setVisibility(View.GONE);
            tvNeedDetails.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.GONE);
            tvNeedDetails.setText("查看详情");
            tvNeed.setVisibility(View.VISIBLE);
        }else if (status == 1){
            tvStatus.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.GONE);
            tvNeedDetails.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.GONE);
            tvNeedDetails.setText("查看进度");
            tvNeed.setVisibility(View.VISIBLE);
        }else {
            tvStatus.setVisibility(View.GONE);
            ivDel.setVisibility(View.VISIBLE);
            tvNeedDetails.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
            tvNeed.setVisibility(View.GONE);
        }

        // Only the date part of the creation time is shown.
        tvCreateTime.setText("创建时间:"+ TimeUtils.timeFormat(customNeedVo.getCreateTime(),"yyyy-MM-dd"));

        // Item status codes 2–4 all show as pending, and 7–8 both show as sampled. Any other code
        // clears the text, so a reused view does not keep what it last showed.
        switch (customNeedVo.getStatus()){
            case 2 :
            case 3 :
            case 4 :tvStatus.setText("待处理");break;
            case 5 :tvStatus.setText("已核对");break;
            case 6 :tvStatus.setText("开样中");break;
            case 7 :
            case 8 :tvStatus.setText("已出样");break;
            case 9 :tvStatus.setText("已完样");break;
            case 10 :tvStatus.setText("已取消");break;
            default :tvStatus.setText("");break;
        }

        //显示商品主图
        if (customNeedVo.getGoodsImagesUrl() != null && customNeedVo.getGoodsImagesUrl().size()>0){
            // If the row already shows this URL the Glide load is skipped; a fresh view's null
            // tag, or the empty string set on recycle, never equals a URL string, so the image
            // then loads.
            if (!customNeedVo.getGoodsImagesUrl().get(0).equals(ivGoodsImg.getTag(R.id.iv_goods_img))){
                // Corner radius is 5 dp converted to pixels for the current screen density.
                CornerTransformView cornerTransformView = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 5.0f));
                cornerTransformView.setExceptCorner(false, false, false, false);
                Glide.with(mBaseActivity).load(customNeedVo.getGoodsImagesUrl().get(0)).apply(RequestOptions.bitmapTransform(cornerTransformView)).into(ivGoodsImg);
                ivGoodsImg.setTag(R.id.iv_goods_img,customNeedVo.getGoodsImagesUrl().get(0));
            }
        }else {
            // With no image URLs a fixed placeholder drawable is loaded instead of a photo.
            Glide.with(mBaseActivity).load(R.drawable.shape_fillet_c7c7c7_5dp).into(ivGoodsImg);
        }

        // Category and goods name are joined with " - ", e.g. category A and name B give "A - B".
        tvGoodName.setText(customNeedVo.getCategoryName()+" - "+customNeedVo.getGoodsName());

        //处理商品尺码、颜色
        List<String> preferColorList = customNeedVo.getPreferColorList();
        List<String> preferSizeList = customNeedVo.getPreferSizeList();
        // Spec text, e.g. sizes [S, M] and colours [Red]: "产品尺码 S、M" then " / 产品颜色 Red", giving
        // "产品尺码 S、M / 产品颜色 Red"; with both lists null or empty it stays empty.
        String GoodsSc = "";
        if (preferSizeList != null){
            if (preferSizeList.size() > 0){
                GoodsSc += "产品尺码 ";
                for (String s:
                        preferSizeList) {
                    GoodsSc += s+"、";
                }
                // Cuts the trailing "、" added after the last size; the list is known to be
                // non-empty here, so there is always one to cut.
                GoodsSc = GoodsSc.substring(0,GoodsSc.length() - 1);
            }
        }
        if (preferColorList != null){
            if(preferColorList.size() > 0){
                GoodsSc+= " / 产品颜色 ";
                for (String s:
                        preferColorList) {
                    GoodsSc += s+"、";
                }
                // Same trailing-separator cut for the colour list.
                GoodsSc = GoodsSc.substring(0,GoodsSc.length() - 1);
            }
        }
        // Lowest L and highest H both above zero give "价格范围L.00-H.00"; only H above zero gives
        // just "H.00" with no prefix; the spec text follows after " / " only when it is not blank.
        tvGoodsGg.setText(((customNeedVo.getLowestPrice() > 0)?("价格范围"+customNeedVo.getLowestPrice()+".00"):"")+
                (((customNeedVo.getHighestPrice() > 0) && (customNeedVo.getLowestPrice() > 0))?"-":"") +
                ((customNeedVo.getHighestPrice() > 0)?(customNeedVo.getHighestPrice()+".00"):"") +
                (StringUtils.isNotBlank(GoodsSc)?(" / "+GoodsSc):""));


        //删除需求
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that FastClickUtils rejects as coming too soon is dropped, so a double
                // tap cannot send two deletes.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The item object itself is passed along because it is what gets removed from the
                // list once the server agrees.
                deletedNeed(customNeedVo,customNeedVo.getCustomizeId());
            }
        });

        //更新需求
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Copies the need into a request for the editing screen; count and both prices go
                // in as strings through +"".
                PublicClothingRequest publicClothingRequest = new PublicClothingRequest();
                publicClothingRequest.setAddressId(customNeedVo.getAddressId());
                publicClothingRequest.setPreferSizeList(customNeedVo.getPreferSizeList());
                publicClothingRequest.setPreferColorList(customNeedVo.getPreferColorList());
                publicClothingRequest.setCategoryId(customNeedVo.getCategoryId());
                publicClothingRequest.setCount(customNeedVo.getCount()+"");
                publicClothingRequest.setDescription(customNeedVo.getDescription());
                publicClothingRequest.setGoodsName(customNeedVo.getGoodsName());
                publicClothingRequest.setGoodsImagesUrl(customNeedVo.getGoodsImagesUrl());
                publicClothingRequest.setHighestPrice(customNeedVo.getHighestPrice()+"");
                publicClothingRequest.setLowestPrice(customNeedVo.getLowestPrice()+"");
                publicClothingRequest.setCustomizeId(customNeedVo.getCustomizeId());

                // This call passes the prefilled request with true, unlike the home screen's call,
                // which passes a template item.
                CreateClothingActivity.startthis(mBaseActivity,publicClothingRequest,true);
            }
        });
        //查看详情
        tvNeedDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same fast-click guard; the details screen gets the adapter's list status, not
                // the item's own status code.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                //进入详情页面
                CustomNeedDetailsActivity.startthis(mBaseActivity,customNeedVo.getCustomizeId(),status,customNeedVo.getAddressId());
            }
        });

    }

    //界面复用性控制
    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        // Clearing the Glide request stops a pending load from landing in a view now bound to
        // another item; resetting the tag to "" forces the next bind to load again.
        super.onViewRecycled(holder);
        ImageView ivGoodsImg = holder.get(R.id.iv_goods_img);
        if (ivGoodsImg != null){
            Glide.with(mBaseActivity).clear(ivGoodsImg);
            ivGoodsImg.setTag(R.id.iv_goods_img,"");
        }
    }

    //删除定制需求
    public void deletedNeed(final CustomNeedVo customNeedVo,String customizeId){
        // The request runs on the io scheduler and its result is handled on the main thread, since
        // it edits the list and notifies the view. The need itself is removed, wherever it stands
        // in the list by the time the answer comes.
        JlHttpUtils.getInterface(WebApiPublicService.class).delete(customizeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(mBaseActivity){
                    // On success the item is removed by equality from the adapter's backing list
                    // and the whole list is redrawn; with no items left, true is posted on RxBus
                    // as the empty-list signal; a failure shows the server message as a centred
                    // toast.
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()){
                            getmItems().remove(customNeedVo);
                            notifyDataSetChanged();
                            if (getmItems().size() == 0){
                                RxBus.get().post(true);
                            }
                        }else {
                            ToastUtils.showCenterToast(mBaseActivity,respBase.getMsg());
                        }
                    }

                    // Both of these overrides only delegate to HttpSubscriber.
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
     * The id is the row position, so after a delete every later row's id shifts by one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
