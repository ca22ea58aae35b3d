/*
 * Runs the given callback each time the observed view detaches from its window; attaching does
 * nothing.
 */
package com.sina.lib.common.keyboard

import android.view.View

class DetachListener(private val callback: () -> Unit) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        callback()
    }

    override fun onViewAttachedToWindow(v: View) {

    }
}
