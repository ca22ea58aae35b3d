/*
 * Drives the height of the picker activity's view pager during an animation, moving it linearly
 * from a start height to an end height as the animated fraction goes from 0 to 1. Each update also
 * writes the pager's current width back into its layout params.
 */
package app.filepicker.pager;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.sina.mail.lib.filepicker.AlohaActivity;

import java.lang.ref.WeakReference;

public class CropHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

    public final AlohaActivity activity;
    public final int endHeight;
    public final int startHeight;

    public CropHeightAnimatorListener(AlohaActivity activity, int endHeight, int startHeight) {
        this.activity = activity;
        this.endHeight = endHeight;
        this.startHeight = startHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float cVal = (Float) animation.getAnimatedValue();
        // Interpolate the pager height from its start height to the target height
        int newHeight = (int) ((endHeight - startHeight) * cVal + startHeight);

        ViewPager viewPager = this.activity.viewPager;
        int width = viewPager.getWidth();
        WeakReference<View> viewWeakReference = new WeakReference<>(viewPager);
        View view = viewWeakReference.get();
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // If the pager has no layout params yet, new ones are built from the current width and
            // the interpolated height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, newHeight);
            } else {
                // A value of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, and such values are
                // not copied into existing params.
                if (width != -1) {
                    params.width = width;
                }
                if (newHeight != -1) {
                    params.height = newHeight;
                }
            }
            // Setting the params triggers a new layout, so the height change shows on every
            // animation frame.
            viewWeakReference.get().setLayoutParams(params);
        }
    }
}
