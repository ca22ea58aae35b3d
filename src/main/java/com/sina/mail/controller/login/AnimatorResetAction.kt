/*
 * Cancels the resizer's show and hide animators and removes their update listeners, so neither
 * keeps changing the layout afterwards.
 */
package com.sina.mail.controller.login

internal class AnimatorResetAction(
    private val resizer: LoginKeyboardResizer
) : () -> Unit {

    override fun invoke() {
        resizer.showAnimator.cancel()
        resizer.showAnimator.removeAllUpdateListeners()

        resizer.hideAnimator.cancel()
        resizer.hideAnimator.removeAllUpdateListeners()
    }
}
