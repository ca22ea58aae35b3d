package app.main

import com.sina.lib.common.BaseActivity

/**
 * Receives the text the QR scanner decoded; the answer says whether the handler took it over.
 */
interface MainActivityCallback {
    fun onScanResult(activity: BaseActivity, result: String): Boolean
}
