/*
 * Drives the login layout from a Float animation. Each frame moves the login button's guideline
 * through the owner's ConstraintSet, shrinks the password field's bottom margin, and reports
 * progress to the callback.
 */
package app.login.animation

import android.animation.ValueAnimator

import app.util.common.setViewMargins

import com.sina.mail.free.R

internal class GuidelineAnimationListener(
    private val owner: LoginLayoutController
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val guidelinePercent = animator.animatedValue as Float
        owner.constraintSet.setGuidelinePercent(
            R.id.guideLineLoginBtn,
            guidelinePercent
        )
        owner.constraintSet.applyTo(owner.rootLayout)

        // Maps the guideline range 0.75..1 to 0..1. For example, 0.875 gives progress 0.5, which
        // halves the bottom margin, and 1.0 removes the margin entirely.
        val progress = ((guidelinePercent - 0.75f) / 0.25f)
        owner.passwordField.setViewMargins(
            null, null, null, owner.bottomMargin - (owner.bottomMargin * progress).toInt()
        )

        owner.callback?.onProgress(progress)
    }
}
