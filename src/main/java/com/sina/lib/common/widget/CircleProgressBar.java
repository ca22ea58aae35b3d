package com.sina.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round progress spinner of the page progress overlay (layout_page_progress_bar); its callers
 * use ProgressBar's own members.
 */
public class CircleProgressBar extends ProgressBar {
    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
