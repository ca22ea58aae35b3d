/*
 * Hosts the bound-phone shutdown flow in a navigation container and fills the activity-scoped
 * BindingPhoneViewModel that its fragments share. It needs an access id from the intent. It loads
 * the account off the main thread and assigns it to the view model on the main thread.
 */
package com.sina.mail.controller.setting.shutdown.bindphone

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.account.AccountManager
import com.sina.mail.model.dao.GDAccount
import app.shutdown.listener.bindphone.ShutdownBindPhoneBackListener
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.setting.shutdown.BindingPhoneViewModel
import com.sina.mail.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShutdownBindPhoneActivity : SMBaseActivity() {
    private val viewModel: BindingPhoneViewModel by viewModels()

    override fun initActivity(savedInstanceState: Bundle?) {
        val accountId = intent.getLongExtra("keyId", -1L)
        val accessId = intent.getStringExtra("access_id")

        SMLogger.getInstance().logDebug("ShutdownBindPhoneActivity", "start accessId:$accessId accountId: $accountId")
        // A null or empty access id stops setup here with a toast and back navigation, so the view
        // model is never filled.
        if(accessId.isNullOrEmpty()) {
            SMLogger.getInstance().logDebug("ShutdownBindPhoneActivity", "accessId == null return; accessId: $accessId")
            showToast(getString(R.string.data_load_fail))
            this.onBackPressed()
            return
        }

        viewModel.phone = accessId

        // The DAO read runs on Dispatchers.IO, and each view model write or toast switches back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // When the DAO returns null, an account is built that holds only the k_account_email
            // extra. If both are missing, account stays null.
            val account = AccountManager.getInstance().getAccountDao().load(accountId)
                ?: intent.getStringExtra("k_account_email")?.let { GDAccount().apply { email = it } }
            account?.let {
                withContext(Dispatchers.Main) {
                    viewModel.account = it
                }
            }?:withContext(Dispatchers.Main) {
                showToast(getString(R.string.data_load_fail))
                SMLogger.getInstance().logDebug("ShutdownBindPhoneActivity", " account == null accountId: $accountId")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shutdown_bind_phone)

        findViewById<AppCompatImageView>(com.sina.mail.R.id.btnBack)!!.setOnClickListener(ShutdownBindPhoneBackListener(this))
    }

    /**
     * Up navigation is handed to the controller of the shutdownBindPhoneNav host, and its
     * navigateUp result is returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navHostFragment = findViewById<FragmentContainerView>(com.sina.mail.R.id.shutdownBindPhoneNav)
        return navHostFragment.findNavController().navigateUp()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
