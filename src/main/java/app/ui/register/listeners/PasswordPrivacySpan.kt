/*
 * Clickable span on the password step that shows the privacy policy. The address is the
 * assets_path template filled with the policy file name, and the title is a string resource. A tap
 * does nothing without an attached activity.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterPasswordFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class PasswordPrivacySpan(val fragment: RegisterPasswordFragment) : ClickableSpan() {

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
