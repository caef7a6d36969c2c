package com.example.jiangjr.mylibrary.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** A countdown on a button: disabled and showing the seconds left, then enabled with its text back. */
public class MyCountUtil<T extends TextView> extends CountDownTimer {
    private final T mView;
    /**
     * Captured at construction so onFinish can put the original label back.
     */
    private final CharSequence mText;

    public MyCountUtil(long millisInFuture, long countDownInterval, T view) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Rounds up: 59001 ms left shows 60, so the first tick reads the full count.
        mView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
