/*
 * Receives the login layout's keyboard state changes, guideline progress from 0 to 1, and the end
 * or cancellation of each slide.
 */
package app.login.animation

import app.keyboard.KeyboardViewHolder
import app.keyboard.KeyboardVisibilityChanged

interface LoginAnimationCallback {
    fun onStateChange(contentViewHolder: KeyboardViewHolder, extras: KeyboardVisibilityChanged)
    fun onProgress(progress: Float)
    fun onEnd()
    fun onCancel()
}
