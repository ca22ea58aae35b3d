/*
 * Finishes the wrapped activity when invoked and ignores the progress dialog argument;
 * addContactTask passes it as the dismissal callback.
 */
package com.sina.mail.controller.contact

import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.controller.SMBaseActivity

internal class AddContactFinishAction(private val activity: SMBaseActivity) : (LottieProgressDialog?) -> Unit {
    override fun invoke(progress: LottieProgressDialog?) {
        activity.finish();
    }
}
