/*
 * Detects the soft keyboard by watching a content view's height during layout and pre-draw passes.
 * A jump larger than a quarter of the base height is reported as a show or hide. Smaller changes
 * go to the optional height listener.
 */
package app.keyboard

import android.view.ViewTreeObserver
import kotlin.math.abs

/**
 * 键盘检测工具。
 * <p>
 * 其中heightListener只有键盘不在打开与关闭的过程中时，高度变化才会回调；反之，正在打开或关闭键盘时，不会回调。
 */
class KeyboardWatcher {

    class KeyboardLayoutListener(
        private val viewHolder: KeyboardViewHolder,
        private val listener: (KeyboardVisibilityChanged) -> Unit,
        private val heightListener: ((KeyboardThrottle) -> Unit)?,
        private val skipInitial: Boolean = true
    ) : ViewTreeObserver.OnPreDrawListener, ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Threshold base; it is set on the first measurement and reset on the first small change,
         * so a base of 0 makes every change count as a jump.
         */
        private var baseHeight = 0
        /**
         * -1 means no height has been measured yet.
         */
        private var lastHeight = -1
        private var firstLayout = true
        /**
         * A recorded change returns false, which cancels the current draw pass.
         */
        override fun onPreDraw(): Boolean {
            return !checkKeyboard()
        }

        override fun onGlobalLayout() {
            checkKeyboard()
        }

        fun checkKeyboard(): Boolean {
            val currentHeight = viewHolder.contentView.height
            if (currentHeight == lastHeight) {
                return false
            }
            if (lastHeight != -1) {
                val delta = lastHeight - currentHeight
                // Integer threshold: a base of 2000 gives 500, so a change from 2000 to 1200
                // reports visible with heights 1200 and 2000.
                if (abs(delta) > baseHeight / 4) {  // 变化超过基准高度的25%
                    if (firstLayout) {
                        firstLayout = false
                    }
                    val lastLastHeight = lastHeight
                    listener(
                        KeyboardVisibilityChanged(
                            currentHeight < lastLastHeight,
                            currentHeight,
                            lastLastHeight
                        )
                    )
                } else {
                    if (firstLayout) {
                        firstLayout = false
                        baseHeight = currentHeight
                        // With skipInitial, the first small change only records the height and
                        // notifies no one.
                        if (skipInitial) {
                            lastHeight = currentHeight
                            return false
                        }
                    }
                    heightListener?.invoke(
                        KeyboardThrottle(
                            currentHeight,
                            lastHeight
                        )
                    )
                }
            } else {
                baseHeight = currentHeight
            }
            lastHeight = currentHeight
            return true
        }
    }
}
