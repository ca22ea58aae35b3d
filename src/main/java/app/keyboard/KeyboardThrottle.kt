/*
 * Holds the content height after a small change and the height just before it.
 */
package app.keyboard

data class KeyboardThrottle(val contentHeight: Int, val contentHeightBeforeResize: Int)
