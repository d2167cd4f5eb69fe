/*
 * Passes the transformer to the pager with reverse drawing order on, so pages are drawn from last
 * to first.
 */
package com.jz2025.utils;

import android.support.v4.view.ViewPager;

/**
 * Sets a page transformer that draws the pages in reverse order.
 */
public class TransformUtil {

    public static void reverse(ViewPager viewPager, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }
}
