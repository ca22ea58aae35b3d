/*
 * Callback contract for the login keyboard transition: progress, cancel, end and keyboard
 * visibility changes.
 */
package com.sina.mail.controller.login

import com.sina.lib.common.keyboard.ActivityViewHolder
import com.sina.lib.common.keyboard.KeyboardVisibilityChanged

interface TransitionListener {

    /**
     * Optional for implementers; it does nothing by default, unlike the other members.
     */
    fun onProgress(progress: Float) {}

    fun onCancel()

    fun onEnd()

    fun onKeyboardStateChanged(keyboardHolder: ActivityViewHolder, visibility: KeyboardVisibilityChanged)
}
