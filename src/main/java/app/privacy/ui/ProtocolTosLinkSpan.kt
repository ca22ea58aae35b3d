/*
 * A terms-of-service link held by a PrivacyProtocolActivity. Unlike the privacy spans, the tos
 * filename string is passed directly, without going through assets_path.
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
 * 服务条款链接
 */
class ProtocolTosLinkSpan(
    private val activity: PrivacyProtocolActivity,
    private val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(
            DetailPreviewsWebViewActivity.createIntentWithBack(
                activity,
                activity.getString(R.string.protocol_tos_filename),
                url,
                true
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // The link styling from super is replaced, so the link looks like body text in the primary
        // text color with no underline.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.text_primary_color)
        ds.isUnderlineText = false
    }
}
