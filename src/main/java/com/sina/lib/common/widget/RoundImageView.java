/*
 * Image view with rounded corners. After the image is drawn, a RoundRectShape painted in DST_OUT
 * mode erases everything outside a rounded inner rectangle. The radius comes from the radius
 * styleable attribute. The shape is built on the first layout that changes the bounds, then
 * resized to the view on each such layout.
 */
package com.sina.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.lib.common.R;

import java.util.Arrays;

public class RoundImageView extends AppCompatImageView {

    public float radius = 0F;

    public Shape shape;
    public Paint paint;
    public RoundImageView(Context context) {
        this(context, null, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A separate layer makes the DST_OUT paint clear pixels only within this view's own layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);
        // The default of 0 leaves the inner corners square.
        radius = array.getFloat(R.styleable.RoundImageView_radius, 0);
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF000000);
        // DST_OUT keeps the destination only where the shape is not painted, so the black colour
        // itself never shows and only its opacity matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        canvas.save();
        super.onDraw(canvas);
        if (this.shape != null) {
            this.shape.draw(canvas, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Unchanged bounds keep the existing shape size.
        if (!changed) {
            return;
        }
        if (this.shape == null) {
            float[] outerRadius = new float[8]; //外部圆角半径
            Arrays.fill(outerRadius, 0F);
            // The padding values act as insets of the hollow part. Padding of 0 becomes 1, so with
            // no padding a 1 pixel border is still erased on every side.
            int _l = getPaddingLeft() <= 0 ? 1 : getPaddingLeft();
            int _r = getPaddingRight() <= 0 ? 1 : getPaddingRight();
            int _t = getPaddingTop() <= 0 ? 1 : getPaddingTop();
            int _b = getPaddingBottom() <= 0 ? 1 : getPaddingBottom();
            RectF rect = new RectF(_l, _t, _r, _b); //中空部分的矩形
            float[] innerRadius = new float[8]; //内部圆角半径
            Arrays.fill(innerRadius, radius);
            shape = new RoundRectShape(outerRadius, rect, innerRadius); //形状
        }
        // Resizing to the current view size keeps the hollow rectangle inset from the actual
        // edges.
        this.shape.resize(getWidth(), getHeight());
    }
}
