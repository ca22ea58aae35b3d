/*
 * Routes account tasks through their completion and failure callbacks, keyed on each task's
 * category, and turns every outcome into settings updates and ShareResponse events on the
 * EventBus. uploadNoticeSettings builds a settings object from one address's preferences and
 * starts a task keyed by category and address. That task's result later comes back into
 * onATComplete or onATFault. The companion gives static access to MailCore's account repository
 * and to the shared account service proxy.
 */
package com.sina.mail.model.proxy

import app.account.AccountManager
import app.account.SettingsMenuBuilder
import org.greenrobot.eventbus.EventBus

import app.task.BaseTask
import app.task.TaskKey
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.model.asyncTransaction.http.CloseUserAt
import com.sina.mail.model.asyncTransaction.http.UploadMarketNotifySettingFMATAt
import com.sina.mail.model.asyncTransaction.http.UploadNotifySettingFMCAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMSetupSettings
import com.sina.mail.model.dvo.gson.FMClientNoticeSetting
import com.sina.mail.util.LogicLogger
import app.event.ShareResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class AccountProxy : AsyncTransactionProxy<MailAccount>() {

    var account: MailAccount? = null

    override fun onATFault(int: BaseTask<*>, ex: Exception): Boolean {
        // When the base class reports the fault as handled, this returns true at once, so none of
        // the category branches below post anything.
        val ret = super.onATFault(int, ex)
        if (ret) return true

        when (int.identifier.category) {
            "requestCloseUser" -> {
                // The cast holds only because tasks of this category are CloseUserAt; a task of
                // another class under this category would throw ClassCastException here.
                val email = (int as CloseUserAt).email
                EventBus.getDefault().post(ShareResponse(ex, "closeUserComplete", email, false))
                return false
            }

            "requestMarketNotifySetting" -> {
                EventBus.getDefault().post(ShareResponse(ex, "resultMarketNoticeSetting", int.identifier.feature, false))
                return false
            }

            "uploadNotificationServiceSettings" -> {
                val email = (int as UploadNotifySettingFMCAT).getAccount()?.email
                LogicLogger.getInstance().logKeyValue("PUSH", "uploadNotificationSetting($email): 上传通知设置失败。$ex")
                // The address's notice settings are marked overdue, so they count as still waiting
                // to be uploaded.
                SettingsMenuBuilder.getInstance().markNoticeOverdue(email)

                EventBus.getDefault().post(ShareResponse(ex, "UPLOAD_NOTIFICATION_SETTINGS_COMPLETED", email, false))
                return false
            }
        }

        return false
    }

    override fun onATComplete(int: BaseTask<*>) {
        super.onATComplete(int)

        // Each success posts the same event name as its failure branch, with true instead of false
        // and the result instead of the exception, so one listener can handle both.
        when (int.identifier.category) {
            "requestCloseUser" -> {
                val email = (int as CloseUserAt).email
                SettingsMenuBuilder.getInstance().setNoticeUpToDate(email)
                EventBus.getDefault().post(ShareResponse(null, "closeUserComplete", email, true))
            }

            "requestMarketNotifySetting" -> {
                val at = int as UploadMarketNotifySettingFMATAt
                EventBus.getDefault().post(ShareResponse(at.isMarketNoticeOpen, "resultMarketNoticeSetting", at.identifier.feature, true))
            }

            "getClientNoticeSetting" -> {
                (int.result as? FMClientNoticeSetting)?.let {
                    // The stored value ends up equal to daon itself: daon true gives isDaon false,
                    // and !isDaon stores true.
                    val isDaon = !it.daon
                    SettingsMenuBuilder.getInstance().putPref("commonCategory", "settingDisallowMarketNotice", !isDaon)
                }
            }

            "uploadNotificationServiceSettings" -> {
                val at = int as UploadNotifySettingFMCAT
                val email = at.getAccount()?.email

                val settings = at.settings
                LogicLogger.getInstance().logKeyValue("PUSH", "uploadNotificationSetting($email): 上传通知设置成功，具体设定的参数为${settings}，从待传（如果存在）列表中移除。")
                // Marking the address up to date undoes the overdue mark that a failed upload
                // sets.
                SettingsMenuBuilder.getInstance().setNoticeUpToDate(email)

                EventBus.getDefault().post(ShareResponse(null, "UPLOAD_NOTIFICATION_SETTINGS_COMPLETED", email, true))
            }
        }
    }

    fun uploadNoticeSettings(account: MailAccount) {
        val email = account.email
        LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:($email) 上传账户推送参数。")
        val settings = SMSetupSettings().also {
            // The push token is fetched into the new settings object before the fields below are
            // set.
            SettingsMenuBuilder.getInstance().fetchPushToken(it, email, "uploadNoticeServiceSetting", true)
        }
        // Keying by category and address allows at most one upload per address; a second call
        // while one runs terminates and removes the first before starting anew.
        val c = TaskKey("uploadNotificationServiceSettings", email)
        if (transactions.containsKey(c)) {
            transactions[c]?.terminate()
            removeTransaction(c)
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:($email) 检测到正有上传参数进行中，取消之前的上传推送参数，重新启动上传。")
        }
        settings.email = email
        settings.noticeEnabled = SettingsMenuBuilder.getInstance().getBooleanPref(email, "alertEnabledKey").also {
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:($email) 设定enable = $it。")
        }
        settings.inboxOnly = SettingsMenuBuilder.getInstance().getBooleanPref(email, "newMailNotificationInboxRestrictKey").also {
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:($email) 设定inboxOnly = $it。")
        }
        // noticeMode takes the night-silence preference, not a separate mode value.
        settings.noticeMode = SettingsMenuBuilder.getInstance().getBooleanPref(email, "newMailNightSilenceModeKey").also {
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:($email) 设定mode = $it。")
        }

        // The account is MailCore's; the upload carries it by its address, as the other account requests do.
        val at = UploadNotifySettingFMCAT(c, AccountManager.getInstance().getAccountByEmail(email) ?: GDAccount().also { it.email = email }, this, settings)
        // Success or failure of this task comes back through onATComplete or onATFault under the
        // category "uploadNotificationServiceSettings".
        this.startTransaction(at)
    }

    /** The launch step of the accounts: the logged-in addresses are stored for the settings. */
    fun init() = refreshAllLoginEmails()

    /** Every account's settings fetched anew, once the core is up. */
    fun refreshAccounts() = refreshAllSettings()

    /** One account's settings fetched anew; a failure is left for the next refresh. */
    fun refreshAccount(account: MailAccount) {
        // runCatching swallows any exception from fetchSetting, so the launched coroutine never
        // fails.
        MailCore.globalScope.launch { runCatching { account.fetchSetting() } }
    }

    companion object {

        @JvmField
        var accountService: AccountServiceProxy? = null

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun MailAccount.toFMAccount(): FMAccount {
            // An account that is not an FMAccount throws IllegalArgumentException with no message;
            // otherwise the same object is returned.
            this as? FMAccount ?: throw IllegalArgumentException()
            return this
        }

        @JvmStatic
        fun findAccount(email: String, useCache: Boolean): MailAccount? {
            // The repository reads the store either way; useCache no longer picks another source.
            return MailCore.accountRepo.findAccount(email)
        }

        @JvmStatic
        fun getAllAccounts(): List<MailAccount> {
            return MailCore.accountRepo.loadAll()
        }

        @JvmStatic
        fun getCurrentAccount(): MailAccount? {
            // The first account counts as current. Returns null when there are no accounts.
            return MailCore.accountRepo.getCurrentAccount()
        }

        @JvmStatic
        fun refreshAllLoginEmails() {
            // The full package name calls the top-level function; an unqualified call would
            // resolve to this companion member and call itself forever.
            com.sina.mail.model.proxy.refreshAllLoginEmails()
        }

        @JvmStatic
        @Synchronized
        fun getService(): AccountServiceProxy = AccountServiceProxy.getInstance()

        /** The one proxy of the app's accounts, as [getService] gives it. */
        fun getInstance(): AccountServiceProxy = getService()
    }
}
