/*
 * Forwards only the end and cancellation of a guideline animation to the controller's current
 * callback and ignores start and repeat. Nothing is sent once the callback is null. Android
 * reports a cancelled animator through onAnimationCancel and then onAnimationEnd.
 */
package app.login.animation

import android.animation.Animator

internal class LoginAnimatorListener(
    private val host: LoginLayoutController
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        host.callback?.onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
        host.callback?.onCancel()
    }

    override fun onAnimationStart(animation: Animator) {
        // Do nothing
    }
}
