/*
 * Clickable span that opens the privacy policy in DetailPreviewsWebViewActivity, started from the
 * hosting fragment's activity.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterVipChooseFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

/**
 * @description 隐私协议
 */
class RegisterPrivacyPolicySpan(private val fragment: RegisterVipChooseFragment) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        if (fragment.activity != null) {
            // The location is built by formatting R.string.assets_path with the policy filename,
            // where the other spans pass a URL string directly. Nothing happens if the fragment
            // has no activity.
            fragment.activity?.startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(
                        R.string.assets_path,
                        fragment.getString(R.string.protocol_privacy_policy_filename)
                    ),
                    fragment.getString(R.string.protocol_privacy_policy_title)
                )
            )
        }
    }
}
