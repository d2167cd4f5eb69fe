/*
 * Loads banner images through Glide with CornerTransformView, which also centre-crops them to the
 * view.
 */
package com.jz2025.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jz2025.view.CornerTransformView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader with rounded corners (10dp).
 */
public class GlideImageLoaderCir extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The transform takes its radius in px, so 10dp is scaled by density, e.g. 30px at density
        // 3; a new instance per call still matches cached results through its key.
        CornerTransformView transform = new CornerTransformView(context, 10 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(transform)).into(imageView);
    }
}
