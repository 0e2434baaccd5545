package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Stand-in for the pull-to-refresh RecyclerView library, which no reachable registry serves: a
 * RecyclerView whose LRecyclerViewAdapter shows a refresh header first. Pulling down at the top of
 * the list opens the header; released far enough, it calls onRefresh and stays open until
 * refreshComplete. It has no load-more footer.
 */
public class LRecyclerView extends RecyclerView {

    private final LinearLayout header;
    private final ImageView arrow;
    private final TextView hint;
    /** How far (px) the header must be pulled open before a release refreshes. */
    private final int refreshHeight;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float lastY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        hint = new TextView(context);
        header.addView(arrow);
        header.addView(hint);
        setHeaderHeight(0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).setRefreshHeader(header);
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Ends a refresh and closes the header; pageSize is for loading more, which this stand-in has
     * not.
     */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    /**
     * Colour resources of the header's arrow, hint text and background.
     */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        arrow.setColorFilter(getResources().getColor(indicatorColor));
        hint.setTextColor(getResources().getColor(hintColor));
        header.setBackgroundColor(getResources().getColor(backgroundColor));
    }

    /** This stand-in has one progress look, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** This stand-in has no load-more footer: kept for its callers only. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** This stand-in has no load-more footer: kept for its callers only. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    /** This stand-in has no load-more footer: kept for its callers only. */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) ((ev.getRawY() - lastY) / 2);
                lastY = ev.getRawY();
                // the header is attached only while the top of the list is on screen
                if (!refreshing && onRefreshListener != null && header.getParent() != null) {
                    setHeaderHeight(Math.max(0, header.getLayoutParams().height + pulled));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && header.getLayoutParams().height >= refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    hint.setText("正在刷新...");
                    onRefreshListener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
        boolean release = height >= refreshHeight;
        arrow.setRotation(release ? 180 : 0);
        hint.setText(release ? "释放立即刷新" : "下拉刷新");
    }
}
