/*
 * Handles a KeyboardThrottle event. It first pins the activity content view to its pre-resize
 * height, then animates that height to the new content height over 200 ms. Both of the resizer's
 * animators are cancelled first. The new animator is stored as showAnimator, so a later event or
 * AnimatorResetAction can stop it.
 */
package com.sina.mail.controller.login

import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.sina.lib.common.keyboard.ActivityViewHolder
import com.sina.lib.common.keyboard.KeyboardThrottle

internal class KeyboardThrottleListener(
    private val resizer: LoginKeyboardResizer,
    private val viewHolder: ActivityViewHolder
) : (KeyboardThrottle) -> Unit {

    override fun invoke(throttleInfo: KeyboardThrottle) {
        val contentView = viewHolder.contentView

        //修正defaultHeight
        contentView.layoutParams.apply {
            // Assigning layoutParams again requests a layout at the old height, so the animation
            // starts from there instead of from a jump.
            height = throttleInfo.contentHeightBeforeResize
            contentView.layoutParams = this
        }

        resizer.showAnimator.cancel()
        resizer.hideAnimator.cancel()

        ValueAnimator.ofInt(
            throttleInfo.contentHeightBeforeResize,
            throttleInfo.contentHeight
        ).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 200
            resizer.showAnimator = this
            addUpdateListener(ContentHeightAnimator(contentView))
            start()
        }
    }
}
