package com.sina.mail.command

import account.task.UnfreezeMission
import com.sina.lib.common.dialog.BaseDialogFragment

/** The frozen-mailbox dialog dismissed by back or outside touch: the mission ends. */
class UnfreezeCancelListener(private val mission: UnfreezeMission) : (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        mission.missionCompleted(false)
    }
}
