/*
 * Handles the web page's verification message for RobotCheckActivity by reading the "action" field
 * from the JSON payload. A parse error or any action other than "success" shows a failure message
 * and leaves the page open. "success" sets RESULT_OK, finishes the activity and emits a true
 * result. Messages that arrive once the activity is finishing or destroyed are ignored.
 */
package com.sina.mail.newcore.auth

import android.app.Activity
import com.sina.mail.free.R
import org.json.JSONException
import org.json.JSONObject
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction

internal class SecondaryAuthResultHandler(
    val activity: RobotCheckActivity
) : BridgeHandler {

    override fun handler(data: String, function: CallBackFunction) {
        val log = this.activity.log

        // A payload without "action" yields an empty string, which is then handled as a failure.
        val action = try {
            val json = JSONObject(data)
            if (json.has("action")) {
                json.getString("action")
            } else {
                ""
            }
        } catch (e: JSONException) {
            log.errorThrowable(e)
            this.activity.showMessage(activity.getString(R.string.secondary_auth_fail))
            return
        }

        // Drops late messages, such as a repeated success after finish has already been called.
        if (this.activity.isFinishing || this.activity.isDestroyed) {
            return
        }

        log.info("action: $action")

        if (action == "success") {
            this.activity.setResult(Activity.RESULT_OK)
            // finish only schedules teardown, so emitResult still runs, and its flag stops the
            // later onDestroy from emitting failure.
            this.activity.finish()
            this.activity.emitResult(true)
        } else {
            this.activity.showMessage(activity.getString(R.string.secondary_auth_fail))
        }
    }

    companion object {

        /**
         * RobotCheckActivity registers and unregisters the handler under this name, and the page
         * must call it by the same name.
         */
        const val CALLBACK_FUNCTION_ID = "onSecondaryAuthResult"
    }
}
