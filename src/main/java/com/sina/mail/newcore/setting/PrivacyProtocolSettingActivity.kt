/*
 * A privacy settings screen with two actions: a button that opens the permission list, and a reset
 * text that asks for confirmation before wiping the app's data. Confirming the dialog starts
 * doReset in the lifecycle scope. doReset loads all accounts on the IO dispatcher and calls
 * connect on each one, skipping failures. It then calls ActivityManager.clearApplicationUserData.
 * Any error along the way is logged and shown as a toast.
 */
package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.setting.PermissionListActivity
import com.sina.mail.databinding.ActivitySettingResetPrivacyProtocolBinding
import com.sina.mail.free.R
import com.sina.mail.model.proxy.getAccounts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrivacyProtocolSettingActivity : SMBaseActivity() {

    private val binding: ActivitySettingResetPrivacyProtocolBinding by lazy {
        ActivitySettingResetPrivacyProtocolBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View {
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = getString(R.string.settings_privacy)
        // Opens the permission list straight away, while the reset path always goes through a
        // confirmation dialog first.
        binding.btnSettingPermissionList.setOnClickListener {
            startActivity(Intent(this, PermissionListActivity::class.java))

        }
        binding.resetText.setOnClickListener {
            reset()
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons, and only the positive
     * button leads to doReset.
     */
    fun reset() {
        val dialogBuilder = BaseAlertDialog.AlertDialogBuilder()
        dialogBuilder.cancelable = false
        dialogBuilder.title = "特别说明"
        val tips = getString(R.string.reset_protocol_dialog_tips)
        // If the tip string fails to parse as HTML, the raw string is shown instead, so the dialog
        // still opens.
        val content: CharSequence = try {
            HtmlCompat.fromHtml(tips, HtmlCompat.FROM_HTML_MODE_COMPACT)
        } catch (e: Throwable) {
            LogUtils.logException(e)
            tips
        }
        dialogBuilder.message = content
        dialogBuilder.positiveText = "重置并退出应用"
        dialogBuilder.negativeRes = R.string.cancel
        dialogBuilder.positiveCallback = {
            lifecycleScope.launchWhenCreated {
                doReset()
            }
        }
        dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, dialogBuilder)
    }

    private suspend fun doReset() {
        try {
            val accounts = withContext(Dispatchers.IO) { getAccounts(false) }
            // The loading indicator is shown only when at least one account exists. connect runs
            // outside the IO block, one account after another, and a failure on one account does
            // not stop the rest.
            if (accounts.isNotEmpty()) {
                showLoading(false)
                accounts.forEach {
                    try {
                        it.connect()
                    } catch (e: Throwable) {
                        // 单个账号失败时继续处理其余账号
                    }
                }
                dismissLoading()
            }
            // clearApplicationUserData wipes the app's data and stops the app, which matches the
            // button text about resetting and exiting. A failure here or earlier is shown as its
            // exception class name followed by its message.
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        } catch (e: Throwable) {
            LogUtils.logException(e)
            val msg = e::class.simpleName+" "+e.message
            showToast(msg)
        }
    }


}
