/*
 * Contract for one mail account, covering connecting, settings and server configuration, folder
 * listing, sending and syncing. Methods marked @WorkerThread block, while suspend functions are
 * for coroutines. The AccountHelper companion turns an account and an optional setting into a
 * SimpleAddress, and toAddress delegates to it.
 */
package com.sina.mail.core

import androidx.annotation.WorkerThread
import com.sina.mail.core.utils.orElseGet

import kotlinx.coroutines.flow.Flow

interface MailAccount {

    /** Hears of an account's changes. */
    interface Listener

    interface EmailHolder {
        val email: String
    }

    companion object AccountHelper {

        @WorkerThread
        fun resolveAddress(account: MailAccount, setting: AccountSetting?): SimpleAddress {
            // Precondition: a supplied setting must belong to this account; a different email
            // makes require throw IllegalArgumentException.
            require(setting == null || setting.email == account.email) {
                "mismatch email = ${account.email}, setting.email = ${setting?.email}"
            }
            val email =  account.email
            // The name comes from the given setting, or else from a blocking loadSetting whose
            // failure gives null. If the name is still null, orElseGet falls back to
            // SMAccountToSimpleAddress(account).
            val displayName =
                (setting ?: account.loadSetting().getOrNull())
                    ?.displayName
                    .orElseGet(SMAccountToSimpleAddress(account))

            return SimpleAddress(email = email, name = displayName)
        }
    }

    val accountId : String

    /**
     * 邮箱地址
     */
    val email : String

    /**
     * 邮箱域名
     */
    val domain : String

    /**
     * 服务器配置
     */
    val serverConfig : HasEmail


    suspend fun disconnect()

    /**
     * 异步连接服务器
     */
    suspend fun connect()

    suspend fun updateNickname(nickname : String)

    suspend fun updateSignature(signature : String)

    @WorkerThread
    fun listFolders(): ArrayList<*>

    @WorkerThread
    fun loadSetting() : Result<AccountSetting>

    @WorkerThread
    fun requireSetting(): AccountSetting

    suspend fun loadSettingResult(): Result<AccountSetting>

    @WorkerThread
    fun updateServerConfig(serverConfig: HasEmail)

    @WorkerThread
    fun saveServerConfig(serverConfig: HasEmail)

    /**
     * 从服务器获取邮箱设置
     *
     * 成功返回账号设置
     */
    suspend fun fetchSetting() : AccountSetting

    fun observeSettings(refreshImmediately : Boolean) : Flow<AccountSetting?>

    @WorkerThread
    fun toAddress(setting : AccountSetting?): SimpleAddress = resolveAddress(this, setting)




    /**
     * 发送邮件
     */
    suspend fun sendMessage(draft: LocalDraft)

    /**
     * 同步邮件夹
     */
    suspend fun syncFolder(folder: LocalDraft)

    val lastUpdateTime : Long

    suspend fun getSetting(): AccountSetting


}
