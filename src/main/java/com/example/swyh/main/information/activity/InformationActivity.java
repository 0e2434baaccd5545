package com.example.swyh.main.information.activity;

import android.view.View;
import android.widget.TextView;

import com.example.swyh.BaseActivity;
import com.example.swyh.R;

public class InformationActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_information);
        this.mTitle = (TextView) this.findViewById(R.id.toolbar_title);
        this.mTitle.setText("咨询详情");
        this.mReturn = (TextView) this.findViewById(R.id.tv_return);
        this.mReturn.setVisibility(View.VISIBLE);
        this.mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationActivity.this.onBackPressed();
            }
        });
    }

//离开页面时隐藏顶部标题下的返回键
    @Override
    protected void onPause() {
        super.onPause();
        this.mReturn.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
