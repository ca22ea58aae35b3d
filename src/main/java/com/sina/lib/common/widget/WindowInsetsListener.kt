/*
 * Debounces inset changes: each one cancels the pending runnable and schedules a new one, so END
 * is reported only after changes stop.
 */
package com.sina.lib.common.widget

import android.view.View
import android.widget.LinearLayout
import androidx.core.os.HandlerCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsListener(
    private val view: LinearLayout,
    private val helper: WindowInsetsHelper,
    private val listener: (imeHeight: Int, imeVisible: Boolean, insets: WindowInsetsCompat, state: WindowInsetsHelper.ImeState) -> Unit
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        helper.apply {
            // The helper is the token, so only runnables posted with it are dropped.
            handler.removeCallbacksAndMessages(this)
            // A duration of 250 gives 260 ms; zero or negative falls back to 300.
            HandlerCompat.postDelayed(
                handler,
                WindowInsetsHelper.ImeStateRunnable(view, listener, WindowInsetsHelper.ImeState.END),
                this,
                if (imeAnimationDuration <= 0L) 300L else imeAnimationDuration + 10
            )
        }
        return insets
    }
}
