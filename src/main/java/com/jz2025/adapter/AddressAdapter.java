/*
 * Shows one row per AddressProvinceVo name and colors the chosen entry in the accent color, others
 * in the plain text color. A tap on a row passes that row's name, id, level and the item itself to
 * the registered listener. The adapter never changes which item is chosen, so the caller must
 * update the items' choose flags and refresh the list.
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
import com.jz2025.vo.AddressProvinceVo;
import com.tortalia.common.BaseActivity;

/**
 * 描述:省市区的Adapter
 */

public class AddressAdapter extends JlBaseRcAdpater<AddressProvinceVo> {
    
    /**
     * Optional callback; when it is null, row taps do nothing.
     */
    public OnclickAddressListener onclickAddressListener;
    
    public void setOnclickAddressListener(OnclickAddressListener onclickAddressListener) {
        this.onclickAddressListener = onclickAddressListener;
    }
    
    /**
     * Used only to look up color resources while binding.
     */
    BaseActivity mBaseActivity;
    
    public AddressAdapter(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }
    
    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_address, parent, false);
        return new JlRcViewHodler(normalView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_address_name = holder.get(R.id.tv_address_name);
        AddressProvinceVo addressProvinceVo = getItem(position);
        tv_address_name.setText(addressProvinceVo.getName());
        
        // Both branches set a color because a recycled row would otherwise keep the color of the
        // item it showed before.
        if (addressProvinceVo.isChoose()) {
            tv_address_name.setTextColor(mBaseActivity.getResources().getColor(R.color.d_f9b42d));
        } else {
            tv_address_name.setTextColor(mBaseActivity.getResources().getColor(R.color.verification_code_444444));
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventFastClick returns false for a tap that comes too soon after the previous
                // one, so that tap is dropped.
                if (!FastClickUtils.preventFastClick()) return;
                if (onclickAddressListener != null) {
                    onclickAddressListener.onAddress(addressProvinceVo.getName(), addressProvinceVo.getId(), addressProvinceVo.getLevel(), addressProvinceVo);
                }
            }
        });
    }
    
    /**
     * Gets the tapped item's name, id and level, plus the whole item for any other fields the
     * caller needs.
     */
    public interface OnclickAddressListener {
        void onAddress(String name, String id, int level, AddressProvinceVo addressProvinceVo);
    }
}
