/*
 * A link span in the login text that opens the terms of service in a web view activity with a back
 * button. It draws the link in the primary text colour without an underline.
 */
package app.login.animation

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

internal class TosClickableSpan(
    val activity: LoginActivity,
    val url: String
) : ClickableSpan() {

    override fun onClick(v: View) { // Start TOS activity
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
        // The parent call sets the default link style, and the lines below then replace its colour
        // and underline.
        super.updateDrawState(ds)

        val color = ContextCompat.getColor(activity, R.color.text_primary_color)
        ds.color = color

        ds.isUnderlineText = false
    }

}
