/*
 * News tab: it fills a list with four fixed sample items and shows them through
 * InformationAdapter. That adapter is wrapped in an LRecyclerViewAdapter so a header view can sit
 * above the items. Pull-to-refresh ends at once without reloading, and tapping any item opens the
 * same detail activity. initListener uses the views and adapter that initView assigns, so initView
 * must run first.
 */
package com.example.swyh.main.information;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.example.swyh.BaseFragment;
import com.example.swyh.R;
import com.example.swyh.main.information.activity.InformationActivity;
import com.example.swyh.main.information.adapter.InformationAdapter;
import com.example.swyh.main.information.bean.InformationBean;
import com.example.swyh.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承BaseFragment 的初始化方法
 */

public class InformationFragment extends BaseFragment {

    private LRecyclerView lRecyclerView;
    private InformationAdapter informationAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * The only data source for the list; nothing in this class adds to it after initView.
     */
    private List<InformationBean> list = new ArrayList<>();


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initView(View mRoot) {
        super.initView(mRoot);

        lRecyclerView = mRoot.findViewById(R.id.lRecyclerView);
//        这个是顶部的标题
        mTitle = mRoot.findViewById(R.id.toolbar_title);
        mTitle.setText("资讯");


        // Hard-coded items: each shares the same description string resource and the same 1908
        // value, and only the image and label differ.
        InformationBean informationBean = new InformationBean(R.mipmap.list1, "工资收入型",   R.string.describe,1908);
        InformationBean informationBean1 = new InformationBean(R.mipmap.list2, "企业利润型",R.string.describe,1908);
        InformationBean informationBean2 = new InformationBean(R.mipmap.list3, "工资收入型",  R.string.describe,1908);
        InformationBean informationBean3= new InformationBean(R.mipmap.list4, "工资收入型",     R.string.describe,1908);
        list.add(informationBean);
        list.add(informationBean1);
        list.add(informationBean2);
        list.add(informationBean3);

        informationAdapter = new InformationAdapter(getActivity(),list);
        // The wrapper lets addHeaderView and setOnItemClickListener work without changes to
        // InformationAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(informationAdapter);

        // The header is inflated with a null parent, so root layout params from the XML are not
        // applied against a container.
        View view =  LayoutInflater.from(getActivity()).inflate(R.layout.infomation_head, null);
        lRecyclerViewAdapter.addHeaderView(view);

        // A grid with one span gives a single-column list.
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        RecyclerViewUtil.setStyle(lRecyclerView);

    }

    @Override
    protected void initListener() {
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh animation at once; the list contents stay unchanged.
                lRecyclerView.refreshComplete( 1);
            }
        });

        // The position is ignored, so every row opens the same screen with no extras in the
        // Intent.
        lRecyclerViewAdapter.setOnItemClickListener((view,position)-> {
                Intent intent = new Intent(getActivity(), InformationActivity.class);
                        startActivity(intent);
        });
    }
}
