/*
 * Closes the compose screen after saving, unless it is already finishing or destroyed.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.LottieProgressDialog

internal class DoSaveAndFinishCloseCallback(
    private val activity: MessageComposeActivity
) : Function1<LottieProgressDialog?, Unit> {

    override fun invoke(dialog: LottieProgressDialog?) {
        // This guard makes a repeated or late call harmless.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.finish()
        }
    }
}
