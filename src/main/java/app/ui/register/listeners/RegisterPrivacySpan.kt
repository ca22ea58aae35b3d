/*
 * Clickable span on the message verification step that opens the privacy policy. The address is
 * assets_path filled with the policy file name, and the title is a string resource. A tap does
 * nothing once the fragment has no activity.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterMessageVerificationFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class RegisterPrivacySpan(val fragment: RegisterMessageVerificationFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.activity?.apply {
            startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(R.string.assets_path, fragment.getString(R.string.protocol_privacy_policy_filename)),
                    fragment.getString(R.string.protocol_privacy_policy_title)
                )
            )
        }
    }

}
