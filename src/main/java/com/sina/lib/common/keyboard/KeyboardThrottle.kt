/*
 * Carries a height change of the resizable layout that is below the keyboard threshold.
 */
package com.sina.lib.common.keyboard

data class KeyboardThrottle(val contentHeight: Int, val contentHeightBeforeResize: Int)
