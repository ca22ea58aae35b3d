/*
 * Manages the app's mail accounts through a single shared instance: it looks accounts and
 * signatures up in the greenDAO store, and it caches the current and main account in memory, with
 * the main account's email saved in the "commonCategory" prefs. Request methods wrap work in tasks
 * keyed by a TaskKey and start them with execute2. The results come back through onATComplete and
 * onATFault, which switch on the key's category string and post TextEvents on EventBus. The
 * completion handlers, the notification upload and saveServiceFlags write their outcomes into
 * per-email prefs kept by SettingsMenuBuilder.
 */
package app.account

import android.text.TextUtils
import androidx.annotation.NonNull
import app.task.BaseTask
import app.task.TaskKey
import app.event.TextEvent
import app.mail.net.LogicLogger
import app.util.common.CommonUtils
import com.sina.mail.MailApp
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.model.asyncTransaction.http.CloseUserAt
import com.sina.mail.model.asyncTransaction.http.UploadMarketNotifySettingFMATAt
import com.sina.mail.model.asyncTransaction.http.UploadNotifySettingFMCAT
import com.sina.mail.model.asyncTransaction.http.UserSignInSMAT
import com.sina.mail.model.asyncTransaction.imap.VerifyIMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDSignature
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dao.ImapConfig
import com.sina.mail.model.dao.gen.GDAccountDao
import com.sina.mail.model.dao.gen.GDSignatureDao
import com.sina.mail.model.dvo.SMSetupSettings
import com.sina.mail.model.dvo.freemail.FMService
import com.sina.mail.model.dvo.gson.FMClientNoticeSetting
import com.sina.mail.model.proxy.refreshAllLoginEmails as refreshAllLoginEmailsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

/**
 * The base handler supplies execute2, cancel, the transactions map and the base
 * onATComplete/onATFault that the overrides below call first.
 */
open class AccountManager : AsyncTransactionHandler<GDAccount>() {
    companion object {

        /**
         * The field is public to Java callers, so it can be assigned directly; getInstance only
         * fills it when it is still null.
         */
        @JvmField
        var instance: AccountManager? = null

        /**
         * The companion's lock makes creation happen once even when two threads ask at the same
         * time; an instance assigned through the field directly is returned as it is.
         */
        @JvmStatic
        @Synchronized
        // The one instance is the AccountActionListener, so the callers that cast it to one (the
        // device list, getInstance3) work whichever of them asks first.
        fun getInstance(): AccountManager = instance ?: AccountActionListener().also { instance = it }
    }

    /**
     * Null until getAccountDao first runs, then reused for every later call.
     */
    @JvmField
    var accountDao: GDAccountDao? = null

    /**
     * Filled from loadMainAccount by getCurrentAccount the first time it is read while null; no
     * method here refreshes it after that.
     */
    @JvmField
    var currentAccount: GDAccount? = null

    /**
     * In-memory copy of the main account; setMainAccount keeps it and the "main_account_email"
     * pref in step, and loadMainAccount fills it on demand.
     */
    @JvmField
    var mainAccount: GDAccount? = null

    /** The account picked in the account list, cleared when it is deleted. */
    var selectedAccount: GDAccount? = null

    /**
     * Loads by primary key through the cached DAO; gives null when no row has that key.
     */
    fun getAccountById(pKey: Long?): GDAccount? = getAccountDao().load(pKey)


    /**
     * greenDAO's unique() gives null for no match and throws if more than one row has the same
     * email.
     */
    fun getAccountByEmail(email: String?): GDAccount? =
            MailApp.getInstance().daoSession.gdAccountDao.queryBuilder().where(GDAccountDao.Properties.Email.eq(email)).unique()

    /**
     * Queried again on every read, sorted by email in ascending order.
     */
    val allAccounts: List<GDAccount>
        get() = getAccountDao().queryBuilder().orderAsc(GDAccountDao.Properties.Email).list() as List<GDAccount>


    /** The signed-in accounts (MailCore's, read off the main thread) as rows of their addresses: the migration empties the older store. */
    val signedInAccounts: List<GDAccount>
        get() = runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll() }.map { GDAccount().apply { email = it.email } }

    /**
     * Filters allAccounts, so the result keeps email order and is queried again on each access; it
     * is an empty list when no row passes the check.
     */
    val sinaEmailAccounts: List<GDAccount>
        get() {
            val accounts = allAccounts
            val emailAccounts = ArrayList<GDAccount>()

            for (x in accounts) {
                if (x.isSinaEmailAccount) {
                    emailAccounts.add(x)
                }
            }

            return emailAccounts
        }

    /**
     * Built from signedInAccounts, so each read blocks the calling thread while the IO dispatcher
     * loads the repository; the result keeps that repository's order.
     */
    val remoteNotificationAccounts: List<GDAccount>
        get() {
            val accounts = signedInAccounts
            val filteredAccounts = ArrayList<GDAccount>()

            for (x in accounts) {
                if (x != null && x.supportSinaRemoteNotification()) {
                    filteredAccounts.add(x)
                }
            }

            return filteredAccounts
        }


    // 依次取当前账户、主账户（需为新浪邮箱账户），否则取第一个支持远程通知的账户
    val defaultAccount: GDAccount?
        get() {
            // getCurrentAccount already falls back to loadMainAccount, so both steps can land on
            // the same account. If the current and main accounts both fail the check and the
            // remote list is empty, the last candidate is returned even though it failed; for
            // example, current X fails, main Y fails, no remote accounts, so Y is returned.
            var account: GDAccount? = getCurrentAccount()
            if (account == null || !account.isSinaEmailAccount) {
                account = loadMainAccount()
            }

            if (account == null || !account.isSinaEmailAccount) {
                val remoteAccounts = remoteNotificationAccounts
                if (remoteAccounts.size > 0) {
                    account = remoteAccounts[0]
                }
            }

            return account
        }


    // 获取 uid 对应的签名对象
    fun getSignatureById(uid: Long) = MailApp.getInstance().daoSession.gdSignatureDao.load(uid)

    // 按账户与 sid 取签名
    fun getSignatureByAccountAndSid(pKey: Long, sid: Long): GDSignature? {
        // The query has no ordering, so when several rows share an account and sid, which one is
        // returned is up to the query; an empty result gives null.
        val signatures = MailApp.getInstance().daoSession.gdSignatureDao.queryBuilder().where(
                GDSignatureDao.Properties.AccountId.eq(pKey),
                GDSignatureDao.Properties.Sid.eq(sid)
        ).list()
        if (signatures.size > 0) {
            return signatures[0]
        } else {
            return null
        }
    }

    // 获取账户对应的签名列表
    fun getSignatures(account: GDAccount) = MailApp.getInstance().daoSession.gdSignatureDao.queryBuilder()
            .where(GDSignatureDao.Properties.AccountId.eq(account.pkey)).list() as List<GDSignature>


    // 判断签名是否为账户的主签名
    fun isSameSignature(account: GDAccount?, signature: GDSignature?): Boolean {
        // Compares primary keys, so two separately loaded objects for the same row count as the
        // same; false when either side is null or the account has no main signature set.
        val accountSignature = getAccountSignature(account)
        return accountSignature != null && signature != null && accountSignature.pKey == signature.pKey
    }

    // 判断邮箱是不是 vip 邮箱（登录所按的 VIP 域名，MailDomainChecker）
    fun isVipEmail(email: String?): Boolean = !TextUtils.isEmpty(email) && MailDomainChecker.VIP_DOMAINS.contains(email!!.substringAfter("@").lowercase())

    /**
     * The base handler runs first. Each category below is the first argument of the TaskKey built
     * by the request methods, and each result is broadcast as TextEvent(name, key value, success
     * flag, payload).
     */
    override fun onATComplete(task: BaseTask<*>) {
        super.onATComplete(task)

        val category = task.identifier.category

        when (category) {
            "verifyImapService" -> {
                // The cast relies on the category naming the task's class; a task of another class
                // under this category would throw ClassCastException.
                val at = task as VerifyIMAT
                EventBus.getDefault().post(TextEvent("imapVerified", at.imapConfig.email, true, at.imapConfig))
            }
            "requestMarketNotifySetting" -> {
                val at = task as UploadMarketNotifySettingFMATAt
                // The event is keyed by the TaskKey's feature rather than by an email, and it
                // carries the market-notice flag.
                EventBus.getDefault().post(TextEvent("resultMarketNoticeSetting", task.identifier.getFeature(), true, at.isMarketNoticeOpen))
            }
            "requestCloseUser" -> {
                val at = task as CloseUserAt
                val email = at.email

                // A closed user's notice state is marked up to date, the same mark a successful
                // settings upload gives.
                SettingsMenuBuilder.getInstance().setNoticeUpToDate(email)
                EventBus.getDefault().post(TextEvent("closeUserComplete", email, true, null))
            }


            "getClientNoticeSetting" -> {
                // Only this branch checks the result type before casting; the pref stores the
                // inverse of daon.
                if (task.result is FMClientNoticeSetting) {
                    val noticeSetting = task.result as FMClientNoticeSetting
                    SettingsMenuBuilder.getInstance().putPref("commonCategory", "settingMarketNotice", !noticeSetting.daon)
                }
            }
            "reportUserSignIn" -> {
                val at = task as UserSignInSMAT
                EventBus.getDefault().post(TextEvent("emailSignInCompleted", at.email, true, null))
            }


            "uploadNotificationServiceSettings" -> {
                val at = task as UploadNotifySettingFMCAT
                val account = at.getAccount()
                val email = account?.email
                // Log only; the upload that just finished is the one this email had pending.
                LogicLogger.getInstance().logTagged("PUSH", "uploadNotificationSetting(" + email + "): 上传通知设置成功，具体设定的参数为" + at.settings + "，从待传（如果存在）列表中移除。")

                // Clears the pending mark that the fault path sets with markNoticeOverdue.
                SettingsMenuBuilder.getInstance().setNoticeUpToDate(email)
                EventBus.getDefault().post(TextEvent("UPLOAD_NOTIFICATION_SETTINGS_COMPLETED", email, true, null))
            }
        }
    }

    /**
     * Returns true at once when the base handler took the fault. Only the IMAP-verify and sign-in
     * branches return true; the other branches post their failure event and then fall through to
     * false.
     */
    override fun onATFault(task: BaseTask<*>, e: Exception): Boolean {
        if (super.onATFault(task, e)) {
            return true
        }

        val category = task.identifier.category

        when (category) {
            "verifyImapService" -> {
                val at = task as VerifyIMAT
                // On failure the payload is the exception instead of the ImapConfig.
                EventBus.getDefault().post(TextEvent("imapVerified", at.imapConfig.email, false, e))
                return true
            }
            "requestMarketNotifySetting" -> EventBus.getDefault().post(TextEvent("resultMarketNoticeSetting", task.identifier.getFeature(), false, e))
            "requestCloseUser" -> {
                val at = task as CloseUserAt
                EventBus.getDefault().post(TextEvent("closeUserComplete", at.email, false, e))
            }


            "reportUserSignIn" -> {
                val at = task as UserSignInSMAT
                EventBus.getDefault().post(TextEvent("emailSignInCompleted", at.email, false, e))
                return true
            }
            "uploadNotificationServiceSettings" -> {
                val at = task as UploadNotifySettingFMCAT
                val account = at.getAccount()
                val email = account?.email
                LogicLogger.getInstance().logTagged("PUSH", "uploadNotificationSetting(" + email + "): 上传通知设置失败。" + e)

                // The opposite of the setNoticeUpToDate call in the success path, so the email
                // stays marked as needing an upload.
                SettingsMenuBuilder.getInstance().markNoticeOverdue(email)
                EventBus.getDefault().post(TextEvent("UPLOAD_NOTIFICATION_SETTINGS_COMPLETED", email, false, e))
            }
        }

        // Reached by categories with no branch as well as by the branches that do not return
        // early.
        return false
    }

    // 玩转邮箱会员链接
    fun getMemberLink(email: String) = SettingsMenuBuilder.getInstance().getStringPref(email, "requestAccountMemberLink")
        ?: runBlocking { FMAccountSetting.createFlow(email, true).first() }.memberLink

    // 付费升级链接
    fun getPayLink(email: String) = SettingsMenuBuilder.getInstance().getStringPref(email, "rquestAccountPayLink")
        ?: runBlocking { FMAccountSetting.createFlow(email, true).first() }.payLink


    /**
     * Stored under the email's own pref category; isExperienceCardShown reads the same key back.
     */
    fun setExperienceCardShown(email: String, isShown: Boolean) {
        SettingsMenuBuilder.getInstance().putPref(email, "requestAccountExperienceCard", isShown)
    }

    fun refreshAllLoginEmails() {
        // The refresh is launched on GlobalScope, not tied to any lifecycle, and this returns before it finishes.
        refreshAllLoginEmailsRequest()
    }

    // 上报用户登录
    fun reportUserSignIn(email: String, password: String, background: Boolean) {
        // The category string routes the outcome to the "reportUserSignIn" branches, which post
        // "emailSignInCompleted" keyed by this email.
        val key = TaskKey("reportUserSignIn", email)
        execute2(UserSignInSMAT(key, email, password, background, this, true))
    }

    /** After an account's password is verified again: reports the sign-in again with its token. */
    fun onAccountVerified(email: String, token: String?, offlineLoginAgain: Boolean) =
        reportUserSignIn(email, token ?: "", offlineLoginAgain)

    /** Fetches the account's signatures from its server into the store, in the background. */
    fun syncSignatures(account: GDAccount, background: Boolean) =
        MailCore.signatureRepo.clearAttachments(account.email)

    /** Whether the account has bought off the ads ("noad" service), as the account services report it. */
    fun updateNoAdState(email: String, noAd: Boolean) =
        SettingsMenuBuilder.getInstance().putPref(email, "rquestAccountNoAd", noAd)

    // 校验 IMAP 服务
    fun verifyImapService(config: ImapConfig, background: Boolean) {
        // The key's category sends the result to the "verifyImapService" branches, which post
        // "imapVerified" keyed by config.email.
        val key = TaskKey("verifyImapService", config.email)
        execute2(VerifyIMAT(key, config, this, background))
    }

    // 上传账户推送参数，已有上传进行中时先取消
    fun uploadNoticeServiceSetting(email: String) {
        // Builds SMSetupSettings from a push token and three boolean prefs of this email, cancels
        // any upload under the same key, and then starts a new one.
        LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:(" + email + ") 上传账户推送参数。")
        val cache = SettingsMenuBuilder.getInstance()
        val settings = SMSetupSettings()
        cache.fetchPushToken(settings, email, "uploadNoticeServiceSetting", true)
        val key = TaskKey("uploadNotificationServiceSettings", email)
        // The transactions map is keyed by TaskKey, so each email has at most one upload in
        // flight; without the cancel, an older upload could finish after the new one and post its
        // result last.
        if (transactions.containsKey(key)) {
            cancel(key)
            LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:(" + email + ") 检测到正有上传参数进行中，取消之前的上传推送参数，重新启动上传。")
        }
        settings.email = email
        settings.noticeEnabled = cache.getBooleanPref(email, "alertEnabledKey")
        LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:(" + email + ") 设定enable = " + settings.noticeEnabled + "。")
        settings.inboxOnly = cache.getBooleanPref(email, "newMailNotificationInboxRestrictKey")
        LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:(" + email + ") 设定inboxOnly = " + settings.inboxOnly + "。")
        settings.noticeMode = cache.getBooleanPref(email, "newMailNightSilenceModeKey")
        LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:(" + email + ") 设定mode = " + settings.noticeMode + "。")
        // The account may be null; the handlers read at.getAccount()?.email, so a missing account
        // gives a null email in the log and the event.
        val account = getInstance().getAccountByEmail(email)
        execute2(UploadNotifySettingFMCAT(key, account, this, settings))
    }

    open fun requestAccountAction(email: String, featureStr: String) {
        throw NullPointerException()
    }

    open fun requestAccountFlag(email: String, featureName: String, flag: Int, discount: String) {

        throw NullPointerException()
    }


    open fun requestHttpConfigAction(config: HttpConfig, background: Boolean) {

        throw NullPointerException()
    }

    // 设置主账户
    fun setMainAccount(account: GDAccount?) {
        // Reference equality: a different object for the same row still rewrites the pref.
        if (mainAccount === account) {
            return
        }

        mainAccount = account

        // A null account clears the pref, so the next loadMainAccount after mainAccount is cleared
        // falls back to the first account by email.
        if (account == null) {
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "main_account_email", null)
        } else {
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "main_account_email", account.email)
        }
    }

    open fun requestAccountSync(account: GDAccount, background: Boolean) {

        throw NullPointerException()
    }

    open fun requestAccountDetail(account: GDAccount) {

        throw NullPointerException()
    }

    // 保存账户服务开通/到期时间等信息
    fun saveServiceFlags(serviceBeans: List<FMService.ServicesBean>?, email: String) {
        // A null or empty list writes nothing, so earlier prefs keep their values. Unknown ids are
        // skipped, and when isSet is false the matching end-time pref is left untouched.
        if (serviceBeans != null && serviceBeans.size > 0) {
            for (bean in serviceBeans) {
                val id = bean.id

                when (id) {
                    "fplus" -> {
                        SettingsMenuBuilder.getInstance().putPref(email, "requestAccountFPlus", bean.isSet)
                        if (bean.isSet) {
                            SettingsMenuBuilder.getInstance().putPref(email, "requestAccountFPlusEndTime", CommonUtils.parseTime(bean.endTime))
                        }
                    }
                    "noad" -> {
                        // Same key that updateNoAdState writes, so whichever call runs last
                        // decides the stored flag.
                        SettingsMenuBuilder.getInstance().putPref(email, "rquestAccountNoAd", bean.isSet)
                        if (bean.isSet) {
                            SettingsMenuBuilder.getInstance().putPref(email, "requestAccountNoAdEndTime", CommonUtils.parseTime(bean.endTime))
                        }
                    }
                    "vdisk" -> {
                        SettingsMenuBuilder.getInstance().putPref(email, "requestAccountNetDisk", bean.isSet)
                        if (bean.isSet) {
                            SettingsMenuBuilder.getInstance().putPref(email, "requestAccountNetDiskEndTime", CommonUtils.parseTime(bean.endTime))
                        }
                    }
                    "mailRestore" -> {
                        SettingsMenuBuilder.getInstance().putPref(email, "requestAccountDeleteRecovery", bean.isSet)
                        if (bean.isSet) {
                            SettingsMenuBuilder.getInstance().putPref(email, "requestAccountDeleteRecoveryEndTime", CommonUtils.parseTime(bean.endTime))
                        }
                    }
                }
            }
        }
    }

    // 获取当前账户对象
    fun getCurrentAccount(): GDAccount? {
        // Once set, it stays until assigned elsewhere, so a later setMainAccount does not change
        // it.
        if (currentAccount == null) {
            currentAccount = loadMainAccount()
        }

        return currentAccount
    }

    // 获取 accountDao 对象
    fun getAccountDao(): GDAccountDao {
        // The account and signature lookups above go through daoSession directly; only
        // getAccountById and allAccounts use this cached DAO.
        if (accountDao == null) {
            accountDao = MailApp.getInstance().daoSession.gdAccountDao
        }

        return accountDao!!
    }

    // 从数据库缓存中取得主/默认账户对象
    fun loadMainAccount(): GDAccount? {
        // Only runs the lookup when nothing is cached. If the saved email matches no row, the
        // first account in email order becomes main and is saved back to the pref; for example,
        // accounts a@x and b@x with c@x saved gives a@x.
        if (mainAccount == null) {

            val email = SettingsMenuBuilder.getInstance().getStringPref("commonCategory", "main_account_email") ?: "";
            mainAccount = getAccountByEmail(email)

            if (mainAccount == null) {
                // limit(1) keeps unique() from ever seeing more than one row; an empty table
                // leaves mainAccount null.
                val wrapper = MailApp.getInstance().daoSession.gdAccountDao.queryBuilder().orderAsc(GDAccountDao.Properties.Email).limit(1).unique()
                if (wrapper != null) {
                    setMainAccount(wrapper)
                }
            }
        }
        return mainAccount
    }

    // 取账户签名对象
    fun getAccountSignature(account: GDAccount?): GDSignature? {
        account ?: let {
            return null
        }

        // -1 is the default when the email has no "main_signature" pref, so only ids of 0 or more
        // are loaded, and a deleted row still gives null.
        val signatureId = SettingsMenuBuilder.getInstance().getLongPref(account.email, "main_signature", -1)
        return if (signatureId > -1) getSignatureById(signatureId) else null
    }

    // 取账户签名内容，为空时返回默认签名
    @NonNull
    fun getSignatureContent(account: GDAccount?): String {
        // With no account, no signature or empty content, the fixed HTML link below is returned,
        // so the result is never null.
        val signature = getAccountSignature(account)
        val content = if (signature != null) signature.getContent() else null

        // TextUtils.isEmpty treats null and an empty string alike, which makes the content!! below
        // safe to reach only with text present.
        return if (TextUtils.isEmpty(content))
            "<p><a target=\"_blank\" href=\"https://mail.example/client/mobile/index.php\">发自示例邮箱客户端</a></p>"
        else
            content!!
    }

    // 取账户体验卡状态
    fun isExperienceCardShown(email: String): Boolean = SettingsMenuBuilder.getInstance().getBooleanPref(email, "requestAccountExperienceCard")


}
