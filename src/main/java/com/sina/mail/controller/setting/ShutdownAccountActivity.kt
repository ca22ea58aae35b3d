/*
 * Starts the account shutdown flow: it resolves the account from the launching intent, shows its
 * address, and on tapping next sends a check of whether a phone is bound. The reply arrives as an
 * EventBus TextEvent, filtered by address and event name, and opens either the bound-phone or the
 * unbound-phone screen, passing the id, the address and the returned access_id. EventBus
 * registration happens in initActivity and is undone in onDestroy.
 */
package com.sina.mail.controller.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.account.AccountActionListener
import app.account.AccountManager
import app.event.TextEvent
import app.task.TaskKey
import com.google.android.material.button.MaterialButton
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.setting.shutdown.bindphone.ShutdownBindPhoneActivity
import com.sina.mail.controller.setting.shutdown.unbindphone.ShutdownUnBindActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.ShutdownCheckSetPhoneAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMShutdownCheckSetPhone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShutdownAccountActivity : SMBaseActivity(), View.OnClickListener {

    /**
     * Stays -1 for an account known only by its address.
     */
    var accountId: Long = -1

    /**
     * Either a stored account or a bare GDAccount holding only the intent's email; null makes the
     * screen close.
     */
    var account: GDAccount? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shutdown_account
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        toolbar.setTitle("设置")
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Only the next button uses this listener, so onClick handles just that id.
        findViewById<MaterialButton>(com.sina.mail.R.id.shutdown_account_next)!!.setOnClickListener(this)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // The id arrives under "k_account_id" (or the account under its address, "k_account_email")
        // and is passed on as "keyId". A value of -1 means neither names an account.
        accountId = intent.getLongExtra("k_account_id", -1L).takeIf { it != -1L }
            ?: intent.getStringExtra("k_account_email")?.let { AccountManager.getInstance().getAccountByEmail(it)?.pkey } ?: -1L
        // An account of MailCore, which the older tables do not hold, goes on by its address.
        account = AccountManager.getInstance().getAccountById(accountId)
            ?: intent.getStringExtra("k_account_email")?.let { GDAccount().apply { email = it } }
        if (account != null) {
            findViewById<AppCompatTextView>(com.sina.mail.R.id.shutdown_account_email)!!.apply {
                text = account?.email
            }
        } else {
            showToast(getString(R.string.shutdown_account_default_error))
            onBackPressed()
        }
        // The isRegistered check keeps a repeated register call from throwing if initActivity runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.shutdown_account_next -> {
                // The progress dialog stays up until onEvent gets the matching reply and resets
                // it.
                showProgressDialog(true)
                val actionListener = AccountActionListener.getInstance3()
                actionListener.execute2(
                    ShutdownCheckSetPhoneAt(
                        account!!,
                        TaskKey("shutdownCheckSetPhone", account?.email),
                        actionListener
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEvent) {
        // Replies for other accounts are ignored, e.g. one for another mailbox arriving while this
        // screen is open.
        if (event.title != account?.email) {
            return
        }
        if (event.eventName == "requestShutdownCheckSetPhone") {
            // Success alone is not enough: the payload must also be FMShutdownCheckSetPhone,
            // otherwise the failure branch runs.
            if (event.success && event.data is FMShutdownCheckSetPhone) {
                setProgressResultDefault()
                val data = event.data
                if (data.has_binding) {
                    val intent = Intent(this, ShutdownBindPhoneActivity::class.java)
                    intent.putExtra("keyId", accountId)
                    intent.putExtra("k_account_email", account?.email)
                    intent.putExtra("access_id", data.access_id)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, ShutdownUnBindActivity::class.java)
                    intent.putExtra("keyId", accountId)
                    intent.putExtra("k_account_email", account?.email)
                    intent.putExtra("access_id", data.access_id)
                    startActivity(intent)
                }
            } else {
                setProgressResultDefault()
                // An SMException payload's message is preferred; any other payload, or none, falls
                // back to the generic load-failure text.
                val errorMessage = (event.data as? SMException)?.message ?: getString(R.string.data_load_fail)
                showToast(errorMessage)
            }
        }
    }
}
