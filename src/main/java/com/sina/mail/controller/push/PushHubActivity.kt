/*
 * Finishes as soon as it is created and does its routing in onDestroy. With a "PushMsg" extra, it
 * starts whatever intent PushManager2.buildDispatchIntent builds for that message. With only a
 * data URI whose "action" query parameter is missing or empty, it logs the whole intent as an
 * error locally and to UMCrash. The companion builds the intent that carries a message here.
 */
package com.sina.mail.controller.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.util.SMLogger
import com.umeng.umcrash.UMCrash

class PushHubActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is shown. Because finish() runs at once, onDestroy is where the incoming intent
        // is handled.
        finish()
    }

    override fun onDestroy() {
        val intent = intent
        val dataUri = intent.data
        if (intent.hasExtra("PushMsg")) {
            // The tapped message opens its screen (a mail, a page, a feature).
            PushManager2.buildDispatchIntent(this, intent.getStringExtra("PushMsg"), "PushHubActivity")
                ?.let { startActivity(it) }
        }
        else if (dataUri != null) {
            val action = dataUri.getQueryParameter("action")
            // A URI that has an action parameter is neither dispatched nor logged.
            if (action.isNullOrEmpty()) {
                val log = "HuaweiPush open error, intent = " + intent.toUri(Intent.URI_INTENT_SCHEME)

                SMLogger.getInstance().logError("PUSH", log)

                try {
                    // UMCrash failures are swallowed, so logging cannot break onDestroy.
                    UMCrash.generateCustomLog(RuntimeException(), log)
                }
                catch (e: Throwable) {
                }
            }

        }


        super.onDestroy()
    }

    companion object {
        /** The hub for a message a vendor receiver hands on. */
        fun parseIntent(context: Context, pushMsg: String): Intent =
            Intent(context, PushHubActivity::class.java).putExtra("PushMsg", pushMsg)
    }
}
