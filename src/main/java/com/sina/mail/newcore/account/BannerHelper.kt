/*
 * Turns a banner URL into the Intent that opens it, and first asks the user to pick an account
 * when the banner targets a particular kind of account. Callers set url and then call
 * showAccountSelectDialog or buildBannerIntent; both read url at call time.
 * showAccountSelectDialog splits accounts with isVipAccount and, based on how many of the
 * requested kind exist, offers to log in to another account, opens the banner at once, or shows a
 * picker. buildBannerIntent routes by host and by the rt query parameter to a paid-service screen,
 * an external viewer or an in-app web screen.
 */
package com.sina.mail.newcore.account

import android.content.Intent
import android.net.Uri
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.proxy.getAccounts

class BannerHelper {
    /**
     * Must be set before either method runs; an empty value has no host and matches nothing, so it
     * ends in the in-app web screen.
     */
    var url: String = ""


    fun buildBannerIntent(activity: SMBaseActivity, emailAddress: String?): Intent {
        val uri = Uri.parse(url)
        if (uri.host == "mail.example") {
            // A missing rt becomes an empty string, which matches no action and reaches the last
            // else of this branch.
            val rt = uri.getQueryParameter("rt").orEmpty()
            return if (rt.contains("action:fplus")) {
                // Patterns are checked in order as substrings, so the longer eid pattern must come
                // first: "action:fplus;sid:fplus;eid=202111001" also contains
                // "action:fplus;sid:fplus" and would otherwise lose "/checkout". Each pair's first
                // value becomes the last AuthKey argument and its second value the middle one;
                // with no sid match, both are null.
                val (itemIds, defaultItemIds) = when {
                    rt.contains("action:fplus;sid:fplus;eid=202111001") ->
                        FPlusCenterActivity.buildSidParams("fplus", null) to "/checkout"
                    rt.contains("action:fplus;sid:fplus") ->
                        FPlusCenterActivity.buildSidParams("fplus", null) to null
                    rt.contains("action:fplus;sid:mailGuard") ->
                        FPlusCenterActivity.buildSidParams("mailGuard", listOf("mailGuard")) to "/checkout"
                    rt.contains("action:fplus;sid:mailRestore") ->
                        FPlusCenterActivity.buildSidParams("mailRestore", listOf("mailRestore")) to "/checkout"
                    rt.contains("action:fplus;sid:noad") ->
                        FPlusCenterActivity.buildSidParams("noad", listOf("noad")) to "/checkout"
                    rt.contains("action:fplus;sid:sms") ->
                        FPlusCenterActivity.buildSidParams("sms", listOf("sms")) to "/checkout"
                    rt.contains("action:fplus;sid:vdisk") ->
                        FPlusCenterActivity.buildSidParams("vdisk", listOf("vdisk")) to "/checkout"
                    else ->
                        null to null
                }
                // A null email address is passed as an empty string, here and in both
                // VipCenterActivity cases.
                FPlusCenterActivity.createIntent(
                    activity,
                    AuthKey.Auto(emailAddress.orEmpty(), defaultItemIds, itemIds),
                    true,
                    false
                )
            } else if (rt.contains("action:personcenter;tabUrl:mailrenewal")) {
                VipCenterActivity.createIntent(
                    activity,
                    authKey = AuthKey.Auto(emailAddress.orEmpty(), null, "id=renewal")
                )
            } else if (rt.contains("go:vipup")) {
                VipCenterActivity.createIntent(
                    activity,
                    authKey = AuthKey.Auto(emailAddress.orEmpty(), null, "id=upgrade")
                )
            } else {
                // Same host but no known action: the mobile index page opens through ACTION_VIEW
                // outside the app, and any other page opens in CommonPureWebActivity with the URL
                // as its "url" extra.
                if (url.startsWith("https://mail.example/client/mobile/index.php")) {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                } else {
                    Intent(activity, CommonPureWebActivity::class.java).apply {
                        putExtra("url", url)
                    }
                }
            }
        } else {
            // For other hosts a substring test is used, so the sales page matches anywhere in the
            // string, query parameters included.
            return if (url.contains("https://sales.example/sales/mobile.html")) {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            } else {
		Intent(activity, CommonPureWebActivity::class.java).apply {
		    putExtra("url", url)
		}
            }
        }
    }

    /**
     * Type 2 offers accounts for which isVipAccount is false, and type 3 offers those for which it
     * is true.
     */
    fun showAccountSelectDialog(activity: SMBaseActivity, selectType: Int) {
        // only select types 2 and 3 offer an account choice
        if(selectType != 2 && selectType != 3) {
            return
        }

        val accounts = getAccounts(false)
        val fmAccounts = mutableListOf<FMAccount>()
        val nonFMAccounts = mutableListOf<FMAccount>()

        accounts.forEach { account ->
            if (isVipAccount(account)) {
                fmAccounts.add(account)
            } else {
                nonFMAccounts.add(account)
            }
        }

        val selectList = if (selectType == 2) nonFMAccounts else fmAccounts

        // With no matching account, an alert offers to add one through LoginActivity; the banner
        // itself is not opened on this path.
        if (selectList.isEmpty()) {

            BaseAlertDialog.Builder().apply {
                titleRes = R.string.tips
                messageRes =
                    if (selectType == 2)
                        R.string.need_fm_account_tip else R.string.need_vip_account_tip
                positiveRes = R.string.yes
                negativeRes = R.string.no
                positiveCallback = {
                    activity.launchForResult(LoginActivity.createIntent(activity, isAddAccount = true), null)
                }
            }.also { activity.dialogHelper.getHelper(BaseAlertDialog.ShowDialogEvent::class.java).show(activity, it) }

        } else if (selectList.size == 1) {
            // A single match skips the picker and opens the banner for that account.
            activity.launchForResult(buildBannerIntent(activity, selectList[0].email), null)

        } else {
            // With several matches the picker starts with nothing selected, and each pick builds
            // the banner intent for that account's email.
            activity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(
                activity,
                titleRes = R.string.select_email,
                list = selectList,
                selectedEmail = null,
                pickerListener = { account ->
                    activity.launchForResult(buildBannerIntent(activity, account.email), null)
                })

        }
    }

}
