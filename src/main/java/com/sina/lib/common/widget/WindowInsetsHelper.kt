/*
 * Shares a main-thread handler and the last keyboard animation duration with ObImeHeightCallback,
 * and installs that callback on a layout. ImeStateRunnable reads a view's current root insets and
 * reports the keyboard height, visibility and a given state to a listener. It does nothing when
 * the view has no root insets.
 */
package com.sina.lib.common.widget

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class WindowInsetsHelper {
    /**
     * ObImeHeightCallback removes messages tokened with itself from this handler at each animation
     * step.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds; stays 0 until a keyboard animation starts.
     */
    var imeAnimationDuration = 0L

    /** Reports the keyboard's height to [callback] on each frame of its animation over [layout]. */
    fun obImeHeight(
        layout: LinearLayout,
        callback: (imeHeight: Int, imeVisible: Boolean, insets: WindowInsetsCompat, state: ImeState) -> Unit
    ) = ViewCompat.setWindowInsetsAnimationCallback(layout, ObImeHeightCallback(layout, this, callback))

    enum class ImeState {
        // ObImeHeightCallback reports only PROGRESS and END.
        START, PROGRESS, END
    }

    class ImeStateRunnable(
        val view: View,
        val callback: (imeHeight: Int, imeVisible: Boolean, insets: WindowInsetsCompat, state: ImeState) -> Unit,
        val state: ImeState
    ) : Runnable {
        override fun run() {
            val insets = ViewCompat.getRootWindowInsets(view) ?: return
            val insetsIme = insets.getInsets(WindowInsetsCompat.Type.ime())
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            callback.invoke(insetsIme.bottom, imeVisible, insets, state)
        }
    }
}
