package com.sina.scanner

import com.sina.lib.common.BaseActivity
import com.sina.mail.lib.filepicker.FilePicker

/**
 * What a screen that starts the scanner hands it: the picker for "scan from an image" and the
 * receiver of the decoded text.
 */
interface ScannerDelegate {

    fun createFilePicker(activity: BaseActivity): FilePicker

    fun onScanResult(activity: BaseActivity, result: String)
}
