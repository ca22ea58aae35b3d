/*
 * Loads an account from the intent extras, finds its purchase link, fetches an access token and
 * builds the pay URL, then calls updateData so the base class can use getPayUrl. The loading runs
 * on the IO dispatcher inside lifecycleScope. A missing account, an empty token, an empty link or
 * any thrown error closes the page. The toolbar is set up on the main thread afterwards, unless
 * the empty-token or empty-link branch returned early. The bill menu item opens the record screen
 * for the same account.
 */
package com.sina.mail.controller.pay

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.mail.net.FreeMailService
import app.pay.url.PayUrlBuilder
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 支付页面
 */

class FPlusServiceActivity : FPlusPayBaseActivity() {

    companion object {
        const val NONE = 0
    }

    /**
     * Holds the raw purchase link first, then is overwritten with the built pay URL.
     */
    private var url = ""

    /**
     * Stays -1 when the extra is absent.
     */
    private var accountId = -1L
    private lateinit var currentAccount: GDAccount

    override fun getContainer(): ViewGroup = findViewById<FrameLayout>(com.sina.mail.R.id.pay_container)!!

    override fun getPtrLayout(): PtrClassicFrameLayout = findViewById<PtrClassicFrameLayout>(com.sina.mail.R.id.pay_ptr)!!

    override fun initActivity(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState)
        accountId = intent.getLongExtra("accountId", -1)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // If the DAO has no row for accountId, the email extra is looked up in the account
                // repo and only its email is copied into a fresh GDAccount.
                val account: GDAccount? = AccountManager.getInstance().getAccountDao().load(accountId)
                    ?: intent.getStringExtra("account_email")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { email = it.email } }
                if (account == null) {
                    SMLogger.getInstance().logDebug("PayActivity", "account == null 退出; accountId: $accountId")
                    closePayPage()
                } else {
                    currentAccount = account
                    val payTitle = getPayTitle()
                    val pkey = currentAccount.pkey
                    url =
                        SettingsMenuBuilder.getInstance().getStringPref(payTitle, "requestAccountPurchaseLink")
                            ?: (MailCore.accountRepo.findAccount(payTitle)?.loadSetting()?.getOrNull() as? FMAccountSetting)?.purchaseLink ?: ""
                    // A null pkey gives a null gdAccount, so an empty password is sent; a pkey
                    // with no row throws AT_ACCOUNT_IS_NULL into the catch below.
                    val gdAccount = if (pkey == null) null else MailApp.getInstance2().daoSession.gdAccountDao.load(pkey.toLong())
                        ?: throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL)
                    val tokenBean = FreeMailService.getInstance()
                        .fetchToken(currentAccount.email, gdAccount?.httpConfig?.password ?: "", false)
                    val token = tokenBean.accessToken
                    if (token.isNullOrEmpty() || url.isEmpty()) {
                        SMLogger.getInstance().logDebug(
                            "PayActivity",
                            "token == null 或者 url == null 退出;url：$url"
                        )
                        closePayPage()
                        return@launch
                    }
                    val builder = PayUrlBuilder()
                    // Replaces the raw link with the token-bearing URL that getPayUrl returns.
                    url = builder.buildPayUrl(token, url, "")
                    SMLogger.getInstance().logDebug("PayActivity", "FPlusServiceActivity url built")
                    updateData()
                }
            } catch (t: Throwable) {
                // The toast needs the main thread; after this block, control falls through to the
                // toolbar setup.
                withContext(Dispatchers.Main) {
                    showToast(t.message)
                    SMLogger.getInstance().logMessageWithThrowable("PayActivity", "error 退出;", t)
                    closePayPage()
                }
            }
            withContext(Dispatchers.Main) {
                setSupportActionBar(toolbar)
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.title = getString(R.string.settings_fplus_title)
                    // No subtitle when no account was resolved.
                    it.subtitle = if (::currentAccount.isInitialized) getPayTitle() else null
                }
            }
        }
    }

    override fun getPayTitle(): String = currentAccount.email

    override fun getAccount() = currentAccount

    override fun getPayUrl(): String = url

    override fun getLayoutId() = R.layout.activity_f_plus_service

    override fun isRefreshEnabled(): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.pay_bill_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.pay_bill) {
            // Guarded so unregister is only called for a registered subscriber.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            // A null pkey is sent as -1 together with the email, matching the email fallback used
            // when this screen loads its account.
            val curAid = currentAccount.pkey ?: -1L
            val intent = Intent(this, FPlusRecordActivity::class.java)
            intent.putExtra("accountId", curAid)
            intent.putExtra("account_email", currentAccount.email)
            startActivity(intent)
        }
        // Every item, including home-as-up, still goes to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
