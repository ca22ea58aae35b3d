/*
 * Feeds each frame of the uncheck color fade into the box and asks for a redraw. The fraction from
 * 0 to 1 is used as it stands, so currentColor moves from checkedColor at 0 to uncheckTargetColor
 * at 1. A fraction of 0.5 gives the midpoint between them; unlike the check listener, nothing is
 * inverted.
 */
package app.text.span;

import android.animation.ValueAnimator;

import com.sina.mail.view.SmoothCheckBox;

public class UncheckColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SmoothCheckBox checkBox;

    public UncheckColorUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.colorFraction = (float) animation.getAnimatedValue();
        checkBox.currentColor = SmoothCheckBox.getGradientColor(checkBox.checkedColor,
                checkBox.uncheckTargetColor, checkBox.colorFraction);
        checkBox.postInvalidate();
    }
}
