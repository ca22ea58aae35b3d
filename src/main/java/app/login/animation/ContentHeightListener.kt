/*
 * Applies each animated Int as the view's height, so a ValueAnimator.ofInt resizes it frame by
 * frame. The cast fails if the animator yields anything other than an Int.
 */
package app.login.animation

import android.animation.ValueAnimator
import android.view.View

internal class ContentHeightListener(private val contentView: View): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val layoutParams = contentView.layoutParams
        val value = animator.animatedValue as Int
        layoutParams.height = value
        contentView.layoutParams = layoutParams
    }
}
