/*
 * Reports a keyboard show or hide, with the content height after and before the change.
 */
package app.keyboard

data class KeyboardVisibilityChanged(
    val visible: Boolean, val contentHeight: Int,
    val contentHeightBeforeResize: Int
)
