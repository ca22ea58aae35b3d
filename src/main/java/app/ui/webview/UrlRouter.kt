/*
 * Maps URLs to screens. routeUrl accepts only links whose host is portal.example and picks a
 * target from the rt query parameter: the pay page, a VIP center tab or an external view. It
 * returns whether it started anything. handleInternalScheme claims only the app's own scheme and
 * shows a toast, and open calls routeUrl with the default account id and email.
 */
package app.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import app.account.AccountManager
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.controller.vipcenter.VipCenterActivity

/**
 * 解析并自动打开内部页面 / 支付页 / 会员中心
 */
object UrlRouter {

    /**
     * 通过 url 地址创建一个隐式 Intent
     */
    fun createViewIntent(url: String): Intent {
        // No component is set, so the system resolves the activity from the URI.
        val intentUri = Uri.parse(url)
        return Intent(Intent.ACTION_VIEW, intentUri)
    }

    /**
     * 发现项目内使用的协议
     */
    fun handleInternalScheme(ctx: Context, url: String): Boolean {
        if (!url.startsWith("exampleapp://")) return false
        Toast.makeText(ctx, "已在示例信箱App应用内", Toast.LENGTH_SHORT).show()
        return true
    }

    /**
     * 处理常见的内部链接
     */
    fun routeUrl(
        ctx: Context,
        url: String,
        appwidAccountId: Long? = -1,
        email: String? = ""
    ): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host
        // The comparison is exact and case-sensitive, so a null host or any subdomain returns
        // false.
        if (!"portal.example".equals(host)) {
            return false
        }
        // Only the first matching branch below runs, so a URL whose rt matches any keyword never
        // reaches the index or download checks.
        val queryParameter = uri.getQueryParameter("rt")
        if (queryParameter != null && queryParameter.contains("action:fplus")) {
            var fromType = "fPlusMember"
            // The eid test comes first because its text contains the general sid:fplus text. An rt
            // of action:fplus;sid:fplus;eid=202111001 matches both and becomes experienceCard, and
            // unmatched sids keep fPlusMember.
            if (queryParameter.contains("action:fplus;sid:fplus;eid=202111001")) {
                fromType = "experienceCard"
            } else if (queryParameter.contains("action:fplus;sid:fplus")) {
                fromType = "fPlusMember"
            } else if (queryParameter.contains("action:fplus;sid:mailGuard")) {
                fromType = "mailGuard"
            } else if (queryParameter.contains("action:fplus;sid:mailRestore")) {
                fromType = "fPlusDeleteRecovery"
            } else if (queryParameter.contains("action:fplus;sid:noad")) {
                fromType = "noAd"
            } else if (queryParameter.contains("action:fplus;sid:sms")) {
                fromType = "sms"
            } else if (queryParameter.contains("action:fplus;sid:vdisk")) {
                fromType = "vdisk"
            }
            // The pay page opens only when the account id is null or not -1 and the email is
            // non-empty. With open's defaults of -1 and an empty string, this branch falls through
            // to return false.
            if ((appwidAccountId == null || appwidAccountId != -1L) && !TextUtils.isEmpty(
                    email
                )
                ) {
                val payUrl = AccountManager.getInstance().getPayLink(email!!) ?: ""
                ctx.startActivity(FPlusPayActivity.createIntent(ctx, email!!, payUrl, fromType))
                return true
            }
        } else if (queryParameter != null && queryParameter.contains("action:personcenter;tabUrl:mailrenewal")) {
            // 个人中心 -> 邮箱续费
            if (email == null) return false
            ctx.startActivity(
                VipCenterActivity.createIntent(
                    ctx,
                    VipCenterActivity.AuthKey.Auto(
                        email = email,
                        args = "id=renewal"
                    )
                )
            )
            return true
        } else if (queryParameter != null && queryParameter.contains("go:vipup")) {
            // 立即升级
            if (email == null) return false
            ctx.startActivity(
                VipCenterActivity.createIntent(
                    ctx,
                    VipCenterActivity.AuthKey.Auto(
                        email = email,
                        args = "id=upgrade"
                    )
                )
            )
            return true
        } else if (url.startsWith("https://portal.example/client/mobile/index.php")) {
            ctx.startActivity(createViewIntent(url))
            return true
        } else if (url.contains("/netdisk/download.php") || url.contains("/filecenter/download.php")) {
            ctx.startActivity(createViewIntent(url))
            return true
        }

        return false
    }

    fun open(ctx: Context, url: String): Boolean {
        return routeUrl(ctx, url)
    }
}
