/*
 * Shows AttrValueListVo size options as labelled chips whose background follows each item's choose
 * flag, and handles taps in either multi-choice or single-choice mode. A tap changes the flags on
 * the adapter's item list, reports the tapped item's attrValue to the optional
 * OnChooseSizeClickListener, then redraws every row with notifyDataSetChanged. The mode is fixed
 * by the constructor; the one-argument constructor leaves it in single-choice mode.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.jz2025.vo.AttrValueListVo;
import com.tortalia.common.BaseActivity;

import java.util.List;

public class SizeAdapter extends JlBaseRcAdpater<AttrValueListVo> {


    BaseActivity mBaseActivity;
    public OnChooseSizeClickListener onChooseSizeClickListener;

    public void setOnChooseSizeClickListener(OnChooseSizeClickListener onChooseSizeClickListener) {
        this.onChooseSizeClickListener = onChooseSizeClickListener;
    }

    public SizeAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    /**
     * False means single choice; only the two-argument constructor can set it to true.
     */
    boolean isMoreChoose = false;
    public SizeAdapter(BaseActivity mBaseActivity, boolean isMoreChoose) {
        this.mBaseActivity = mBaseActivity;
        this.isMoreChoose = isMoreChoose;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_size, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        final TextView tv_size = holder.get(R.id.tv_size);
        final AttrValueListVo attrValueListVo = getItem(position);
        tv_size.setText(attrValueListVo.getAttrValue());
        // Both branches set a background, so a recycled view never keeps the previous item's
        // chosen look.
        if (attrValueListVo.isChoose()) {
            tv_size.setBackgroundResource(R.drawable.shape_fillet_f9b42d_5dp);
        }else {
            tv_size.setBackgroundResource(R.drawable.shape_fillet_171926_888888_5dp);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that FastClickUtils.preventFastClick rejects are dropped before any flag
                // changes or callback.
                if (!FastClickUtils.preventFastClick()){
                    return;
                }
                List<AttrValueListVo> attrValueListVoList = getmItems();
                if (isMoreChoose){
                    for(AttrValueListVo item:attrValueListVoList){
                        // Items match when their attrValueId equals the tapped item's id, so
                        // the tapped item always matches. In multi-choice mode every match is
                        // toggled, and items with a null id are left alone.
                        if (item.getAttrValueId() != null && attrValueListVo.getAttrValueId() != null && item.getAttrValueId().equals(attrValueListVo.getAttrValueId())){
                            if (item.isChoose()){
                                item.setChoose(false);
                            }else {
                                item.setChoose(true);
                            }
                        }
                    }
                }else {
                    // In single-choice mode matches are chosen and all other items are cleared.
                    // When either id is null, the same rule is applied to attrValue
                    // instead.
                    for(AttrValueListVo item:attrValueListVoList){
                        if (item.getAttrValueId() != null && attrValueListVo.getAttrValueId() != null){
                            if (item.getAttrValueId().equals(attrValueListVo.getAttrValueId())){
                                item.setChoose(true);
                            } else {
                                item.setChoose(false);
                            }
                        }else {
                            // Example: when ids are missing, tapping "M" chooses each item whose
                            // attrValue is "M" and clears the rest.
                            if (item.getAttrValue().equals(attrValueListVo.getAttrValue())){
                                item.setChoose(true);
                            } else {
                                item.setChoose(false);
                            }
                        }
                    }
                }
                // The tapped value is reported even when multi-choice mode has just cleared it.
                if (onChooseSizeClickListener != null) {
                    onChooseSizeClickListener.onChooseSize(attrValueListVo.getAttrValue());
                }

                notifyDataSetChanged();



            }
        });
    }

    /**
     * 自定义回调接口
     */
    public interface OnChooseSizeClickListener {
        /**
         * Receives the tapped item's attrValue, whether that tap chose or cleared it.
         */
        void onChooseSize(String size);
    }
}
