/*
 * A RelativeLayout whose height is forced to its measured width times aspectRatio. A ratio of 0
 * leaves measurement unchanged.
 */
package com.pelravik.mediationsdk.ad.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 按比例显示的容器, 高度 = 宽度 * 比例
 */
public class AspectRatioContainer extends RelativeLayout {
    public float aspectRatio;

    public AspectRatioContainer(Context context, float ratio) {
        super(context);
        aspectRatio = ratio;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio != 0) {
            setMeasuredDimension(
                    View.getDefaultSize(0, widthMeasureSpec),
                    View.getDefaultSize(0, heightMeasureSpec));
            int initialWidth = getMeasuredWidth();
            // For example, a width of 1080 with a ratio of 0.5625 gives a height of 607, because
            // the cast drops the .5. Both specs then become EXACTLY for the normal RelativeLayout
            // pass.
            int initialHeight = (int) (initialWidth * aspectRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A new ratio takes effect only at the next measure pass; this method does not request one.
     */
    public void setAspectRatio(float ratio) {
        this.aspectRatio = ratio;
    }
}
