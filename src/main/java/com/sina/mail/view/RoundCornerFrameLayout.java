/*
 * Frame layout that clips its children to a rounded rectangle and gives the view a matching
 * rounded outline.
 */
package com.sina.mail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.util.Dimens;

public class RoundCornerFrameLayout extends FrameLayout {

    public float cornerRadius;

    public RoundCornerFrameLayout(Context context) {
        super(context);
        initCorners(context);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCorners(context);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCorners(context);
    }

    public final void initCorners(Context context) {
        //  6 dp
        cornerRadius = Dimens.dpToPx(context, 6f);
        // draw in a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOutlineProvider(new RoundCornerOutlineProvider());
    }

    /**
     * Only stores the value; the clip and outline pick it up the next time they are drawn or
     * queried.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setStroke(boolean useStroke) {
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int i = canvas.save();
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Below API 28 the path first replaces the clip region; from API 28 on, ops that widen the
        // clip are not allowed, so only the intersecting clip below runs there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        // Restoring to the saved count drops the clip so later drawing on the same canvas is not
        // cut.
        canvas.restoreToCount(i);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class RoundCornerOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // Uses the measured size, while the clip in dispatchDraw uses the canvas size.
            outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), cornerRadius);
        }
    }
}
