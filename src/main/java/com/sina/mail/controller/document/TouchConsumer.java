/*
 * Touch listener that takes every touch event on its view, whatever the event type.
 */
package com.sina.mail.controller.document;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 消费触摸事件，不向下层视图传递
        return true;
    }
}
