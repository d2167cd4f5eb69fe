/*
 * Item decoration that sets horizontal insets for a grid of 2, 3 or 4 columns. An item's column is
 * its adapter position modulo the column count. Edge columns get spacing only on their inner side,
 * and inner columns get it on both sides.
 */
package com.jz2025.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnovan.jltools.util.ScreenUtils;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Passed to ScreenUtils.dip2px, together with the stored context, on every offset call.
     */
    private int spacing;
    /**
     * Column count. Any value other than 2, 3 or 4 leaves outRect unchanged, and top and bottom
     * are never set.
     */
    private int number;
    private Context context;

    public SpacesItemDecoration(Context context, int number, int spacing){
        this.context=context;
        this.spacing=spacing;
        this.number=number;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        // Neighbouring columns each add spacing to the gap they share, so the gap between columns
        // is twice the spacing while the outer edges get none.
        if(number ==2){
            if(parent.getChildAdapterPosition(view) % number == 0) { //左列
                outRect.left= ScreenUtils.dip2px(context, 0f);
                outRect.right= ScreenUtils.dip2px(context, spacing);
            } else {//右列
                outRect.left= ScreenUtils.dip2px(context, spacing);
                outRect.right= ScreenUtils.dip2px(context, 0f);
            }
        }

        // Example: position 7 with 3 columns gives 7 % 3 = 1, a middle column with spacing on both
        // sides.
        if(number==3){
            if(parent.getChildAdapterPosition(view) % number == 0) { //左列
                outRect.left= ScreenUtils.dip2px(context, 0f);
                outRect.right= ScreenUtils.dip2px(context, spacing);
            } else if(parent.getChildAdapterPosition(view)%number==1){//中间列
                outRect.left=ScreenUtils.dip2px(context,spacing);
                outRect.right= ScreenUtils.dip2px(context, spacing);
            } else {//右列
                outRect.left= ScreenUtils.dip2px(context, spacing);
                outRect.right= ScreenUtils.dip2px(context, 0f);
            }
        }

        if(number==4){
            if(parent.getChildAdapterPosition(view) % number == 0) { //左列
                outRect.left= ScreenUtils.dip2px(context, 0f);
                outRect.right= ScreenUtils.dip2px(context, spacing);
            } else if(parent.getChildAdapterPosition(view)%number==1||parent.getChildAdapterPosition(view)%number==2){//中间列
                outRect.left=ScreenUtils.dip2px(context,spacing);
                outRect.right= ScreenUtils.dip2px(context, spacing);
            } else {//右列
                outRect.left= ScreenUtils.dip2px(context, spacing);
                outRect.right= ScreenUtils.dip2px(context, 0f);
            }
        }
    }

}
