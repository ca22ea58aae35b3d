package com.sina.mail.newcore.setting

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
import com.sina.mail.core.utils.parseIntOrThrow
import com.sina.mail.core.utils.requireNotEmpty
import com.sina.mail.fmcore.EntityBackedAccount
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.WbServerConfig
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.jmcore.JMServerConfig
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.account.isEntMail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsViewModel : ViewModel() {

    data class CategoryManagerListModel(val navItems: List<CategoryItem>)

    // app，用于获取一些资源
    private val app = MailApp.getInstance()

    suspend fun cleanCache() = withContext(Dispatchers.IO) { cleanCacheTask() }

    suspend fun appIconSubtitle(): String {
        val isVip = isVipAppIconEnabled()
        return if (isVip) "F+/VIP专享" else "默认"
    }

    suspend fun appLockerSubtitle(): String {
        return if (AppLockerExt.isLockOpen()) {
            app.getString(R.string.lock_open)
        } else {
            app.getString(R.string.lock_close)
        }
    }

    /**
     * The task runs on Dispatchers.IO, so callers may suspend on it from the main thread.
     */
    suspend fun createAccountSettings(email: String) =
        withContext(Dispatchers.IO) {
            createAccountSettingsTask(email, this@SettingsViewModel)
        }

    suspend fun createJMServerConfigCheckSettings(email: String, pwd: String) =
        withContext(Dispatchers.IO) {
            createJMServerConfigCheckSettingsTask(email, this@SettingsViewModel, pwd)
        }

    suspend fun createServerConfigSettings(email: String) =
        withContext(Dispatchers.IO) {
            createServerConfigSettingsTask(email, this@SettingsViewModel)
        }

    suspend fun setMarketingNotice(enable: Boolean) = withContext(Dispatchers.IO) {
        setMarketingNoticeTask(enable)
    }

    suspend fun updateNickname(email: String, nickname: String) =  withContext(Dispatchers.IO) {
        updateNicknameTask(email, nickname)
    }

    suspend fun updateSignature(email: String, signature: String) =  withContext(Dispatchers.IO){
        updateSignatureTask(email, signature)
    }

    suspend fun saveServerConfig(config: HasEmail) = withContext(Dispatchers.IO){
        saveServerConfigTask(config)}

    fun getAttachmentOptions(email: String): List<SettingsItem.NormalItem> {
        // Enterprise mail gets the extra net-disk option. The first two items are shared by both
        // lists.
        return if (email.isEntMail()) {
            listOf(
                SettingsItem.NormalItem(28,R.drawable.ic_bap_att2, app.getString(R.string.add_att_from_collection), null),
                SettingsItem.NormalItem(28,R.drawable.ic_bap_document, app.getString(R.string.add_att_from_document), null),
                SettingsItem.NormalItem(28,R.drawable.ic_bap_net_disk, app.getString(R.string.net_disk_attachment), null)
            )
        } else {
             listOf(
                 SettingsItem.NormalItem(28,R.drawable.ic_bap_att2, app.getString(R.string.add_att_from_collection), null),
                 SettingsItem.NormalItem(28,R.drawable.ic_bap_document, app.getString(R.string.add_att_from_document), null)
            )
        }
    }

    companion object {
        fun findAccount(account: MailAccount): AccountSetting? = MailCore.accountManager.getAccountSetting(account)

        fun findAccountByEmail(accountEmail: String): AccountSetting? = MailCore.accountManager.getAccountSettingByEmail(accountEmail)

        /**
         * 根据[config]为email创建对应账户类型的服务器配置.
         */
        fun createAccountFromConfig(email: String, config: Map<String, Any>) = runCatching {
            // The first matching branch wins, so EntityBackedAccount is tested before FMAccount.
            when (MailCore.accountManager.getAccount(email, false)) {
                is EntityBackedAccount -> WbServerConfig(email)

                is FMAccount -> {
                    // A missing key yields null, and requireNotEmpty rejects it with the message
                    // given.
                    val pwd = config["pwd"] as String?
                    requireNotEmpty(pwd, "密码不能为空")
                    PwdServerConfig(email, pwd)
                }

                is JMAccount -> {
                    val pwd = config["pwd"] as String?
                    requireNotEmpty(pwd, "密码不能为空")

                    val imapHost = config["imapHostSsl"] as String?
                    requireNotEmpty(imapHost, "IMAP地址不能为空")
                    // Ports arrive as strings in the map and are parsed here. A non-numeric value
                    // fails with the message given.
                    val imapPort = (config["imapPortSsl"] as String?).parseIntOrThrow("请输入正确的IMAP端口号")

                    val smtpHost = config["smtpHostSsl"] as String?
                    requireNotEmpty(smtpHost, "SMTP地址不能为空")
                    val smtpPort = (config["smtpPortSsl"] as String?).parseIntOrThrow("请输入正确的SMTP端口号")

                    // Only the SSL host and port keys are read, so both SSL flags are always true.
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
            // The preference stores the disallow flag, so the saved value is the negation of
            // allow.
            PushSettingsManager.getInstance().putPreference("commonCategory", "settingDisallowPersonalizedAd", !allow)
            val app = MailApp.getInstance()
            // The SDK flag is inverted relative to allow: 0 when personalization is allowed, 1
            // when it is not.
            GlobalSetting.setPersonalizedState(if (allow) 0 else 1) //设置优量汇个性化广告
            TTAdSdk.updateAdConfig(TtAdConfigFactory.buildConfig(app, allow)) //设置穿山甲个性化广告权限
            BeiZis.setSupportPersonalized(allow) //设置倍孜广告个性化权限
        }
    }
}
