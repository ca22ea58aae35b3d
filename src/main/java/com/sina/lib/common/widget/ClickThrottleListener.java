/*
 * Wraps another click listener so that a click arriving less than intervalMillis after the last
 * accepted one is dropped. Either constructor sets the delegate, and only the first sets a custom
 * interval; the other keeps 300 ms.
 */
package com.sina.lib.common.widget;

import android.view.View;

import app.binding.ThrottledClickListener;

/**
 * 点击防抖：两次点击间隔小于 intervalMillis 时忽略后一次
 */
public final class ClickThrottleListener implements View.OnClickListener {

    public final View.OnClickListener delegate;
    public long lastClickTime = 0;
    public long intervalMillis = 300L;

    public ClickThrottleListener(ThrottledClickListener delegate, long intervalMillis) {
        this.delegate = delegate;
        this.intervalMillis = intervalMillis;
    }

    public ClickThrottleListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= intervalMillis) {
            delegate.onClick(v);
            // The time is read again after the delegate returns, so the interval counts from when
            // the delegate's work ends.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
