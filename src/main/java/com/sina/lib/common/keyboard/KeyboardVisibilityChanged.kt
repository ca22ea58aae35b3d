/*
 * Reports a keyboard show or hide, with the new height and the height before the change.
 */
package com.sina.lib.common.keyboard

data class KeyboardVisibilityChanged(
        val visible: Boolean,
        val contentHeight: Int,
        val contentHeightBeforeResize: Int
)
