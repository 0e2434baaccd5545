/*
 * Every title-only screen shares this one initView and adds no code, so its manifest label alone
 * sets the heading.
 */
package com.example.swyh;

import android.view.View;

/**
 * 只有标题栏的页面：标题取自清单里的 android:label，返回键回到上一页
 */
public class TitleActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.title_bar);
        mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText(getTitle());
        mReturn = findViewById(R.id.tv_return);
        mReturn.setVisibility(View.VISIBLE);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same path as the system back key, so the screen finishes unless a
                // subclass overrides onBackPressed.
                onBackPressed();
            }
        });
    }
}
