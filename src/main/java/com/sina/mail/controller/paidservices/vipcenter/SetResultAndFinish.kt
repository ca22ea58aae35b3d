/*
 * Runnable that sets the given VipCenterActivity's result to RESULT_OK and then finishes it.
 */
package com.sina.mail.controller.paidservices.vipcenter

import android.app.Activity

class SetResultAndFinish(val activity: VipCenterActivity) : Runnable {

    override fun run() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
