/*
 * On each frame of the unchecked fade, this stores the animated value, which rises from 0 to 1, as
 * fadeFraction. It then recomputes currentColor from checkedColor and floorColor and requests a
 * redraw.
 */
package com.sina.mail.view;

import android.animation.ValueAnimator;

public final class UncheckedFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public UncheckedFadeUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        final float value = (float) animation.getAnimatedValue();

        this.checkBox.fadeFraction = value;

        // Unlike the checked fade, the fraction is passed straight through here rather than
        // inverted.
        this.checkBox.currentColor = SmoothCheckBox.blendColor(this.checkBox.fadeFraction, checkBox.checkedColor, checkBox.floorColor);

        this.checkBox.postInvalidate();
    }
}
