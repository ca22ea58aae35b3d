/*
 * Animates a SmoothCheckBox when clicked: the click toggles its state, then starts a colour fade
 * and a scale pulse. Their per-frame listeners write into the box's public fields and request
 * redraws. Only the checked branch schedules CheckMarkRunnable, which turns the tick on after the
 * pulse ends.
 */
package com.sina.mail.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final SmoothCheckBox checkBox;

    public CheckBoxClickListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        SmoothCheckBox cb = this.checkBox;

        cb.toggle();

        // Tick state is cleared before either branch runs, so any tick drawing starts again from
        // nothing.
        cb.drawTick = false;

        cb.tickDistance = 0;

        // isChecked() is read after toggle(), so this branch handles the change to checked.
        if (cb.isChecked()) {

            // Fade
            ValueAnimator fadeAnim = ValueAnimator.ofFloat(1, 0);

            // The fade lasts two-thirds of animDuration, so it finishes before the scale pulse
            // does.
            fadeAnim.setDuration(cb.animDuration / 3 * 2);
            fadeAnim.setInterpolator(new LinearInterpolator());

            fadeAnim.addUpdateListener(new CheckedFadeUpdateListener(cb));
            fadeAnim.start();

            // Scale
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.8f, 1);

            // The scale goes 1 → 0.8 → 1 and, with the linear interpolator, reaches 0.8 exactly
            // halfway through.
            scaleAnim.setDuration(cb.animDuration);
            scaleAnim.setInterpolator(new LinearInterpolator());

            scaleAnim.addUpdateListener(new CheckedScaleUpdateListener(cb));
            scaleAnim.start();

            // The delay is the full animDuration, so the tick appears only after the pulse has
            // finished.
            cb.postDelayed(new CheckMarkRunnable(cb), cb.animDuration);

        } else {

            // Fade
            ValueAnimator fadeAnim = ValueAnimator.ofFloat(0, 1);

            fadeAnim.setDuration(cb.animDuration);
            fadeAnim.setInterpolator(new LinearInterpolator());

            fadeAnim.addUpdateListener(new UncheckedFadeUpdateListener(cb));
            fadeAnim.start();

            // Scale
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.8f, 1);

            scaleAnim.setDuration(cb.animDuration);
            scaleAnim.setInterpolator(new LinearInterpolator());

            scaleAnim.addUpdateListener(new UncheckedScaleUpdateListener(cb));
            scaleAnim.start();
        }
    }
}
