/*
 * Stand-in for SmartRefreshLayout 1.0's RefreshLayout (com.scwang.smartrefresh), which no registry
 * here serves: the members that the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean isRefreshing();

    boolean isLoading();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
