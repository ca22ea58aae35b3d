/*
 * Tapping the span opens a web view activity showing the network protocol page, with its URL and
 * title read from string resources.
 */
package com.sina.mail.controller.register

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterVerificationNetworkProtocolSpan(val fragment: RegisterVerificationCodeFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The safe call skips building the intent, getString included, while the fragment has no
        // activity.
        fragment.activity?.startActivity(
            DetailPreviewsWebViewActivity.createIntent(
                fragment.activity,
                fragment.getString(R.string.register_network_protocol_url),
                fragment.getString(R.string.register_network_protocol_title)
            )
        )
    }
}
