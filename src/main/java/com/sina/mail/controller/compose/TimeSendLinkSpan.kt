/*
 * Clickable span for the draft tip. A tap stores the account email in the app's one-shot bundle
 * under the remote draft folder key, then launches the message list with CLEAR_TOP. It draws in
 * the primary color without an underline.
 */
package com.sina.mail.controller.compose

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sina.mail.MailApp
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.free.R

internal class TimeSendLinkSpan(
    private val accountEmail: String,
    private val hostActivity: DraftTimeSendActivity
) : ClickableSpan() {
    override fun onClick(widget: View) {
        MailApp.getInstance().oneShotBundle.bundle.putString(
            "kOpenRemoteDraftFolder",
            accountEmail
        )
        // CLEAR_TOP reuses an existing message list in the task and finishes the activities above
        // it.
        hostActivity.launchActivity(
            MessageListActivity2.newIntent(hostActivity)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            0
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(hostActivity, R.color.colorPrimary)
        ds.isUnderlineText = false
    }
}
