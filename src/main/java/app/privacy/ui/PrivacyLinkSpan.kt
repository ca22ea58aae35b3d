/*
 * A clickable privacy-policy link for SMBaseActivity text. A tap opens
 * DetailPreviewsWebViewActivity on the policy file path, formed by filling assets_path with the
 * policy filename, and passes url along; the privacy dialog supplies the link's title there.
 */
package app.privacy.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

/**
 * 隐私协议链接
 */
class PrivacyLinkSpan(
    private val activity: SMBaseActivity,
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
        // super applies the link color and underline; both are then replaced, so the link shows as
        // plain text in the primary text color.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.text_primary_color)
        ds.isUnderlineText = false
    }
}
