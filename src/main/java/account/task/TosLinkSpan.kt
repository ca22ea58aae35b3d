/*
 * Makes a stretch of text act as a terms-of-service link. onClick starts
 * DetailPreviewsWebViewActivity with an intent built from the protocol_tos_filename string and
 * tosTitle.
 */
package account.task

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class TosLinkSpan(
    val activity: SMBaseActivity,
    val tosTitle: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        with(activity) {
            startActivity(
                DetailPreviewsWebViewActivity.createIntentWithBack(
                    this,
                    getString(R.string.protocol_tos_filename),
                    tosTitle,
                    true
                )
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the link color and underline first; both are then overridden with
        // a resource color and no underline.
        super.updateDrawState(ds)
        with(activity) {
            ds.color = ContextCompat.getColor(this, R.color.unfreeze_dialog_privacy_color)
            ds.isUnderlineText = false
        }
    }
}
