/*
 * On each frame of the checked fade, this stores the animated value, which falls from 1 to 0, as
 * the box's fadeFraction. It then recomputes currentColor and requests a redraw.
 */
package com.sina.mail.view;

import android.animation.ValueAnimator;

public final class CheckedFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public CheckedFadeUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float value = (float) animation.getAnimatedValue();

        this.checkBox.fadeFraction = value;

        // The weight passed is 1 - fadeFraction, so it climbs from 0 to 1 as the fade runs.
        this.checkBox.currentColor = SmoothCheckBox.blendColor(1 - checkBox.fadeFraction, checkBox.uncheckedColor, checkBox.checkedColor);

        this.checkBox.postInvalidate();
    }
}
