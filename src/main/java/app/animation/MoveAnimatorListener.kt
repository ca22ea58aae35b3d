/*
 * Forwards the lifecycle of one item's move animation to a BaseItemAnimator. Start reports the
 * holder as moving. Cancel clears any translation that was set. End detaches the listener, reports
 * the move finished, drops the holder from moveAnimations and then lets the animator finish once
 * no work is left.
 */
package app.animation

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class MoveAnimatorListener(
    val animator: BaseItemAnimator,
    val holder: RecyclerView.ViewHolder,
    val fromX: Int,
    val view: View,
    val fromY: Int,
    val propertyAnimator: ViewPropertyAnimator,
) : BaseItemAnimator.AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) = this.animator.dispatchMoveStarting(holder)

    override fun onAnimationCancel(animator: Animator) {
        // Only an axis with a nonzero start offset is reset; an axis that never moved keeps its
        // translation.
        if (fromX != 0) view.translationX = 0f
        if (fromY != 0) view.translationY = 0f
    }

    override fun onAnimationEnd(animator: Animator) {
        // The ViewPropertyAnimator belongs to the view and is reused, so the listener is detached
        // before it can fire for a later animation.
        propertyAnimator.setListener(null)
        this.animator.dispatchMoveFinished(holder)
        // holder leaves moveAnimations before dispatchFinishedWhenDone, which runs last.
        this.animator.moveAnimations.remove(holder)
        this.animator.dispatchFinishedWhenDone()
    }
}
