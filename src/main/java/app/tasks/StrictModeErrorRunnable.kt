/*
 * Runs one of two deferred actions picked by an integer kind. Kind 0 passes a fragment strict-mode
 * policy and violation to FragmentStrictMode.a. Any other kind calls showError in a pay page's web
 * view, passing the given title.
 */
package app.tasks

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import java.io.Serializable

class StrictModeErrorRunnable(
    private val target: Any,
    private val argument: Serializable,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> FragmentStrictMode.a(target as FragmentStrictMode.Policy, argument as Violation)
            else -> {
                val activity = target as BaseWebViewPayActivity
                val title = argument as String
                // Escape the title so it stays inside a single JavaScript string literal
                val escapedTitle = title.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                activity.webView().loadUrl("javascript:showError('$escapedTitle','true')")
            }
        }
    }
}
