/*
 * Builds the settings rows for one account and formats byte counts for display.
 * createAccountSettings finds the account by email and chooses rows by the type of its setting: FM
 * settings get membership, storage and folder rows, JM settings get a shorter list with server
 * configuration, and any other type gets no rows. formatSpace turns used and total space into G, M
 * or K text for the FM detail row. The result pairs the account with its rows, or is a failure if
 * any step throws.
 */
package com.sina.mail.newcore.setting

import android.content.Context
import app.util.common.CommonUtils
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAccountSetting
import com.sina.mail.newcore.account.getEffectiveEndTime
import com.sina.mail.newcore.account.isSapiVipExpired
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.setting.SettingsItem.Button
import com.sina.mail.newcore.setting.SettingsItem.FMAccountDetail
import com.sina.mail.newcore.setting.SettingsItem.InfoSwitch
import com.sina.mail.newcore.setting.SettingsItem.JMAccountDetail
import com.sina.mail.newcore.setting.SettingsItem.Normal
import com.sina.mail.newcore.setting.SettingsItem.Space

/**
 * An absent account throws UnauthorizedException, which runCatching turns into a failed Result, as
 * it does with errors from requireSetting or resource lookups.
 */
internal suspend fun createAccountSettings(
    app: Context,
    email: String
): Result<Pair<MailAccount, List<SettingsItem>>> = runCatching {
    val account = MailCore.accountRepo.findAccount(email)
        ?: throw UnauthorizedException(email)
    val setting = account.requireSetting()
    // Two divider heights in pixels are reused by the Space rows: groupPx between groups and
    // buttonPx above and below the remove account button.
    val groupPx = app.resources.getDimensionPixelSize(R.dimen.settings_divider_group)
    val buttonPx = app.resources.getDimensionPixelSize(R.dimen.settings_divider_bottom_button)

    val items: List<SettingsItem> = when (setting) {
        is FMAccountSetting -> {
            val paidUpMemberEndTime = setting.getEffectiveEndTime()
            // The tip is chosen in priority order: the effective end time formatted as yyyy/MM/dd
            // if there is one, else the expired message if the sapi VIP has expired, else the join
            // invitation.
            val vipTip = if (paidUpMemberEndTime != null) {
                app.getString(R.string.paid_up_member_end_time,
                    DateTimeUtils.formatTime(paidUpMemberEndTime, "yyyy/MM/dd"))
            } else if (account.isSapiVipExpired()) {
                app.getString(R.string.SAPI_VIP_EXPIRED)
            } else {
                app.getString(R.string.join_fplus_tips)
            }

            // Total space shows as infinite when the fplus service is active; otherwise the zhizun
            // service decides.
            val memory = if (setting.isServiceActive("fplus")) {
                app.getString(R.string.infinite_user_space)
            } else {
                val zhizun = setting.services["zhizun"]
                // && binds tighter than ||, so the numeric total is shown when zhizun is missing,
                // or when it is not set, its end time is at most 0 and that end time is not -2. An
                // unset zhizun with end time 0 shows the number; with end time -2, or once set, it
                // shows infinite.
                if (zhizun == null || !zhizun.isSet() && zhizun.getEndTimeValue() <= 0L && zhizun.getEndTimeValue() != -2L) {
                    formatSpace(setting.userSpaceTotal, "###,##0.0")
                } else {
                    app.getString(R.string.infinite_user_space)
                }
            }

            // The all messages switch takes selectable from the folder whose displayName is "all"
            // when that folder is an FMFolder, and defaults to true when no such folder exists or
            // it is not an FMFolder.
            val selectable = account.listFolders()
                .firstOrNull { f -> (f as? MailFolder)?.displayName == "all" }
                .let { f -> f as? FMFolder }
                ?.selectable
                ?: true

            // FM rows are, in order: the detail row with tip, used space and total, then groups of
            // normal rows separated by groupPx spaces. The remove account button comes last,
            // padded by buttonPx on both sides.
            listOf(
                Space(groupPx),
                FMAccountDetail(
                    setting,
                    vipTip,
                    formatSpace(setting.userSpaceUsed, "###,##0.0"),
                    memory),

                Space(groupPx),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_nickname,
                    title = app.getString(R.string.settings_account_nickname),
                    subtitle = setting.displayName),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_signature,
                    title = app.getString(R.string.settings_account_signature)),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_bind_mobile,
                    title = app.getString(R.string.settings_bind_mobile)),

                Normal(
                    iconLeftRes = R.drawable.ic_category_manager,
                    title = app.getString(R.string.settings_category_manager)),

                InfoSwitch(
                    iconLeftRes = R.drawable.ic_all_folder,
                    title = app.getString(R.string.settings_all_message_show),
                    checked = selectable),

                Space(groupPx),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_notification,
                    title = app.getString(R.string.settings_alert_account_enable)),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_mail_restore,
                    title = app.getString(R.string.settings_delete_recovery)),

                Normal(
                    iconLeftRes = R.drawable.ic_settings_task_center,
                    title = app.getString(R.string.settings_task_center)),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_device_manager,
                    title = app.getString(R.string.settings_account_device_manager)),

                // bottom button
                Space(buttonPx),
                Button(app.getString(R.string.settings_removeaccount)),
                Space(buttonPx))
        }

        is JMAccountSetting -> {
            // JM rows are the detail row, then nickname, signature and server configuration, then
            // the padded remove button; there are no membership or storage rows.
            listOf(
                Space(groupPx),
                JMAccountDetail(setting),

                Space(groupPx),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_nickname,
                    title = app.getString(R.string.settings_account_nickname),
                    subtitle = setting.displayName),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_signature,
                    title = app.getString(R.string.settings_account_signature)),
                Normal(
                    iconLeftRes = R.drawable.ic_settings_server_config,
                    title = app.getString(R.string.settings_server_config)),

                // bottom button
                Space(buttonPx),
                Button(app.getString(R.string.settings_removeaccount)),
                Space(buttonPx))
        }

        else -> emptyList()  // 隐藏不支持的账号
    }

    // The account is returned with the rows so the caller does not have to look it up again.
    account to items
}

/** A byte count in G, M or K, its number written with [pattern]. */
internal fun formatSpace(bytes: Long, pattern: String): String = when {
    // Units are chosen by thresholds: 1572864 bytes is below 1L shl 30 but at least 1L shl 20, so
    // it is divided by 1048576.0 into 1.5 and gets M. Anything under 1L shl 20, including 0 or
    // negative values, is shown in K.
    bytes >= 1L shl 30 -> CommonUtils.formatNumber(pattern, bytes / 1073741824.0) + "G"
    bytes >= 1L shl 20 -> CommonUtils.formatNumber(pattern, bytes / 1048576.0) + "M"
    else -> CommonUtils.formatNumber(pattern, bytes / 1024.0) + "K"
}
