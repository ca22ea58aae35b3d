/*
 * Callback for the reset confirmation dialog. If the activity supplies a reset task, it shows a
 * progress dialog and runs the task. If there is no task, it clears the app's data. Any throwable
 * is logged and then shown as a toast.
 */
package com.sina.mail.newcore.setting

import com.sina.lib.common.dialog.BaseAlertDialog
import com.umeng.umcrash.UMCrash

class ResetConfirmListener(private val activity: ResetPrivacyProtocolActivity): (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        try {
            val x = activity.createResetTask()
            if(x != null){
                activity.showProgressDialog(false, "重置中...")
                x.execute()
            }else{
                // No account left: clear all of the app's data
                Runtime.getRuntime().exec("pm clear ${activity.packageName}")
            }
        }catch (e: Throwable){
            // Logging has its own try so that a failure there still lets the toast show.
            try {
                UMCrash.generateCustomLog(e, "")
            }catch (e0: Throwable){ }
            activity.showToast("${e::class.simpleName} ${e.message}")
        }
    }
}
