/*
 * After saving, opens the scheduled-send list for an account and closes the compose screen.
 */
package com.sina.mail.controller.compose

import android.content.Intent
import com.sina.lib.common.dialog.LottieProgressDialog
import kotlin.jvm.internal.Ref

internal class DoSaveAndFinishTimeSendCallback(
    private val activity: MessageComposeActivity,
    private val accountEmail: Ref.ObjectRef<String>
) : Function1<LottieProgressDialog?, Unit> {

    override fun invoke(dialog: LottieProgressDialog?) {
        val intent = Intent(activity, DraftTimeSendActivity::class.java).apply {
            putExtra("kAccountEmail", accountEmail.element)
        }
        // The new screen is launched before finish(), so the user lands on it instead of the
        // previous screen.
        activity.launchActivity(intent, null)
        activity.finish()
    }
}
