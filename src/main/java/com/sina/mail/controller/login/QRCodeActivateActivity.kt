/*
 * Completes activation of an account reached by QR scan: the user enters a password for the email
 * passed in the intent, and the screen then drives a two-step server flow through events.
 * Submitting the password requests an HTTP configuration check. The result of that check, and of
 * the later QR confirm task, come back as TextEvents on the main thread and are filtered by
 * matching the event title to this email. A successful confirm opens the registration success
 * screen and closes this one. Some error codes retry the confirm a limited number of times, and
 * others offer a rescan. The EventBus subscription lasts from initActivity until onDestroy.
 */
package com.sina.mail.controller.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import app.task.TaskKey
import app.login.animation.CameraPermissionHolder
import app.login.animation.QrActivateResultHandler
import app.account.AccountManager
import app.account.AsyncTransactionHandler
import app.event.TextEvent
import app.main.MainActivityCallback
import app.util.common.CommonUtils
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.register.RegisterSuccessActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.QRCodeVerifyConfirmFMAT
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.SMException
import com.sina.scanner.Scanner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.PermissionUtils

class QRCodeActivateActivity : SMBaseActivity() {

    private var email = ""

    private var url = ""

    private var scanCallback: MainActivityCallback? = null

    /**
     * Counts confirm attempts against the limit in retryVerify; it is set to 1 when the first
     * confirm is sent after a successful password check.
     */
    private var retryTimes = 0

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        // Both values come from the launching intent and default to empty when absent; url is sent
        // with every confirm request.
        email = intent.getStringExtra("k_email") ?: ""
        url = intent.getStringExtra("k_url") ?: ""
        findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(this)
        findViewById<MaterialButton>(R.id.qrCodeActivate_next)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.qrCodeActivate_email)!!.text = email
        CommonUtils.showKeyboardDelayed(findViewById<CleanableTextInputEditText>(R.id.qrCodeActivate_pwd)!!)

        findViewById<CleanableTextInputEditText>(R.id.qrCodeActivate_pwd)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The next button is enabled only while validateLength returns null for the typed
                // text.
                findViewById<MaterialButton>(R.id.qrCodeActivate_next)!!.isEnabled = s != null && CommonUtils.validateLength(s.toString()) == null
                // Apart from that check, more than 16 characters shows a too-long error on the
                // input layout, and null is passed otherwise.
                val errStr = if (s != null && s.isNotEmpty() && s.length > 16) "密码太长" else null
                findViewById<CleanableTextInputLayout>(R.id.qrCodeActivate_tilPwd)!!.setError(errStr)
            }
        })
        SMLogger.getInstance().logDebug("QRCodeActivate", "注册邮箱：$email")
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    /**
     * Sends the confirm request again while fewer than three attempts are counted, and returns
     * true. Otherwise it shows a failure message and returns false. Starting from a successful
     * password check, retryTimes goes 1, 2, 3, so two retries are allowed before the message
     * appears.
     */
    fun retryVerify(): Boolean{
        if (retryTimes < 3) {
            retryTimes ++
            val handler = AccountManager.getInstance()
            // The task key pairs the task name with the email, the same key that the first confirm
            // in onEvent uses.
            val identifier = TaskKey("QRCodeVerifyConfirm", email)
            handler.execute2(QRCodeVerifyConfirmFMAT(email, url, identifier, handler))
            return true
        }
        setProgressResultDefault()
        showMessage("激活账号失败，请重试")
        return false
    }

    fun submitPassword() {
        this.showProgressDialogDefault(false)
        // Only the email and the typed password come from this screen; the other arguments are
        // constants. The result arrives later as an httpServiceVerified event.
        val httpConfig = HttpConfig(
            null,
            email,
            0,
            findViewById<CleanableTextInputEditText>(R.id.qrCodeActivate_pwd)!!.text.toString(),
            "",
            0,
            true
        )
        AccountManager.getInstance().requestHttpConfigAction(httpConfig, true)
    }

    override fun getLayoutId() = R.layout.activity_qrcode_activate

    fun showErrorAndExit(msg: String) {
        // The dialog cannot be cancelled. Confirming leads to a rescan, and declining closes the
        // activity.
        dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(this, BaseAlertDialog.AlertDialogBuilder().apply {
            cancelable = false
            setMessage(msg)
            positiveRes = R.string.confirm
            negativeRes = R.string.cancel
            positiveListener = {
                val activity = this@QRCodeActivateActivity
                val permissions = CameraPermissionHolder.permissions
                // Start scanning right away when the camera permission is already granted
                if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
                    // The scan result handler is created once and reused for later rescans.
                    if (activity.scanCallback == null) {
                        activity.scanCallback = QrActivateResultHandler(activity)
                    }
                    Scanner.setResultCallback(activity.scanCallback)
                    Scanner.start(activity)
                } else {
                    // Request code 12 matches the check in onRequestPermissionsResult, which
                    // starts the scan once the permission is granted.
                    ActivityCompat.requestPermissions(activity, permissions, 12)
                }
            }
            negativeListener = {
                finish()
            }
        })
    }

    /**
     * Replaces the base message display with a dialog that has only a confirm button; a null
     * message shows as empty text.
     */
    override fun showMessage(msg: String?) {
        dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(this, BaseAlertDialog.AlertDialogBuilder().apply {
            setMessage(msg ?: "")
            positiveRes = R.string.confirm
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btnBack -> finish()
            R.id.qrCodeActivate_next -> submitPassword()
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
        // Events for other accounts are ignored, because this subscriber receives every TextEvent
        // posted to the default bus.
        if (email != event.title) {
            return
        }
        when (event.eventName) {
            "httpServiceVerified" -> {
                if (event.success) {
                    // Resetting to 1 counts this confirm as the first attempt, so each successful
                    // password check restores the retry budget.
                    retryTimes = 1
                    val handler = AccountManager.getInstance()
                    val identifier = TaskKey("QRCodeVerifyConfirm", email)
                    handler.execute2(QRCodeVerifyConfirmFMAT(email, url, identifier, handler))
                } else {
                    setProgressResultDefault()
                    val error = event.data
                    if (error is SMException) {
                        // A wrong password gets a specific prompt, other SMExceptions show their
                        // own message, and any other error data asks the user to rescan.
                        if (error.code == SMException.SAPI_WRONG_PASSWORD) {
                            showMessage("密码错误，请重新输入")
                        } else {
                            showMessage(error.localizedMessage)
                        }
                    } else {
                        showMessage("获取数据异常，请重新扫码验证")
                    }
                }
            }
            "requestQRCodeConfirmComplete" -> {
                setProgressResultDefault()
                if (event.success) {
                    val register = RegisterModel(3).apply {
                        this.email = this@QRCodeActivateActivity.email
                        // The password is read again from the field at this point, so the field's
                        // current text is what reaches the success screen.
                        this.password = findViewById<CleanableTextInputEditText>(R.id.qrCodeActivate_pwd)!!.text.toString()
                    }
                    startActivity(
                            Intent(this, RegisterSuccessActivity::class.java)
                                .apply {
                                    putExtras(Bundle().apply { putParcelable("k_register", register) })
                                }
                    )
                    finish()
                } else {
                    val error = event.data
                    if (error is SMException) {
                        // Codes 10134, 10122, 10124, 10402 and any unlisted code end in the
                        // rescan-or-exit dialog with the chosen message. Codes 10408 and 10401
                        // instead call retryVerify and return, so no dialog appears there; once
                        // the limit is reached, retryVerify shows its own message.
                        val msg = when (error.code) {
                            10134 -> "激活账号不匹配，请刷新页面重新扫码"
                            10122 -> "二维码已失效，请刷新页面重新扫码"
                            10124 -> "二维码已失效，请刷新页面重新扫码"
                            10402 -> "邮箱账号未注册,请重新扫码验证"
                            10408 -> {
                                retryVerify()
                                return
                            }
                            10401 -> {
                                retryVerify()
                                return
                            }
                            else -> error.localizedMessage
                        }
                        showErrorAndExit(msg)
                    } else {
                        showErrorAndExit("加载错误")
                        retryTimes += 1
                    }
                }
            }
            "secondaryAuthCompleted" -> {
                if (event.success) {
                    // After a successful secondary authentication the password is submitted again,
                    // which restarts the flow from the HTTP check.
                    submitPassword()
                } else {
                    // The exception's message is shown when the event carries one; otherwise a
                    // generic secondary-authentication failure text is shown.
                    showMessage((event.data as? Exception)?.localizedMessage ?: "二次认证失败")
                }
            }
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Starts the scanner only for the request code used in showErrorAndExit and only when
        // every requested permission was granted; a denial does nothing more.
        if (requestCode == 12 &&
                PermissionUtils.verifyPermissions(*grantResults)) {
            if (scanCallback == null) {
                scanCallback = QrActivateResultHandler(this)
            }
            Scanner.setResultCallback(scanCallback)
            Scanner.start(this)
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
