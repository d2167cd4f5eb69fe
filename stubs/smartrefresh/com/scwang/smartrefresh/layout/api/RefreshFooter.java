/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), written for this project.
 * Marks a view usable as the load-more footer.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
