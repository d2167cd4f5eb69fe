/*
 * Holds every page at the pager's centre by undoing its scroll offset, turns it 180 degrees per
 * page of position, and shows only the page nearest the centre.
 */
package com.jz2025.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change as a card flipping around its vertical axis.
 */
public class FlipHorizontalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        // A distant camera limits the perspective stretch while a page turns.
        page.setCameraDistance(page.getWidth() * 20f);
        page.setRotationY(180f * position);
        // Example: at position 0.25 the page is turned 45 degrees and visible; at -0.75 it is
        // turned -135 degrees and hidden.
        page.setVisibility(position > -0.5f && position < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }
}
