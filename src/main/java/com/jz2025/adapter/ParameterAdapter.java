/*
 * Binds SpecListVo attribute pairs into rc_item_add_parameter rows, with the key as the title and
 * the value as the description.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.jz2025.R;
import com.jz2025.vo.SpecListVo;
import com.tortalia.common.BaseActivity;

public class ParameterAdapter extends JlBaseRcAdpater<SpecListVo> {

    BaseActivity mBaseActivity;

    public ParameterAdapter(BaseActivity activity) {
        this.mBaseActivity = activity;
    }

    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_add_parameter, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tvTitle = holder.get(R.id.tv_title);
        TextView tvDesc = holder.get(R.id.tv_desc);
        SpecListVo specListVo = getItem(position);


        // Pad two- and three-character keys so the titles line up
        if (specListVo.getAttrKey().length() == 2){
            // Html.fromHtml turns the numeric entities into characters. For example, key "AB"
            // becomes "A", two &#12288; characters, then "B". Key "ABC" becomes "A", &#8194;, "B",
            // &#8194;, "C". Keys of any other length, including empty ones, are shown unchanged.
            // getAttrKey must not be null, because length() is called on it first.
            tvTitle.setText(Html.fromHtml(
                    specListVo.getAttrKey().substring(0,1)+"&#12288;&#12288;"+
                    specListVo.getAttrKey().substring(1,specListVo.getAttrKey().length())));
        }else if (specListVo.getAttrKey().length() == 3){
            tvTitle.setText(Html.fromHtml(
                    specListVo.getAttrKey().substring(0,1)+"&#8194;"+
                    specListVo.getAttrKey().substring(1,2) +"&#8194;"+
                            specListVo.getAttrKey().substring(2,specListVo.getAttrKey().length())));
        }else {
            tvTitle.setText(specListVo.getAttrKey());
        }

        // The value is set as plain text, so unlike a padded key it is not parsed as HTML.
        tvDesc.setText(specListVo.getAttrValue());
    }
}
