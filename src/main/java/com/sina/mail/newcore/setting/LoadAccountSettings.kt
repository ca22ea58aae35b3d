package com.sina.mail.newcore.setting

import android.content.Context
import ch.qos.logback.core.rolling.helper.e_2
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAccountSetting
import com.sina.mail.newcore.account.getPaidUpMemberEndTime
import com.sina.mail.newcore.account.isSapiVipExpired
import com.sina.mail.newcore.account.isServiceSet
import com.sina.mail.newcore.setting.SettingsItem.AccountDetailItem
import com.sina.mail.newcore.setting.SettingsItem.ButtonItem
import com.sina.mail.newcore.setting.SettingsItem.InfoSwitchItem
import com.sina.mail.newcore.setting.SettingsItem.JmAccountDetailItem
import com.sina.mail.newcore.setting.SettingsItem.NormalItem
import com.sina.mail.newcore.setting.SettingsItem.SpaceItem

internal suspend fun createAccountSettings(
    app: Context,
    email: String
): Result<Pair<MailAccount, List<SettingsItem>>> = runCatching {
    // A missing account fails the Result with UnauthorizedException instead of returning empty
    // items. runCatching also wraps anything requireSetting throws.
    val account = MailCore.accountRepo.getAccountByEmail(email)
        ?: throw UnauthorizedException(email)
    val setting = account.requireSetting()
    val groupPx = app.resources.getDimensionPixelSize(R.dimen.settings_divider_group)
    val buttonPx = app.resources.getDimensionPixelSize(R.dimen.settings_divider_bottom_button)

    val items: List<SettingsItem> = when (setting) {
        is FMAccountSetting -> {
            val paidUpMemberEndTime = setting.getPaidUpMemberEndTime()
            // Tip priority: a known paid-up end time wins, then the expired-VIP text, otherwise
            // the join prompt.
            val vipTip = if (paidUpMemberEndTime != null) {
                app.getString(R.string.paid_up_member_end_time,
                    DateTimeUtils.formatTime(paidUpMemberEndTime, "yyyy/MM/dd"))
            } else if (account.isSapiVipExpired()) {
                app.getString(R.string.SAPI_VIP_EXPIRED)
            } else {
                app.getString(R.string.join_fplus_tips)
            }

            val memory = if (setting.isServiceSet("fplus")) {
                app.getString(R.string.infinite_user_space)
            } else {
                val zhizun = setting.services["zhizun"]
                // && binds tighter than ||. The total space is shown only if zhizun is absent, or
                // if it is unset with endTime at most 0 and not -2. So endTime -2, any positive
                // endTime, or isSet alone each show unlimited space.
                if (zhizun == null || !zhizun.isSet && zhizun.endTime <= 0L && zhizun.endTime != -2L) {
                    e_2.i(setting.userSpaceTotal, "###,##0.0")
                } else {
                    app.getString(R.string.infinite_user_space)
                }
            }

            // The all-messages switch mirrors the selectable flag of the first folder named "all".
            // If there is no such folder or it is not an FMFolder, the switch defaults to on.
            val selectable = account.listFolders()
                .firstOrNull { f -> f.displayName == "all" }
                .let { f -> f as? FMFolder }
                ?.selectable
                ?: true

            // Groups are separated by groupPx spaces. The remove-account button sits between two
            // buttonPx spaces.
            listOf(
                SpaceItem(groupPx),
                AccountDetailItem(
                    setting,
                    vipTip,
                    e_2.i(setting.userSpaceUsed, "###,##0.0"),
                    memory),

                SpaceItem(groupPx),
                NormalItem(
                    res = R.drawable.ic_settings_nickname,
                    title = app.getString(R.string.settings_account_nickname),
                    extra = setting.displayName),
                NormalItem(
                    res = R.drawable.ic_settings_signature,
                    title = app.getString(R.string.settings_account_signature)),
                NormalItem(
                    res = R.drawable.ic_settings_bind_mobile,
                    title = app.getString(R.string.settings_bind_mobile)),

                NormalItem(
                    res = R.drawable.ic_category_manager,
                    title = app.getString(R.string.settings_category_manager)),

                InfoSwitchItem(
                    res = R.drawable.ic_all_folder,
                    title = app.getString(R.string.settings_all_message_show),
                    checked = selectable),

                SpaceItem(groupPx),
                NormalItem(
                    res = R.drawable.ic_settings_notification,
                    title = app.getString(R.string.settings_alert_account_enable)),
                NormalItem(
                    res = R.drawable.ic_settings_mail_restore,
                    title = app.getString(R.string.settings_delete_recovery)),

                NormalItem(
                    res = R.drawable.ic_settings_task_center,
                    title = app.getString(R.string.settings_task_center)),
                NormalItem(
                    res = R.drawable.ic_settings_device_manager,
                    title = app.getString(R.string.settings_account_device_manager)),

                // bottom button
                SpaceItem(buttonPx),
                ButtonItem(app.getString(R.string.settings_removeaccount)),
                SpaceItem(buttonPx))
        }

        is JMAccountSetting -> {
            // JM accounts get a shorter list with no space figures, VIP tip or folder settings,
            // but with a server configuration entry.
            listOf(
                SpaceItem(groupPx),
                JmAccountDetailItem(setting),

                SpaceItem(groupPx),
                NormalItem(
                    res = R.drawable.ic_settings_nickname,
                    title = app.getString(R.string.settings_account_nickname),
                    extra = setting.displayName),
                NormalItem(
                    res = R.drawable.ic_settings_signature,
                    title = app.getString(R.string.settings_account_signature)),
                NormalItem(
                    res = R.drawable.ic_settings_server_config,
                    title = app.getString(R.string.settings_server_config)),

                // bottom button
                SpaceItem(buttonPx),
                ButtonItem(app.getString(R.string.settings_removeaccount)),
                SpaceItem(buttonPx))
        }

        else -> emptyList()  // 隐藏不支持的账号
    }

    // Unsupported setting types still succeed, paired with an empty item list.
    account to items
}
