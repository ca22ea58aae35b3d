/*
 * Runs when the check box is clicked. It flips the box's checked state and starts a color fade and
 * a scale pulse. The listeners in this package write each animated value into the box's public
 * fields and ask for a redraw. Every click hides the tick first. After a check, a delayed runnable
 * shows the tick again once animDuration has passed. After an uncheck, the tick stays hidden.
 */
package app.text.span;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sina.mail.view.SmoothCheckBox;

public class CheckBoxClickListener implements View.OnClickListener {

    public final SmoothCheckBox checkBox;

    public CheckBoxClickListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {

        // Toggle first so that isChecked below already reports the new state.
        checkBox.toggle();

        // Clear the tick and its progress so the tick is not drawn while the animations run.
        checkBox.drawTick = false;
        checkBox.tickProgress = 0;

        if ((checkBox.isChecked())) {

            // The fraction runs from 1 down to 0, and CheckColorUpdateListener turns it around
            // into a blend weight.
            ValueAnimator mAnimator = ValueAnimator.ofFloat(1, 0);
            // The color fade takes two thirds of the full time, e.g. an animDuration of 300 gives
            // 200 ms.
            mAnimator.setDuration(checkBox.animDuration / 3 * 2);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new CheckColorUpdateListener(checkBox));
            mAnimator.start();

            // scale animation
            mAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
            mAnimator.setDuration(checkBox.animDuration);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new CheckScaleUpdateListener(checkBox));
            mAnimator.start();

            // Shows the tick only after the scale pulse has had its full time to finish.
            checkBox.postDelayed(new EnableClickRunnable(checkBox), checkBox.animDuration);

        } else {
            // The uncheck fade counts up from 0 to 1 and is used as the blend weight as it stands.
            ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(checkBox.animDuration);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new UncheckColorUpdateListener(checkBox));
            mAnimator.start();

            // scale animation
            mAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
            mAnimator.setDuration(checkBox.animDuration);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new UncheckScaleUpdateListener(checkBox));
            mAnimator.start();
        }

    }
}
