/*
 * Opens UnfreezeActivity with the mission's account email and password as extras, then completes
 * the mission as successful.
 */
package com.sina.mail.command

import account.task.UnfreezeMission
import android.app.Activity
import android.content.Intent
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.paidservices.unfreeze.UnfreezeActivity

/** "Unfreeze now" in the frozen-mailbox dialog: opens the unfreeze screen for the account. */
class UnfreezePositiveListener(
    private val activity: Activity,
    private val mission: UnfreezeMission
) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        activity.startActivity(
            Intent(activity, UnfreezeActivity::class.java)
                .putExtra("k_email", mission.httpConfig.email)
                .putExtra("k_password", mission.httpConfig.password)
        )
        // Success is reported as soon as the screen is started, not when the unfreeze itself
        // finishes.
        mission.missionCompleted(true)
    }
}
