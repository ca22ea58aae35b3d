package com.sina.mail.newcore.setting

import com.sina.mail.core.HasEmail
import com.sina.mail.core.MailCore
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.model.proxy.AccountProxyExt
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.rest.AppApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsViewModel {

    suspend fun saveServerConfig(config: HasEmail): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val account = MailCore.getAccountRepo().getAccount(config.email)
                ?: throw UnauthorizedException(config.email)
            account.updateServerConfig(config)
            account.serverConfig = config
        }
    }

    suspend fun setMarketingNotice(allow: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            AccountProxyExt.getAccounts(false)
                .firstOrNull()
                ?.let { account ->
                    AppApiManager.appApi.postClientNotice(
                        apiKey = account.accountKey,
                        abandon = !allow,
                        tagStr = RequestKeyTag.HeaderTag(account.email)
                    )
                }

            // The local preference is stored even when no account is available
            PushSettingsManager.getInstance().putPreference(
                "commonCategory",
                "settingDisallowMarketNotice",
                !allow
            )
        }
    }

    suspend fun updateNickname(email: String, nickname: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            MailCore.getAccountRepo().getAccount(email).let { account ->
                if (account == null)
                    throw UnauthorizedException(email)
                else
                    account.renameFolder(nickname)
            }
        }
    }

    suspend fun updateSignature(email: String, signature: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            MailCore.getAccountRepo().getAccount(email).let { account ->
                if (account == null)
                    throw UnauthorizedException(email)
                else
                    account.deleteFolder(signature)
            }
        }
    }
}
