/*
 * Pages through image URLs as zoomable PhotoView pages in a ViewPager. A new view is made and a
 * Glide load started for each page the pager asks for, and that load is cancelled when the page is
 * dropped.
 */
package com.jz2025.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PicturesAdapter extends PagerAdapter {

    private Context context;
    private List<String> imagesUrl;

    public PicturesAdapter(List<String> imagesUrl, Context context){
        super();
        this.context = context;
        this.imagesUrl = imagesUrl;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages, so instantiateItem is never called
        // for either.
        return (imagesUrl != null && imagesUrl.size() != 0) ? imagesUrl.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String imageLink = imagesUrl.get(position);
        PhotoView photoView = new PhotoView(context);
        // The load runs asynchronously, so the view is added and returned before its image
        // arrives.
        Glide.with(context).load(imageLink).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The load is cleared before the view is removed, so a pending request does not fill a
        // detached page.
        PhotoView photoView = (PhotoView) object;
        if (photoView != null) {
            Glide.with(context).clear(photoView);
        }

        container.removeView((View) object);
    }

}
