/*
 * Filters repeated taps before they reach the abstract onSingleClick. A tap on a view whose id
 * differs from the previous tap passes at once, while a tap on the same id passes only when more
 * than 150 ms have gone by since the last accepted tap.
 */
package com.pelravik.mediationsdk.ad.listener;

import android.view.View;
import android.view.ViewGroup;

import com.pelravik.mediationsdk.internal.listener.BaseClickListener;

/**
 * 防止重复点击 view.
 */
public abstract class SingleClickListener extends BaseClickListener implements View.OnClickListener {
    public long lastClickTime = 0L;
    public int lastClickId = 0;
    public ViewGroup container;

    public ViewGroup getContainer() {
        return container;
    }

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long time = System.currentTimeMillis();
        int id = view.getId();
        if (lastClickId != id) {
            lastClickId = id;
            lastClickTime = time;
            onSingleClick(view);
            return;
        }
        // Dropped taps leave lastClickTime unchanged, so if a tap is accepted at 1000 ms, a repeat
        // at 1120 ms is dropped and one at 1160 ms passes.
        if (time - lastClickTime > 150) {
            lastClickTime = time;
            onSingleClick(view);
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void performClick(View v) {
        super.performClick(v);
    }
}
