/*
 * Decides, per account and for the whole app, whether ads are suppressed. It reads per-email
 * preferences through SettingsMenuBuilder and flags from AccountManager. A time-limited grant is
 * stored as a boolean flag plus an end time in epoch milliseconds, and it counts only while the
 * current clock is below that end time. shouldShowAd combines the account checks with a ten-minute
 * gap since the last ad, whose timestamp saveAdLastTime writes under a shared category.
 * hasNoAdAccount and shouldShowAd block the calling thread with runBlocking on the IO dispatcher.
 */
package app.account.ads

import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.proxy.AccountProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import app.account.AccountManager
import app.account.hasAdFreeAccount
import app.account.SettingsMenuBuilder

object AccountAdStatus {

    private val cachedAccounts = ArrayList<GDAccount>()

    @JvmStatic
    fun isAccountRestricted(account: GDAccount): Boolean {
        if (AccountManager.getInstance().isVipEmail(account.email)) return true
        if (isFPlusRequested(account)) return true

        val curr = System.currentTimeMillis()
        // Example: with the flag set and an end time of 1000, a clock of 999 returns true and a
        // clock of 1000 falls through to false.
        if (SettingsMenuBuilder.getInstance().getBooleanPref(
                account.email,
                "requestAccountDeleteRecovery"
            )
            && curr < SettingsMenuBuilder.getInstance().getLongPref(
                account.email,
                "requestAccountDeleteRecoveryEndTime",
                0
            )
        ) return true

        return false
    }

    @JvmStatic
    fun isFPlusRequested(account: GDAccount): Boolean {
        val curr = System.currentTimeMillis()
        if (SettingsMenuBuilder.getInstance().getBooleanPref(
                account.email,
                "requestAccountFPlus"
            )
            && curr < SettingsMenuBuilder.getInstance().getLongPref(
                account.email,
                "requestAccountFPlusEndTime", 0
            )
        ) return true
        return false
    }

    @JvmStatic
    fun hasNoAdAccount(): Boolean {
        // The signed-in accounts are MailCore's: the ad-free services their fetched settings hold,
        // then the rules below over their addresses.
        if (runBlocking(Dispatchers.IO) { hasAdFreeAccount() }) return true
        val accounts = AccountManager.getInstance().signedInAccounts
        // Flagged accounts are only collected inside the loop, so every account is checked for VIP
        // and experience card before any end time is read.
        val noAdAccounts = mutableListOf<GDAccount>()
        for (account in accounts) {
            if (AccountManager.getInstance().isVipEmail(account.email)) return true
            if (SettingsMenuBuilder.getInstance().getBooleanPref(
                    account.email,
                    "rquestAccountNoAd"
                )
            ) {
                noAdAccounts.add(account)
            }
            if (AccountManager.getInstance().isExperienceCardShown(account.email)) return true
        }
        // With no flagged accounts the method returns false without reading the clock.
        if (noAdAccounts.isEmpty()) return false
        val curr = System.currentTimeMillis()
        // One flagged account with an unexpired end time is enough to return true.
        for (ad in noAdAccounts) {
            if (curr < SettingsMenuBuilder.getInstance().getLongPref(
                    ad.email,
                    "requestAccountNoAdEndTime", 0
                )
            ) return true
        }
        return false
    }

    @JvmStatic
    fun shouldShowAd(): Boolean {
        // The accounts the sign-in stores (MailCore's, in Room, which is read off the main thread).
        val accounts = runBlocking(Dispatchers.IO) { AccountProxy.getAllAccounts() }
        if (accounts.isEmpty()) return false
        // A missing timestamp defaults to 0, so the first call always passes the interval test.
        val lastAdTime = SettingsMenuBuilder.getInstance()
            .getLongPref(
                "commonCategory",
                "ad_last_time_key",
                0
            )
        // 10 * 60 * 1000 = 600000 ms, and the test is strict, so exactly ten minutes since the
        // last ad still returns false.
        if (System.currentTimeMillis() - lastAdTime > 10 * 60 * 1000) {
            if (!hasNoAdAccount()) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun saveAdLastTime(time: Long) {
        SettingsMenuBuilder.getInstance()
            .putPref(
                "commonCategory",
                "ad_last_time_key", time
            )
    }
}
