/*
 * Invisible trampoline activity that the platform push receivers subclass. It does all of its
 * routing in onDestroy, after the activity has already finished.
 */
package com.sina.mail.lib.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.CallSuper
import e.q.b.j.push.PushHolder
import com.sina.mail.lib.push.error.PushDataError

/**
 * Finishes right away; on destroy it starts the intent that [SMPush.intentFactory] builds
 * from the push message extra, or reports an empty message to [SMPush.errorListener].
 */
abstract class PushHubActivity : Activity() {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing at once means no UI is shown, and onDestroy follows, where the message is
        // handled.
        finish()
    }

    @CallSuper
    override fun onDestroy() {
        val intent = intent
        // msg is null when the extra is absent, and the isNullOrEmpty check below also sends an
        // empty string down the error path.
        val msg = if (!intent.hasExtra(SMPush.PUSH_INFO_KEY)) null else intent.getStringExtra(SMPush.PUSH_INFO_KEY)

        if (!msg.isNullOrEmpty()) {
            val factory = SMPush.intentFactory
            // If intentFactory is unset or returns null, nothing is started and no error is
            // reported.
            val launchIntent = factory?.createIntent(SMPush.appContext, msg)
            if (launchIntent != null) {
                // NEW_TASK is required because the launch goes through the application context
                // rather than an activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                SMPush.appContext.startActivity(launchIntent)
            }
        } else {
            val error = "Push msg empty, intent = ${intent.toUri(Intent.URI_INTENT_SCHEME)}"
            if (SMPush.debugEnabled) {
                val tag = "PushHubActivity"
                // The tag is a non-empty constant, so the log tag is always
                // SMPush[PushHubActivity].
                Log.e(if (tag.isEmpty()) "SMPush" else "SMPush[$tag]", error, null)
            }

            SMPush.errorListener?.run {
                // With an error listener set but PushHolder.current null, this throws inside
                // onDestroy before super.onDestroy runs.
                val holder = PushHolder.current ?: throw IllegalStateException("SMPush not init")
                onError(holder.getPlatform(), PushDataError(error))
            }
        }
        super.onDestroy()

    }

}
