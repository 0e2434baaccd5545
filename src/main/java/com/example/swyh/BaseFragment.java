/*
 * Each tab fragment only supplies a layout id, and its views are looked up from the inflated root
 * in initView before initListener runs.
 */
package com.example.swyh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 三个底部标签页的基类：加载 getLayoutID() 的布局，然后调用 initView(root) 和 initListener()
 */
public abstract class BaseFragment extends Fragment {

    protected TextView mTitle;

    protected abstract int getLayoutID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned root
        // itself; true would add it a second time.
        View root = inflater.inflate(getLayoutID(), container, false);
        initView(root);
        initListener();
        return root;
    }

    protected void initView(View mRoot) {
    }

    protected void initListener() {
    }
}
