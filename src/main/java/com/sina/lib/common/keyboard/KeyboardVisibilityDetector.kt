/*
 * Turns height changes of the resizable layout into keyboard events. listen builds a
 * KeyboardHeightDetector, adds it to the non-resizable layout's pre-draw pass and removes it when
 * that layout detaches. The detector keeps the last and base heights between passes. Large changes
 * go to the visibility listener and small ones to the optional throttle listener.
 */
package com.sina.lib.common.keyboard

import android.view.ViewTreeObserver
import kotlin.math.abs

class KeyboardVisibilityDetector {

    fun listen(viewHolder: ActivityViewHolder, listener: (KeyboardVisibilityChanged) -> Unit,  throttleListener: ((KeyboardThrottle) -> Unit)?) {
        val detector = KeyboardHeightDetector(viewHolder, listener, throttleListener)
        val view = viewHolder.nonResizableLayout
        val observer = view.viewTreeObserver
        observer.addOnPreDrawListener(detector)
        view.addOnAttachStateChangeListener(DetachListener { viewHolder.nonResizableLayout.viewTreeObserver.removeOnPreDrawListener(detector) })
    }

    class KeyboardHeightDetector(val viewHolder: ActivityViewHolder, val listener: (KeyboardVisibilityChanged) -> Unit, val throttleListener: ((KeyboardThrottle) -> Unit)?) : ViewTreeObserver.OnPreDrawListener, ViewTreeObserver.OnGlobalLayoutListener {

        private val skipFirst = true
        private var isFirstLayout = true
        private var baseHeight = 0
        private var lastHeight = -1

        override fun onPreDraw(): Boolean {
            // Returning false cancels this draw, which happens whenever checkKeyboard recorded a
            // new height.
            return !checkKeyboard()
        }

        override fun onGlobalLayout() {
            checkKeyboard()
        }

        private fun checkKeyboard(): Boolean {
            val height = viewHolder.resizableLayout.height
            if (height == lastHeight) {
                return false
            }

            if (lastHeight != -1) {
                // A change of more than a quarter of the base height counts as the keyboard showing or hiding
                if (abs(lastHeight - height) > baseHeight / 4) {
                    if (isFirstLayout) {
                        isFirstLayout = false
                    }
                    // Example: base 2000 gives a threshold of 500, and going from 2000 to 1200
                    // differs by 800, so this reports visible with 1200 and 2000.
                    val visible = height < lastHeight
                    listener(KeyboardVisibilityChanged(visible, height, lastHeight))
                } else {
                    if (isFirstLayout) {
                        isFirstLayout = false
                        baseHeight = height
                        // The first small change after setup only resets the base and last
                        // heights, and the draw goes ahead without calling the throttle listener.
                        if (skipFirst) {
                            lastHeight = height
                            return false
                        }
                    }
                    throttleListener?.invoke(KeyboardThrottle(height, lastHeight))
                }
            } else {
                // The very first pass only records the base height and reports nothing.
                baseHeight = height
            }
            lastHeight = height
            return true
        }

    }

}
