/*
 * Reports IME height and visibility to the callback on each frame of an insets animation
 * (PROGRESS) and once more when it ends (END). onStart stores the animation's duration in the
 * helper. Every phase first removes any messages on the helper's handler whose token is this
 * callback instance. With DISPATCH_MODE_CONTINUE_ON_SUBTREE, child views also receive the
 * animation.
 */
package com.sina.lib.common.widget

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class ImeHeightCallback(
    layout: LinearLayout,
    private val helper: WindowInsetsHelper,
    private val callback: (imeHeight: Int, imeVisible: Boolean, imeInsets: WindowInsetsCompat?, imeAnimState: WindowInsetsHelper.ImeState) -> Unit,
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    private val layout: View = layout

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // onEnd receives no insets, so it reads the root insets, and it skips the callback when
        // the view has none, for example when detached.
        val insets = ViewCompat.getRootWindowInsets(layout) ?: return
        helper.handler.removeCallbacksAndMessages(this)
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        // The IME's bottom inset is its height, which is 0 once the keyboard is hidden.
        callback.invoke(imeInsets.bottom, imeVisible, insets, WindowInsetsHelper.ImeState.END)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        helper.handler.removeCallbacksAndMessages(this)
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        callback.invoke(imeInsets.bottom, imeVisible, insets, WindowInsetsHelper.ImeState.PROGRESS)
        // Insets are returned unchanged, so nothing is consumed.
        return insets
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        helper.handler.removeCallbacksAndMessages(this)
        helper.imeAnimationDuration = animation.durationMillis
        val interpolator = animation.interpolator
        return super.onStart(animation, bounds)
    }
}
