/*
 * Makes a clickable text span that opens the network protocol page in
 * DetailPreviewsWebViewActivity, using string resources for the URL and the title.
 */
package com.sina.mail.controller.register

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterPasswordNetworkProtocolSpan(private val fragment: RegisterPasswordFragment) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        val activity: Context? = fragment.activity
        // When the fragment has no activity, for example after it is detached, the click is
        // ignored.
        if (activity != null) {
            activity.startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(R.string.register_network_protocol_url),
                    fragment.getString(R.string.register_network_protocol_title)
                )
            )
        }
    }

}
