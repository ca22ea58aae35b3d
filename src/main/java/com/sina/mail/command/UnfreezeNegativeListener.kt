package com.sina.mail.command

import account.task.UnfreezeMission
import com.sina.lib.common.dialog.BaseAlertDialog

/** "Cancel" in the frozen-mailbox dialog: the mission ends without an unfreeze. */
class UnfreezeNegativeListener(private val mission: UnfreezeMission) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        mission.missionCompleted(false)
    }
}
