package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for the pull-to-refresh RecyclerView library, which no reachable registry serves:
 * told when the user pulls the list down to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
