/*
 * Builds two dialogs for the AI assistant. showAiQuotaDialog sorts the account as a VIP-domain
 * account or not and checks its active services. From that it picks the title, message, button
 * label, whether a cancel button appears, and an integer action code that the positive-button
 * handler later switches on. showAiPrivacyDialog, callable without an instance, shows consent text
 * with a clickable protocol link and runs the caller's callback only when the user agrees. Both
 * hand a BaseAlertDialog builder to the activity's dialog helper.
 */
package com.sina.mail.controller.compose

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.account.isVipAccount
import com.sina.mail.newcore.account.isVipDomainAccount
import com.umeng.analytics.MobclickAgent

class AiDialogHelper {

    suspend fun showAiQuotaDialog(
        activity: SMBaseActivity,
        account: FMAccount
    ) {
        val setting = account.getSetting()

        // The branches below overwrite these defaults. Only the expired-VIP branch replaces the
        // title, while every branch sets content, button text and the action code.
        var title: Int = R.string.title_ai_quota
        var content = 0
        var btnText = 0
        var negativeEnable = true
        // Action codes read in onPositiveClick: 7 opens the F+ center, 9 opens the VIP center to
        // upgrade, 11 opens it to renew, and 10 only dismisses.
        var positiveType = 0
        val isVipValid =
            account.isVipDomainAccount
        if (isVipValid) {
            val plan = setting.vipServiceId
            // An inactive VIP plan is checked first, so renewal is offered whatever plan id is
            // stored.
            if (!setting.isServiceActive(plan)) {
                content = R.string.ai_quota_vip_valid_tip
                btnText = R.string.re_pay
                positiveType = 11
                title = R.string.ai_quota_vip_valid
            }
            else if (plan == "zhizun"
                || plan == "zungui"
            ) {
                // The plans "zhizun" and "zungui" get a single got-it button with no cancel. Other
                // active plans are offered an upgrade.
                content = R.string.ai_quota_zhi_zun_tip
                btnText = R.string.got_it
                positiveType = 10
                negativeEnable = false
            } else {
                content = R.string.ai_quota_vip_tip
                btnText = R.string.go_update
                positiveType = 9
            }
        } else {
            // 是否开通过 F+
            if (!setting.isServiceActive("fplus")
            ) {
                // Without an active "fplus" service the user is offered an F+ purchase. With one,
                // the dialog only asks for an acknowledgement.
                content = R.string.ai_quota_free_tip
                btnText = R.string.buy_now
                positiveType = 7
            } else {
                content = R.string.ai_quota_f_plus_tip
                btnText = R.string.got_it
                positiveType = 10
                negativeEnable = false
            }
        }
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.apply {
            titleRes = title
            messageRes = content
            positiveTextRes = btnText
            if (negativeEnable) negativeTextRes = R.string.cancel
            // Every positive click is logged as the "ai_upgrade" analytics event before the action
            // code is dispatched.
            onPositiveClick = {
                MobclickAgent.onEvent(
                    activity,
                    "ai_upgrade",
                    "智能助手的提高配额点击"
                )
                when (positiveType) {
                    7 -> {
                        activity.launchActivity(
                            FPlusCenterActivity.createDefaultIntent(
                                activity,
                                AuthKey.Auto(account.email)
                            ),
                            null
                        )
                    }

                    9 -> {
                        activity.launchActivity(
                            VipCenterActivity.createIntent(
                                activity,
                                AuthKey.Auto(account.email, suffix = "id=upgrade")
                            ),
                            null
                        )
                    }

                    11 -> {
                        activity.launchActivity(
                            VipCenterActivity.createIntent(
                                activity,
                                AuthKey.Auto(account.email, suffix = "id=renewal")
                            ),
                            null
                        )
                    }

                    else -> {
                        // Code 10, and any other unmatched value, just closes the dialog.
                        it.dismiss()
                    }
                }
            }
        }
        activity.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java)
            .show(activity, builder)
    }


    companion object {
        fun showAiPrivacyDialog(
            activity: SMBaseActivity,
            customerUnit: () -> Unit
        ) {
            val texts = SpannableStringBuilder()

            val start = activity.getString(R.string.ai_privacy_tip_start)
            val content = activity.getString(R.string.ai_privacy_tip)
            val end = activity.getString(R.string.ai_privacy_tip_end)
            // The link span is placed from these lengths. For example, with a start of length 5
            // and content of length 8, the link covers indices 5 up to 13. Because the span is
            // exclusive at both ends, text inserted at either edge would not join it.
            texts.append(start)
            texts.append(content)
            texts.append(end)

            // Tapping the linked text opens the AI protocol page in a web view, with the URL and
            // title taken from string resources.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity.launchActivity(
                        DetailPreviewsWebViewActivity.createIntent(
                            activity,
                            activity.getString(R.string.ai_protocol_url),
                            activity.getString(R.string.ai_protocol_title)
                        ),
                        null
                    )
                }
            }
            //start+content(点击区域)+end
            texts.setSpan(
                clickableSpan,
                start.length,
                start.length + content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val builder = BaseAlertDialog.AlertDialogBuilder()
            builder.titleRes = R.string.ai_privacy_title
            builder.layoutRes = R.layout.layout_alert_max_height_dialog
            builder.message = texts
            //linkMovement：使得TextView的可点击文字生效
            builder.movementMethod = LinkMovementMethod.getInstance()
            builder.positiveTextRes = R.string.agree
            builder.negativeTextRes = R.string.disagree
            // No handler is set for the disagree button, so setAiPrivacy(true) and then
            // customerUnit run only after the user agrees.
            builder.onPositiveClick = {
                setAiPrivacy(true)

                customerUnit()
            }
            activity.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java)
                .show(activity, builder)
        }

    }


}
