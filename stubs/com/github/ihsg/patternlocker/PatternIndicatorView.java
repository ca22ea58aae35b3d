/*
 * Stand-in for the pattern-lock view library (com.github.ihsg:PatternLocker): a small 3x3 grid that
 * shows the cells of a pattern being set.
 */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitIndexList = new ArrayList<>();
    private boolean isError;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateState(List<Integer> hitIndexList, boolean isError) {
        this.hitIndexList.clear();
        if (hitIndexList != null) this.hitIndexList.addAll(hitIndexList);
        this.isError = isError;
        invalidate();
    }

    /**
     * This stub draws only dots in fixed colours, while the library's indicator also draws the
     * lines linking the hit cells and takes custom cell and line views.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float step = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            boolean hit = hitIndexList.contains(i);
            paint.setColor(!hit ? Color.LTGRAY : isError ? Color.RED : Color.parseColor("#2B7DF7"));
            canvas.drawCircle(step * (i % 3) + step / 2, step * (i / 3) + step / 2, step / 6, paint);
        }
    }
}
