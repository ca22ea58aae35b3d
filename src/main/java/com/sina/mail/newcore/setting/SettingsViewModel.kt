/*
 * Builds the data behind the settings screens (the main list, server-configuration rows and
 * category rows) and carries out the saves those screens trigger. Most suspend functions switch to
 * Dispatchers.IO and read accounts through MailCore.accountRepo. The ones that can fail wrap their
 * work in runCatching and return a Result, so a missing account arrives as a failed Result holding
 * UnauthorizedException rather than as a thrown exception. Editor rows carry the keys "pwd",
 * "imapHostSsl", "imapPortSsl", "smtpHostSsl" and "smtpPortSsl", and createAccountFromConfig reads
 * the same keys back from its map, so the values a screen collects from those rows can be turned
 * into a server config. The companion functions need no ViewModel instance.
 */
package com.sina.mail.newcore.setting

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sina.mail.MailApp
import com.sina.mail.controller.applocker.AppLockerExt
import com.sina.mail.controller.maillist.ad.TtAdConfigFactory
import com.sina.mail.core.AccountSetting
import com.sina.mail.core.HasEmail
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.PwdServerConfig
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.utils.parseIntOrThrow
import com.sina.mail.core.utils.requireNotEmpty
import com.sina.mail.fmcore.EntityBackedAccount
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMFolder
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import com.sina.mail.fmcore.WbServerConfig
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.jmcore.JMServerConfig
import com.sina.mail.model.proxy.getAccounts
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.account.isVipDomainEmail
import com.sina.mail.newcore.migration.MigrationViewModel
import com.sina.mail.newcore.rest.AppApiManager
import fontscale.FontScaleHelper
import java.io.File
import kotlin.io.FileWalkDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state apart from the app reference, so each builder call produces a fresh list
 * and repeated calls reflect the current accounts, lock state and cache size.
 */
class SettingsViewModel : ViewModel() {

    /**
     * Wraps one emission of categoryManagerItemsFlow, so each change to folders or settings
     * reaches the screen as a single value.
     */
    data class CategoryManagerListModel(val navItems: List<CategoryItem>)

    // app，用于获取一些资源
    private val app = MailApp.getInstance()

    /**
     * Runs cleanCacheTask off the main thread. The size shown in the main list is only recomputed
     * when createMainSettings is called again.
     */
    suspend fun cleanCache() = withContext(Dispatchers.IO) { cleanCacheTask() }

    /** The category screen's rows for [account], rebuilt whenever its folders or settings change. */
    fun categoryManagerItemsFlow(account: FMAccount): Flow<CategoryManagerListModel> =
        MailCore.folderRepo.observeFolders()
            .map { all -> all[account.email].orEmpty().filterIsInstance<FMFolder>() }
            .combine(account.observeSettings(false).filterIsInstance<FMAccountSetting>()) { folders, setting ->
                categoryManagerItems(app, folders, setting)
            }
            .flowOn(Dispatchers.IO)

    /**
     * Maps a boolean state to one of two fixed labels: true gives "F+/VIP专享" and false gives "默认".
     */
    suspend fun appIconSubtitle(): String {
        val isVip = getEntryIconState()
        return if (isVip) "F+/VIP专享" else "默认"
    }

    /**
     * Distinguishes only open and closed. getAppLockerSubtitle, used by the main list, reports the
     * lock type instead.
     */
    suspend fun appLockerSubtitle(): String {
        return if (AppLockerExt.isLockOpen()) {
            app.getString(R.string.lock_open)
        } else {
            app.getString(R.string.lock_close)
        }
    }

    /**
     * The member takes one argument, so this two-argument call resolves to the top-level
     * createAccountSettings rather than recursing into itself.
     */
    suspend fun createAccountSettings(email: String) =
        withContext(Dispatchers.IO) {
            createAccountSettings(app, email)
        }

    /**
     * VIP-domain addresses get a third row for net-disk attachments; every other address gets only
     * the collection and document rows, in the same order.
     */
    fun getAttachmentOptions(email: String): List<SettingsItem.Normal> {
        return if (email.isVipDomainEmail()) {
            listOf(
                SettingsItem.Normal(app.getString(R.string.add_att_from_collection), R.drawable.ic_bap_att2),
                SettingsItem.Normal(app.getString(R.string.add_att_from_document), R.drawable.ic_bap_document),
                SettingsItem.Normal(app.getString(R.string.net_disk_attachment), R.drawable.ic_bap_net_disk)
            )
        } else {
             listOf(
                 SettingsItem.Normal(app.getString(R.string.add_att_from_collection), R.drawable.ic_bap_att2),
                 SettingsItem.Normal(app.getString(R.string.add_att_from_document), R.drawable.ic_bap_document)
            )
        }
    }

    /**
     * Sections are emitted in a fixed order: accounts, preferences, privacy, other. Each begins
     * with a Label, and the last row of a section sets showDividerLine = false. The work runs on
     * IO because it loads accounts, may delete a directory and walks the cache directories.
     */
    suspend fun createMainSettings(): List<SettingsItem> = withContext(Dispatchers.IO) {
        val list = mutableListOf<SettingsItem>()

        list.add(SettingsItem.Label(app.getString(R.string.settings_label_account)))
        // One row per stored account, in the order loadAll returns them. With no accounts, the
        // section holds only its label and the add-account button.
        MailCore.accountRepo.loadAll().forEach { account ->
            list.add(SettingsItem.AccountSimple(account.getSetting()))
        }
        list.add(SettingsItem.ButtonAppend(app.getString(R.string.settings_addaccount)))

        list.add(SettingsItem.Label(app.getString(R.string.settings_label_preference)))
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.night_mode),
                subtitle = when(AppCompatDelegate.getDefaultNightMode()) {
                    AppCompatDelegate.MODE_NIGHT_YES -> "已开启暗色模式"
                    AppCompatDelegate.MODE_NIGHT_NO -> "已开启浅色模式"
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM-> "跟随系统设置"
                    else -> "其他状态"
                }
            )
        )
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.password_lock),
                subtitle = getAppLockerSubtitle()
            )
        )
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_text_size),
                // 1: small, 3: large, 4: extra large, anything else: medium
                subtitle = when(FontScaleHelper.getScale()){
                    1 -> app.getString(R.string.text_scale_s)
                    3 -> app.getString(R.string.text_scale_l)
                    4 -> app.getString(R.string.text_scale_xl)
                    else -> app.getString(R.string.text_scale_m)
                },
            )
        )
        // The app-icon row appears only from API 29 up. On older devices the preference section
        // ends with the other-functions row.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            list.add(
                SettingsItem.Normal(
                    title = app.getString(R.string.app_icon),
                    subtitle = getAppIconSubtitle()
                )
            )
        }
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_other_func_management),
                showDividerLine = false
            )
        )

        list.add(SettingsItem.Label(app.getString(R.string.privacy)))
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_personalized)
            )
        )
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_privacy)
            )
        )
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_privacy_abstract)
            )
        )
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_personal_privacy_list)
            )
        )
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_third_privacy_list),
                showDividerLine = false
            )
        )

        list.add(SettingsItem.Label(app.getString(R.string.other)))

        // Runs before the existence check, so a directory this call removes produces no
        // migrate-data row.
        MigrationViewModel.deleteMigrationDirIfEmpty()
        val migrationDir = MigrationViewModel.getMigrationDir()
        if(migrationDir.run { exists() && isDirectory }){
            list.add(
                SettingsItem.Normal(
                    title = app.getString(R.string.settings_migrate_data),
                )
            )
        }

        // externalCacheDir can be null when external storage is unavailable, which is why each
        // entry is handled through ?.let below.
        val cacheDirs = arrayOf(File(MailApp.getInstance().getStoragePath(true)), MailApp.getInstance().externalCacheDir)
        var totalSize = 0L
        cacheDirs.forEach {
            it?.let {
                // A directory root is walked and only regular files are summed; a root that is a
                // plain file adds its own length. A path that does not exist is not a directory,
                // and File.length() returns 0 for it. Example: a storage dir holding files of
                // 1,000 and 2,500 bytes, with a null external cache dir, totals 3,500 bytes.
                if(it.isDirectory){
                    it.walk(FileWalkDirection.TOP_DOWN).forEach {
                        if(it.isFile) totalSize += it.length()
                    }
                } else {
                    totalSize += it.length()
                }
            }
        }
        list.add(
            SettingsItem.Normal(
                title = app.getString(R.string.settings_clear_cache_files),
                subtitle = formatSpace(totalSize, "###,##0.0")
            )
        )

        list.add(SettingsItem.Normal(
            title = app.getString(R.string.settings_feedback)
        ))
        list.add(SettingsItem.Normal(
            title = app.getString(R.string.settings_customer_service)
        ))
        list.add(SettingsItem.Normal(
            title = app.getString(R.string.settings_about),
            showDividerLine = false
        ))
        list
    }

    /**
     * The rows depend on the config type. PwdServerConfig gives username plus password editor.
     * WbServerConfig gives a label and username with nothing editable. JMServerConfig gives
     * password plus IMAP and SMTP host and port editors. Any other type gives an empty list that
     * still counts as success.
     */
    suspend fun createServerConfigSettings(email: String):Result<Pair<MailAccount, List<SettingsItem>>> = withContext(Dispatchers.IO) {
        runCatching {
            val account = MailCore.accountRepo.findAccount(email) ?: run {
                // Thrown inside runCatching, so the caller receives Result.failure rather than an
                // exception.
                throw UnauthorizedException(email)
            }
            val serverConfig = account.serverConfig
            val setting = run {
                if(serverConfig is PwdServerConfig){
                    listOf(
                        SettingsItem.Normal(
                            iconLeftRes = null,
                            title = app.getString(R.string.username),
                            subtitle = account.email
                        ),
                        SettingsItem.Editor(
                            title = app.getString(R.string.pwd),
                            editText = serverConfig.pwd,
                            key = "pwd",
                            security = true,
                            showDividerLine = false
                        )
                    )
                } else if(serverConfig is WbServerConfig){
                    listOf(
                        SettingsItem.Label("微博授权登录"),
                        SettingsItem.Normal(
                            iconLeftRes = null,
                            title = app.getString(R.string.username),
                            subtitle = account.email
                        )
                    )
                } else if(serverConfig is JMServerConfig){
                    // The keys here match the JMAccount branch of createAccountFromConfig. Ports
                    // are shown as decimal strings (993 becomes "993") and are parsed back from
                    // text on save.
                    listOf(
                        SettingsItem.Label(title = "账号信息"),
                        SettingsItem.Normal(
                            iconLeftRes = null,
                            title = "邮箱地址",
                            subtitle = account.email
                        ),
                        SettingsItem.Editor(
                            title = app.getString(R.string.pwd),
                            editText = serverConfig.password,
                            key = "pwd",
                            security = true,
                            showDividerLine = false
                        ),
                        SettingsItem.Label(title = "IMAP(SSL)服务器"),
                        SettingsItem.Editor(
                            title = "域名/地址",
                            editText = serverConfig.imapHost,
                            key = "imapHostSsl",
                            showDividerLine = true
                        ),
                        SettingsItem.Editor(
                            title = "端口",
                            editText = serverConfig.imapPort.toString(),
                            key = "imapPortSsl",
                            showDividerLine = false
                        ),
                        SettingsItem.Label(title = "SMTP(SSL)服务器"),
                        SettingsItem.Editor(
                            title = "域名/地址",
                            editText = serverConfig.smtpHost,
                            key = "smtpHostSsl",
                            showDividerLine = true
                        ),
                        SettingsItem.Editor(
                            title = "端口",
                            editText = serverConfig.smtpPort.toString(),
                            key = "smtpPortSsl",
                            showDividerLine = false
                        )
                    )
                } else listOf()
            }
            // The account is returned with the rows, so the caller can work with it without a
            // second lookup.
            return@runCatching account to setting
        }
    }

    /**
     * Produces the same rows as the JMServerConfig branch above, except that the password editor
     * shows customerPwd when it is non-empty. For example, customerPwd "" shows the stored
     * password. Accounts with any other config type yield an empty list.
     */
    suspend fun createJMServerConfigCheckSettings(email: String, customerPwd: String):Result<Pair<MailAccount, List<SettingsItem>>> = withContext(Dispatchers.IO) {
        runCatching {
            val account = MailCore.accountRepo.findAccount(email) ?: run {
                throw UnauthorizedException(email)
            }
            val serverConfig = account.serverConfig
            val setting = run {
                if(serverConfig is JMServerConfig){
                    listOf(
                        SettingsItem.Label(title = "账号信息"),
                        SettingsItem.Normal(
                            iconLeftRes = null,
                            title = "邮箱地址",
                            subtitle = account.email
                        ),
                        SettingsItem.Editor(
                            title = app.getString(R.string.pwd),
                            editText = if(customerPwd.isEmpty()) serverConfig.password else customerPwd,
                            key = "pwd",
                            security = true,
                            showDividerLine = false
                        ),
                        SettingsItem.Label(title = "IMAP(SSL)服务器"),
                        SettingsItem.Editor(
                            title = "域名/地址",
                            editText = serverConfig.imapHost,
                            key = "imapHostSsl",
                            showDividerLine = true
                        ),
                        SettingsItem.Editor(
                            title = "端口",
                            editText = serverConfig.imapPort.toString(),
                            key = "imapPortSsl",
                            showDividerLine = false
                        ),
                        SettingsItem.Label(title = "SMTP(SSL)服务器"),
                        SettingsItem.Editor(
                            title = "域名/地址",
                            editText = serverConfig.smtpHost,
                            key = "smtpHostSsl",
                            showDividerLine = true
                        ),
                        SettingsItem.Editor(
                            title = "端口",
                            editText = serverConfig.smtpPort.toString(),
                            key = "smtpPortSsl",
                            showDividerLine = false
                        )
                    )
                } else listOf()
            }
            return@runCatching account to setting
        }
    }

    /**
     * A null status map means "未设置". Otherwise "type" selects the label, and for the pwd4 and pwd6
     * types a true "biometric" entry appends the biometric text. Example: {type=pwd6,
     * biometric=true} gives "六位密码;生物识别", while an unknown type gives "未设置".
     */
    private suspend fun getAppLockerSubtitle(): String{
        val status = GetAppLockerStatusUC().invoke()
        return if(status == null){
            "未设置"
        } else {
            val type = status["type"]
            val biometricOpened = status.contains("biometric") && status["biometric"] as Boolean == true
            when{
                type == "pwd4" -> if(biometricOpened) "四位密码;生物识别" else "四位密码"
                type == "pwd6" -> if(biometricOpened) "六位密码;生物识别" else "六位密码"
                type == "biometric" -> "生物识别"
                else -> "未设置"
            }
        }
    }

    /**
     * When the use case returns null, a title string is used instead, chosen by whether
     * isEntMailApp is true.
     */
    private suspend fun getAppIconSubtitle(): String {
        return GetAppIconStatusUC().invoke() ?: app.getString(
            if(MailApp.isEntMailApp()) R.string.settings_screen_title else R.string.settings_screen_title_public
        )
    }

    /**
     * updateServerConfig runs before saveServerConfig on the same account. If the first throws,
     * the second is skipped and the Result is a failure.
     */
    suspend fun saveServerConfig(config: HasEmail): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val account = MailCore.accountRepo.findAccount(config.email)
                ?: throw UnauthorizedException(config.email)
            account.updateServerConfig(config)
            account.saveServerConfig(config)
        }
    }

    /**
     * Only the first account from getAccounts(false) receives the remote notice. If that call
     * throws, runCatching returns a failure and the local preference below is not written.
     */
    suspend fun setMarketingNotice(allow: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            getAccounts(false)
                .firstOrNull()
                ?.let { account ->
                    AppApiManager.appApi.postClientNotice(
                        apiKey = account.accountKey,
                        abandon = !allow,
                        tagStr = RequestKeyTag.HeaderTag(account.email)
                    )
                }

            // The local preference is stored even when no account is available
            PushSettingsManager.putPreference(
                "commonCategory",
                "settingDisallowMarketNotice",
                !allow
            )
        }
    }

    suspend fun updateNickname(email: String, nickname: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // A missing account becomes a failed Result. Otherwise the nickname update runs and
            // any exception it throws is captured the same way.
            MailCore.accountRepo.findAccount(email).let { account ->
                if (account == null)
                    throw UnauthorizedException(email)
                else
                    account.updateNickname(nickname)
            }
        }
    }

    suspend fun updateSignature(email: String, signature: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Follows the same lookup and failure rule as updateNickname.
            MailCore.accountRepo.findAccount(email).let { account ->
                if (account == null)
                    throw UnauthorizedException(email)
                else
                    account.updateSignature(signature)
            }
        }
    }

    /**
     * These functions need no ViewModel instance and use MailApp or the repository directly.
     */
    companion object {
        /**
         * Returns null when the repository has no setting for the account.
         */
        fun findAccount(account: MailAccount): AccountSetting? = MailCore.accountRepo.getAccountSetting(account)

        fun findAccountByEmail(accountEmail: String): AccountSetting? = MailCore.accountRepo.getAccountSettingByEmail(accountEmail)

        /**
         * 根据[config]为email创建对应账户类型的服务器配置.
         */
        fun createAccountFromConfig(email: String, config: Map<String, Any>) = runCatching {
            // The config type follows the account's class, and branches are tried in order. A null
            // account or any other class throws UnsupportedOperationException, which runCatching
            // turns into a failure.
            when (MailCore.accountRepo.getAccount(email, false)) {
                is EntityBackedAccount -> WbServerConfig(email)

                is FMAccount -> {
                    // Values are cast with as String?, so a missing key gives null, while a
                    // non-string value throws ClassCastException that also becomes a failure.
                    val pwd = config["pwd"] as String?
                    requireNotEmpty(pwd, "密码不能为空")
                    PwdServerConfig(email, pwd)
                }

                is JMAccount -> {
                    val pwd = config["pwd"] as String?
                    requireNotEmpty(pwd, "密码不能为空")

                    val imapHost = config["imapHostSsl"] as String?
                    requireNotEmpty(imapHost, "IMAP地址不能为空")
                    // Ports arrive as strings from the editor rows and are parsed into Ints here,
                    // for example "993" becomes 993.
                    val imapPort = (config["imapPortSsl"] as String?).parseIntOrThrow("请输入正确的IMAP端口号")

                    val smtpHost = config["smtpHostSsl"] as String?
                    requireNotEmpty(smtpHost, "SMTP地址不能为空")
                    val smtpPort = (config["smtpPortSsl"] as String?).parseIntOrThrow("请输入正确的SMTP端口号")

                    // Both SSL flags are fixed to true, matching the "(SSL)" section labels on the
                    // editor screen.
                    JMServerConfig(
                        email = email,
                        password = pwd,
                        imapHost = imapHost,
                        imapPort = imapPort,
                        imapSsl = true,
                        smtpHost = smtpHost,
                        smtpPort = smtpPort,
                        smtpSsl = true,
                    )
                }

                else -> throw UnsupportedOperationException()
            }
        }

        fun setPersonalizedAd(allow: Boolean) {
            // Stored as a disallow flag, so allow = true writes false. The SDK calls below then
            // receive the same choice.
            PushSettingsManager.putPreference("commonCategory", "settingDisallowPersonalizedAd", !allow)
            val app = MailApp.getInstance()
            // Here allow maps to 0 and disallow to 1.
            GlobalSetting.setPersonalizedState(if (allow) 0 else 1) //设置优量汇个性化广告
            TTAdSdk.updateAdConfig(TtAdConfigFactory.buildConfig(app, allow)) //设置穿山甲个性化广告权限
            BeiZis.setSupportPersonalized(allow) //设置倍孜广告个性化权限
        }
    }
}
