/*
 * Launches the paid-service center for the address currently shown in the sender field, so its
 * result returns to the compose activity.
 */
package com.sina.mail.controller.compose

import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity

class FPlusOpener(
    private val activity: MessageComposeActivity
) : Function0<Unit> {

    override fun invoke() {
        val currentEmail = activity.tvFrom.text.toString()

        // Opens FPlusCenterActivity for the current sender, request code 1013
        activity.startActivityForResult(FPlusCenterActivity.IntentFactory.createIntent(activity, AuthKey.Auto(currentEmail), true, false), 1013)
    }
}
