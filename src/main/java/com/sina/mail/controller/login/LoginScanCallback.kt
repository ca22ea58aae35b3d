/*
 * Scanner delegate for login. It builds a file picker with the gallery presenter, the app's file
 * provider authority and the external files directory named ScanActivity, which can be null when
 * external storage is unavailable, and sends each scan result to QRCodeAuthCommand.
 */
package com.sina.mail.controller.login

import com.sina.lib.common.BaseActivity
import com.sina.mail.MailApp
import com.sina.mail.command.QRCodeAuthCommand
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter
import com.sina.scanner.ScannerDelegate

class LoginScanCallback : ScannerDelegate {
        override fun createFilePicker(activity: BaseActivity): FilePicker = FilePicker(
                        activity, SMGalleryPickerPresenter(), MailApp.getInstance().fileProviderAuthority(), activity.getExternalFilesDir("ScanActivity")
                )

        override fun onScanResult(activity: BaseActivity, result: String) {
                QRCodeAuthCommand(activity, result).execute()
        }
}
