/*
 * Fills a list with spec attribute pairs, one rc_item_order_show row per SpecListVo, putting the
 * key in tv_key and the value in tv_value.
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
import com.jz2025.vo.SpecListVo;
import com.tortalia.common.BaseActivity;

public class OrderShowItemAdapter extends JlBaseRcAdpater<SpecListVo> {
    BaseActivity mBaseActivity;

    public OrderShowItemAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_order_show, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        // Both texts are set on every bind, so a reused row never keeps an older item's pair.
        TextView tvKey = holder.get(R.id.tv_key);
        TextView tvValue = holder.get(R.id.tv_value);
        // The position comes straight from the RecyclerView, so it always lies within the
        // adapter's item list.
        SpecListVo specListVo = getItem(position);
        tvKey.setText(specListVo.getAttrKey());
        tvValue.setText(specListVo.getAttrValue());
    }

}
