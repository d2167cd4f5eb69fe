/*
 * Shows a list of shipping addresses (CityVo) and gives the default address its own layout.
 * getItemViewType splits the rows by each item's default flag into type 0 and type 1.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder works out the type again
 * to choose which set of view ids to fill. Both kinds of row behave alike: a check or circle icon
 * follows the item's choose flag, and an edit link opens AddAddressActivity for that item. A row
 * click, when isChoose is false, posts the item on RxBus and finishes the host activity.
 */
package com.jz2025.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.jz2025.R;
import com.jz2025.ac.address.AddAddressActivity;
import com.jz2025.view.VerticalImageSpan;
import com.jz2025.vo.CityVo;
import com.tortalia.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class MyAddressAdapter extends JlBaseRcAdpater<CityVo> {
    /**
     * Host activity that supplies resources, starts the edit screen and is finished once an
     * address is picked.
     */
    BaseActivity mBaseActivity;
    /**
     * When true, the choose icon is hidden and a row click does nothing beyond the fast-click
     * check.
     */
    private boolean isChoose ;

    public MyAddressAdapter(BaseActivity mBaseActivity,boolean isChoose) {
        this.mBaseActivity = mBaseActivity;
        this.isChoose = isChoose;
    }

    /**
     * Only items whose default flag is true get type 0, and every other item gets type 1. These
     * two ints must match the checks in onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if(getmItems().get(position).getDefaultFlag()){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The default layout carries the tv_top_* and iv_top_choose ids, and the other layout
        // carries the tv_content_* ids, which are the ids each branch of onBindViewHolder looks
        // up.
        if (viewType == 0 ){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_default_city, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_city, parent, false);
        }
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {

        // The type is recomputed from the item, so the ids looked up below match the layout that
        // was inflated for this type.
        int type = getItemViewType(position);

        //显示默认地址
        if(type == 0 ){
            TextView tvTopName =holder.get(R.id.tv_top_name);
            TextView tvTopAddress =holder.get(R.id.tv_top_address);
            TextView tvTopEdit =holder.get(R.id.tv_top_edit);
            ImageView ivTopChoose =holder.get(R.id.iv_top_choose);
            CityVo cityVo = getItem(position);
            if (cityVo.getChoose()){
                ivTopChoose.setImageResource(R.mipmap.icon_check);
            }else {
                ivTopChoose.setImageResource(R.mipmap.icon_circle);
            }

            if (isChoose){
                ivTopChoose.setVisibility(View.GONE);
            }

            // The leading space at index 0 holds the place for the default icon that the span
            // below draws over it. For example, province P, city C, a blank area and detail D give
            // " P C  D". A blank area still leaves its separating space, so two spaces appear.
            // Only the area is checked for blank, so a null province, city or detail appends the
            // text "null".
            StringBuffer sb = new StringBuffer();
            sb.append(" ");
            sb.append(cityVo.getAddrProv());
            sb.append(" ");
            sb.append(cityVo.getAddrCity());
            sb.append(" ");
            sb.append(StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea());
            sb.append(" ");
            sb.append(cityVo.getAddrDetail());
            SpannableString spannableString = new SpannableString(sb.toString());
            Drawable drawable = mBaseActivity.getResources().getDrawable(R.mipmap.icon_default);
            // A drawable has empty bounds until they are set, so without this the span would draw
            // nothing. Its minimum size is used as its drawn size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
            // The span covers only [0,1), the placeholder space. With EXCLUSIVE_EXCLUSIVE, text
            // inserted at either edge is not covered by it.
            spannableString.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTopAddress.setText(spannableString);
            tvTopName.setText(cityVo.getConsignee()+" "+cityVo.getTelephone());


            tvTopEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is dropped whenever preventFastClick returns false, which keeps a
                    // double tap from opening the edit screen twice.
                    if (!FastClickUtils.preventFastClick()){
                        return;
                    }
                    // Opens the edit screen with the CityVo captured when this row was bound.
                    AddAddressActivity.startthis(mBaseActivity,cityVo);
                }
            });

            // The holder's views are reused, so each bind replaces the listener set by an earlier
            // bind and the click always refers to the current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()){
                        return;
                    }
                    // The picked address goes to RxBus subscribers as the CityVo itself, and the
                    // activity then closes.
                    if (!isChoose){
                        RxBus.get().post(cityVo);
                        mBaseActivity.finish();
                    }


                }
            });
        }

        //显示非默认地址
        if(type == 1 ){
            TextView tvContentName =holder.get(R.id.tv_content_name);
            TextView tvContentAddress =holder.get(R.id.tv_content_address);
            TextView tvContentEdit =holder.get(R.id.tv_content_edit);
            ImageView ivContentChoose =holder.get(R.id.iv_content_choose);
            CityVo cityVo = getItem(position);
            if (cityVo.getChoose()){
                ivContentChoose.setImageResource(R.mipmap.icon_check);
            }else {
                ivContentChoose.setImageResource(R.mipmap.icon_circle);
            }

            if (isChoose){
                ivContentChoose.setVisibility(View.GONE);
            }

            tvContentName.setText(cityVo.getConsignee()+" "+cityVo.getTelephone());
            // This is the same address text as the default row, but without the leading
            // placeholder space and icon span.
            tvContentAddress.setText( cityVo.getAddrProv()+" "+cityVo.getAddrCity()+" "+(StringUtils.isBlank(cityVo.getAddrArea()) ? "":cityVo.getAddrArea())+" "+cityVo.getAddrDetail());


            tvContentEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()){
                        return;
                    }
                    AddAddressActivity.startthis(mBaseActivity,cityVo);
                }
            });

            // This mirrors the default row: with isChoose false, the item is posted and the
            // activity finishes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()){
                        return;
                    }
                    if (!isChoose){
                        RxBus.get().post(cityVo);
                        mBaseActivity.finish();
                    }

                }
            });
        }
    }
}
