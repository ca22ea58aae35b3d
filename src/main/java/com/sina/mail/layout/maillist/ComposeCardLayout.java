/*
 * A RelativeLayout that lets its tool_bar child be dragged with a ViewDragHelper. Touch events are
 * passed to the helper, and the callback tracks horizontal movement during a drag. On release, the
 * child slides back to this layout's top padding plus top margin, unless it was moved right and
 * its top is below half the screen height. computeScroll keeps that slide animating frame by
 * frame.
 */
package com.sina.mail.layout.maillist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.sina.mail.MailApp;
import com.sina.mail.free.R;

public class ComposeCardLayout extends RelativeLayout {

    public ViewDragHelper dragHelper;
    public View toolBar;
    public LayoutParams layoutParams;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        toolBar = findViewById(R.id.tool_bar);
        // The margins of this layout's own params set the slide-back target. The cast expects the
        // parent to supply RelativeLayout params.
        layoutParams = (LayoutParams) getLayoutParams();
        System.out.println(layoutParams);
    }

    public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        public int halfScreenHeight;
        public int startTop;
        public int totalDx;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the toolbar can be captured; touches on other children are not dragged.
            return child == toolBar;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            DisplayMetrics displayMetrics = MailApp.getInstance().getResources().getDisplayMetrics();
            int[] screenSize = {displayMetrics.widthPixels, displayMetrics.heightPixels};
            // Half the screen height is recomputed at each capture and used as the release
            // threshold.
            halfScreenHeight = screenSize[1] / 2;
            totalDx = 0;
            startTop = capturedChild.getTop();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Sums the horizontal movement of this drag. Returning left unchanged leaves
            // horizontal movement unclamped.
            totalDx+=dx;
            return left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // When there was no net horizontal movement, the release does nothing and the child
            // stays where it was dropped.
            if(totalDx==0) {
                return;
            }
            int paddingTop = getPaddingTop();
            int topMargin = layoutParams.topMargin;
            // For example, a padding of 16 and a top margin of 40 give a target top of 56.
            int finalTop = paddingTop+topMargin;
            int top = releasedChild.getTop();
            // For example, on a 1920-pixel-tall screen, a child moved right (totalDx 30) with top
            // 1000 exceeds the threshold of 960, so it is not slid back.
            if(totalDx>0&&top>halfScreenHeight) {
                System.out.println("boundary");
            } else if(dragHelper.smoothSlideViewTo(releasedChild, layoutParams.leftMargin, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(ComposeCardLayout.this);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return 0;
        }
    };

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame advances the slide, and the loop re-posts until settling ends.
        if(dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_CANCEL||ev.getAction()==MotionEvent.ACTION_UP) {
            // Resets the helper when a gesture ends, so the next gesture starts fresh.
            dragHelper.cancel();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events of this gesture coming to the helper.
        return true;
    }

    public ComposeCardLayout(Context context) {
        super(context);
        // dragCallback is initialised as a field, so it is already set when this constructor body
        // runs.
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    public ComposeCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComposeCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

}
