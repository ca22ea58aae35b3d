/*
 * Opens the protocol_tos_filename page with its title in the web view activity on tap, for text
 * shown by a RegisterVipChooseFragment.
 */
package com.sina.mail.controller.register

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterVipTosSpan(val fragment: RegisterVipChooseFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // If the fragment has no activity, neither the intent nor the strings are built.
        fragment.activity?.startActivity(
            DetailPreviewsWebViewActivity.createIntent(
                fragment.activity,
                fragment.getString(R.string.protocol_tos_filename),
                fragment.getString(R.string.protocol_tos_title)
            )
        )
    }
}
