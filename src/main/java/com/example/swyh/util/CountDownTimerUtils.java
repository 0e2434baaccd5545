/*
 * A CountDownTimer that locks a TextView during a countdown and shows "重发Ns" on each tick, with
 * the first two characters coloured white. When the countdown ends, it restores the text "重新获取验证码"
 * and makes the view clickable again.
 */
package com.example.swyh.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

//时间倒计时工具类
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context context;
    private boolean is;
    //参数  mTextView:这是一个文本框  millisInFuture：需要倒计时多长时间  countDownInterval：倒计时的周期
    public CountDownTimerUtils(Context context,TextView textView, long millisInFuture, long countDownInterval) {
        // Nothing happens until the caller invokes CountDownTimer.start(). Ticks then arrive every
        // countDownInterval ms until millisInFuture has elapsed.
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.context = context;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        //设置不能点击
        mTextView.setClickable(false);
        //设置倒计时的文本内容
        mTextView.setText("重发"+millisUntilFinished / 1000 + "s");
        // The seconds come from integer division, so 59400 ms left shows "重发59s".
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        // The span covers indices 0 to 2, which is only "重发", so the digits keep the view's own
        // colour.
        spannableString.setSpan(span,0, 2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }
    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        // Clickability returns only here; a timer cancelled before it finishes leaves the view
        // unclickable.
        mTextView.setClickable(true);
    }
}
