/*
 * Forwards the lifecycle of the new holder's side of a change animation to a BaseItemAnimator. The
 * false flag marks this as the new item, not the old one. On end the view returns to full opacity
 * and zero offset, so a recycled holder is not left faded or shifted. The holder is then removed
 * from changeAnimations.
 */
package app.animation

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator

import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class NewChangeAnimatorListener(
    val animator: BaseItemAnimator,
    val changeInfo: BaseItemAnimator.ChangeInfo,
    val propertyAnimator: ViewPropertyAnimator,
    val view: View,
) : BaseItemAnimator.AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) =
        this.animator.dispatchChangeStarting(changeInfo.newHolder, false)

    override fun onAnimationEnd(animator: Animator) {
        propertyAnimator.setListener(null)
        // Resting state is alpha 1 and no translation, whatever values the change animation ended
        // on.
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        this.animator.dispatchChangeFinished(changeInfo.newHolder, false)
        // newHolder may be null, and then nothing is removed from changeAnimations.
        // dispatchFinishedWhenDone runs last.
        changeInfo.newHolder?.let(this.animator.changeAnimations::remove)
        this.animator.dispatchFinishedWhenDone()
    }
}
