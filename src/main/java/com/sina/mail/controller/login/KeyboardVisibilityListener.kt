/*
 * Handles a keyboard visibility event. It first passes the event to the resizer's optional
 * callback, then resets the content view to its pre-resize height and cancels both old animators.
 * Next it snapshots rootLayout's constraints into the resizer's shared constraintSet. It then
 * starts two 300 ms animations. The first animates the content height through ContentHeightUpdater
 * and carries a TransitionAnimatorAdapter. The second animates a float between 0.75 and 1.0
 * through GuidelineAnimationListener. These two animators replace the resizer's show and hide
 * animators.
 */
package com.sina.mail.controller.login

import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.sina.lib.common.keyboard.ActivityViewHolder
import com.sina.lib.common.keyboard.KeyboardVisibilityChanged

internal class KeyboardVisibilityListener(
    private val resizer: LoginKeyboardResizer,
    private val viewHolder: ActivityViewHolder
) : (KeyboardVisibilityChanged) -> Unit {

    override fun invoke(keyboardInfo: KeyboardVisibilityChanged) {
        resizer.callback?.onKeyboardStateChanged(viewHolder, keyboardInfo)

        val contentView = viewHolder.contentView

        //修正defaultHeight
        contentView.layoutParams.apply {
            // The height is reset before the animators start, so the height animation begins from
            // the height the view had before the resize.
            height = keyboardInfo.contentHeightBeforeResize
            contentView.layoutParams = this
        }

        resizer.showAnimator.cancel()
        resizer.hideAnimator.cancel()

        val constraintSet = resizer.constraintSet
        // The clone happens before the animators that receive the resizer start, so they see the
        // current constraints.
        constraintSet.clone(resizer.rootLayout)

        ValueAnimator.ofInt(
            keyboardInfo.contentHeightBeforeResize,
            keyboardInfo.contentHeight
        ).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 300
            resizer.showAnimator = this
            addUpdateListener(ContentHeightUpdater(contentView))
            addListener(TransitionAnimatorAdapter(resizer))
            start()
        }

        // If the content shrinks, for example from 1800 to 1000, the value runs from 0.75 to 1.0.
        // If the content grows, it runs from 1.0 to 0.75.
        val hideAnimator = ValueAnimator.ofFloat(
            if (keyboardInfo.contentHeightBeforeResize > keyboardInfo.contentHeight) 0.75F else 1.0F,
            if (keyboardInfo.contentHeightBeforeResize > keyboardInfo.contentHeight) 1.0f else 0.75F
        ).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 300
            addUpdateListener(GuidelineAnimationListener(resizer))
            start()
        }
        resizer.hideAnimator = hideAnimator
    }


}
