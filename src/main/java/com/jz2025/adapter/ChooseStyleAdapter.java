/*
 * Shows each ChooseClassVo's attrValue as a chip that toggles on tap, so any number can be
 * selected at once. The selection lives in each item's choose flag, and only the tapped row is
 * redrawn. No callback is called, so callers read the flags back from the list.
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
import com.jz2025.vo.ChooseClassVo;
import com.tortalia.common.BaseActivity;

/**
 * 描述:选择风格
 */

public class ChooseStyleAdapter extends JlBaseRcAdpater<ChooseClassVo> {
    
    BaseActivity mBaseActivity;
    
    public ChooseStyleAdapter(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }
    
    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_choose_style, parent, false);
        return new JlRcViewHodler(normalView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {
        TextView tv_style_name = holder.get(R.id.tv_style_name);
        final ChooseClassVo chooseClassVo = getItem(position);
        tv_style_name.setText(chooseClassVo.getAttrValue());
        // Both branches set background and text color because a recycled row would otherwise keep
        // the previous item's style.
        if (chooseClassVo.isChoose()) {
            tv_style_name.setBackgroundResource(R.drawable.shape_fillet_f9b42d_fef0d5_17dp);
            tv_style_name.setTextColor(mBaseActivity.getResources().getColor(R.color.d_f9b42d));
        } else {
            tv_style_name.setBackgroundResource(R.drawable.shape_fillet_d2d2d2_f0f0f0_17dp);
            tv_style_name.setTextColor(mBaseActivity.getResources().getColor(R.color.d_2e2e2e));
        }
        
        tv_style_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) return;
                // Flips the flag on the list's own object; the rebind then applies the accent or
                // the neutral chip. For example, a selected chip turns neutral after one tap.
                if (chooseClassVo.isChoose()) {
                    chooseClassVo.setChoose(false);
                } else {
                    chooseClassVo.setChoose(true);
                }
                notifyItemChanged(position);
            }
        });
    }
}
