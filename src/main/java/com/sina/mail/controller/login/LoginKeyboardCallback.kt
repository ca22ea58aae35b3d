package com.sina.mail.controller.login

import com.sina.lib.common.keyboard.ActivityViewHolder
import com.sina.lib.common.keyboard.KeyboardVisibilityChanged

/**
 * What the login screen hears from [LoginKeyboardResizer]: the keyboard's state change, the
 * progress of the resize animation (0 to 1), and its end or cancellation.
 */
interface LoginKeyboardCallback {
    fun onKeyboardStateChanged(viewHolder: ActivityViewHolder, keyboardInfo: KeyboardVisibilityChanged)

    fun onProgress(progress: Float)

    fun onEnd()

    fun onCancel()
}
