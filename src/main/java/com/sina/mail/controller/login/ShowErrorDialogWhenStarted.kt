/*
 * Each time the activity re-enters STARTED the block runs again, and the local flag skips every
 * pass after the first. The call returns only once the lifecycle is destroyed, so callers stay
 * suspended that long.
 */
package com.sina.mail.controller.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.sina.lib.common.dialog.BaseAlertDialog

/**
 * 等Activity处于STARTED状态时再显示对话框，且只显示一次
 */
suspend fun LoginActivity.showErrorDialogWhenStarted(builder: BaseAlertDialog.AlertDialogBuilder) {
    var completed = false // lifecycle block executes repeatedly
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        if (!completed) {
            dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this@showErrorDialogWhenStarted, builder)
            completed = true
        }
    }
}
