/*
 * Shows a full-screen splash layout, then after two seconds opens the login screen or the main
 * screen, depending on whether a "phone" value is stored in the "data" preferences.
 */
package com.example.swyh;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;

/**
 * 继承BaseActivity 要写自己就是实现自己的方法
 */

public class SplashActivity extends BaseActivity {

    /**
     * Built when the activity is constructed, so the delayed runnable below runs on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        super.initView();

        setContentView(R.layout.activity_splash);

        //全屏显示，隐藏状态栏
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
//                当phone有数据的时候跳转首页面  没有的话跳转登录注册页面
                if (getSharedPreferences("data",Context.MODE_MULTI_PROCESS)
                        .getString("phone","").equals("")){
                    // Also taken when "phone" was never saved, because getString then returns the
                    // "" default.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));

                }else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                // Runs after either branch, so Back from the next screen does not return to the
                // splash.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }
}
