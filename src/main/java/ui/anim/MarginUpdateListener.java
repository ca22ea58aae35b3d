/*
 * Animates a message cell's checkbox left margin by writing each frame's value into one shared
 * MarginLayoutParams and reapplying it.
 */
package ui.anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.sina.mail.layout.maillist.MessageCell;

public final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MessageCell cell;
    public final ViewGroup.MarginLayoutParams params;

    public MarginUpdateListener(MessageCell cell, ViewGroup.MarginLayoutParams params) {
        this.cell = cell;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator anim) {
        // The animated value must be a Float, or the cast throws; it is scaled down by 1000 and
        // truncated, so 48500f gives a margin of 48.
        double widthProgress = (Float) anim.getAnimatedValue() / (1000f);
        params.leftMargin = (int) widthProgress;
        cell.checkBox.setLayoutParams(params);
    }
}
