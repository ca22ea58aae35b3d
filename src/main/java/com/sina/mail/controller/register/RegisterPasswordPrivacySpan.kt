/*
 * Makes a clickable text span that opens the privacy policy in DetailPreviewsWebViewActivity,
 * using the privacy-policy filename and title string resources.
 */
package com.sina.mail.controller.register

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterPasswordPrivacySpan(private val fragment: RegisterPasswordFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val activity: Context? = fragment.activity
        // When the fragment has no activity, the click does nothing, so no page is opened.
        if (activity != null) {
            activity.startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(R.string.protocol_privacy_policy_filename),
                    fragment.getString(R.string.protocol_privacy_policy_title)
                )
            )
        }
    }

}
