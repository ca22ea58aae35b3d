/*
 * Forwards an animator's end and cancel events to the owner's optional transition callback; start
 * and repeat are ignored.
 */
package com.sina.mail.controller.login

import android.animation.Animator

class TransitionAnimatorAdapter(private val owner: LoginKeyboardResizer) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        owner.callback?.onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
        // A cancelled Android animator also reports end afterwards, so the callback receives
        // onCancel followed by onEnd.
        owner.callback?.onCancel()
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
