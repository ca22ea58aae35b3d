/*
 * Drives the login layout from an animated float: it moves the login-button guideline to that
 * percent, shrinks the password layout's bottom margin and reports progress to the owner's
 * callback.
 */
package com.sina.mail.controller.login

import android.animation.ValueAnimator
import com.sina.mail.free.R

class GuidelineAnimationListener(private val owner: LoginKeyboardResizer) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val gp = animation.animatedValue as Float

        // update ContentView Guide-line
        val cs = owner.constraintSet
        cs.setGuidelinePercent(R.id.guideLineLoginBtn, gp)
        cs.applyTo(owner.rootLayout)

        // Extra flush
        // for password layout bottom gape
        val deltaP = 1 - 0.75f
        // Maps gp from 0.75..1 to progress 0..1; for example, gp 0.875 gives 0.5, so a 40px margin
        // becomes 20px.
        val progress = if (deltaP > 0.0) (gp - 0.75f) / deltaP else 0.0f
        val margin = owner.originalBottomMargin
        val newMargin = margin - (margin * progress).toInt()
        owner.passwordLayout.setBottomMargin(newMargin)

        // 动画回调
        owner.callback?.onProgress(progress)

    }
}
