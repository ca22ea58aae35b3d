/*
 * Screen for resetting the privacy protocol. Clicking the reset text hands off to
 * ResetProtocolClickListener. Each ResetTask is built for the first entry of sinaEmailAccounts.
 * While it is shown, the activity is registered on EventBus. Each successful "accountDeleteEvent"
 * starts another task, and once no account is left the app's data is cleared. A failed event
 * closes the progress dialog and shows the error as a toast.
 */
package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.mail.core.data.event.AccountEvent
import app.account.AccountManager
import app.mail.core.task.ResetTask
import app.mail.core.ui.action.ResetProtocolClickListener
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivitySettingResetPrivacyProtocolBinding
import com.sina.mail.free.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ResetPrivacyProtocolActivity : SMBaseActivity() {
    
    val binding by lazy {
        ActivitySettingResetPrivacyProtocolBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View = binding.root

    @SuppressLint("SetTextI18n")
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        
        // Without this registration onAccountEvent is never called. It is paired with the guarded
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        
        setSupportActionBar(toolbar)
        val supportActionBar = getSupportActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.settings_privacy))

        binding.resetText.setText(R.string.reset_protocol)
        binding.protocolText.setText(R.string.reset_protocol_tips)
        
        binding.resetText.setOnClickListener(ResetProtocolClickListener(this))
    }

    /**
     * Returns null when sinaEmailAccounts is empty. Callers treat null as nothing left to reset
     * and clear the app data instead.
     */
    fun createResetTask(): ResetTask? {
        val account = AccountManager.getInstance().sinaEmailAccounts.firstOrNull()
        return if(account != null){
            ResetTask(account, false)
        }else{
            null
        }
    }

    /**
     * Runs on the main thread because it touches dialogs and toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: AccountEvent) {
        if (event.type == "accountDeleteEvent") {
            if(event.success){
                // The list is checked again after each success, so tasks chain one after another
                // until no account is left.
                val task = createResetTask()
                if(task != null){
                    task.execute()
                }else{
                    // No account left: clear all of the app's data
                    dismissProgressDialog(success = true) {
                        Runtime.getRuntime().exec("pm clear ${packageName}")
                    }
                }
            }else{
                dismissProgressDialog(success = false)
                // Falls back to the generic error text when the event data is not an Exception or
                // its message is null.
                val err = (event.data as? Exception)?.message ?: getString(R.string.unkown_error)
                showToast(err)
            }
        }
    }

    override fun onDestroy() {
        // The check skips unregistering when initView never registered this activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
