/*
 * Opens the same network protocol page as the verification code span, but takes its activity and
 * strings from a RegisterVipChooseFragment.
 */
package com.sina.mail.controller.register

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterVipNetworkProtocolSpan(val fragment: RegisterVipChooseFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A fragment with no activity makes the click a no-op.
        fragment.activity?.startActivity(
            DetailPreviewsWebViewActivity.createIntent(
                fragment.activity,
                fragment.getString(R.string.register_network_protocol_url),
                fragment.getString(R.string.register_network_protocol_title)
            )
        )
    }
}
