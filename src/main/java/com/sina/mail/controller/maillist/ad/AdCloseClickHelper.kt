/*
 * Reacts to a user closing a feed ad. It marks the ad as closed in the loader, loads the mail
 * accounts on a background thread, then shows one of two upsell dialogs on the main thread. If the
 * ad has both a code and a position id, it also reports the close. Which dialog appears depends on
 * whether any account is an FMAccount that passes isFPlusEligible. The paid dialog's confirm
 * action receives this helper, whose openFPlusCenter opens the F+ center for one account.
 */
package com.sina.mail.controller.maillist.ad

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ext.resolveAttrResId
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailAccount
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SdaAdDetailData
import com.sina.mail.model.proxy.AccountProxy
import app.account.SdaReportProxy
import com.sina.mail.newcore.account.isFPlusEligible
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdCloseClickHelper{

    /**
     * The loader update runs synchronously, before the coroutine starts. So the closed state is
     * set even if the activity's lifecycle scope is cancelled before the accounts load; a null
     * loader skips only that update.
     */
    fun onAdClosed(context: SMBaseActivity, adCode: String?, psId: String?, loader: PromotionAdLoader?) {
        loader?.updateClosedState(psId, true)
        // The accounts are MailCore's, read off the main thread; the dialog and the report follow on it.
        context.lifecycleScope.launch {
            onAdClosed(context, adCode, psId, withContext(Dispatchers.IO) { AccountProxy.getAllAccounts() })
        }
    }

    private fun onAdClosed(context: SMBaseActivity, adCode: String?, psId: String?, accounts: List<MailAccount>) {
        // With no accounts there is no dialog, no report and no log.
        if (accounts.isEmpty()) {
            return
        }
        val fxAccounts = accounts.filterIsInstance<FMAccount>().filter { it.isFPlusEligible() }
        if (fxAccounts.isNotEmpty()) {
            val restrictedAccounts = fxAccounts.map { it.email }
            // Resolves the theme's error colour and masks off the alpha byte to fill the string's
            // six-digit hex slot, e.g. ARGB 0xFFB00020 becomes "B00020".
            val mutedColor = "%06X".format(ContextCompat.getColor(context,
                    context.theme.resolveAttrResId(com.meishu.sdk.R.attr.colorError)) and 0xFFFFFF)
            val spannedDesc = HtmlCompat.fromHtml(
                    context.getString(R.string.f_plus_account_description, mutedColor),
                    HtmlCompat.FROM_HTML_MODE_COMPACT)
            BaseAlertDialog.AlertDialogBuilder().apply {
                title = "邮箱F+会员"
                message = spannedDesc
                positiveRes = R.string.buy_now
                negativeRes = R.string.cancel
                // The action receives only the eligible accounts, not every account, together with
                // this helper.
                positiveCallback = PureAdRechargeClickAction(context, fxAccounts, this@AdCloseClickHelper)
            }.let {
                context.dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java).show(context, it)
            }
        } else {
            BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.tips
                messageRes = R.string.vip_account_description
                positiveRes = R.string.register_now
                negativeRes = R.string.cancel
                positiveCallback = VipDialogClickAction(context)
            }.let {
                context.dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java).show(context, it)
            }
        }
        // The dialog is already queued by now; a missing ad code or position id skips only the
        // report, the analytics event and the log.
        if (adCode.isNullOrEmpty() || psId.isNullOrEmpty()) {
            return
        }
        SdaReportProxy.reportRealTime(SdaAdDetailData(psId, null, null, null, null, 1))
        // Codes other than these five still get the real-time report and the debug log, just no
        // analytics event.
        when (adCode) {
            "002020" -> {
                MobclickAgent.onEvent(MailApp.getInstance(), "csj_feed_maillist_ADclose", "穿山甲_邮件夹信息流关闭次数")
            }
            "002021" -> {
                MobclickAgent.onEvent(MailApp.getInstance(), "csj_feed_favorate_ADclose", "穿山甲_星标邮件信息流关闭次数")
            }
            "002017" -> {
                MobclickAgent.onEvent(MailApp.getInstance(), "csj_feed_contect_ADclose", "穿山甲_联系人信息流关闭次数")
            }
            "002022" -> {
                MobclickAgent.onEvent(MailApp.getInstance(), "csj_feed_files_ADclose", "穿山甲_文件收藏信息流关闭次数")
            }
            "002016" -> {
                MobclickAgent.onEvent(MailApp.getInstance(), "gdt_feed_maillist_ADclose", "广点通_邮件夹信息流关闭次数")
            }
        }
        HttpLogger.getInstance().logDebug("AdMob", "onAdClose -> adType: $adCode")
    }

    /**
     * Auth uses AuthKey.Auto with the account's email; any result reaches the activity under
     * request code 0.
     */
    fun openFPlusCenter(context: SMBaseActivity, account: FMAccount) {
        val intent = FPlusCenterActivity.IntentFactory.createIntent(context, AuthKey.Auto(account.email), true, false)
        context.startActivityForResult(intent, 0)
    }
}
