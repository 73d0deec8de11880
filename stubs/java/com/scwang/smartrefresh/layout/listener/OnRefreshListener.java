/*
 * Stand-in for the 1.x refresh layout library, which no registry serves: the pull-to-refresh
 * listener, called by the served 2.x kernel through SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
