/*
 * Chooses and shows an upgrade dialog after an ad is closed, then reports the close. The public
 * showAdDialog loads every account on the IO dispatcher and hands the private overload copies that
 * carry only the address. The overload keeps the addresses that MailDomainChecker accepts: if any
 * remain it shows the F+ purchase dialog, otherwise the older VIP registration dialog. When both
 * an ad slot and an article id are given, it then sends a real-time report, a per-slot Umeng event
 * and a debug log. showFPlusDialog opens FPlusPayActivity for one account with its member link.
 */
package app.ad.loader

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.account.SdaReportProxy
import app.util.common.CommonUtils
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.FeedAdHelper
import com.sina.mail.controller.maillist.ad.PureAdCancelListener
import com.sina.mail.controller.maillist.ad.PureAdPositiveListener

import com.sina.mail.controller.maillist.ad.VipDialogClickAction
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SdaAdDetailData
import com.sina.mail.model.proxy.AccountProxy
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdDialogHelper {

    
    fun showFPlusDialog(context: SMBaseActivity, account: GDAccount) {
        var url = AccountManager.getInstance().getMemberLink(account.email)
        if (url != null && !url.startsWith("https://") && !url.startsWith("http://")) {
            url = "https://$url"
        }
        context.launchActivity(
            FPlusPayActivity.createIntent(
            context,
            account.email,
            url ?: "",
            "fPlusTotal",
            true, true
        ), 0)
    }

    /**
     * 弹出广告弹框，点击可升级到会员
     * @param adType 弹框所属广告位
     */
    @SuppressLint("PrivateResource")
    fun showAdDialog(
        context: SMBaseActivity, adType: String? = null,
        articleId: String? = null,
        helper: FeedAdHelper? = null
    ) {
        // The accounts are MailCore's, read off the main thread; the dialog's actions take them by address.
        context.lifecycleScope.launch {
            val accounts = withContext(Dispatchers.IO) { AccountProxy.getAllAccounts() }
            // Each GDAccount built here holds only the email, so the domain filter and the dialog
            // listeners below can rely on nothing else.
            showAdDialog(context, adType, articleId, helper, accounts.map { GDAccount().also { g -> g.email = it.email } })
        }
    }

    /**
     * An empty account list returns before any dialog or report, so nothing is tracked in that
     * case.
     */
    private fun showAdDialog(context: SMBaseActivity, adType: String?, articleId: String?, helper: FeedAdHelper?, allAccounts: List<GDAccount>) {
        val payableAccounts = ArrayList<GDAccount>()
        if (allAccounts.isNullOrEmpty()) {
            return
        }
        for (account in allAccounts) {
            // Only addresses accepted by isOwnDomainEmail become payable; the size of this list
            // picks the dialog below.
            if (MailDomainChecker.isOwnDomainEmail(account.email)) {
                payableAccounts.add(account)
            }
        }

        // 新版弹框
        val size = payableAccounts.size
        if (size > 0) {
            val accountEmails = mutableListOf<String>()
            for (account in payableAccounts) {
                accountEmails.add(account.email)
            }
            // The theme's colorError is masked to its RGB bits and written as six hex digits for
            // the HTML message; 0xFF0000FF masks to 0x0000FF, prints "ff" and pads to "0000ff".
            val colorValue =
                (ContextCompat.getColor(
                    context,
                    CommonUtils.resolveAttrResourceId(
                        context.theme,
                        androidx.appcompat.R.attr.colorError
                    )) and 0xFFFFFF).toString(16).padStart(6, '0')
            // The positive action receives every payable account and this helper.
            // The builder takes its settings as properties; "cancel" here is the negative action.
            val builder: BaseAlertDialog.AlertDialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
                title = "邮箱F+会员"
                message = HtmlCompat.fromHtml(
                    context.getString(R.string.f_plus_account_description, colorValue),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                positiveRes = R.string.bug_now
                negativeRes = R.string.cancel
                positiveListener = PureAdPositiveListener(payableAccounts, this@AdDialogHelper, context)
                negativeListener = PureAdCancelListener(helper)
            }
            context.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(context, builder)
        } else {
            // 保留老版弹框
            val builder: BaseAlertDialog.AlertDialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.tips
                messageRes = R.string.vip_account_description
                positiveRes = R.string.register_now
                negativeRes = R.string.cancel
                positiveListener = VipDialogClickAction(context)
                negativeListener = PureAdCancelListener(helper)
            }
            context.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(context, builder)
        }
        // 上报
        if (!adType.isNullOrEmpty() && !articleId.isNullOrEmpty()){
            //上报实时点击上报给运营商
            SdaReportProxy.reportRealTime(SdaAdDetailData(articleId, null, null, null, null, 1))
            // A slot code outside these five sends no Umeng event, but the real-time report above
            // and the debug log below still run.
            when (adType) {
                "002003" -> MobclickAgent.onEvent(
                    MailApp.getInstance2(), "csj_feed_maillist_ADclose", "穿山甲_邮件夹信息流关闭次数"
                )
                "002004" -> MobclickAgent.onEvent(
                    MailApp.getInstance2(), "gdt_feed_maillist_ADclose", "广点通_邮件夹信息流关闭次数"
                )
                "002005" -> MobclickAgent.onEvent(
                    MailApp.getInstance2(), "csj_feed_files_ADclose", "穿山甲_文件收藏信息流关闭次数"
                )
                "002006" -> MobclickAgent.onEvent(
                    MailApp.getInstance2(), "csj_feed_favorate_ADclose", "穿山甲_星标邮件信息流关闭次数"
                )
                "002007" -> MobclickAgent.onEvent(
                    MailApp.getInstance2(), "csj_feed_contect_ADclose", "穿山甲_联系人信息流关闭次数"
                )
            }
            SMLogger.getInstance().logDebug("广告埋点统计", "onAdClose -> adType: $adType")
        }
    }
}
