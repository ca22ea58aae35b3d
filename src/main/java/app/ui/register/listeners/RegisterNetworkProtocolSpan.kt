/*
 * Clickable span on the message verification step that opens the web page activity with the
 * network protocol URL and title resources. A tap does nothing when the fragment has no activity.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterMessageVerificationFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterNetworkProtocolSpan(val fragment: RegisterMessageVerificationFragment) : ClickableSpan() {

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
