/*
 * Ends the compose screen after saving; the dialog argument is ignored.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.LottieProgressDialog

internal class DoSaveAndFinishFinishCallback(
    private val activity: MessageComposeActivity
) : Function1<LottieProgressDialog?, Unit> {

    override fun invoke(dialog: LottieProgressDialog?) {
        // Unlike the close callback, there is no check for an already finishing activity.
        activity.finish()
    }
}
