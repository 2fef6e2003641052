/*
 * Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which Maven Central doesn't serve.
 * Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
