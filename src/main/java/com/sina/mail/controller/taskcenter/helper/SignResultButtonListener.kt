/*
 * A reusable four-argument button callback that forwards the button's content, email, action and
 * dialog bean, together with the held helper and activity, to SignShowHelper.handleSignResult.
 */
package com.sina.mail.controller.taskcenter.helper

import com.sina.mail.controller.SMBaseActivity

class SignResultButtonListener(private val helper: SignShowHelper, private val activity: SMBaseActivity) : (String, String, String, SignResultDialogBean) -> Unit {
    override fun invoke(content: String, email: String, action: String, signResultDialogBean: SignResultDialogBean) {
        SignShowHelper.handleSignResult(helper, activity, content, email, action, signResultDialogBean)
    }
}
