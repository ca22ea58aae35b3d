/*
 * Clickable span on the password step that opens the web page activity with the terms file name
 * resource and the terms title. A tap does nothing without an activity.
 */
package app.ui.register.listeners

import android.text.style.ClickableSpan
import android.view.View
import com.sina.mail.controller.register.RegisterPasswordFragment
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R

class PasswordTosSpan(val fragment: RegisterPasswordFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.activity?.apply {
            startActivity(
                DetailPreviewsWebViewActivity.createIntent(
                    fragment.activity,
                    fragment.getString(R.string.protocol_tos_filename),
                    fragment.getString(R.string.protocol_tos_title)
                )
            )
        }
    }

}
