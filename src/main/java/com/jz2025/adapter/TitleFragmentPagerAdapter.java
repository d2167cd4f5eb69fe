/*
 * Pages a fixed list of fragments through a FragmentPagerAdapter, with optional tab titles held in
 * a parallel array. The page count comes from the fragment list alone, and getItem falls back to
 * the first fragment for an index past the end. setPageTitle replaces one title in place and calls
 * notifyDataSetChanged so the tab labels refresh.
 */
package com.jz2025.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = null;
    private String[] titles;

    public TitleFragmentPagerAdapter(FragmentManager fragmentManager,
                                     List<Fragment> mFragmentList) {
        super(fragmentManager);
        this.mFragmentList = mFragmentList;
    }

    public TitleFragmentPagerAdapter(FragmentManager fragmentManager,
                                     List<Fragment> mFragmentList, String[] titles) {
        super(fragmentManager);
        this.mFragmentList = mFragmentList;
        this.titles = titles;
    }

    @Override
    public int getCount() {

        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return mFragmentList.get(0);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty array gives every page a null title; otherwise titles are read by page
        // index.
        if (titles != null && titles.length > 0) {
            return titles[position];
        }
        return null;
    }

    public void setPageTitle(int position, String title) {
        //如果传入的position在titles长度的范围内
        if (position >= 0 && position < titles.length) {
            titles[position] = title;
            notifyDataSetChanged();
        }
    }
}
