package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh RecyclerView library, which no reachable registry serves:
 * told of a tapped item, with its position among the wrapped adapter's items.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
