/*
 * Given a flag, posts a ReadMailDayNightTintRunnable with it to the UI thread only while the
 * activity is neither finishing nor destroyed.
 */
package com.sina.mail.controller.readmail

import app.readmail.listener.ReadMailDayNightTintRunnable

class WebViewReadyCallback(private val activity: ReadMailActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity?.let { mActivity ->
            if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                mActivity.runOnUiThread(ReadMailDayNightTintRunnable(mActivity, p1))
            }
        }
    }
}
