/*
 * Shows a list of image URLs as rounded pictures and passes taps on a row to a listener along with
 * that row's position. onBindViewHolder loads each URL with Glide into the row's image and hides
 * the row's text label. It also installs a click handler that is throttled by FastClickUtils.
 * onViewRecycled clears the Glide request on a reused row, so a late load cannot land on a row
 * that now shows another URL.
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
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ScreenUtils;
import com.jz2025.R;
import com.jz2025.view.CornerTransformView;
import com.tortalia.common.BaseActivity;

//租赁证
public class UploadLeaseAdapter extends JlBaseRcAdpater<String>{

    /**
     * Read at click time, not at bind time, so it can be set or replaced after rows are bound;
     * while it is null, taps are ignored.
     */
    public OnUploadClickListener onUploadClickListener;

    public void setOnUploadClickListener(OnUploadClickListener onUploadClickListener) {
        this.onUploadClickListener = onUploadClickListener;
    }

    /**
     * Serves as the lifecycle owner for Glide requests and as the context for the dip-to-pixel
     * conversion.
     */
    BaseActivity mBaseActivity;

    public UploadLeaseAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_upload_lease,viewGroup, false);
        return new JlRcViewHodler(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler jlRcViewHodler, final int pos) {
        TextView tv_upload_lease = (TextView) jlRcViewHodler.get(R.id.tv_upload_lease);//上传租赁证
        ImageView iv_upload_lease = (ImageView) jlRcViewHodler.get(R.id.iv_upload_lease);//租赁证照片
        String url = getItem(pos);
        // The 10dp radius is converted to pixels for the current screen, and a new transformation
        // object is built on every bind.
        CornerTransformView cornerTransform = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity,10));
        cornerTransform.setExceptCorner(false,false,false,false);
        // The placeholder and the error image are the same picture, so a failed load looks the
        // same as a row that has not loaded yet.
        Glide.with(mBaseActivity)
                .load(url)
                .apply(
                        RequestOptions.bitmapTransform(cornerTransform)
                                .placeholder(R.mipmap.btn_add_card)
                                .error(R.mipmap.btn_add_card)
                )
                .into(iv_upload_lease);
        // Set on every bind, so a recycled row never keeps the label visible.
        tv_upload_lease.setVisibility(View.GONE);//默认隐藏。

        jlRcViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that preventFastClick rejects is dropped and never reaches the listener.
                if(!FastClickUtils.preventFastClick()){//防止快速点击造成的异常
                    return;
                }
                if(onUploadClickListener!=null){
                    // pos is the position captured when the row was bound, not one read again at
                    // click time.
                    onUploadClickListener.onUpload(pos);
                }
            }
        });

    }

    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        super.onViewRecycled(holder);
        ImageView iv_upload_lease = (ImageView) holder.get(R.id.iv_upload_lease);//租赁证照片
        if (iv_upload_lease != null) {
            // Cancels any pending load and releases the bitmap held for this view before the
            // holder is reused.
            Glide.with(mBaseActivity).clear(iv_upload_lease);
        }
    }

    /**
     * Implemented by the host screen, which receives the tapped row's position.
     */
    public interface OnUploadClickListener{
        void onUpload(int pos);
    }
}
