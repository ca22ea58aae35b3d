/*
 * Draws a vertical wheel of adapter rows and keeps three pieces of state in step: selectedIndex,
 * the pixel scrollOffset, and the fling bounds minFlingY and maxFlingY measured from the selected
 * row. Touch moves drag scrollOffset directly, while gestures the detector consumes and finger-up
 * settling go through the OverScroller, which computeScroll reads each frame. Once the scroller
 * finishes, the nearest row is chosen through select, which resets the offset and bounds and then
 * notifies the listener. The adapter must be attached with setAdapter, which links it back so its
 * refresh can reach onDataChanged.
 */
package com.sina.mail.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import picker.PickerFlingListener;

/**
 * A wheel of text items, one row selected in the middle. Dragging or flinging scrolls it; when it
 * settles, the nearest row becomes selected and the listener hears the old and new positions.
 */
public class PickerView extends View {

    /** One row of the wheel. */
    public interface PickerItem {
        String getText();
    }

    /**
     * The rows. A subclass gives either getItem or createItem (the two names the pickers use for
     * the same call).
     */
    public abstract static class PickerAdapter<T extends PickerItem> {
        PickerView picker;

        public abstract int getCount();

        /**
         * Each default calls the other, so a subclass must override at least one of the two.
         */
        public T getItem(int position) {
            return createItem(position);
        }

        public T createItem(int position) {
            return getItem(position);
        }

        /** The rows changed: the wheel keeps its position within the new count and redraws. */
        public void refresh() {
            if (picker != null) picker.onDataChanged();
        }
    }

    /** Told when the selected row changes, under either of the two names the pickers use. */
    public interface ScrollListener {
        default void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
            onValueChanged(pickerView, oldPosition, newPosition);
        }

        default void onValueChanged(PickerView pickerView, int oldPosition, int newPosition) {
        }
    }

    /**
     * Sets the measured height and how many rows around the centre onDraw paints.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int DEFAULT_MAX_COUNT = 100;

    private PickerAdapter<? extends PickerItem> adapter;
    private ScrollListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    public final OverScroller scroller;
    public int itemHeight;
    public int selectedIndex;
    /** Scroll position in pixels: selectedIndex * itemHeight when settled. */
    public int scrollOffset;
    /**
     * Fling limits relative to the selected row: with 10 rows, row 3 selected and itemHeight 120,
     * they are -360 and 720.
     */
    public int minFlingY;
    public int maxFlingY;
    /**
     * How far a drag may pass either end, one row by default.
     */
    public int overFlingY;
    public int lastFlingY;
    public boolean isFlinging;
    private float lastTouchY;
    private int maxCount = DEFAULT_MAX_COUNT;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The row height is 40 density-independent pixels, so density 2 gives 80 px.
        itemHeight = (int) (40 * density);
        overFlingY = itemHeight;
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new PickerFlingListener(this));
    }

    public PickerAdapter<? extends PickerItem> getAdapter() {
        return adapter;
    }

    public void setAdapter(PickerAdapter<? extends PickerItem> adapter) {
        this.adapter = adapter;
        // The back link lets the adapter's refresh call onDataChanged.
        adapter.picker = this;
        onDataChanged();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnSelectedItemChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedIndex;
    }

    /** Selects the row at once; the listener hears it when the row changes. */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        isFlinging = false;
        select(clamp(position));
    }

    public void refresh() {
        if (adapter != null) adapter.refresh();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int clamp(int position) {
        // An empty adapter gives min(position, -1), which the outer max lifts to 0, so the result
        // is never negative.
        return Math.max(0, Math.min(position, count() - 1));
    }

    void onDataChanged() {
        int last = Math.max(0, count() - 1);
        minFlingY = -selectedIndex * itemHeight;
        maxFlingY = (last - selectedIndex) * itemHeight;
        // Shrinking the rows below the selection moves it to the last row, and select notifies the
        // listener of that change.
        if (selectedIndex > last) {
            select(last);
        } else {
            scrollOffset = selectedIndex * itemHeight;
            invalidate();
        }
    }

    private void select(int position) {
        int old = selectedIndex;
        // This guards against a negative index even when the caller passed a raw position.
        selectedIndex = Math.max(0, position);
        scrollOffset = selectedIndex * itemHeight;
        minFlingY = -selectedIndex * itemHeight;
        maxFlingY = (Math.max(0, count() - 1) - selectedIndex) * itemHeight;
        invalidate();
        if (old != selectedIndex && listener != null) {
            listener.onScrolled(this, old, selectedIndex);
        }
    }

    /** Scrolls back to the selected row over the given time in milliseconds. */
    public void scrollToSelected(int duration) {
        // This rounds to the nearest row: an offset of 130 with itemHeight 100 gives row 1, so the
        // scroll moves by -30.
        int target = Math.round(scrollOffset / (float) itemHeight);
        scroller.forceFinished(true);
        isFlinging = false;
        scroller.startScroll(0, scrollOffset, 0, clamp(target) * itemHeight - scrollOffset, duration);
        lastFlingY = scrollOffset;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        if (isFlinging) {
            // Fling positions are relative to the selected row.
            scrollOffset = selectedIndex * itemHeight + scroller.getCurrY();
            lastFlingY = scroller.getCurrY();
        } else {
            // Outside a fling, startScroll was given the absolute offset, so it is copied as it
            // is.
            scrollOffset = scroller.getCurrY();
        }
        if (scroller.isFinished()) {
            isFlinging = false;
            // Settling always ends on a real row, even when a fling overshoots the ends.
            select(clamp(Math.round(scrollOffset / (float) itemHeight)));
        } else {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        // When the detector consumes the event the manual handling is skipped, so a drag step and
        // a fling never run for the same event.
        if (gestureDetector.onTouchEvent(event)) {
            invalidate();
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isFlinging = false;
                lastTouchY = event.getY();
                // Returning true on down is needed for the view to receive the later move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = (count() - 1) * itemHeight;
                // The drag follows the finger, inverted, and stays within one overFlingY beyond
                // either end: 5 rows of 100 px allow -100 to 500.
                scrollOffset = (int) Math.max(-overFlingY, Math.min(max + overFlingY,
                        scrollOffset + lastTouchY - event.getY()));
                lastTouchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling that is still running settles in computeScroll instead.
                if (!isFlinging) scrollToSelected(200);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        if (n == 0) return;
        float centerY = getHeight() / 2f;
        // This paints only the rows near the centre plus one on each side: offset 500 with
        // itemHeight 100 gives rows 2 to 8.
        int first = Math.max(0, scrollOffset / itemHeight - VISIBLE_ROWS / 2 - 1);
        int last = Math.min(n - 1, scrollOffset / itemHeight + VISIBLE_ROWS / 2 + 1);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = first; i <= last; i++) {
            // Row i sits exactly at the centre when scrollOffset equals i times itemHeight.
            float y = centerY + i * itemHeight - scrollOffset;
            // The row within half a row of the centre is drawn black, even mid-scroll.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text vertically on y.
            canvas.drawText(adapter.getItem(i).getText(), getWidth() / 2f,
                    y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
