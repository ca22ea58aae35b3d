/*
 * Clickable span for the privacy policy title in the notice. A tap opens the web preview activity
 * on the policy file resource with this title, and drawing uses the primary text colour with no
 * underline.
 */
package com.sina.mail.controller.privacy

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class PrivacyPolicySpan(private val activity: SMBaseActivity, private val title: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        with(activity) {
            startActivity(DetailPreviewsWebViewActivity.createIntent(this, getString(R.string.protocol_privacy_policy_filename), this@PrivacyPolicySpan.title))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        activity.run {
            // Colour and underline are set after super so they override the link styling that
            // ClickableSpan applies.
            ds.color = ContextCompat.getColor(this, R.color.text_primary_color)
            ds.isUnderlineText = false
        }
    }
}
