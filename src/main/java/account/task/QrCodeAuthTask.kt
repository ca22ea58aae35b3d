/*
 * Sends scanned QR text to the screen that handles it. After the base Mission agrees to start,
 * execute sorts the text. A login-confirm URL (with a different marker for enterprise and other
 * builds) leads to choosing one of the remote-notification accounts and opening
 * QrCodeLoginActivity. Any other text is parsed as a QRCodeResponse JSON to open
 * QRCodeActivateActivity. If parsing fails, an alert offers to open the text as a link. The host
 * activity is kept only until the mission completes. Dialog listeners that leave the flow also
 * clear Scanner's result callback.
 */
package account.task

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.google.gson.Gson
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.login.QRCodeActivateActivity
import com.sina.mail.controller.login.QrCodeLoginActivity
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.QRCodeResponse
import com.sina.scanner.Scanner

import app.account.AccountManager
import app.main.MainActivityCallback
import app.mission.Mission

/**
 * result is the raw scanned text, and every branch of execute works on it.
 */
class QrCodeAuthTask(activity: BaseActivity, val result: String) : Mission(true, System.currentTimeMillis().toString()) {

    /**
     * Nullable so that missionCompleted can drop the reference; once it is null, execute returns
     * false.
     */
    var activity: BaseActivity? = null

    init {
        this.activity = activity
    }

    /**
     * Used by the listeners of the alerts that end the flow, so the scanner stops delivering
     * results to the finished screen.
     */
    private fun clearScanCallback() {
        Scanner.setResultCallback(null as MainActivityCallback?)
    }

    fun openActivateActivity(context: Activity, email: String, url: String) {
        val intent = Intent(context, QRCodeActivateActivity::class.java)
        intent.putExtra("k_email", email)
        intent.putExtra("k_url", url)
        context.startActivity(intent)
    }

    /**
     * A null account throws IllegalArgumentException before startActivity, so no screen opens and
     * the scan callback stays set; the scanned URL and the account's pkey go in as extras.
     */
    fun openLoginActivity(activity: Activity, s: String, account: GDAccount?) {
        val title = activity?.getString(R.string.scan_login)
        val intent = Intent(activity, QrCodeLoginActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", s)
        intent.putExtra("accountPkey", (account
                ?: throw IllegalArgumentException("Account is null")).pkey)
        activity.startActivity(intent)
        Scanner.setResultCallback(null as MainActivityCallback?)
    }

    override fun execute(): Boolean {
        if (!super.execute()) return false

        // Held in a local so the dialog listeners still work after missionCompleted, called at the
        // end of this method, clears the field.
        val l_activity = activity ?: return false

        val originStr = this.result
        // Empty text skips every branch, and the mission still completes as succeeded.
        if (!TextUtils.isEmpty(originStr)) {
            val isEnterpriseVersion = MailApp.getInstance().isEnterpriseVersion

            //扫描并确认登录时，先选择要登录的邮箱账号
            if (!isEnterpriseVersion && originStr.contains("client/mobile/auth/confirm.php")
                    || isEnterpriseVersion && originStr.contains("scan_wait_confirm.php")) {
                val accounts = AccountManager.getInstance().remoteNotificationAccounts
                val size = accounts.size
                // With several accounts the user picks one by email; the item key is the email, so
                // firstOrNull returns the first account when emails repeat.
                if (size > 1) {
                    val items = ArrayList<BaseBottomSheetDialog.LinearItem>()
                    for (account in accounts) {
                        items.add(BaseBottomSheetDialog.LinearItem(account.email, account.email))
                    }
                    // The tag passed to Scanner matches the builder's tag, so the shown dialog can
                    // be found by it.
                    Scanner.setDialogTag("QRCodeTag")
                    l_activity.dialogManager.appoint(BaseBottomSheetDialog.DialogLauncher::class.java)
                            .show(l_activity, BaseBottomSheetDialog.Builder("QRCodeTag").apply {
                                    titleRes = R.string.check_email_to_login
                                    linearItems = items
                                    itemClickListener = { item ->
                                        val selected = accounts.firstOrNull { it.email == item.key }
                                        openLoginActivity(l_activity, originStr, selected)
                                        l_activity.finish()
                                    }
                                    cancelListener = { }
                                })
                } else if (size == 1) {
                    // With exactly one account no choice is needed, and login opens directly.
                    val selectedAccount = accounts[0]
                    openLoginActivity(l_activity, originStr, selectedAccount)
                    l_activity.finish()
                } else {
                    // No account can confirm the login, so a notice is shown, and both confirm and
                    // cancel clear the callback and close the screen.
                    Scanner.setDialogTag("QRCodeBase")
                    l_activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                            .show(l_activity, BaseAlertDialog.AlertDialogBuilder("QRCodeBase").apply {
                                    title = "提示"
                                    messageRes = R.string.no_sina_mail_account_tips
                                    positiveRes = R.string.confirm
                                    positiveListener = {
                                        clearScanCallback()
                                        l_activity.finish()
                                    }
                                    cancelListener = {
                                        clearScanCallback()
                                        l_activity.finish()
                                    }
                                })
                }
            } else {
                try {
                    // Any exception here, from malformed JSON or from reading params, falls
                    // through to the "open as URL" alert below.
                    val response = Gson().fromJson(originStr, QRCodeResponse::class.java)
                    val params = response.params
                    val email = params.email
                    val url = params.url
                    openActivateActivity(l_activity, email, url)
                    l_activity.finish()
                } catch (e: Exception) {
                    e.message
                    Scanner.setDialogTag("QRCodeBase")
                    l_activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                            .show(l_activity, BaseAlertDialog.AlertDialogBuilder("QRCodeBase").apply {
                                    titleRes = R.string.open_qrcode_url
                                    message = originStr
                                    positiveRes = R.string.confirm
                                    negativeRes = R.string.cancel
                                    positiveListener = {
                                        try {
                                            // If no app can handle the link, the error is ignored,
                                            // and the callback is still cleared and the screen
                                            // closed.
                                            l_activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(originStr)))
                                        } catch (notFound: ActivityNotFoundException) {
                                        }
                                        clearScanCallback()
                                        l_activity.finish()
                                    }
                                    // Cancelling leaves the scanning screen open and the callback
                                    // in place.
                                    cancelListener = { }
                                })
                }
            }
        }
        // Runs right after a screen is launched or a dialog is shown; it does not wait for the
        // user's choice.
        missionCompleted(true)
        return true
    }

    /**
     * Releases the activity so the finished mission does not keep the screen alive.
     */
    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        activity?.run {
            activity = null
        }
    }
}
