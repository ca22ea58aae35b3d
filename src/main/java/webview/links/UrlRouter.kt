/*
 * Decides which web links the app opens natively instead of in the WebView. handleUrl parses the
 * URL and, for the mail provider host, reads the rt query parameter and tests its markers in a
 * fixed order: F+ service actions, then renewal, upgrade and billing, then URL patterns sent to an
 * external ACTION_VIEW intent from buildViewIntent. For any other host only the sales page is
 * matched. True means the link is consumed; false leaves loading to the caller.
 */
package webview.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.fplus.FPlusHelper
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterClickHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountVipStatus

object UrlRouter {

    @JvmStatic
    fun buildViewIntent(url: String): Intent {
        val uri = Uri.parse(url)
        return Intent(Intent.ACTION_VIEW, uri)
    }

    /**
     * @return true ：handle了
     */
    @JvmStatic
    @JvmOverloads
    fun handleUrl(context: Context, url: String, email: String?): Boolean {
        val uri = Uri.parse(url)
        if (uri.host == "mail.provider.example") {
            val rtParam = uri.getQueryParameter("rt")
            // A null rt skips this branch, and the later checks use ?.contains == true so null
            // counts as no match there too.
            if (rtParam != null && rtParam.contains("action:fplus")) {
                val ctx = context as? SMBaseActivity
                val path: String?
                val action: String?
                when {
                    rtParam.contains("action:fplus;sid:fplus;eid=202111001") -> {
                        path = "/checkout"
                        action = FPlusCenterActivity.IntentFactory.buildSidParams("fplus", null)
                    }
                    rtParam.contains("action:fplus;sid:fplus") -> {
                        path = null
                        action = FPlusCenterActivity.IntentFactory.buildSidParams("fplus", null)
                    }
                    rtParam.contains("action:fplus;sid:mailGuard") -> {
                        path = "/checkout"
                        action = FPlusCenterActivity.IntentFactory.buildSidParams("mailGuard", listOf("mailGuard"))
                    }
                    rtParam.contains("action:fplus;sid:mailRestore") -> {
                        path = "/checkout"
                        action = FPlusCenterActivity.IntentFactory.buildSidParams("mailRestore", listOf("mailRestore"))
                    }
                    rtParam.contains("action:fplus;sid:noad") -> {
                        path = "/checkout"
                        action = FPlusCenterActivity.IntentFactory.buildSidParams("noad", listOf("noad"))
                    }
                    rtParam.contains("action:fplus;sid:sms") -> {
                        path = "/checkout"
                        action = FPlusCenterActivity.IntentFactory.buildSidParams("sms", listOf("sms"))
                    }
                    rtParam.contains("action:fplus;sid:vdisk") -> {
                        path = "/checkout"
                        action = FPlusCenterActivity.IntentFactory.buildSidParams("vdisk", listOf("vdisk"))
                    }
                    else -> {
                        path = null
                        action = null
                    }
                }
                // If the context is not an SMBaseActivity or the email is empty, nothing opens and
                // control falls through to return false.
                if (ctx != null && email != null && email.isNotEmpty()) {
                    FPlusHelper.openWithAccountCheck(
                        AuthKey.Auto(email, path, action),
                        ctx
                    )
                    return true
                }
            } else if (rtParam?.contains("action:personcenter;tabUrl:mailrenewal") == true) {
                // A null email is rejected, but an empty one is passed on.
                if (email == null) return false
                val ctx = context as? SMBaseActivity
                // True is returned below even when the context is not an SMBaseActivity and
                // nothing opens.
                ctx?.let {
                    VipCenterClickHelper.openWithAccountCheck(
                        AuthKey.Auto(email, suffix = "id=renewal"),
                        it
                    )
                }
                return true
            } else if (rtParam?.contains("go:vipup") == true) {
                if (email == null) return false
                if (context is SMBaseActivity) {
                    VipCenterClickHelper.openWithAccountCheck(
                        AuthKey.Auto(email, suffix = "id=upgrade"),
                        context
                    )
                }
                return true
            } else if (rtParam?.contains("action:bill") == true) {
                if (email == null) return false
                if (context is SMBaseActivity) {
                    // VIP accounts see history in the VIP center, all others in the F+ center.
                    if (AccountVipStatus.isVipOrAbove(email)) {
                        context.startActivity(
                            VipCenterActivity.createIntent(
                                context,
                                AuthKey.Auto(email, "/history")
                            )
                        )
                    } else {
                        context.startActivity(
                            FPlusCenterActivity.IntentFactory.createIntent(
                                context,
                                AuthKey.Auto(email, "/history"),
                                true,
                                false
                            )
                        )
                    }
                }
                return true
            } else if (url.startsWith("https://mail.provider.example/client/mobile/index.php")) {
                context.startActivity(buildViewIntent(url))
                return true
            } else if (url.contains("/netdisk/download.php") || url.contains("/filecenter/download.php")) {
                context.startActivity(buildViewIntent(url))
                return true
            }
        } else {
            if (url.contains("https://mail.vendor-sales.example/sales/mobile.html")) {
                // Errors from starting the intent show a toast, and the URL still counts as
                // handled.
                try {
                    context.startActivity(buildViewIntent(url))
                } catch (e: Exception) {
                    Toast.makeText(context, context.getString(R.string.open_system_browser_error), Toast.LENGTH_SHORT).show()
                }
                return true
            }
        }

        // Reached for unmatched URLs and for F+ actions that lacked an activity or email.
        return false
    }
}
