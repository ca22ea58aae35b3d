/*
 * A WebView that acts as a nested-scrolling child, passing each NestedScrollingChild call to a
 * NestedScrollingChildHelper built in init. onTouchEvent works on a copy of each event, shifted by
 * the window movement gathered since ACTION_DOWN. It offers each drag delta to the parent twice:
 * first as a pre-scroll, then as a scroll with all vertical distance left unconsumed. Before the
 * copy reaches the WebView, its vertical position is held at the down point, and flings seen by
 * the gesture detector go to the parent. Any vertical scroll that still reaches the page is undone
 * in onScrollChanged and handed to ScrollAdjustListener.
 */
package com.sina.mail.controller.readmail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.sina.mail.R;

import app.readmail.listener.ReadMailWebViewCallback;
import app.readmail.listener.WebViewLongClickListener;

public class NestedWebView extends WebView implements NestedScrollingChild {

    public interface ScrollAdjustListener {
        /** The page tried to scroll by offset; the listener moves the view around it instead. */
        void onAdjustScroll(int offset);
    }

    public static final int initialScroll = 0;
    /**
     * Last tracked pointer position, rounded to whole pixels and corrected for how far the view
     * moved in the window during nested dispatch.
     */
    public int lastX;
    public int lastY;
    /**
     * Pointer whose movement drives scrolling; it changes on ACTION_POINTER_DOWN and when this
     * pointer lifts.
     */
    public int activePointerId;
    /**
     * Filled by the parent during pre-scroll with the x and y distance it took.
     */
    public int[] scrollConsumed = new int[2];
    /**
     * Filled by the helper with how far this view moved in its window during the last nested
     * dispatch.
     */
    public int[] scrollOffset  = new int[2];
    /**
     * Running total of window movement since ACTION_DOWN, added to every event copy so coordinates
     * stay steady while the view itself moves.
     */
    public int[] nestedOffsets = new int[2];
    /**
     * Position of the latest down, in shifted coordinates; onTouchEvent uses downY to freeze the
     * vertical position of events passed to the WebView.
     */
    public float downX;
    public float downY;
    public GestureDetector gestureDetector;
    public NestedScrollingChildHelper scrollingHelper;
    /**
     * Cleared on long press and set again on down, up and cancel.
     */
    public boolean clickEnabled = true;
    public ScrollAdjustListener adjustScrollListener;


    public NestedWebView(Context context) {
        super(context, null);
        init();
    }

    public NestedWebView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public NestedWebView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    /**
     * The helper must exist before setNestedScrollingEnabled, because that override writes
     * straight to it.
     */
    public final void init() {

        scrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        // Exposes JsBridge to page JavaScript under the name javaCallWidth.
        addJavascriptInterface(new JsBridge(), "javaCallWidth");

        setOnLongClickListener(new WebViewLongClickListener(this));

        // Receives the shifted event copies from onTouchEvent, not the raw events.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The nested scroll is opened and closed around this fling alone, so a parent is
                // found for it even after ACTION_UP has stopped the drag's nested scroll.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                // Fling velocity is positive when the finger moves down, while nested flings
                // expect positive values for scrolling content forward, so it is negated;
                // horizontal velocity is dropped.
                dispatchNestedFling(0, -velocityY, false);
                stopNestedScroll();
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                clickEnabled = false;
                super.onLongPress(e);
            }
        });
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any vertical scroll of the page is undone at once and applied to the outer scroll view
        // instead. For example, t = 40 scrolls this view back to 0 and the listener scrolls the
        // outer view by 40.
        if (t != 0) {
            // Restores the vertical scroll to 0; the onScrollChanged call this triggers has t == 0
            // and does nothing.
            scrollBy(0, 0 - t);
            if(adjustScrollListener != null) {
                // Hand the vertical scroll over to the surrounding scroll view
                adjustScrollListener.onAdjustScroll(t);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The copy can be shifted freely without changing the caller's event; it is recycled on
        // every return path.
        MotionEvent vtev = MotionEvent.obtain(ev);

        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        // A new gesture starts with no accumulated window movement.
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsets[1] = 0x00000000;
            nestedOffsets[0] = 0x00000000;
        }
        vtev.offsetLocation(nestedOffsets[0], nestedOffsets[1]);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                clickEnabled = true;
                activePointerId = ev.getPointerId(0);
                // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel.
                lastX = (int) (ev.getX() + 0.5f);
                lastY = (int) (ev.getY() + 0.5f);
                downX = vtev.getX();
                downY = vtev.getY();
                startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL | ViewCompat.SCROLL_AXIS_VERTICAL);
            }
            break;

            // The newly pressed pointer takes over, and tracking restarts from its position.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                activePointerId = ev.getPointerId(actionIndex);
                lastX = (int) (ev.getX(actionIndex) + 0.5f);
                lastY = (int) (ev.getY(actionIndex) + 0.5f);
                downX = vtev.getX(actionIndex);
                downY = vtev.getY(actionIndex);
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // The active pointer may be missing from this event; the event is then dropped and
                // false is returned.
                final int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    Log.e("NestedWebView", "Error processing scroll; pointer index for id " + activePointerId + " not found. Did any MotionEvents get skipped?");
                    vtev.recycle();
                    return false;
                }
                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                // Deltas are positive when the finger moves left or up; for example, lastY 500 and
                // y 480 give dy 20.
                int dx = lastX - x;
                int dy = lastY - y;

                // nested scrolling handling
                if (dispatchNestedPreScroll(dx, dy, scrollConsumed, scrollOffset)) {
                    dx -= scrollConsumed[0];
                    dy -= scrollConsumed[1];
                    vtev.offsetLocation(scrollOffset[0], scrollOffset[1]);
                    nestedOffsets[0] += scrollOffset[0];
                    nestedOffsets[1] += scrollOffset[1];
                }

                // Subtracting the view's movement in the window measures the next delta from where
                // the view now sits, not from where the finger was on screen.
                lastX = x - scrollOffset[0];
                lastY = y - scrollOffset[1];

                // Horizontal distance is reported as consumed and all remaining vertical distance
                // as unconsumed, so the parent gets the whole rest of the vertical drag.
                if (dispatchNestedScroll(dx, 0, 0, dy, scrollOffset)) {
                    lastX -= scrollOffset[0];
                    lastY -= scrollOffset[1];
                    vtev.offsetLocation(scrollOffset[0], scrollOffset[1]);
                    nestedOffsets[0] += scrollOffset[0];
                    nestedOffsets[1] += scrollOffset[1];
                }
            }
            break;

            // When the active pointer lifts, the other of the first two pointers takes over; index
            // 0 lifting hands over to index 1, otherwise to index 0.
            case MotionEventCompat.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                    lastX = (int) (ev.getX(newIndex) + 0.5f);
                    lastY = (int) (ev.getY(newIndex) + 0.5f);
                }
            }
            break;

            // Lifting or cancelling ends the drag's nested scroll.
            case MotionEvent.ACTION_UP:
                clickEnabled = true;
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_CANCEL:
                clickEnabled = true;
                stopNestedScroll();
                break;

        }

        // The detector sees the copy before its vertical position is frozen, so fling velocity
        // still follows the real vertical motion.
        gestureDetector.onTouchEvent(vtev);
        // The copy's y at the active pointer is moved back to downY, so the WebView sees only
        // horizontal motion; for example, downY 300 and y 260 shift it by 40. A down exactly at
        // (0, 0) skips this step.
        if (downX != 0 || downY != 0) {
            int index = ev.findPointerIndex(activePointerId);
            if (index < 0) {
                vtev.recycle();
                return false;
            }
            vtev.offsetLocation(0, downY - vtev.getY(index));
        }
        super.onTouchEvent(vtev);
        vtev.recycle();
        // Every event that reaches this point counts as handled, whatever the WebView did with it.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollingHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * May be null; onScrollChanged then only resets the scroll position.
     */
    public void setOnAdjustScrollListener(ScrollAdjustListener l) {
        adjustScrollListener = l;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return scrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollingHelper.stopNestedScroll();
    }

    public class JsBridge{
        /**
         * Callable from page JavaScript as javaCallWidth.onSizeGet.
         */
        @JavascriptInterface
        public void onSizeGet(int width, int height,int scale){
            // Size reports from the page are ignored
        }

    }

}
