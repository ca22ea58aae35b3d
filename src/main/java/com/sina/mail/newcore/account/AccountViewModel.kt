/*
 * A view model that signs mail accounts in, prepares them after sign-in, refreshes their folders
 * and settings, and removes them on logout. Blocking repository and network calls run on the IO
 * dispatcher. The three sign-in paths (authenticate, authFlow, authNoThrow) each call
 * MailCore.authorize and, on success, initAccount, which writes push preferences, registers the
 * address, clears stored data and uploads notice settings on the main thread. Most suspend methods
 * return failures as a Result rather than throwing; authenticate is the exception. Logout looks
 * the account up by address and hands it to removeAccount.
 */
package com.sina.mail.newcore.account

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountManager
import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.controller.login.MsalAuthHelper

import com.sina.mail.core.EmailIdentity
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.FMCore
import com.sina.mail.fmcore.WeiboCredentials
import com.sina.mail.fmcore.rest.pojo.AccessIdPojo
import com.sina.mail.fmcore.rest.pojo.UploadSettingPojo
import com.sina.mail.lib.msal.MsalAuthor
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.util.LogicLogger
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import loadstate.AdLoadState
import loadstate.AuthFailure

/**
 * The only state is viewModelScope, so every coroutine launched here is cancelled when the view
 * model is cleared, including work started by initAccount.
 */
class AccountViewModel : ViewModel() {

    companion object {
        /**
         * Switches to IO so callers on the main thread can await the repository read.
         */
        suspend fun loadAccounts() = withContext(Dispatchers.IO) { MailCore.accountRepo.loadAll() }

        suspend fun queryAccount(email: String) = withContext(Dispatchers.IO) { MailCore.accountRepo.findAccount(email) }

        /**
         * Not suspending, so the lookup runs on whatever thread calls it.
         */
        fun getAccount(email: String, isFM: Boolean) = MailCore.accountRepo.getAccount(email, isFM)

        fun getAccounts(obj: AccountViewModel): List<MailAccount> = MailCore.accountRepo.listAccounts(false)

        suspend fun getFolder(email: String, folderUuid: String) = withContext(Dispatchers.IO) {
            MailCore.folderRepo.findFolder(email, folderUuid)
        }

        /**
         * True as soon as one listed account is an FMAccount; an empty list gives false.
         */
        fun hasFmAccount(isFM: Boolean) = MailCore.accountRepo.listAccounts(isFM).any { it is FMAccount }

        fun hasAccount(obj: AccountViewModel) = hasFmAccount(false)
    }


    /** Every signed-in account, in the saved order. */
    fun getAccounts(): List<MailAccount> = MailCore.accountRepo.getAccounts(false)

    /**
     * A null from authorize becomes an UnauthorizedException for that address, and any initAccount
     * failure also propagates to the caller.
     */
    suspend fun authenticate(identity: WeiboCredentials): MailAccount = withContext(Dispatchers.IO) {
        val mailAccount = MailCore.authorize(identity) ?: throw UnauthorizedException(identity.email)
        initAccount(mailAccount)
        mailAccount
    }

    /**
     * Returns at once with the flow in the loading state, and the launched coroutine later moves
     * it to success(null) or AuthFailure. Because initAccount runs after that emit, observers see
     * success before setup finishes, and setup errors are only logged.
     */
    fun authFlow(identity: EmailIdentity): MutableStateFlow<AdLoadState<Any>> {
        val flow = MutableStateFlow<AdLoadState<Any>>(AdLoadState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // Stays null when authorize fails, so the setup step below is skipped.
            var mailAccount: MailAccount? = null
            try {
                mailAccount = MailCore.authorize(identity) ?: throw UnauthorizedException(identity.email)
                flow.tryEmit(AdLoadState.success(null))
            } catch (e: Throwable) {
                flow.tryEmit(AuthFailure(identity, e))
                SMLog.instance.errorThrowable(e)
            }



            try {
                mailAccount?.let { initAccount(it) }
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
            }
        }
        return flow
    }

    /**
     * Unlike authFlow, an initAccount failure here also turns the result into a failure.
     */
    suspend fun authNoThrow(identity: EmailIdentity): Result<MailAccount> = withContext(Dispatchers.IO) {
        try {
            val mailAccount = MailCore.authorize(identity) ?: throw UnauthorizedException(identity.email)
            initAccount(mailAccount)

            Result.success(mailAccount)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }


    /**
     * Wraps whatever bindAccount returns, or throws, in a Result on the IO dispatcher.
     */
    suspend fun bindMail(credential: EmailIdentity, accessId: String, code: String?): Result<Any> =
        withContext(Dispatchers.IO) {
            try {
                val authorizer = FMAuthorizer.instance
                Result.success(authorizer.bindAccount(credential, accessId, code))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    suspend fun checkVerifyPhone(credential: EmailIdentity): Result<AccessIdPojo?> = withContext(Dispatchers.IO) {
        try {
            val authorizer = FMAuthorizer.instance
            Result.success(authorizer.checkVerifyPhone(credential))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Connects first; if that throws, the failure is returned before any stored data is cleared.
     */
    suspend fun removeAccount(account: MailAccount): Result<Any?> {

        try {
            account.connect()
        } catch (e: Throwable) {
            return Result.failure(e)
        }


        return try {

            MailApp.getInstance().getSharedPreferences(account.email, Context.MODE_PRIVATE).edit().run {
                clear()
                apply()
            }

            val domain = account.email.substringAfter("@", account.email).lowercase(Locale.ROOT)
            if (domain == "outlook.com" || domain == "hotmail.com") {
                try {
                    MsalAuthHelper()
                    val context = MailApp.getInstance()
                    // Drop the stored MSAL account entry for this address.
                    DSUtil.removeNoThrow(context, MsalAuthor().dataStoreName, stringPreferencesKey(account.email))
                } catch (e: Throwable) {
                    // A failed MSAL cleanup is logged and does not fail the removal.
                    SMLog.instance.errorWithTagAndThrowable("msal", "remove account error", e)
                }

            }
            Result.success(Any())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    suspend fun logout(email: String): Result<Any?> {

        val account = queryAccount(email)
        // A missing account counts as success, so logging out twice does not report an error.
        if (account == null) {
            SMLog.instance.error("${email} logout when not exist")
            return Result.success(Any())
        }

        return removeAccount(account)
    }

    /**
     * Returns before the disconnect finishes, and any error from it is dropped.
     */
    fun refreshFolder(account: FMAccount) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                account.disconnect()
            } catch (e: Throwable) {
                // Refresh failures are ignored.
            }
        }
    }

    fun refreshFolders() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the accounts on IO and disconnects them one by one.
            val accounts = MailCore.accountRepo.loadAll()
            for (account in accounts) {
                try {
                    account.disconnect()
                } catch (e: Throwable) {
                    // A failing account does not stop the others.
                }
            }
        }
    }

    /**
     * Does nothing when no account matches. Otherwise the fetch runs on viewModelScope's default
     * dispatcher, and the sync request below follows whether or not the fetch failed.
     */
    fun refreshSetting(accountEmail: String) {
        getAccount(accountEmail, false)?.run {
            viewModelScope.launch {
                try {
                    fetchSetting()
                } catch (e: Throwable) {
                    // Setting refresh failures are ignored.
                }
                // The older store's copy too (AccountAdStatus), as initAccount asks for it.
                if (GDAccount.supportSinaRemoteNotification(accountEmail)) {
                    AccountManager.getInstance().requestAccountSync(GDAccount().apply { email = accountEmail }, false)
                }
            }
        }
    }

    /**
     * Push preferences are written before the address is added to the repository. The settings
     * fetch is launched, not awaited, so this method returns before settings arrive.
     */
    suspend fun initAccount(account: MailAccount) {
        account.run {
            val email = account.email
            PushSettingsManager.putPreference(email, "alertEnabledKey", true)
            LogicLogger.getInstance().logKeyValue("PUSH", "initialize account PNS setting($email): 打开接收推送消息提醒")
            PushSettingsManager.putPreference(email, "newMailNotificationInboxRestrictKey", false)
            LogicLogger.getInstance().logKeyValue("PUSH", "initialize account PNS setting($email): 限定INBOX接收推送消息提醒")
            MailCore.accountRepo.addAccount(account.email)
            viewModelScope.launch {
                try {
                    fetchSetting()
                } catch (e: Throwable) {
                    // Setting refresh failures are ignored.
                }
            }
            try {
                // A failure while clearing attachments is swallowed. A failure from deleteContact
                // below is not, and it reaches the caller.
                MailCore.signatureRepo.clearAttachments(email)
            } catch (e: Throwable) {
                // Failures here do not block account setup.
            }
            MailCore.contactRepo.deleteContact(account.email)

            // Upload and sync request run on the main thread after all the IO-side steps above.
            withContext(Dispatchers.Main) {
                AccountProxy.getService().uploadNoticeSettings(account)
                // The services as the older store keeps them (AccountAdStatus), asked for as the start asks for them.
                if (GDAccount.supportSinaRemoteNotification(email)) {
                    AccountManager.getInstance().requestAccountSync(GDAccount().apply { this.email = email }, false)
                }
            }
        }
    }

    /**
     * Wraps setFolderEnable on IO, so any failure comes back as a Result instead of being thrown.
     */
    suspend fun setAllMessageFolderEnable(account: FMAccount, enable: Boolean): Result<Any?> {
        return withContext(Dispatchers.IO) {
            try {
                account.setFolderEnable(enable)
                Result.success(null)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same wrapping as checkVerifyPhone, passing accessId through to the authorizer.
     */
    suspend fun verifyPhone(credential: EmailIdentity, accessId: String): Result<UploadSettingPojo?> {
        return withContext(Dispatchers.IO) {
            try {
                val authorizer = FMAuthorizer.instance
                Result.success(authorizer.verifyPhone(credential, accessId))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }
}
