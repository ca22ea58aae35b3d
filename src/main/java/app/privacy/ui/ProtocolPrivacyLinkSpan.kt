/*
 * The same privacy-policy link as PrivacyLinkSpan, but held by a PrivacyProtocolActivity. A tap
 * opens DetailPreviewsWebViewActivity on assets_path filled with the policy filename, passing url
 * and true.
 */
package app.privacy.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sina.mail.controller.privacy.PrivacyProtocolActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

/**
 * 隐私协议链接
 */
class ProtocolPrivacyLinkSpan(
    private val activity: PrivacyProtocolActivity,
    private val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(
            DetailPreviewsWebViewActivity.createIntentWithBack(
                activity,
                activity.getString(
                    R.string.assets_path,
                    activity.getString(R.string.protocol_privacy_policy_filename)
                ),
                url,
                true
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link color and underline, which the next two lines override to
        // the primary text color with no underline.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.text_primary_color)
        ds.isUnderlineText = false
    }
}
