/*
 * Tapping the span opens the web view activity with the privacy policy filename and title strings,
 * like the network protocol span beside it.
 */
package com.sina.mail.controller.register

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterVerificationPrivacyPolicySpan(val fragment: RegisterVerificationCodeFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Nothing opens when the fragment is detached, since activity is then null.
        fragment.activity?.startActivity(
            DetailPreviewsWebViewActivity.createIntent(
                fragment.activity,
                fragment.getString(R.string.protocol_privacy_policy_filename),
                fragment.getString(R.string.protocol_privacy_policy_title)
            )
        )
    }
}
