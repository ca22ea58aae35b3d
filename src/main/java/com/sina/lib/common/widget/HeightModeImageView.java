/*
 * Image view whose measured height follows its width according to heightMode. Mode 1 makes the
 * view square, mode 2 caps its height at four thirds of the width, and mode 0 keeps normal
 * measuring.
 */
package com.sina.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class HeightModeImageView extends AppCompatImageView {

    /**
     * {@link #setHeightMode}
     */
    public int heightMode = 2;

    public HeightModeImageView(Context context) {
        this(context, null);
    }

    public HeightModeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightModeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置高度模式
     *
     * @param heightMode 控制ImageView逻辑高度的方式
     *                   0：根据设置的maxHeight/maxWidth，自适应高度
     *                   1：ImageView的高度=宽度；
     *                   2：ImageView的最大高度=宽度*4/3；
     */
    public void setHeightMode(int heightMode) {
        // Values outside 0 to 2 are ignored, and the previous mode stays in place.
        if (heightMode < 0) return;
        if (heightMode > 2) return;
        this.heightMode = heightMode;
    }

    public int getHeightMode() {
        return heightMode;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An exact width is used as it is. Otherwise the normal measure runs first, to learn the
        // width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = parentWidthSize;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = this.getMeasuredWidth();
        }
        // With no usable width, no ratio can be applied, so the default measure result stands.
        if (width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        switch (heightMode) {
            case 0:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case 1:
                // Ignores the height spec. For example, width 300 gives a 300 by 300 view.
                setMeasuredDimension(width, width);
                break;
            case 2:
                // Width 300 sets a maximum height of 400, which the following measure then
                // applies. The value is set again on every measure pass, so it tracks width
                // changes.
                this.setMaxHeight(width * 4 / 3);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }
}
