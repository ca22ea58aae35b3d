/*
 * Clickable span that opens the network protocol page in DetailPreviewsWebViewActivity, passing
 * URL and title strings read through the fragment.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterVipChooseFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

/**
 * @description 网络协议
 */
class RegisterVipNetworkProtocolSpan(private val fragment: RegisterVipChooseFragment) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        // The click is ignored while the fragment is not attached to an activity, since there is
        // nothing to start the screen from.
        if (fragment.activity != null) {
            fragment.activity?.startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(R.string.register_network_protocol_url),
                    fragment.getString(R.string.register_network_protocol_title)
                )
            )
        }
    }
}
