/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), written for this project.
 * Marks a view usable as the pull-down header.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
