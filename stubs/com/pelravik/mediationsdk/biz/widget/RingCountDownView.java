// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the ring around an ad's
// close button that empties as the auto-close countdown runs.
package com.pelravik.mediationsdk.biz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RingCountDownView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int countdownSeconds;
    private float left = 1f;
    private ValueAnimator animator;

    public RingCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setCountdownTime(int seconds) {
        countdownSeconds = seconds;
    }

    public void startCountdown() {
        stopCountdown();
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(countdownSeconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            left = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopCountdown() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * left, false, paint);
    }
}
