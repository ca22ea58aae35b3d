/*
 * Account-wide helpers that run work over all accounts: refreshing settings, fetching and
 * uploading notice settings, and saving the joined login emails to preferences. refreshAllSettings
 * asks the account repository to fetch each account's settings in separate coroutines. When an
 * FMAccount fails with a VIP-expired ApiException, it marks the locally saved VIP service as
 * expired and saves it again. It then fetches notice settings for the last FMAccount only, through
 * an AccountProxy transaction. All work is launched and not awaited, so callers get no result and
 * no signal when it finishes.
 */
@file:JvmName("AccountProxyExt")

package com.sina.mail.model.proxy

import app.account.SettingsMenuBuilder
import app.account.AccountManager
import app.task.TaskKey
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.repo.SMAccountRepoImpl
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.model.asyncTransaction.http.ClientSettingInfoFMATAT
import com.sina.mail.model.dao.GDAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun getAccounts(containFree: Boolean = false): ArrayList<FMAccount> {
    // Both read the account repository's full list; only FMAccounts are kept below.
    val accounts: List<*> = MailCore.accountRepo.getAccounts(false)
    return accounts.filterIsInstanceTo(ArrayList<FMAccount>(), FMAccount::class.java)
}

/** Fetches every account's settings anew; [onResult] hears of each account, with its failure if there was one. */
private fun SMAccountRepoImpl.refreshSettings(onResult: suspend (MailAccount, Throwable?) -> Unit) {
    // Each account gets its own launch, so callbacks may run at the same time and in any order. A
    // fetch failure is passed on as the throwable rather than thrown.
    loadAll().forEach { account ->
        MailCore.globalScope.launch { onResult(account, runCatching { account.fetchSetting() }.exceptionOrNull()) }
    }
}

/** 刷新所有账号的Settings */
fun refreshAllSettings() {
    // 请求全部账号的设置
    MailCore.accountRepo.refreshSettings { account, throwable ->
        if (!(throwable is ApiException && throwable.code == ApiException.VIP_EXPIRED && account is FMAccount)) return@refreshSettings //过期失效之外的错误
        val resultSetting = account.loadSettingResult()
        // Returns when no settings are stored locally, since there is nothing to mark as expired.
        val  oldSetting = resultSetting.getOrNull()?: return@refreshSettings
        //找到过期的VIP
        val oldVIPService = oldSetting.services[oldSetting.vipServiceId]?: return@refreshSettings
        //本地已为过期状态
        if(oldVIPService.getEndTimeValue() <= System.currentTimeMillis()) return@refreshSettings

        // 手动设置过期
        val expiredVIPService = oldVIPService.copyReset()
        val newService =oldSetting.services.toMutableMap().apply {
            put(oldSetting.vipServiceId, expiredVIPService)
        }
        // copy keeps every other setting and swaps only the services map, which has the VIP entry
        // replaced.
        val newSetting = oldSetting.copy(services = newService)
        // 更新设置
        MailCore.globalScope.launch {
            // The save is launched in MailCore.globalScope, so the callback returns before it finishes.
            newSetting.localSave()
        }
    }

    // 请求消息提醒设置
    GlobalScope.launch (Dispatchers.Main){
        (withContext(Dispatchers.IO) { getAccounts(true) }).lastOrNull()?.let {
            val proxy = AccountProxy.getInstance()
            val callback = TaskKey("getClientNoticeSetting", it.email)
            // Falls back to a new GDAccount that carries only the email when AccountManager has no
            // match.
            val account = AccountManager.getInstance().getAccountByEmail(it.email) ?: GDAccount().apply { email = it.email }
            proxy.startTransaction(ClientSettingInfoFMATAT(account, callback, proxy))
        }
    }
}

/**
 * 上传所有账户的消息提醒设置
 */
fun uploadAllAccountsNoticeServiceSetting() {
    GlobalScope.launch {
        // 获取全部账户信息
        val accounts = getAccounts(true)
        // Accounts are read off the main thread, then uploads start on Main, one per account in
        // list order.
        launch(Dispatchers.Main) {
            accounts.forEach {
                // 上传消息提醒设置
                AccountProxy.getInstance().uploadNoticeSettings(it)
            }
        }
    }
}

/**
 * 将所有登录账号的邮箱地址保存到配置中
 */
fun refreshAllLoginEmails() {
    GlobalScope.launch {
        // Any exception is swallowed, so the stored preference keeps its earlier value when this
        // fails.
        try {
            // Emails are joined with commas, so a@x and b@y give "a@x,b@y".
            val allEmails = AccountProxy.getAllAccounts().joinToString(",") { it.email }

            SettingsMenuBuilder.getInstance().putPref("commonCategory", "allEmails", allEmails)

        } catch (e: Throwable) {
        }
    }
}

/** 一个文本及三个整型值 */
class LabeledValues(
    @JvmField val label: String?,
    @JvmField val first: Int,
    @JvmField val second: Int,
    @JvmField val third: Int
)
