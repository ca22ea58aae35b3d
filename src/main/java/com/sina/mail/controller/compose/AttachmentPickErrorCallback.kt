/*
 * Runs when picking fails: it hides the progress dialog and shows a toast. Every errorCode,
 * including null, is handled the same way.
 */
package com.sina.mail.controller.compose

internal class AttachmentPickErrorCallback(private val activity: MessageComposeActivity): (Int?) -> Unit {

    override fun invoke(errorCode: Int?) {
        activity.dismissProgressDialog()
        activity.showToast("文件异常，请重新选择")
    }
}
