/*
 * Decides whether the address-separately compose feature may be used for an account, and shows an
 * upsell dialog when it may not. The setting is loaded on the IO dispatcher, then its VIP service
 * and its "fplus" service are checked. The consumer is called once on every path: with false at
 * once when no matching setting exists, otherwise with the computed result after any dialog has
 * been passed to the activity's dialog helper.
 */
package com.sina.mail.controller.compose

import androidx.core.text.HtmlCompat
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ext.resolveAttrResId
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.account.isVipAccount
import com.sina.mail.newcore.account.isVipDomainAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressSeparatelyHelper {


    /**
     * 检查分发地址功能是否可用
     */
    suspend fun checkAddressSeparatelyAvailable(
        activity: SMBaseActivity,
        email: String,
        consumer: (isValid: Boolean) -> Unit
    ) {
        // A missing account, or a setting that is not an FMAccountSetting, ends the check early
        // with false and shows no dialog.
        val setting = withContext(Dispatchers.IO) {
            AccountProxy.getInstance()
            MailCore.accountRepo.findAccount(email)?.requireSetting() as? FMAccountSetting
        } ?: kotlin.run {
            consumer(false)
            return
        }

        val vipValid =
            setting.isServiceActive(setting.vipServiceId)
        val fPlusValid = setting.isServiceActive("fplus")
        // A valid plan from setting.vipServiceId or a valid "fplus" plan is enough to enable the feature.
        val isValid = vipValid || fPlusValid

        // 若未开通(或过期)VIP/F+
        if (!isValid) {
            val builder = BaseAlertDialog.AlertDialogBuilder()
            AccountProxy.getInstance()
            // VIP accounts get a renewal dialog that leads to the VIP center; all other accounts
            // get a purchase dialog that leads to the F+ center.
            if (isVipAccount(email)) {
                builder.titleRes = R.string.vip_dialog_title
                builder.messageRes = R.string.SAPI_VIP_EXPIRED
                builder.positiveTextRes = R.string.to_renewal
                builder.onPositiveClick = {
                    activity.startActivity(
                        VipCenterActivity.createIntent(
                            activity,
                            AuthKey.Auto(email)
                        )
                    )
                }
            } else {
                builder.titleRes = R.string.fplus_dialog_title
                // The theme's colorPrimary resource is read as a string. A 9-character "#AARRGGBB"
                // value keeps index 0 and everything from index 3, which drops the two alpha
                // digits and leaves a 7-character "#RRGGBB". Any other length is used unchanged.
                val colorPrimaryStr = activity.getString(
                    activity.theme.resolveAttrResId(
                        com.google.android.material.R.attr.colorPrimary
                    )
                )
                //"#000A3BCC" -> "#0A3BCC"
                val splColorHex =
                    if (colorPrimaryStr.length == 9) StringBuilder(colorPrimaryStr.length - 2)
                        .append(colorPrimaryStr, 0, 1)
                        .append(colorPrimaryStr, 3, colorPrimaryStr.length)
                        .toString() else colorPrimaryStr
                // The same hex color fills both format arguments of the tips string, and the
                // result is then parsed as HTML.
                val msg = activity.getString(
                    R.string.address_separately_dialog_tips,
                    splColorHex,
                    splColorHex
                )
                // If HTML parsing throws, the raw formatted string is shown in place of the styled
                // text.
                builder.message = runCatching {
                    HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_COMPACT)
                }.getOrDefault(msg)
                builder.positiveTextRes = R.string.buy_now
                builder.onPositiveClick = {
                    activity.startActivity(
                        FPlusCenterActivity.createDefaultIntent(
                            activity,
                            AuthKey.Auto(email)
                        )
                    )
                }
            }
            builder.negativeTextRes = com.meishu.sdk.R.string.close
            activity.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(activity, builder)
        }

        // When the dialog was shown, the consumer still receives false, so callers learn not to go
        // ahead with the feature.
        consumer(isValid)
    }


}
