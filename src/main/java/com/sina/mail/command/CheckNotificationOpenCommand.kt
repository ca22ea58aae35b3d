/*
 * Prompts the user to turn on system notifications for the app when they are off, but only while
 * the NotificationEnableLaunched pref is set. The prefs are read on Dispatchers.IO. The code then
 * switches to Main to show a two-button dialog on the top activity, and each button records the
 * choice and the time it was made. Two flags and two timestamps form a backoff: after a first
 * "later" the prompt waits 24 hours, and after a second "later" it waits seven days. The command
 * reports completion once the check finishes, without waiting for a button tap.
 */
package com.sina.mail.command

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import android.content.Intent
import android.provider.Settings
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.sina.lib.common.command.BaseCommand
import com.sina.mail.MailApp
import app.account.SettingsMenuBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckNotificationOpenCommand(val context: Context) :
    BaseCommand(true, System.currentTimeMillis().toString()) {

    @SuppressLint("CheckResult")
    private fun checkNotification() {
        GlobalScope.launch(Dispatchers.IO) {
            // This flag gates the whole check. It is cleared right below, before any prompt, so a
            // repeat run does nothing until the flag is set true again.
            if (!SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "NotificationEnableLaunched")) {
                missionCompleted(true)
                return@launch
            }
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "NotificationEnableLaunched", false)
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                val isFirstChooseNextOperation =
                    SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "NotificationChooseNextOperation")
                val notEnableNextOperationTimeFirst =
                    MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE)
                        .getLong("NotificationChooseNextTime", 0L)
                val isSecondChooseNextOperation =
                    SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "NotificationChooseNextOver24Hour")
                val nextOperationTimeSecond =
                    MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE)
                        .getLong("NotificationSecondChooseNextTime", 0L)
                // Worked example: "later" tapped at time T stores T as NotificationChooseNextTime.
                // At T+25h the elapsed 90,000,000 ms is at least 86,400,000, so isShowFirstChoose
                // becomes true.
                val isShowFirstChoose = isFirstChooseNextOperation
                        && System.currentTimeMillis() - notEnableNextOperationTimeFirst >= FIRST_CHOOSE_NEXT_OPERATION_TIME
                val isShowSecondChoose = isSecondChooseNextOperation
                        && System.currentTimeMillis() - nextOperationTimeSecond >= SECOND_CHOOSE_NEXT_OPERATION_TIME
                withContext(Dispatchers.Main) {
                    // The dialog is shown in three cases: no "later" has been recorded yet; the
                    // first delay has passed and there is no second "later"; or the second delay
                    // has passed. Once the second flag is set, only the seven-day check can show
                    // it.
                    if ((isShowFirstChoose && !isSecondChooseNextOperation) || isShowSecondChoose || !isFirstChooseNextOperation) {
                        val activity = MailApp.getInstance().topActivity
                        // With no top activity, no dialog appears and every flag keeps its value.
                        if (activity != null) {
                            MaterialDialog.Builder(activity).title("温馨提示")
                                .content("开启星云信箱『通知』功能，实时接收新邮件提醒").positiveText("立即开启")
                                .negativeText("以后再说").onAny { dialog, which ->
                                    if (which == DialogAction.POSITIVE) {
                                        context.startActivity(
                                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                        )
                                        missionCompleted(true)
                                        // Tapping enable clears the first flag, so if
                                        // notifications are still off at the next check, the
                                        // prompt shows again at once.
                                        SettingsMenuBuilder.getInstance().putPref(
                                            "commonCategory",
                                            "NotificationChooseNextOperation", false
                                        )
                                        SettingsMenuBuilder.getInstance()
                                            .putPref("commonCategory", "NotificationChooseNextTime", System.currentTimeMillis())
                                    } else if (which == DialogAction.NEGATIVE) {
                                        // A "later" while the first flag is set counts as the
                                        // second refusal and starts the seven-day wait. Otherwise
                                        // it is the first refusal and starts the 24-hour wait.
                                        if (SettingsMenuBuilder.getInstance().getBooleanPref(
                                                "commonCategory",
                                                "NotificationChooseNextOperation"
                                            )
                                        ) {
                                            SettingsMenuBuilder.getInstance().putPref(
                                                "commonCategory",
                                                "NotificationChooseNextOver24Hour", true
                                            )
                                            SettingsMenuBuilder.getInstance().putPref(
                                                "commonCategory",
                                                "NotificationSecondChooseNextTime", System.currentTimeMillis()
                                            )
                                        } else {
                                            SettingsMenuBuilder.getInstance().putPref(
                                                "commonCategory",
                                                "NotificationChooseNextOperation", true
                                            )
                                            SettingsMenuBuilder.getInstance().putPref(
                                                "commonCategory",
                                                "NotificationChooseNextTime", System.currentTimeMillis()
                                            )
                                        }
                                    }
                                }.show()
                        }
                    }
                }
            } else {
                // With notifications on, both refusal flags reset, so a later disable starts the
                // backoff from the beginning.
                SettingsMenuBuilder.getInstance()
                    .putPref("commonCategory", "NotificationChooseNextOperation", false)
                SettingsMenuBuilder.getInstance()
                    .putPref("commonCategory", "NotificationChooseNextOver24Hour", false)
            }
            missionCompleted(true)
        }
    }

    override fun execute(): Boolean {
        // If the base check refuses, nothing is read or shown. A true result only means the
        // background check was started.
        if (!super.execute()) return false
        checkNotification()
        return true
    }

    override fun missionCompleted(success: Boolean) {
        super.missionCompleted(success)
    }

    companion object {
        /**
         * 24*3600*1000 = 86,400,000 ms, one day. The product is computed as an Int and then
         * converted with toLong.
         */
        private const val FIRST_CHOOSE_NEXT_OPERATION_TIME = (24 * 3600 * 1000).toLong()

        /**
         * 7*24*3600*1000 = 604,800,000 ms, seven days. This still fits in an Int, so the
         * conversion loses nothing.
         */
        private const val SECOND_CHOOSE_NEXT_OPERATION_TIME = (7 * 24 * 3600 * 1000).toLong()
    }
}
