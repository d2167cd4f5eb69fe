/*
 * Pages through a fixed list of ready-made views in a ViewPager. The view at a position is added
 * to the container when the pager asks for it and removed when the pager drops it.
 */
package com.jz2025.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class OrderShowAdapter extends PagerAdapter {

    private List<View> mData;
    private Context mContext;


    public OrderShowAdapter(Context context,List<View> list) {
        this.mContext = context;
        this.mData = list;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mData.get(position);
        // A view can have only one parent, so the same page must be destroyed before it is
        // instantiated again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so an identity comparison is enough.
        return view == object;
    }

}
