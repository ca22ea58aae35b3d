/*
 * Hosts a pay page for one mail account: the launching intent supplies email, base URL, type and
 * menu flags, and processLogic resolves the account, fetches an access token and rewrites the base
 * URL into the pay URL before calling updateData. The base class reads state through the
 * overridden getters, so getAccount returns null until the background lookup has assigned
 * currentAccount. A missing account, an empty token or an empty URL closes the page, and a thrown
 * error also shows a toast. The toolbar is set up on the main thread after the lookup, except on
 * the empty-token path, which returns first.
 */
package com.sina.mail.controller.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import app.account.AccountManager
import app.mail.net.FreeMailService
import app.pay.url.PayUrlBuilder

import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.controller.pay.base.FPlusPayBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * <p>FPlus 支付页面</p>
 */
class FPlusPayActivity : FPlusPayBaseActivity() {
    /**
     * Assigned only inside the IO coroutine of processLogic; read through getAccount and when the
     * service menu item is chosen.
     */
    private lateinit var currentAccount: GDAccount

    /**
     * Checks initialization so the base class gets null instead of an exception while the lookup
     * is still running.
     */
    override fun getAccount(): GDAccount? = if (::currentAccount.isInitialized) currentAccount else null

    override fun getContainer(): ViewGroup = findViewById<FrameLayout>(com.sina.mail.R.id.fPlusContainer)!!

    /**
     * Filled from the "email" extra, empty when absent; used for the lookup, the token fetch and
     * the toolbar subtitle.
     */
    var email = ""
        private set

    override fun getAccountEmail(): String = email

    override fun getPtrLayout(): PtrClassicFrameLayout = findViewById<PtrClassicFrameLayout>(com.sina.mail.R.id.fPlusPtr)!!

    /**
     * Holds the raw "url" extra until a token arrives, then the built pay URL, so getPayUrl
     * returns the base value before that.
     */
    var url = ""
        private set

    override fun getPayUrl(): String = url
    private var fPlusType = ""

    private val showRightMenu by lazy {
        intent.getBooleanExtra("showRightMenu", false)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)
        email = intent.getStringExtra("email") ?: ""
        url = intent.getStringExtra("url") ?: ""
        // A missing extra and an empty one both fall back to "fPlusTotal", the same default
        // createIntent uses.
        fPlusType =
            intent.getStringExtra("fPlusType")?.let { if (it.isEmpty()) "fPlusTotal" else it }
                ?: "fPlusTotal"
        lifecycleScope.launch(Dispatchers.IO){
            try {
                // Prefers the AccountManager account; otherwise a MailCore account is wrapped in a
                // new GDAccount that carries only its email.
                val account = AccountManager.getInstance().getAccountByEmail(email)
                    ?: MailCore.accountRepo.findAccount(email)?.let { GDAccount().apply { email = it.email } }
                if (account != null) {
                    currentAccount = account

                    // A MailCore account has no row there: its token comes from MailCore by its address.
                    val gdAccount = if (account.pkey == null) null else MailApp.getInstance().daoSession
                        .gdAccountDao
                        .load(account.pkey.toLong())
                        ?: throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL)

                    // With no stored row the password argument is an empty string.
                    val token = FreeMailService.getInstance().fetchToken(account.email, gdAccount?.httpConfig?.getPassword() ?: "", false)
                    // 没有获取到 token 或者 url 为空时，直接退出
                    val freeTokenModel = token.accessToken
                    // The token is fetched even when the URL is empty; returning here skips the
                    // toolbar setup below.
                    if (freeTokenModel.isNullOrEmpty() || url.isEmpty()) {
                        SMLogger.getInstance()
                            .logDebug("PayActivity", "token == null 或者 url == null 退出;token: ${if (freeTokenModel.isNullOrEmpty()) "empty" else "***"} url：$url")
                        closePayPage()
                        return@launch
                    }
                    // Combines token, base URL and type, and updateData then runs with the new
                    // url.
                    url = PayUrlBuilder().buildPayUrl(freeTokenModel, url, fPlusType)
                    SMLogger.getInstance().logDebug("PayActivity","url built; fPlusType:$fPlusType token:***")
                    updateData()
                } else {
                    SMLogger.getInstance().logDebug("PayActivity","account == null 退出; email: $email")
                    closePayPage()
                }
            } catch (error: Throwable) {
                // Toast and close run on the main thread, and control still continues to the
                // toolbar setup afterwards.
                withContext(Dispatchers.Main){
                    showToast(error.message)
                    SMLogger.getInstance()
                        .logMessageWithThrowable("PayActivity", "error 退出;", error)
                    closePayPage()
                }
            }
            // Reached after success, after the null-account branch and after the catch branch.
            withContext(Dispatchers.Main){
                setSupportActionBar(toolbar)
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    // The extra picks the settings title; otherwise the fixed pay title is used.
                    if (showRightMenu) {
                        title = this@FPlusPayActivity.getString(R.string.settings_fplus_title)
                    } else {
                        title = "支付"
                    }
                    subtitle = email
                }
            }

        }
    }

    override fun getLayoutId() = R.layout.activity_f_plus_page

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Reads the extra directly instead of the lazy showRightMenu; both yield the same value.
        if (intent.getBooleanExtra("showRightMenu", false)) {
            menuInflater.inflate(R.menu.pay_service_menu, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.pay_service -> {
                // Unregisters this activity from EventBus before opening the service page; the
                // check limits the call to when it is registered.
                if (EventBus.getDefault().isRegistered(this@FPlusPayActivity)) {
                    EventBus.getDefault().unregister(this@FPlusPayActivity)
                }
                // A null pkey is passed on as -1L.
                val accountId = currentAccount.pkey ?: -1L
                startActivity(Intent(this, FPlusServiceActivity::class.java).also {
                    it.putExtra("accountId", accountId)
                    it.putExtra("account_email", currentAccount.email)
                })
            }
        }
        // Always delegates to super and returns its result, including for the handled item.
        return super.onOptionsItemSelected(item)
    }

    override fun shouldUpdateData(): Boolean {
        // Lets each launch decide through its intent whether the base class refreshes after a
        // successful payment.
        return intent.getBooleanExtra("paySuccessRefresh", false)
    }

    companion object {
        /**
         * 创建FPlusPayActivity的Intent。
         *
         * @param context 上下文
         * @param email 邮箱地址
         * @param url 链接
         * @return Intent对象
         */
        fun createIntent(
            context: Context,
            email: String,
            url: String,
            fPlusType: String = "fPlusTotal",
            paySuccessRefresh: Boolean = false,
            showRightMenu: Boolean = false
        ): Intent {
            // These keys must match the extras read in processLogic, onCreateOptionsMenu and
            // shouldUpdateData.
            val intent = Intent(context, FPlusPayActivity::class.java)
            intent.putExtra("email", email)
            intent.putExtra("url", url)
            intent.putExtra("fPlusType", fPlusType)
            intent.putExtra("paySuccessRefresh", paySuccessRefresh)
            intent.putExtra("showRightMenu", showRightMenu)
            return intent
        }
    }

}
