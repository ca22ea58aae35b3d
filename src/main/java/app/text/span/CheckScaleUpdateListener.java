/*
 * Copies each scale value straight into the box's scale field and asks for a redraw. With the 1 →
 * 0.8 → 1 animator, the box shrinks and then returns to full size.
 */
package app.text.span;

import android.animation.ValueAnimator;

import com.sina.mail.view.SmoothCheckBox;

public class CheckScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SmoothCheckBox checkBox;

    public CheckScaleUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.scale = (float) animation.getAnimatedValue();
        checkBox.postInvalidate();
    }
}
