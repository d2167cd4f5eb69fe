/*
 * Lists color names as plain strings; tapping one removes it from the adapter's list and redraws
 * every row. When the last entry is removed, an RxBusVo carrying 15 and an empty string is posted
 * on RxBus so a subscriber can react to the list becoming empty.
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
import com.garnovan.jltools.util.RxBus;
import com.jz2025.R;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;

/**
 * 描述:颜色
 */

public class ChooseColorAdatper extends JlBaseRcAdpater<String> {
    
    BaseActivity mBaseActivity;
    
    public ChooseColorAdatper(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }
    
    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_choose_color, parent, false);
        return new JlRcViewHodler(normalView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {
        TextView tv_choose_color = holder.get(R.id.tv_choose_color);
        tv_choose_color.setText(getItem(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) return;
                // Removes the item at the position captured at bind time. notifyDataSetChanged
                // then rebinds every row, so each listener captures its new index.
                getmItems().remove(position);
                notifyDataSetChanged();
                if (getmItems().size() <= 0) {
                    RxBus.get().post(new RxBusVo(15, ""));
                }
            }
        });
    }
}
