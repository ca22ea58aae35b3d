/*
 * Animator update listener that sets a container's layout height to each integer value the
 * animator produces.
 */
package com.sina.mail.controller.login

import android.animation.ValueAnimator
import android.view.ViewGroup

class ContentHeightUpdater(private val container: ViewGroup) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val h = animation.animatedValue as Int
        val lp = container.layoutParams
        lp.height = h
        // Reassigning the params requests a new layout with the new height.
        container.layoutParams = lp
    }
}
