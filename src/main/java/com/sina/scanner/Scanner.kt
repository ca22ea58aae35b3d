package com.sina.scanner

import android.app.Activity
import android.content.Intent
import app.main.MainActivityCallback
import com.google.zxing.Result
import com.sina.lib.common.BaseActivity
import com.sina.mail.MailApp
import com.sina.mail.lib.filepicker.FilePicker

/**
 * Starts the QR scanner screen and hands what it decodes to the callback set last.
 */
object Scanner {

    private var callback: ScannerDelegate? = null

    val resultCallback: ScannerDelegate?
        get() = callback

    /** Tag of the dialog the result handler shows; a new scan clears it. */
    var dialogTag: String? = null
        private set

    /** False while a decoded result is being handled, so no second one is taken. */
    var scanning: Boolean = false
        private set

    fun setResultCallback(delegate: ScannerDelegate?) {
        callback = delegate
    }

    /** Callers that only take the text get the app's own picker for "scan from an image". */
    fun setResultCallback(handler: MainActivityCallback?) {
        callback = handler?.let { ResultHandlerDelegate(it) }
    }

    fun setDialogTag(tag: String?) {
        dialogTag = tag
    }

    fun start(activity: Activity) {
        dialogTag = null
        scanning = true
        activity.startActivity(Intent(activity, ScanCodeActivity::class.java))
    }

    fun stopScan() {
        scanning = false
    }

    fun resumeScan() {
        scanning = true
    }

    fun sendResult(activity: BaseActivity, result: Result) {
        callback?.onScanResult(activity, result.text)
    }

    private class ResultHandlerDelegate(private val handler: MainActivityCallback) : ScannerDelegate {
        override fun createFilePicker(activity: BaseActivity): FilePicker =
            FilePicker(activity, MailApp.getInstance().fileProviderAuthority())

        override fun onScanResult(activity: BaseActivity, result: String) {
            handler.onScanResult(activity, result)
        }
    }
}
