/*
 * Forwards keyboard inset changes from a window insets animation on a layout to a listener. Each
 * report carries the keyboard's bottom inset, whether it is visible, the full insets and a phase.
 * onStart stores the animation duration on the shared helper. onProgress reports each frame as
 * PROGRESS, and onEnd re-reads the layout's root insets and reports END. Each step first clears
 * handler messages posted with this callback as their token.
 */
package com.sina.lib.common.widget

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class ObImeHeightCallback(
    layout: LinearLayout,
    private val helper: WindowInsetsHelper,
    private val callback: (imeHeight: Int, imeVisible: Boolean, insets: WindowInsetsCompat, state: WindowInsetsHelper.ImeState) -> Unit
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    private val view: View = layout

    override fun onStart(animation: WindowInsetsAnimationCompat, bounds: WindowInsetsAnimationCompat.BoundsCompat): WindowInsetsAnimationCompat.BoundsCompat {
        helper.handler.removeCallbacksAndMessages(this)
        helper.imeAnimationDuration = animation.durationMillis
        animation.interpolator
        return super.onStart(animation, bounds)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        helper.handler.removeCallbacksAndMessages(this)
        insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val insetsIme = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        callback.invoke(insetsIme.bottom, imeVisible, insets, WindowInsetsHelper.ImeState.PROGRESS)
        // The insets are returned unchanged, so nothing is consumed for children.
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // Nothing is reported when the view has no root insets, for example while it is detached.
        val insets = ViewCompat.getRootWindowInsets(view) ?: return
        helper.handler.removeCallbacksAndMessages(this)
        insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val insetsIme = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        callback.invoke(insetsIme.bottom, imeVisible, insets, WindowInsetsHelper.ImeState.END)
    }

}
