/*
 * Fills an anti-aliased circle in the chosen color, centered at half the width on both axes, so it
 * is centered only in a square view.
 */
package com.sina.mail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {
    public Paint paint;
    public int radius = -1;
    public int color = Color.parseColor("#40CCAD");

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() / 2;
        // A non-positive radius becomes half the width on the first draw and is kept afterward.
        if (radius <= 0) {
            radius = w;
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(w, w, radius, paint);
    }
}
