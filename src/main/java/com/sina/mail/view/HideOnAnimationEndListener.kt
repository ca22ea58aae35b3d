/*
 * Sets the given view to GONE when its animation ends, so a fade-out also removes it from layout.
 */
package com.sina.mail.view

import android.view.View
import android.view.animation.Animation

class HideOnAnimationEndListener(val view: View): Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
