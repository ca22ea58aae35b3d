/*
 * A terms-of-service link for SMBaseActivity text, used by the privacy dialog. A tap opens
 * DetailPreviewsWebViewActivity on the tos filename string and passes url and true.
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
 * 服务条款链接
 */
class TosLinkSpan(
    private val activity: SMBaseActivity,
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
        // After super sets the link styling, the color and underline are overridden so the link
        // matches the primary text color without an underline.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.text_primary_color)
        ds.isUnderlineText = false
    }
}
