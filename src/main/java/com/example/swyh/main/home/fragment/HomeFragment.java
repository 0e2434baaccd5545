/*
 * Home tab fragment: it gives BaseFragment its layout id, sets the toolbar title, and attaches a
 * click listener to four views, each of which opens a different activity. All the wiring happens
 * in initView. initListener adds nothing beyond the base behaviour.
 */
package com.example.swyh.main.home.fragment;

import android.content.Intent;
import android.view.View;

import com.example.swyh.BaseFragment;
import com.example.swyh.DjsbActivity;
import com.example.swyh.DljzActivity;
import com.example.swyh.FreeZxActivity;
import com.example.swyh.R;
import com.example.swyh.RegisterActivity;

/**
 * 自定义首页fragment  继承BaseFragment 的初始化方法 要什么自己写什么
 * 继承自己的方法完成自己的内容
 */

public class HomeFragment extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View mRoot) {
        super.initView(mRoot);
//        这个是顶部的标题
        mTitle = mRoot.findViewById(R.id.toolbar_title);
        mTitle.setText("首页");


        // This listener launches through the host activity, while the other three use
        // Fragment.startActivity. Both routes need the fragment to be attached when the click
        // arrives.
        mRoot.findViewById(R.id.iv_zxkf).setOnClickListener(new View.OnClickListener() {
            //免费咨询
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), FreeZxActivity.class));
            }
        });
        mRoot.findViewById(R.id.ll_zcgs).setOnClickListener(new View.OnClickListener() {
            //注册公司
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });
        mRoot.findViewById(R.id.ll_dljz).setOnClickListener(new View.OnClickListener() {
            //代理记账
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DljzActivity.class));
            }
        });
        mRoot.findViewById(R.id.ll_djsb).setOnClickListener(new View.OnClickListener() {
            //代缴社保
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DjsbActivity.class));
            }
        });
    }

    /**
     * Only delegates to the base class, because every click listener is already set in initView.
     */
    @Override
    protected void initListener() {
        super.initListener();
    }
}
