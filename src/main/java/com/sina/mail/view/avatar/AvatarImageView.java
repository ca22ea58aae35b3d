/*
 * Draws an image as a circle-cropped avatar with an optional ring border, in place of the
 * ImageView's own drawing. Images from setImageDrawable and setImageResource go through
 * setDrawable, which turns them into a Bitmap and passes it to setBitmap; setBitmap stores it and
 * requests a redraw. onSizeChanged sets radius and center, and onDraw and drawBitmap use them to
 * scale the bitmap into the circle through a BitmapShader. Constructors given attributes read them
 * before building the paints, so the paints pick up the XML colors and widths.
 */
package com.sina.mail.view.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.mail.R;

public class AvatarImageView extends AppCompatImageView {

    public static final int[] defaultColors = new int[]{
            -12272794,
            -11154211,
            -4491469,
            -39339,
            -17596,
            -12276993
    };

    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    public static final Bitmap.Config lowQualityConfig = Bitmap.Config.ARGB_4444;

    public int fillColor = defaultColors[0];
    public int textColor = Color.WHITE;
    public int borderColor = Color.WHITE;
    public int borderWidth = 4;
    public float textSizeRatio = 0.4f;
    public float circleRatio = 0.8f;
    /**
     * Half the shorter content side, in pixels. It is set by onSizeChanged and stays zero until
     * then, so a draw before layout paints nothing.
     */
    public int radius;
    /**
     * The center is the content area's top-left corner plus radius, so in a non-square view the
     * circle sits against the left or top padding edge.
     */
    public int centerX;
    public int centerY;
    public boolean showBorder = false;
    public String text = "";

    public Paint textPaint;
    public Paint.FontMetrics fontMetrics;
    public Paint borderPaint;
    public Paint backgroundPaint;
    public Paint bitmapPaint;

    public Matrix matrix;
    public BitmapShader shader;
    public Bitmap bitmap;

    public AvatarImageView(Context context) {
        super(context);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes runs before initPaints because initPaints copies textColor, borderColor
        // and borderWidth into the paints; in the other order the paints would keep the field
        // defaults.
        readAttributes(context, attrs);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        matrix = new Matrix();
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // With no attributes, every field keeps its declared default.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        if (a == null) return;

        // indices into the AvatarImageView styleable
        int count = a.getIndexCount();
        // Only attributes actually present are visited, so unset ones keep their field defaults;
        // each getter's fallback matches that default.
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == 6) {
                textSizeRatio = a.getFloat(attr, 0.4f);
            } else if (attr == 5) {
                circleRatio = a.getFloat(attr, 0.8f);
            } else if (attr == 1) {
                borderWidth = a.getDimensionPixelSize(attr, 4);
            } else if (attr == 0) {
                borderColor = a.getColor(attr, Color.WHITE);
            } else if (attr == 4) {
                textColor = a.getColor(attr, Color.WHITE);
            } else if (attr == 3) {
                showBorder = a.getBoolean(attr, false);
            }
        }

        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no bitmap, only the border (if enabled) is drawn. super.onDraw is not called, so
        // the ImageView's own drawable is never drawn here.
        if (bitmap != null) {
            if (bitmap != null) {
                drawBitmap(canvas, bitmap, true);
            }
        }

        if (showBorder) {
            // A stroke straddles its path, so pulling the path in by half the width keeps the ring
            // inside radius: radius 50 and borderWidth 4 give a path at 48, inked from 46 to 50.
            canvas.drawCircle(centerX, centerY, radius - borderWidth / 2, borderPaint);
        }
    }

    public final void drawBitmap(Canvas canvas, Bitmap bmp, boolean resize) {
        // A new shader is built on each draw so it uses the bitmap passed in; CLAMP extends the
        // edge pixels wherever the bitmap does not reach the circle's edge.
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix.reset();

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (resize) {
            // scale the shorter side to the circle's diameter and center the longer side
            int size = Math.min(width, height);
            // Example: a 200x100 bitmap with radius 50 gives size 100 and scale 1.0, so the height
            // exactly fills the diameter.
            float scale = radius * 2f / size;

            matrix.setScale(scale, scale);
            if (width > height) {
                // Continuing the example with no padding: move = -(100 - 50) = -50, which puts the
                // scaled bitmap's horizontal middle (100 - 50 = 50) on centerX, with its top at
                // the top padding.
                float move = -(width * scale / 2 - radius - getPaddingLeft());
                matrix.postTranslate(move, getPaddingTop());
            } else {
                float move = -(height * scale / 2 - radius - getPaddingTop());
                matrix.postTranslate(getPaddingLeft(), move);
            }
        } else { // unscaled, centered on the circle
            // The halving uses integer division, so a 101-pixel-wide bitmap is treated as having a
            // half width of 50.
            matrix.postTranslate(-(width * 1 / 2 - radius - getPaddingLeft()), -(height * 1 / 2 - radius - getPaddingTop()));
        }

        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(centerX, centerY, radius, bitmapPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int width = w - left - right;
        int height = h - top - bottom;
        // Example: 120x100 content gives rad 50 and center (50, 50), so the circle is left-aligned
        // in the wider area.
        int rad = (width < height) ? width / 2 : height / 2;
        radius = rad;
        centerX = rad + getPaddingLeft();
        centerY = rad + getPaddingTop();

        // Text size is a fraction of the diameter: a 100 px diameter with ratio 0.4 gives 40 px.
        float textSize = rad * 2 * textSizeRatio;
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
    }

    public void setBitmap(Bitmap bmp) {
        // Null is ignored, so the previous bitmap stays on screen; passing the same instance again
        // skips the redraw.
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
                bmp = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap rendered;
                    if (drawable instanceof ColorDrawable) {
                        // ColorDrawable reports no intrinsic size, so a single pixel is rendered
                        // and the shader matrix stretches it across the circle.
                        rendered = Bitmap.createBitmap(1, 1, defaultConfig);
                    } else {
                        // A drawable with zero or negative intrinsic size makes createBitmap
                        // throw. The catch leaves bmp null, and setBitmap then keeps the old
                        // image.
                        rendered = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), defaultConfig);
                    }
                    Canvas canvas = new Canvas(rendered);
                    // The bounds must match the target bitmap, or the drawable would draw at
                    // whatever bounds it had before.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bmp = rendered;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        setBitmap(bmp);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // This goes to setDrawable without calling super, so the image exists only in the bitmap
        // field that onDraw uses.
        setDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        setDrawable(getContext().getDrawable(resId));
    }

    public void setTextColor(int color) {
        // textPaint's color is kept in step with the field, and a redraw happens only when the
        // color actually changes.
        if (textColor != color) {
            textColor = color;
            textPaint.setColor(color);
            invalidate();
        }
    }
}
