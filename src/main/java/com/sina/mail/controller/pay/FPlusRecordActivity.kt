/*
 * Resolves the mail account named by the intent, fetches an access token for it, and turns the
 * stored bill link into a signed pay URL, all in one IO coroutine. The result lands in `url`,
 * which `getPayUrl` hands to the pay base class, and `updateData` is then called. `currentAccount`
 * must be assigned before `getPayTitle` or `getAccount` is called. After the try block, the
 * toolbar is set up on the main thread, with the account email as subtitle when one was resolved.
 */
package com.sina.mail.controller.pay

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.mail.net.FreeMailService
import app.pay.url.PayUrlBuilder

import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.R
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FPlusRecordActivity : FPlusPayBaseActivity() {

    private lateinit var currentAccount: GDAccount
    /**
     * Holds the raw bill link first, then the built pay URL; empty means no link was found.
     */
    private var url = "";

    /**
     * Stays -1 when the intent has no "accountId" extra.
     */
    private var accountId = -1L

    override fun initActivity(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState)

        accountId = intent.getLongExtra("accountId", accountId)

        lifecycleScope.launch(Dispatchers.IO) {
            try {

                val loadedAccount = AccountManager.getInstance().getAccountDao().load(accountId)
                    ?: intent.getStringExtra("account_email")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { email = it.email } }
                if (loadedAccount == null) {
                    SMLogger.getInstance().logDebug("PayActivity", "account == null 退出; accountId: $accountId")
                    closePayPage()
                } else {
                    currentAccount = loadedAccount

                    // getPayTitle() resolves to currentAccount.email, so the bill link is read under
                    // this account's key and must come after the assignment above.
                    url = SettingsMenuBuilder.getInstance().getStringPref(getPayTitle(), "requestAccountBillLink")
                        ?: (MailCore.accountRepo.findAccount(getPayTitle())?.loadSetting()?.getOrNull() as? FMAccountSetting)?.billLink ?: ""

                    // get token
                    val account = currentAccount
                    val accountId = account.pkey
                    val dao = MailApp.getInstance().daoSession.gdAccountDao
                    val dbAccount = if (accountId == null) null else
                        dao.load(accountId) ?: throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL)

                    val service = FreeMailService.getInstance()
                    val response = service.fetchToken(account.email, dbAccount?.httpConfig?.password ?: "", false)
                    val mToken = response.accessToken
                    // Exits when either the token or the bill link is missing.
                    if (mToken == null || mToken.isEmpty() || url.isEmpty()) {
                        SMLogger.getInstance().logDebug(
                            "PayActivity",
                            "token == null 或者 url == null 退出;token: ${if (mToken.isNullOrEmpty()) mToken else "***"} url：$url"
                        )
                        closePayPage()
                        return@launch
                    }

                    val urlBuilder = PayUrlBuilder()
                    // Replaces the raw link with the built URL, which `getPayUrl` returns from now
                    // on.
                    this@FPlusRecordActivity.url = urlBuilder.buildPayUrl(mToken, url, "")
                    SMLogger.getInstance().logDebug("PayActivity", "FPlusRecordActivity mUrl:***, token:***")
                    updateData()
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                    SMLogger.getInstance().logMessageWithThrowable("PayActivity", "error 退出; accountId: $accountId", e)
                    closePayPage()
                }
            }

            // Runs after normal completion or a caught error, but not after either early return.
            withContext(Dispatchers.Main) {

                setSupportActionBar(toolbar)
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.title = getString(com.sina.mail.free.R.string.settings_fplus_title)
                    // The `isInitialized` check keeps `getPayTitle` from throwing when no account
                    // was resolved.
                    it.subtitle = if (this@FPlusRecordActivity::currentAccount.isInitialized) getPayTitle() else null

                }
            }

        }
    }


    override fun getAccount(): GDAccount {
        return currentAccount
    }

    override fun getContainer(): ViewGroup {
        return findViewById<FrameLayout>(R.id.pay_container)!!
    }

    override fun getPayTitle(): String {
        return currentAccount.email
    }

    override fun getPtrLayout(): PtrClassicFrameLayout {
        return findViewById<PtrClassicFrameLayout>(R.id.pay_ptr)!!
    }

    override fun getPayUrl(): String {
        return url
    }

    override fun getLayoutId(): Int {
        return com.sina.mail.free.R.layout.activity_f_plus_service
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
