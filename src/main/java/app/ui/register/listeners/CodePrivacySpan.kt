/*
 * Clickable span that opens the privacy policy in the web page activity. Its address is the
 * assets_path template filled in with the policy file name, and its title comes from a string
 * resource. A tap does nothing once the fragment has no activity.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterVerificationCodeFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class CodePrivacySpan(val fragment: RegisterVerificationCodeFragment) : ClickableSpan() {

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
