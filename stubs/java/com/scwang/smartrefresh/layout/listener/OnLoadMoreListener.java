/*
 * Stand-in for the 1.x refresh layout library, which no registry serves: the load-more listener,
 * called by the served 2.x kernel through SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
