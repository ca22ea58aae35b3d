/*
 * Clickable text span that opens the in-app web page activity when tapped. The page's URL and
 * title are taken from the network protocol string resources. A tap does nothing once the fragment
 * is no longer attached to an activity.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterVerificationCodeFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class CodeNetworkProtocolSpan(val fragment: RegisterVerificationCodeFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.activity?.apply {
            startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(R.string.register_network_protocol_url),
                    fragment.getString(R.string.register_network_protocol_title)
                )
            )
        }
    }

}
