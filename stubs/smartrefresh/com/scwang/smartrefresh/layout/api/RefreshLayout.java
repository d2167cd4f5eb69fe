/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), written for this project.
 * The layout handed to listeners and creators.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub; the library's RefreshLayout declares methods such as finishRefresh that
 * listeners call on it.
 */
public interface RefreshLayout {
}
