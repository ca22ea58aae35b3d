/*
 * Looks up an account by email and builds its settings page rows, returning the account and the
 * rows together in a Result. A missing account raises UnauthorizedException, which runCatching
 * turns into a failure. FMAccountSetting info gets a membership tag, storage figures and a long
 * set of action rows; JmAccount info gets a shorter list with server configuration; any other info
 * yields no rows. The two divider heights are read from resources once and used by both branches.
 */
package com.sina.mail.newcore.setting

import android.content.Context
import ch.qos.logback.classic.spi.b_2
import com.sina.mail.common.utils.formatDate
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.free.R
import com.sina.mail.jmcore.JmAccount
import com.sina.mail.newcore.account.getVipEndTime
import com.sina.mail.newcore.account.hasPlan
import com.sina.mail.newcore.setting.SettingItem.AccountInfoItem
import com.sina.mail.newcore.setting.SettingItem.ActionItem
import com.sina.mail.newcore.setting.SettingItem.DeleteAccountItem
import com.sina.mail.newcore.setting.SettingItem.DividerItem
import com.sina.mail.newcore.setting.SettingItem.SwitchItem
import com.sina.mail.newcore.setting.SettingItem.ThirdPartyAccountItem

internal suspend fun createAccountSettingsTask(
    email: String,
    app: Context
): Result<Pair<MailAccount, List<SettingItem>>> = runCatching {
    // Callers receive a failed Result that carries the email, not a null account.
    val account = MailCore.accountManager.getAccount(email) ?: throw UnauthorizedException(email)
    val accountInfo = account.getAccountInfo()
    
    // Group dividers separate sections of rows; the bottom-button height is placed on both sides
    // of the delete-account row.
    val divider = app.resources.getDimensionPixelSize(R.dimen.settings_divider_group)
    val dividerBottomButton = app.resources.getDimensionPixelSize(R.dimen.settings_divider_bottom_button)
    
    // Both branches test the type of accountInfo, so JmAccount is matched against the info object
    // and not against the account.
    val items = when (accountInfo) {
        is FMAccountSetting -> {
            val expireTime = accountInfo.getVipEndTime()
            
            // With a VIP end time the tag shows that date as yyyy/MM/dd; without one the tag is
            // the expired text when b_2.r(account) is true, else the join prompt.
            val accountTag = expireTime?.let {
                app.getString(
                    R.string.paid_up_member_end_time,
                    formatDate(epochMilliseconds = it, "yyyy/MM/dd")
                )
            } ?: if (b_2.r(account)) {
                app.getString(R.string.SAPI_VIP_EXPIRED)
            } else {
                app.getString(R.string.join_fplus_tips)
            }
            
            //计算容量
            val sizeLimitTip =
                if (accountInfo.hasPlan("fplus")) {
                    // Having the fplus plan shows unlimited space without looking at the zhizun
                    // entry.
                    app.getString(R.string.infinite_user_space)
                } else {
                    // Without fplus, a zhizun entry in x also counts as unlimited when it reports
                    // unlimited, a quota above 0, or a quota equal to -2.
                    val zhizunPlan = accountInfo.x["zhizun"]
                    // In every other case, including a missing zhizun entry, the limit text comes
                    // from accountInfo.g with the pattern ###,##0.0.
                    if (zhizunPlan != null && (zhizunPlan.isUnlimited() || zhizunPlan.getQuota() > 0 || zhizunPlan.getQuota() == -2L))
                        app.getString(R.string.infinite_user_space)
                    else
                        b_2.m(accountInfo.g, "###,##0.0")
                }
            
            // The switch follows the l flag of the folder named all when that folder is an
            // FMFolder; if there is no such folder or it is of another type, the switch defaults
            // to true.
            val showSubFolderValue = (account.getFolders().firstOrNull { it.getName() == "all" } as? FMFolder)?.l ?: true
            
            // The array order is the row order. The first integer of each ActionItem is 24 on the
            // nickname row, 12 on the last action row, and 28 on every other action row.
            b2.b_2.V(
                arrayOf<SettingItem>(
                    DividerItem(divider),
                    AccountInfoItem(
                        accountInfo,
                        accountTag,
                        b_2.m(accountInfo.h, "###,##0.0"),
                        sizeLimitTip
                    ),
                    DividerItem(divider),
                    ActionItem(
                        24,
                        R.drawable.ic_settings_nickname,
                        app.getString(R.string.settings_account_nickname),
                        accountInfo.getNickname()
                    ),
                    ActionItem(
                        28,
                        R.drawable.ic_settings_signature,
                        app.getString(R.string.settings_account_signature),
                        null
                    ),
                    ActionItem(
                        28,
                        R.drawable.ic_settings_bind_mobile,
                        app.getString(R.string.settings_bind_mobile),
                        null
                    ),
                    ActionItem(
                        28,
                        R.drawable.ic_category_manager,
                        app.getString(R.string.settings_category_manager),
                        null
                    ),
                    SwitchItem(
                        R.drawable.ic_all_folder,
                        app.getString(R.string.settings_all_message_show),
                        showSubFolderValue
                    ),
                    DividerItem(divider),
                    ActionItem(
                        28,
                        R.drawable.ic_settings_notification,
                        app.getString(R.string.settings_alert_account_enable),
                        null
                    ),
                    ActionItem(
                        28,
                        R.drawable.ic_settings_mail_restore,
                        app.getString(R.string.settings_delete_recovery),
                        null
                    ),
                    ActionItem(
                        28,
                        R.drawable.ic_settings_task_center,
                        app.getString(R.string.settings_task_center),
                        null
                    ),
                    ActionItem(
                        12,
                        R.drawable.ic_settings_device_manager,
                        app.getString(R.string.settings_account_device_manager),
                        null
                    ),
                    DividerItem(dividerBottomButton),
                    DeleteAccountItem(
                        app.getString(R.string.settings_removeaccount)
                    ),
                    DividerItem(dividerBottomButton),
                )
            )
        }
        is JmAccount -> {
            // Third-party accounts show a ThirdPartyAccountItem in place of the member info block
            // and have no membership, storage, category or folder rows.
            b2.b_2.V(
                arrayOf<SettingItem>(
                    DividerItem(divider),
                    ThirdPartyAccountItem(accountInfo),
                    DividerItem(divider),
                    ActionItem(
                        24,
                        R.drawable.ic_settings_nickname,
                        app.getString(R.string.settings_account_nickname),
                        accountInfo.getNickname()
                    ),
                    ActionItem(
                        28,
                        R.drawable.ic_settings_signature,
                        app.getString(R.string.settings_account_signature),
                        null
                    ),
                    ActionItem(
                        12,
                        R.drawable.ic_settings_server_config,
                        app.getString(R.string.settings_server_config),
                        null
                    ),
                    DividerItem(dividerBottomButton),
                    DeleteAccountItem(
                        app.getString(R.string.settings_removeaccount)
                    ),
                    DividerItem(dividerBottomButton),
                )
            )
        }
        else -> {
            // Any other type of account info produces an empty list, not a failure.
            emptyList<SettingItem>()
        }
    }
    
    // The account is returned with its rows, so the caller gets both from one lookup.
    account to items
}
