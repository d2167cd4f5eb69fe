/*
 * Shows each InterestVo as a card with its first image, a price prefixed with ￥ and a title,
 * loading images through Glide tied to the host activity. Images are drawn with 15dp rounded
 * corners converted to pixels, and items without image URLs show a fixed drawable instead. When a
 * row is recycled its Glide request is cleared, so the reused ImageView is released from its
 * previous load before it is bound again.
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
import com.garnovan.jltools.util.ScreenUtils;
import com.jz2025.R;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.InterestVo;
import com.tortalia.common.BaseActivity;

public class RecommendedAdapter extends JlBaseRcAdpater<InterestVo> {

    BaseActivity mBaseActivity;

    public RecommendedAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_recommended, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        ImageView iv_recommended_img = holder.get(R.id.iv_recommended_img);
        TextView tv_price = holder.get(R.id.tv_price);
        TextView tv_title = holder.get(R.id.tv_title);
        InterestVo interestVo = getItem(position);
        // Null and empty lists both take the drawable branch; only the first URL in the list is
        // loaded.
        if (interestVo.getImageUrlList() != null && !interestVo.getImageUrlList().isEmpty()) {
            CornerTransformView transformation = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 15));
            transformation.setExceptCorner(false, false, false, false);
            Glide.with(mBaseActivity).load(interestVo.getImageUrlList().get(0)).apply(RequestOptions.bitmapTransform(transformation)).into(iv_recommended_img);
        } else {
            // Loaded through Glide as well, so the same clear in onViewRecycled applies to it.
            Glide.with(mBaseActivity).load(R.drawable.shape_fillet_4a4a4a_15dp).into(iv_recommended_img);
        }
        tv_price.setText("￥" + interestVo.getPrice());
        tv_title.setText(interestVo.getTitle());

    }

    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        super.onViewRecycled(holder);
        ImageView iv_recommended_img = holder.get(R.id.iv_recommended_img);

        if (iv_recommended_img != null) {
            // Cancels any pending load and drops the image from the view before the holder is
            // bound to another item.
            Glide.with(mBaseActivity).clear(iv_recommended_img);
        }
    }


}
