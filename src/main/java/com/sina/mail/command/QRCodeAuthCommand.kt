/*
 * Handles one scanned QR code result by sending it down one of three paths: an activation payload,
 * a login link tied to a mail account, or any other text offered as a browser link. execute checks
 * the base gate, runs handleQrCodeResult with the held activity, then reports completion, which
 * drops the activity reference. Dialogs resume the Scanner when dismissed and set its dialog tag
 * to the builder's tag. Each path that leaves the scanner screen finishes the activity and clears
 * the Scanner result callback, either directly or through startQrCodeLoginPhp.
 */
package com.sina.mail.command

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.command.BaseCommand
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.login.QRCodeActivateActivity
import com.sina.mail.controller.login.QrCodeLoginActivity
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.QRCodeResponse
import com.sina.mail.model.proxy.getAccounts
import com.sina.scanner.Scanner
import com.sina.scanner.ScannerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The result is the raw scanned text, and the command id is the current time in milliseconds.
 */
class QRCodeAuthCommand(
    activity: BaseActivity,
    private val result: String
) : BaseCommand(true, System.currentTimeMillis().toString()) {

    /**
     * Kept nullable so missionCompleted can release the activity once the command has run.
     */
    private var activity: BaseActivity? = activity

    /**
     * Completion is reported as soon as the flow has been started, not when the user answers a
     * dialog or a coroutine finishes.
     */
    override fun execute(): Boolean {
        if (super.execute() && activity != null) {
            handleQrCodeResult(activity!!, result)
            missionCompleted(true)
            return true
        }
        return false
    }

    /**
     * After this runs, execute returns false because activity is null, so the same instance cannot
     * rerun the flow.
     */
    override fun missionCompleted(completed: Boolean) {
        super.missionCompleted(completed)
        if (activity != null) {
            activity = null
        }
    }

    /**
     * Always returns true, so the value tells nothing about which path was taken; an empty result
     * does nothing at all.
     */
    @Suppress("DEPRECATION", "PropertyName")
    private fun handleQrCodeResult(activity: BaseActivity, result: String): Boolean {
        if (!TextUtils.isEmpty(result)) {
            MailApp.getInstance()
            // Enterprise builds treat only results containing scan_wait_confirm.php as login
            // links, and other builds treat only results containing client/mobile/auth/confirm.php
            // that way.
            val useScanWaitConfirm = MailApp.getInstance().isEnterpriseVersion
            // Login links go to the account choice; anything else is read as an activation code
            if ((useScanWaitConfirm || !result.contains("client/mobile/auth/confirm.php", false)) &&
                (!useScanWaitConfirm || !result.contains("scan_wait_confirm.php", false))
            ) {
                try {
                    // Any exception thrown while parsing the result as JSON or reading params
                    // moves to the browser-link dialog instead.
                    val qrCodeEntity = Gson().fromJson(result, QRCodeResponse::class.java)
                    val email = qrCodeEntity.params.email
                    val apiToken = qrCodeEntity.params.url
                    startQRCodeActivate(activity, email, apiToken)
                    // The scanner activity is closed only after the activation screen has been
                    // started.
                    activity.finish()
                } catch (e: Exception) {

                    e.message

                    // The positive button tries to open the raw result with ACTION_VIEW and shows
                    // a toast if that fails; either way it finishes the activity and clears the
                    // callback.
                    BaseAlertDialog.Builder("QRCodeBase").apply {
                        titleRes = R.string.open_qrcode_url
                        message = result
                        positiveRes = R.string.confirm
                        negativeRes = R.string.cancel
                        positiveCallback = { _ ->
                            try {
                                val uri = Uri.parse(result)
                                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } catch (e: Exception) {
                                //toast error
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.open_system_browser_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            activity.finish()
                            resetResultCallback()
                        }
                        // A plain dismiss leaves the scanner screen open and scanning again.
                        dismissCallback = { _ ->
                            Scanner.resumeScan()
                        }
                        Scanner.setDialogTag("QRCodeBase")
                    }.let { builder ->
                        activity.dialogManager.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                    }
                }
            }else {
                // runBlocking blocks the calling thread until the IO lookup of accounts returns.
                val accounts = runBlocking(Dispatchers.IO) { getAccounts(false) }
                // More than one account shows a chooser, exactly one logs in directly, and none
                // shows an add-account prompt.
                if(accounts.size > 1){
                    // Each item uses the account email as both its key and its label, so the click
                    // handler can map an item back to its account.
                    val items = ArrayList<BaseBottomSheetDialog.LinearItem>().apply {
                        accounts.forEach { account ->
                            val accountChoice = account.email
                            add(BaseBottomSheetDialog.LinearItem(accountChoice, accountChoice))
                        }
                    }
                    BaseBottomSheetDialog.Builder("QRCodeTag").apply {
                        titleRes = R.string.check_email_to_login
                        this.linearItems = items
                        // The first account whose email equals the item key is used and the loop
                        // stops there; if none matches, nothing happens.
                        itemClickListener = { item ->
                            for(candidate in accounts){
                                if(candidate.email == item.key){
                                    activity.lifecycleScope.launch {
                                        val account = candidate
                                        val faqString = account.getSetting().authLink
                                        // A missing code parameter becomes an empty string, so
                                        // "code=" is still appended to the auth link.
                                        val code = result.toUri().getQueryParameter("code") ?: ""
                                        // If authLink is L, the login URL becomes L with code
                                        // appended as a query parameter; an empty authLink means
                                        // the scanned result is used unchanged.
                                        val url = if (faqString.isNotEmpty()) {
                                            faqString.toUri().buildUpon().appendQueryParameter("code",code).build().toString()
                                        } else {
                                            result
                                        }
                                        startQrCodeLoginPhp(activity, url, account)
                                        activity.finish()
                                    }
                                    break
                                }
                            }

                        }
                        dismissCallback = {
                            Scanner.resumeScan()
                        }
                        Scanner.setDialogTag("QRCodeTag")
                    }.let {
                        activity.dialogManager.getHelper(BaseBottomSheetDialog.Helper::class.java).show(activity, it)
                    }

                } else if(accounts.size == 1){
                    // With a single account there is no chooser, and the same URL rule as the
                    // chooser path applies.
                    val account = accounts[0]
                    activity.lifecycleScope.launch {
                        val faqString = account.getSetting().authLink
                        val code = result.toUri().getQueryParameter("code") ?: ""
                        val url = if (faqString.isNotEmpty()) {
                            faqString.toUri().buildUpon().appendQueryParameter("code", code).build().toString()
                        } else {
                            result
                        }
                        startQrCodeLoginPhp(activity, url, accounts[0])
                        activity.finish()
                    }

                } else {
                    // The dialog cannot be cancelled, so the user must pick a button; both buttons
                    // finish the activity and clear the callback.
                    BaseAlertDialog.Builder("QRCodeBase").apply {
                        cancelable = false
                        message = "您尚未添加新浪邮箱账号"
                        messageRes =R.string.no_sina_mail_account_tips
                        negativeRes = R.string.cancel
                        negativeCallback = {
                            activity.finish()
                            resetResultCallback()
                        }
                        positiveText = "前去添加"
                        positiveCallback = { _ ->
                            activity.startActivity(LoginActivity.createIntent(activity, isAddAccount = true))
                            activity.finish()
                            resetResultCallback()
                        }
                        Scanner.setDialogTag("QRCodeBase")
                    }.let { builder ->
                        activity.dialogManager.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                    }

                }
            }
        }
        return true
    }

    /**
     * Clears the Scanner delegate so the finished command no longer receives scan results.
     */
    private fun resetResultCallback() {
        Scanner.setResultCallback(null as ScannerDelegate?)
    }

    /**
     * The activation screen receives the email and URL from the parsed payload under the keys
     * k_email and k_url.
     */
    private fun startQRCodeActivate(activity: Activity, email: String, url: String) {
        val intent = Intent(activity, QRCodeActivateActivity::class.java).apply {
            putExtra("k_email", email)
            putExtra("k_url", url)
        }
        activity.startActivity(intent)
    }

    /**
     * Starts the web login screen for the chosen account, then clears the scanner callback.
     */
    private fun startQrCodeLoginPhp(activity: Activity, url: String, account: FMAccount){
        val title = activity.getString(R.string.scan_login)
        val accountEmail = account.email
        val intent = Intent(activity, QrCodeLoginActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
            // A null email throws while the intent is being built, so no screen is started and the
            // callback is not cleared.
            if (accountEmail == null) {
                throw IllegalArgumentException("Account is null")
            }
            putExtra("accountEmail", accountEmail)
        }
        activity.startActivity(intent)
        resetResultCallback()
    }
}
