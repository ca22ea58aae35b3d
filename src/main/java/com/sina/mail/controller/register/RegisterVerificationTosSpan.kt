/*
 * Tapping the span opens the web view activity with the protocol_tos_filename and
 * protocol_tos_title strings as page and title.
 */
package com.sina.mail.controller.register

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterVerificationTosSpan(val fragment: RegisterVerificationCodeFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Without an attached activity the click does nothing and no string is read.
        fragment.activity?.startActivity(
            DetailPreviewsWebViewActivity.createIntent(
                fragment.activity,
                fragment.getString(R.string.protocol_tos_filename),
                fragment.getString(R.string.protocol_tos_title)
            )
        )
    }
}
