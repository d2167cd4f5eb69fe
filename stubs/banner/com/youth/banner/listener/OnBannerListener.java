/*
 * Stand-in for Banner 1.4 (com.youth.banner), written for this project.
 * Told which page (0-based) of a Banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
