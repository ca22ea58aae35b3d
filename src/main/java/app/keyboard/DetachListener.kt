/*
 * Runs the given callback each time the view it listens to is detached from its window; attaching
 * does nothing.
 */
package app.keyboard

import android.view.View

class DetachListener(private val callback: () -> Unit) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        callback()
    }
}
