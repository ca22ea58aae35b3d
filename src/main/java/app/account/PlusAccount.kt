/*
 * Decides account entitlements and whether to show an ad, using the accounts in MailCore's account
 * repository. Each check scans the FMAccount entries and reads their FMAccountSetting. A missing
 * or non-FM setting gives that account no entitlement. shouldShowAd needs at least one account, a
 * one-minute gap since the last ad, and no ad-free account. That gap is kept in the
 * "commonCategory" preferences, which setAdLastTime writes.
 */
package app.account

import android.content.Context
import com.sina.mail.MailApp
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.account.hasService
import com.sina.mail.newcore.account.isEntAccount
import com.sina.mail.newcore.account.isEntEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Enterprise addresses pass without a repository lookup. Any other address needs an
 * FMAccountSetting with the "fplus" or "mailRestore" service, so an unknown address gives false.
 */
fun isPlusOrRestoreEmail(email: String): Boolean {
    return when {
        isEntEmail(email) -> true
        else -> {
            val account = MailCore.accountRepo.getAccountSettingByEmail(email) as? FMAccountSetting ?: return false
            hasService(account, "fplus") || hasService(account, "mailRestore")
        }
    }
}
fun hasPaidAccount(): Boolean {
    val repo = MailCore.accountRepo

    return repo.getAccounts(false)
            .filterIsInstance<FMAccount>()
            .any { fmAccount: FMAccount ->
                val fmAccountSetting = repo.getAccountSetting(fmAccount) as? FMAccountSetting ?: return@any false
                when {
                    // Enterprise accounts count here only through their own vipServiceId service.
                    // Otherwise the trial flag or "fplus" decides, and the first matching account
                    // ends the scan.
                    fmAccount.isEntAccount() && hasService(fmAccountSetting, fmAccountSetting.vipServiceId) -> {
                        true
                    }
                    fmAccountSetting.fPlusExperience -> {
                        true
                    }
                    hasService(fmAccountSetting, "fplus") -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
}
fun hasAdFreeAccount(): Boolean {
    val repo = MailCore.accountRepo

    return repo.getAccounts(false).filterIsInstance<FMAccount>().any { fMAccount: FMAccount ->
        when {
            // Enterprise accounts count as ad-free before any setting is read, unlike in
            // hasPaidAccount.
            fMAccount.isEntAccount() -> {
                true
            }
            else -> {
                val fmAccountSetting: FMAccountSetting = repo.getAccountSetting(fMAccount) as? FMAccountSetting ?: return@any false
                when {
                    fmAccountSetting.fPlusExperience -> {
                        true
                    }
                    hasService(fmAccountSetting, "fplus") -> {
                        true
                    }
                    hasService(fmAccountSetting, "noad") -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }
}
fun shouldShowAd(): Boolean {
    // The accounts are MailCore's, in Room, which is read off the main thread.
    val accountList = runBlocking(Dispatchers.IO) { AccountProxy.getAllAccounts() }
    if (accountList.isEmpty()) {
        return false
    }

    PushSettingsManager.getInstance()
    val adLastTime = MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).getLong("ad_last_time_key", 0)

    // A missing key reads as 0, so the gap counts as already passed. Example: with the last ad
    // 30000 ms ago, 30000 > 60000 is false, so no ad is shown and hasAdFreeAccount is skipped.
    // After 61000 ms, the blocking IO check decides.
    return (System.currentTimeMillis() - adLastTime > 60 * 1000 && !runBlocking(Dispatchers.IO) { hasAdFreeAccount() })
}
fun setAdLastTime(t: Long) {
    PushSettingsManager.putPreference("commonCategory", "ad_last_time_key", t)
}
