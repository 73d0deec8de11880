/*
 * Stand-in for the 1.x refresh layout library, which no registry serves: the layout interface its
 * listeners receive. The work is handed on to the served 2.x kernel (com.scwang.smart.refresh).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
