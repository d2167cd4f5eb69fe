/*
 * Shows a list of plain strings in one of two layouts picked by the isAverage flag given at
 * construction: rc_item_show_size_color with tv_choose_color when true, rc_item_show_size with
 * tv_choose_size when false. onCreateViewHolder and onBindViewHolder both branch on that flag,
 * which only the constructor sets, so each bind looks up the text view that its inflated layout
 * contains. No click handling or selection state is kept.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.jz2025.R;
import com.tortalia.common.BaseActivity;

public class ShowSizeOrColorAdapter extends JlBaseRcAdpater<String> {


    BaseActivity mBaseActivity;
    boolean isAverage;
    public ShowSizeOrColorAdapter(BaseActivity mBaseActivity,boolean isAverage) {
        this.mBaseActivity = mBaseActivity;
        this.isAverage = isAverage;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (isAverage) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_show_size_color, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_show_size, parent, false);
        }
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        if (isAverage) {
            TextView tv_choose_color = holder.get(R.id.tv_choose_color);
            tv_choose_color.setText(getItem(position));
        } else {
            TextView tv_choose_size = holder.get(R.id.tv_choose_size);
            tv_choose_size.setText(getItem(position));
        }
    }

}
