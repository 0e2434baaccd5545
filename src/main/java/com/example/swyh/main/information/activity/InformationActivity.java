/*
 * News detail screen: it sets its layout and toolbar title, shows the inherited return view and
 * makes it act as Back. It hides the return view again when paused.
 */
package com.example.swyh.main.information.activity;

import android.view.View;

import com.example.swyh.BaseActivity;
import com.example.swyh.R;

public class InformationActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_information);
        mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText("咨询详情");
        // mReturn and mTitle are inherited from BaseActivity; the layout must provide tv_return
        // and toolbar_title.
        mReturn = findViewById(R.id.tv_return);
        mReturn.setVisibility(View.VISIBLE);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

//离开页面时隐藏顶部标题下的返回键
    @Override
    protected void onPause() {
        super.onPause();
        mReturn.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed() {
        // Only delegates, so Back finishes the activity in the normal way.
        super.onBackPressed();
    }
}
