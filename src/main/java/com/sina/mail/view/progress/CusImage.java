package com.sina.mail.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.sina.mail.MailApp;

import app.util.Dimens;

/**
 * This class draws a circular progress arc
 * according to the progress state
 */

public class CusImage extends View {

    public RectF arcBounds; // bounds of the arc
    public Paint arcPaint = new Paint(); // paint for the arc
    public Paint backgroundPaint; // transparent background paint
    public int diameter = 0; // size of the view in px
    public float sweepAngle; // current sweep of the arc
    public float startAngle; // start angle of the arc
    public int progressState = 0; // progress state

    public CusImage(Context context,MasterLayout TL) {
        super(context);
        getContext().getResources().getDisplayMetrics();

        //converting dp to px so the size is the same on every screen
        this.diameter = Dimens.dpToPx(MailApp.getInstance2(), 40.0f);

        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(0, 161, 234));
        // The stroke is 7 px and does not scale with density. The arc rect is inset 5% of the
        // diameter on each side, e.g. 120 px gives 6..114. That leaves room for the outer half of
        // the stroke.
        arcPaint.setStrokeWidth(7);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.TRANSPARENT);


        //define the bounds of the RectF
        this.arcBounds = new RectF((float) (diameter * 0.05), (float) (diameter * 0.05), (float) (diameter * 0.95), (float) (diameter * 0.95));

    }

    /**sets the sweep angle from the progress percentage
     * @param v progress in percent
     */
    public void setupprogress(int v){
        /**
         * To understand this let's assume the total progress to be 100% and a circle to be 360 degrees
         */
        this.sweepAngle= (float) (v*3.6);
    }

    /**
     * draws the progress arc
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // draw the arc on canvas
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        // -90 degrees starts the arc at 12 o'clock. This takes effect from the next frame. Calling
        // invalidate from onDraw keeps frames coming while the sweep is under 360 and the state is
        // 0.
        startAngle = -(float) 90;
        //keep redrawing while the arc is not complete
        if (sweepAngle < 360.0f && progressState == 0)
            invalidate();

            //if progress state is complete reset the arc and redraw
        else if (progressState == 1) {
            // State 1 means complete. The arc resets and the state returns to 0, and one more
            // frame draws an empty arc.
            sweepAngle = 0;
            startAngle = -(float) 90;
            progressState = 0;
            invalidate();
        }
        else {
            // A full sweep, or any other state, clears the arc but schedules no further frame.
            sweepAngle = 0;
            startAngle = -(float) 90;
        }
    }

    /**
     * measures the view, defaulting to the diameter
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to the 40dp diameter. EXACTLY takes the parent's size, and AT_MOST caps it at
        // the diameter. The arc rect always follows diameter, not the measured size.
        int x = diameter;
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(x, widthSize);
        } else {
            width = x;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(x, heightSize);
        } else {
            height = x;
        }
        setMeasuredDimension(width, height);
    }
}
