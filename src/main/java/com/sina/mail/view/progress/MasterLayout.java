package com.sina.mail.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The ring that shows an attachment's download progress: a CusImage arc, centred, whose sweep
 * follows setProgress.
 */
public class MasterLayout extends FrameLayout {

    public final CusImage arc;

    public MasterLayout(Context context) {
        this(context, null);
    }

    public MasterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc = new CusImage(context, this);
        addView(arc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Draws the arc for a progress of 0 to 100 percent. */
    public void setProgress(int percent) {
        arc.progressState = 0;
        arc.setupprogress(percent);
        arc.invalidate();
    }

    /** Redraws the arc from its current sweep. */
    public void animateProgress() {
        arc.progressState = 0;
        arc.invalidate();
    }

    /** Clears the arc. */
    public void reset() {
        arc.progressState = 1;
        arc.invalidate();
    }
}
