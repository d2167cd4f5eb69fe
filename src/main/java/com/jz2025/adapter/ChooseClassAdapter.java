/*
 * Shows category names as pill-shaped chips. Tapping a chip flips that ChooseClassVo's choose flag
 * and redraws only that row, so any number of chips can be selected at once. The selection lives
 * in the item objects; no listener is called, so callers read the flags back from the list.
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
 * 描述:选择类目
 */

public class ChooseClassAdapter extends JlBaseRcAdpater<ChooseClassVo> {
    
    BaseActivity mBaseActivity;
    
    public ChooseClassAdapter(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }
    
    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_choose_class, parent, false);
        return new JlRcViewHodler(normalView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {
        TextView tv_class_name = holder.get(R.id.tv_class_name);
        final ChooseClassVo chooseClassVo = getItem(position);
        tv_class_name.setText(chooseClassVo.getCategoryName());
        // Selected chips get the accent background and text color. Both branches set both
        // properties so a recycled row doesn't keep another item's look.
        if (chooseClassVo.isChoose()) {
            tv_class_name.setBackgroundResource(R.drawable.shape_fillet_f9b42d_fef0d5_17dp);
            tv_class_name.setTextColor(mBaseActivity.getResources().getColor(R.color.d_f9b42d));
        } else {
            tv_class_name.setBackgroundResource(R.drawable.shape_fillet_d2d2d2_f0f0f0_17dp);
            tv_class_name.setTextColor(mBaseActivity.getResources().getColor(R.color.d_2e2e2e));
        }
        
        tv_class_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) return;
                // Changes the item held in the list directly, then notifyItemChanged(position)
                // rebinds that row with the new state. For example, an unselected chip turns
                // accent-colored after one tap and back to neutral after a second.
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
