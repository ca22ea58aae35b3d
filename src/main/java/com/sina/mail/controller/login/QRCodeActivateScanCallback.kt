/*
 * Scanner delegate for the QR activation screen. It builds a file picker over the external files
 * directory named MessageComposeActivity, and on each scan result it runs QRCodeAuthCommand.
 */
package com.sina.mail.controller.login

import com.sina.lib.common.BaseActivity
import com.sina.mail.MailApp
import com.sina.mail.command.QRCodeAuthCommand
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter
import com.sina.scanner.ScannerDelegate

class QRCodeActivateScanCallback(private val activity: QRCodeActivateActivity) : ScannerDelegate {
        override fun createFilePicker(activity: BaseActivity): FilePicker = FilePicker(
                activity, SMGalleryPickerPresenter(), MailApp.getInstance().fileProviderAuthority(), activity.getExternalFilesDir("MessageComposeActivity")
        )

        override fun onScanResult(activity: BaseActivity, result: String) {
                QRCodeAuthCommand(activity, result).execute()
                // This finishes the QRCodeActivateActivity given at construction, not the activity
                // passed to this method.
                this.activity.finish()
        }
}
