/*
 * Holds one static helper that applies a shared look to an LRecyclerView's pull-to-refresh header
 * and load-more footer.
 */
package com.example.swyh.util;

import com.example.swyh.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

//   listview  上拉加载刷新
public class RecyclerViewUtil {


    /**
     * Must be called after the view is created; InformationFragment calls it after setting the
     * adapter.
     */
    public static void setStyle( LRecyclerView lRecyclerView) {
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//刷新箭头
        lRecyclerView.setLoadingMoreProgressStyle(22);

        lRecyclerView.setHeaderViewColor(R.color.colorPrimary, R.color.colorPrimary, android.R.color.white);
        //设置loadmore的样式
        lRecyclerView.setFooterViewColor(R.color.colorPrimary, R.color.colorPrimary, android.R.color.white);
        // The three hints are for loading, no more data, and a network error with a tap to retry.
        lRecyclerView.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，点击再试一次吧");
    }
}
