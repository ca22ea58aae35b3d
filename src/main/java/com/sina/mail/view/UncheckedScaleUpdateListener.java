/*
 * On each frame of the unchecked pulse, this copies the animated value (1 → 0.8 → 1) into the
 * box's scale field and requests a redraw. postInvalidate lets that request come from a non-UI
 * thread.
 */
package com.sina.mail.view;

import android.animation.ValueAnimator;

public final class UncheckedScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public UncheckedScaleUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float value = (float) animation.getAnimatedValue();

        this.checkBox.scale = value;

        this.checkBox.postInvalidate();
    }

}
