/*
 * Hosts the phone-unbinding screens in the `unbind_nav` navigation container and fills the
 * activity-scoped `BindingPhoneViewModel` that those screens share. `processLogic` reads the
 * access id and account id from the intent, and closes the screen if the access id is missing. It
 * then loads the account on the IO dispatcher. If no stored account is found, it falls back to a
 * bare `GDAccount` that holds only the email passed in the intent. The account is assigned to the
 * view model on the main thread, and both up-navigation hooks go to the container's nav
 * controller.
 */
package com.sina.mail.controller.setting.shutdown.unbindphone

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.setting.shutdown.BindingPhoneViewModel
import com.sina.mail.free.R
import app.account.AccountManager
import com.sina.mail.model.dao.GDAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description 用来承载 所有关于注销账号或手机绑定的操作 Fragment
 */
internal class ShutdownUnBindActivity : SMBaseActivity() {

    /**
     * Scoped to the activity, so `UnBindingInputPhoneFragment` gets this same instance through
     * `activityViewModels`.
     */
    private val viewModel by viewModels<BindingPhoneViewModel>()

    override fun processLogic(savedInstanceState: Bundle?) {
        // -1 is the value used when the `keyId` extra is absent.
        val accountId = intent.getLongExtra("keyId", -1L)
        val accessId = intent.getStringExtra("access_id")
        SMLogger.getInstance().logDebug("ShutdownUnBindActivity","start accessId: $accessId; accountId: $accountId")
        // An empty string is rejected the same way as a missing extra.
        if (accessId.isNullOrEmpty()) {
            SMLogger.getInstance().logDebug("ShutdownUnBindActivity","accessId == null return; accessId: $accessId")
            showToast(getString(R.string.data_load_fail))
            onBackPressed()
            return
        }
        // The access id is stored as `phone`, which the input fragment passes as the last argument
        // of `requestShutdownSmsCode`.
        viewModel.phone = accessId
        lifecycleScope.launch(Dispatchers.IO) {
            // The DAO lookup runs off the main thread, and the email extra is used only when the
            // lookup returns null.
            val account = AccountManager.getInstance().getAccountDao().load(accountId)
                ?: intent.getStringExtra("k_account_email")?.let { GDAccount().apply { email = it } }
            // Switches back to the main thread before writing to the view model or showing a
            // toast.
            withContext(Dispatchers.Main) {
                if (account != null) {
                    viewModel.account = account
                } else {
                    // Unlike the missing access id case, the screen stays open here and
                    // `viewModel.account` is left unset.
                    showToast(getString(R.string.data_load_fail))
                    SMLogger.getInstance().logDebug("ShutdownUnBindActivity", " account == null accountId: $accountId")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shutdown_un_bind_phone)
        // The `!!` makes `onCreate` throw if the layout has no `btnBack` view.
        findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onNavigateUp(): Boolean {
        val navHostFragment =
            findViewById<FragmentContainerView>(R.id.unbind_nav)
        return navHostFragment.findNavController().navigateUp()
    }

    /**
     * Sends toolbar up-navigation through the same nav-controller path as `onNavigateUp`.
     */
    override fun onSupportNavigateUp(): Boolean {
        return onNavigateUp()
    }

    companion object {
        const val DEFAULT_ID : Int = 0
    }

}
