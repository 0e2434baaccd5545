/*
 * Runs super.onCreate first, then initView, then initListener, so listener setup can use views
 * found in initView.
 */
package com.example.swyh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 所有页面（首页除外）的基类：onCreate 里先调用 initView() 再调用 initListener()，子类按需重写
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Both stay null until a subclass such as TitleActivity finds them in its initView.
     */
    protected TextView mTitle;
    protected TextView mReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    protected void initView() {
    }

    protected void initListener() {
    }
}
