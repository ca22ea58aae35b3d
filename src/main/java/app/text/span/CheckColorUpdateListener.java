/*
 * Feeds each frame of the check color fade into the box and asks for a redraw. The animator runs
 * from 1 to 0, so the weight 1 - colorFraction climbs from 0 to 1. That moves currentColor from
 * checkStartColor to checkedColor; for example, a fraction of 0.25 gives a weight of 0.75.
 */
package app.text.span;

import android.animation.ValueAnimator;

import com.sina.mail.view.SmoothCheckBox;

public class CheckColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SmoothCheckBox checkBox;

    public CheckColorUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.colorFraction = (float) animation.getAnimatedValue();
        checkBox.currentColor = SmoothCheckBox.getGradientColor(checkBox.checkStartColor, checkBox.checkedColor,
                1.0f - checkBox.colorFraction);
        checkBox.postInvalidate();
    }
}
