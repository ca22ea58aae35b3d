/*
 * Password field that draws an eye icon at the right edge, left of which the base class's clear
 * icon sits, and toggles between hidden and shown text when a touch ends over the eye. init sets
 * single-line hidden mode and loads both eye bitmaps; onDraw picks one by passwordVisible, and
 * onTouchEvent flips that flag and the transformation method together.
 */
package com.sina.mail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sina.mail.free.R;

public class PasswordEditText extends ClearEditText {
    public boolean passwordVisible;
    public Bitmap openBitmap;
    public Bitmap closeBitmap;
    public int iconWidth, iconPadding;

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        passwordVisible = false;
        init(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        passwordVisible = false;
        init(context);
    }

    public PasswordEditText(Context context) {
        super(context);
        passwordVisible = false;
        init(context);
    }


    private void init(Context context) {
        setSingleLine();
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The eye icon takes the same width as the clear icon, and the base class's spacing value
        // serves as the gap around both.
        iconWidth = getmWidth_clear();
        iconPadding = getInterval();
        h += iconWidth + iconPadding;
        closeBitmap = a(R.drawable.close, context);
        openBitmap = a(R.drawable.open, context);
    }


    /**
     * 按偏移缩放绘制清除按钮
     */
    @Override
    public void b(int distance_x_position, Canvas canvas) {


        // alpha falls as the offset grows, and the rectangle below is alpha times the full size,
        // centered in the clear icon's slot left of the eye: with width 40, padding 10 and offset
        // 25, alpha is 0.5, giving a 20-pixel square running from 30 to 10 pixels left of the
        // slot's right end.
        float alpha = 1 - (float) distance_x_position / (float) (getmWidth_clear() + iconPadding);

        //清除按钮位移
        float iconClearLeft = getWidth() + getScrollX() - iconPadding - iconWidth - iconPadding - ((1 - alpha) / 2 + alpha) * getmWidth_clear();
        float iconClearRight = getWidth() + getScrollX() - iconPadding - iconWidth - iconPadding - getmWidth_clear() * (1 - alpha) / 2;
        int iconClearTop = (int) ((getHeight() - getmWidth_clear() * alpha) / 2);
        int iconClearBottom = (int) (getmWidth_clear() * alpha + iconClearTop);

        Rect clearRect = new Rect((int)iconClearLeft, iconClearTop, (int)iconClearRight, iconClearBottom);
        canvas.drawBitmap(getmBitmap_clear(), null, clearRect, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Adding getScrollX keeps the icon pinned to the visible right edge when the text scrolls
        // horizontally.
        int left = getWidth() + getScrollX() - iconPadding - iconWidth;
        int top = (getHeight() - iconWidth) / 2;
        int right = getWidth() + getScrollX() - iconPadding;
        int buttom = top + iconWidth;
        Rect rect = new Rect(left, top, right, buttom);

        if (passwordVisible) {
            canvas.drawBitmap(openBitmap, null, rect, null);
        } else {
            canvas.drawBitmap(closeBitmap, null, rect, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit test covers only the icon's horizontal range, at any height.
            if (getWidth() - iconPadding - iconWidth < event.getX() && event.getX() < getWidth() - iconPadding) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }
        return super.onTouchEvent(event);
    }


}
