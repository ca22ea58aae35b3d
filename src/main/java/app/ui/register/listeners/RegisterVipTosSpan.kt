/*
 * Clickable span that opens the VIP terms of service page in DetailPreviewsWebViewActivity with
 * URL and title string resources.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterVipChooseFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

/**
 * @description vip会员服务协议
 */
class RegisterVipTosSpan(private val fragment: RegisterVipChooseFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (fragment.activity != null) {
            // The not-null assertion relies on the check just above, and a detached fragment makes
            // the click do nothing.
            fragment.activity!!.startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(R.string.protocol_vip_tos_url),
                    fragment.getString(R.string.protocol_vip_tos_title)
                )
            )
        }
    }
}
