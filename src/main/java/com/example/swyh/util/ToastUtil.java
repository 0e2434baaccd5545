/*
 * Reuses one Toast, so each call replaces the visible message instead of stacking new toasts.
 */
package com.example.swyh.util;

import android.widget.Toast;

import com.example.swyh.MyApplication;

public class ToastUtil {

    /**
     * Created when the class is first used, so MyApplication.getContext() must already return a
     * context at that point.
     */
    private static Toast  sToast = Toast.makeText(MyApplication.getContext(), "", Toast.LENGTH_SHORT);

    public static void show(String msg) {
        //setText 这个方法，因为Toast对象只有一个，就不会弹出多个Toast
        //show 这个方法 就是表示按下多下Toast只显示一条
        sToast.setText(msg);
        sToast.show();
    }

}
