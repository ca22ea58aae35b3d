/*
 * Reports RESULT_OK to the caller and finishes the activity after a successful password check; the
 * dialog argument is unused.
 */
package com.sina.mail.controller.applocker

import android.app.Activity
import com.sina.lib.common.dialog.LottieProgressDialog

class CheckAccountSuccessCallback(private val activity: ForgetGesturePwdActivity) :
    (LottieProgressDialog?) -> Unit {
    override fun invoke(p1: LottieProgressDialog?) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish()
    }
}
