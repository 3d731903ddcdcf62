/*
 * Countdown for a verification-code button: every tick disables the TextView and shows the whole
 * seconds left in app_color, and onFinish re-enables it with the retry text in c_666666.
 */
package com.brileto.jc.utils;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.brileto.jc.R;

/**
 * 验证码倒计时
 *
 */
public class CodeCountDownTimer extends CountDownTimer {
    private TextView mTextView;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Integer division truncates, e.g. 59,800 ms left shows 59.
        mTextView.setText(String.format("%d秒后重新获取", (int) millisUntilFinished / 1000));
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), R.color.app_color));
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), R.color.c_666666));
    }

    public void release() {
        // Cancel first so the timer stops calling onTick, which dereferences mTextView.
        cancel();
        mTextView = null;
    }

}
