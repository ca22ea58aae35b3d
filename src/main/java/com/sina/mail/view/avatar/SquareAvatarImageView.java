/*
 * Draws an image center-cropped into the content area with rounded corners. setDrawable turns any
 * drawable into a Bitmap and records its pixel size in drawableWidth and drawableHeight.
 * onSizeChanged records the content size and the rounded-rect bounds. onDraw combines the two to
 * scale the bitmap so it covers the bounds, centering the overflow. All image setters go through
 * setDrawable, bypassing the ImageView's own drawable.
 */
package com.sina.mail.view.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.mail.R;

public class SquareAvatarImageView extends AppCompatImageView {

    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;

    public Matrix matrix = new Matrix();
    public BitmapShader shader;
    public Bitmap bitmap;
    public Paint paint = new Paint();
    public RectF bounds = new RectF();
    /**
     * A negative value means unset: readAttributes may replace it, and initPaint fills in 6 dp
     * only if it is still negative.
     */
    public int cornerRadius = -1;

    public float viewWidth;
    public float viewHeight;
    public float drawableWidth;
    public float drawableHeight;

    public SquareAvatarImageView(Context context) {
        super(context);
        initPaint();
    }

    public SquareAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public SquareAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        if (cornerRadius < 0) {
            // Converts dp to px with rounding: density 2.0 gives 12.5, truncated to 12.
            cornerRadius = (int) (6 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        if (a == null) return;

        // index of the corner radius in the AvatarImageView styleable
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            // Only index 2 of the shared styleable is read; the other attributes are ignored by
            // this view.
            if (attr == 2) {
                cornerRadius = a.getDimensionPixelSize(attr, (int) (6 * getContext().getResources().getDisplayMetrics().density + 0.5f));
            }
        }

        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no bitmap, nothing is drawn, not even the ImageView's own drawable.
        if (bitmap == null || bitmap == null) return;

        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        matrix.reset();

        float scale;
        float padLeft = 0;
        float padTop = 0;
        // Compares aspect ratios by cross-multiplying instead of dividing; this is true when
        // drawableWidth/drawableHeight exceeds viewWidth/viewHeight.
        if (viewHeight * drawableWidth > viewWidth * drawableHeight) {
            // image is relatively wider than the view: fit the height, center horizontally
            scale = viewHeight / drawableHeight;
            matrix.setScale(scale, scale);
            // Example: a 100x100 view and a 200x100 image give 100*200 > 100*100, so scale is 1.0
            // and padLeft is -(200 - 100)/2 = -50, trimming 50 px from each side.
            padLeft += -(drawableWidth * scale - viewWidth) / 2;
        } else {
            // An image that is relatively taller, or of equal ratio, is fitted to the width and
            // centered vertically, with equal amounts trimmed from top and bottom.
            scale = viewWidth / drawableWidth;
            matrix.setScale(scale, scale);
            padTop += -(drawableHeight * scale - viewHeight) / 2;
        }

        // The padding offsets put the shader in the same coordinates as bounds, which starts at
        // the padding edge.
        matrix.postTranslate(padLeft + getPaddingLeft(), padTop + getPaddingTop());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only pixels inside bounds are painted, so the scaled bitmap's overflow along the long
        // axis is cut off.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h - getPaddingTop() - getPaddingBottom();
        viewWidth = w - getPaddingLeft() - getPaddingRight();
        // bounds is the content rectangle in view coordinates; it is also the rectangle drawn in
        // onDraw.
        bounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    private void setBitmap(Bitmap bmp) {
        if (bmp == null) return;
        if (bmp != bitmap) {
            bitmap = bmp;
            invalidate();
        }
    }

    public void setDrawable(Drawable drawable) {
        Bitmap bmp = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                // The crop math in onDraw uses the bitmap's pixel size, stored alongside the bitmap.
                bmp = ((BitmapDrawable) drawable).getBitmap();
                // The size is recorded only for a non-null bitmap; a null bitmap leaves both sizes
                // as they were, and setBitmap ignores it.
                if (bmp != null) {
                    drawableWidth = bmp.getWidth();
                    drawableHeight = bmp.getHeight();
                }
            } else {
                try {
                    Bitmap rendered;
                    if (drawable instanceof ColorDrawable) {
                        rendered = Bitmap.createBitmap(1, 1, defaultConfig);
                    } else {
                        rendered = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), defaultConfig);
                    }
                    Canvas canvas = new Canvas(rendered);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    // The canvas wraps the rendered bitmap, so these equal its width and height
                    // (1x1 for a ColorDrawable).
                    drawableWidth = canvas.getWidth();
                    drawableHeight = canvas.getHeight();
                    bmp = rendered;
                } catch (Exception e) {
                    // On failure, the recorded sizes and the previous bitmap are left unchanged.
                    e.printStackTrace();
                }
            }
        }
        setBitmap(bmp);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bm gives a drawable with no bitmap, which setDrawable then passes on as null for
        // setBitmap to ignore.
        setDrawable(new BitmapDrawable(bm));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        setDrawable(getContext().getDrawable(resId));
    }
}
